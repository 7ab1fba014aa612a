/*
 * Verifies a four-character code sent by SMS and signs the user in. The launching screen builds
 * the intent with getIntent, and setUpDataWithView reads its extras into fields and wires four
 * one-character boxes whose watchers move focus forward or back. Verify checks every box, waits
 * for a push token, reads the device's Android ID, then calls the verify endpoint. A success
 * stores the session, may register the account holder as a patient, and opens the next screen
 * chosen by build flavor, while resend calls the login endpoint again. Each request's subscription
 * is kept in a field and disposed in onStop.
 */
package com.soldarel.connect.activity.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.activity.MultiClinicLocationActivity
import com.soldarel.connect.base.App
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.dashboard.AddPatientRequest
import com.soldarel.connect.model.dashboard.Child
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.model.user.Session
import com.soldarel.connect.model.user.SignInOtpRequest
import com.soldarel.connect.model.user.SignInOtpResponse
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppSignatureHelper
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
class OtpVerificationActivity : BaseActivity() {

    /**
     * Each network call stores its subscription here so onStop can dispose it; starting the same
     * call again replaces the stored reference.
     */
    private var disposableVerifyOtp: Disposable? = null
    private var disposableResendOtp: Disposable? = null
    private var disposableAddChild: Disposable? = null
    /**
     * These defaults are overwritten in setUpDataWithView, and getStringExtra returns null for an
     * absent extra, so the string fields may hold null after that.
     */
    private var mobileNumber: String? = ""
    private var otp: String? = ""
    private var dateOfBirth: String? = ""
    /**
     * When true, the signed-in account holder is also added as a patient with relationship "Self"
     * after verification; read by addAdminAsPatient.
     */
    private var isFrom: Boolean? = false

    /**
     * Extra keys written by getIntent and read back in setUpDataWithView; both sides must use the
     * same constants.
     */
    companion object {
        private const val ARG_MOBILE_NO = "ARG_MOBILE_NO"
        private const val ARG_OTP = "ARG_OTP"
        private const val ARG_IS_FROM = "ARG_IS_FROM"
        private const val ARG_DOB = "ARG_DOB"

        /**
         * run returns its last expression, and putExtra returns the Intent itself, so the built
         * intent is the result. A null otp is stored as an empty string, so the later prefill sees
         * an empty code rather than null.
         */
        fun getIntent(activity: Activity, mobileNumber: String, otp: String?, dateOfBirth: String,
                      isFrom: Boolean): Intent =
            Intent(activity, OtpVerificationActivity::class.java).run {
                putExtra(ARG_MOBILE_NO, mobileNumber)
                putExtra(ARG_OTP, otp?:"")
                putExtra(ARG_IS_FROM, isFrom)
                putExtra(ARG_DOB, dateOfBirth)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)
        setUpActivityToolBar(getString(R.string.verify_otp))
        setUpDataWithView()
    }

    private fun setUpDataWithView() {
        AppSignatureHelper(applicationContext).appSignatures
        mobileNumber = intent.getStringExtra(ARG_MOBILE_NO)
        otp = intent.getStringExtra(ARG_OTP)
        isFrom = intent.getBooleanExtra(ARG_IS_FROM,false)
        dateOfBirth = intent.getStringExtra(ARG_DOB)
        // Pre-fills the OTP fields for the test account
        if(mobileNumber == "9000000000") {
            // getOrNull yields null for a missing position, so a code shorter than four characters
            // leaves the remaining boxes empty; for example "12" fills only the first two boxes.
            findViewById<EditText>(R.id.editTextOne).setText(otp?.getOrNull(0)?.toString())
            findViewById<EditText>(R.id.editTextTwo).setText(otp?.getOrNull(1)?.toString())
            findViewById<EditText>(R.id.editTextThree).setText(otp?.getOrNull(2)?.toString())
            findViewById<EditText>(R.id.editTextFour).setText(otp?.getOrNull(3)?.toString())
        }
        // Changing the number just leaves this screen through onBackPressed, which also plays the
        // back animation.
        findViewById<TextView>(R.id.textViewChangeNumber)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.textViewDesc).text = "We have sent you an SMS on $mobileNumber with verification code."

