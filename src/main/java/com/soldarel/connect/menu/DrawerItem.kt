/*
 * Base for a drawer row: it creates and binds its own holder type, holds a checked flag, and is
 * selectable by default.
 */
package com.soldarel.connect.menu

import android.view.ViewGroup

abstract class DrawerItem<T : DrawerAdapter.ViewHolder> {
    var isChecked: Boolean = false

    abstract fun createViewHolder(parent: ViewGroup): T

    abstract fun bindViewHolder(holder: T)

    open fun isSelectable(): Boolean = true
}
