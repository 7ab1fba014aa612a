/*
 * Keeps the full departmentList and a separate shown list that drives every count and bind.
 * filterItemList replaces shown with the departments whose name contains the query, ignoring case,
 * then redraws. It reuses HomeHandoutAdapter's holder, with the name in the name view and the
 * description in the type view.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.clinic.ClinicsDepartment
import java.util.Locale

/** The clinic's departments, narrowed to those whose name holds the search text. */
class DashboardDepartmentListAdapter(
    private val departmentList: List<ClinicsDepartment>,
    private val mListener: OnListItemClickListener<ClinicsDepartment>
) : RecyclerView.Adapter<HomeHandoutAdapter.HandoutViewHolder>() {

    /**
     * Starts as the full list, so every department shows before any search.
     */
    private var shown: List<ClinicsDepartment> = departmentList

    fun filterItemList(text: String) {
        // "  Card " becomes "card" and matches "Cardiology". An empty query matches every
        // department, because contains("") is true. A null name is treated as empty.
        val query = text.trim().lowercase(Locale.getDefault())
        shown = departmentList.filter { it.name.orEmpty().lowercase(Locale.getDefault()).contains(query) }
        // The whole list is swapped, so a full refresh is signalled, not per-item changes.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeHandoutAdapter.HandoutViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_handout, parent, false)
    )

    override fun onBindViewHolder(holder: HomeHandoutAdapter.HandoutViewHolder, position: Int) {
        val department = shown[position]
        holder.textViewHandoutName.text = department.name
        holder.textViewHandoutType.text = department.description
        holder.itemView.setOnClickListener { mListener.onListItemClick(department) }
    }

    override fun getItemCount(): Int = shown.size
}
