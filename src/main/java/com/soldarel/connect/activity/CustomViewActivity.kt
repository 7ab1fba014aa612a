/*
 * Opens a URL under a title. A PDF, known by its type extra or file ending, is handed to another
 * app and this screen closes. Anything else, or a PDF no app can open, loads in the web view,
 * whose history the back button walks first.
 */
package com.soldarel.connect.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity

/** A handout or page under its title: in a web view, or, for a PDF, in the device's PDF viewer. */
class CustomViewActivity : BaseActivity() {

    companion object {
        private const val ARG_URL = "ARG_URL"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_TYPE = "ARG_TYPE"

        fun getIntent(context: Context?, url: String?, title: String, type: String = ""): Intent =
            Intent(context, CustomViewActivity::class.java)
                .putExtra(ARG_URL, url)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_TYPE, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_view)
        setUpActivityToolBar(intent.getStringExtra(ARG_TITLE) ?: "")
        val url = intent.getStringExtra(ARG_URL) ?: ""
        // The type matches "pdf" in any case, and a missing type is simply false; a URL ending in
        // ".PDF" also counts.
        val isPdf = intent.getStringExtra(ARG_TYPE).equals("pdf", ignoreCase = true) || url.endsWith(".pdf", ignoreCase = true)
        // Finishing after a successful hand-off keeps back from landing on a blank screen.
        if (isPdf && openInViewer(url)) {
            finish()
            return
        }
        findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            loadUrl(url)
        }
    }

    /**
     * Returns false, after a toast, when no installed app handles PDFs, so onCreate falls back to
     * the web view.
     */
    private fun openInViewer(url: String): Boolean = try {
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"))
        true
    } catch (e: ActivityNotFoundException) {
        showToast(getString(R.string.no_pdf_viewer))
        false
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)
        // Back steps through pages visited in the web view before leaving the screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
