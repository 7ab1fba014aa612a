/*
 * Looks up a family-member row's name, relation, picture and barcode views once, when the row is
 * created, for an adapter to fill.
 */
package com.soldarel.connect.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R

class MyFamilyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewChildName: TextView = view.findViewById(R.id.textViewChildName)
    val textViewRelation: TextView = view.findViewById(R.id.textViewRelation)
    val imageViewChildPic: ImageView = view.findViewById(R.id.imageViewChildPic)
    /**
     * Typed as plain View, so the layout may use any widget with this id.
     */
    val textViewBarcode: View = view.findViewById(R.id.textViewBarcode)
}
