/*
 * Robolectric tests that drive the app's doctor screens from the home dashboard. They cover
 * searching departments and doctors, the doctor card path through family member and clinic,
 * booking by date or slot, tele-consultation and clinic-service bookings with their fees, the
 * doctor profile, the ask-a-query chat, and adding a doctor to a member. Robolectric does not
 * launch started activities: each step takes the intent the previous activity recorded and builds
 * the next activity from it. Results are checked both on screen and in the appointments, users and
 * chat state held by the test server. The helpers clinicPage, tap and previewOfFirstFreeSlot chain
 * these steps so later tests can start from a clinic page or a slot list.
 */
package com.soldarel.connect.activity

import android.os.Looper
import android.app.DatePickerDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import server.str
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.TimeZone
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.OtherDoctor
import com.soldarel.connect.model.clinic.ClinicsDepartment
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DoctorsTest : ServerTest() {

    @Test
    fun departmentsAreSearchedAndOpenWithTheirDoctors() {
        val main = dashboard()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_departments
        // Selecting the tab only posts the fragment switch, so the main looper is idled before the
        // department list is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewDepartments).apply { layOut() }
        assertEquals(2, list.adapter!!.itemCount)

        main.findViewById<EditText>(R.id.editTextSearch).setText("paed")
        // The count drops to 1 right after setText, so filtering runs on the text change without
        // idling. The list is laid out again because the view holders bound before filtering are
        // stale.
        assertEquals(1, list.adapter!!.itemCount)
        list.layOut()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DepartmentDetailsActivity::class.java.name, opened.component?.className)
        val department = opened.getParcelableExtra<ClinicsDepartment>("ARG_DEPARTMENT")!!
        // The opened department is passed as a parcelable extra, and it carries only the one
        // doctor the test expects.
        assertEquals("Meera Iyer", department.doctors!!.single().doctor_name)
    }

    @Test
    fun searchNarrowsTheFamilysDoctorsByName() {
        // A doctor the list gives a subtitle of its own and no address line.
        server.doctor("d2")!!.addProperty("name", "Sample Doctor Two")
        val main = dashboard()
        main.findViewById<android.view.View>(R.id.cardViewSearchDoctor).performClick()
        val search = Robolectric.buildActivity(SearchDoctorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerViewAddDoctor).apply { layOut() }
        assertEquals(2, list.adapter!!.itemCount)
        search.findViewById<EditText>(R.id.editTextSearchDoctor).setText("two")
        assertEquals(1, list.adapter!!.itemCount)
        list.layOut()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Infertility Specialist", row.findViewById<android.widget.TextView>(R.id.textViewDocType).text.toString())
        // An empty string, not a missing view, is what the row shows when there is no address.
        assertEquals("", row.findViewById<android.widget.TextView>(R.id.textViewAddress).text.toString())
    }

    /** From the home screen: the first doctor's card, Arjun, and the doctor's clinic. */
    private fun clinicPage(): DoctorWithClinicListActivity {
        // The first doctor card on the home screen opens the family-member picker. Position 1
        // there is the member Arjun, and the clinic list then has exactly one clinic to open.
        val main = dashboard()
        val doctors = main.findViewById<RecyclerView>(R.id.recyclerViewDoctors).apply { layOut() }
        doctors.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pickChild = Robolectric.buildActivity(DoctorWithChildListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val children = pickChild.findViewById<RecyclerView>(R.id.recyclerViewChildrenList).apply { layOut() }
        assertEquals(2, children.adapter!!.itemCount)
        children.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val toClinics = shadowOf(pickChild).nextStartedActivity
        assertEquals(DoctorClinicListActivity::class.java.name, toClinics.component?.className)
        val clinicList = Robolectric.buildActivity(DoctorClinicListActivity::class.java, toClinics).setup().get()
        val clinics = clinicList.findViewById<RecyclerView>(R.id.recyclerViewClinicList).apply { layOut() }
        assertEquals(1, clinics.adapter!!.itemCount)
        clinics.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val clinicPages = Robolectric.buildActivity(DoctorWithClinicListActivity::class.java, shadowOf(clinicList).nextStartedActivity).setup().get()
        // The clinic page fills its name and doctors after posted work, so the looper is idled
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Soldarel Family Clinic", clinicPages.findViewById<android.widget.TextView>(R.id.textViewClinicName).text.toString())
        assertEquals(1, clinicPages.findViewById<RecyclerView>(R.id.recyclerViewDoctors).adapter!!.itemCount)
        return clinicPages
    }

    /** Taps a view after checking that the user can see it. */
    private fun tap(view: android.view.View) {
        // The isShown check makes the helper fail on views that are hidden or inside a hidden
        // parent, which performClick alone would still click.
        assertTrue(view.isShown)
        view.performClick()
        // Idling after each click lets posted UI updates and dialogs appear before the caller
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first free slot of the day shown, or of the next day with one, on to the purpose of visit and the preview. */
    private fun previewOfFirstFreeSlot(slots: AppointmentTimeSlotActivity): AppointmentPreviewActivity {
        val list = slots.findViewById<RecyclerView>(R.id.recyclerViewTimeSlots).apply { layOut() }
        // When the day shown has no free slots, the next-available button moves to a day that has
        // them, so position 0 exists after the relayout.
        if (list.adapter!!.itemCount == 0) tap(slots.findViewById(R.id.buttonAvailableNextSlot))
        list.layOut()
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // Choosing a slot and pressing Next starts the purpose-of-visit screen. Its own Next then
        // starts the preview, and each is built from the recorded intent.
        tap(slots.findViewById(R.id.buttonNext))
        val pov = Robolectric.buildActivity(AppointmentPOVActivity::class.java, shadowOf(slots).nextStartedActivity).setup().get()
        tap(pov.findViewById(R.id.buttonNext))
        return Robolectric.buildActivity(AppointmentPreviewActivity::class.java, shadowOf(pov).nextStartedActivity).setup().get()
    }

    @Test
    fun aDoctorCardLeadsThroughTheFamilyAndClinicsToBookingOnTheDayPicked() {
        // A device in India: the day picked is the clinic's day, not the one its midnight falls in by UTC.
        val deviceZone = TimeZone.getDefault()
        // The default zone is switched for the whole JVM, so the finally block below restores it
        // even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val clinicPages = clinicPage()
            tap(clinicPages.findViewById(R.id.rlBookAnAppointment))
            val book = Robolectric.buildActivity(BookAnAppointmentActivity::class.java, shadowOf(clinicPages).nextStartedActivity).setup().get()
            assertEquals("Dr. Meera Iyer", book.findViewById<android.widget.TextView>(R.id.textViewDoctorName).text.toString())

            // The date is at least two days ahead, moved forward to a Monday. If today in Kolkata
            // is a Saturday, plus two is a Monday and nextOrSame keeps it. If today is a Sunday,
            // plus two is a Tuesday and the date moves to the following Monday.
            val monday = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
            tap(book.findViewById(R.id.textViewDate))
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // DatePickerDialog months are zero-based, so June (monthValue 6) is passed as 5.
                updateDate(monday.year, monday.monthValue - 1, monday.dayOfMonth)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            tap(book.findViewById(R.id.textViewBookNowMorningSlot))
            val toSlots = shadowOf(book).nextStartedActivity
            assertEquals("Arjun Rao", toSlots.getStringExtra("ARG_CHILD_NAME"))
            val slots = Robolectric.buildActivity(AppointmentTimeSlotActivity::class.java, toSlots).setup().get()
            // Twelve slots for the picked morning means the activity received the day the user
            // picked, not the day before.
            assertEquals(12, slots.findViewById<RecyclerView>(R.id.recyclerViewTimeSlots).adapter!!.itemCount)

            // The clinic's contacts on its profile.
            tap(book.findViewById(R.id.clinicLayout))
            val profile = Robolectric.buildActivity(ClinicProfileActivity::class.java, shadowOf(book).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            listOf(R.id.textViewLandline, R.id.textViewLandline2, R.id.textViewMail, R.id.textViewWebsite).forEach {
                // All four contact fields must be visible, so each has a value in the clinic
                // profile the server returns.
                assertTrue(profile.findViewById<android.view.View>(it).isShown)
            }
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun aTeleConsultationFromTheClinicPageIsBookedAsOneWithTheDoctorsFee() {
        val clinicPages = clinicPage()
        // The video-consult and ask-query entries must be visible before the tele-consult entry is
        // used.
        assertTrue(clinicPages.findViewById<android.view.View>(R.id.rlVideoConsult).isShown)
        assertTrue(clinicPages.findViewById<android.view.View>(R.id.flAskQuery).isShown)
        tap(clinicPages.findViewById(R.id.rlTeleConsult))
        val buy = Robolectric.buildActivity(BuyOnlineConsultationActivity::class.java, shadowOf(clinicPages).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The buy screen shows a consent dialog fragment tagged consent_dialog after posted work.
        // Agreeing to it comes before the time can be chosen.
        tap(buy.supportFragmentManager.findFragmentByTag("consent_dialog")!!.requireView().findViewById(R.id.buttonAgree))
        tap(buy.findViewById(R.id.buttonChooseTime))
        val slots = Robolectric.buildActivity(AppointmentTimeSlotActivity::class.java, shadowOf(buy).nextStartedActivity).setup().get()
        val preview = previewOfFirstFreeSlot(slots)
        tap(preview.findViewById(R.id.buttonCreate))

        // The last appointment the server stored is the one just created from the preview.
        val booked = server.list("appointments").last()
        assertEquals("Tele-consultation", booked.str("purpose_of_visit"))
        // The booked amount is the doctor's fee and the status waits for payment, since Create
        // does not pay.
        assertEquals(300.0, booked["amount"].asDouble, 0.001)
        assertEquals("payment_pending", booked.str("status"))
    }

    @Test
    fun aClinicServiceIsBookedWithTheDoctorWhoGivesItAndItsFee() {
        val main = dashboard()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_services
        shadowOf(Looper.getMainLooper()).idle()
        // The second service in the list is tapped. Its id, 2, shows up below as
        // clinic_service_id.
        shadowOf(main.findViewById<android.widget.ListView>(R.id.listView)).performItemClick(1)
        val pickChild = Robolectric.buildActivity(DoctorWithChildListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        tap(pickChild.findViewById<RecyclerView>(R.id.recyclerViewChildrenList).apply { layOut() }.findViewHolderForAdapterPosition(1)!!.itemView)
        // For a service, picking a member leads to a clinic list rather than the clinic page, and
        // the first clinic goes straight to the time slots.
        val clinics = Robolectric.buildActivity(DoctorClinicDetailsActivity::class.java, shadowOf(pickChild).nextStartedActivity).setup().get()
        shadowOf(clinics.findViewById<android.widget.ListView>(R.id.listView)).performItemClick(0)
        val slots = Robolectric.buildActivity(AppointmentTimeSlotActivity::class.java, shadowOf(clinics).nextStartedActivity).setup().get()
        assertEquals("Dr. Meera Iyer", slots.findViewById<android.widget.TextView>(R.id.textViewDoctorsName).text.toString())
        // Pay Now opens a dialog. The payment button inside it is tapped with the checkout hook
        // set.
        tap(previewOfFirstFreeSlot(slots).findViewById(R.id.buttonPayNow))
        // Checkout charges the service's fee, as its order has it, and not the clinic's deposit.
        var charged = 0.0
        // The hook records the amount option passed to checkout. The finally block clears it so
        // later tests do not see it.
        com.razorpay.Checkout.checkoutAnswer = { _, options -> charged = options.getDouble("amount") }
        try {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPayment))
        } finally {
            com.razorpay.Checkout.checkoutAnswer = null
        }
        // 30000 is the 300 fee below times 100, the smallest currency unit that checkout options
        // carry.
        assertEquals(30000.0, charged, 0.001)

        val booked = server.list("appointments").last()
        assertEquals("Service", booked.str("purpose_of_visit"))
        assertEquals(2, booked["clinic_service_id"].asInt)
        assertEquals(300.0, booked["amount"].asDouble, 0.001)
    }

    @Test
    fun pickingAnotherDoctorOfTheClinicSwitchesTheDoctorShown() {
        signIn()
        // The clinic lists two other doctors, and only one shows in the list below. The one built
        // with false is left out, and the other has id d2.
        val clinic = GetClinicListResponse(id = "c1", other_doctors = mutableListOf(
            OtherDoctor(false, "Away Doctor"),
            OtherDoctor(true, "Rahul Menon", "Male", null, OtherDoctor.Resource("d2", "General Physician"))))
        val intent = BookAnAppointmentActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(),
            ChildDoctor("d1", "Meera Iyer"), Children(id = "102", name = "Arjun Rao"), clinic, "")
        // An unlaunched MainActivity serves only as the context for building the intent.
        val book = Robolectric.buildActivity(BookAnAppointmentActivity::class.java, intent).setup().get()
        val others = book.findViewById<RecyclerView>(R.id.recyclerViewDoctors).apply { layOut() }
        assertEquals(1, others.adapter!!.itemCount)
        others.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the other doctor replaces the shown name, prefixed with "Dr.", once posted work
        // has run.
        assertEquals("Dr. Rahul Menon", book.findViewById<android.widget.TextView>(R.id.textViewDoctorName).text.toString())
    }

    @Test
    fun theDoctorProfileShowsBioAndHandouts() {
        signIn()
        val arjun = Children(id = "102", name = "Arjun Rao",
            assigned_child_doctors = arrayListOf(ChildDoctor("d1", "Meera Iyer")))
        val profile = Robolectric.buildActivity(DoctorProfileActivity::class.java,
            DoctorProfileActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(),
                arjun.assigned_child_doctors[0], arjun)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Twenty years of caring for children.", profile.findViewById<android.widget.TextView>(R.id.textViewDoctorInfo).text.toString())
        // Two handouts come from the server for d1 and fill the trending list.
        assertEquals(2, profile.findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending).adapter!!.itemCount)

        // The doctor's handouts fail to come: the profile still loads.
        server.data.addProperty("handouts", "unavailable")
        val withoutHandouts = Robolectric.buildActivity(DoctorProfileActivity::class.java, profile.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Twenty years of caring for children.", withoutHandouts.findViewById<android.widget.TextView>(R.id.textViewDoctorInfo).text.toString())
    }

    @Test
    fun askingTheDoctorOpensTheMembersOwnChatEachTimeAndCountsTheDoctorsUnreadAnswers() {
        val pages = clinicPage()
        tap(pages.findViewById(R.id.textViewAskQuery))
        // The chat is started for a result, so the intent is taken from the for-result record.
        val toChat = shadowOf(pages).nextStartedActivityForResult.intent
        assertEquals(com.soldarel.connect.chat.ui.activity.ChatActivity::class.java.name, toChat.component?.className)

        val chat = Robolectric.buildActivity(com.soldarel.connect.chat.ui.activity.ChatActivity::class.java, toChat).setup().get()
        chat.findViewById<EditText>(R.id.editTextMessage).setText("Is the clinic open on Sunday?")
        chat.findViewById<android.view.View>(R.id.buttonSend).performClick()
        val dialog = toChat.getSerializableExtra("dialog") as com.quickblox.chat.model.QBChatDialog
        // The message reaches the chat service under the dialog id passed in the intent, and the
        // chat's own list shows it as its one message.
        assertEquals("Is the clinic open on Sunday?", com.quickblox.chat.QBChatService.messagesOf(dialog.dialogId).last().body)
        assertEquals(1, (chat.findViewById<android.widget.ListView>(R.id.listViewMessages).adapter).count)

        // The doctor replies; the doctor's card on the home screen shows the unread chat.
        com.quickblox.users.QBUsers.signIn(com.quickblox.users.model.QBUser().apply { login = "d1" }).performAsync(done())
        dialog.sendMessage(com.quickblox.chat.model.QBChatMessage().apply { body = "Yes, until noon." })
        com.quickblox.chat.QBChatService.getInstance().logout(done())
        val doctors = dashboard().findViewById<RecyclerView>(R.id.recyclerViewDoctors).apply { layOut() }
        // Every row is fetched by position, so the whole doctor list must be laid out. single
        // fails if Meera Iyer appears on no row or on more than one.
        val meera = (0 until doctors.adapter!!.itemCount).map { doctors.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<android.widget.TextView>(R.id.textViewDoctorName).text.contains("Meera Iyer") }
        assertTrue(meera.findViewById<android.view.View>(R.id.textViewChat).isShown)

        // Opened again, after the home screen's fetch ended the chat session: one unread answer, and the same chat.
        val again = clinicPage()
        // The unread count of 1 is the doctor's one reply. The same dialog id reopening shows an
        // existing chat is reused rather than a new one being created.
        assertEquals("1", again.findViewById<android.widget.TextView>(R.id.tvUnreadCount).apply { assertTrue(isShown) }.text.toString())
        tap(again.findViewById(R.id.textViewAskQuery))
        val toChatAgain = shadowOf(again).nextStartedActivityForResult?.intent
        assertEquals(dialog.dialogId, (toChatAgain?.getSerializableExtra("dialog") as? com.quickblox.chat.model.QBChatDialog)?.dialogId)
        val chatAgain = Robolectric.buildActivity(com.soldarel.connect.chat.ui.activity.ChatActivity::class.java, toChatAgain).setup().get()
        // The reopened chat shows both the member's message and the doctor's reply.
        assertEquals(2, (chatAgain.findViewById<android.widget.ListView>(R.id.listViewMessages).adapter).count)
        // After the chat has been opened again, a fresh clinic page no longer shows an unread
        // count.
        assertTrue(!clinicPage().findViewById<android.view.View>(R.id.tvUnreadCount).isShown)
    }

    /**
     * Callback for the chat calls: success is ignored and any error is rethrown as an
     * AssertionError, so a failed sign-in or logout fails the test.
     */
    private fun <T> done() = object : com.quickblox.core.QBEntityCallback<T> {
        override fun onSuccess(result: T, bundle: android.os.Bundle?) {}
        override fun onError(e: com.quickblox.core.exception.QBResponseException?) = throw AssertionError(e)
    }

    @Test
    fun aClinicDoctorIsAddedToAFamilyMember() {
        signIn()
        val add = Robolectric.buildActivity(AddDoctorActivity::class.java,
            AddDoctorActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(), "101")).setup().get()
        // The add-doctor screen lists the clinic's doctors for member 101, and the first one is
        // tapped.
        val list = add.findViewById<android.widget.ListView>(R.id.listView)
        shadowOf(list).performItemClick(0)
        val asha = server.userByMobile("9876543210")!!.getAsJsonArray("children")[0].asJsonObject
        // The member's doctor ids must be exactly d2 then d1, in that order.
        assertEquals(listOf("d2", "d1"), asha.getAsJsonArray("doctor_ids").map { it.asString })
    }

    @Test
    fun theFamilyListSendsThePickedMemberOnByKind() {
        val main = dashboard()
        // The VITALS kind is what makes the picked member's history open on tab 2.
        main.openPatientListActivity("VITALS")
        val pick = Robolectric.buildActivity(SelectPatientListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val members = pick.findViewById<RecyclerView>(R.id.recyclerViewChildrenList).apply { layOut() }
        assertEquals(2, members.adapter!!.itemCount)
        members.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val history = shadowOf(pick).nextStartedActivityForResult.intent
        assertEquals(MedicalHistoryActivity::class.java.name, history.component?.className)
        // The tab index is read with default 0, so a missing extra fails the check.
        assertEquals(2, history.getIntExtra("ARG_TAB", 0))
        assertEquals("Arjun Rao", history.getParcelableExtra<Children>("ARG_CHILD")!!.name)
    }
}
