/*
 * Finds a tile's picture and name views once, when the row is created, for an adapter to fill.
 */
package com.soldarel.connect.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import de.hdodenhof.circleimageview.CircleImageView

/** A family member's tile: picture and first name. */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The layout must hold a CircleImageView under this id, or the lookup's cast fails.
     */
    val imageViewChildPic: CircleImageView = view.findViewById(R.id.imageViewChildPic)
    val textViewChildName: TextView = view.findViewById(R.id.textViewChildName)
}
