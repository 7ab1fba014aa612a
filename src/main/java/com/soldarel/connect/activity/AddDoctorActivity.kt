/*
 * Lists the clinic's doctors and, when one is tapped, sends an assignment for the member whose id
 * came in the launching intent. onCreate reads that id and wires the list click before loadDoctors
 * fills the list. Rows match the doctors field by position because the adapter is built from that
 * same list. Both the load and the assignment go into one CompositeDisposable, which onStop
 * clears.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.dashboard.ClinicDoctor
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The clinic's doctors; picking one assigns them to the family member. */
class AddDoctorActivity : BaseActivity() {

    private val disposables = CompositeDisposable()
    /**
     * Replaced as a whole on each successful load, and empty until then, so a row's position
     * indexes it directly.
     */
    private var doctors: List<ClinicDoctor> = emptyList()
    private var childId: String = ""

    companion object {
        private const val ARG_CHILD_ID = "ARG_CHILD_ID"

        fun getIntent(activity: Activity?, childId: String): Intent =
            Intent(activity, AddDoctorActivity::class.java).putExtra(ARG_CHILD_ID, childId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        setUpActivityToolBar(getString(R.string.add_doctor))
        childId = intent.getStringExtra(ARG_CHILD_ID) ?: ""
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            assignDoctor(doctors[position])
        }
        loadDoctors()
    }

    private fun loadDoctors() {
        showLoader()
        // The call runs on the io scheduler and its result is handled on the main thread, whatever
        // order subscribeOn and observeOn appear in.
        disposables.add(RetrofitApiClient.createService(ApiInterface::class.java)
            .getClinicDoctorList(getString(R.string.app_id), false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        // A missing body or missing clinic_doctors gives an empty list, not an
                        // error.
                        doctors = response.body()?.clinic_doctors.orEmpty()
                        findViewById<ListView>(R.id.listView).adapter = ArrayAdapter(this,
                            android.R.layout.simple_list_item_1,
                            doctors.map { AppAndroidUtils.getDoctorNameWithDr(it.name, it.resource?.specialization) })
                    }
                    // A 401 goes to the shared session handling; any other failure code shows the
                    // server's parsed message.
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            }))
    }

    private fun assignDoctor(doctor: ClinicDoctor) {
        // The Disposable from saveAndFinish is kept so onStop can cancel the request; a doctor
        // with no resource_id is sent with an empty id.
        disposables.add(saveAndFinish(RetrofitApiClient.createService(ApiInterface::class.java).callAssignDoctor(childId, doctor.resource_id ?: "")))
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes pending requests but, unlike dispose(), leaves the container open, so a
        // doctor picked after the screen comes back still gets a live subscription.
        disposables.clear()
        dismissLoader()
    }
}
