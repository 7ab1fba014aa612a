package com.soldarel.connect.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.extension.AppDetailsExtension
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The clinic's services with their fees. */
class ServicesFragment : BaseFragment() {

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
                    response.isSuccessful -> view.findViewById<ListView>(R.id.listView).adapter = ArrayAdapter(
                        requireContext(), android.R.layout.simple_list_item_1, response.body()?.services.orEmpty().map {
                            "${it.name}  ${getString(R.string.hint_rupee)} ${it.fee ?: 0f}"
                        })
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
        disposableServices?.dispose()
        dismissLoader()
    }
}
