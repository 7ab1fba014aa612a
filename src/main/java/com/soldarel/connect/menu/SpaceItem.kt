/*
 * A blank spacer row whose height in dp becomes pixels when its holder is made; it binds nothing
 * and cannot be selected.
 */
package com.soldarel.connect.menu

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An empty, unselectable gap of the given height between drawer rows. */
class SpaceItem(private val spaceDp: Int) : DrawerItem<SpaceItem.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = View(parent.context)
        // The height is dp times density, truncated: 5 dp at density 2.75 gives 13.75, so 13 px.
        val height = (spaceDp * parent.resources.displayMetrics.density).toInt()
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: ViewHolder) {}

    override fun isSelectable(): Boolean = false

    class ViewHolder(itemView: View) : DrawerAdapter.ViewHolder(itemView)
}
