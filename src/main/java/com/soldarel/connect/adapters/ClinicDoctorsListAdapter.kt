/*
 * Binds each OtherDoctor to a row with a "Dr" name, the specialization and a picture, and reports
 * taps as the row position. The listener gets only an index into doctorList, so the caller reads
 * the doctor back from the same list it passed in.
 */
package com.soldarel.connect.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.R
import com.soldarel.connect.databinding.ItemDoctorClinicBinding
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.appointment.OtherDoctor
import com.soldarel.connect.util.AppAndroidUtils

/** The clinic's other doctors; the listener gets the position of the one picked. */
class ClinicDoctorsListAdapter(
    private val doctorList: MutableList<OtherDoctor>,
    private val activity: Activity,
    private val mListener: OnListItemClickListener<in Int>
) : RecyclerView.Adapter<ClinicDoctorsListAdapter.DoctorViewHolder>() {

    class DoctorViewHolder(val binding: ItemDoctorClinicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DoctorViewHolder(ItemDoctorClinicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        val doctor = doctorList[position]
        holder.binding.textViewDoctorName.text = AppAndroidUtils.getDoctorNameWithDr(doctor.name, doctor.resource?.specialization)
        /**
         * The match ignores case. Anything other than "male", including a null gender, gets the
         * woman icon.
         */
        val placeholder = if (doctor.gender.equals("male", true)) R.drawable.ic_man else R.drawable.ic_woman
        /**
         * A null profile_image makes Glide load the drawable resource instead. An empty string is
         * not replaced.
         */
        Glide.with(activity).load(doctor.profile_image ?: placeholder).into(holder.binding.imageViewDoctorPic)
        /**
         * The position is captured when the row is bound, not looked up at tap time.
         */
        holder.itemView.setOnClickListener { mListener.onListItemClick(position) }
    }

    override fun getItemCount(): Int = doctorList.size
}
