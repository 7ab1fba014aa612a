/*
 * Holds the views of one appointment card, looked up once when the view is created.
 * DashboardAppointmentAdapter then sets their text, visibility and click listeners on every bind.
 */
package com.soldarel.connect.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R

class DashboardAppointmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvName: TextView = view.findViewById(R.id.tvName)
    val textViewDocType: TextView = view.findViewById(R.id.textViewDocType)
    val textViewDocDegree: TextView = view.findViewById(R.id.textViewDocDegree)
    val tvDate: TextView = view.findViewById(R.id.tvDate)
    val tvTime: TextView = view.findViewById(R.id.tvTime)
    val textViewClinicAddress: TextView = view.findViewById(R.id.textViewClinicAddress)
    /**
     * A TextView bound to the textViewConsultNow id; the adapter changes its label and visibility.
     */
    val buttonConsultNow: TextView = view.findViewById(R.id.textViewConsultNow)
    val tvVisitType: TextView = view.findViewById(R.id.tvVisitType)
    val tvCancel: TextView = view.findViewById(R.id.tvCancel)
    val tvEdit: TextView = view.findViewById(R.id.tvEdit)
}
