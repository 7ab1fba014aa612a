/*
 * Shows the purposes as radio buttons and keeps the choice on the PurposeOfVisit objects
 * themselves: a tap marks one, clears the rest and redraws the list, and getSelectedItem reads the
 * marked one back.
 */
package com.soldarel.connect.adapters.appointment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.model.appointment.PurposeOfVisit

/** The purposes of a visit, one of them chosen. */
class PurposeOfVisitAdapter(private val purposes: List<PurposeOfVisit>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The chosen purpose's title, or null when none is chosen. */
    fun getSelectedItem(): String? = purposes.firstOrNull { it.is_selected }?.title

    /**
     * The layout's root must be a RadioButton, since binding casts itemView to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_purpose_of_visit, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val purpose = purposes[position]
        (holder.itemView as RadioButton).apply {
            text = purpose.title
            isChecked = purpose.is_selected
            setOnClickListener {
                // Marks every item equal to the tapped one and unmarks all others; until the first
                // tap the flags stay as they came in.
                purposes.forEach { it.is_selected = it == purpose }
                // Rebinds every row so the previously checked button shows unchecked.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = purposes.size
}
