package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityMedicalHistoryBinding
import com.soldarel.connect.model.dashboard.Children
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** A family member's health history, opened on the section it is handed (2 vitals, 3 lab tests). */
class MedicalHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityMedicalHistoryBinding

    companion object {
        private const val ARG_TAB = "ARG_TAB"
        private const val ARG_CHILD = "ARG_CHILD"

        /** The member whose history is open; the vitals and lab screens read it. */
        var selectedChild: Children = Children()
        var patientAgeInMonth: Int = 0

        fun getIntent(activity: Activity?, tab: Int, child: Children?): Intent =
            Intent(activity, MedicalHistoryActivity::class.java)
                .putExtra(ARG_TAB, tab)
                .putExtra(ARG_CHILD, child)

        /** Whole months from a UTC birth date to now; 0 when it does not parse. */
        fun ageInMonths(dob: String?, now: Calendar = Calendar.getInstance()): Int {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val born = Calendar.getInstance().apply { time = runCatching { format.parse(dob ?: "") }.getOrNull() ?: return 0 }
            var months = (now.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - born.get(Calendar.MONTH)
            if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) months--
            return months.coerceAtLeast(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMedicalHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectedChild = intent.getParcelableExtra(ARG_CHILD) ?: Children()
        patientAgeInMonth = ageInMonths(selectedChild.dob)
        binding.textViewChildMobileNo.text = listOfNotNull(selectedChild.name, selectedChild.mobile).joinToString("  ")
        binding.imageViewCloseButton.setOnClickListener { onBackPressed() }
        binding.cardDetails.setOnClickListener {
            startActivity(PatientDetailsActivity.getIntent(this, 1, 0, selectedChild))
        }
        showSection(intent.getIntExtra(ARG_TAB, 1))
    }

    private fun showSection(tab: Int) {
        listOf(binding.containerDetailsFragment, binding.containerHistoryFragment, binding.containerCasePaperFragment,
            binding.containerDiagnoseFragment, binding.containerInstructFragment, binding.containerPrescribeFragment,
            binding.containerSummariseBillFragment).forEachIndexed { index, container ->
            container.visibility = if (index + 1 == tab) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
