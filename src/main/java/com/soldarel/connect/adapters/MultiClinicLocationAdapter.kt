/*
 * Shows clinic locations in a RecyclerView, one row per MultiClinicLocation. Location and name are
 * always bound, but time and contact are filled only in one build flavor. Taps reach the listener
 * only for locations whose active flag is set, so inactive rows still show but do nothing when
 * tapped.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.clinic.MultiClinicLocation

class MultiClinicLocationAdapter(
    private val itemList: MutableList<MultiClinicLocation>,
    private val mListener: OnListItemClickListener<MultiClinicLocation>
) :
    RecyclerView.Adapter<MultiClinicViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MultiClinicViewHolder {
        return MultiClinicViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_multi_clinic_location, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MultiClinicViewHolder, position: Int) {
        val data = itemList[position]

        holder.textViewLocation.text = data.location
        holder.textViewName.text = data.name

        // FLAVOR is fixed at build time, so every row in a given build takes the same branch.
        // Other flavors hide the time and contact views instead of filling them.
        if (BuildConfig.FLAVOR== "sampleDoctorFlavor"){
            holder.textViewTime.text = data.time
            holder.textViewContact.text = data.contact
        } else {
            holder.textViewTime.visibility = View.GONE
            holder.textViewContact.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            if (data.active) {
                mListener.onListItemClick(data)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
