/*
 * Shows one family member from the intent as "label: value" lines, with their doctors' names
 * joined by commas.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

/** A family member's details: name, relation, gender, date of birth, mobile and their doctors. */
class PatientDetailsActivity : BaseActivity() {

    companion object {
        private const val ARG_CHILD = "ARG_CHILD"

        /**
         * The tab and position go into the intent under their own keys; this screen reads only the
         * member.
         */
        fun getIntent(activity: Activity?, tab: Int, position: Int, child: Children): Intent =
            Intent(activity, PatientDetailsActivity::class.java)
                .putExtra("ARG_TAB", tab)
                .putExtra("ARG_POSITION", position)
                .putExtra(ARG_CHILD, child)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_details)
        val child = intent.getParcelableExtra<Children>(ARG_CHILD) ?: Children()
        setUpActivityToolBar(child.name ?: "")
        // Entries with empty values are dropped. A member with no doctors joins to an empty
        // string, so that line disappears too.
        findViewById<TextView>(R.id.textViewDetails).text = listOf(
            getString(R.string.hint_name) to child.name,
            getString(R.string.relation) to child.relation,
            getString(R.string.gender) to child.gender,
            getString(R.string.hint_dob) to AppAndroidUtils.getDateFromUTC(child.dob),
            getString(R.string.hint_mobile_no) to child.mobile,
            getString(R.string.your_doctors) to child.assigned_child_doctors.joinToString(", ") {
                AppAndroidUtils.getDoctorNameWithDr(it.doctor_name, it.specialization).orEmpty()
            }
        ).filter { !it.second.isNullOrEmpty() }.joinToString("\n") { "${it.first}: ${it.second}" }
    }
}
