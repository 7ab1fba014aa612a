/*
 * Fetches one family member's orders and lists each as a single line of text with date, type and
 * status. The member comes from the intent and also titles the toolbar. The request runs on the io
 * scheduler and its result is handled on the main thread. A success fills the list, a 401 goes to
 * handleAuthorizationFailed, and any other failure opens an error dialog. onStop disposes of a
 * request still in flight.
 */
package com.soldarel.connect.activity.medicine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** A family member's orders, newest first, with their state. */
class OrderMedicinesHistoryActivity : BaseActivity() {

    private var disposableOrders: Disposable? = null

    companion object {
        /**
         * Same string as OrderMedicinesActivity.ARG_CHILD, but private here, so callers go through
         * getIntent.
         */
        private const val ARG_CHILD = "ARG_CHILD"

        fun getIntent(activity: Activity, child: Children?): Intent =
            Intent(activity, OrderMedicinesHistoryActivity::class.java).putExtra(ARG_CHILD, child)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        val child = intent.getParcelableExtra<Children>(ARG_CHILD) ?: Children()
        setUpActivityToolBar(child.name ?: "")
        showLoader()
        // subscribeOn puts the call on the io scheduler wherever it sits in the chain, and
        // observeOn brings the result back to the main thread for the views.
        disposableOrders = RetrofitApiClient.createService(ApiInterface::class.java)
            .getOrders(child.id ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    // The empty view shows textViewEmpty whenever the adapter has no rows,
                    // including when the body or its orders list is null.
                    response.isSuccessful -> findViewById<ListView>(R.id.listView).apply {
                        emptyView = findViewById(R.id.textViewEmpty)
                        // Rows keep the order the server sends. Each row joins date, type and
                        // status with two spaces, for example "<date>  lab_test  <status>".
                        adapter = ArrayAdapter(this@OrderMedicinesHistoryActivity, android.R.layout.simple_list_item_1,
                            response.body()?.orders.orEmpty().map {
                                "${AppAndroidUtils.getDateFromUTC(it.created_at)}  ${it.type}  ${it.status}"
                            })
                    }
                    // Checked only after isSuccessful fails, so a 401 is the one failure that
                    // skips the error dialog.
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                // A thrown error, such as no network, gets a generic dialog, not a parsed API
                // message.
                dismissLoader()
                showErrorDialog()
            })
    }

    override fun onStop() {
        super.onStop()
        disposableOrders?.dispose()
        dismissLoader()
    }
}
