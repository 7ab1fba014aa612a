/*
 * Shows a doctor's free time slots at one clinic for one day and session, and forwards the chosen
 * slot. onCreate reads the intent extras into the doctor, clinic, session and selectedDate fields.
 * showWeek then draws the seven day buttons and loadSlots fetches that day's slots. Picking a day,
 * retrying or following the next-available button all go through selectDate or loadSlots, which
 * clear the chosen slot and disable Next until SlotAdapter records a new tap. The adapter reads
 * slots and selectedSlot directly, and both change only on the main thread, where the request's
 * callbacks run.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityAppointmentTimeSlotBinding
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.Slot
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboardNotifications.AppointmentTimeslot
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.NetworkUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The days of the week around the chosen date and the free slots of the doctor's session on the
 * selected day, as the server computes them from the clinic's sessions and the booked appointments.
 */
class AppointmentTimeSlotActivity : BaseActivity() {

    private lateinit var binding: ActivityAppointmentTimeSlotBinding
    /**
     * The latest slot request, disposed in onStop.
     */
    private var disposableSlots: Disposable? = null
    private lateinit var doctor: ChildDoctor
    private var clinicId = ""
    private var schedule = ""
    /**
     * The day whose slots are shown; it starts as now and only its contents change, through
     * selectDate.
     */
    private val selectedDate: Calendar = Calendar.getInstance()
    /**
     * Backs SlotAdapter; showSlots clears and refills it.
     */
    private val slots = ArrayList<Slot>()
    /**
     * Null whenever Next is disabled; only a tap in SlotAdapter sets it.
     */
    private var selectedSlot: Slot? = null

    /**
     * Extra keys shared by getIntent and the reads in onCreate and openPurposeOfVisit, so renaming
     * one means changing both sides.
     */
    companion object {
        private const val ARG_DOCTOR = "ARG_DOCTOR"
        private const val ARG_CHILD_ID = "ARG_CHILD_ID"
        private const val ARG_CHILD_NAME = "ARG_CHILD_NAME"
        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_CLINIC_ID = "ARG_CLINIC_ID"
        private const val ARG_APPOINTMENT_TYPE = "ARG_APPOINTMENT_TYPE"
        private const val ARG_DOCTOR_ID = "ARG_DOCTOR_ID"
        private const val ARG_SCHEDULE = "ARG_SCHEDULE"
        private const val ARG_CLINIC_NAME = "ARG_CLINIC_NAME"
        private const val ARG_IS_EDIT = "ARG_IS_EDIT"
        private const val ARG_CLINIC = "ARG_CLINIC"
        private const val ARG_CLINIC_POSITION = "ARG_CLINIC_POSITION"
        private const val ARG_CLINIC_SLUG = "ARG_CLINIC_SLUG"
        private const val ARG_APPOINTMENT = "ARG_APPOINTMENT"
        private const val ARG_APPOINTMENT_ID = "ARG_APPOINTMENT_ID"
        private const val ARG_CLINIC_SERVICE_ID = "ARG_CLINIC_SERVICE_ID"

        /** selectedDate is "MMM dd, yyyy"; selectedApiSlot is the session, "Morning" or "Evening". */
        fun getIntent(
            activity: Activity,
            selectedChildDoctor: ChildDoctor,
            selectedChildId: String,
            selectedChildName: String,
            selectedDate: String,
            selectedClinicId: String,
            selectedAppointmentType: String,
            selectedDoctorId: String,
            selectedApiSlot: String?,
            selectedClinicName: String,
            isEditAppointment: Boolean,
            selectedClinicDetail: GetClinicListResponse,
            selectedClinicPosition: Int = 0,
            selectedClinicSlug: String = "",
            selectedClinicAppointmentDetail: AppointmentTimeslot = AppointmentTimeslot(),
            selectedAppointmentId: String = "",
            selectedClinicServiceId: Int = 0
        ): Intent = Intent(activity, AppointmentTimeSlotActivity::class.java)
            .putExtra(ARG_DOCTOR, selectedChildDoctor)
            .putExtra(ARG_CHILD_ID, selectedChildId)
            .putExtra(ARG_CHILD_NAME, selectedChildName)
            .putExtra(ARG_DATE, selectedDate)
            .putExtra(ARG_CLINIC_ID, selectedClinicId)
            .putExtra(ARG_APPOINTMENT_TYPE, selectedAppointmentType)
            .putExtra(ARG_DOCTOR_ID, selectedDoctorId)
            .putExtra(ARG_SCHEDULE, selectedApiSlot)
            .putExtra(ARG_CLINIC_NAME, selectedClinicName)
            .putExtra(ARG_IS_EDIT, isEditAppointment)
            .putExtra(ARG_CLINIC, selectedClinicDetail)
            .putExtra(ARG_CLINIC_POSITION, selectedClinicPosition)
            .putExtra(ARG_CLINIC_SLUG, selectedClinicSlug)
            .putExtra(ARG_APPOINTMENT, selectedClinicAppointmentDetail)
            .putExtra(ARG_APPOINTMENT_ID, selectedAppointmentId)
            .putExtra(ARG_CLINIC_SERVICE_ID, selectedClinicServiceId)
    }

