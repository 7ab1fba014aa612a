/*
 * Shows a summary of a chosen doctor, clinic, date and time slot for one child, and turns it into
 * a booking: with no payment, paid at the clinic, or prepaid through Razorpay checkout. getIntent
 * packs the earlier choices into extras. setUpDataWithView unpacks them into fields and decides
 * which of the Create, Pay Now and Pay at Clinic buttons appear, from typeOfClinic, bookingType, a
 * remote-config flag and the clinic's deposit settings. A prepaid booking runs in order: an
 * optional slot check, createAppointmentBeforePayment to obtain appointmentId and orderId, a
 * redirect dialog, the checkout, then onPaymentSuccess posting the payment back through
 * updatePaymentStatusInAppointment. appointmentId and orderId are the shared state that lets a
 * later Pay Now tap skip creation and reopen the checkout for the same order. Each network call
 * runs through Retrofit and RxJava and keeps its Disposable in a field that onStop disposes.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.base.App
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.appointment.Appointment
import com.soldarel.connect.model.appointment.CreateAppointmentRequest
import com.soldarel.connect.model.appointment.Editappointment
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.Payment
import com.soldarel.connect.model.appointment.PaymentError
import com.soldarel.connect.model.appointment.PaymentRequest
import com.soldarel.connect.model.appointment.Slot
import com.soldarel.connect.model.appointment.TeleVideoAppointment
import com.soldarel.connect.model.appointment.TeleVideoAppointmentRequest
import com.soldarel.connect.model.appointment.UpdateAppointmentRequest
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppConstanst
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * Implements PaymentResultWithDataListener so the Razorpay checkout reports its outcome back to
 * this activity through onPaymentSuccess and onPaymentError, which rely on the booking fields
 * below still holding the values setUpDataWithView and createAppointmentBeforePayment put there.
 */
class AppointmentPreviewActivity : BaseActivity(), PaymentResultWithDataListener {

    private var disposableUpdateAppointmentTimeSlot: Disposable? = null
    private var disposableVerifyBuyConsultationSlot: Disposable? = null
    private var disposableGetRazorPayId: Disposable? = null
    /**
     * Three calls store their Disposable here (both create calls and the payment update), so the
     * field only ever holds the latest of them and onStop cancels just that one.
     */
    private var disposableCreateAppointment: Disposable? = null
    /**
     * Set in onCreate from a string resource before setUpDataWithView runs, and appended to most
     * payment failure messages; being lateinit, any read before onCreate throws.
     */
    private lateinit var failedMsg: String
    /**
     * Carries the deposit amount and the pay_now and pay_at_clinic flags, both at the top level
     * and under current_status. When the extra is absent an empty instance is used instead, so the
     * code below never dereferences a null clinicResponse itself, only its nullable members.
     */
    private var clinicResponse: GetClinicListResponse = GetClinicListResponse()
    /**
     * Read from remote config in onCreate and null when App.remoteConfig is null. Every check
     * compares it with == true, so null behaves exactly like false.
     */
    private var isAndroidAppointmentCharges: Boolean? = null
    /**
     * Together with orderId, records whether an appointment and payment order already exist: 0 and
     * an empty string mean none yet. Both are filled only from the createAppointmentBeforePayment
     * response, and together they gate every Pay Now tap and every ONLINE Create tap.
     */
    private var appointmentId = 0
    /**
     * Only the OFFLINE path of onCreateButtonClick reads it; when true the slot of
     * selectedAppointmentId is changed instead of booking a new appointment.
     */
    private var isEdit = false
    private var userData: Data = Data()
    private var selectedTimeSlot = Slot()
    private var doctor = ChildDoctor()
    private var childId: String = ""
    private var childName: String = ""
    /**
     * Holds one of the fixed purpose strings or, after setUpDataWithView, the "others" string, in
     * which case the typed text has been moved into otherPurposeOfVisit.
     */
    private var purposeOfVisit: String = ""
    private var otherPurposeOfVisit: String = ""
    private var isOtherPurposeOfVisit: Boolean = false
    private var selectedClinicId: String = ""
    private var selectedClinicName: String = ""
    private var headerDate: String = ""
    private var selectedDate: String = ""
    /**
     * Filled only when isEdit is true, and passed as the appointment id of the time-slot update.
     */
    private var selectedAppointmentId: String = ""
    /**
     * The code compares it with "service", "OFFLINE" and "ONLINE"; with any other value the Create
     * button handler does nothing.
     */
    private var typeOfClinic: String = ""
    private var videoFee: String = ""
    private var orderId: String = ""
    /**
     * Sent only with service bookings; it is 0 when the extra is missing, because Bundle.getInt
     * defaults to 0.
     */
    private var clinicServiceId: Int = 0
    /**
     * For service clinics it picks the pay buttons (pay_now, pay_later, both). For other clinics
     * with no deposit it also becomes the purpose label of an online booking, with
     * "Video-consultation" used when it is empty.
     */
    private var bookingType: String = ""

