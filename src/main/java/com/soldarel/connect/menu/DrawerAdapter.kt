/*
 * Shows drawer rows built from DrawerItem objects, giving each distinct item class one view type
 * number in first-seen order. Holders for a view type are created by the first item of that class,
 * while each position's own item binds them. A tap on a holder calls setSelected. For selectable
 * items, setSelected unchecks every checked row, checks the tapped one, redraws the changed rows
 * and tells the listener.
 */
package com.soldarel.connect.menu

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The drawer's rows; each item type gets its own view type, and a tap on a selectable row is handed on. */
class DrawerAdapter(private val items: MutableList<DrawerItem<out ViewHolder>>) :
    RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {

    /**
     * Maps item class to view type; for items [SimpleItem, SpaceItem, SimpleItem], SimpleItem gets
     * 0 and SpaceItem gets 1.
     */
    private val holderFactories = mutableMapOf<Class<*>, Int>()
    private val factoryItems = mutableMapOf<Int, DrawerItem<*>>()
    private var listener: OnItemSelectedListener? = null

    init {
        for (item in items) {
            if (!holderFactories.containsKey(item.javaClass)) {
                val type = holderFactories.size
                holderFactories[item.javaClass] = type
                factoryItems[type] = item
            }
        }
    }

    fun setListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The holder gets this adapter so that its click can call setSelected.
        val holder = factoryItems.getValue(viewType).createViewHolder(parent)
        holder.adapter = this
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (items[position] as DrawerItem<ViewHolder>).bindViewHolder(holder)
    }

    override fun getItemCount(): Int = items.size

    /**
     * getValue throws for a class not seen in init, so items added to the list later must be of a
     * class already present.
     */
    override fun getItemViewType(position: Int): Int = holderFactories.getValue(items[position].javaClass)

    fun setSelected(position: Int) {
        val item = items[position]
        // Unselectable rows, such as SpaceItem, change nothing and do not reach the listener.
        if (!item.isSelectable()) return
        items.forEachIndexed { index, other ->
            if (other.isChecked) {
                other.isChecked = false
                notifyItemChanged(index)
            }
        }
        item.isChecked = true
        notifyItemChanged(position)
        listener?.onItemSelected(position)
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var adapter: DrawerAdapter? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            adapter?.setSelected(adapterPosition)
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(pos: Int)
    }
}
