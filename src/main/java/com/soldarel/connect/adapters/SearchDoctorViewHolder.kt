/*
 * Holds the name, type, address and picture views of one doctor row in the search results, found
 * once when the row is made.
 */
package com.soldarel.connect.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R

class SearchDoctorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewDoctorName: TextView = view.findViewById(R.id.textViewDoctorName)
    val textViewDocType: TextView = view.findViewById(R.id.textViewDocType)
    val textViewAddress: TextView = view.findViewById(R.id.textViewAddress)
    val imageViewDocPic: ImageView = view.findViewById(R.id.imageViewDocPic)
}
