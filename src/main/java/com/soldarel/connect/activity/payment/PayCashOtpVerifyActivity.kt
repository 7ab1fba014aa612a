package com.soldarel.connect.activity.payment

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.util.AppConstanst

/**
 * A cash bill: the partner reads out the code the server sent with the transaction, and the
 * points are credited once the user enters it.
 */
class PayCashOtpVerifyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_cash_otp_verify)
        setUpActivityToolBar(getString(R.string.verify_payment))
        val totalBill = intent.getFloatExtra("total_bill", 0f)
        findViewById<TextView>(R.id.textViewName).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.textViewAmount).text = "${getString(R.string.hint_rupee)} $totalBill"
        findViewById<TextView>(R.id.buttonVerifyOtp).setOnClickListener {
            val code = findViewById<EditText>(R.id.editTextOtp).text.toString().trim()
            if (code.isEmpty() || code != intent.getStringExtra(AppConstanst.OTP)) {
                showSnackBar(getString(R.string.hint_invaild_otp))
                return@setOnClickListener
            }
            startActivity(Intent(this, PaymentResultActivity::class.java)
                .putExtra("type", "OFFLINE")
                .putExtra("RESULT_TYPE", "PAYMENT_SUCCESS")
                .putExtra("cash_back", intent.getFloatExtra(AppConstanst.CASHBACK_POINTS, 0f))
                .putExtra("transaction_id", intent.getStringExtra("transaction_id"))
                .putExtra("total_bill", totalBill)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            startFwdAnimation(this)
        }
    }
}
