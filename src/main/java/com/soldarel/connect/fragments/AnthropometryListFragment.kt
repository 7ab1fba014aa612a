/*
 * Shows a list of measurement records, one row per record, with the value of the measure named by
 * the title. newInstance stores the title and the records in the arguments. onViewCreated reads
 * them back, sorts the records by capture_date with the greatest first, and attaches an adapter
 * whose rows show the value, the date and the recorder. Tapping a row passes its record to the
 * host's onEditClick when the host is a ViewAnthropometryActivity.
 */
package com.soldarel.connect.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.activity.ViewAnthropometryActivity
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.databinding.ItemEditAnthropometryBinding
import com.soldarel.connect.model.graph.Anthropometry
import com.soldarel.connect.model.graph.ShowAnthropometry
import com.soldarel.connect.util.AppAndroidUtils

/** The records of one measure, newest first; the parent's own records open for editing. */
class AnthropometryListFragment : BaseFragment() {

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_RECORDS = "ARG_RECORDS"

        /**
         * The records are copied into an ArrayList because putParcelableArrayList accepts only
         * that type.
         */
        fun newInstance(show: ShowAnthropometry) = AnthropometryListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, show.title)
                putParcelableArrayList(ARG_RECORDS, ArrayList(show.list))
            }
        }

        /** The record's value of the measure named by the tab, with its unit. */
        fun valueOf(title: String, record: Anthropometry): String = when (title) {
            "Weight" -> "${record.weight} kg"
            "Height" -> "${record.height} cm"
            "Head Circumference" -> "${record.head_circumference} cm"
            "Temperature" -> "${record.temperature} °F"
            "Pulse" -> "${record.heart_rate} /min"
            "Respiratory Rate" -> "${record.respiratory_rate} /min"
            "Blood Pressure" -> "${record.blood_pressure} mmHg"
            else -> "${record.oxygen_saturation} %"
        }
    }

    /**
     * The root view is a RecyclerView made in code with a vertical linear layout; onViewCreated
     * casts view back to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title becomes an empty string, which matches no case in valueOf and so shows
        // oxygen saturation.
        val title = requireArguments().getString(ARG_TITLE) ?: ""
        // Missing records give an empty list, and so an empty screen.
        val records = requireArguments().getParcelableArrayList<Anthropometry>(ARG_RECORDS).orEmpty().sortedByDescending { it.capture_date }
        (view as RecyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ItemEditAnthropometryBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val record = records[position]
                // The row's views are found again from itemView on every bind, because the holder
                // keeps no binding.
                val binding = ItemEditAnthropometryBinding.bind(holder.itemView)
                binding.textViewUnit.text = valueOf(title, record)
                binding.textViewRecordDate.text = AppAndroidUtils.getDateFromUTC(record.capture_date)
                binding.textViewRecordBy.text = record.recorded_by
                // Delete is hidden, so the only action on a row is the tap.
                binding.buttonDelete.visibility = View.GONE
                binding.cardLayout.setOnClickListener { (activity as? ViewAnthropometryActivity)?.onEditClick(record) }
            }

            override fun getItemCount(): Int = records.size
        }
    }
}