    companion object {
        private const val ARG_DOCTOR = "ARG_DOCTOR"
        private const val ARG_CHILD = "ARG_CHILD"
        private const val ARG_CHILD_NAME = "ARG_CHILD_NAME"
        private const val ARG_HEADER_DATE = "ARG_HEADER_DATE"
        private const val ARG_SLOT = "ARG_SLOT"
        private const val ARG_CLINIC = "ARG_CLINIC"
        private const val ARG_CLINIC_NAME = "ARG_CLINIC_NAME"
        private const val ARG_IS_EDIT = "ARG_IS_EDIT"
        private const val ARG_APPOINTMENT_ID = "ARG_APPOINTMENT_ID"
        private const val ARG_CLINIC_LOGO = "ARG_CLINIC_LOGO"
        private const val ARG_TYPE_CLINIC = "ARG_TYPE_CLINIC"
        private const val ARG_VIDEO_FEE = "ARG_VIDEO_FEE"
        private const val ARG_POV = "ARG_POV"
        private const val ARG_CLINIC_RESPONSE = "ARG_CLINIC_RESPONSE"

        /**
         * Packs every choice from the earlier screens into extras; setUpDataWithView reads them
         * back with the same keys, so a key changed here must change there too. Doctor, slot and
         * clinic response travel as Parcelable, and a null clinicResponse is stored as null and
         * replaced with an empty instance when read.
         */
        fun getIntent(
            activity: Activity,
            doctor: ChildDoctor,
            childrenId: String,
            childName: String,
            headerDate: String,
            slot: Slot,
            selectedClinicId: String,
            selectedClinicName: String,
            isEdit: Boolean,
            appointmentId: String,
            clinicLogoUrl: String = "",
            typeOfClinic: String,
            videoFee: String = "",
            clinicServiceId: Int = 0,
            bookingType: String = "",
            purposeOfVisit: String = "",
            clinicResponse: GetClinicListResponse?
        ): Intent {
            return Intent(activity, AppointmentPreviewActivity::class.java).apply {
                putExtra(ARG_DOCTOR, doctor)
                putExtra(ARG_CHILD, childrenId)
                putExtra(ARG_CHILD_NAME, childName)
                putExtra(ARG_HEADER_DATE, headerDate)
                putExtra(ARG_SLOT, slot)
                putExtra(ARG_CLINIC, selectedClinicId)
                putExtra(ARG_CLINIC_NAME, selectedClinicName)
                putExtra(ARG_IS_EDIT, isEdit)
                putExtra(ARG_APPOINTMENT_ID, appointmentId)
                putExtra(ARG_CLINIC_LOGO, clinicLogoUrl)
                putExtra(ARG_TYPE_CLINIC, typeOfClinic)
                putExtra(ARG_VIDEO_FEE, videoFee)
                // These two use literal keys instead of ARG_ constants, and setUpDataWithView
                // reads the same literals through intent.extras.
                putExtra("clinic_service_id", clinicServiceId)
                putExtra("booking_type", bookingType)
                putExtra(ARG_POV, purposeOfVisit)
                putExtra(ARG_CLINIC_RESPONSE, clinicResponse)
            }
        }
    }

    //region override methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_preview)

