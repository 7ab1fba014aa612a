/*
 * Lists the doctor's clinics using HomeHandoutAdapter's holder and layout. The clinic name goes in
 * the name view and the address from getClinicAddress in the type view. A tap passes both the
 * clinic and its position to the listener.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.util.AppAndroidUtils

/** The clinics where the doctor sits, with their address; the listener gets the one picked. */
class DoctorClinicListAdapter(
    private val clinicList: ArrayList<GetClinicListResponse>,
    private val mListener: OnItemClickListener
) : RecyclerView.Adapter<HomeHandoutAdapter.HandoutViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeHandoutAdapter.HandoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_handout, parent, false)
    )

    override fun onBindViewHolder(holder: HomeHandoutAdapter.HandoutViewHolder, position: Int) {
        val clinic = clinicList[position]
        holder.textViewHandoutName.text = clinic.name
        holder.textViewHandoutType.text = AppAndroidUtils.getClinicAddress(clinic)
        // Both the object and its index go out, so the caller need not look the clinic up again.
        holder.itemView.setOnClickListener { mListener.onListItemClick(clinic, position) }
    }

    override fun getItemCount(): Int = clinicList.size
}
