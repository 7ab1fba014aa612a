/*
 * Shows the final step before an appointment preview, where the user picks a purpose of visit for
 * an already chosen doctor, clinic, date and slot. getIntent packs every booking detail into
 * extras, and setUpDataWithView reads them back into fields, fills the header views, and builds
 * the purpose list from built-in defaults plus any custom entries passed in. Build-flavor checks
 * then hide views and strip some default purposes. When Next is tapped, the adapter's selected
 * purpose picks which arguments go to AppointmentPreviewActivity.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.appointment.PurposeOfVisitAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.PurposeOfVisit
import com.soldarel.connect.model.appointment.Slot
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager
import de.hdodenhof.circleimageview.CircleImageView

class AppointmentPOVActivity : BaseActivity() {

    /**
     * Set from the ARG_IS_EDIT extra; only when true is the appointment id read, so a new booking
     * carries an empty id forward.
     */
    private var isEdit = false
    private var povAdapter: PurposeOfVisitAdapter? = null
    /**
     * Replaced by the passed slot; its start_time must be non-null, because setUpDataWithView
     * dereferences it with !! to build the date line.
     */
    private var selectedTimeSlot = Slot()
    private var doctor = ChildDoctor()
    private var childId = ""
    private var childName = ""
    private var selectedClinicId = ""
    private var selectedClinicName = ""
    private var headerDate = ""
    private var selectedDate = ""
    private var selectedAppointmentId = ""
    private var typeOfClinic = ""
    private var videoFee = ""
    private var clinicServiceId = 0
    private var userData: Data = Data()
    private var bookingType = ""
    private var clinicLogoUrl = ""
    /**
     * Custom purposes from the "MODEL_LIST" extra, appended after the built-in defaults so the
     * defaults always come first in the list.
     */
    private var povList: ArrayList<PurposeOfVisit> = arrayListOf()
    /**
     * Drives two choices: whether the video purpose is offered, and which fee goes forward when
     * that purpose is picked.
     */
    private var clinicResponse = GetClinicListResponse()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_pov)
        setUpDataWithView()
    }

    /**
     * Reads all extras first, because the view setup and purpose list below depend on the doctor,
     * slot and clinic status being loaded.
     */
    private fun setUpDataWithView() {
        startFwdAnimation(this@AppointmentPOVActivity)
        userData = SharedPreferenceManager.getUserInfo(this@AppointmentPOVActivity)
        // A missing intent or extra counts as a new booking rather than an edit.
        isEdit = intent?.getBooleanExtra(ARG_IS_EDIT, false) ?: false
        if (isEdit) {
            selectedAppointmentId = intent?.getStringExtra(ARG_APPOINTMENT_ID) ?: ""
        }
        doctor = intent?.getParcelableExtra(ARG_DOCTOR) ?: ChildDoctor()
        childId = intent?.getStringExtra(ARG_CHILD) ?: ""
        childName = intent?.getStringExtra(ARG_CHILD_NAME) ?: ""
        headerDate = intent?.getStringExtra(ARG_HEADER_DATE) ?: ""
        selectedTimeSlot = intent?.getParcelableExtra(ARG_SLOT) ?: Slot()
        selectedClinicId = intent?.getStringExtra(ARG_CLINIC) ?: ""
        selectedClinicName = intent?.getStringExtra(ARG_CLINIC_NAME) ?: ""
        typeOfClinic = intent?.getStringExtra(ARG_TYPE_CLINIC) ?: ""
        videoFee = intent?.getStringExtra(ARG_VIDEO_FEE) ?: ""
        // getInt yields 0 when the key is absent, and the safe calls also give 0 when there are no
        // extras at all.
        clinicServiceId = intent?.extras?.getInt("clinic_service_id") ?: 0
        bookingType = intent?.extras?.getString("booking_type").orEmpty()
        povList = intent.getParcelableArrayListExtra("MODEL_LIST") ?: arrayListOf()
        clinicResponse = intent?.getParcelableExtra(ARG_CLINIC_RESPONSE) ?: GetClinicListResponse()
        val clinicLogo = intent?.getStringExtra(ARG_CLINIC_LOGO) ?: ""
        clinicLogoUrl = clinicLogo

        findViewById<TextView?>(R.id.textViewClinicTitle)?.text = selectedClinicName
        // Kept for the date text at the next lines; only the display text, not this value, is
        // forwarded to the preview.
        selectedDate = AppAndroidUtils.getDateWithDashSeparator(headerDate)
        findViewById<TextView?>(R.id.textViewDate)?.text = headerDate

        // The preview later copies this text from the view, so what is shown here is exactly what
        // the next screen receives.
        findViewById<TextView?>(R.id.textViewDate)?.text = AppAndroidUtils.getDateMMMddYYYYformat(selectedDate) + " " + AppAndroidUtils.getTimeFromUTC(selectedTimeSlot.start_time!!)
        findViewById<TextView?>(R.id.textViewDoctorsName)?.text = AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization)
        // The build's flavor compared against the names of other flavors
        if (BuildConfig.FLAVOR == "sampleHospitalOne") {
            // In these two flavors the specialist line is hidden, yet the when below still writes
            // text into the hidden view.
            findViewById<TextView>(R.id.textViewDoctorSpecialist).visibility = View.GONE
        }
        if (BuildConfig.FLAVOR == "sampleDentalCare") {
            findViewById<TextView>(R.id.textViewDoctorSpecialist).visibility = View.GONE
        }
        // Matching on doctor_name is exact and case-sensitive; any name not listed falls to else,
        // which shows the doctor's own specialization except in one flavor, where the line is left
        // blank.
        when (doctor.doctor_name) {
            "Pathology" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Pathologist"
            "Diabetes Clinic" -> findViewById<TextView>(R.id.textViewDoctorSpecialist).text = ""
            "Dietitian" -> findViewById<TextView>(R.id.textViewDoctorSpecialist).text = ""
            "Arthritis Clinic" -> findViewById<TextView>(R.id.textViewDoctorSpecialist).text = ""
            "Asha Verma" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Consultant"
            "Lakshmi Raman" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Psychologist"
            "Leela Thomas" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Psychologist"
            "Peter Fernandes" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Functional Medicine"
            "Meera Iyer" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Consultant"
            "Priya Menon" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "OBG Physiotherapist"
            "Zara Ahmed" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Psychologist"
            "Karan Malhotra" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Diabetes, Obesity and Sports Medicine"
            "Rohan Mehta" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Paediatrician and Neonatologist"
            "Anil Joshi" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Orthopaedic Surgeon | Knee Specialist"
            "Skin Care Centre" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Dermatologist | Cosmetologist | Sexologist"
            "Neha Kapoor" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Wellness & Lifestyle Consultant"
            "Kavita Patil" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Infertility Specialist"
            "Imran Qureshi" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "General Physician &  Sexologist"
            "Integrated Wellness" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Beauty and Wellness"
            "Suresh Krishnan" -> findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Senior Consultant"
            "Vikram Rao" -> findViewById<TextView>(R.id.textViewDoctorSpecialist).text = "Alternative Medicines"
            else -> if (BuildConfig.FLAVOR == "sampleHealthApp") {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = ""
            } else {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = doctor.specialization
            }
        }
        // The gender check ignores case, and a null gender compares as false, giving the non-male
        // image choice.
        loadDoctorImageGenderWise(doctor.doctor_profile_img, findViewById<CircleImageView>(R.id.imageViewDocPic), doctor.doctor_gender.equals("male", true))
        findViewById<TextView?>(R.id.buttonBack)?.setOnClickListener { onBackPressed() }
        // With no clinic logo, the app icon is loaded, except in one flavor, where the image view
        // keeps whatever the layout gives it.
        if (clinicLogo.isNotEmpty()) {
            Glide.with(this).load(clinicLogo).into(findViewById<CircleImageView>(R.id.imageViewClinicPic))
        } else {
            if (BuildConfig.FLAVOR != "sampleMainApp") {
                Glide.with(this).load(R.drawable.app_icon).into(findViewById<CircleImageView>(R.id.imageViewClinicPic))
            }
        }
        findViewById<Button?>(R.id.buttonNext)?.setOnClickListener {
            // The keyboard is hidden before navigating so it doesn't stay open over the next
            // screen.
            AppAndroidUtils.hideKeyboard(this)
            openAppointmentPreviewActivity()
        }
        val consultationList = arrayListOf<PurposeOfVisit>()
        // In one flavor no defaults are added, so the list holds only the custom purposes from the
        // caller.
        if (BuildConfig.FLAVOR != "sampleHealthApp") {
            // Only the consultation entry is built with the third argument true; the removals
            // below must build it the same way to find it.
            consultationList.add(PurposeOfVisit(0, getString(R.string.hint_consultation), true))
            consultationList.add(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            consultationList.add(PurposeOfVisit(0, getString(R.string.hint_follow_up)))
            consultationList.add(PurposeOfVisit(0, getString(R.string.hint_show_reports)))
            consultationList.add(PurposeOfVisit(0, getString(R.string.hint_certificate)))
            consultationList.add(PurposeOfVisit(0, getString(R.string.hint_counselling)))
            // Only an explicit false adds the video option; a null status or null flag leaves it
            // out.
            if (clinicResponse.current_status?.block_video_consultation == false) {
                consultationList.add(PurposeOfVisit(0, getString(R.string.hint_video_consultation)))
            }
        }
        consultationList.addAll(povList)
        // The vaccination availability note is shown in one flavor and hidden in all others.
        if (BuildConfig.FLAVOR == "samplePaediatricCentre") {
            findViewById<TextView>(R.id.textViewVaccinationAvalability).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.textViewVaccinationAvalability).visibility = View.GONE
        }
        // Each flavor block below removes defaults by building an equal PurposeOfVisit, so removal
        // relies on value equality, and remove drops only the first match. Example: if the custom
        // list also holds an entry equal to the vaccination default, the list has two such entries
        // and one remove leaves the custom one.
        if (BuildConfig.FLAVOR == "sampleBrainCare") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
        }
        if (BuildConfig.FLAVOR == "sampleCounsellingCentre") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
        }
        if (BuildConfig.FLAVOR == "sampleCardiacCentre") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_show_reports)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_show_reports)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_counselling)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_counselling)))
            }
        }
        if (BuildConfig.FLAVOR == "samplePhysioCentre") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_show_reports)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_show_reports)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_certificate)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_certificate)))
            }
        }
        // This flavor removes all six fixed defaults, leaving only the video entry (when not
        // blocked) and custom entries; with video blocked and one custom entry, the single-item
        // rule below selects it.
        if (BuildConfig.FLAVOR == "sampleWellbeingHub") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_consultation), true))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_consultation), true))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_follow_up)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_follow_up)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_show_reports)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_show_reports)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_certificate)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_certificate)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_counselling)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_counselling)))
            }
        }
        if (BuildConfig.FLAVOR == "sampleBoneClinic") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_counselling)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_counselling)))
            }
        }
        if (BuildConfig.FLAVOR == "sampleJointClinic") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_counselling)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_counselling)))
            }
        }
        if (BuildConfig.FLAVOR == "sampleFamilyPractice") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
        }
        if (BuildConfig.FLAVOR == "sampleAyurvedaCentre") {
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_vaccination)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_vaccination)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_show_reports)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_show_reports)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_certificate)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_certificate)))
            }
            if (consultationList.contains(PurposeOfVisit(0, getString(R.string.hint_counselling)))) {
                consultationList.remove(PurposeOfVisit(0, getString(R.string.hint_counselling)))
            }
        }
        // When exactly one purpose remains, it is marked selected, so Next can proceed without a
        // tap. An empty list skips this, and Next then shows the error dialog.
        if (consultationList.size == 1) {
            for (purposeOfVisit in consultationList) {
                purposeOfVisit.is_selected = true
                consultationList[consultationList.indexOf(purposeOfVisit)] = purposeOfVisit
            }
        }
        // The adapter keeps the list and tracks the user's choice; openAppointmentPreviewActivity
        // reads that choice back through getSelectedItem.
        povAdapter = PurposeOfVisitAdapter(consultationList)
        findViewById<RecyclerView?>(R.id.recyclerViewPOV)?.adapter = povAdapter
        // Nested scrolling is turned off so the RecyclerView doesn't handle nested scroll itself.
        findViewById<RecyclerView?>(R.id.recyclerViewPOV)?.isNestedScrollingEnabled = false
    }

    /**
     * Reads the selected purpose text and sends the user to the preview, or shows an error dialog
     * if nothing is selected (null or empty).
     */
    private fun openAppointmentPreviewActivity() {
        val povInfo = povAdapter?.getSelectedItem()
        if (povInfo.isNullOrEmpty()) {
            showAPIErrorDialog("Select purpose of visit for booking an appointment")
        } else {
            // Matching is by display text, so any custom purpose whose name equals the video
            // string also takes this branch.
            if (povInfo == getString(R.string.hint_video_consultation)) {
                // The video branch forces clinic type "ONLINE", takes the fee from clinicResponse
                // instead of the passed videoFee, and passes the purpose text in both the
                // bookingType and purpose positions.
                startActivity(
                    AppointmentPreviewActivity.getIntent(
                        this,
                        doctor,
                        childId,
                        childName,
                        findViewById<TextView>(R.id.textViewDate).text.toString(),
                        selectedTimeSlot,
                        selectedClinicId,
                        selectedClinicName,
                        isEdit,
                        selectedAppointmentId,
                        clinicLogoUrl,
                        "ONLINE",
                        clinicResponse.current_status?.video_consultation_fee.toString(),
                        clinicServiceId,
                        povInfo,
                        povInfo,
                        clinicResponse
                    )
                )
            } else {
                // Other purposes forward the clinic type, fee and booking type exactly as they
                // arrived in the extras.
                startActivity(
                    AppointmentPreviewActivity.getIntent(
                        this,
                        doctor,
                        childId,
                        childName,
                        findViewById<TextView>(R.id.textViewDate).text.toString(),
                        selectedTimeSlot,
                        selectedClinicId,
                        selectedClinicName,
                        isEdit,
                        selectedAppointmentId,
                        clinicLogoUrl,
                        typeOfClinic,
                        videoFee,
                        clinicServiceId,
                        bookingType,
                        povInfo,
                        clinicResponse
                    )
                )
            }
        }
    }

    /**
     * The back animation runs after super.onBackPressed, so it applies to the transition as the
     * activity finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startBackAnimation(this)
    }

    companion object {
        private const val ARG_DOCTOR = "ARG_DOCTOR"
        private const val ARG_CHILD = "ARG_CHILD"
        private const val ARG_CHILD_NAME = "ARG_CHILD_NAME"
        private const val ARG_CLINIC = "ARG_CLINIC"
        private const val ARG_CLINIC_NAME = "ARG_CLINIC_NAME"
        private const val ARG_CLINIC_LOGO = "ARG_CLINIC_LOGO"
        private const val ARG_HEADER_DATE = "ARG_HEADER_DATE"
        private const val ARG_SLOT = "ARG_SLOT"
        private const val ARG_TYPE_CLINIC = "ARG_TYPE_CLINIC"
        private const val ARG_VIDEO_FEE = "ARG_VIDEO_FEE"
        private const val ARG_IS_EDIT = "ARG_IS_EDIT"
        private const val ARG_APPOINTMENT_ID = "ARG_APPOINTMENT_ID"
        private const val ARG_CLINIC_RESPONSE = "ARG_CLINIC_RESPONSE"

        /**
         * Builds the launch intent; clinicLogoUrl, videoFee, clinicServiceId and bookingType have
         * defaults, while customPOV and clinicResponse must be given, though clinicResponse may be
         * null and is then read back as a fresh GetClinicListResponse.
         */
        fun getIntent(
            activity: Activity, doctor: ChildDoctor, childrenId: String, childName: String, headerDate: String, slot: Slot,
            selectedClinicId: String, selectedClinicName: String, isEdit: Boolean, appointmentId: String, clinicLogoUrl: String = "", typeOfClinic: String,
            videoFee: String = "", clinicServiceId: Int = 0, bookingType: String = "", customPOV: ArrayList<PurposeOfVisit>, clinicResponse: GetClinicListResponse?
        ): Intent {
            val intent = Intent(activity, AppointmentPOVActivity::class.java)
            intent.putExtra(ARG_DOCTOR, doctor)
            intent.putExtra(ARG_CHILD, childrenId)
            intent.putExtra(ARG_CHILD_NAME, childName)
            intent.putExtra(ARG_HEADER_DATE, headerDate)
            intent.putExtra(ARG_SLOT, slot)
            intent.putExtra(ARG_CLINIC, selectedClinicId)
            intent.putExtra(ARG_CLINIC_NAME, selectedClinicName)
            // Both the edit flag and the appointment id are always written, but the id is read
            // back only when the flag is true.
            intent.putExtra(ARG_IS_EDIT, isEdit)
            intent.putExtra(ARG_APPOINTMENT_ID, appointmentId)
            intent.putExtra(ARG_CLINIC_LOGO, clinicLogoUrl)
            intent.putExtra(ARG_TYPE_CLINIC, typeOfClinic)
            intent.putExtra(ARG_VIDEO_FEE, videoFee)
            // These three keys are literals rather than ARG constants, so they must stay identical
            // to the strings read in setUpDataWithView.
            intent.putExtra("clinic_service_id", clinicServiceId)
            intent.putExtra("booking_type", bookingType)
            intent.putExtra("MODEL_LIST", customPOV)
            intent.putExtra(ARG_CLINIC_RESPONSE, clinicResponse)
            return intent
        }
    }
}