        // Both values must be set before setUpDataWithView, because its button logic and the click
        // handlers it installs read them.
        isAndroidAppointmentCharges =
            App.remoteConfig?.getBoolean(AppConstanst.ANDROID_APPOINTMENT_CHARGES)
        failedMsg = getString(R.string.dont_worry_your_money_is_safe)
        setUpDataWithView()
    }

    /**
     * Runs once from onCreate. It copies the extras into fields, fills the summary views, picks
     * which action buttons show and installs the Pay Now and Pay at Clinic listeners; every later
     * request is built from the fields it sets.
     */
    private fun setUpDataWithView() {
        startFwdAnimation(this)

        userData = SharedPreferenceManager.getUserInfo(this@AppointmentPreviewActivity)
        // The appointment id is read only for edits, so for a new booking selectedAppointmentId
        // stays empty.
        isEdit = intent?.getBooleanExtra(ARG_IS_EDIT, false) ?: false
        if (isEdit) {
            selectedAppointmentId = intent?.getStringExtra(ARG_APPOINTMENT_ID) ?: ""
        }
        // A missing doctor or slot falls back to a default-constructed instance rather than null,
        // so later member reads do not need a null check on the object itself.
        doctor = intent?.getParcelableExtra(ARG_DOCTOR) ?: ChildDoctor()
        childId = intent?.getStringExtra(ARG_CHILD) ?: ""
        childName = intent?.getStringExtra(ARG_CHILD_NAME) ?: ""
        headerDate = intent?.getStringExtra(ARG_HEADER_DATE) ?: ""
        selectedTimeSlot = intent?.getParcelableExtra(ARG_SLOT) ?: Slot()
        selectedClinicId = intent?.getStringExtra(ARG_CLINIC) ?: ""
        selectedClinicName = intent?.getStringExtra(ARG_CLINIC_NAME) ?: ""
        typeOfClinic = intent?.getStringExtra(ARG_TYPE_CLINIC) ?: ""
        videoFee = intent?.getStringExtra(ARG_VIDEO_FEE) ?: ""
        // Missing extras give 0 and an empty string here, matching the field defaults.
        clinicServiceId = intent?.extras?.getInt("clinic_service_id") ?: 0
        bookingType = intent?.extras?.getString("booking_type") ?: ""
        purposeOfVisit = intent?.extras?.getString(ARG_POV) ?: ""
        clinicResponse = intent?.getParcelableExtra(ARG_CLINIC_RESPONSE) ?: GetClinicListResponse()
        // Any purpose that is not one of the seven fixed resource strings counts as free text. For
        // example "Dental cleaning" ends up in otherPurposeOfVisit while purposeOfVisit becomes
        // the "others" string, the pair that callCreateAppointmentApi sends.
        isOtherPurposeOfVisit =
            !(purposeOfVisit == getString(R.string.hint_consultation) || purposeOfVisit == getString(
                R.string.hint_vaccination
            ) || purposeOfVisit == getString(R.string.hint_follow_up) || purposeOfVisit == getString(
                R.string.hint_show_reports
            ) || purposeOfVisit == getString(R.string.hint_certificate) || purposeOfVisit == getString(
                R.string.hint_counselling
            ) || purposeOfVisit == getString(R.string.hint_video_consultation)
                    )

        if (isOtherPurposeOfVisit) {
            otherPurposeOfVisit = purposeOfVisit
            purposeOfVisit = getString(R.string.others)
        }
        // For service clinics one flavor relabels the two pay buttons; which of them is visible is
        // decided further down.
        if (typeOfClinic == "service") {
            if (BuildConfig.FLAVOR == "drExampleMDGoldMedalist") {
                findViewById<Button>(R.id.buttonPayNow)?.text = "Online Consultation"
                findViewById<Button>(R.id.buttonPayAtClinic)?.text = "Walk-In Appointment"
            }
        }
        // Read here and used only at the end of the view setup, to choose what the clinic image
        // shows.
        val clinicLogo = intent?.getStringExtra(ARG_CLINIC_LOGO) ?: ""

        findViewById<TextView>(R.id.textViewClinicTitle)?.text = selectedClinicName

        // selectedDate, not headerDate, is what every request sends after a further
        // getUTCDateFromyyyyMMdd conversion. The date label also ends up showing it, because the
        // second assignment below replaces the raw headerDate text.
        selectedDate = AppAndroidUtils.getDateWithDashSeparator(headerDate)

        findViewById<TextView>(R.id.textViewDate)?.text = headerDate
        findViewById<TextView>(R.id.textViewDate)?.text =
            AppAndroidUtils.getDateMMMddYYYYformat(selectedDate)
        findViewById<TextView>(R.id.textViewDate).setTextColor(
            ContextCompat.getColor(
                this, R.color.header_book_appointment_textcolor
            )
        )

        // The doctor line combines name and specialization through getDoctorNameWithDr; the
        // separate specialisation view is handled below.
        findViewById<TextView>(R.id.textViewDoctorsName)?.text =
            AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization)

        // Two flavors hide the specialisation view; the when block below still sets its text,
        // which then stays hidden.
        if (BuildConfig.FLAVOR == "diyaaHospitalChikodi") {
            findViewById<TextView>(R.id.textViewDoctorSpecialist).visibility = View.GONE
        }

        if (BuildConfig.FLAVOR == "dentalHubb") {
            findViewById<TextView>(R.id.textViewDoctorSpecialist).visibility = View.GONE
        }

        // Some doctors get a fixed specialisation label instead of the one from the server
        when (doctor.doctor_name) {
            "Diabetes Clinic" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist).text = ""
            }
            "Avery Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Consultant"
            }
            "Dietitian" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist).text = ""
            }
            "Blake Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                    "Paediatrician and Neonatologist"
            }
            "Casey Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist).text = "Alternative Medicines"
            }
            "at Twacha Clinic" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                    "Dermatologist | Cosmetologist | Sexologist"
            }
            "Integrated Wellness" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist).text = "Beauty and Wellness"
            }
            "Dana Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                    "Diabetes, Obesity and Sports Medicine"
            }
            "Emery Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                    "Wellness & Lifestyle Consultant"
            }
            "Finley Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                    "Orthopaedic Surgeon | Knee Specialist"
            }
            "Gray Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Psychologist"
            }
            "Harper Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Consultant"
            }

            "Indy Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "OBG Physiotherapist"
            }
            "Jamie Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Psychologist"
            }
            "Arthritis Clinic" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist).text = ""
            }
            "Kendall Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                    "General Physician &  Sexologist"
            }
            "Logan Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Psychologist"
            }
            "Morgan Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Functional Medicine"
            }
            "Pathology" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Pathologist"
            }
            "Noel Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Infertility Specialist"
            }
            "Parker Example" -> {
                findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = "Senior Consultant"
            }
            else -> {
                // For names not listed above, one flavor blanks the label and every other flavor
                // shows the specialization sent by the server.
                if (BuildConfig.FLAVOR == "jivi") {
                    findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text = ""
                } else {
                    findViewById<TextView>(R.id.textViewDoctorSpecialist)?.text =
                        doctor.specialization
                }
            }
        }

        // Gender is matched against "male" ignoring case; a null or any other value counts as not
        // male.
        var doctorProfileImg = doctor.doctor_profile_img
        loadDoctorImageGenderWise(
            doctorProfileImg,
            findViewById<CircleImageView>(R.id.imageViewDocPic),
            doctor.doctor_gender.equals("male", true)
        )

        // Both slot times must be non-null: the !! throws NullPointerException otherwise, before
        // any button is set up. The label is the converted start and end times joined by a hyphen.
        var time = AppAndroidUtils.getTimeFromUTC(selectedTimeSlot.start_time!!)
        time += "-" + AppAndroidUtils.getTimeFromUTC(selectedTimeSlot.end_time!!)
        findViewById<TextView>(R.id.textViewTimeSlot)?.text = time

        // Goes through onBackPressed so the back transition below also runs for this button.
        findViewById<TextView>(R.id.buttonBack)?.setOnClickListener {
            onBackPressed()
        }

        // With no logo the app icon is shown, except in soldarelConnect, which keeps the layout's
        // image.
        if (clinicLogo.isNotEmpty()) {
            Glide.with(this).load(clinicLogo)
                .into(findViewById<CircleImageView>(R.id.imageViewClinicPic))
        } else {
            if (BuildConfig.FLAVOR != "soldarelConnect") {
                Glide.with(this).load(R.drawable.app_icon)
                    .into(findViewById<CircleImageView>(R.id.imageViewClinicPic))
            }
        }
        // Service clinics never show Create. pay_now shows Pay Now only when a video fee came in
        // and Pay at Clinic otherwise; pay_later shows Pay at Clinic; both shows the two. Any
        // other bookingType leaves both pay buttons as the layout has them.
        if (typeOfClinic == "service") {
            findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE

            when (bookingType) {
                "pay_now" -> {
                    if (videoFee.isNotEmpty()) {
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                    } else {
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                    }
                }
                "pay_later" -> {
                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                }
                "both" -> {
                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                }
            }
        } else {
            // Other clinics follow one table throughout: with a deposit above zero, pay_now and
            // pay_at_clinic both true show both pay buttons, exactly one true shows that button,
            // and anything else, such as pay_now null with pay_at_clinic true, shows only Create.
            // A zero or null deposit also shows only Create. current_status supplies the deposit
            // and flags only when the remote flag is on and its deposit is positive; every other
            // case uses the clinic-level fields.
            if (isAndroidAppointmentCharges == true) {
                if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                        ?: 0.0f) > 0.0f
                ) {
                    // Example: deposit 100.0 with pay_now true and pay_at_clinic false hides
                    // Create and Pay at Clinic, leaving only Pay Now.
                    if (clinicResponse.current_status?.pay_now == true && clinicResponse.current_status?.pay_at_clinic == true) {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                    } else if (clinicResponse.current_status?.pay_now == true && clinicResponse.current_status?.pay_at_clinic == false) {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                    } else if (clinicResponse.current_status?.pay_now == false && clinicResponse.current_status?.pay_at_clinic == true) {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                    } else {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                    }
                } else {
                    if (isAndroidAppointmentCharges == true) {
                        if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                                ?: 0.0f) > 0.0f
                        ) {
                            if (clinicResponse.current_status?.pay_now == true && clinicResponse.current_status?.pay_at_clinic == true) {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                            } else if (clinicResponse.current_status?.pay_now == true && clinicResponse.current_status?.pay_at_clinic == false) {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                            } else if (clinicResponse.current_status?.pay_now == false && clinicResponse.current_status?.pay_at_clinic == true) {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                            } else {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                            }
                        } else {
                            // From here on the clinic-level deposit and flags decide, with the
                            // same table as the current_status branch.
                            if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                                if (clinicResponse.pay_now == true && clinicResponse.pay_at_clinic == true) {
                                    findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility =
                                        View.VISIBLE
                                } else if (clinicResponse.pay_now == true && clinicResponse.pay_at_clinic == false) {
                                    findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility =
                                        View.GONE
                                } else if (clinicResponse.pay_now == false && clinicResponse.pay_at_clinic == true) {
                                    findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility =
                                        View.VISIBLE
                                } else {
                                    findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility =
                                        View.GONE
                                }
                            } else {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                            }
                        }
                    } else {
                        if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                            if (clinicResponse.pay_now == true && clinicResponse.pay_at_clinic == true) {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                            } else if (clinicResponse.pay_now == true && clinicResponse.pay_at_clinic == false) {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                            } else if (clinicResponse.pay_now == false && clinicResponse.pay_at_clinic == true) {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                            } else {
                                findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                                findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                                findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                            }
                        } else {
                            findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                            findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                            findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                        }
                    }
                }
            } else {
                // Remote flag off or missing: only the clinic-level deposit and flags count, again
                // by the same table.
                if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                    if (clinicResponse.pay_now == true && clinicResponse.pay_at_clinic == true) {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                    } else if (clinicResponse.pay_now == true && clinicResponse.pay_at_clinic == false) {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                    } else if (clinicResponse.pay_now == false && clinicResponse.pay_at_clinic == true) {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.VISIBLE
                    } else {
                        findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                        findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                    }
                } else {
                    findViewById<Button>(R.id.buttonCreate)?.visibility = View.VISIBLE
                    findViewById<Button>(R.id.buttonPayNow)?.visibility = View.GONE
                    findViewById<Button>(R.id.buttonPayAtClinic)?.visibility = View.GONE
                }
            }
        }

        // When offline the tap does nothing and shows no message. With no order or appointment yet
        // it creates both first, and createAppointmentBeforePayment then opens the redirect dialog
        // itself.
        findViewById<Button>(R.id.buttonPayNow)?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.isNetWorkAvailable()) {
                if (TextUtils.isEmpty(orderId) || appointmentId <= 0) {
                    createAppointmentBeforePayment()
                } else {
                    // Both ids exist, for example after the redirect dialog was closed or a
                    // payment failed, so the stored appointment and order are reused and only the
                    // dialog is reopened. Its description is chosen here: "Service", the purpose
                    // of visit when a deposit applies, else "Video-consultation".
                    if (typeOfClinic == "service") {
                        showPaymentRedirectDialog("Service")
                    } else {
                        if (isAndroidAppointmentCharges == true) {
                            if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                                    ?: 0.0f) > 0.0f
                            ) {
                                showPaymentRedirectDialog(purposeOfVisit)
                            } else {
                                if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                                    showPaymentRedirectDialog(purposeOfVisit)
                                } else {
                                    showPaymentRedirectDialog("Video-consultation")
                                }
                            }
                        } else {
                            if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                                showPaymentRedirectDialog(purposeOfVisit)
                            } else {
                                showPaymentRedirectDialog("Video-consultation")
                            }
                        }
                    }
                }
            }
        }

        // Books without any payment through callCreateAppointmentApi, with the same arguments as a
        // new OFFLINE booking from the Create button.
        findViewById<Button>(R.id.buttonPayAtClinic)?.setOnClickListener {
            var date = AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate)
            callCreateAppointmentApi(
                date,
                childId,
                selectedClinicId,
                doctor.doctor_id ?: "",
                selectedTimeSlot.end_time,
                selectedTimeSlot.schedule,
                selectedTimeSlot.start_time
            )
        }
        // One flavor shows the appointment message with its layout text; every other flavor hides
        // it here.
        if (BuildConfig.FLAVOR == "maneMultispecialityHospital") {
            findViewById<TextView>(R.id.textViewAppointmentMessage).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.textViewAppointmentMessage).visibility = View.GONE
        }

        // This runs after the block above and leaves the message it showed as it is.
        if (BuildConfig.FLAVOR == "arogyamTherapy") {
            findViewById<TextView>(R.id.textViewAppointmentMessage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewAppointmentMessage).text =
                "Disclaimer: The online payment for clinic appointment will be considered and deducted from the total consultation / Treatment charges. If you do not arrive at clinic on appointment date / time, same will be forfeited."
        } else if (BuildConfig.FLAVOR != "maneMultispecialityHospital") {
            findViewById<TextView>(R.id.textViewAppointmentMessage).visibility = View.GONE
        }
    }

    //endregion

    //region on click methods
    fun onCreateButtonClick(view: View) {
        if (typeOfClinic == "OFFLINE") {
            if (isEdit) {
                callUpdateAppointmentTimeSlotApi(
                    selectedAppointmentId,
                    selectedTimeSlot.start_time,
                    selectedTimeSlot.end_time,
                    selectedTimeSlot.schedule
                )
            } else {
                // The date is converted to the UTC form the booking requests carry, from the
                // selectedDate set up in setUpDataWithView.
                var date = AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate)

                callCreateAppointmentApi(
                    date,
                    childId,
                    selectedClinicId,
                    doctor.doctor_id ?: "",
                    selectedTimeSlot.end_time,
                    selectedTimeSlot.schedule,
                    selectedTimeSlot.start_time
                )
            }
        } else if (typeOfClinic == "ONLINE") {
            // When offline the tap does nothing. Without an order the slot is checked first; with
            // one, the dialog is reopened the same way as the Pay Now handler does it.
            if (AppAndroidUtils.isNetWorkAvailable()) {
                if (TextUtils.isEmpty(orderId) || appointmentId <= 0) {
                    var date = AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate)
                    callApiVerifyBuyConsultationSlot(
                        date,
                        childId,
                        selectedClinicId,
                        doctor.doctor_id ?: "",
                        selectedTimeSlot.end_time,
                        selectedTimeSlot.schedule,
                        selectedTimeSlot.start_time
                    )
                } else {
                    if (typeOfClinic == "service") {
                        showPaymentRedirectDialog("Service")
                    } else {
                        if (isAndroidAppointmentCharges == true) {
                            if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                                    ?: 0.0f) > 0.0f
                            ) {
                                showPaymentRedirectDialog(purposeOfVisit)
                            } else {
                                if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                                    showPaymentRedirectDialog(purposeOfVisit)
                                } else {
                                    showPaymentRedirectDialog("Video-consultation")
                                }
                            }
                        } else {
                            if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                                showPaymentRedirectDialog(purposeOfVisit)
                            } else {
                                showPaymentRedirectDialog("Video-consultation")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the server to check the chosen slot before anything is charged. The Appointment leaves
     * its three middle fields null and passes true, and is wrapped with videoFee. On success the
     * loader is left showing, because createAppointmentBeforePayment shows it again and dismisses
     * it when its own call ends; every other outcome dismisses it here.
     */
    private fun callApiVerifyBuyConsultationSlot(
        selectedDate: String,
        childId: String,
        clinicId: String,
        doctor_id: String,
        end_time: String?,
        schedule: String?,
        start_time: String?
    ) {
        // The check runs before the loader is shown, so the early return leaves nothing to
        // dismiss.
        if (!NetworkUtilities.isInternet(this)) {
            showSnackBar(getString(R.string.hint_you_don_t_seem_to_be_connected))
            return
        }
        showLoader()
        var appointmentModel = Appointment(
            selectedDate,
            childId,
            clinicId,
            doctor_id,
            end_time,
            schedule,
            start_time,
            null,
            null,
            null,
            true
        )
        var createAppointmentRequest =
            CreateAppointmentRequest(appointmentModel, videoFee)
        // subscribeOn(Schedulers.io()) applies to the source wherever it sits in the chain, so the
        // request runs on an io thread, while observeOn delivers the result on the main thread,
        // where views and dialogs are touched.
        disposableVerifyBuyConsultationSlot =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callVerifyBuyConsultationSlot(createAppointmentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        createAppointmentBeforePayment()
                    } else {
                        // A 401 goes to handleAuthorizationFailed; any other error code shows the
                        // message parsed from the error body.
                        if (it.code() == 401) {
                            dismissLoader()
                            handleAuthorizationFailed()
                        } else {
                            dismissLoader()
                            showSnackBar(ErrorUtils.parseError(it).message)
                        }
                    }
                }, {
                    // Transport errors such as a timeout reach this lambda and show the snackbar
                    // with no argument.
                    dismissLoader()
                    showSnackBar()
                })
    }

    /**
     * Creates the appointment and the payment order in one request, records both ids, and opens
     * the redirect dialog only when both come back. Amount and label follow a fixed precedence: a
     * service uses videoFee labelled "Service"; a video-consultation purpose uses videoFee;
     * otherwise the current_status deposit when the remote flag is on and it is positive, then the
     * clinic-level deposit, then videoFee labelled by bookingType.
     */
    private fun createAppointmentBeforePayment() {
        // Kept for the redirect dialog, where it becomes the checkout description.
        var purposeOfPayment = ""
        var createAppointmentRequest: TeleVideoAppointmentRequest?
        showLoader()
        if (typeOfClinic == "service") {
            purposeOfPayment = "Service"
            var teleAppointmentModel = TeleVideoAppointment(
                AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                childId,
                selectedClinicId,
                doctor.doctor_id,
                selectedTimeSlot.end_time,
                selectedTimeSlot.start_time,
                selectedTimeSlot.schedule,
                "Service",
                SharedPreferenceManager.getPersonalClinicId(this), true, clinicServiceId
            )
            // orderId is whatever an earlier response stored, and is still empty before the first
            // successful creation.
            var paymentModel = Payment(videoFee, orderId)
            createAppointmentRequest = TeleVideoAppointmentRequest(
                videoFee,
                teleAppointmentModel,
                paymentModel
            )
        } else {
            // Compared with the resource string, so this matches only that exact text; free-text
            // purposes were already replaced by the "others" string in setUpDataWithView.
            if (purposeOfVisit == getString(R.string.hint_video_consultation)) {
                purposeOfPayment = "Video-consultation"
                var teleAppointmentModel = TeleVideoAppointment(
                    AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                    childId,
                    selectedClinicId,
                    doctor.doctor_id,
                    selectedTimeSlot.end_time,
                    selectedTimeSlot.start_time,
                    selectedTimeSlot.schedule,
                    "Video-consultation",
                    SharedPreferenceManager.getPersonalClinicId(this), true, null
                )
                var paymentModel = Payment(videoFee, orderId)
                createAppointmentRequest = TeleVideoAppointmentRequest(
                    videoFee,
                    teleAppointmentModel,
                    paymentModel
                )
            } else {
                if (isAndroidAppointmentCharges == true) {
                    if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                            ?: 0.0f) > 0.0f
                    ) {
                        purposeOfPayment = purposeOfVisit
                        var teleAppointmentModel = TeleVideoAppointment(
                            AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                            childId,
                            selectedClinicId,
                            doctor.doctor_id,
                            selectedTimeSlot.end_time,
                            selectedTimeSlot.start_time,
                            selectedTimeSlot.schedule,
                            purposeOfVisit,
                            SharedPreferenceManager.getPersonalClinicId(this), false, null
                        )
                        // The deposit is above zero in this branch, so it is non-null and its
                        // Float text is sent as is: 150f becomes "150.0".
                        var paymentModel = Payment(
                            (clinicResponse.current_status?.minimum_amt_to_pay_before_appt).toString(),
                            orderId
                        )
                        createAppointmentRequest = TeleVideoAppointmentRequest(
                            (clinicResponse.current_status?.minimum_amt_to_pay_before_appt).toString(),
                            teleAppointmentModel,
                            paymentModel
                        )
                    } else {
                        if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                            purposeOfPayment = purposeOfVisit
                            var teleAppointmentModel = TeleVideoAppointment(
                                AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                                childId,
                                selectedClinicId,
                                doctor.doctor_id,
                                selectedTimeSlot.end_time,
                                selectedTimeSlot.start_time,
                                selectedTimeSlot.schedule,
                                purposeOfVisit,
                                SharedPreferenceManager.getPersonalClinicId(this), false, null
                            )
                            var paymentModel = Payment(
                                (clinicResponse.minimum_amt_to_pay_before_appt).toString(),
                                orderId
                            )
                            // Same shape as the current_status branch, but with the clinic-level
                            // deposit as both payment amount and request total.
                            createAppointmentRequest = TeleVideoAppointmentRequest(
                                (clinicResponse.minimum_amt_to_pay_before_appt).toString(),
                                teleAppointmentModel,
                                paymentModel
                            )
                        } else {
                            // An online consultation is booked as the kind it was handed (tele or video).
                            purposeOfPayment = bookingType.ifEmpty { "Video-consultation" }
                            var teleAppointmentModel = TeleVideoAppointment(
                                AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                                childId,
                                selectedClinicId,
                                doctor.doctor_id,
                                selectedTimeSlot.end_time,
                                selectedTimeSlot.start_time,
                                selectedTimeSlot.schedule,
                                purposeOfPayment,
                                SharedPreferenceManager.getPersonalClinicId(
                                    this
                                ), true, null
                            )
                            var paymentModel = Payment(videoFee, orderId)
                            createAppointmentRequest = TeleVideoAppointmentRequest(
                                videoFee,
                                teleAppointmentModel,
                                paymentModel
                            )
                        }
                    }
                } else {
                    // Remote flag off or missing: the same precedence without the current_status
                    // step.
                    if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                        purposeOfPayment = purposeOfVisit
                        var teleAppointmentModel = TeleVideoAppointment(
                            AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                            childId, selectedClinicId, doctor.doctor_id,
                            selectedTimeSlot.end_time, selectedTimeSlot.start_time,
                            selectedTimeSlot.schedule, purposeOfVisit,
                            SharedPreferenceManager.getPersonalClinicId(this), false, null
                        )
                        var paymentModel = Payment(
                            (clinicResponse.minimum_amt_to_pay_before_appt).toString(),
                            orderId
                        )
                        createAppointmentRequest = TeleVideoAppointmentRequest(
                            (clinicResponse.minimum_amt_to_pay_before_appt).toString(),
                            teleAppointmentModel, paymentModel
                        )
                    } else {
                        purposeOfPayment = bookingType.ifEmpty { "Video-consultation" }
                        var teleAppointmentModel = TeleVideoAppointment(
                            AppAndroidUtils.getUTCDateFromyyyyMMdd(selectedDate),
                            childId, selectedClinicId, doctor.doctor_id,
                            selectedTimeSlot.end_time, selectedTimeSlot.start_time,
                            selectedTimeSlot.schedule, purposeOfPayment,
                            SharedPreferenceManager.getPersonalClinicId(this), true, null
                        )
                        var paymentModel = Payment(videoFee, orderId)
                        createAppointmentRequest = TeleVideoAppointmentRequest(
                            videoFee, teleAppointmentModel, paymentModel
                        )
                    }
                }
            }
        }

        disposableCreateAppointment =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .createAppointmentBeforePayment(createAppointmentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The loader is dismissed before the result is examined, so none of the
                    // branches below need to.
                    dismissLoader()
                    if (it.isSuccessful) {
                        // A missing appointment or order id maps to 0 or an empty string, which
                        // the check below treats as failure. The user stays on this screen, and
                        // the next Pay Now tap starts creation again.
                        appointmentId = it.body()?.appointment?.id ?: 0
                        // The order id is kept as text whatever type the body gives it, because
                        // startPayment and the payment update send it as a string.
                        orderId = it.body()?.order?.id?.toString().orEmpty()
                        if (TextUtils.isEmpty(orderId) || appointmentId <= 0) {
                            showPaymentFailedDialog(failedMsg)
                        } else {
                            showPaymentRedirectDialog(purposeOfPayment)
                        }
                    } else {
                        if (it.code() == 401) {
                            handleAuthorizationFailed()
                        } else {
                            // Without a server message only a snackbar appears; with one, an alert
                            // joins it to failedMsg, and its button just closes the alert.
                            val errorResponse = ErrorUtils.parseError(it)
                            if (errorResponse.message.isNullOrEmpty()) {
                                showSnackBar(failedMsg)
                            } else {
                                AppAndroidUtils
                                    .showNegativeAlertDialog(this, getString(
                                        R.string.appointment_failed
                                    ),
                                        "${errorResponse.message} $failedMsg",
                                        object :
                                            AppAndroidUtils.OnAlertDialogSelectListener {
                                            override fun onPositiveButtonClick() {
                                            }
                                        })
                            }
                        }
                    }
                }, {
                    dismissLoader()
                    showSnackBar()
                })
    }

    /**
     * Asks the user to confirm before the checkout opens. setCancelable(false) blocks back presses
     * and outside taps, so only the close icon or the pay button ends it. Closing keeps
     * appointmentId and orderId, so the next Pay Now tap reopens this dialog instead of creating
     * again.
     */
    private fun showPaymentRedirectDialog(purposeOfVisit: String) {
        val dialog = Dialog(this, R.style.AlertDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_redirect_payment)
        val fee = dialog.findViewById<TextView>(R.id.tv_fee)
        val btnPayment = dialog.findViewById<Button>(R.id.buttonPayment)
        val imgClose = dialog.findViewById<ImageView>(R.id.imageViewClose)

        // One flavor reveals the fee view; its text is not set here, so it shows whatever the
        // layout holds.
        if (BuildConfig.FLAVOR == "docmedx") {
            fee.visibility = View.VISIBLE
        }
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog is dismissed first so it is not left behind the checkout, and the parameter,
        // not the field, becomes the checkout description.
        btnPayment.setOnClickListener {
            dialog.dismiss()
            startPayment(purposeOfVisit)
        }
        dialog.show()
    }

    /**
     * Opens Razorpay checkout for the stored order and needs both ids. Without them it says the
     * doctor is unavailable and, once the alert is confirmed, sends the user to the dashboard.
     */
    private fun startPayment(finalPurposeOfVisit: String) {
        if (TextUtils.isEmpty(orderId) || appointmentId <= 0) {
            dismissLoader()
            AppAndroidUtils
                .showNegativeAlertDialog(this, getString(R.string.appointment_failed),
                    getString(R.string.hint_for_this_clinic_doctor_not_available),
                    object : AppAndroidUtils.OnAlertDialogSelectListener {
                        override fun onPositiveButtonClick() {
                            openDashboardActivity()
                        }
                    })
            return
        }

        /*You need to pass current activity in order to let Razorpay create CheckoutActivity*/
        val activity: Activity = this
        val co = Checkout()

        // Any exception while building the options, such as JSONException or a
        // NumberFormatException from an empty or non-numeric videoFee, lands in the catch, which
        // drops the loader and shows the default snackbar without opening the checkout.
        try {
            val options = JSONObject()
            options.put("name", getString(R.string.app_name))
            options.put("description", finalPurposeOfVisit)
            options.put("currency", "INR")
            if (isAndroidAppointmentCharges == true) {
                if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                        ?: 0.0f) > 0.0f
                ) {
                    // Razorpay takes the amount in the smallest currency unit, so rupees are
                    // multiplied by 100: a deposit of 150.0 becomes 15000.0 paise. The deposit in
                    // current_status wins when the remote flag is on, then the clinic-level
                    // deposit, then the video fee. createAppointmentBeforePayment and
                    // updatePaymentStatusInAppointment use the same order, and charge a service or
                    // a video consultation its fee, as the checkout does below.
                    options.put(
                        "amount",
                        (clinicResponse.current_status?.minimum_amt_to_pay_before_appt?.toDouble()
                            ?: 0.0) * 100
                    )
                } else {
                    if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                        options.put(
                            "amount",
                            (clinicResponse.minimum_amt_to_pay_before_appt?.toDouble()
                                ?: 0.0) * 100
                        )
                    } else {
                        // Falls back to the video fee: "350" becomes 35000.0.
                        options.put(
                            "amount",
                            (videoFee.toDouble()) * 100
                        )
                    }
                }
            } else {
                if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                    options.put(
                        "amount",
                        (clinicResponse.minimum_amt_to_pay_before_appt?.toDouble()
                            ?: 0.0) * 100
                    )
                } else {
                    options.put(
                        "amount",
                        (videoFee.toDouble()) * 100
                    )
                }
            }

            // A service or a video consultation is charged its fee, as its order and payment are.
            if (typeOfClinic == "service" || purposeOfVisit == getString(R.string.hint_video_consultation)) {
                // purposeOfVisit here is the field, not finalPurposeOfVisit. A videoFee of "499"
                // replaces any deposit amount set above with 49900.0.
                options.put("amount", (videoFee.toDouble()) * 100)
            }

            // Ties the checkout to the order that createAppointmentBeforePayment obtained.
            options.put("order_id", orderId)

            // Prefills the email and mobile from the user info that setUpDataWithView loaded from
            // shared preferences.
            val prefill = JSONObject()
            prefill.put("email", userData.email)
            prefill.put("contact", userData.mobile)
            options.put("prefill", prefill)
            // The outcome arrives later through onPaymentSuccess or onPaymentError, not as a
            // result of this call.
            co.open(activity, options)
        } catch (e: Exception) {
            dismissLoader()
            e.printStackTrace()
            showSnackBar()
        }
    }

    /**
     * The second argument is parsed as a JSON error object, and its error.reason picks the
     * message. A null argument makes fromJson return null and falls through to the generic
     * failure. A cancelled payment only gets a snackbar. In every case the stored ids are kept, so
     * Pay Now reopens the redirect dialog for the same order.
     */
    override fun onPaymentError(code: Int, razorpayPaymentId: String?, paymentData: PaymentData?) {
        val gson = Gson()
        val fromJson = gson.fromJson(razorpayPaymentId, PaymentError::class.java)
        dismissLoader()
        // reason is compared ignoring case, and a null reason matches none of the branches.
        if (fromJson != null && fromJson.error?.reason.equals("PAYMENT_CANCELLED", true)) {
            showSnackBar("Payment processing cancelled")
        } else if (fromJson != null && fromJson.error?.reason.equals("NETWORK_ERROR", true)) {
            showPaymentFailedDialog(
                "Due to unstable internet connection your payment has been not completed $failedMsg"
            )
        } else if (fromJson != null && fromJson.error?.reason.equals("INVALID_OPTIONS", true)) {
            showPaymentFailedDialog(failedMsg)
        } else if (fromJson != null && fromJson.error?.reason.equals("TLS_ERROR", true)) {
            showPaymentFailedDialog(
                "Device does not support, Please contact to support $failedMsg"
            )
        } else {
            showPaymentFailedDialog(failedMsg)
        }
    }

    /**
     * An empty payment id is treated as a failure even though the checkout reported success;
     * otherwise the loader stays up until the payment update call returns.
     */
    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        if (paymentId.isNullOrEmpty()) {
            dismissLoader()
            showPaymentFailedDialog(failedMsg)
        } else {
            showLoader()
            updatePaymentStatusInAppointment(paymentId)
        }
    }


    /**
     * Books without payment for both the Create and the Pay at Clinic buttons. Service bookings
     * send "Service" with clinicServiceId and no free-text purpose; other bookings send
     * purposeOfVisit and otherPurposeOfVisit. Success shows a confirmation naming the doctor and
     * child, whose button leads to the dashboard.
     */
    private fun callCreateAppointmentApi(
        selectedDate: String,
        childId: String,
        clinicId: String,
        doctor_id: String,
        end_time: String?,
        schedule: String?,
        start_time: String?
    ) {
        if (!NetworkUtilities.isInternet(this)) {
            showSnackBar(getString(R.string.hint_you_don_t_seem_to_be_connected))
            return
        }
        // Each branch below builds the request once; only the purpose fields, personal clinic id
        // and service id differ between them.
        var createAppointmentRequest: CreateAppointmentRequest?
        if (typeOfClinic == "service") {
            val appointment = Appointment(
                selectedDate, childId, clinicId,
                doctor_id, end_time, schedule, start_time, "Service",
                null, SharedPreferenceManager.getPersonalClinicId(this), false, clinicServiceId
            )
            createAppointmentRequest = CreateAppointmentRequest(appointment)
        } else {
            // The soldarelConnect flavor sends no personal clinic id. Every other flavor sends the
            // stored one.
            if (BuildConfig.FLAVOR == "soldarelConnect") {
                val appointment = Appointment(
                    selectedDate, childId, clinicId,
                    doctor_id, end_time, schedule, start_time, purposeOfVisit,
                    otherPurposeOfVisit, null, false, null
                )
                createAppointmentRequest = CreateAppointmentRequest(appointment)
            } else {
                val appointment = Appointment(
                    selectedDate, childId, clinicId,
                    doctor_id, end_time, schedule, start_time, purposeOfVisit,
                    otherPurposeOfVisit, SharedPreferenceManager.getPersonalClinicId(this), false, null
                )
                createAppointmentRequest = CreateAppointmentRequest(appointment)
            }

        }

        // The loader starts only after the network check passed and the request is built, so the
        // early return leaves nothing to dismiss.
        showLoader()

        disposableCreateAppointment =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callCreateAppointment(createAppointmentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        // The message reuses getDoctorNameWithDr and childName, the same text as
                        // the summary at the top of the screen.
                        AppAndroidUtils.showPositiveAlertDialog(
                            this, getString(R.string.appointment_created),
                            "You have successfully booked an appointment with ${
                                AppAndroidUtils.getDoctorNameWithDr(
                                    doctor.doctor_name,
                                    doctor.specialization
                                )
                            } for $childName",
                            object : AppAndroidUtils.OnAlertDialogSelectListener {
                                override fun onPositiveButtonClick() {
                                    openDashboardActivity()
                                }
                            }
                        )
                    } else {
                        if (it.code() == 401) {
                            handleAuthorizationFailed()
                        } else {
                            showAPIErrorDialog(ErrorUtils.parseError(it).message)
                        }
                    }
                    // The loader is removed after the dialog has been shown, on both the success
                    // and the error path.
                    dismissLoader()
                }, {
                    dismissLoader()
                    showSnackBar()
                })
    }

    /**
     * Reports a completed checkout for appointmentId with the payment id, orderId and the amount
     * charged. The amount is rebuilt the way startPayment chose it: the service fee; else the
     * current_status deposit when the flag is on and it is positive, then the clinic-level
     * deposit, then videoFee, with a video-consultation purpose overriding to videoFee.
     */
    private fun updatePaymentStatusInAppointment(paymentId: String?) {
        var paymentModel = Payment()
        val paymentRequestModel = PaymentRequest()
        if (typeOfClinic == "service") {
            paymentModel.amount = videoFee
        } else {
            if (isAndroidAppointmentCharges == true) {
                if ((clinicResponse.current_status?.minimum_amt_to_pay_before_appt
                        ?: 0.0f) > 0.0f
                ) {
                    paymentModel.amount =
                        (clinicResponse.current_status?.minimum_amt_to_pay_before_appt).toString()
                } else {
                    if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                        paymentModel.amount =
                            (clinicResponse.minimum_amt_to_pay_before_appt).toString()
                    } else {
                        paymentModel.amount = videoFee
                    }
                }
            } else {
                if ((clinicResponse.minimum_amt_to_pay_before_appt ?: 0.0f) > 0.0f) {
                    // Example: a clinic deposit of 250f is sent as "250.0".
                    paymentModel.amount = (clinicResponse.minimum_amt_to_pay_before_appt).toString()
                } else {
                    paymentModel.amount = videoFee
                }
            }
            if (purposeOfVisit == getString(R.string.hint_video_consultation)) {
                paymentModel.amount = videoFee
            }
        }
        // The payment id comes from the checkout callback, and orderId from the
        // createAppointmentBeforePayment response.
        paymentModel.id = paymentId
        paymentModel.order_id = orderId
        paymentRequestModel.payment = paymentModel
        // Shares disposableCreateAppointment with both create calls.
        disposableCreateAppointment =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .updateAppointmentPaymentStatus(appointmentId, paymentRequestModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Success shows the confirmation. An error with a server message shows it with
                    // failedMsg and then goes to the dashboard; an error without one leaves the
                    // user on this screen.
                    dismissLoader()
                    if (it.isSuccessful) {
                        showPaymentSuccessDialog()
                    } else {
                        if (it.code() == 401) {
                            handleAuthorizationFailed()
                        } else {
                            val errorResponse = ErrorUtils.parseError(it)
                            if (errorResponse.message.isNullOrEmpty()) {
                                showPaymentFailedDialog(failedMsg)
                            } else {
                                AppAndroidUtils
                                    .showNegativeAlertDialog(this, getString(
                                        R.string.appointment_failed
                                    ),
                                        "${errorResponse.message} $failedMsg",
                                        object : AppAndroidUtils.OnAlertDialogSelectListener {
                                            override fun onPositiveButtonClick() {
                                                openDashboardActivity()
                                            }
                                        })
                            }
                        }
                    }
                }, {
                    dismissLoader()
                    showSnackBar()
                })
    }

    /**
     * Moves an existing appointment to the selected slot, with no payment involved. Its
     * appointmentId parameter is the String from selectedAppointmentId and shadows the Int field
     * of the same name. Editappointment takes start, end and schedule in that order, unlike
     * Appointment, which takes end, schedule and start.
     */
    private fun callUpdateAppointmentTimeSlotApi(
        appointmentId: String,
        start_time: String?,
        end_time: String?, schedule: String?
    ) {
        if (!NetworkUtilities.isInternet(this)) {
            showSnackBar(getString(R.string.hint_you_don_t_seem_to_be_connected))
            return
        }
        showLoader()

        val editAppointmentModel = Editappointment(
            start_time, end_time, schedule
        )
        val updateAppointmentRequest =
            UpdateAppointmentRequest(editAppointmentModel)
        disposableUpdateAppointmentTimeSlot =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callUpdateAppointmentTimeslot(appointmentId, updateAppointmentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        // Confirming the update leads to the dashboard, like every other
                        // successful booking path.
                        AppAndroidUtils.showPositiveAlertDialog(
                            this,
                            getString(R.string.appointment_updated),
                            "You have successfully update the appointment",
                            object : AppAndroidUtils.OnAlertDialogSelectListener {
                                override fun onPositiveButtonClick() {
                                    openDashboardActivity()
                                }
                            }
                        )
                    } else {
                        if (it.code() == 401) {
                            handleAuthorizationFailed()
                        } else {
                            // Error codes other than 401 show the message parsed from the error
                            // body, and the loader is then dismissed below.
                            showAPIErrorDialog(ErrorUtils.parseError(it).message)
                        }
                    }
                    dismissLoader()
                }, {
                    dismissLoader()
                    showSnackBar()
                })
    }
    //endregion

    //region custom methods
    fun openDashboardActivity() {
        val intent =
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        startActivity(intent)
        startFwdAnimation(this)
    }

    /**
     * Shown only after the server accepted the payment update; its button leads to the dashboard.
     */
    private fun showPaymentSuccessDialog() {
        AppAndroidUtils
            .showPositiveAlertDialog(this, getString(R.string.payment_received),
                "We have received payment successfully and appointment " +
                        "confirmed with ${
                            AppAndroidUtils.getDoctorNameWithDr(
                                doctor.doctor_name,
                                doctor.specialization
                            )
                        } for $childName",
                object : AppAndroidUtils.OnAlertDialogSelectListener {
                    override fun onPositiveButtonClick() {
                        openDashboardActivity()
                    }
                })
    }

    /**
     * Its button only closes the alert. The user stays here with any stored ids kept, so Pay Now
     * retries with the same order when both exist.
     */
    private fun showPaymentFailedDialog(message: String) {
        AppAndroidUtils
            .showNegativeAlertDialog(this, getString(R.string.appointment_failed),
                message, object : AppAndroidUtils.OnAlertDialogSelectListener {
                    override fun onPositiveButtonClick() {
                    }
                }
            )

    }

    /**
     * Disposing drops any in-flight response, so its callback never runs after the screen stops.
     * The loader is dismissed here because no callback will do it. This runs whenever the activity
     * stops being visible.
     */
    override fun onStop() {
        super.onStop()
        disposableCreateAppointment?.dispose()
        disposableUpdateAppointmentTimeSlot?.dispose()
        disposableVerifyBuyConsultationSlot?.dispose()
        disposableGetRazorPayId?.dispose()
        dismissLoader()
    }

    /**
     * Runs the back transition after the normal back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startBackAnimation(this)
    }


    //endregion
}
