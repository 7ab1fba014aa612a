/*
 * Inflates an icon-and-title row and, on every bind, sets the text and icon colours from the
 * normal or the selected tint according to isChecked.
 */
package com.soldarel.connect.menu

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soldarel.connect.R

/** A drawer row with an icon and a title, tinted differently while it is the selected row. */
class SimpleItem(private val icon: Drawable?, private val title: String?) : DrawerItem<SimpleItem.ViewHolder>() {
    /**
     * Each tint stays 0 until its with method sets it, so callers chain those methods after
     * construction.
     */
    private var iconTint = 0
    private var textTint = 0
    private var selectedIconTint = 0
    private var selectedTextTint = 0

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false))

    override fun bindViewHolder(holder: ViewHolder) {
        holder.title.text = title
        holder.icon.setImageDrawable(icon)
        // Both colours are set on each bind because a recycled holder keeps the colours of the row
        // it showed last.
        holder.title.setTextColor(if (isChecked) selectedTextTint else textTint)
        holder.icon.setColorFilter(if (isChecked) selectedIconTint else iconTint)
    }

    fun withIconTint(iconTint: Int): SimpleItem = apply { this.iconTint = iconTint }

    fun withTextTint(textTint: Int): SimpleItem = apply { this.textTint = textTint }

    fun withSelectedIconTint(selectedIconTint: Int): SimpleItem = apply { this.selectedIconTint = selectedIconTint }

    fun withSelectedTextTint(selectedTextTint: Int): SimpleItem = apply { this.selectedTextTint = selectedTextTint }

    class ViewHolder(itemView: View) : DrawerAdapter.ViewHolder(itemView) {
        /**
         * These views are found once per holder; item_option must hold views with the IDs icon and
         * title.
         */
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
    }
}
