/*
 * Opens a family member's history screen. The member from the intent is stored in companion
 * fields, together with their age in months, and the vitals and lab screens read it from there.
 * The case paper section lists the member's contacts, and tapping one opens the dialler with that
 * number. The details card opens the member's details screen. Depending on the tab passed, it
 * jumps straight to the vitals screen, or it first loads the member's lab tests and then opens the
 * screen for entering their values.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.adapters.CasePaperFamilyAdapter
import com.soldarel.connect.interfaces.OnListItemClickListener
import android.view.View
import com.soldarel.connect.activity.lab.AddLabValueActivity
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityMedicalHistoryBinding
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.lab.LabTestItem
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** A family member's health history, opened on the section it is handed (2 vitals, 3 lab tests). */
class MedicalHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityMedicalHistoryBinding
    private var disposableLabTests: Disposable? = null

    companion object {
        private const val ARG_TAB = "ARG_TAB"
        private const val ARG_CHILD = "ARG_CHILD"

        /** The member whose history is open; the vitals and lab screens read it. */
        var selectedChild: Children = Children()
        /**
         * Recomputed from the member's birth date each time this screen is created.
         */
        var patientAgeInMonth: Int = 0
        /** The lab tests the member is followed for; the lab value screen fills in their values. */
        var finalTestList: ArrayList<LabTestItem>? = null

        fun getIntent(activity: Activity?, tab: Int, child: Children?): Intent =
            Intent(activity, MedicalHistoryActivity::class.java)
                .putExtra(ARG_TAB, tab)
                .putExtra(ARG_CHILD, child)

        /** Whole months from a UTC birth date to now; 0 when it does not parse. */
        fun ageInMonths(dob: String?, now: Calendar = Calendar.getInstance()): Int {
            // Only this exact UTC timestamp shape parses; a plain date such as 2020-03-15 fails,
            // and the function returns 0.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // A null birth date becomes an empty string. Its parse failure is turned into null by
            // runCatching, and the elvis then returns 0 from ageInMonths itself.
            val born = Calendar.getInstance().apply { time = runCatching { format.parse(dob ?: "") }.getOrNull() ?: return 0 }
            // Born 2020-03-15 and now 2021-03-10: the year and month difference gives 12, and the
            // next line takes one off because the 10th is before the 15th, giving 11.
            var months = (now.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - born.get(Calendar.MONTH)
            // A month counts only once its day is reached. A birth date later than now would give
            // a negative number, which the return raises to 0.
            if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) months--
            return months.coerceAtLeast(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMedicalHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Written to the shared companion field first, because the age below and the screens
        // opened from here read it.
        selectedChild = intent.getParcelableExtra(ARG_CHILD) ?: Children()
        patientAgeInMonth = ageInMonths(selectedChild.dob)
        // Whichever of name and mobile is null is left out, so a member without a number shows
        // only the name.
        binding.textViewChildMobileNo.text = listOfNotNull(selectedChild.name, selectedChild.mobile).joinToString("  ")
        binding.imageViewCloseButton.setOnClickListener { onBackPressed() }
        binding.cardCasePaper.setOnClickListener { showSection(binding.containerCasePaperFragment) }
        val contacts = selectedChild.child_parent
        // The contacts list lives in the case paper container, which showSection makes visible
        // when its card is tapped.
        binding.containerCasePaperFragment.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MedicalHistoryActivity)
            adapter = CasePaperFamilyAdapter(contacts, object : OnListItemClickListener<Int> {
                override fun onListItemClick(item: Int) {
                    // The listener receives a position into contacts. ACTION_DIAL only fills in
                    // the dialler, and the user still places the call.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contacts[item].mobile, null)))
                }
            }, this@MedicalHistoryActivity)
        })
        binding.cardDetails.setOnClickListener {
            startActivity(PatientDetailsActivity.getIntent(this, 1, 0, selectedChild))
        }
        // Tab 1, the default, opens no further screen.
        when (intent.getIntExtra(ARG_TAB, 1)) {
            2 -> startActivity(ViewAnthropometryActivity.getIntent(this))
            3 -> openLabValues()
        }
    }

    /** The member's lab tests, then the screen to enter their values. */
    private fun openLabValues() {
        showLoader()
        // Results are delivered on the main thread, where the loader and dialogs can be shown. The
        // subscription is kept so that onStop can cancel it.
        disposableLabTests = RetrofitApiClient.createService(ApiInterface::class.java)
            .getLabTests(selectedChild.id ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        // Stored before the lab screen starts, because that screen reads the list
                        // from this companion field.
                        finalTestList = response.body()?.lab_tests
                        // Ids that are not numeric are sent as 0.
                        startActivityForResult(Intent(this, AddLabValueActivity::class.java)
                            .putExtra("child_id", selectedChild.id?.toIntOrNull() ?: 0)
                            .putExtra("parent_id", SharedPreferenceManager.getUserId(this).toIntOrNull() ?: 0), 1239)
                    }
                    // A 401 is handed to handleAuthorizationFailed instead of showing an error
                    // dialog.
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen cancels a pending lab test request, so its callback cannot start the
        // lab screen afterwards; the loader is closed as well.
        disposableLabTests?.dispose()
        dismissLoader()
    }

    private fun showSection(section: View) {
        // Only the passed container ends up visible and the other six are gone, so sections never
        // stack.
        listOf(binding.containerDetailsFragment, binding.containerHistoryFragment, binding.containerCasePaperFragment,
            binding.containerDiagnoseFragment, binding.containerInstructFragment, binding.containerPrescribeFragment,
            binding.containerSummariseBillFragment).forEach { it.visibility = if (it == section) View.VISIBLE else View.GONE }
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity; once the activity has finished, a
        // result would no longer reach the caller.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
