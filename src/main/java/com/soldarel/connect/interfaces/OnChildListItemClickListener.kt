/*
 * Reports which list row was tapped, by its position in the list.
 */
package com.soldarel.connect.interfaces

interface OnChildListItemClickListener {
    fun onListItemClickListener(position: Int)
}
