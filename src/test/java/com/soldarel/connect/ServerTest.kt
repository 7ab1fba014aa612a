/*
 * Sets up, for each Robolectric test that extends it, the app talking to a newly started clinic
 * server, with RxJava's io and main schedulers running work in line and a signing certificate and
 * device id in place, and undoes the scheduler changes afterwards. Helpers seed a signed-in user,
 * open the loaded dashboard, put appointments straight into the server's data, stop a screen while
 * its requests wait, lay out lists and gather visible text.
 */
package com.soldarel.connect

import android.app.Activity
import android.content.pm.Signature
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.robolectric.RuntimeEnvironment
import com.soldarel.connect.base.App
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ClinicServer
import server.str

/** Each test gets a fresh clinic server replacement, and the app pointed at it; calls run in line. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    lateinit var server: ClinicServer
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        server = ClinicServer().start()
        // Set before any screen is built, so the requests the screens make go to this server.
        SharedPreferenceManager.setBaseUrl(app, server.url)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A device always has the app's signing certificate; the host has none.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("0123456789abcdef"))
        // Gives SharedPreferenceManager.getUniqueId a fixed answer.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun stopServer() {
        server.stop()
        // The reset matters because tests and leftWhileLoading swap the io handler; without it the
        // next test could inherit a TestScheduler.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Signs in the seeded user as OTP verification would, without the screens. */
    fun signIn(mobile: String = "9876543210"): Data {
        // The mobile must belong to a user the server seeded, otherwise the !! throws.
        val user = server.userByMobile(mobile)!!
        // The same key and token go into the server's user record and into the stored Data, so
        // both sides hold matching credentials.
        user.addProperty("api_key", "key-$mobile")
        user.addProperty("auth_token", "token-$mobile")
        val data = Data(user.str("id"), user.str("resource_id"), user.str("name"), mobile, user.str("email"),
            user.str("gender"), null, "key-$mobile", "token-$mobile")
        SharedPreferenceManager.setUserLoginFlag(app, true)
        SharedPreferenceManager.setUserInfo(app, data)
        return data
    }

    /** The home screen of the signed-in seeded user, loaded. */
    fun dashboard(): com.soldarel.connect.activity.MainActivity {
        signIn()
        // setup takes the activity through create, start and resume; idling the main looper then
        // runs the work it posted.
        val main = org.robolectric.Robolectric.buildActivity(com.soldarel.connect.activity.MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** An appointment already on the server, starting the given minutes from now (in the past when negative). */
    fun bookedAppointment(minutesFromNow: Long, purpose: String = "In-clinic", childId: String = "102"): JsonObject {
        // The start is cut to whole minutes and the end is 15 minutes later: -30 gives a visit
        // that began half an hour ago and ended 15 minutes ago.
        val start = Instant.now().plus(Duration.ofMinutes(minutesFromNow)).truncatedTo(ChronoUnit.MINUTES)
        val appointment = JsonObject().apply {
            // Ids follow the list length: with 3 appointments stored, the new one gets 4.
            addProperty("id", server.list("appointments").size + 1)
            addProperty("user_id", "1")
            addProperty("child_id", childId)
            addProperty("doctor_id", "d1")
            addProperty("clinic_id", "c1")
            addProperty("start_time", server.utc(start))
            addProperty("end_time", server.utc(start.plus(Duration.ofMinutes(15))))
            addProperty("schedule", "Morning")
            addProperty("purpose_of_visit", purpose)
            addProperty("status", "booked")
            addProperty("file", "https://soldarel.example/files/prescription-1.pdf")
        }
        // Added straight into the server's data with no request, so the app sees it only on its
        // next load.
        server.data.getAsJsonArray("appointments").add(appointment)
        return appointment
    }

    /** Opens the screen (and in it what [open] taps), leaves it while its requests are still out, lets them answer, and comes back. */
    fun <T : Activity> leftWhileLoading(screen: ActivityController<T>, open: (T) -> Unit = {}): T {
        // Io work waits on this scheduler until triggerActions, which lets the test decide that
        // the answers arrive while the screen is stopped.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        open(screen.setup().get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.pause().stop()
        // The first trigger answers the requests sent at start while the screen is stopped; the
        // second answers any that the screen sends again on resume.
        io.triggerActions()
        screen.restart().resume()
        io.triggerActions()
        // Back to in-line running so the later steps of the test complete at once.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get()
    }

    /**
     * Measures and lays out at 1080x1920 so the list creates the view holders that
     * findViewHolderForAdapterPosition returns.
     */
    fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    fun texts(activity: Activity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return texts(activity.window.decorView)
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE hides its whole subtree, and buttons
     * and edit fields count as TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
