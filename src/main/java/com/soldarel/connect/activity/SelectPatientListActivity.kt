/*
 * Lets the user pick a family member and then opens the screen that matches the type extra for
 * that member. setUpDataWithView reads the extras, then rebuilds childrenList from
 * BaseFragment.childrenList, keeping only entries whose aadhaar_no is not "Empty". It then shows
 * either that list or a no-data message. A click passes back the row position, which is looked up
 * in the same filtered childrenList and routed by type, followed by a forward animation and
 * finish.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.activity.medicine.OrderMedicinesActivity
import com.soldarel.connect.activity.medicine.OrderMedicinesHistoryActivity
import com.soldarel.connect.activity.test.LiveHealthOrderLabTestActivity
import com.soldarel.connect.activity.test.OrderLabTestActivity
import com.soldarel.connect.adapters.DoctorWithChildListAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

class SelectPatientListActivity : BaseActivity(), OnListItemClickListener<Int> {

    /**
     * Replaced in setUpDataWithView by the filtered list, so the contents of the "MODEL" extra are
     * not what rows are indexed against.
     */
    private var childrenList: ArrayList<Children>? = arrayListOf()
    /**
     * Selects the target screen in onListItemClick; an unmatched value, including the empty
     * default, opens nothing.
     */
    private var type: String = ""
    /**
     * Doctor passed along to the medicine, lab-test and Docmedx-doctor flows; it defaults to a
     * fresh ChildDoctor when the extra is absent.
     */
    private var mDoctor: ChildDoctor = ChildDoctor()
    /**
     * Request code used for the two MedicalHistoryActivity launches; every other launch uses 1239.
     */
    private val reqCodeUpdateScreen = 101

    companion object {
        /**
         * The doctor parameter defaults to a new ChildDoctor, so callers that omit a doctor still
         * put a non-null "child_doctor" extra.
         */
        fun getIntent(
            activity: Activity?,
            childrenList: ArrayList<Children>?,
            type: String,
            doctor: ChildDoctor = ChildDoctor()
        ) : Intent {
            val intent = Intent(activity, SelectPatientListActivity::class.java)
            intent.putParcelableArrayListExtra("MODEL", childrenList)
            intent.putExtra("type", type)
            intent.putExtra("child_doctor", doctor)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_patient_list)
        val title = getString(R.string.select_a_family_member)
        setUpActivityToolBar(title)
        setUpDataWithView()
        checkPermissions()
    }

    private fun setUpDataWithView() {
        startFwdAnimation(this)
        childrenList = intent?.getParcelableArrayListExtra("MODEL")
        type = intent?.extras?.getString("type") ?: ""
        mDoctor = intent?.getParcelableExtra("child_doctor") ?: ChildDoctor()
        val availableChild = arrayListOf<Children>()
        // The visible list comes from BaseFragment.childrenList, and onListItemClick indexes the
        // same list.
        BaseFragment.childrenList.forEach {
            if (it.aadhaar_no != "Empty") {
                availableChild.add(it)
            }
        }
        childrenList = availableChild
        // With no eligible member, the recycler is hidden and the no-internet layout is reused as
        // an empty state, with retry hidden and the no-family-member text shown.
        if (availableChild.isEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerViewChildrenList).visibility = View.GONE
            findViewById<View>(R.id.layoutNoInternet).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewNoData)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewRetry)?.visibility = View.GONE
            findViewById<TextView>(R.id.textViewNoData)?.text = getString(R.string.hint_no_family_member_found)
        } else {
            findViewById<RecyclerView>(R.id.recyclerViewChildrenList).layoutManager =
                LinearLayoutManager(this)
            val adapter = DoctorWithChildListAdapter(availableChild, this)
            findViewById<RecyclerView>(R.id.recyclerViewChildrenList).adapter = adapter
            findViewById<RecyclerView>(R.id.recyclerViewChildrenList).visibility = View.VISIBLE
            findViewById<View>(R.id.layoutNoInternet).visibility = View.GONE
        }
    }

    override fun onListItemClick(item: Int) {
        // Each branch passes the member at position item, or only its id for UPLOAD_RECORD. VITALS
        // and LAB_TEST both open MedicalHistoryActivity and differ only in the integer 2 or 3,
        // while ADD_DOCMEDX_DOCTOR calls addDocmedxDoctor instead of starting a screen here.
        when(type) {
            "ORDER_MEDICINE" -> startActivityForResult(OrderMedicinesActivity.getIntent(this,
                childrenList?.get(item), mDoctor), 1239)
            "VITALS" -> startActivityForResult(MedicalHistoryActivity.getIntent(this,
                2, childrenList?.get(item)),
                reqCodeUpdateScreen)
            "UPLOAD_RECORD" -> startActivityForResult(AddRecordsActivity.getIntent(this,
                childrenList?.get(item)?.id), 1239)
            "LAB_TEST" -> startActivityForResult(MedicalHistoryActivity.getIntent(this,
                3, childrenList?.get(item)),
                reqCodeUpdateScreen)
            "ADD_DOCMEDX_DOCTOR" -> addDocmedxDoctor(childrenList?.get(item), mDoctor)
            "ORDER_LAB_TEST" ->{
                // Only the medilabDiagnostics flavor uses LiveHealthOrderLabTestActivity; every
                // other flavor gets OrderLabTestActivity with the same arguments.
                if(BuildConfig.FLAVOR=="medilabDiagnostics"){
                    startActivityForResult(LiveHealthOrderLabTestActivity.getIntent(this,
                        childrenList?.get(item), mDoctor), 1239)
                }
                else{
                    startActivityForResult(OrderLabTestActivity.getIntent(this,
                        childrenList?.get(item), mDoctor), 1239)
                }
            }
            "ORDER_MEDICINE_HISTORY" -> startActivityForResult(OrderMedicinesHistoryActivity.getIntent(this,
                childrenList?.get(item)), 1239)
        }
        // These run for every type, including one that matched no branch, so this screen finishes
        // after any tap.
        AppAndroidUtils.startFwdAnimation(this)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startBackAnimation(this)
    }
}
