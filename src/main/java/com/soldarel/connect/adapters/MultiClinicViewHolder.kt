/*
 * Holds the location, name, time and contact text views of one clinic row. Each is found once by
 * id when the holder is built, and the adapter that uses it fills them.
 */
package com.soldarel.connect.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R

class MultiClinicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewLocation: TextView = view.findViewById(R.id.textViewLocation)
    val textViewName: TextView = view.findViewById(R.id.textViewName)
    val textViewTime: TextView = view.findViewById(R.id.textViewTime)
    val textViewContact: TextView = view.findViewById(R.id.textViewContact)
}
