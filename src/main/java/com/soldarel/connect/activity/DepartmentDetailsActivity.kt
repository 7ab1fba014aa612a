/*
 * Shows the department passed in the intent as a list of its doctors, and tapping one opens that
 * doctor's profile. The description is placed in the list's empty view.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.clinic.ClinicsDepartment
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

/** A department: what it does and its doctors, each opening the doctor's profile. */
class DepartmentDetailsActivity : BaseActivity() {

    companion object {
        private const val ARG_DEPARTMENT = "ARG_DEPARTMENT"

        fun getIntent(activity: Activity?, department: ClinicsDepartment): Intent =
            Intent(activity, DepartmentDetailsActivity::class.java).putExtra(ARG_DEPARTMENT, department)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        val department = intent.getParcelableExtra<ClinicsDepartment>(ARG_DEPARTMENT) ?: ClinicsDepartment()
        setUpActivityToolBar(department.name ?: "")
        val doctors = department.doctors.orEmpty()
        // Because this view is the list's empty view, the description appears only when the
        // department has no doctors.
        findViewById<TextView>(R.id.textViewEmpty).text = department.description
        findViewById<ListView>(R.id.listView).apply {
            emptyView = findViewById(R.id.textViewEmpty)
            adapter = ArrayAdapter(this@DepartmentDetailsActivity, android.R.layout.simple_list_item_1,
                doctors.map { AppAndroidUtils.getDoctorNameWithDr(it.doctor_name, it.specialization) })
            setOnItemClickListener { _, _, position, _ ->
                startActivity(DoctorProfileActivity.getIntent(this@DepartmentDetailsActivity, doctors[position], Children()))
            }
        }
    }
}