    /**
     * Both formats are used on the main thread only: displayFormat for the "MMM dd, yyyy" text
     * passed in and out, apiFormat for the request and for comparing days without their time.
     */
    private val displayFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    private val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentTimeSlotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        doctor = intent.getParcelableExtra(ARG_DOCTOR) ?: ChildDoctor()
        clinicId = intent.getStringExtra(ARG_CLINIC_ID) ?: ""
        // A missing or empty session falls back to "Morning", so the request always names one.
        schedule = intent.getStringExtra(ARG_SCHEDULE).orEmpty().ifEmpty { "Morning" }
        try {
            // parse throws on empty or malformed text, and the catch leaves selectedDate at now.
            displayFormat.parse(intent.getStringExtra(ARG_DATE) ?: "")?.let { selectedDate.time = it }
        } catch (e: Exception) {
            // No date given: today.
        }
        // May be null; the logo load and openPurposeOfVisit both accept that.
        val clinic = intent.getParcelableExtra<GetClinicListResponse>(ARG_CLINIC)

        binding.textViewDoctorsName.text = AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization)
        binding.textViewDoctorSpecialist.text = doctor.specialization
        binding.textViewDoctorInfo.text = AppAndroidUtils.convertStringArrayListToCommaSeparatedString(doctor.education_ary)
        // Any gender other than "male", in any letter case, takes the non-male image.
        loadDoctorImageGenderWise(doctor.doctor_profile_img, binding.imageViewDocPic, doctor.doctor_gender.equals("male", true))
        binding.textViewClinicTitle.text = intent.getStringExtra(ARG_CLINIC_NAME)
        Glide.with(this).load(clinic?.logo).into(binding.imageViewClinicPic)
        // The session is appended in brackets, so an evening session adds " (Evening)" to the
        // label.
        binding.textViewSlotLabel.text = getString(R.string.select_time_slot) + " (" + schedule + ")"
        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.iconArrowDown.setOnClickListener { showClinic(true) }
        binding.iconArrowUp.setOnClickListener { showClinic(false) }
        // Retry just reruns loadSlots, which checks the connection again.
        binding.layoutNoInternet.buttonRetry.setOnClickListener { loadSlots() }
        binding.buttonNext.setOnClickListener { openPurposeOfVisit(clinic) }
        binding.recyclerViewTimeSlots.adapter = SlotAdapter()
        // The week is drawn before the first request, so the day buttons show while the slots
        // load.
        showWeek()
        loadSlots()
    }

    private fun showClinic(show: Boolean) {
        binding.layoutClinic.visibility = if (show) View.VISIBLE else View.GONE
        binding.iconArrowDown.visibility = if (show) View.GONE else View.VISIBLE
        binding.iconArrowUp.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The week (Sunday to Saturday) that holds the selected date; past days cannot be picked. */
    private fun showWeek() {
        binding.textViewDate.text = displayFormat.format(selectedDate.time)
        // Today at midnight, so a day earlier in the week is disabled but today itself, at any
        // hour, is not.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Moves the copy to the Sunday of the week Calendar places the date in; the loop then
        // steps forward one day per button.
        val day = (selectedDate.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }
        val names = arrayOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
        listOf(binding.textViewSun, binding.textViewMon, binding.textViewTue, binding.textViewWes,
            binding.textViewThu, binding.textViewFri, binding.textViewSat).forEachIndexed { i, view ->
            val date = day.clone() as Calendar
            view.text = names[i] + "\n" + date.get(Calendar.DAY_OF_MONTH)
            // Compared as "yyyy-MM-dd" text, so differing times of day don't matter.
            view.isSelected = apiFormat.format(date.time) == apiFormat.format(selectedDate.time)
            view.isEnabled = !date.before(today)
            view.setOnClickListener { selectDate(date) }
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun selectDate(date: Calendar) {
        // Copies the time in rather than replacing the field, which is a val.
        selectedDate.time = date.time
        showWeek()
        loadSlots()
    }

    private fun loadSlots() {
        // Reset before the connection check, so even offline no slot from the previous day can be
        // forwarded.
        selectedSlot = null
        binding.buttonNext.isEnabled = false
        if (!NetworkUtilities.isInternet(this)) {
            // Offline, only the no-internet layout shows and no request is made; its retry button
            // calls back here.
            binding.layoutNoInternet.root.visibility = View.VISIBLE
            return
        }
        binding.layoutNoInternet.root.visibility = View.GONE
        showLoader()
        // The call runs on io and its result lands on the main thread; the date goes out as
        // "yyyy-MM-dd" together with the session name.
        disposableSlots = RetrofitApiClient.createService(ApiInterface::class.java)
            .getTimeSlots(clinicId, doctor.doctor_id ?: "", apiFormat.format(selectedDate.time), schedule)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    // A missing body gives no slots and no next date, so the day shows as having
                    // none.
                    response.isSuccessful -> showSlots(response.body()?.slots.orEmpty(), response.body()?.next_available_date)
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    private fun showSlots(free: List<Slot>, nextAvailableDate: String?) {
        slots.clear()
        slots.addAll(free)
        binding.recyclerViewTimeSlots.adapter?.notifyDataSetChanged()
        binding.textViewErrorClinicStatus.visibility = if (free.isEmpty()) View.VISIBLE else View.GONE
        // A next date that is missing or not in "yyyy-MM-dd" form becomes null.
        val next = nextAvailableDate?.let { runCatching { apiFormat.parse(it) }.getOrNull() }
        // The button shows only for an empty day with a parsed next date, which is what lets the
        // handler below use next!!.
        binding.buttonAvailableNextSlot.visibility = if (free.isEmpty() && next != null) View.VISIBLE else View.GONE
        binding.buttonAvailableNextSlot.setOnClickListener {
            // Goes through selectDate, so the week, the date text and the slots all move to that
            // day.
            selectDate(Calendar.getInstance().apply { time = next!! })
        }
    }

    /** The chosen slot goes on to the purpose of the visit; an edit carries the appointment it moves. */
    private fun openPurposeOfVisit(clinic: GetClinicListResponse?) {
        // Without a chosen slot nothing happens; Next is disabled then anyway.
        val slot = selectedSlot ?: return
        // The date goes on as display text; the type, doctor id, service id and slug are forwarded
        // as they came in.
        startActivity(AppointmentPOVActivity.getIntent(this, doctor, intent.getStringExtra(ARG_CHILD_ID) ?: "",
            intent.getStringExtra(ARG_CHILD_NAME) ?: "", displayFormat.format(selectedDate.time), slot, clinicId,
            intent.getStringExtra(ARG_CLINIC_NAME) ?: "", intent.getBooleanExtra(ARG_IS_EDIT, false),
            intent.getStringExtra(ARG_APPOINTMENT_ID) ?: "", clinic?.logo ?: "",
            intent.getStringExtra(ARG_APPOINTMENT_TYPE) ?: "", intent.getStringExtra(ARG_DOCTOR_ID) ?: "",
            clinicServiceId = intent.getIntExtra(ARG_CLINIC_SERVICE_ID, 0), bookingType = intent.getStringExtra(ARG_CLINIC_SLUG) ?: "", customPOV = arrayListOf(), clinicResponse = clinic))
    }

    private inner class SlotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The item layout's root must be a TextView, because onBindViewHolder casts it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_time_slot, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val slot = slots[position]
            (holder.itemView as TextView).text = AppAndroidUtils.getTimeFromUTC(slot.start_time)
            // Highlights the row whose slot equals the chosen one.
            holder.itemView.isSelected = slot == selectedSlot
            holder.itemView.setOnClickListener {
                selectedSlot = slot
                binding.buttonNext.isEnabled = true
                // Redraws every row, so the old highlight clears and the new one shows.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = slots.size
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending slot request so its callbacks don't touch views after the screen
        // stops.
        disposableSlots?.dispose()
        dismissLoader()
    }
}
