/*
 * Binds ActivitiesDashboard entries into upcoming-appointment cards showing the doctor, date and
 * time, specialization, qualifications, clinic, visit type and a consult button. The button's
 * label and visibility depend on the appointment's purpose_of_visit, show_video_consultation_link,
 * the entry description and a time check on start_time. Taps on consult, edit and cancel each hand
 * the bound model to the matching OnDashboardNotificationItemClickListener callback.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnDashboardNotificationItemClickListener
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.util.AppAndroidUtils

class DashboardAppointmentAdapter(
    private val itemList: List<ActivitiesDashboard>,
    private val mListener: OnDashboardNotificationItemClickListener
) :
    RecyclerView.Adapter<DashboardAppointmentViewHolder>() {


    /**
     * Inflates from parent.context, so this adapter needs no Context of its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            DashboardAppointmentViewHolder =
        DashboardAppointmentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dashboard_upcoming_appointment, parent, false)
        )

    override fun onBindViewHolder(holder: DashboardAppointmentViewHolder, position: Int) {
        holder.apply {
            val model = itemList[position]
            // display_name wins when present; otherwise a name is built by getDoctorNameWithDr
            // from the doctor's name and specialization.
            if (model.content?.doctor?.display_name.isNullOrEmpty()) {
                tvName.text = AppAndroidUtils.getDoctorNameWithDr(
                    model.content?.doctor?.name,
                    model.content?.doctor?.specialization
                )
            } else {
                tvName.text = model.content?.doctor?.display_name
            }

            // Date and time both come from the same start_time value.
            tvDate.text =
                AppAndroidUtils.getDateFromUTC(model.appointment?.start_time)
            tvTime.text =
                AppAndroidUtils.getTimeFromUTC(model.appointment?.start_time)
            textViewDocType.text =
                model.content?.doctor?.specialization
            textViewDocDegree.text = AppAndroidUtils.convertStringArrayListToCommaSeparatedString(
                model.content?.doctor?.qualifications
            )

            // With no city, only the clinic name is shown; otherwise name and city are joined,
            // e.g. "Sunrise Clinic, Pune".
            if (model.content?.clinic?.address_attributes?.city.isNullOrEmpty()) {
                textViewClinicAddress.text = model.content?.clinic?.name
            } else {
                textViewClinicAddress.text =
                    "${model.content?.clinic?.name}, ${model.content?.clinic?.address_attributes?.city}"
            }

            // Only the two exact strings are shown as they are; any other value, including null,
            // is shown as "Walk In".
            val visitType = model.appointment?.purpose_of_visit
            if (visitType == "Tele-consultation"
                || visitType == "Video-consultation"
            ) {
                tvVisitType.text = model.appointment?.purpose_of_visit
            } else {
                tvVisitType.text = "Walk In"
            }

            // Only "Tele-consultation" gets the "Call Now" label; every other case uses the
            // consult_now string resource.
            if (model.appointment?.purpose_of_visit == "Tele-consultation") {
                buttonConsultNow.text =
                    "Call Now"
            } else {
                buttonConsultNow.setText(R.string.consult_now)
            }

            val showConsult = model.appointment?.show_video_consultation_link

            val description = model.description
            // The button is hidden when there is no consultation link or no description.
            if (showConsult.isNullOrEmpty() || description == null) {
                buttonConsultNow.visibility = View.GONE
            } else {
                // A description containing "requested payment" hides the button even when a link
                // exists.
                if (description.contains("requested payment")) {
                    buttonConsultNow.visibility = View.GONE
                } else {
                    // Otherwise the button's visibility follows the 15-minute check on start_time.
                    if (AppAndroidUtils.checkIsDateTimeBefore15Minutes(model.appointment?.start_time)) buttonConsultNow.visibility = View.VISIBLE
                    else buttonConsultNow.visibility =
                        View.GONE
                }
            }



            // Each listener receives the model bound in this call, not a position.
            buttonConsultNow.setOnClickListener {
                mListener.onConsultNowButtonClick(model)
            }
            tvEdit.setOnClickListener {
                mListener.onEditAppointmentButtonClick(model)
            }
            tvCancel.setOnClickListener {
                mListener.onCancelAppointmentButtonClick(model)
            }
            buttonConsultNow.setOnClickListener {
                mListener.onConsultNowButtonClick(model)
            }


        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Returns "" for null, "" or the text "null" in any letter case; any other value gets a
     * trailing comma, e.g. "Pune" becomes "Pune,".
     */
    private fun checkNotNullStringForAddress(address: String?): String {
        return if (address.isNullOrEmpty() || address.equals("null", ignoreCase = true)) {
            ""
        }  else {
            "$address,"
        }
    }

}
