/*
 * Shows the payer's name and bill from intent extras, then sends the code typed in, with the
 * transaction id, to confirmCashPayment. A success opens PaymentResultActivity with the offline
 * type, a success result, the cashback, the server's transaction id and the bill. That activity
 * replaces the whole task, so back does not return here. Invalid codes and other API errors come
 * back as a snackbar, a 401 goes to handleAuthorizationFailed, and thrown errors open a dialog.
 * There is no getIntent, so callers set "name", "total_bill" and "transaction_id" themselves.
 */
package com.soldarel.connect.activity.payment

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A bill paid in cash: the partner reads out the code the server sent for the transaction, and
 * the points are credited once the server accepts it.
 */
class PayCashOtpVerifyActivity : BaseActivity() {

    private var disposableConfirm: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_cash_otp_verify)
        setUpActivityToolBar(getString(R.string.verify_payment))
        // A missing bill gives 0f, which is also what is passed on to the result screen.
        val totalBill = intent.getFloatExtra("total_bill", 0f)
        findViewById<TextView>(R.id.textViewName).text = intent.getStringExtra("name")
        // The float prints in Kotlin form, so 250f shows as "250.0" after the rupee sign.
        findViewById<TextView>(R.id.textViewAmount).text = "${getString(R.string.hint_rupee)} $totalBill"
        findViewById<TextView>(R.id.buttonVerifyOtp).setOnClickListener {
            val code = findViewById<EditText>(R.id.editTextOtp).text.toString().trim()
            // An empty code is refused locally with a snackbar, and no request is sent.
            if (code.isEmpty()) showSnackBar(getString(R.string.error_otp_number)) else confirm(code, totalBill)
        }
    }

    private fun confirm(code: String, totalBill: Float) {
        showLoader()
        // A missing transaction id is sent as an empty string.
        disposableConfirm = RetrofitApiClient.createService(ApiInterface::class.java)
            .confirmCashPayment(intent.getStringExtra("transaction_id") ?: "", code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        // NEW_TASK with CLEAR_TASK removes this screen and everything under it.
                        // Cashback falls back to 0f when the body or its data is null.
                        startActivity(Intent(this, PaymentResultActivity::class.java)
                            .putExtra("type", "OFFLINE")
                            .putExtra("RESULT_TYPE", "PAYMENT_SUCCESS")
                            .putExtra("cash_back", response.body()?.data?.cashback ?: 0f)
                            .putExtra("transaction_id", response.body()?.data?.ecommTxnId)
                            .putExtra("total_bill", totalBill)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        startFwdAnimation(this)
                    }
                    // Any other failed response shows its parsed message in a snackbar, so the
                    // user can correct the code and try again.
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showSnackBar(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    /**
     * Disposing stops a late confirmation from opening the result screen after the user has left.
     */
    override fun onStop() {
        super.onStop()
        disposableConfirm?.dispose()
        dismissLoader()
    }
}
