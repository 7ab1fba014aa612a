/*
 * Holds the name, relation, email, mobile and picture views of one family row. Each is found by id
 * once, when the holder is built, so binding never searches the view again.
 */
package com.soldarel.connect.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R

class CasePaperFamilyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewName: TextView = view.findViewById(R.id.textViewName)
    val textViewRelation: TextView = view.findViewById(R.id.textViewRelation)
    val textViewEmailId: TextView = view.findViewById(R.id.textViewEmailId)
    val textViewMobNumber: TextView = view.findViewById(R.id.textViewMobNumber)
    val imageViewProfilePic: ImageView = view.findViewById(R.id.imageViewProfilePic)
}
