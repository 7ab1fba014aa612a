/*
 * Shows a filterable list of doctors taken from the launching Intent and routes a tapped doctor to
 * the next screen. onCreate reads the doctor and child lists from extras, attaches a TextWatcher
 * to the search box, then builds SearchDoctorListAdapter over the doctor list. Each text change is
 * forwarded to the adapter's filterItemList. A click picks its destination from the build flavor,
 * the from value, whether the doctor has a name, and how many children pass the aadhaar_no filter.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.SearchDoctorListAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children

class SearchDoctorActivity : BaseActivity(), OnListItemClickListener<ChildDoctor> {

    private var doctorList = ArrayList<ChildDoctor>()
    private var childrenList = ArrayList<Children>()
    private var from: String? = null
    private var mAdapter: SearchDoctorListAdapter? = null

    companion object {
        /**
         * Builds the launch Intent; the extra keys "MODEL" and "MODEL_LIST" must match the ones
         * read in onCreate, and both lists travel as Parcelable array lists.
         */
        fun getIntent(
            activity: Activity?,
            from: String,
            doctorList: ArrayList<ChildDoctor>,
            childrenList: ArrayList<Children>
        ): Intent {
            val intent = Intent(activity, SearchDoctorActivity::class.java)
            intent.putExtra("from", from)
            intent.putParcelableArrayListExtra("MODEL", doctorList)
            intent.putParcelableArrayListExtra("MODEL_LIST", childrenList)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_doctor)
        val title = getString(R.string.search_doctor)
        setUpActivityToolBar(title)
        // A missing extra falls back to an empty list, so the adapter is still built and just has
        // no rows.
        doctorList = intent.getParcelableArrayListExtra("MODEL") ?: arrayListOf()
        childrenList = intent.getParcelableArrayListExtra("MODEL_LIST") ?: arrayListOf()
        // The watcher is registered before the adapter exists, and callSearchDoctorApi's safe call
        // on mAdapter turns any early text change into a no-op.
        setUpDataWithView()
        updateRecyclerView()
    }

    /**
     * Setting the text to empty fires afterTextChanged, so the adapter's filterItemList is called
     * with an empty string.
     */
    fun clearSearchData() {
        findViewById<EditText>(R.id.editTextSearchDoctor)?.setText("")
    }

    private fun setUpDataWithView() {
        findViewById<EditText>(R.id.editTextSearchDoctor)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                callSearchDoctorApi(s.toString())
            }
        })
    }

    /**
     * Filters locally through the adapter; nothing happens while mAdapter is still null.
     */
    private fun callSearchDoctorApi(searchString: String) {
        mAdapter?.filterItemList(searchString)
    }

    private fun updateRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerViewAddDoctor)?.layoutManager =
            LinearLayoutManager(this)
        mAdapter = SearchDoctorListAdapter(doctorList, this)
        findViewById<RecyclerView>(R.id.recyclerViewAddDoctor)?.adapter = mAdapter
    }

    /**
     * The first two branches hand the doctor to openPatientListActivity only when both the flavor
     * and from match; otherwise the click is resolved against the children list.
     */
    override fun onListItemClick(item: ChildDoctor) {
        if (BuildConfig.FLAVOR == "docmedx" && from == "ADD_DOCMEDX_DOCTOR") {
            openPatientListActivity("ADD_DOCMEDX_DOCTOR", item)
        } else if (BuildConfig.FLAVOR == "nirmalKids" && from == "ADD_NIRMAL_KIDS_DOCTOR") {
            openPatientListActivity("ADD_NIRMAL_KIDS_DOCTOR", item)
        } else {
            // Children whose aadhaar_no is exactly "Empty" are left out; e.g. three children with
            // one such entry give two available children.
            val availableChild = arrayListOf<Children>()
            childrenList.forEach {
                if (it.aadhaar_no != "Empty") {
                    availableChild.add(it)
                }
            }
            // A doctor without a name leads to SelectChildAddDoctorActivity instead of a clinic
            // lookup.
            if (item.doctor_name.isNullOrEmpty()) {
                startActivity(
                    SelectChildAddDoctorActivity.getIntent(this, availableChild)
                )
            } else {
                if (BuildConfig.FLAVOR == "soldarelConnect") {
                    // Only this flavor reports an empty child list with a toast; in the other
                    // branch an empty list falls through to DoctorWithChildListActivity because
                    // its size is not 1.
                    if (availableChild.isEmpty()) {
                        showToast(getString(R.string.error_no_child))
                    } else if (availableChild.size == 1) {
                        // With exactly one child there is nothing to choose, so the clinic list is
                        // fetched directly for that child.
                        getDoctorClinicList(item, availableChild[0])
                    } else {
                        startActivity(
                            DoctorWithChildListActivity.getIntent(this, item, availableChild)
                        )
                    }
                } else {
                    if (availableChild.size == 1) {
                        getDoctorClinicList(item, availableChild[0])
                    } else {
                        startActivity(
                            DoctorWithChildListActivity.getIntent(this, item, availableChild)
                        )
                    }
                }
            }
            // Runs after every fallback-branch click, whichever screen was opened, emptying the
            // search box and refiltering with an empty string.
            clearSearchData()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startBackAnimation(this)
    }
}
