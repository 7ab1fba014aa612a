/*
 * Lists one kind of document, prescriptions, invoices or certificates, from the user's dashboard
 * activity history. The history is fetched once on creation. Entries without a file of the wanted
 * kind are filtered out through documentOf, and each remaining row shows its appointment date and
 * doctor. Tapping a row opens that file in InvoicePrescriptionActivity under the screen's title.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The family's prescriptions, invoices or certificates from their appointments; one opens in the file viewer. */
class MyDocumentsActivity : BaseActivity() {

    private var disposableDocuments: Disposable? = null

    companion object {
        /**
         * These strings are both the value callers put in the intent and the cases documentOf
         * switches on.
         */
        const val PRESCRIPTIONS = "prescriptions"
        const val INVOICES = "invoices"
        const val CERTIFICATES = "certificates"
        private const val ARG_TYPE = "ARG_TYPE"

        fun getIntent(activity: Activity, type: String): Intent =
            Intent(activity, MyDocumentsActivity::class.java).putExtra(ARG_TYPE, type)

        /** The file of the given kind that an appointment carries, if any. */
        fun documentOf(item: ActivitiesDashboard, type: String): String? = when (type) {
            PRESCRIPTIONS -> item.content?.file
            // Any type other than the first two falls through to the certificate file. The name is
            // dropped when the entry has no appointment or the name is empty, so documentOf
            // returns null exactly for entries that should not be listed.
            INVOICES -> item.content?.invoice_file
            else -> item.content?.certificate_file
        }?.takeIf { item.appointment != null && it.isNotEmpty() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        // A missing type opens prescriptions.
        val type = intent.getStringExtra(ARG_TYPE) ?: PRESCRIPTIONS
        val title = getString(when (type) {
            PRESCRIPTIONS -> R.string.prescriptions
            INVOICES -> R.string.hint_invoice
            else -> R.string.certificates
        })
        setUpActivityToolBar(title)
        showLoader()
        disposableDocuments = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetDashboardNotificationHistoryList(SharedPreferenceManager.getUserId(this), true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        // documentOf is used both for this filter and for the lookup on tap, so
                        // the listed rows and the opened files agree.
                        val documents = response.body()?.activities.orEmpty().filter { documentOf(it, type) != null }
                        val list = findViewById<ListView>(R.id.listView)
                        // With no matching documents the list shows the empty text view instead.
                        list.emptyView = findViewById<TextView>(R.id.textViewEmpty)
                        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, documents.map {
                            "${AppAndroidUtils.getDateFromUTC(it.content?.appointment?.start_time)}  " +
                                AppAndroidUtils.getDoctorNameWithDr(it.content?.doctor?.name, it.content?.doctor?.specialization)
                        })
                        // The "!!" cannot fail, because every entry in documents passed the
                        // non-null filter. The position indexes the same list the labels were
                        // built from.
                        list.setOnItemClickListener { _, _, position, _ ->
                            startActivity(InvoicePrescriptionActivity.getIntent(this, documentOf(documents[position], type)!!, title))
                        }
                    }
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
        // Leaving the screen cancels a pending request so its callback cannot touch the list, and
        // it closes the loader.
        disposableDocuments?.dispose()
        dismissLoader()
    }
}
