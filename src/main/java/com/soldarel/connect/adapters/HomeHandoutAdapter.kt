/*
 * Lists handouts by name and handout_type and passes the tapped HandoutData to
 * OnHandoutClickListener. Its HandoutViewHolder, which holds two text views from
 * item_home_handout, is reused by the department, clinic and trending adapters. Those two ids must
 * stay in that layout for all of them.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.model.handouts.HandoutData

class HomeHandoutAdapter(
    private val handoutList: ArrayList<HandoutData>,
    private val mListener: OnHandoutClickListener
) : RecyclerView.Adapter<HomeHandoutAdapter.HandoutViewHolder>() {

    class HandoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewHandoutName: TextView = view.findViewById(R.id.textViewHandoutName)
        val textViewHandoutType: TextView = view.findViewById(R.id.textViewHandoutType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HandoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_handout, parent, false)
    )

    override fun onBindViewHolder(holder: HandoutViewHolder, position: Int) {
        val handout = handoutList[position]
        holder.textViewHandoutName.text = handout.name
        holder.textViewHandoutType.text = handout.handout_type
        holder.itemView.setOnClickListener { mListener.onHandoutClick(handout) }
    }

    override fun getItemCount(): Int = handoutList.size
}
