/*
 * Tests what the barcode scanner does with the codes its detector reports, without a camera. scan
 * reaches into the activity's private barcodeDetector and finds the detector's processor field by
 * its type. It then feeds that processor a list of Barcodes on a separate thread, as camera frames
 * would arrive. Any exception on that thread is captured and fails the test. The main looper is
 * then idled, so work posted back from the thread runs before the tests check for a started screen
 * or a toast.
 */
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
    private fun scan(vararg values: String, frames: Int = 1): ScannedBarcodeActivity {
        signIn()
        val scanner = Robolectric.buildActivity(ScannedBarcodeActivity::class.java).setup().get()
        val detector = scanner.javaClass.getDeclaredField("barcodeDetector").apply { isAccessible = true }.get(scanner) as Detector<*>
        // Searches the detector's class and each superclass in turn, and takes the first declared
        // field whose type is a Detector.Processor, whatever its name.
        val field = generateSequence<Class<*>>(detector.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { Detector.Processor::class.java.isAssignableFrom(it.type) }
        @Suppress("UNCHECKED_CAST")
        val processor = field.apply { isAccessible = true }.get(detector) as Detector.Processor<Barcode>
        // Each value becomes a Barcode with only rawValue set, keyed by its index; with no values
        // the array is empty, like a frame where nothing was found.
        val barcodes = SparseArray<Barcode>().apply { values.forEachIndexed { i, value -> put(i, Barcode().apply { rawValue = value }) } }
        var failure: Throwable? = null
        // The same detections, with blank frame metadata and the ready flag true, are delivered
        // frames times in a row.
        Thread { repeat(frames) { processor.receiveDetections(Detector.Detections(barcodes, Frame.Metadata(), true)) } }.apply {
            // An exception on a thread other than the test's would not fail the test by itself, so
            // it is stored and checked with assertNull below.
            setUncaughtExceptionHandler { _, e -> failure = e }
            start()
            // join waits until every frame has been processed before the looper is idled.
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
        // A partner's code opens the bill screen for that resource id, with type ONLINE.
        assertEquals(501, partner.getIntExtra("resource_id", 0))
        assertEquals("ONLINE", partner.getStringExtra("type"))

        // A word, a twenty-digit number and an empty value are each refused with a toast;
        // resetting before each scan keeps the toast being checked from an earlier scan.
        listOf("hello", "98765432109876543210", "").forEach {
            ShadowToast.reset()
            val other = scan(it)
            assertNull(shadowOf(other).nextStartedActivity)
            assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast())
        }

        // Frames read before the camera stops look the partner up once.
        val twice = scan("501", frames = 2)
        assertEquals(PartnersDetailsActivity::class.java.name, shadowOf(twice).nextStartedActivity.component?.className)
        // The second nextStartedActivity is null, so the second frame did not start another
        // lookup.
        assertNull(shadowOf(twice).nextStartedActivity)
    }

    @Test
    fun aFrameWithoutACodeShowsNothingAndOneWithSeveralIsRefused() {
        ShadowToast.reset()
        // An empty frame is ignored entirely: no screen and no toast.
        val scanner = scan()
        assertNull(shadowOf(scanner).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Two codes in one frame are refused even though one of them is valid.
        val several = scan("501", "502")
        assertNull(shadowOf(several).nextStartedActivity)
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anInternalPartnersCodeAsksHowTheBillIsPaid() {
        val scanner = scan("502")
        // Code 502 first leads to the screen that chooses how to pay, built here from the intent
        // the scanner started.
        val choose = Robolectric.buildActivity(PayBillTypeActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        choose.findViewById<android.view.View>(R.id.buttonPayCash).performClick()
        // Choosing cash passes the same resource id on, with type OFFLINE.
        val bill = shadowOf(choose).nextStartedActivity
        assertEquals(502, bill.getIntExtra("resource_id", 0))
        assertEquals("OFFLINE", bill.getStringExtra("type"))
    }
}