        // The four watchers form a chain: a character typed into a box moves focus to the next
        // box, and clearing a box moves it to the previous one. The first box has no previous box,
        // and the last hides the keyboard instead of moving on.
        findViewById<EditText>(R.id.editTextOne).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun afterTextChanged(arg0: Editable) {
                if (arg0.isNotEmpty()) {
                    findViewById<EditText>(R.id.editTextTwo).requestFocus()
                }
            }
        })
        findViewById<EditText>(R.id.editTextTwo).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun afterTextChanged(arg0: Editable) {
                if (arg0.isNotEmpty()) {
                    findViewById<EditText>(R.id.editTextThree).requestFocus()
                } else {
                    findViewById<EditText>(R.id.editTextOne).requestFocus()
                }
            }
        })
        findViewById<EditText>(R.id.editTextThree).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun afterTextChanged(arg0: Editable) {
                if (arg0.isNotEmpty()) {
                    findViewById<EditText>(R.id.editTextFour).requestFocus()
                } else {
                    findViewById<EditText>(R.id.editTextTwo).requestFocus()
                }
            }
        })
        findViewById<EditText>(R.id.editTextFour).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int,
                                       arg3: Int) {
            }

            override fun afterTextChanged(arg0: Editable) {
                if (arg0.isNotEmpty()) {
                    // Filling the last box does not submit the code; the user still has to press
                    // verify.
                    AppAndroidUtils.hideKeyboard(this@OtpVerificationActivity)
                } else {
                    findViewById<EditText>(R.id.editTextThree).requestFocus()
                }
            }
        })


        // Resending reuses the login endpoint with the same mobile number that came in the intent.
        findViewById<Button>(R.id.buttonResendOtp)?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            callLoginApi(mobileNumber)
        }

        findViewById<Button>(R.id.buttonVerifyOtp).setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            validatedEnterData()
        }

    }

    /**
     * The checks run in order, so an all-empty entry gets its own message, and otherwise the first
     * empty box from the left gets focus. For example, with boxes one and three filled, validation
     * stops at box two.
     */
    private fun validatedEnterData() {
        val enterOtpOne: String = findViewById<EditText>(R.id.editTextOne).text.toString()
        val enterOtpTwo: String = findViewById<EditText>(R.id.editTextTwo).text.toString()
        val enterOtpThree: String = findViewById<EditText>(R.id.editTextThree).text.toString()
        val enterOtpFour: String = findViewById<EditText>(R.id.editTextFour).text.toString()

        if (enterOtpOne.isEmpty() && enterOtpTwo.isEmpty() && enterOtpThree.isEmpty() && enterOtpFour.isEmpty()) {
            showSnackBar(getString(R.string.error_otp_number))
            return
        }
        if (enterOtpOne.isEmpty()) {
            showSnackBar(getString(R.string.error_valid_otp_number))
            findViewById<EditText>(R.id.editTextOne)?.requestFocus()
            return
        }
        if (enterOtpTwo.isEmpty()) {
            showSnackBar(getString(R.string.error_valid_otp_number))
            findViewById<EditText>(R.id.editTextTwo)?.requestFocus()
            return
        }
        if (enterOtpThree.isEmpty()) {
            showSnackBar(getString(R.string.error_valid_otp_number))
            findViewById<EditText>(R.id.editTextThree)?.requestFocus()
            return
        }
        if (enterOtpFour.isEmpty()) {
            showSnackBar(getString(R.string.error_valid_otp_number))
            findViewById<EditText>(R.id.editTextFour)?.requestFocus()
            return
        }
        // Joined in box order; entries 4, 7, 0 and 2 give "4702".
        val otp = enterOtpOne + enterOtpTwo + enterOtpThree + enterOtpFour

        // The verify call runs only inside this callback, after the asynchronous token lookup
        // finishes. A failed lookup still proceeds, sending a fixed text as the token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener( OnCompleteListener { task ->
             var token : String

            if (!task.isSuccessful) {
                token = "Token is not received"
            } else {

                // Get new Instance ID token
                token = task.getResult()!!.token
            }
            // The Android ID is sent to the server as the device id inside the session request.
            val androidId: String = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            // The non-null assertion relies on the mobile number extra having been supplied by
            // getIntent.
            callVerifyOtpApi(mobileNumber!!, otp, androidId, token)
        });




    }

    /**
     * On success the loader stays visible because openHomeScreenActivity continues the flow and
     * dismisses it later; every failure path dismisses it here. A 401 is reported as an invalid
     * code instead of the server's message.
     */
    private fun callVerifyOtpApi(mobileNumber: String, otp: String, deviceId: String, appToken: String) {
        if (!NetworkUtilities.isInternet(this)) {
            showSnackBar(getString(R.string.hint_networkError))
            return
        }

        showLoader()
        // subscribeOn runs the request on the io scheduler, and observeOn delivers the callbacks
        // on the main thread, where the loader and snackbar calls touch views.
        disposableVerifyOtp = RetrofitApiClient.createService(ApiInterface::class.java)
            .callVerifyOtp(SignInOtpRequest(Session(mobileNumber, otp, deviceId, appToken)))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    openHomeScreenActivity(response.body()!!)
                } else if (response.code() == 401) {
                    dismissLoader()
                    showSnackBar(getString(R.string.hint_invaild_otp))
                } else {
                    dismissLoader()
                    showSnackBar(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showSnackBar()
            })
    }

    /**
     * The login flag and user info are saved first. The flow continues only when both apiKey and
     * authToken are non-empty; otherwise the login flag is cleared again.
     */
    private fun openHomeScreenActivity(body: SignInOtpResponse) {
        SharedPreferenceManager.setUserLoginFlag(this, true)
        SharedPreferenceManager.setUserInfo(this, body.data!!)
        App.apiKey = body.data!!.api_key.toString()
        App.authToken = body.data!!.auth_token.toString()
        // TextUtils.isEmpty treats null and the empty string alike, so both values must be
        // non-empty for the flow to continue.
        if(TextUtils.isEmpty(App.apiKey).not() && TextUtils.isEmpty(App.authToken).not())
            addAdminAsPatient(body.data!!)
        else {
            dismissLoader()
            SharedPreferenceManager.setUserLoginFlag(this, false)
            showSnackBar("Login failed")
        }

    }

    /**
     * When isFrom is true, the account holder is registered as a patient before the dashboard
     * opens. Otherwise the dashboard opens right away, and the loader shown by callVerifyOtpApi is
     * dismissed here in both cases.
     */
    private fun addAdminAsPatient(body: Data) {
        if(isFrom == true)
        {
            // The date of birth from the intent is converted by getUTCDateFromyyyyMMdd, and a
            // missing value is passed as an empty string.
            val request = AddPatientRequest(Child(
                AppAndroidUtils.getUTCDateFromyyyyMMdd(dateOfBirth?:""),
                body.gender,
                body.name,
                body.profile_image,
                "Self",
                body.mobile
            ))
            // On a 401, handleAuthorizationFailed takes over. Any other failure leaves the user on
            // this screen with the login flag and user info already saved by
            // openHomeScreenActivity.
            disposableAddChild = RetrofitApiClient.createService(ApiInterface::class.java).callAddPatient(SharedPreferenceManager.getUserId(this), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    dismissLoader()
                    if (response.isSuccessful) {
                        openDashboardActivity()
                    } else if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showSnackBar(ErrorUtils.parseError(response).message)
                    }
                }, {
                    dismissLoader()
                    showSnackBar("Unable to create account")
                })
        }
        else
        {
            dismissLoader()
            openDashboardActivity()
        }

    }

    private fun callLoginApi(mobileNumber: String?) {
        // The signatures are computed before the network check, and only the first entry is sent,
        // so the list must hold at least one item.
        val appSignature = AppSignatureHelper(this).appSignatures
        if (!NetworkUtilities.isInternet(this)) {
            showSnackBar(getString(R.string.hint_networkError))
            return
        }
        showLoader()
        disposableResendOtp = RetrofitApiClient.createService(ApiInterface::class.java)
            .callLogin(mobileNumber,appSignature[0])
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                // Success and 401 are handled the same way: the server's message, if any, is
                // shown; a 401's message is in its error body.
                if (response.isSuccessful) {
                    showSnackBar(response.body()?.message)
                } else if (response.code() == 401) {
                    showSnackBar(ErrorUtils.parseError(response).message)
                } else {
                    showSnackBar(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showSnackBar()
            })
    }

    /**
     * Every branch clears the task and starts a new one, so pressing back cannot return to the
     * sign-in screens. The six named flavors open MultiClinicLocationActivity, and any other
     * flavor opens MainActivity.
     */
    private fun openDashboardActivity() {
        dismissLoader()
        when {
            BuildConfig.FLAVOR == "sampleClinicOne" ->
            {
                val intent = Intent(this, MultiClinicLocationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
            BuildConfig.FLAVOR == "sampleClinicTwo" ->
            {
                val intent = Intent(this, MultiClinicLocationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
            BuildConfig.FLAVOR == "sampleClinicThree" ->
            {
                val intent = Intent(this, MultiClinicLocationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
            BuildConfig.FLAVOR == "sampleClinicFour" ->
            {
                val intent = Intent(this, MultiClinicLocationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
            BuildConfig.FLAVOR == "sampleClinicFive" ->
            {
                val intent = Intent(this, MultiClinicLocationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
            BuildConfig.FLAVOR == "sampleClinicSix" ->
            {
                val intent = Intent(this, MultiClinicLocationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
            else -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                startFwdAnimation(this@OtpVerificationActivity)
            }
        }

    }



    /**
     * Disposing here drops any pending response, so leaving the screen mid-request stops the
     * sign-in flow at that step. The loader is dismissed because no callback will run to do it.
     */
    override fun onStop() {
        disposableVerifyOtp?.dispose()
        disposableResendOtp?.dispose()
        disposableAddChild?.dispose()
        dismissLoader()
        super.onStop()
    }

    /**
     * The back animation is started after super so it applies to the transition that closes this
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startBackAnimation(this@OtpVerificationActivity)
    }
}
