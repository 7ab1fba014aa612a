/*
 * Lists clinic locations for the current build flavor and records the one the user picks. onCreate
 * inflates the layout, and setUpDataWithView builds the list with getClinicList. It hands that
 * list to MultiClinicLocationAdapter, with this activity as the click listener. When a row is
 * tapped, onListItemClick saves the item's appId through SharedPreferenceManager, then starts
 * MainActivity in a fresh task. onCancelButtonClick leaves the screen through the normal back
 * handling.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.MultiClinicLocationAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.clinic.MultiClinicLocation
import com.soldarel.connect.util.SharedPreferenceManager

class MultiClinicLocationActivity : BaseActivity(), OnListItemClickListener<MultiClinicLocation> {

    companion object {

        /**
         * Returns an explicit Intent only; the caller must start it, so nothing happens until
         * startActivity is called with the result.
         */
        fun getIntent(activity: Activity): Intent {
            return Intent(activity, MultiClinicLocationActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setUpDataWithView, because the RecyclerView lookup below finds nothing
        // until this layout is inflated.
        setContentView(R.layout.activity_multi_clinic_location)
        setUpDataWithView()
    }

    private fun setUpDataWithView() {
        startFwdAnimation(this)

        val clinicList = getClinicList()

        // The safe call means a layout without recyclerViewList gets no adapter and shows no list,
        // without raising an error.
        findViewById<RecyclerView>(R.id.recyclerViewList)?.adapter =
            MultiClinicLocationAdapter(clinicList, this)
    }

    /**
     * Builds a new list on every call, and flavors are checked with exact, case-sensitive
     * matching. A flavor that matches none of the branches gets an empty list and an empty screen.
     * For example, flavor "clientTwo" yields five entries, and the last three of them have active
     * = false.
     */
    private fun getClinicList(): ArrayList<MultiClinicLocation> {
        val clinicList = arrayListOf<MultiClinicLocation>()

        // Only the branch matching this build's flavor id adds locations
        when {
            BuildConfig.FLAVOR.contentEquals("clientOne") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "Area 1, City A",
                        "Facility A",
                        "com.soldarel.connect.clientone"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Area 2, City A",
                        "Facility B",
                        "com.soldarel.connect.clientone1"
                    )
                )
            }
            BuildConfig.FLAVOR.contentEquals("clientTwo") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "Area 3, City B",
                        "Facility C",
                        "com.soldarel.connect.clienttwo"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Area 4, City B",
                        "Facility D",
                        "com.soldarel.connect.clienttwo1"
                    )
                )
                // These entries pass two more strings after the appId and set active by name. The
                // shorter entries in this method leave those arguments out.
                clinicList.add(
                    MultiClinicLocation(
                        "Street 1, Block 5, City B.",
                        "Facility E",
                        "com.soldarel.connect.clienttwo2",
                        "-",
                        "For appointment – 000 0000 0001",
                        active = false
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Street 2, Block 6, City B.",
                        "Facility F",
                        "com.soldarel.connect.clienttwo3",
                        "Timing: 10:00 P.M.",
                        "For appointment – 000 00000002 / 000000003",
                        active = false
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Street 3, Block 7, City B.",
                        "Facility G",
                        "com.soldarel.connect.clienttwo4",
                        "Timing: 10:00 A.M. to 11:30 A.M.",
                        "For appointment – 0000000004 / 0000000005",
                        active = false
                    )
                )
            }
            BuildConfig.FLAVOR.contentEquals("clientThree") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "Area 5, City B",
                        "Facility H",
                        "com.soldarel.connect.clientthree"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Area 4, City B",
                        "Facility I",
                        "com.soldarel.connect.clientthree1"
                    )
                )
            }
            BuildConfig.FLAVOR.contentEquals("clientFour") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "Area 6, City C",
                        "Facility J",
                        "com.soldarel.connect.clientfour"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Area 7, City C",
                        "Facility K",
                        "com.soldarel.connect.clientfour1"
                    )
                )
            }
            BuildConfig.FLAVOR.contentEquals("clientFive") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "Area 8, City D",
                        "Facility L",
                        "com.soldarel.connect.clientfive"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Area 9, Region E",
                        "Facility M",
                        "com.soldarel.connect.clientfive1"
                    )
                )
            }
            // Both clientSix entries use the same name, "FACILITY N", so only the address and the
            // appId tell them apart.
            BuildConfig.FLAVOR.contentEquals("clientSix") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "AREA 10",
                        "FACILITY N",
                        "com.soldarel.connect.clientsix"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "AREA 11",
                        "FACILITY N",
                        "com.soldarel.connect.clientsix1"
                    )
                )
            }
            BuildConfig.FLAVOR.contentEquals("clientSeven") -> {
                clinicList.add(
                    MultiClinicLocation(
                        "Street 4, Area 12, Region F - 000001",
                        "Facility O",
                        "com.soldarel.connect.clientseven"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Street 5, Area 13, Region F - 000002",
                        "Facility P",
                        "com.soldarel.connect.clientseven1"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Street 6, Area 14, Region F - 000003",
                        "Facility Q",
                        "com.soldarel.connect.clientseven2"
                    )
                )
                clinicList.add(
                    MultiClinicLocation(
                        "Street 7, Area 15, Region F - 000004",
                        "Facility R",
                        "com.soldarel.connect.clientseven3"
                    )
                )
            }
        }

        return clinicList
    }

    /**
     * Runs when the adapter reports a tapped row. Only item.appId is kept; the name and address
     * are not stored.
     */
    override fun onListItemClick(item: MultiClinicLocation) {
        // Saved before MainActivity is started, so the chosen appId is already stored when that
        // activity launches.
        SharedPreferenceManager.setSelectedClinicAppId(
            this,
            item.appId
        )
        Intent(this, MainActivity::class.java).apply {
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. The
            // pair removes this picker and every activity beneath it, so Back from MainActivity
            // does not return here.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Inside apply, `this` is the Intent, so this call passes the Intent to the activity's
            // own startActivity.
            startActivity(this)
        }
        // Called after startActivity, when the next activity has already been requested.
        startFwdAnimation(this)
    }

    /**
     * The View parameter fits the signature that an android:onClick layout attribute calls, and
     * the method does nothing with it. It delegates to onBackPressed, so leaving the screen goes
     * through the same path as the system Back button.
     */
    fun onCancelButtonClick(view: View) {
        onBackPressed()
    }

}
