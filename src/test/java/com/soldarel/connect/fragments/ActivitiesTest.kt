/*
 * Tests the activities timeline tab on the dashboard, the My Activities and My Documents screens,
 * and the consult-now call, against the test server. Before each test, the server's appointments
 * are replaced by an empty array, so the lists hold only what bookedAppointment adds along with
 * other seeded data such as a shared handout. bookedAppointment takes a signed time offset, where
 * negative values place the visit in the past. activitiesTab and confirm hold the steps the tests
 * repeat: switching tabs, laying out rows, and accepting a dialog.
 */
package com.soldarel.connect.fragments

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sendbird.calls.SendBirdCall
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.activity.InvoicePrescriptionActivity
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.activity.MyActivitiesActivity
import com.soldarel.connect.activity.MyDocumentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ActivitiesTest : ServerTest() {

    /** The timeline holds just the appointments each test books. */
    @Before
    fun withoutSeededAppointments() = server.data.add("appointments", com.google.gson.JsonArray())

    private fun activitiesTab(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_activities
        shadowOf(Looper.getMainLooper()).idle()
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so without
        // layOut the !! lookups below would fail.
        return main.findViewById<RecyclerView>(R.id.recyclerViewNotification).apply { layOut() }
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTimelineLikesFavouritesAndRemovesAHandout() {
        bookedAppointment(24 * 60)
        val list = activitiesTab(dashboard())
        // The booked appointment and one shared handout make two rows, with the handout second.
        assertEquals(2, list.adapter!!.itemCount)
        val handoutCard = list.findViewHolderForAdapterPosition(1)!!.itemView

        // Each checkbox click updates the first shared handout in the server's user record.
        handoutCard.findViewById<CheckBox>(R.id.checkboxLike).performClick()
        handoutCard.findViewById<CheckBox>(R.id.checkboxFavourite).performClick()
        val shared = server.userByMobile("9876543210")!!.getAsJsonArray("shared_handouts")[0].asJsonObject
        assertTrue(shared.get("is_liked").asBoolean)
        assertTrue(shared.get("is_favourite").asBoolean)

        list.layOut()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imageButtonDeleteCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Deleting asks for confirmation. Afterwards the list drops to one row and the handout's
        // id s-1 is recorded in the user's hidden_activities.
        confirm()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("s-1", server.userByMobile("9876543210")!!.getAsJsonArray("hidden_activities")[0].asString)
    }

    @Test
    fun aSharedHandoutOpensFromTheTimelineAndFromMyActivities() {
        val main = dashboard()
        activitiesTab(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardViewHandout).performClick()
        // The timeline and My Activities each pass their own URL for the handout in ARG_URL.
        assertEquals("https://soldarel.example/handouts/vaccines.pdf", shadowOf(main).nextStartedActivity.getStringExtra("ARG_URL"))

        val history = Robolectric.buildActivity(MyActivitiesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        history.findViewById<RecyclerView>(R.id.recyclerViewNotification).apply { layOut() }
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardViewHandout).performClick()
        assertEquals("https://soldarel.example/h/vaccines", shadowOf(history).nextStartedActivity.getStringExtra("ARG_URL"))
    }

    @Test
    fun consultNowShowsFromBeforeATeleConsultationUntilItsEnd() {
        bookedAppointment(10, purpose = "Tele-consultation")
        bookedAppointment(-24 * 60, purpose = "Tele-consultation")
        val list = activitiesTab(dashboard())
        fun consultNow(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.textViewConsultNow)
        // The consultation just ahead shows consult now and the one a day past does not, with the
        // upcoming one on the first row.
        assertTrue(consultNow(0).isShown)
        assertFalse(consultNow(1).isShown)
    }

    @Test
    fun anAppointmentIsCancelledAndItsPrescriptionOpens() {
        val appointment = bookedAppointment(24 * 60)
        val main = dashboard()
        val list = activitiesTab(main)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView

        card.findViewById<View>(R.id.tvPrescription).performClick()
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals(InvoicePrescriptionActivity::class.java.name, viewer.component?.className)
        // The viewer receives the appointment's file value in the MODEL extra.
        assertEquals(appointment.get("file").asString, viewer.getStringExtra("MODEL"))

        card.findViewById<View>(R.id.tvCancel).performClick()
        confirm()
        // The object bookedAppointment returned is read again after the dialog and now reads
        // cancelled, so it tracks the server's own record.
        assertEquals("cancelled", appointment.get("status").asString)
        // The cancelled appointment leaves the timeline, so one row remains.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun myActivitiesShowsTheWholeHistory() {
        bookedAppointment(-90 * 24 * 60)
        signIn()
        val history = Robolectric.buildActivity(MyActivitiesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The visit from ninety days ago appears in the full history, which shows two rows.
        assertEquals(2, history.findViewById<RecyclerView>(R.id.recyclerViewNotification).adapter!!.itemCount)

        // The timeline tab and My Activities, each left while still loading, and come back to.
        val tab = leftWhileLoading(Robolectric.buildActivity(MainActivity::class.java)) {
            it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_activities
        }
        // Only one row here against two in My Activities, so the old visit appears only in the
        // full history.
        assertEquals(1, tab.findViewById<RecyclerView>(R.id.recyclerViewNotification).adapter!!.itemCount)
        val returnedTo = leftWhileLoading(Robolectric.buildActivity(MyActivitiesActivity::class.java))
        assertEquals(2, returnedTo.findViewById<RecyclerView>(R.id.recyclerViewNotification).adapter!!.itemCount)
    }

    @Test
    fun myPrescriptionsListTheWholeHistoryAndOpenOne() {
        val visit = bookedAppointment(-90 * 24 * 60)
        val main = dashboard()
        // Item 2 starts MyDocumentsActivity, which is then built from the intent the dashboard
        // started.
        main.onItemSelected(2)
        val prescriptions = Robolectric.buildActivity(MyDocumentsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The first row is the past visit, and clicking it opens the viewer with that
        // appointment's file.
        shadowOf(prescriptions.findViewById<ListView>(R.id.listView)).performItemClick(0)
        val viewer = shadowOf(prescriptions).nextStartedActivity
        assertEquals(InvoicePrescriptionActivity::class.java.name, viewer.component?.className)
        assertEquals(visit.get("file").asString, viewer.getStringExtra("MODEL"))
    }

    @Test
    fun consultNowCallsTheDoctor() {
        bookedAppointment(10, purpose = "Tele-consultation")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = dashboard()
        // This uses the upcoming-appointments list on the home tab rather than the timeline.
        val upcoming = main.findViewById<RecyclerView>(R.id.rvUpcomingAppointment).apply { layOut() }
        upcoming.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.textViewConsultNow).performClick()
        confirm()

        // The callee id is the doctor's name and id joined by a space, and the call is voice-only.
        val call = SendBirdCall.dialledCalls.last()
        assertEquals("Meera Iyer d1", call.calleeId)
        assertEquals(false, call.isVideoCall)
    }
}
