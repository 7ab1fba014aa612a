/*
 * Shows the result of a payment from intent extras, filling either the success panel or the
 * failure panel. The choice is made by RESULT_TYPE. onCreate calls initView, which reads the
 * extras, picks initSuccessData or initFailData, and wires the back and share buttons. For OFFLINE
 * it then hides the note and transaction-id rows. Sharing captures the whole window into
 * MediaStore and offers it through a chooser. Every back path replaces the task with the
 * dashboard.
 */
package com.soldarel.connect.activity.payment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.soldarel.connect.R
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.util.extension.AppDetailsExtension

class PaymentResultActivity : BaseActivity() {

    private var type: String? = null
    private var resultType: String? = null
    private var transactionId: String? = null
    /**
     * Stays 0f when the total_bill extra is missing, so the amount then shows as zero.
     */
    private var payableAmount = 0f
    /**
     * Only read for PAYMENT_SUCCESS; in every other case it stays 0f.
     */
    private var cashBack = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_result)
        initView()
    }

    private fun initView() {
        type = intent.getStringExtra("type")
        resultType = intent.getStringExtra("RESULT_TYPE")
        transactionId = intent.getStringExtra("transaction_id")
        payableAmount = intent.getFloatExtra("total_bill", 0f)
        // Any other or missing RESULT_TYPE runs neither init method, so both panels keep the
        // visibility the layout gives them.
        when (resultType) {
            "PAYMENT_SUCCESS" -> {
                cashBack = intent.getFloatExtra("cash_back", 0f)
                initSuccessData()
            }
            "PAYMENT_FAIL" -> {
                initFailData()
            }
        }

        findViewById<ImageView>(R.id.ivSuccessBack)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.ivSuccessShare)?.setOnClickListener {
            val llSuccess = findViewById<LinearLayout>(R.id.llSuccess)
            shareScreenShot(llSuccess)
        }

        findViewById<ImageView>(R.id.ivFailBack)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.tvFailShare)?.setOnClickListener {
            val llFail = findViewById<LinearLayout>(R.id.llFail)
            shareScreenShot(llFail)
        }

        // This runs after the init methods, so it overrides them: a transaction id that
        // initSuccessData made visible is hidden again for OFFLINE.
        if (type == "OFFLINE") {
            findViewById<TextView>(R.id.tvNote).visibility = View.GONE
            findViewById<TextView>(R.id.tvDontWorry).visibility = View.GONE
            findViewById<TextView>(R.id.tvSuccessTransactionId).visibility = View.GONE
            findViewById<TextView>(R.id.tvFailTransactionId).visibility = View.GONE
            findViewById<TextView>(R.id.tvCashbackLabel)?.text = getString(R.string.credit_point_received)
        }
    }

    private fun initSuccessData() {
        findViewById<TextView>(R.id.tvSuccessAmount)?.text = "${getString(R.string.hint_rupee)} ${
            AppDetailsExtension.roundTwoDecimal(payableAmount)
        }"
        // A zero or negative cash back hides the row instead of showing "0"; for example, 0f with
        // no cash_back extra takes the else branch.
        if (cashBack > 0) {
            findViewById<TextView>(R.id.tvSuccessCashback)?.text = "${getString(R.string.hint_rupee)} ${
                AppDetailsExtension.roundTwoDecimal(cashBack)
            }"
            findViewById<TextView>(R.id.tvSuccessCashback)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSuccessCashback)?.visibility = View.GONE
        }
        // Covers both a missing transaction_id extra and an empty one.
        if (transactionId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvSuccessTransactionId).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvSuccessTransactionId)?.text = "${getString(R.string.transaction_id)} - $transactionId"
            findViewById<TextView>(R.id.tvSuccessTransactionId).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.llSuccess).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llFail).visibility = View.GONE
    }

    private fun initFailData() {
        findViewById<TextView>(R.id.tvFailAmount)?.text = "${getString(R.string.hint_rupee)} ${
            AppDetailsExtension.roundTwoDecimal(payableAmount)
        }"
        if (transactionId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvFailTransactionId).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvFailTransactionId)?.text = "${getString(R.string.transaction_id)} - $transactionId"
            findViewById<TextView>(R.id.tvFailTransactionId).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.llSuccess).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llFail).visibility = View.VISIBLE
    }

    private fun openDashboardActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task leaves the dashboard as the only activity, so the payment screens
        // can't be reached again with back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        startFwdAnimation(this)
    }

    private fun shareScreenShot(view: View) {
        // rootView is the whole window, so the image is the full screen, whichever panel was
        // passed.
        val rootView = view.rootView
        rootView.isDrawingCacheEnabled = true
        // The bitmap is copied before the next line turns the cache off.
        val bitmap = Bitmap.createBitmap(rootView.drawingCache)
        rootView.isDrawingCacheEnabled = false
        // Returns the new image's URI as a string, or null if saving failed; in that case nothing
        // is shared.
        val bitmapPath = MediaStore.Images.Media.insertImage(
            contentResolver, bitmap, "payment", "share payment")
        if (!bitmapPath.isNullOrEmpty()) {
            val uri = Uri.parse(bitmapPath)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "Share"))
        }
    }

    /**
     * Back never just finishes this screen; it always goes through openDashboardActivity.
     */
    override fun onBackPressed() {
        openDashboardActivity()
    }
}
