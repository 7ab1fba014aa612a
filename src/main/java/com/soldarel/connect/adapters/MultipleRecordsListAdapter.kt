/*
 * Turns a list of file addresses into image cells: the inflated item is used as the ImageView
 * itself, and Glide fills it from the address at each position.
 */
package com.soldarel.connect.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.R

/** The record's uploaded files as thumbnails; a file that is no picture shows the document mark. */
class MultipleRecordsListAdapter(private val urls: ArrayList<String>, private val context: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_record_file, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ic_card_records appears whenever the load fails, for any cause; the cast needs
        // item_record_file's root to be an ImageView.
        Glide.with(context).load(urls[position]).error(R.drawable.ic_card_records).into(holder.itemView as ImageView)
    }

    override fun getItemCount(): Int = urls.size
}
