/*
 * Collects a name, an optional email, a birth date and a gender for the mobile number passed in,
 * checks them, and registers them with the server. On success it shows the server's message and
 * opens OtpVerificationActivity with the number, the returned code, the birth date and a flag set
 * to true. The birth date is filled by the date picker and is passed on to verification rather
 * than in the register call. The request is cancelled in onStop.
 */
package com.soldarel.connect.activity.authentication

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityCreateAccountBinding
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppSignatureHelper
import com.soldarel.connect.util.NetworkUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale

/**
 * A number the server does not know signs up here: the details are registered, the server sends
 * a code, and verifying it adds the user as their own family member.
 */
class CreateAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateAccountBinding
    private var disposableRegister: Disposable? = null
    /**
     * Registration sends this value, not the text of the mobile field.
     */
    private var mobileNumber: String = ""
    /**
     * Empty until a date is picked; onRequestOtp will not continue while it is empty.
     */
    private var dateOfBirth: String = ""

    companion object {
        private const val ARG_MOBILE_NO = "ARG_MOBILE_NO"

        fun getIntent(activity: Activity, mobileNumber: String): Intent =
            Intent(activity, CreateAccountActivity::class.java).putExtra(ARG_MOBILE_NO, mobileNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActivityToolBar(getString(R.string.create_account))
        mobileNumber = intent.getStringExtra(ARG_MOBILE_NO) ?: ""
        binding.editTextMobileNo.setText(mobileNumber)
        binding.textViewDob.setOnClickListener { openDatePicker() }
        binding.buttonRequestOtp.setOnClickListener { onRequestOtp() }
    }

    private fun openDatePicker() {
        val today = Calendar.getInstance()
        // The picker's month is zero-based, so May 7, 1994 arrives as 1994, 4, 7 and is stored as
        // 1994-05-07.
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            dateOfBirth = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
            binding.textViewDob.text = dateOfBirth
        }, today.get(Calendar.YEAR) - 30, 0, 1)
        // The picker opens on January 1 thirty years back, and this maximum stops it at today.
        dialog.datePicker.maxDate = today.timeInMillis
        dialog.show()
    }

    /**
     * Null when no button is checked, and onRequestOtp reports that as a missing gender.
     */
    private fun selectedGender(): String? = when (binding.radioGroupGender.checkedRadioButtonId) {
        R.id.radioMale -> "Male"
        R.id.radioFemale -> "Female"
        R.id.radioUnspecified -> "Unspecified"
        else -> null
    }

    private fun onRequestOtp() {
        val name = binding.editTextName.text.toString().trim()
        val email = binding.editTextEmail.text.toString().trim()
        val gender = selectedGender()
        // The checks run in order and only the first failure is shown. An empty email passes, but
        // a non-empty one must match the email pattern, and the network is checked last.
        when {
            name.isEmpty() -> showSnackBar(getString(R.string.error_name))
            email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> showSnackBar(getString(R.string.error_email))
            dateOfBirth.isEmpty() -> showSnackBar(getString(R.string.error_dob))
            gender == null -> showSnackBar(getString(R.string.error_gender))
            !NetworkUtilities.isInternet(this) -> showSnackBar(getString(R.string.hint_networkError))
            else -> register(name, email, gender)
        }
    }

    private fun register(name: String, email: String, gender: String) {
        showLoader()
        // The first app signature, or null when there is none, is sent with the details.
        disposableRegister = RetrofitApiClient.createService(ApiInterface::class.java)
            .callRegister(name, email, gender, mobileNumber, AppSignatureHelper(this).appSignatures.firstOrNull())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                // Any unsuccessful response, a 401 included, is shown as a snackbar.
                if (response.isSuccessful) {
                    showToastLong(response.body()?.message)
                    startActivity(OtpVerificationActivity.getIntent(this, mobileNumber, response.body()?.otp, dateOfBirth, true))
                    startFwdAnimation(this)
                } else {
                    showSnackBar(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showSnackBar(getString(R.string.error_server_error_message))
            })
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending registration so its callback cannot open the code screen after
        // leaving, and closes the loader.
        disposableRegister?.dispose()
        dismissLoader()
    }
}
