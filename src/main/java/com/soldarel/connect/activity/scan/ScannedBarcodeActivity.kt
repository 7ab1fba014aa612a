package com.soldarel.connect.activity.scan

import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.soldarel.connect.R
import com.soldarel.connect.activity.partners.PartnersDetailsActivity
import com.soldarel.connect.activity.partners.PayBillTypeActivity
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.extension.AppDetailsExtension
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * Scans a QR code whose value must be a numeric partner id, looks the partner up, then opens the
 * pay-bill screen or the partner details.
 */
class ScannedBarcodeActivity : BaseActivity() {

    private var disposablePartners: Disposable? = null

    private lateinit var barcodeDetector: BarcodeDetector
    private lateinit var cameraSource: CameraSource

    private var scannedValue = ""

    /**
     * Field list sent with the partner lookup; "is_internal" drives which screen opens next.
     */
    private var fields = "id,is_internal"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_barcode)
        initToolbar()
        setupControls()
    }

    private fun setupControls() {
        barcodeDetector = BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build()

        // The size is a request; the camera uses the closest size it supports.
        cameraSource = CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build()

        findViewById<SurfaceView>(R.id.cameraSurfaceView).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // A failed start is only logged, so the preview stays blank with no message.
                try {
                    cameraSource.start(holder)
                } catch (ie: IOException) {
                    ie.printStackTrace()
                }

            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                try {
                    cameraSource.start(holder)
                } catch (ie: IOException) {
                    ie.printStackTrace()
                }

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource.stop()
            }
        })

        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {
                Toast.makeText(applicationContext, "Scanner has been closed", Toast.LENGTH_SHORT).show()
            }

            // Several codes in a frame show the invalid-code toast; a frame with none shows
            // nothing. Detections arrive on the camera's frame thread.
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems
                if (barcodes.size() == 1) {
                    val value = barcodes.valueAt(0).rawValue

                    // UI work and the network call must start on the main thread. Frames queued
                    // before the camera stopped are dropped once a lookup has started.
                    runOnUiThread {
                        if (disposablePartners != null) return@runOnUiThread
                        scannedValue = value
                        if (isNumeric(scannedValue)) {
                            // when scan value is partner id and this is correct then stop scanning
                            cameraSource.stop()
                            getPartnerDetails()
                        } else {
                            invalidQRCode()
                        }
                    }

                } else if (barcodes.size() > 1) {
                    runOnUiThread { invalidQRCode() }
                }
            }
        })
    }

    private fun getPartnerDetails() {
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // the UI calls below are safe to make there.
        disposablePartners = RetrofitApiClient.createService(ApiInterface::class.java)
                .postPartnersOffer(scannedValue.toInt(), AppDetailsExtension.getAppId(this),
                        1, fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        val data = response.body()
                        // A missing body or missing offers opens partner details in ONLINE mode,
                        // the same as a non-internal partner.
                        if (data?.offers != null && data.offers!!.isInternal) {
                            startActivity(PayBillTypeActivity
                                    .getIntent(this, scannedValue.toInt()))
                        } else {
                            startActivity(PartnersDetailsActivity
                                    .getIntent(this, scannedValue.toInt(), "ONLINE"))
                        }
                    } else if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                },
                        {
                            // The camera was stopped before the request and stays stopped after
                            // any outcome. A network error also disables the pay button.
                            showErrorDialog()
                            findViewById<AppCompatButton>(R.id.buttonPay).isEnabled = false
                        }
                )
    }

    private fun invalidQRCode() {
        Toast.makeText(this, "Invalid QR code", Toast.LENGTH_SHORT).show()
    }

    // below method to check that particular string value is number or string
    // if string is number then this method will return true otherwise false
    private fun isNumeric(toCheck: String): Boolean {
        // isDigit accepts any Unicode decimal digit, but no sign, space or decimal point; the
        // value must also be a partner id that fits an Int, so no empty or overlong code passes.
        return toCheck.all { Character.isDigit(it) } && toCheck.toIntOrNull() != null
    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.toolbarTitle)?.text = getString(R.string.scan_partner_qr_code)
        findViewById<LinearLayout>(R.id.llBack)?.setOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera and its detector are released here, and a lookup still running dropped.
        cameraSource.release()
        disposablePartners?.dispose()
    }
}
