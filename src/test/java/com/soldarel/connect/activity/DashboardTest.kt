/*
 * Exercises the dashboard against the clinic server: the seeded user's home content, adding and
 * opening family members, the lab test card while doctors load, drawer entries, logout, payment
 * requests and invoices, and the bottom tabs. Most tests start from dashboard(), which signs in
 * and loads MainActivity, then follow intents by building each started activity.
 */
package com.soldarel.connect.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.activity.authentication.LoginActivity
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.fragments.HomeFragment
import com.soldarel.connect.fragments.ServicesFragment
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomnavigation.BottomNavigationView

class DashboardTest : ServerTest() {

    @Test
    fun homeShowsTheUserTheFamilyTheirDoctorsAndHandouts() {
        val main = dashboard()
        assertEquals("Asha Rao", main.findViewById<TextView>(R.id.textViewName).text.toString())
        assertEquals("9876543210", main.findViewById<TextView>(R.id.textViewMobileNumber).text.toString())
        assertTrue(main.getCurrentFragment() is HomeFragment)

        // Two members and the add tile; both of their doctors; three handouts.
        assertEquals(3, main.findViewById<RecyclerView>(R.id.recyclerViewChildren).adapter!!.itemCount)
        assertEquals(2, main.findViewById<RecyclerView>(R.id.recyclerViewDoctors).adapter!!.itemCount)
        assertEquals(3, main.findViewById<RecyclerView>(R.id.recyclerViewHandouts).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.cardViewCashback).visibility)
        // The cashback text only needs to contain the amount, not match a whole phrase.
        assertTrue(main.findViewById<TextView>(R.id.tvCashback).text.contains("40"))
    }

    @Test
    fun theAddTileAddsAFamilyMember() {
        val main = dashboard()
        val children = main.findViewById<RecyclerView>(R.id.recyclerViewChildren)
        children.layOut()
        // Position 2 is the add tile after the two members; its screen is started for a result so
        // the dashboard can reload when it returns.
        children.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val toAdd = shadowOf(main).nextStartedActivityForResult
        assertEquals(AddPatientActivity::class.java.name, toAdd.intent.component?.className)

        val add = Robolectric.buildActivity(AddPatientActivity::class.java, toAdd.intent).setup().get()
        add.findViewById<TextView>(R.id.editTextFirstName).text = "Riya"
        add.findViewById<TextView>(R.id.editTextLastName).text = "Rao"
        add.findViewById<TextView>(R.id.editTextYear).text = "4"
        add.findViewById<android.widget.RadioButton>(R.id.radioFemale).isChecked = true
        // Spinner position 2 should give the relation Daughter.
        add.findViewById<android.widget.Spinner>(R.id.spinnerRelation).setSelection(2)
        add.findViewById<View>(R.id.buttonRequestOtp).performClick()

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(add).resultCode)
        val riya = server.userByMobile("9876543210")!!.getAsJsonArray("children").last().asJsonObject
        assertEquals("Riya Rao", riya.get("name").asString)
        assertEquals("Daughter", riya.get("relation").asString)

        // The dashboard reloads: the handouts are the server's, not added to those already shown.
        val trending = BaseFragment.trendingHandoutList.size
        // Delivers RESULT_OK to the dashboard as if the add screen had finished, which triggers
        // the reload.
        shadowOf(main).receiveResult(toAdd.intent, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, main.findViewById<RecyclerView>(R.id.recyclerViewHandouts).adapter!!.itemCount)
        assertEquals(4, BaseFragment.handoutList.size)
        assertEquals(trending, BaseFragment.trendingHandoutList.size)
    }

    @Test
    fun aFamilyMemberOpensTheirHistory() {
        val main = dashboard()
        val children = main.findViewById<RecyclerView>(R.id.recyclerViewChildren)
        children.layOut()
        // Position 1 is the second member, whose id is 102.
        children.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Clicking a member stores its id before the history screen opens.
        assertEquals("102", app.getSharedPreferences("connect_prefs", 0).getString("selected_child_id", null))
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MedicalHistoryActivity::class.java.name, intent.component?.className)
        val history = Robolectric.buildActivity(MedicalHistoryActivity::class.java, intent).setup().get()
        assertTrue(history.findViewById<TextView>(R.id.textViewChildMobileNo).text.contains("Arjun Rao"))
    }

    @Test
    fun theLabTestCardWaitsForTheDoctorsAndAClinicWithoutDoctorsStillShowsTheHome() {
        signIn()
        // doctorList is held on BaseFragment's class, so doctors from an earlier dashboard would
        // otherwise still be in it.
        BaseFragment.doctorList.clear()
        // Every io request gets a fresh TestScheduler that nothing triggers, so no response ever
        // arrives and the screen stays loading.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val loading = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loading.findViewById<View>(R.id.cardViewLabTest).apply { assertTrue(isShown) }.performClick()
        // While doctors are missing, tapping the visible card starts nothing.
        assertNull(shadowOf(loading).nextStartedActivity)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

        // Every doctor is given an empty clinic list, so the clinic loads with no doctors.
        server.list("doctors").forEach { it.add("clinic_ids", com.google.gson.JsonArray()) }
        val main = dashboard()
        // Only wait dialogs may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it !is com.soldarel.connect.util.AppWaitDialog })
        main.findViewById<View>(R.id.cardViewLabTest).performClick()
        assertEquals(SelectPatientListActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun drawerEntriesOpenTheirScreens() {
        val main = dashboard()
        // Drawer entries are chosen by position, so reordering the drawer changes which screen
        // each index opens.
        main.onItemSelected(1)
        assertEquals(MyFamilyActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.onItemSelected(9)
        assertEquals(BaseUrlActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.onItemSelected(15)
        val terms = shadowOf(main).nextStartedActivity
        assertEquals(CustomViewActivity::class.java.name, terms.component?.className)
        // The terms page gets its URL from a string resource through the ARG_URL extra.
        assertEquals(main.getString(R.string.hint_app_terms_url), terms.getStringExtra("ARG_URL"))
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndHere() {
        val main = dashboard()
        // Position 19 asks for confirmation, and only the dialog's positive button logs out.
        main.onItemSelected(19)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The server drops the user's auth token, and the login flag is gone from preferences, so
        // getUserLoginFlag reads null rather than false.
        assertNull(server.userByMobile("9876543210")!!.get("auth_token"))
        assertNull(SharedPreferenceManager.getUserLoginFlag(app))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theClinicsPaymentRequestAndAPastVisitsInvoiceAreReached() {
        val main = dashboard()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_activities
        shadowOf(Looper.getMainLooper()).idle()
        val timeline = main.findViewById<RecyclerView>(R.id.recyclerViewNotification).apply { layOut() }
        // Every timeline row is collected, and single requires exactly one visible pay-now view,
        // so a second payment request would fail the test.
        val pay = (0 until timeline.adapter!!.itemCount).map { timeline.findViewHolderForAdapterPosition(it)!!.itemView }
            .mapNotNull { it.findViewById<View>(R.id.tvPayNow) }.single { it.isShown }
        pay.performClick()
        val page = Robolectric.buildActivity(PayNowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val link = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("${server.url}pay/1", link)
        // The link is fetched over HTTP from the running server, which answers with an unpaid
        // page.
        assertTrue(java.net.URL(link).readText().contains("Payment not completed"))

        // Drawer position 4 opens the documents list.
        main.onItemSelected(4)
        val invoices = Robolectric.buildActivity(MyDocumentsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(invoices.findViewById<android.widget.ListView>(R.id.listView)).performItemClick(0)
        // The first document's link travels in the MODEL extra.
        val invoice = shadowOf(invoices).nextStartedActivity.getStringExtra("MODEL")!!
        assertEquals("${server.url}uploads/invoice-2.pdf", invoice)
        // Reading the file checks that the server really serves a PDF there, by its %PDF header.
        assertTrue(java.net.URL(invoice).readText().startsWith("%PDF"))
    }

    @Test
    fun bottomNavigationSwitchesTabsAndBackReturnsHome() {
        val main = dashboard()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_services
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.getCurrentFragment() is ServicesFragment)
        // Only visible text counts, so this shows the services tab is on screen and not just
        // added.
        assertTrue(texts(main).any { it.startsWith("Vaccination") })

        // Back from another tab goes to the home tab rather than closing the dashboard.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.getCurrentFragment() is HomeFragment)
    }
}
