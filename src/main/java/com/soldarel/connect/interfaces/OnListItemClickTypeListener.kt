/*
 * Hands back a tapped item together with a string type chosen by the caller.
 */
package com.soldarel.connect.interfaces

interface OnListItemClickTypeListener<T> {
    fun onListItemClick(item: T, type: String)
}
