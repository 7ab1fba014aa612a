/*
 * Shows one invoice or prescription file whose path and toolbar title arrive as intent extras. A
 * path containing ".pdf" hides the image area and shows an open button. Any other path is loaded
 * by Glide into the image view, and the download controls appear only once that load succeeds.
 * Both the download text and the open button run the same chain: a network check, a
 * storage-permission check, then DownloadFile, whose success callback opens the saved file. A
 * permission prompt's answer comes back through EasyPermissions to onPermissionsGranted, which
 * resumes the download.
 */
package com.soldarel.connect.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.custom.TouchImageView
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.file.DownloadFile
import com.soldarel.connect.util.file.FileOpen
import java.io.File
import pub.devrel.easypermissions.EasyPermissions

class InvoicePrescriptionActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Set once in onCreate and read by both the display branch and the download. Empty means
     * nothing is shown, and a download attempt only shows a toast.
     */
    private var filePath: String = ""
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_prescription)
        // Missing extras fall back to empty strings, so a launch that skips getIntent shows an
        // empty screen instead of crashing.
        filePath = intent.extras?.getString("MODEL") ?: ""
        title = intent.extras?.getString("MODEL_LIST") ?: ""
        setUpDataWithView()
    }

    private fun setUpDataWithView() {
        setUpActivityToolBar(title)

        if (filePath.isNotEmpty()) {
            // This is a case-sensitive substring test anywhere in the path. "x.pdf?v=1" takes the
            // PDF branch, while "x.PDF" goes to Glide as an image.
            if (filePath.contains(".pdf")) {
                findViewById<TouchImageView>(R.id.touchImageViewRecord).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<Button>(R.id.buttonOpenInvoice).visibility = View.VISIBLE
            } else {
                findViewById<TouchImageView>(R.id.touchImageViewRecord).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                findViewById<Button>(R.id.buttonOpenInvoice).visibility = View.GONE
                // Both disk and memory caching are turned off, so every visit fetches the image
                // again.
                Glide.with(this)
                        .load(filePath)
                        .fitCenter()
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .listener(object : RequestListener<Drawable> {
                            // Returning false lets Glide still put the drawable into the target.
                            // The listener only adjusts the surrounding views.
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                findViewById<View>(R.id.view).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.textViewDownload).visibility = View.VISIBLE
                                return false
                            }

                            // On failure the download controls are hidden as well. A broken image
                            // therefore offers no download, and the progress bar does not spin
                            // forever.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                findViewById<View>(R.id.view).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                                findViewById<TextView>(R.id.textViewDownload).visibility = View.GONE
                                return false
                            }
                        })
                        .into(findViewById<TouchImageView>(R.id.touchImageViewRecord))
            }
        }

        // Within this class, only onResourceReady makes this text visible, so it is reachable only
        // after a successful image load.
        findViewById<TextView>(R.id.textViewDownload).setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
                checkStoragePermissionAndDownload()
            } else {
                showNoInternetDialog()
            }
        }

        // The nullable lookup with a safe call means a layout without this button just skips the
        // listener.
        findViewById<Button?>(R.id.buttonOpenInvoice)?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
                checkStoragePermissionAndDownload()
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Request code 112 is passed along, but onPermissionsGranted ignores it and always downloads.
     */
    private fun checkStoragePermissionAndDownload() {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            downloadFileFromServer()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.msg_runtime_permission),
                112, *perms)
        }
    }

    private fun downloadFileFromServer() {
        // isBlank also rejects paths that contain only whitespace, which isEmpty in
        // setUpDataWithView would let through.
        if (!filePath.isBlank()) {
            try {
                // The listener only handles success, so a failed download gives this screen no
                // feedback.
                DownloadFile(this, object : DownloadFile.IpdfDownloadListener {
                    override fun onPdfDownloadSuccess(file: File) {
                        // Only the success callback is implemented; the file is opened once it has
                        // been saved. A device with no viewer for it is told so.
                        try {
                            FileOpen.openFile(this@InvoicePrescriptionActivity, file)
                        } catch (e: ActivityNotFoundException) {
                            showToast(getString(R.string.cannot_open_this_file))
                        }
                    }
                }).execute(filePath)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            showToast(getString(R.string.no_data_available))
        }
    }

    /**
     * This is reached after the system prompt, by way of the forwarding in
     * onRequestPermissionsResult. It resumes the download the tap started.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        downloadFileFromServer()
    }

    /**
     * A denial changes nothing on screen. Tapping again goes back through
     * checkStoragePermissionAndDownload and asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Without this forwarding, EasyPermissions never calls onPermissionsGranted or
     * onPermissionsDenied, so a granted permission would not start the download.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, so the exit animation applies
        // to the closing transition.
        startBackAnimation(this)
    }

    companion object {
        /**
         * The keys "MODEL" and "MODEL_LIST" must match the ones read in onCreate. Renaming either
         * side alone drops the path or title to an empty string.
         */
        fun getIntent(activity: Activity?, filePath: String, title: String): Intent {
            val intent = Intent(activity, InvoicePrescriptionActivity::class.java)
            intent.putExtra("MODEL", filePath)
            intent.putExtra("MODEL_LIST", title)
            return intent
        }
    }
}
