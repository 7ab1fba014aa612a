/*
 * Collects a new member's details, checks them in a fixed order and sends one add request. The
 * birth date comes from the date picker, or from the years and months typed when that field is
 * blank, and both paths write "yyyy-MM-dd", so one parser handles either. The request's Disposable
 * is kept so onStop can cancel it.
 */
package com.soldarel.connect.activity

import android.app.DatePickerDialog
import android.os.Bundle
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityAddPatientBinding
import com.soldarel.connect.model.dashboard.AddPatientRequest
import com.soldarel.connect.model.dashboard.Child
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Locale

/** Adds a family member; answers RESULT_OK once the server has them, so the family list reloads. */
class AddPatientActivity : BaseActivity() {

    private lateinit var binding: ActivityAddPatientBinding
    private var disposableAddPatient: Disposable? = null

    companion object {
        /** The birth date ("yyyy-MM-dd") of someone the given years and months old today. */
        fun dateOfBirthFromAge(years: Int, months: Int, today: Calendar = Calendar.getInstance()): String {
            // Works on a copy so the caller's Calendar is not moved.
            val dob = today.clone() as Calendar
            dob.add(Calendar.YEAR, -years)
            // Years go first, then months; Calendar pins the day to the end of a shorter month, so
            // day 31 minus one month into a 30-day month gives day 30.
            dob.add(Calendar.MONTH, -months)
            // Calendar.MONTH counts from 0, hence the +1: the fourth month, held as 3, prints as
            // "04".
            return String.format(Locale.US, "%04d-%02d-%02d",
                dob.get(Calendar.YEAR), dob.get(Calendar.MONTH) + 1, dob.get(Calendar.DAY_OF_MONTH))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPatientBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActivityToolBar(getString(R.string.add_member))
        binding.editTextDob.setOnClickListener { openDatePicker() }
        binding.buttonRequestOtp.setOnClickListener { onAddClick() }
    }

    private fun openDatePicker() {
        val today = Calendar.getInstance()
        // DatePicker months also count from 0, so the +1 keeps this text in the same form as
        // dateOfBirthFromAge's.
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            binding.editTextDob.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        // No birth date after today can be picked.
        dialog.datePicker.maxDate = today.timeInMillis
        dialog.show()
    }

    private fun onAddClick() {
        AppAndroidUtils.hideKeyboard(this)
        // Each part is trimmed and the joined result trimmed again: "Ann" with an empty last name
        // gives "Ann", and two blanks give "" and the name error.
        val name = listOf(binding.editTextFirstName, binding.editTextLastName)
            .joinToString(" ") { it.text.toString().trim() }.trim()
        val years = binding.editTextYear.text.toString().toIntOrNull()
        val months = binding.editTextMonth.text.toString().toIntOrNull()
        // A picked date wins over the age fields; a blank field of the pair counts as 0, so only
        // years 2 gives dateOfBirthFromAge(2, 0), while both blank leave dob empty.
        val dob = binding.editTextDob.text.toString().ifEmpty {
            if (years == null && months == null) "" else dateOfBirthFromAge(years ?: 0, months ?: 0)
        }
        val gender = when (binding.radioGroupGender.checkedRadioButtonId) {
            R.id.radioMale -> "Male"
            R.id.radioFemale -> "Female"
            R.id.radioUnspecified -> "Unspecified"
            else -> null
        }
        val mobile = binding.editTextMobile.text.toString().trim()
        // Only the first failing check is reported; the network is checked last so input errors
        // show even offline.
        when {
            name.isEmpty() -> showSnackBar(getString(R.string.error_name))
            dob.isEmpty() -> showSnackBar(getString(R.string.error_age))
            gender == null -> showSnackBar(getString(R.string.error_gender))
            // Position 0 of the relation spinner counts as no choice.
            binding.spinnerRelation.selectedItemPosition == 0 -> showSnackBar(getString(R.string.error_relation))
            // The mobile may be left empty, and is then sent as null; otherwise it must be exactly
            // 10 characters long.
            mobile.isNotEmpty() && mobile.length != 10 -> showSnackBar(getString(R.string.error_invaild_mobile_no))
            !NetworkUtilities.isInternet(this) -> showNoInternetDialog()
            else -> addPatient(Child(AppAndroidUtils.getUTCDateFromyyyyMMdd(dob), gender, name, null,
                binding.spinnerRelation.selectedItem.toString(), mobile.ifEmpty { null }))
        }
    }

    private fun addPatient(child: Child) {
        disposableAddPatient = saveAndFinish(RetrofitApiClient.createService(ApiInterface::class.java).callAddPatient(SharedPreferenceManager.getUserId(this), AddPatientRequest(child)))
    }

    override fun onStop() {
        super.onStop()
        disposableAddPatient?.dispose()
        dismissLoader()
    }
}
