/*
 * Covers the path from splash through login, one-time code and account creation to the dashboard,
 * plus the server-address setting, all against the test server from ServerTest. The splash makes
 * its choice within one second of main-looper time, which splashAfterOneSecond advances. Each
 * later screen is built from the intent the previous one started, so the extras passed between
 * screens are checked along the way. Expected codes are read from server.pendingCodes rather than
 * fixed. The server's data object is edited to steer the version check.
 */
package com.soldarel.connect.activity.authentication

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.activity.BaseUrlActivity
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.util.SharedPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class SignInTest : ServerTest() {

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * yields the next activity started, or null when none is left.
     */
    private fun nextActivity(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity

    private fun splashAfterOneSecond(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing the main-looper clock by 1000 ms runs the splash's delayed work, so the intent
        // it starts can be read right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        return splash
    }

    @Test
    fun splashOpensLoginOrDashboardWhenTheServerHasNoNewerVersion() {
        // With no session and no newer version, the splash goes to login; after signIn, the same
        // check goes to the dashboard instead.
        assertEquals(LoginActivity::class.java.name, nextActivity(splashAfterOneSecond()).component?.className)

        signIn()
        assertEquals(MainActivity::class.java.name, nextActivity(splashAfterOneSecond()).component?.className)

        // An installed app as new as the server's version, and a server that names none.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.10"
        // Each splashAfterOneSecond builds a new splash, so each version value gets its own check;
        // both cases reach the dashboard because the user is signed in.
        server.data.addProperty("version", "2.10")
        assertEquals(MainActivity::class.java.name, nextActivity(splashAfterOneSecond()).component?.className)
        server.data.addProperty("version", "")
        assertEquals(MainActivity::class.java.name, nextActivity(splashAfterOneSecond()).component?.className)
    }

    @Test
    fun splashLeftWhileCheckingTheVersionChecksAgainOnReturn() {
        val splash = leftWhileLoading(Robolectric.buildActivity(SplashActivity::class.java))
        assertEquals(LoginActivity::class.java.name, nextActivity(splash).component?.className)
    }

    @Test
    fun splashAsksForTheUpdateWhenTheServerHasANewerVersion() {
        // Here the installed version name is left as it is, and the server's version counts as
        // newer, so an update dialog is shown and no activity starts.
        server.data.addProperty("version", "2.10")
        val splash = splashAfterOneSecond()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertNull(nextActivity(splash))
    }

    @Test
    fun splashGoesStraightOnOffline() {
        // The network info is cleared and the server stopped, so there is no connection and no
        // version answer; the splash still moves on to login.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        server.stop()
        assertEquals(LoginActivity::class.java.name, nextActivity(splashAfterOneSecond()).component?.className)
    }

    /**
     * Builds a fresh login screen on each call, so the returned activity's started intents belong
     * to this one request.
     */
    private fun requestOtp(mobile: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editTextMobileNo).setText(mobile)
        login.findViewById<android.view.View>(R.id.buttonRequestOtp).performClick()
        return login
    }

    @Test
    fun loginSendsTheCodeAndOpensOtp() {
        val intent = nextActivity(requestOtp("9876543210"))
        assertEquals(OtpVerificationActivity::class.java.name, intent.component?.className)
        assertEquals("9876543210", intent.getStringExtra("ARG_MOBILE_NO"))
        // The code travels to the next screen in ARG_OTP and must equal the one the server holds
        // as pending for that number.
        assertEquals(server.pendingCodes["9876543210"], intent.getStringExtra("ARG_OTP"))
    }

    @Test
    fun loginRejectsAShortNumberAndSendsAnUnknownOneToCreateAccount() {
        // A five-digit number fails on-screen validation: the error text appears and nothing
        // starts.
        val short = requestOtp("98765")
        assertTrue(texts(short).contains(short.getString(R.string.error_invaild_mobile_no)))
        assertNull(nextActivity(short))

        // A well-formed ten-digit number that the server does not know goes to account creation,
        // and the number is carried on.
        val unknown = nextActivity(requestOtp("9123456789"))
        assertEquals(CreateAccountActivity::class.java.name, unknown.component?.className)
        assertEquals("9123456789", unknown.getStringExtra("ARG_MOBILE_NO"))
    }

    private fun enterCode(otp: OtpVerificationActivity, code: String) {
        // Spreads the code over the four one-digit boxes, setting any box past the code's length
        // to empty; for example, "12" fills the first two boxes and clears the last two.
        listOf(R.id.editTextOne, R.id.editTextTwo, R.id.editTextThree, R.id.editTextFour).forEachIndexed { i, id ->
            otp.findViewById<EditText>(id).setText(code.getOrNull(i)?.toString() ?: "")
        }
        otp.findViewById<android.view.View>(R.id.buttonVerifyOtp).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun otpScreen(intent: android.content.Intent) =
        Robolectric.buildActivity(OtpVerificationActivity::class.java, intent).setup().get()

    @Test
    fun theRightCodeSignsInAndOpensTheDashboard() {
        val otp = otpScreen(nextActivity(requestOtp("9876543210")))
        enterCode(otp, server.pendingCodes["9876543210"]!!)

        // A correct code starts the dashboard, sets the login flag, and stores the user record
        // with the auth token the server holds for that number.
        assertEquals(MainActivity::class.java.name, nextActivity(otp).component?.className)
        assertEquals(true, SharedPreferenceManager.getUserLoginFlag(app))
        val user = SharedPreferenceManager.getUserInfo(app)
        assertEquals("Asha Rao", user.name)
        assertEquals(server.userByMobile("9876543210")!!.get("auth_token").asString, user.auth_token)
    }

    @Test
    fun aWrongOrMissingCodeIsRefused() {
        val otp = otpScreen(nextActivity(requestOtp("9876543210")))
        // Three refusals in turn: every box empty, too few digits, then four digits that do not
        // match.
        enterCode(otp, "")
        assertTrue(texts(otp).contains(otp.getString(R.string.error_otp_number)))

        enterCode(otp, "12")
        assertTrue(texts(otp).contains(otp.getString(R.string.error_valid_otp_number)))

        // The wrong code is whichever of 0000 and 1111 differs from the pending code, so this case
        // can never succeed by chance.
        val wrong = if (server.pendingCodes["9876543210"] == "0000") "1111" else "0000"
        enterCode(otp, wrong)
        assertTrue(texts(otp).contains(otp.getString(R.string.hint_invaild_otp)))
        assertNull(nextActivity(otp))
        // Without a successful sign-in, the flag reads null rather than false.
        assertNull(SharedPreferenceManager.getUserLoginFlag(app))
    }

    @Test
    fun resendAsksTheServerForANewCode() {
        val otp = otpScreen(nextActivity(requestOtp("9876543210")))
        // Clearing the pending codes first means any code present afterwards can only have come
        // from the resend.
        server.pendingCodes.clear()
        otp.findViewById<android.view.View>(R.id.buttonResendOtp).performClick()
        assertNotNull(server.pendingCodes["9876543210"])
    }

    @Test
    fun aNewNumberCreatesTheAccountAndAddsTheUserToTheFamily() {
        val create = Robolectric.buildActivity(CreateAccountActivity::class.java,
            nextActivity(requestOtp("9123456789"))).setup().get()
        create.findViewById<EditText>(R.id.editTextName).setText("Vikram Sen")
        create.findViewById<android.widget.RadioButton>(R.id.radioMale).isChecked = true
        create.findViewById<android.view.View>(R.id.textViewDob).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // updateDate takes a zero-based month, so month 4 reaches the intent as 05 in the
        // year-month-day string checked below.
        picker.updateDate(1990, 4, 31)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On the create screen, buttonRequestOtp is the submit button.
        create.findViewById<android.view.View>(R.id.buttonRequestOtp).performClick()

        val toOtp = nextActivity(create)
        // ARG_IS_FROM is true only on this path. After the code is verified, the server's user has
        // exactly one family entry, built from the name and gender entered, with relation Self.
        assertEquals(true, toOtp.getBooleanExtra("ARG_IS_FROM", false))
        assertEquals("1990-05-31", toOtp.getStringExtra("ARG_DOB"))
        val otp = otpScreen(toOtp)
        enterCode(otp, server.pendingCodes["9123456789"]!!)

        assertEquals(MainActivity::class.java.name, nextActivity(otp).component?.className)
        val family = server.userByMobile("9123456789")!!.getAsJsonArray("children")
        assertEquals(1, family.size())
        val self = family[0].asJsonObject
        assertEquals("Vikram Sen", self.get("name").asString)
        assertEquals("Self", self.get("relation").asString)
        assertEquals("Male", self.get("gender").asString)
    }

    @Test
    fun theServerAddressSettingIsWhereCallsGo() {
        // A second server of the same class is built through its single-Int constructor with 0,
        // then given a version so its answers differ from the main server's.
        val other = server.javaClass.getConstructor(Int::class.java).newInstance(0).start()
        other.data.addProperty("version", "9.0")
        try {
            val screen = Robolectric.buildActivity(BaseUrlActivity::class.java).setup().get()
            screen.findViewById<EditText>(R.id.urlprefix).setText(other.url)
            screen.findViewById<android.view.View>(R.id.nextButton).performClick()
            assertEquals(other.url, SharedPreferenceManager.getBaseUrl(app))
            assertEquals(SplashActivity::class.java.name, nextActivity(screen).component?.className)

            // Only the second server was given a version, so the update dialog shows that the
            // splash called the address saved by the setting screen.
            splashAfterOneSecond()
            assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the second server running.
            other.stop()
        }
    }
}
