package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.fragments.ConsentFragment
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager

/** A consultation by phone with the doctor: its fee, then a time for it, booked and paid as any appointment. */
class BuyOnlineConsultationActivity : BaseActivity() {

    companion object {
        fun getIntent(activity: Activity, clinic: GetClinicListResponse, doctor: ChildDoctor, children: Children,
                      type: String, date: String): Intent =
            Intent(activity, BuyOnlineConsultationActivity::class.java)
                .putExtra("clinic", clinic)
                .putExtra("child_doctor", doctor)
                .putExtra("selected_child", children)
                .putExtra("type", type)
                .putExtra("selected_date", date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_online_consultation)
        val clinic = intent.getParcelableExtra<GetClinicListResponse>("clinic") ?: GetClinicListResponse()
        val doctor = intent.getParcelableExtra<ChildDoctor>("child_doctor") ?: ChildDoctor()
        val child = intent.getParcelableExtra<Children>("selected_child") ?: Children()
        val type = intent.getStringExtra("type") ?: ""
        val fee = clinic.current_status?.tele_consultation_fee ?: clinic.doctor_info?.tele_consultation_fee ?: 0L
        setUpActivityToolBar(type)
        findViewById<TextView>(R.id.textViewDetails).text = listOfNotNull(
            AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization), clinic.name, child.name,
            "${getString(R.string.hint_rupee)} $fee").joinToString("\n")
        // The consent for tele-consultation is asked once, before the first one.
        if (SharedPreferenceManager.getUserInfo(this).consent_form_agree != true && savedInstanceState == null) {
            ConsentFragment.display(supportFragmentManager, doctor.doctor_id)
        }
        // As the clinic page's video consultation does, the kind and its fee are handed on with no
        // clinic deposit, so the preview books and charges the consultation itself.
        findViewById<TextView>(R.id.buttonChooseTime).setOnClickListener {
            startActivity(AppointmentTimeSlotActivity.getIntent(this, doctor, child.id ?: "", child.name ?: "",
                intent.getStringExtra("selected_date") ?: "", clinic.id ?: "", "ONLINE", fee.toString(), "Morning",
                clinic.name ?: "", false, GetClinicListResponse(), 0, type))
        }
    }
}
