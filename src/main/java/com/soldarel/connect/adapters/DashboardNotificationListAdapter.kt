/*
 * Shows a mixed timeline of ActivitiesDashboard items. Items with an appointment use view type 0
 * and DashboardAppointmentViewHolder, and all others use type 1 with the handout binding.
 * Appointment cards show edit and cancel depending on the start time, show a consult button for
 * remote visits within a time window, and show pay, prescription and invoice only when their link
 * or file is present. Handout cards mirror the like and favourite state and forward like,
 * favourite, delete, open and share. Every action goes to the one listener, and the adapter works
 * directly on the caller's list.
 */
package com.soldarel.connect.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.R
import com.soldarel.connect.databinding.ItemDashboardSeparateHandoutBinding
import com.soldarel.connect.interfaces.OnDashboardNotificationItemClickListener
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.util.AppAndroidUtils

/** The family's timeline: appointment cards with their actions, and handout cards. */
class DashboardNotificationListAdapter(
    private val itemList: MutableList<ActivitiesDashboard>,
    private val context: Context,
    private val mListener: OnDashboardNotificationItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class HandoutViewHolder(val binding: ItemDashboardSeparateHandoutBinding) : RecyclerView.ViewHolder(binding.root)

    /** Empties the list the adapter was given, so the caller can refill that same list. */
    fun clearItem() {
        itemList.clear()
        notifyDataSetChanged()
    }

    /**
     * These two numbers must match the branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = if (itemList[position].appointment != null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            DashboardAppointmentViewHolder(inflater.inflate(R.layout.item_dashboard_upcoming_appointment, parent, false))
        } else {
            HandoutViewHolder(ItemDashboardSeparateHandoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // Any holder that is not an appointment holder was created for type 1, so the cast matches
        // the handout layout.
        if (holder is DashboardAppointmentViewHolder) bindAppointment(holder, item) else bindHandout(holder as HandoutViewHolder, item, position)
    }

    private fun bindAppointment(holder: DashboardAppointmentViewHolder, item: ActivitiesDashboard) {
        val doctor = item.content?.doctor
        val start = item.appointment?.start_time
        // This one result decides whether both edit and cancel are shown.
        val upcoming = AppAndroidUtils.checkIsDateAfter(start)
        val purpose = item.appointment?.purpose_of_visit
        // The display name is used when present, otherwise the plain name.
        holder.tvName.text = AppAndroidUtils.getDoctorNameWithDr(doctor?.display_name ?: doctor?.name, doctor?.specialization)
        holder.textViewDocType.text = doctor?.specialization
        holder.textViewDocDegree.text = AppAndroidUtils.convertStringArrayListToCommaSeparatedString(doctor?.qualifications)
        holder.tvDate.text = AppAndroidUtils.getDateFromUTC(start)
        holder.tvTime.text = AppAndroidUtils.getTimeFromUTC(start)
        holder.tvVisitType.text = purpose
        // Missing parts are dropped before joining, giving "City Clinic, Pune", just "Pune", or an
        // empty line.
        holder.textViewClinicAddress.text = listOfNotNull(item.content?.clinic?.name, item.content?.clinic?.address_attributes?.city).joinToString(", ")
        holder.tvEdit.visibility = if (upcoming) View.VISIBLE else View.GONE
        holder.tvCancel.visibility = if (upcoming) View.VISIBLE else View.GONE
        // Exact, case-sensitive matches on the two purpose strings. Any other purpose never shows
        // the consult button.
        val remote = purpose == "Tele-consultation" || purpose == "Video-consultation"
        // All three checks must pass: a remote visit, the start-time check and the end-time check.
        holder.buttonConsultNow.visibility =
            if (remote && AppAndroidUtils.checkIsDateTimeBefore15Minutes(start) &&
                AppAndroidUtils.checkIsDateAfter(item.appointment?.end_time)) View.VISIBLE else View.GONE
        holder.tvEdit.setOnClickListener { mListener.onEditAppointmentButtonClick(item) }
        holder.tvCancel.setOnClickListener { mListener.onCancelAppointmentButtonClick(item) }
        holder.buttonConsultNow.setOnClickListener { mListener.onConsultNowButtonClick(item) }
        // Shown only when the payment link is neither null nor empty.
        action(holder.itemView, R.id.tvPayNow, !item.appointment?.teleconsultation_payment_link.isNullOrEmpty()) {
            mListener.onPayNowButtonClick(item)
        }
        action(holder.itemView, R.id.tvPrescription, !item.content?.file.isNullOrEmpty()) { mListener.onViewPrescriptionClick(item) }
        action(holder.itemView, R.id.tvInvoice, !item.content?.invoice_file.isNullOrEmpty()) { mListener.onViewInvoiceClick(item) }
    }

    /**
     * The view is looked up on each bind. The listener is set even when the view is hidden.
     */
    private fun action(row: View, id: Int, shown: Boolean, onClick: () -> Unit) {
        row.findViewById<TextView>(id).apply {
            visibility = if (shown) View.VISIBLE else View.GONE
            setOnClickListener { onClick() }
        }
    }

    private fun bindHandout(holder: HandoutViewHolder, item: ActivitiesDashboard, position: Int) {
        val binding = holder.binding
        val handout = item.handout
        binding.textViewHandoutTitle.text = item.title
        binding.textViewDateNotification.text = item.description
        binding.textViewHandoutName.text = handout?.name ?: item.content?.name
        binding.textViewKidName.text = item.content?.child?.name
        Glide.with(context).load(item.content?.doctor?.profile_image).into(binding.imageViewDocPic)
        // Clearing the listeners first stops the isChecked assignments below from firing the
        // previous item's callbacks on a recycled holder.
        binding.checkboxLike.setOnCheckedChangeListener(null)
        binding.checkboxFavourite.setOnCheckedChangeListener(null)
        binding.checkboxLike.isChecked = handout?.is_liked == true
        binding.checkboxFavourite.isChecked = handout?.is_favourite == true
        // The callbacks get the position captured at bind time, paired with the item.
        binding.checkboxLike.setOnCheckedChangeListener { _, checked -> mListener.onClickOfLikeButton(checked, Pair(position, item)) }
        binding.checkboxFavourite.setOnCheckedChangeListener { _, checked -> mListener.onClickOfFavouriteButton(checked, Pair(position, item)) }
        binding.imageButtonDeleteCard.setOnClickListener { mListener.onDeleteHandoutCard(Pair(position, item)) }
        binding.cardViewHandout.setOnClickListener { mListener.onHandoutItemClick(item) }
        binding.imageViewHandout.setOnClickListener {
            // If the listener also implements OnHandoutClickListener and the item has a handout,
            // the handout is opened directly. Otherwise the tap falls back to onHandoutItemClick.
            val open = mListener as? OnHandoutClickListener
            if (open != null && handout != null) open.onHandoutClick(handout) else mListener.onHandoutItemClick(item)
        }
        binding.layoutShare.setOnClickListener {
            // Takes the first non-null of: the handout's share link, the content's share link, the
            // handout file, the content file.
            val link = handout?.shareable_link ?: item.content?.shareable_link ?: handout?.file ?: item.content?.file
            // Shares plain text made of the shown handout name and the link, through a system
            // chooser titled share_via.
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "${binding.textViewHandoutName.text} $link"), context.getString(R.string.share_via)))
        }
    }

    override fun getItemCount(): Int = itemList.size
}
