/*
 * Drives booking through its screens against the clinic server: free slots for a day, paying at
 * the clinic, paying now through checkout, and moving an existing appointment. slotScreen opens
 * the slot list for a child and doctor, preview clicks on to the preview screen, and each test
 * then checks the appointment records the server holds.
 */
package com.soldarel.connect.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.str
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class BookingTest : ServerTest() {

    /** A Monday at least two days ahead, in the clinic's time zone. */
    private val monday: LocalDate = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(2).let { d ->
        d.plusDays(((DayOfWeek.MONDAY.value - d.dayOfWeek.value + 7) % 7).toLong())
    }

    @After
    fun unpaid() {
        // Clears the checkout answer a test set, so the next test starts with none; with none,
        // paying now leaves the appointment payment_pending.
        Checkout.checkoutAnswer = null
    }

    private fun slotScreen(date: LocalDate, movedAppointmentId: String = ""): AppointmentTimeSlotActivity {
        signIn()
        // Moving an appointment comes from the timeline, which knows nothing of the clinic's payment rules.
        val clinic = if (movedAppointmentId.isNotEmpty()) GetClinicListResponse() else GetClinicListResponse(id = "c1",
            name = "Soldarel Family Clinic", pay_now = true, pay_at_clinic = true, minimum_amt_to_pay_before_appt = 200f)
        // The MainActivity is built but never set up; it serves only as the context for the
        // intent. The date uses the same MMM dd, yyyy US pattern that the app's date helper
        // parses.
        val intent = AppointmentTimeSlotActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(),
            ChildDoctor("d1", "Meera Iyer"), "102", "Arjun Rao", date.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)),
            "c1", "OFFLINE", "", "Morning", "Soldarel Family Clinic", movedAppointmentId.isNotEmpty(), clinic,
            selectedAppointmentId = movedAppointmentId)
        return Robolectric.buildActivity(AppointmentTimeSlotActivity::class.java, intent).setup().get()
    }

    private fun slots(screen: AppointmentTimeSlotActivity) = screen.findViewById<RecyclerView>(R.id.recyclerViewTimeSlots).apply { layOut() }

    @Test
    fun theFreeSlotsAreTheSessionLessTheBookedOnes() {
        assertEquals(12, slots(slotScreen(monday)).adapter!!.itemCount)

        val nine = monday.atTime(9, 0).atZone(ZoneId.of("Asia/Kolkata")).toInstant()
        // Only the start time is moved, to 9:00 Monday in Kolkata; that booking takes one slot out
        // of the day's list.
        bookedAppointment(0).addProperty("start_time", server.utc(nine))
        val screen = slotScreen(monday)
        assertEquals(11, slots(screen).adapter!!.itemCount)

        val sunday = slotScreen(monday.minusDays(1))
        // The day before the Monday is a Sunday, which has no slots; the screen then offers the
        // next available slot instead.
        assertEquals(0, slots(sunday).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sunday.findViewById<View>(R.id.buttonAvailableNextSlot).visibility)
    }

    /** Picks the first free slot and goes on through the purpose of visit to the preview. */
    private fun preview(movedAppointmentId: String = ""): AppointmentPreviewActivity {
        val screen = slotScreen(monday, movedAppointmentId)
        slots(screen).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.findViewById<View>(R.id.buttonNext).performClick()
        // Each next screen is built from the intent the previous one started, so the extras are
        // passed on exactly as the app sets them.
        val pov = Robolectric.buildActivity(AppointmentPOVActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        pov.findViewById<View>(R.id.buttonNext).performClick()
        val toPreview: Intent = shadowOf(pov).nextStartedActivity
        return Robolectric.buildActivity(AppointmentPreviewActivity::class.java, toPreview).setup().get()
    }

    private fun firstSlotStart() = monday.atTime(9, 0).atZone(ZoneId.of("Asia/Kolkata")).toInstant()

    @Test
    fun payingAtTheClinicBooksTheChosenSlot() {
        val preview = preview()
        preview.findViewById<Button>(R.id.buttonPayAtClinic).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val booked = server.list("appointments").last()
        assertEquals("booked", booked.str("status"))
        assertEquals(server.utc(firstSlotStart()), booked.str("start_time"))
        assertEquals("102", booked.str("child_id"))
        // When left untouched, the purpose screen submits Consultation.
        assertEquals("Consultation", booked.str("purpose_of_visit"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun payNow(preview: AppointmentPreviewActivity) {
        preview.findViewById<Button>(R.id.buttonPayNow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pay now first opens a dialog, and its payment button starts the checkout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPayment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun payingNowIsLeftUnpaidByCheckoutAndRecordedOncePaid() {
        payNow(preview())
        val pending = server.list("appointments").last()
        assertEquals("payment_pending", pending.str("status"))

        // Removes the pending record so that the first slot is free again for the second attempt.
        server.data.getAsJsonArray("appointments").apply { remove(size() - 1) }
        Checkout.checkoutAnswer = { listener, options ->
            listener.onPaymentSuccess("pay_1", PaymentData().apply { orderId = options.getString("order_id") })
        }
        payNow(preview())
        val paid = server.list("appointments").last()
        assertEquals("booked", paid.str("status"))
        assertEquals("pay_1", paid.str("payment_id"))
        // Once paid, the slot's start time is no longer among the free Morning slots of clinic c1
        // and doctor d1.
        assertFalse(server.freeSlots(server.clinic("c1")!!, server.doctor("d1")!!, monday, "Morning")
            .any { it.str("start_time") == paid.str("start_time") })
    }

    @Test
    fun anAppointmentIsMovedToAnotherFreeSlot() {
        val nine = monday.atTime(9, 0).atZone(ZoneId.of("Asia/Kolkata")).toInstant()
        val appointment = bookedAppointment(0).apply { addProperty("start_time", server.utc(nine)) }
        // With 9:00 taken, the first free slot is 9:15, so the move should shift the start by 900
        // seconds.
        val preview = preview(appointment.get("id").asString)
        val count = server.list("appointments").size
        preview.findViewById<Button>(R.id.buttonCreate).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The object returned by bookedAppointment sits in the server's data, so it reflects the
        // server's update; the unchanged count shows no new record was added.
        assertEquals(server.utc(nine.plusSeconds(15 * 60)), appointment.str("start_time"))
        assertEquals(count, server.list("appointments").size)
    }
}
