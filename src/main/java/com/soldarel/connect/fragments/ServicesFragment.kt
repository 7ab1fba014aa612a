/*
 * Fetches the clinic's services for the app's ID once the view exists, and lists each one as its
 * name, the rupee hint and its fee. The call runs on an IO thread and delivers its result on the
 * main thread. The loader shown before the call is dismissed on success, on error and in onStop,
 * which also disposes the call. Tapping a row opens the doctor-with-child list for that service.
 */
package com.soldarel.connect.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.soldarel.connect.R
import com.soldarel.connect.activity.DoctorWithChildListActivity
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.extension.AppDetailsExtension
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The clinic's services with their fees. */
class ServicesFragment : BaseFragment() {

    /**
     * Kept so that onStop can cancel the call before its result reaches a view that is gone.
     */
    private var disposableServices: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_services, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        disposableServices = RetrofitApiClient.createService(ApiInterface::class.java)
            .getClinicServices(AppDetailsExtension.getAppId(requireContext()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        // A missing body or a missing services list shows an empty list.
                        val services = response.body()?.services.orEmpty()
                        val list = view.findViewById<ListView>(R.id.listView)
                        // A null fee is shown as 0.0, and a fee of 300 shows as 300.0, since the
                        // fee is a Float.
                        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, services.map {
                            "${it.name}  ${getString(R.string.hint_rupee)} ${it.fee ?: 0f}"
                        })
                        // A service is booked with the doctor who gives it, for the family member picked next.
                        list.setOnItemClickListener { _, _, position, _ ->
                            val service = services[position]
                            // Without a doctor, an empty ChildDoctor is passed, and children whose
                            // aadhaar_no is "Empty" are left out of the list.
                            startActivity(DoctorWithChildListActivity.getIntent(activity, service.doctor ?: ChildDoctor(),
                                ArrayList(childrenList.filter { it.aadhaar_no != "Empty" }), service.booking_type ?: "",
                                "${service.fee ?: 0f}", service.id ?: 0, true))
                        }
                    }
                    // A 401 goes to handleAuthorizationFailed; any other unsuccessful code shows
                    // the message parsed from the error response.
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                // Failures of the call itself, which come with no response, land here and show a
                // generic error dialog.
                dismissLoader()
                showErrorDialog()
            })
    }

    override fun onStop() {
        super.onStop()
        disposableServices?.dispose()
        dismissLoader()
    }
}
