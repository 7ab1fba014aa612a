/*
 * Robolectric tests for a family member's health records: vitals, lab values, uploaded files and
 * medicine orders. Each test signs in and builds the screen for the member Arjun from an intent,
 * drives its views, and then reads the stored result back from the test server's user data. The
 * file-upload test swaps the RxJava schedulers to run uploads on a real background thread, then
 * sets them to trampoline so the save runs synchronously.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.soldarel.connect.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.soldarel.connect.ServerTest
import com.soldarel.connect.activity.lab.AddLabValueActivity
import com.soldarel.connect.activity.medicine.OrderMedicinesActivity
import com.soldarel.connect.activity.medicine.OrderMedicinesHistoryActivity
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.graph.Anthropometry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.str
import java.io.File

class HealthRecordsTest : ServerTest() {

    /**
     * The 2019 birth date makes the child over five, which decides which vitals pages appear.
     */
    private val arjun = Children(id = "102", name = "Arjun Rao", dob = "2019-07-01T00:00:00.000Z")

    /**
     * Opens the history on the given tab for Arjun. Tab 2 starts the vitals screen and tab 3
     * starts the lab-value screen for a result.
     */
    private fun history(tab: Int): MedicalHistoryActivity {
        signIn()
        return Robolectric.buildActivity(MedicalHistoryActivity::class.java,
            MedicalHistoryActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(), tab, arjun)).setup().get()
    }

    @Test
    fun vitalsShowEachMeasureAndTheParentsRecordIsCorrected() {
        val history = history(2)
        val vitals = Robolectric.buildActivity(ViewAnthropometryActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = vitals.findViewById<ViewPager>(R.id.viewPager)
        // A child over five: the vitals too, and no head circumference.
        assertEquals(listOf("Weight", "Height", "Temperature", "Pulse", "Respiratory Rate", "Blood Pressure", "Oxygen Saturation"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })

        // The edit dialog is opened directly with a record. Only the weight is changed, so the
        // saved height must stay at its passed value, 108.
        vitals.onEditClick(Anthropometry(id = "an1", weight = "17.5", height = "108", capture_date = "2026-06-01T00:00:00.000Z", recorded_by_role = "parent"))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextWeight).setText("17.9")
        dialog.findViewById<View>(R.id.buttonUpdateDialog).performClick()
        // Index 1 of the user's children is Arjun, the member with id 102.
        val record = server.userByMobile("9876543210")!!.getAsJsonArray("children")[1].asJsonObject.getAsJsonArray("anthropometries")[0].asJsonObject
        assertEquals("17.9", record.str("weight"))
        assertEquals("108", record.str("height"))

        // Left while the vitals were still loading, and come back to.
        val returnedTo = leftWhileLoading(Robolectric.buildActivity(ViewAnthropometryActivity::class.java, vitals.intent))
        // The activity returned to still builds all seven vitals pages.
        assertEquals(7, returnedTo.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    @Test
    fun labValuesAreSavedForTheTestsFilledIn() {
        val history = history(3)
        val toLab = shadowOf(history).nextStartedActivityForResult.intent
        // The child id is passed as an int, so "102" reaches the lab screen as 102.
        assertEquals(102, toLab.getIntExtra("child_id", 0))
        val lab = Robolectric.buildActivity(AddLabValueActivity::class.java, toLab).setup().get()
        val rows = lab.findViewById<RecyclerView>(R.id.recyclerViewValueList).apply { layOut() }
        assertEquals(2, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.editTextValue).setText("12.4")
        // Only the first of the two rows is filled, so only one lab trend is saved, with that
        // row's test id 1.
        lab.findViewById<View>(R.id.buttonSave).performClick()

        val trends = server.userByMobile("9876543210")!!.getAsJsonArray("children")[1].asJsonObject.getAsJsonArray("lab_trends")
        assertEquals(1, trends.size())
        assertEquals("12.4", trends[0].asJsonObject.str("value"))
        assertEquals(1, trends[0].asJsonObject["test_id"].asInt)
    }

    @Test
    fun aRecordsFilesArePickedUploadedAndSavedEachWithItsType() {
        signIn()
        val records = Robolectric.buildActivity(AddRecordsActivity::class.java,
            AddRecordsActivity.getIntent(Robolectric.buildActivity(MainActivity::class.java).get(), "102")).setup().get()
        records.findViewById<View>(R.id.buttonUploadFile).performClick()
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(0)

        // "Image & Video" asks for storage, which the manifest declares; the grant opens the media picker.
        val asked = shadowOf(records).lastRequestedPermission
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Every permission requested must also be declared in the manifest.
        assertTrue(declared.toList().containsAll(asked.requestedPermissions.toList()))
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // A zero-filled array reports each permission as granted, since
        // PackageManager.PERMISSION_GRANTED is 0.
        records.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val picker = shadowOf(records).nextStartedActivityForResult
        assertEquals("*/*", picker.intent.type)

        // Robolectric's MIME map is registered for mp4 so the clip is recognised as video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val photo = File(app.cacheDir, "rash.jpg").apply { writeText("jpeg") }
        val clip = File(app.cacheDir, "cough.mp4").apply { writeText("mp4") }
        val picked = Intent().apply {
            // Both files come back in one ClipData, as a multi-select picker returns them.
            clipData = ClipData.newRawUri("", Uri.fromFile(photo)).apply { addItem(ClipData.Item(Uri.fromFile(clip))) }
        }
        // Uploads run in the background, as on a device: the next one starts when the last one answers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.single() }
        // Resetting RxAndroid restores the real main-thread scheduler, so results are delivered
        // when the main looper is idled below.
        RxAndroidPlugins.reset()
        shadowOf(records).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        val uploaded = records.findViewById<RecyclerView>(R.id.recyclerViewRecords)
        // The loop polls up to 100 times, sleeping 20 ms only while fewer than two uploads have
        // finished, for a limit of about two seconds.
        repeat(100) {
            if (uploaded.adapter!!.itemCount < 2) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, server.uploads.size)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // With both schedulers set to trampoline, the save runs and finishes inside performClick.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        records.findViewById<View>(R.id.buttonSave).performClick()

        val saved = server.userByMobile("9876543210")!!.getAsJsonArray("children")[1].asJsonObject.getAsJsonArray("records")
        // Each record is keyed by its uploaded URL, and its type comes from the file: the mp4 as
        // Video, the jpg as Image.
        assertEquals(mapOf("${server.url}uploads/1-cough.mp4" to "Video", "${server.url}uploads/2-rash.jpg" to "Image"),
            saved.associate { it.asJsonObject.str("url") to it.asJsonObject.str("record_type") })
    }

    @Test
    fun medicinesAreOrderedToAnAddressAndListed() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        val order = Robolectric.buildActivity(OrderMedicinesActivity::class.java,
            OrderMedicinesActivity.getIntent(main, arjun, ChildDoctor("d1", "Meera Iyer"))).setup().get()
        order.findViewById<EditText>(R.id.editTextAddress1).setText("4 Lake Road")
        // A four-digit pin code is refused, so no orders field is written for the member.
        order.findViewById<EditText>(R.id.editTextPinCode).setText("5600")
        order.findViewById<View>(R.id.buttonPlaceOrder).performClick()
        assertEquals(null, server.userByMobile("9876543210")!!.getAsJsonArray("children")[1].asJsonObject.get("orders"))

        order.findViewById<EditText>(R.id.editTextPinCode).setText("560001")
        order.findViewById<View>(R.id.buttonPlaceOrder).performClick()
        // A six-digit pin code lets the order through, and the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(order).resultCode)

        val list = Robolectric.buildActivity(OrderMedicinesHistoryActivity::class.java,
            OrderMedicinesHistoryActivity.getIntent(main, arjun)).setup().get()
        assertEquals(1, list.findViewById<ListView>(R.id.listView).adapter.count)
    }
}
