/*
 * Shows each testimonial in the home-screen handout card, reusing HomeHandoutAdapter's holder and
 * the item_home_handout layout instead of its own.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.model.doctor.DoctorTestimonials

/** What patients said of the doctor, one card each. */
class PatientTestimonialsAdapter(private val testimonials: ArrayList<DoctorTestimonials>) :
    RecyclerView.Adapter<HomeHandoutAdapter.HandoutViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeHandoutAdapter.HandoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_handout, parent, false)
    )

    override fun onBindViewHolder(holder: HomeHandoutAdapter.HandoutViewHolder, position: Int) {
        // The message fills the view named for the handout title and the author's name fills the
        // one named for its type, so that layout decides how each looks.
        holder.textViewHandoutName.text = testimonials[position].message
        holder.textViewHandoutType.text = testimonials[position].name
    }

    override fun getItemCount(): Int = testimonials.size
}
