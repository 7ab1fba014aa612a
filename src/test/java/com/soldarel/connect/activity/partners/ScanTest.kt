package com.soldarel.connect.activity.partners

import android.os.Looper
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.activity.scan.ScannedBarcodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ScanTest : ServerTest() {

    /** Hands the scanner's processor what the detector would read off a camera frame, on the camera's thread. */
    private fun scan(value: String?): ScannedBarcodeActivity {
        signIn()
        val scanner = Robolectric.buildActivity(ScannedBarcodeActivity::class.java).setup().get()
        val detector = scanner.javaClass.getDeclaredField("barcodeDetector").apply { isAccessible = true }.get(scanner) as Detector<*>
        val field = generateSequence<Class<*>>(detector.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { Detector.Processor::class.java.isAssignableFrom(it.type) }
        @Suppress("UNCHECKED_CAST")
        val processor = field.apply { isAccessible = true }.get(detector) as Detector.Processor<Barcode>
        val barcodes = SparseArray<Barcode>().apply { if (value != null) put(0, Barcode().apply { rawValue = value }) }
        var failure: Throwable? = null
        Thread { processor.receiveDetections(Detector.Detections(barcodes, Frame.Metadata(), true)) }.apply {
            setUncaughtExceptionHandler { _, e -> failure = e }
            start()
            join()
        }
        assertNull(failure)
        shadowOf(Looper.getMainLooper()).idle()
        return scanner
    }

    @Test
    fun aPartnersCodeOpensTheirBillAndAnyOtherCodeIsRefused() {
        val partner = shadowOf(scan("501")).nextStartedActivity
        assertEquals(PartnersDetailsActivity::class.java.name, partner.component?.className)
        assertEquals(501, partner.getIntExtra("resource_id", 0))
        assertEquals("ONLINE", partner.getStringExtra("type"))

        val other = scan("hello")
        assertNull(shadowOf(other).nextStartedActivity)
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFrameWithoutACodeIsToldOnTheScreen() {
        ShadowToast.reset()
        val scanner = scan(null)
        assertNull(shadowOf(scanner).nextStartedActivity)
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anInternalPartnersCodeAsksHowTheBillIsPaid() {
        val scanner = scan("502")
        val choose = Robolectric.buildActivity(PayBillTypeActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        choose.findViewById<android.view.View>(R.id.buttonPayCash).performClick()
        val bill = shadowOf(choose).nextStartedActivity
        assertEquals(502, bill.getIntExtra("resource_id", 0))
        assertEquals("OFFLINE", bill.getStringExtra("type"))
    }
}
