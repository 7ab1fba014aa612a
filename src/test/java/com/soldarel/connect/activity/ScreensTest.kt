/*
 * Drives secondary screens under Robolectric against the test server that ServerTest provides.
 * Each test builds its activity from the intent made by that activity's own getIntent factory.
 * Where data loads, the test idles the main looper before it reads any views. The clinic,
 * consultation and prescription tests call signIn first; the payment, handout and family-details
 * tests do not. Results are read back from the views, from the started-intent queue, from toasts,
 * and from the server's user record.
 */
package com.soldarel.connect.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.SharedPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ScreensTest : ServerTest() {

    /**
     * A getter, so every use builds a fresh MainActivity that is never set up; it serves only as
     * the Context the getIntent factories take.
     */
    private val host get() = Robolectric.buildActivity(MainActivity::class.java).get()

    @Test
    fun theClinicProfileShowsContactsPicturesAndTestimonials() {
        signIn()
        val profile = Robolectric.buildActivity(ClinicProfileActivity::class.java, ClinicProfileActivity.getIntent(host,
            GetClinicListResponse(id = "c1", name = "Soldarel Family Clinic", landline = "0801234567", email = "clinic@soldarel.example"),
            ChildDoctor("d1", "Meera Iyer"))).setup().get()
        // Runs the tasks queued on the main looper, so the clinic name and both lists hold the
        // loaded data before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Soldarel Family Clinic", profile.findViewById<TextView>(R.id.textViewClinicName).text.toString())
        // The expected counts are what the test server returns for clinic c1 and doctor d1: two
        // trending entries and one testimonial.
        assertEquals(2, profile.findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending).adapter!!.itemCount)
        assertEquals(1, profile.findViewById<RecyclerView>(R.id.recyclerViewPatientTestimonials).adapter!!.itemCount)

        // Left while the doctor's details were still loading, and come back to.
        val returnedTo = leftWhileLoading(Robolectric.buildActivity(ClinicProfileActivity::class.java,
            ClinicProfileActivity.getIntent(host, GetClinicListResponse(id = "c1"), ChildDoctor("d1", "Meera Iyer"))))
        // This intent's clinic carries only its id, yet after returning the scroll view is shown
        // and the trending list filled, so the load still completes once the screen is back.
        assertTrue(returnedTo.findViewById<View>(R.id.scrollView).isShown)
        assertEquals(2, returnedTo.findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending).adapter!!.itemCount)
    }

    @Test
    fun aTeleConsultationAsksForConsentOnceAndRecordsIt() {
        signIn()
        val screen = Robolectric.buildActivity(BuyOnlineConsultationActivity::class.java, BuyOnlineConsultationActivity.getIntent(host,
            GetClinicListResponse(id = "c1", name = "Soldarel Family Clinic"), ChildDoctor("d1", "Meera Iyer"),
            Children(id = "102", name = "Arjun Rao"), "Tele-consultation", "Jan 04, 2027")).setup()
        // The process is killed while consent is asked, and the screen restored.
        com.soldarel.connect.fragments.ConsentFragment.mDoctorId = null
        // Static fields do not survive a killed process, so the field is nulled by hand before
        // recreate; the restored dialog must get the doctor id some other way for the agree click
        // to record consent.
        val buy = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by its tag in the recreated activity; the !! fails the test if the
        // restored screen did not show it again.
        val consent = buy.supportFragmentManager.findFragmentByTag("consent_dialog")!!
        consent.requireView().findViewById<View>(R.id.buttonAgree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Agreeing must land in two places: the server's user record and the user info kept in
        // SharedPreferenceManager.
        assertEquals(true, server.userByMobile("9876543210")!!.get("consent_form_agree").asBoolean)
        assertEquals(true, SharedPreferenceManager.getUserInfo(app).consent_form_agree)

        // Once consent is recorded, choosing a time opens the slot picker, and this
        // tele-consultation reaches it as the ONLINE appointment type.
        buy.findViewById<View>(R.id.buttonChooseTime).performClick()
        val slots = shadowOf(buy).nextStartedActivity
        assertEquals(AppointmentTimeSlotActivity::class.java.name, slots.component?.className)
        assertEquals("ONLINE", slots.getStringExtra("ARG_APPOINTMENT_TYPE"))
    }

    @Test
    fun aPaymentPageAnswersOkWhenClosed() {
        val pay = Robolectric.buildActivity(PayNowActivity::class.java,
            PayNowActivity.getIntent(host, "https://pay.soldarel.example/1", "Consultation Payment")).setup().get()
        // Both the toolbar title and the loaded URL come straight from the intent's arguments.
        assertEquals("Consultation Payment", pay.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertEquals("https://pay.soldarel.example/1", shadowOf(pay.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Closing the page with back yields RESULT_OK, not a cancelled result.
        pay.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
    }

    @Test
    fun aHandoutOpensInAWebViewAndAPdfInTheViewer() {
        // The last argument picks the mode: with link, the URL loads in the screen's own web view.
        val page = Robolectric.buildActivity(CustomViewActivity::class.java,
            CustomViewActivity.getIntent(host, "https://soldarel.example/handouts/eating", "Healthy eating", "link")).setup().get()
        assertEquals("https://soldarel.example/handouts/eating", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        val pdf = Robolectric.buildActivity(CustomViewActivity::class.java,
            CustomViewActivity.getIntent(host, "https://soldarel.example/handouts/vaccines.pdf", "Vaccines", "pdf")).setup().get()
        // With pdf, the screen hands the URL to another app as an application/pdf intent and
        // finishes itself instead of showing it.
        assertEquals("application/pdf", shadowOf(pdf).nextStartedActivity.type)
        assertTrue(pdf.isFinishing)
    }

    @Test
    fun aPrescriptionWithNoViewerOnTheDeviceIsToldNotCrashed() {
        signIn()
        // The file is placed on the test server under the name the viewer's URL ends with, and its
        // bytes begin with a PDF header.
        server.uploads["1-prescription.pdf"] = "%PDF-1.4 prescription".toByteArray()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // checkActivities(true) makes starting an activity that nothing on the device handles
        // throw, as on a phone with no PDF viewer; the screen must catch this and show a toast.
        shadowOf(app).checkActivities(true)
        val viewer = Robolectric.buildActivity(InvoicePrescriptionActivity::class.java,
            InvoicePrescriptionActivity.getIntent(host, "${server.url}uploads/1-prescription.pdf", "Prescriptions")).setup().get()
        viewer.findViewById<View>(R.id.buttonOpenInvoice).performClick()
        // The download finishes off the main thread, so the loop sleeps in real time until a toast
        // appears, about two seconds at most (100 rounds of 20 ms), while also idling the looper
        // 10 ms each round.
        repeat(100) {
            if (ShadowToast.getTextOfLatestToast() == null) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertEquals(viewer.getString(R.string.cannot_open_this_file), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFamilyMembersDetailsAreShown() {
        val details = Robolectric.buildActivity(PatientDetailsActivity::class.java, PatientDetailsActivity.getIntent(host, 1, 0,
            Children(id = "102", name = "Arjun Rao", gender = "Male", relation = "Son",
                assigned_child_doctors = arrayListOf(ChildDoctor("d1", "Meera Iyer", specialization = "Paediatrician"))))).setup().get()
        val text = details.findViewById<TextView>(R.id.textViewDetails).text.toString()
        // Passing the text as the message prints the whole details text when either phrase is
        // missing.
        assertTrue(text, text.contains("Relation: Son") && text.contains("Dr. Meera Iyer"))
    }
}
