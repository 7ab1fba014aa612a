/*
 * Shows the signed-in user's name, mobile, email and gender from stored preferences as "label:
 * value" lines, in the layout shared with the patient details screen.
 */
package com.soldarel.connect.activity

import android.os.Bundle
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.util.SharedPreferenceManager

/** The signed-in user's own details. */
class MyAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_details)
        setUpActivityToolBar(getString(R.string.my_account))
        val user = SharedPreferenceManager.getUserInfo(this)
        // Null or empty values are dropped, so a user without an email gets three lines.
        findViewById<TextView>(R.id.textViewDetails).text = listOf(
            getString(R.string.hint_name) to user.name,
            getString(R.string.hint_mobile_no) to user.mobile,
            getString(R.string.hint_email) to user.email,
            getString(R.string.gender) to user.gender
        ).filter { !it.second.isNullOrEmpty() }.joinToString("\n") { "${it.first}: ${it.second}" }
    }
}
