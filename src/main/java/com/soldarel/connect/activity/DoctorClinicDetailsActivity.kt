/*
 * Loads the clinics where a doctor works, as of today, and lists them by name. Tapping one opens
 * the time-slot screen for that clinic, with the service's booking type, fee and id carried over
 * from the intent. The clinics field is filled only by a successful response, so the list has no
 * rows and no clicks before then. The request's Disposable is kept so onStop can cancel it.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A clinic service booked with a doctor: the doctor's clinics, then the time slots at the one picked. */
class DoctorClinicDetailsActivity : BaseActivity() {

    private var disposableClinics: Disposable? = null
    /**
     * Rows map to it by position; it stays empty until the response arrives.
     */
    private var clinics: List<GetClinicListResponse> = emptyList()

    companion object {
        private const val ARG_DOCTOR = "ARG_DOCTOR"
        private const val ARG_CHILD = "ARG_CHILD"
        // Keys of the extras set by getIntent and read back in onCreate.
        private const val ARG_BOOKING_TYPE = "booking_type"
        private const val ARG_SERVICE_FEE = "service_fee"
        private const val ARG_CLINIC_SERVICE_ID = "clinic_service_id"

        fun getIntent(activity: Activity, doctor: ChildDoctor, child: Children, bookingType: String,
                      serviceFee: String, clinicServiceId: Int): Intent =
            Intent(activity, DoctorClinicDetailsActivity::class.java)
                .putExtra(ARG_DOCTOR, doctor)
                .putExtra(ARG_CHILD, child)
                .putExtra(ARG_BOOKING_TYPE, bookingType)
                .putExtra(ARG_SERVICE_FEE, serviceFee)
                .putExtra(ARG_CLINIC_SERVICE_ID, clinicServiceId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        val doctor = intent.getParcelableExtra<ChildDoctor>(ARG_DOCTOR) ?: ChildDoctor()
        val child = intent.getParcelableExtra<Children>(ARG_CHILD) ?: Children()
        setUpActivityToolBar(AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization) ?: "")
        // Today by the device clock, as "yyyy-MM-dd", used both for the request and for the day
        // the slot screen opens on.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            val clinic = clinics[position]
            // The date goes through getDateMMMddYYYYformat because the slot screen parses its date
            // as "MMM dd, yyyy" and otherwise falls back to now. The fee travels in the parameter
            // named selectedDoctorId and the booking type as the slug, and both are forwarded
            // unchanged to the purpose-of-visit screen.
            startActivity(AppointmentTimeSlotActivity.getIntent(this, doctor, child.id ?: "", child.name ?: "",
                AppAndroidUtils.getDateMMMddYYYYformat(today), clinic.id ?: "", "service",
                intent.getStringExtra(ARG_SERVICE_FEE) ?: "", "Morning", clinic.name ?: "", false, clinic,
                position, intent.getStringExtra(ARG_BOOKING_TYPE) ?: "",
                selectedClinicServiceId = intent.getIntExtra(ARG_CLINIC_SERVICE_ID, 0)))
        }
        showLoader()
        // The call runs on io and its result is handled on the main thread.
        disposableClinics = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetClinicList(doctor.doctor_id ?: "", AppAndroidUtils.getUTCDateFromyyyyMMdd(today))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        // A missing body gives an empty list.
                        clinics = response.body().orEmpty()
                        findViewById<ListView>(R.id.listView).adapter =
                            ArrayAdapter(this, android.R.layout.simple_list_item_1, clinics.map { it.name })
                    }
                    // A 401 goes to the shared session handling; other codes show the server's
                    // parsed message, and a thrown error shows a general dialog.
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    override fun onStop() {
        super.onStop()
        // Cancels the clinic request if it is still pending; a screen that stops and comes back
        // keeps whatever list it already had.
        disposableClinics?.dispose()
        dismissLoader()
    }
}
