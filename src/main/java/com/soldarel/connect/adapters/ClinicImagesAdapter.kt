/*
 * Shows each picture's URL in an item view that is itself an ImageView and hands the tapped
 * DoctorPictures to the listener. Before binding, it writes the row index into that object's
 * position field, so the receiver knows where the picture sits in this list.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.doctor.DoctorPictures

/** The clinic's pictures; a tapped picture is handed on with its position in this list. */
class ClinicImagesAdapter(
    private val pictures: ArrayList<DoctorPictures>,
    private val mListener: OnListItemClickListener<DoctorPictures>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder has no fields. The root of item_picture must be an ImageView for the cast in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_picture, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This changes the element inside the caller's own list, not a copy.
        val picture = pictures[position].apply { this.position = position }
        Glide.with(holder.itemView).load(picture.url).into(holder.itemView as ImageView)
        holder.itemView.setOnClickListener { mListener.onListItemClick(picture) }
    }

    override fun getItemCount(): Int = pictures.size
}
