/*
 * Lists a doctor's trending handouts using HomeHandoutAdapter's holder and layout, with the name
 * and handout_type in its two text views. Tapping a row passes its HandoutData to the listener.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.handouts.HandoutData

/** A doctor's trending handouts; tapping one hands it to the listener. */
class DoctorTrendingAdapter(
    private val handoutList: ArrayList<HandoutData>,
    private val mListener: OnListItemClickListener<HandoutData>
) : RecyclerView.Adapter<HomeHandoutAdapter.HandoutViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeHandoutAdapter.HandoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_handout, parent, false)
    )

    override fun onBindViewHolder(holder: HomeHandoutAdapter.HandoutViewHolder, position: Int) {
        val handout = handoutList[position]
        holder.textViewHandoutName.text = handout.name
        holder.textViewHandoutType.text = handout.handout_type
        // The listener gets the object itself, not its position.
        holder.itemView.setOnClickListener { mListener.onListItemClick(handout) }
    }

    override fun getItemCount(): Int = handoutList.size
}
