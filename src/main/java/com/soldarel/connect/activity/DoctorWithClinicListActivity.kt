/*
 * Shows a doctor's clinics as swipeable tabs, one page per clinic from the intent, opening on the
 * tab index the caller passed. Each page is a DoctorWithClinicsFragment whose arguments carry the
 * clinic, the doctor, the family member, today's date and that clinic's other doctors. When a page
 * reports a picked doctor through setData, the same family member is kept and getDoctorClinicList
 * is asked for that doctor's clinics. Only the family member is kept in a field, because setData
 * needs it after onCreate.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.fragments.DoctorWithClinicsFragment
import com.soldarel.connect.interfaces.SimpleCallbackListener
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One page per clinic where the doctor sits, opened on the one picked; another doctor there is picked to switch. */
class DoctorWithClinicListActivity : BaseActivity(), SimpleCallbackListener<ChildDoctor> {

    /**
     * Set in onCreate before the pager creates any page; setData reads it.
     */
    private lateinit var children: Children

    companion object {
        private const val ARG_DOCTOR = "ARG_DOCTOR"
        private const val ARG_CHILD = "ARG_CHILD"
        private const val ARG_POSITION = "ARG_POSITION"
        private const val ARG_CLINICS = "MODEL_LIST"

        /**
         * A null clinic list is allowed; onCreate reads it back as empty, which gives a pager with
         * no pages.
         */
        fun getIntent(activity: Activity, doctor: ChildDoctor, children: Children, position: Int,
                      clinicList: ArrayList<GetClinicListResponse>?): Intent =
            Intent(activity, DoctorWithClinicListActivity::class.java)
                .putExtra(ARG_DOCTOR, doctor)
                .putExtra(ARG_CHILD, children)
                .putExtra(ARG_POSITION, position)
                .putParcelableArrayListExtra(ARG_CLINICS, clinicList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_with_clinic_list)
        // Missing extras fall back to empty models, so the screen still opens.
        val doctor = intent.getParcelableExtra<ChildDoctor>(ARG_DOCTOR) ?: ChildDoctor()
        children = intent.getParcelableExtra(ARG_CHILD) ?: Children()
        val clinics = intent.getParcelableArrayListExtra<GetClinicListResponse>(ARG_CLINICS).orEmpty()
        setUpActivityToolBar(AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization) ?: "")
        // Computed once, so every page gets the same date string. Locale.US keeps the digits of
        // the intermediate yyyy-MM-dd text ASCII whatever the device language.
        val today = AppAndroidUtils.getDateMMMddYYYYformat(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // With this behaviour only the visible page is resumed; the neighbouring pages the adapter
        // keeps are held at started.
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = clinics.size

            override fun getPageTitle(position: Int): CharSequence? = clinics[position].name

            override fun getItem(position: Int): Fragment = DoctorWithClinicsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("clinic", clinics[position])
                    putParcelable("child_doctor", doctor)
                    putParcelable("selected_child", children)
                    putString("selected_date", today)
                    // A clinic with no other doctors gets an empty list; the copy is made because
                    // the bundle takes an ArrayList.
                    putParcelableArrayList("MODEL_LIST", ArrayList(clinics[position].other_doctors.orEmpty()))
                }
            }
        }
        // Tab labels come from getPageTitle, so each tab shows its clinic's name.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        // Set after the adapter is attached so the index refers to existing pages; with no extra
        // the first clinic is shown.
        pager.currentItem = intent.getIntExtra(ARG_POSITION, 0)
    }

    /** Another doctor of the clinic was picked: show their clinics instead. */
    override fun setData(data: ChildDoctor) {
        getDoctorClinicList(data, children)
    }
}
