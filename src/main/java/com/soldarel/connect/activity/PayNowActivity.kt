package com.soldarel.connect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.R

/**
 * The clinic's payment link for a consultation, in a web view under the given title. Closing it
 * answers RESULT_OK so the caller reloads the appointment's payment state.
 */
class PayNowActivity : BaseActivity() {

    companion object {
        private const val ARG_PAYMENT_URL = "ARG_PAYMENT_URL"
        private const val ARG_TITLE = "ARG_TITLE"

        fun getIntent(context: Context, paymentUrl: String, activityTitle: String): Intent =
            Intent(context, PayNowActivity::class.java)
                .putExtra(ARG_PAYMENT_URL, paymentUrl)
                .putExtra(ARG_TITLE, activityTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_view)
        setUpActivityToolBar(intent.getStringExtra(ARG_TITLE) ?: "")
        findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(intent.getStringExtra(ARG_PAYMENT_URL) ?: "")
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
