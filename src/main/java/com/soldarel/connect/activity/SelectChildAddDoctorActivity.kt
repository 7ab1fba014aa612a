/*
 * Lists the family members passed in by name. Picking one opens the add-doctor screen for that
 * member's id and closes this list.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.dashboard.Children

/** Which family member the new doctor is for; then the clinic's doctors for them. */
class SelectChildAddDoctorActivity : BaseActivity() {

    companion object {
        private const val ARG_CHILDREN = "ARG_CHILDREN"

        fun getIntent(activity: Activity?, children: ArrayList<Children>): Intent =
            Intent(activity, SelectChildAddDoctorActivity::class.java).putParcelableArrayListExtra(ARG_CHILDREN, children)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        setUpActivityToolBar(getString(R.string.select_family_member))
        val children = intent.getParcelableArrayListExtra<Children>(ARG_CHILDREN).orEmpty()
        findViewById<ListView>(R.id.listView).apply {
            adapter = ArrayAdapter(this@SelectChildAddDoctorActivity, android.R.layout.simple_list_item_1, children.map { it.name })
            // The position indexes children directly, because the adapter's labels were built from
            // it in the same order.
            setOnItemClickListener { _, _, position, _ ->
                startActivity(AddDoctorActivity.getIntent(this@SelectChildAddDoctorActivity, children[position].id ?: ""))
                // Finishing removes the picker, so going back from the add-doctor screen skips it.
                finish()
            }
        }
    }
}
