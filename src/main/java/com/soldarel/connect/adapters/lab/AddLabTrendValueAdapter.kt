/*
 * Labels each row with the test's name and unit, fills the field from the item's value, and
 * attaches a fresh watcher that writes edits back to that same item. On rebind the holder's old
 * watcher is detached first, so a recycled row never writes into the item it showed earlier.
 */
package com.soldarel.connect.adapters.lab

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.model.lab.LabTestItem

/** A row per lab test to type its value into; the values are kept on the items. */
class AddLabTrendValueAdapter(val itemList: ArrayList<LabTestItem>?) : RecyclerView.Adapter<AddLabTrendValueAdapter.ValueViewHolder>() {

    class ValueViewHolder(val row: android.view.View) : RecyclerView.ViewHolder(row) {
        val textViewTestName: TextView = row.findViewById(R.id.textViewTestName)
        val editTextValue: EditText = row.findViewById(R.id.editTextValue)
        /**
         * The watcher now attached to editTextValue, kept so the next bind can detach it.
         */
        var watcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ValueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lab_value, parent, false))

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        // Reached only when itemList is non-null, since getItemCount reports 0 for a null list.
        val item = itemList!![position]
        // Name and bracketed unit, skipping nulls: name Hb and unit g/dL give "Hb (g/dL)", a null
        // unit gives "Hb", and both null give an empty label.
        holder.textViewTestName.text = listOfNotNull(item.name, item.unit?.let { "($it)" }).joinToString(" ")
        // Must come before setText, otherwise setting this item's text would fire the old watcher
        // and overwrite the previous item's value.
        holder.editTextValue.removeTextChangedListener(holder.watcher)
        holder.editTextValue.setText(item.value)
        holder.watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Stores the trimmed text; clearing the field stores an empty string, not null.
                item.value = s?.toString()?.trim()
            }
        }
        holder.editTextValue.addTextChangedListener(holder.watcher)
    }

    override fun getItemCount(): Int = itemList?.size ?: 0
}
