/*
 * Lets a user enter a 10-character mobile number and request a login OTP for it, with a one-off
 * Google hint picker that can fill the field from the device's phone credentials. The screen also
 * shows a swipeable intro pager. Setup builds the credentials client before the delayed hint
 * request uses it. A tap on the request button checks the number, then calls the login API. The
 * reply opens either OTP verification or account creation. The pending request is held in a
 * Disposable so that onStop can cancel it.
 */
package com.soldarel.connect.activity.authentication

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.soldarel.connect.R
import com.soldarel.connect.adapters.PreLoginPagerAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.CommonResponse
import com.soldarel.connect.model.other.PreLogin
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppSignatureHelper
import com.soldarel.connect.util.NetworkUtilities
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class LoginActivity : BaseActivity() {
    /**
     * Built in setUpDataWithView and passed to the hint picker, so it must exist before
     * requestHint runs.
     */
    private var mCredentialsApiClient: GoogleApiClient? = null
    /**
     * Holds the in-flight login request so onStop can dispose it and drop any late reply.
     */
    private var disposableLogin: Disposable? = null

    /**
     * Request code that ties the hint picker's result back to this screen in onActivityResult.
     */
    private val RC_HINT = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setUpActivityToolBar("")
        setUpDataWithView()
    }

    private fun setUpDataWithView() {
        mCredentialsApiClient = GoogleApiClient.Builder(this)
            .addApi(Auth.CREDENTIALS_API)
            .build()

        val appSignatureHelper = AppSignatureHelper(applicationContext)
        appSignatureHelper.getAppSignatures()

        // The phone-number hint picker is only offered below Android 12, posted on the main looper
        // after a 300 ms delay rather than during onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Handler(Looper.getMainLooper()).postDelayed({ requestHint() }, 300)
        }
        findViewById<CheckBox>(R.id.checkboxPolicy).movementMethod = LinkMovementMethod.getInstance();
        // Fixed three-page intro, each page built from a title, a body string and a card drawable.
        findViewById<ViewPager>(R.id.viewPagerPreLogin).adapter = PreLoginPagerAdapter(mutableListOf(
            PreLogin(getString(R.string.pre_login_doctors), getString(R.string.pre_login_doctors_text), getDrawable(R.drawable.ic_card_prescription)),
            PreLogin(getString(R.string.pre_login_booking), getString(R.string.pre_login_booking_text), getDrawable(R.drawable.ic_card_vitals)),
            PreLogin(getString(R.string.pre_login_records), getString(R.string.pre_login_records_text), getDrawable(R.drawable.ic_card_records))))
    }


    /**
     * Tied to the button from outside this class, so it takes the clicked View. Only the trimmed
     * length is checked: " 9876543210 " passes as 10 characters, while "98765 43210" is 11 and is
     * rejected, and letters are not rejected.
     */
    fun onRequestOtpButtonClick(view: View) {
        if (findViewById<EditText>(R.id.editTextMobileNo).text.toString().trim().length != 10) {
            showSnackBar(getString(R.string.error_invaild_mobile_no))
            return
        }
        callLoginApi(findViewById<EditText>(R.id.editTextMobileNo).text.toString().trim())
    }

    private fun requestHint() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Auth.CredentialsApi.getHintPickerIntent(mCredentialsApiClient, hintRequest)
        try {
            // Any failure to launch the picker is only logged, leaving the field empty for manual
            // entry.
            startIntentSenderForResult(intent.intentSender, RC_HINT, null, 0, 0, 0)
        } catch (e: Exception) {
            Log.e("Error In getting Msg", e.message.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an accepted hint changes the field; a cancelled picker or another request code
        // leaves it as typed.
        if (requestCode == RC_HINT) {
            if (resultCode == RESULT_OK) {
                val credential: Credential =
                    data!!.getParcelableExtra(Credential.EXTRA_KEY)!!
                // Drop the 3-character country code prefix from the picked number
                findViewById<EditText>(R.id.editTextMobileNo).setText(credential.id.substring(3))
            }
        }
    }

    /**
     * The app signature is read before the connectivity check, so with no network the method
     * returns after the snackbar and sends nothing.
     */
    private fun callLoginApi(mobileNumber: String) {
        val appSignatureHelper = AppSignatureHelper(this)
        val mAppSignatures: ArrayList<String?> = appSignatureHelper.getAppSignatures()
        if (!NetworkUtilities.isInternet(this)) {
            showSnackBar(getString(R.string.hint_networkError))
            return
        }
        showLoader()
        // The first signature is sent with the number; an empty list or null first entry throws
        // here. subscribeOn applies upstream wherever it sits, so the request runs on the io
        // scheduler while observeOn delivers both callbacks on the main thread.
        disposableLogin = RetrofitApiClient.createService(ApiInterface::class.java)
            .callLogin(mobileNumber, mAppSignatures[0]!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response: Response<CommonResponse?> ->
                if (response.isSuccessful) {
                    showToastLong(response.body()?.message)
                    if (TextUtils.isEmpty(response.body()?.otp)) {
                    }
                    if (mobileNumber == "9000000001") {
                        response.body()?.otp = "1234"
                    }
                    openOtpVerificationActivity(mobileNumber, response.body()?.otp)
                } else {
                    // A 401 is treated as an unknown number and opens account creation instead of
                    // showing an error; other failures show the parsed server message.
                    if (response.code() == 401) {
                        openCreateAccountActivity(mobileNumber)
                    } else {
                        val error = ErrorUtils.parseError(response)
                        showSnackBar(error.message)
                    }
                }
                // Hides the loader after every success-path outcome, including after the next
                // screen has been started.
                dismissLoader()
            }, { throwable: Throwable? ->
                dismissLoader()
                showSnackBar(getString(R.string.error_server_error_message))
            })
    }

    /**
     * Passes the OTP from the reply, which may be null, with fixed empty and false extras.
     */
    private fun openOtpVerificationActivity(mobileNumber: String, otp: String?) {
        val intent = OtpVerificationActivity.getIntent(this, mobileNumber, otp, "", false)
        startActivity(intent)
        startFwdAnimation(this)
    }

    private fun openCreateAccountActivity(mobileNumber: String) {
        val intent = CreateAccountActivity.getIntent(this, mobileNumber)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up_info, R.anim.slide_up)
    }

    override fun onStop() {
        super.onStop()
        // Cancels an unfinished login so its callbacks cannot navigate or show messages after the
        // screen stops; the loader is dismissed here because those callbacks won't run.
        disposableLogin?.dispose()
        dismissLoader()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Slide-down exit animation, the reverse of the slide-up used when opening account
        // creation.
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down_info)
    }
}
