/*
 * Binds the family's doctors as cards. A ChildDoctor with a null or empty doctor_name is drawn as
 * the "add doctor" card, with the add icon and no specialization or chat label. A real doctor
 * shows the chat label only when a QuickBlox dialog has exactly the doctor's name. Every card, the
 * add card included, passes its ChildDoctor to the listener.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quickblox.chat.model.QBChatDialog
import com.soldarel.connect.R
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.util.AppAndroidUtils

/** The family's doctors as cards; a card with no doctor is the "add doctor" card. */
class DashboardDoctorListAdapter(
    private val doctorList: List<ChildDoctor>,
    private val chatsDialog: ArrayList<QBChatDialog>,
    private val mListener: OnDoctorCardClickListener
) : RecyclerView.Adapter<DashboardDoctorListAdapter.DoctorViewHolder>() {

    class DoctorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageViewDoctor: ImageView = view.findViewById(R.id.imageViewDoctor)
        val textViewDoctorName: TextView = view.findViewById(R.id.textViewDoctorName)
        val textViewSpecialization: TextView = view.findViewById(R.id.textViewSpecialization)
        val textViewChat: TextView = view.findViewById(R.id.textViewChat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DoctorViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard_doctor, parent, false)
    )

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        val doctor = doctorList[position]
        val context = holder.itemView.context
        // The empty name alone marks the add card. Other fields of that ChildDoctor are ignored.
        if (doctor.doctor_name.isNullOrEmpty()) {
            holder.textViewDoctorName.text = context.getString(R.string.add_doctor)
            // Holders are recycled, so the specialization and chat label are reset here. Without
            // this, an add card could keep a previous doctor's text or label.
            holder.textViewSpecialization.text = ""
            holder.textViewChat.visibility = View.GONE
            Glide.with(context).load(R.drawable.icon_add).into(holder.imageViewDoctor)
        } else {
            holder.textViewDoctorName.text = AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization)
            holder.textViewSpecialization.text = doctor.specialization
            // A plain string comparison of dialog name and doctor name, scanning every dialog on
            // each bind.
            holder.textViewChat.visibility =
                if (chatsDialog.any { it.name == doctor.doctor_name }) View.VISIBLE else View.GONE
            // The default user icon shows while the image loads and if the load fails.
            Glide.with(context).load(doctor.doctor_profile_img)
                .apply(RequestOptions().placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default))
                .into(holder.imageViewDoctor)
        }
        holder.itemView.setOnClickListener { mListener.onItemClickListener(doctor) }
    }

    override fun getItemCount(): Int = doctorList.size
}
