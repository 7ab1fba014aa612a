/*
 * Shows a booking screen for one doctor at one clinic on a chosen date, and lets the user pick a
 * morning or evening slot, another date, or another doctor at the same clinic. The caller passes
 * the doctor, child, clinic and date through the Intent built by getIntent, and getBundleData
 * copies them into fields. setUpDataWithView then draws everything from those fields and wires the
 * click handlers. Picking a date or another doctor calls callGetClinicList, which replaces clinic
 * with the server entry that has the same id and runs setUpDataWithView again, so each redraw
 * reads only the current fields.
 */
package com.soldarel.connect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.ClinicDoctorsListAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.interfaces.SimpleCallbackListener
import com.soldarel.connect.model.appointment.ConsultationTime
import com.soldarel.connect.model.appointment.DoctorCurrentStatus
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.OtherDoctor
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_book_an_appointment.*

import java.net.HttpURLConnection
import java.util.Calendar

/**
 * The Any? click callback comes from the doctors adapter and is forwarded to the Int overload, so
 * the adapter must report positions as Int.
 */
class BookAnAppointmentActivity : BaseActivity(), OnListItemClickListener<Any?> {

    /**
     * The doctor on the card. It starts from the Intent and is replaced when another doctor is
     * picked from the clinic's list.
     */
    private var doctor: ChildDoctor = ChildDoctor()
    private var children: Children = Children()
    /**
     * The clinic being shown. After each successful clinic-list call it is swapped for the
     * response entry with the same id, so its id never changes during the screen's life.
     */
    private var clinic: GetClinicListResponse = GetClinicListResponse()
    /**
     * Holds the in-flight clinic-list request so that onStop can dispose it.
     */
    private var disposableGetClinicList: Disposable? = null
    /**
     * Starts as the raw date string from the Intent. After a pick it holds the dash-separated form
     * from getDateWithDashSeparator, which is what gets sent to the clinic-list call.
     */
    private var selectedDate: String = ""
    /**
     * Working-days text for each session, cached from the last redraw. An empty string hides that
     * row.
     */
    private var workingDaysMorning: String = ""
    private var workingDaysEvening: String = ""
    /**
     * Built in onCreate and fired by onListItemClick(pos). It makes the picked doctor current,
     * then reloads the clinic for that doctor on the current selectedDate.
     */
    private var listener: SimpleCallbackListener<ChildDoctor>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_an_appointment)
        // The fields must be filled from the Intent before setUpDataWithView, which reads them to
        // draw the screen.
        getBundleData()
        listener = object : SimpleCallbackListener<ChildDoctor> {
            override fun setData(data: ChildDoctor) {
                doctor = data
                callGetClinicList(data.doctor_id ?: "", selectedDate)
            }
        }
        setUpDataWithView()
    }

    /**
     * Any missing extra falls back to an empty model or an empty date, so the later code never
     * sees null here. The date is shown as passed in, before any formatting.
     */
    @SuppressLint("SetTextI18n")
    private fun getBundleData() {
        startFwdAnimation(this)
        doctor = intent?.getParcelableExtra<ChildDoctor>(ARG_DOCTOR) ?: ChildDoctor()
        children = intent?.getParcelableExtra<Children>(ARG_CHILD) ?: Children()
        clinic = intent?.getParcelableExtra<GetClinicListResponse>(ARG_CLINIC) ?: GetClinicListResponse()
        selectedDate = intent?.getStringExtra(ARG_SELECTED_DATE) ?: ""
        textViewDate?.text = selectedDate
    }

    companion object {

        const val ARG_DOCTOR = "ARG_DOCTOR"
        const val ARG_CHILD = "ARG_CHILD"
        const val ARG_CLINIC: String = "ARG_CLINIC"
        const val ARG_SELECTED_DATE: String = "ARG_SELECTED_DATE"

        /**
         * Packs the four values under the ARG_ keys that getBundleData reads back.
         * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance of
         * this screen in the task.
         */
        fun getIntent(
            activity: Activity?,
            doctor: ChildDoctor,
            children: Children,
            clinic: GetClinicListResponse,
            selectedDate: String
        ): Intent {
            val intent = Intent(activity, BookAnAppointmentActivity::class.java)
            intent.putExtra(ARG_DOCTOR, doctor)
            intent.putExtra(ARG_CHILD, children)
            intent.putExtra(ARG_CLINIC, clinic)
            intent.putExtra(ARG_SELECTED_DATE, selectedDate)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    /**
     * Runs once from onCreate and again after every matching clinic-list response. Click listeners
     * and the adapter are replaced each time rather than stacked, and OR-ing the underline flag
     * gives the same result on repeat calls.
     */
    fun setUpDataWithView() {
        // Saves the child's name and id to shared preferences, using empty strings when they are
        // null.
        SharedPreferenceManager.setSelectedChildName(
            children.name ?: "",
            children.id ?: ""
        )

        setDoctorCardData(doctor)

        // The app icon is the fallback whenever the clinic has no logo, except in coreApp.
        if (!clinic.logo.isNullOrEmpty()) {
            Glide.with(this).load(clinic.logo).into(imageViewClinicPic)
        } else if (BuildConfig.FLAVOR != "coreApp") {
            Glide.with(this).load(R.drawable.app_icon).into(imageViewClinicPic)
        }

        if (BuildConfig.FLAVOR == "wellnessStreet") {
            findViewById<TextView>(R.id.label)?.setText("Other services at the centre")
        }
        findViewById<TextView>(R.id.textViewClinicName)?.setText(clinic.name)
        findViewById<TextView>(R.id.clinicLandline)?.setText(clinic.landline)
        findViewById<TextView>(R.id.clinicMobile)?.setText(clinic.mobile)

        val consultationTime = clinic.consultation_time ?: ConsultationTime()
        val currentStatus = clinic.current_status ?: DoctorCurrentStatus()
        // Morning must run before evening. The morning pass may turn on layoutBothSlot, and the
        // evening pass turns it off again when the evening session is active.
        clinicDataSetForMorning(consultationTime, currentStatus)
        clinicDataSetForEvening(consultationTime, currentStatus)

        val otherDoctors: MutableList<OtherDoctor>? = clinic.other_doctors

        // A null or empty list hides the section. A list in which no doctor is active still shows
        // the section, with no items, except in lumo.
        if (otherDoctors == null || otherDoctors.isEmpty()) {
            layoutOtherDoctors?.visibility = View.GONE
        } else {
            // Only entries with is_active exactly true are kept, so a null flag counts as
            // inactive. onListItemClick(pos) repeats this same filter, so adapter positions line
            // up with it.
            val activeDoctors = otherDoctors.filter {
                it.is_active == true
            }.toMutableList()
            recyclerViewDoctors?.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val adapter = ClinicDoctorsListAdapter(activeDoctors, this, this)
            recyclerViewDoctors?.adapter = adapter
            // In lumo the adapter is still attached, but the section stays hidden.
            if (BuildConfig.FLAVOR == "lumo") {
                layoutOtherDoctors?.visibility = View.GONE
            } else {
                layoutOtherDoctors?.visibility = View.VISIBLE
            }
        }
        // Both Book-now buttons open the slot screen only when a network is available, passing
        // their session name as the slot.
        textViewBookNowMorningSlot?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.isNetWorkAvailable()) {
                openTimeSlotActivity("Morning")
            }
        }
        textViewBookNowEveningSlot?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.isNetWorkAvailable()) {
                openTimeSlotActivity("Evening")
            }
        }
        textViewDate?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            // The dialog opens on today's date each time, not on the date last picked.
            val calendar = Calendar.getInstance()
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH)
            var day = calendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                this,
                { view, pickedYear, monthOfYear, dayOfMonth ->
                    setHeaderDateAndCallApi(dayOfMonth, monthOfYear + 1, pickedYear)
                    year = pickedYear
                    month = monthOfYear
                    day = dayOfMonth
                }, year, month, day
            )
            // Sets today as the earliest day that can be picked, so past dates are ruled out.
            datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis
            datePickerDialog.show()
        }

        buttonBack?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            onBackPressed()
        }

        doctorLayout?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            // Opens the profile of the doctor currently on the card, which may be one picked from
            // the clinic's list.
            startActivity(DoctorProfileActivity.getIntent(this, doctor, children))
        }

        textViewClinicName?.paintFlags = textViewClinicName.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        clinicLayout?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            // Passes the current clinic, as last refreshed, together with the current doctor.
            startActivity(ClinicProfileActivity.getIntent(this, clinic, doctor))
            AppAndroidUtils.startFwdAnimation(this)
        }
    }

    /**
     * Calls the Int overload below. A non-Int item throws ClassCastException.
     */
    override fun onListItemClick(item: Any?) {
        onListItemClick(item as Int)
    }


    private fun clinicDataSetForMorning(
        consultationTime: ConsultationTime,
        currentStatus: DoctorCurrentStatus
    ) {
        try {
            // When clinic.consultation_time is null, the else branch reads the empty
            // ConsultationTime passed in, so both branches get times from the same source whenever
            // it exists.
            if (clinic.consultation_time?.is_active_morning == false) {
                textViewMorningClinicTime?.text = AppAndroidUtils.getStartAndEndTime(
                    clinic.consultation_time?.morning_start_time,
                    clinic.consultation_time?.morning_end_time
                )
            } else {
                textViewMorningClinicTime?.text = AppAndroidUtils.getStartAndEndTime(
                    consultationTime.morning_start_time,
                    consultationTime.morning_end_time
                )
            }

            // Only an explicit false hides booking, so a null current_status or a null flag leaves
            // the Book-now button visible. INVISIBLE keeps the button's space in the layout.
            if (clinic.current_status?.is_available_in_morning != false) {
                textViewBookNowMorningSlot?.visibility = View.VISIBLE
                textViewMorningClinicDetails?.visibility = View.GONE
                textViewMorningClinicDetails1?.visibility = View.GONE
            } else {
                textViewBookNowMorningSlot?.visibility = View.INVISIBLE
                val morningStatusMsg = currentStatus.morning_availibility_msg ?: ""
                // Splits at the first dot only. "Doctor on leave. Back Monday" gives "Doctor on
                // leave" and " Back Monday" on two lines. A message with no dot stays whole on the
                // first line, and a message ending in a dot leaves an empty second part, which
                // hides the second line.
                val morningMsgList = morningStatusMsg.split(".", limit = 2)
                if (morningMsgList.isEmpty()) {
                    textViewMorningClinicDetails?.visibility = View.GONE
                    textViewMorningClinicDetails1?.visibility = View.GONE
                } else if (morningMsgList.size == 1) {
                    textViewMorningClinicDetails?.visibility = View.VISIBLE
                    textViewMorningClinicDetails1?.visibility = View.GONE
                    textViewMorningClinicDetails?.text = morningStatusMsg
                } else {
                    textViewMorningClinicDetails?.visibility = View.VISIBLE
                    textViewMorningClinicDetails?.text = morningMsgList[0]
                    if (TextUtils.isEmpty(morningMsgList[1])) {
                        textViewMorningClinicDetails1?.visibility = View.GONE
                    } else {
                        textViewMorningClinicDetails1?.visibility = View.VISIBLE
                        textViewMorningClinicDetails1?.text = morningMsgList[1]
                    }
                }
            }

            // Hidden when the ETA is null or empty.
            if (TextUtils.isEmpty(clinic.current_status?.morning_eta)) {
                textViewMorningClinicNextTime?.visibility = View.GONE
            } else {
                textViewMorningClinicNextTime?.visibility = View.VISIBLE

                // The waiting count is total minus completed, and 0 when either is null. For
                // example, 8 total and 5 completed gives "(3 patients waiting)". A result of zero
                // or less shows the time alone.
                val noOfPatientWaiting =
                    if (clinic.current_status?.morning_total_appointment != null && clinic.current_status?.morning_completed_appointment != null)
                        (clinic.current_status?.morning_total_appointment!! - clinic.current_status?.morning_completed_appointment!!) else 0

                if (noOfPatientWaiting > 0)
                    textViewMorningClinicNextTime?.text =
                        AppAndroidUtils.convertDateInToHHMMA(clinic.current_status?.morning_eta) + " " + "(${noOfPatientWaiting} patients waiting)"
                else textViewMorningClinicNextTime?.text =
                    AppAndroidUtils.convertDateInToHHMMA(clinic.current_status?.morning_eta)
            }

            // An active morning session shows the morning layout and hides the combined one. A
            // false or null flag hides the morning layout.
            if (clinic.consultation_time?.is_active_morning != null && clinic.consultation_time?.is_active_morning == true) {
                layoutMorningSlot?.visibility = View.VISIBLE
                layoutBothSlot?.visibility = View.GONE
            } else {
                layoutMorningSlot?.visibility = View.GONE
            }

            // Only when both flags are explicitly false do both session layouts hide and the
            // combined layout show. If either flag is null, this never runs.
            if (clinic.consultation_time?.is_active_morning == false && (clinic.consultation_time?.is_active_evening == false)) {
                layoutMorningSlot?.visibility = View.GONE
                layoutEveningSlot?.visibility = View.GONE
                layoutBothSlot?.visibility = View.VISIBLE
            }
            // The false argument picks the morning reading of the clinic's working days; the
            // evening pass passes true. A null day list is sent as an empty list.
            workingDaysMorning =
                AppAndroidUtils.getClinicWorkingDays(clinic.clinic_working_day ?: arrayListOf(), false)
            if (workingDaysMorning.isEmpty()) {
                llWorkingDaysSlotMorning?.visibility = View.GONE
            } else {
                textViewWorkingDaysMorning?.text = workingDaysMorning
                llWorkingDaysSlotMorning?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Evening twin of the morning method, run second. It never turns layoutBothSlot on, so it
     * keeps whatever the morning pass set unless the evening session is active. As in the morning
     * method, any exception is printed and the rest of the block is skipped.
     */
    private fun clinicDataSetForEvening(
        consultationTime: ConsultationTime,
        currentStatus: DoctorCurrentStatus
    ) {
        try {
            if (clinic.consultation_time?.is_active_evening == false) {
                textViewEveningClinicTime?.text = AppAndroidUtils.getStartAndEndTime(
                    clinic.consultation_time?.evening_start_time,
                    clinic.consultation_time?.evening_end_time
                )
            } else {
                textViewEveningClinicTime?.text = AppAndroidUtils.getStartAndEndTime(
                    consultationTime.evening_start_time,
                    consultationTime.evening_end_time
                )
            }

            // Same rule as the morning: only an explicit false swaps the Book-now button for the
            // status message.
            if (clinic.current_status?.is_available_in_evening != false) {
                textViewBookNowEveningSlot?.visibility = View.VISIBLE
                textViewEveningClinicDetails?.visibility = View.GONE
                textViewEveningClinicDetails1?.visibility = View.GONE

            } else {
                textViewBookNowEveningSlot?.visibility = View.INVISIBLE
                val eveningStatusMsg = currentStatus.evening_availibility_msg ?: ""
                // Uses the same first-dot split into two lines as the morning message.
                val eveningMsgList = eveningStatusMsg.split(".", limit = 2)
                if (eveningMsgList.isEmpty()) {
                    textViewEveningClinicDetails?.visibility = View.GONE
                    textViewEveningClinicDetails1?.visibility = View.GONE
                } else if (eveningMsgList.size == 1) {
                    textViewEveningClinicDetails?.visibility = View.VISIBLE
                    textViewEveningClinicDetails1?.visibility = View.GONE
                    textViewEveningClinicDetails?.text = eveningStatusMsg
                } else {
                    textViewEveningClinicDetails?.visibility = View.VISIBLE
                    textViewEveningClinicDetails?.text = eveningMsgList[0]
                    if (TextUtils.isEmpty(eveningMsgList[1])) {
                        textViewEveningClinicDetails1?.visibility = View.GONE
                    } else {
                        textViewEveningClinicDetails1?.visibility = View.VISIBLE
                        textViewEveningClinicDetails1?.text = eveningMsgList[1]
                    }
                }
            }

            if (TextUtils.isEmpty(clinic.current_status?.evening_eta)) {
                textViewEveningClinicNextTime?.visibility = View.GONE
            } else {
                textViewEveningClinicNextTime?.visibility = View.VISIBLE
                // Evening total minus completed, or 0 when either is null. Only a positive count
                // is appended to the time.
                val noOfPatientWaiting =
                    if (clinic.current_status?.evening_total_appointment != null && clinic.current_status?.evening_completed_appointment != null)
                        (clinic.current_status?.evening_total_appointment!! - clinic.current_status?.evening_completed_appointment!!) else 0
                if (noOfPatientWaiting > 0)
                    textViewEveningClinicNextTime?.text =
                        AppAndroidUtils.convertDateInToHHMMA(clinic.current_status?.evening_eta) + " " + "(${noOfPatientWaiting} patients waiting)"
                else textViewEveningClinicNextTime?.text =
                    AppAndroidUtils.convertDateInToHHMMA(clinic.current_status?.evening_eta)
            }

            // An active evening session hides layoutBothSlot, which undoes a combined layout
            // turned on by the morning pass.
            if (clinic.consultation_time?.is_active_evening != null && clinic.consultation_time?.is_active_evening == true) {
                layoutEveningSlot?.visibility = View.VISIBLE
                layoutBothSlot?.visibility = View.GONE
            } else {
                layoutEveningSlot?.visibility = View.GONE
            }

            workingDaysEvening =
                AppAndroidUtils.getClinicWorkingDays(clinic.clinic_working_day ?: arrayListOf(), true)
            if (workingDaysEvening.isEmpty()) {
                llWorkingDaysSlotEvening?.visibility = View.GONE
            } else if (BuildConfig.FLAVOR == "northCareCentre") {
                textViewWorkingDaysEvening?.text = workingDaysEvening
                llWorkingDaysSlotEvening?.visibility = View.VISIBLE
                textViewEvening?.visibility = View.GONE
            } else {
                textViewWorkingDaysEvening?.text = workingDaysEvening
                llWorkingDaysSlotEvening?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the date as shown in textViewDate, not selectedDate. Before any pick, that is the raw
     * string from the Intent; afterwards, it is the MMM-dd-yyyy text. The appointment type is
     * always "OFFLINE", and the slot is "Morning" or "Evening" from the button. Any exception
     * while building or starting the Intent is printed and the screen stays put.
     */
    private fun openTimeSlotActivity(timeSlot: String) {
        try {
            val date = textViewDate.text.toString()
            startActivity(
                    AppointmentTimeSlotActivity.getIntent(
                            this,
                            selectedChildDoctor = doctor,
                            selectedChildId = children.id ?: "",
                            selectedChildName = children.name ?: "",
                            selectedDate = date,
                            selectedClinicId = clinic.id ?: "",
                            selectedAppointmentType = "OFFLINE",
                            selectedDoctorId = "",
                            selectedApiSlot = timeSlot,
                            selectedClinicName = clinic.name ?: "",
                            isEditAppointment = false,selectedClinicDetail = clinic
                    ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the doctor card from the given doctor. The gender test ignores case, and a null gender
     * counts as not male. Flavor checks adjust text sizes and hide labels, then a fixed table
     * keyed on the exact, case-sensitive doctor_name sets the type and degree lines. Names outside
     * the table fall through to the else branch.
     */
    @SuppressLint("SetTextI18n")
    private fun setDoctorCardData(doctor: ChildDoctor) {
        loadDoctorImageGenderWise(
            doctor.doctor_profile_img,
            imageViewDocPic,
            doctor.doctor_gender.equals("male", true)
        )

        textViewDoctorName.text =
            AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization)
        // Size and visibility changes for some flavors.
        if (BuildConfig.FLAVOR == "northCareCentre")
            findViewById<TextView>(R.id.textViewDoctorName)?.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                17f
            );
        if (BuildConfig.FLAVOR == "smileCore")
            findViewById<TextView>(R.id.textViewDoctorName)?.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    17f
            );
        if (BuildConfig.FLAVOR == "wellnessStreet")
            findViewById<TextView>(R.id.textViewLabel)?.setVisibility(View.GONE);
        if (BuildConfig.FLAVOR == "kindHands")
            findViewById<TextView>(R.id.textViewLabel)?.setVisibility(View.GONE);
        if (BuildConfig.FLAVOR == "riverMedicalCentre")
            findViewById<TextView>(R.id.textViewDocType)?.setVisibility(View.GONE);
        if (BuildConfig.FLAVOR == "smileCore") {
            findViewById<TextView>(R.id.textViewDocType)?.setVisibility(View.GONE);
            findViewById<TextView>(R.id.textViewDocDegree)?.setVisibility(View.GONE);
        }


        // Known names get fixed texts; all others show specialization and education
        when(doctor.doctor_name){
            "Aaron Blake" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Orthipaedic and Spine Surgeon")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, MS, DNB, MNAMS, FISS Korea")
            }
            "Sample Skin Centre" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Dermatologist | Cosmetologist | Sexologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Arthritis Clinic" -> {
                textViewDocType.setText("")
            }
            "Leon Roy Bishop" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("General Physician")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, FRSH, CCEBDM, CCGDM, ACMDC")
            }
            "Paul Henry Stone" -> {
                textViewDocType.setText("Alternative Medicines")
                textViewDocDegree.setText("")
            }
            "Simon Reyes" -> {
                textViewDocType.setText("Diabetologist")
                textViewDocDegree.setText("MBBS, DFM, PGDD, FID, FCMD")
            }
            "Diabetes Clinic" -> {
                textViewDocType.setText("")
            }
            "Clara Voss" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Wellness & Lifestyle Consultant")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("B.D.S, B.C.S.T, Msc(Yoga), O.F.I Member")
            }
            "Rory Van Dyke" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Functional Medicine")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS")
            }
            "Victor Lund" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Internal Medicine")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, FCCCM, MRCP, PGP")
            }
            "Marcus Hale" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Pulmonologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DNB, DTCD, MNAMS, FCCP")
            }
            "Trevor Banks" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Rheumatologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DGO")
            }
            "Greta Olsen" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Psychologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Gavin Price" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Diabetes, Obesity and Sports Medicine")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Lena Wren" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Obestetrician & Gynecologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DGO, DNB")
            }
            "Dean Holloway" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("General Physician")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, Diploma in Diabetes Mellitus")
            }
            "Alice Norman" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Psychologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Iris Cole" -> {
                textViewDocType.setText("Paediatrician")
                textViewDocDegree.setText("MBBS DCH MD MRCPCH (London)")
            }
            "Mira Donovan" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("OBG Physiotherapist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("BPT, MPT (OBG), MIAP")
            }
            "Harold M N" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Orthopaedic Surgeon | Knee Specialist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DNB")
            }
            "Felix Marsh" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Internal Medicine")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, MD, MRCP, SCE (Endo. & Diab.)")
            }
            "Ethan Noel Park" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("General Physician &  Sexologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Neil Grant Ward" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Cardiologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText(" MBBS, M.D (Medicine) & D.M (Cardiology))")
            }
            "Pathology" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Pathologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Vera Lindqvist" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Psychologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
            }
            "Oscar Wren" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Paediatrician and Neonatologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DNB, Fellowship in Neonatology")
            }
            "T Corwin" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Consultant")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("BHMS, MSc (Psy)")
            }
            "Helena Edwin Porter" -> {
                textViewDocType.setText("Obstetrician & Gynecologist")
                textViewDocDegree.setText("MBBS, DGO Mumbai")
            }
            "C Whitfield" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Senior Consultant")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("BHMS, MSc (Psy), MSc (C&P)")
            }
            "Ben Carter" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Paediatrician")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, MRCPCH, DCH (UK)")
            }
            "Ruth Ingram" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Consultant")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("BHMS, MSc (Psy)")
            }
            "Diana L Young" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Infertility Specialist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DGO, FAGE")
            }
            "Edwin Arthur Porter" -> {
                textViewDocType.setText("Paediatrician")
                textViewDocDegree.setText("MBBS, MD, DNB Mumbai")
            }
            "Dietitian" -> {
                textViewDocType.setText("")
            }
            "Hugo Sterling" ->{
                findViewById<TextView>(R.id.textViewDocType)?.setText("Psychiatrist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("D.N.B. (Psych.), D.P.M., MNAMS")
            }
            "Integrated Wellness" ->{
                textViewDocType.setText("Beauty and Wellness")
            }
            "Walter Quinn" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Internal Medicine")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, MD, FRCP Edin")
            }
            "Colin Ward" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Orthopaedic Surgeon")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, D’Ortho, DNB Ortho")
            }
            "Nora Finch" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Obstetrician & Gynecologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DGO")
            }
            "Roland Fisk" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Paediatrician")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DCH, MRCPCH, PGDPN")
            }
            "Philip Young" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Paediatrician")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DCH, FIAMS")
            }
            "Sylvia Moore" -> {
                findViewById<TextView>(R.id.textViewDocType)?.setText("Ophthalmologist")
                findViewById<TextView>(R.id.textViewDocDegree)?.setText("MBBS, DRCOphth (UK)")
            }
            else -> {
                // lumo blanks both lines. Other flavors show specialization and education_ary
                // joined by commas.
                if (BuildConfig.FLAVOR == "lumo") {
                    findViewById<TextView>(R.id.textViewDocType)?.setText("")
                    findViewById<TextView>(R.id.textViewDocDegree)?.setText("")
                } else {
                    textViewDocType.setText(
                            doctor.specialization
                    )
                    textViewDocDegree.setText(
                            AppAndroidUtils.convertStringArrayListToCommaSeparatedString(doctor.education_ary)
                    )
                }
            }
        }
        imageViewDocPic.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
    }

    /**
     * Builds the dash date from the picked day, month and year, then formats it for display. The
     * API is called only when the shown text, trimmed, differs from the new format, so picking the
     * date already shown makes no request.
     */
    private fun setHeaderDateAndCallApi(day: Int, month: Int, year: Int) {
        selectedDate = AppAndroidUtils.getDateWithDashSeparator(day, month, year)
        val dateFormat = AppAndroidUtils.getDateMMMddYYYYformat(selectedDate)
        if (textViewDate?.text?.trim() != dateFormat.trim()) {
            textViewDate?.text = dateFormat
            callGetClinicList(doctor.doctor_id ?: "", selectedDate)
        }
    }

    /**
     * get clinic list
     */
    @SuppressLint("CheckResult")
    private fun callGetClinicList(doctorId: String, date: String) {
        // With no internet, a dialog is shown and no loader starts. Otherwise the loader is
        // dismissed on every response path and on error. The date is converted to UTC before
        // sending. Only the entry whose id matches the current clinic replaces it and triggers a
        // redraw; if no entry matches, the screen stays as it was.
        if (!NetworkUtilities.isInternet(this)) {
            showNoInternetDialog()
            return
        }
        showLoader()
        disposableGetClinicList =
            RetrofitApiClient.createService(ApiInterface::class.java).callGetClinicList(
                doctorId,
                AppAndroidUtils.getUTCDateFromyyyyMMdd(date)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        val clinicList: MutableList<GetClinicListResponse>? = it.body()
                        // An empty list shows the no-data dialog and leaves the current clinic and
                        // doctor as they were.
                        if (clinicList?.isEmpty()!!) {
                            showAPIErrorDialog(getString(R.string.no_data_available))
                        } else {
                            for (clinic in clinicList) {
                                if (clinic.id == this.clinic.id) {
                                    this.clinic = clinic
                                    setUpDataWithView()
                                    break
                                }
                            }
                        }
                    } else if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // A 401 goes to the shared authorization-failure handler instead of an
                        // error dialog.
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(it).message)
                    }
                    dismissLoader()
                }, {
                    dismissLoader()
                    showErrorDialog()
                })
    }

    /**
     * pos indexes the active doctors of clinic.other_doctors, as the list shows them. An
     * out-of-range pos throws and is caught below. A null doctor id becomes an empty string. The
     * listener then shows the picked doctor.
     */
    fun onListItemClick(pos: Int) {
        try {
            val selectedDoctor = ChildDoctor()
            // Filters the current clinic, so after a refresh, positions refer to the list the
            // adapter was rebuilt with.
            val activeDoctors = clinic.other_doctors?.filter { it.is_active == true }
            if (activeDoctors != null) {
                // Ids and qualifications come from each entry's resource, while the name, gender
                // and image come from the entry itself.
                selectedDoctor.doctor_id = activeDoctors.get(pos)?.resource?.id ?: ""
                selectedDoctor.doctor_name = activeDoctors.get(pos)?.name
                selectedDoctor.doctor_gender = activeDoctors.get(pos)?.gender
                selectedDoctor.doctor_profile_img =
                    activeDoctors.get(pos)?.profile_image
                selectedDoctor.specialization =
                    activeDoctors.get(pos)?.resource?.specialization
                selectedDoctor.education_ary =
                    activeDoctors.get(pos)?.resource?.qualifications
                // The listener makes this the card's doctor and reloads the clinic for its id. The
                // card shows the new doctor only once that response arrives and setUpDataWithView
                // runs.
                listener?.setData(selectedDoctor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disposing drops any response that arrives after the screen stops, and the loader is
     * dismissed so it is not left showing.
     */
    override fun onStop() {
        super.onStop()
        disposableGetClinicList?.dispose()
        dismissLoader()
    }
}
