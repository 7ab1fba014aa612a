/*
 * Hands a tapped list item of any type back to its listener.
 */
package com.soldarel.connect.interfaces

interface OnListItemClickListener<T> {
    fun onListItemClick(item: T)
}
