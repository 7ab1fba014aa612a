/*
 * Shows one clinic's details for a chosen doctor and child, and sends the user on to booking,
 * tele-consultation purchase, video time slots, a map search or chat. onViewCreated reads the
 * arguments into fields. onActivityCreated then calls setUpDataWithView, which fills the views,
 * wires the click handlers, sets prices and row visibility through updateConsultationCharges, and
 * finally asks for the unread chat count. Chat runs as a chain of asynchronous QuickBlox
 * callbacks: look up the child, sign in (signing up on 401), log in to chat with one
 * logout-and-retry, then find or register the doctor and open a dialog. Taps on the other-doctors
 * list rebuild a ChildDoctor and hand it back to the host activity through listener.
 */
package com.soldarel.connect.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.soldarel.connect.R
import com.soldarel.connect.activity.AppointmentTimeSlotActivity
import com.soldarel.connect.activity.BookAnAppointmentActivity
import com.soldarel.connect.activity.BuyOnlineConsultationActivity
import com.soldarel.connect.activity.ClinicProfileActivity
import com.soldarel.connect.activity.DoctorWithClinicListActivity
import com.soldarel.connect.adapters.ClinicDoctorsListAdapter
import com.soldarel.connect.base.App
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.chat.utils.SharedPrefsHelper
import com.soldarel.connect.chat.utils.chat.ChatHelper
import com.soldarel.connect.chat.utils.chat.ChatInitHelper
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.interfaces.SimpleCallbackListener
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.OtherDoctor
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppConstanst
import com.soldarel.connect.util.AppWaitDialog
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.services.SubscribeService
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

import com.soldarel.connect.chat.utils.qb.QbUsersHolder

import kotlinx.android.synthetic.main.fragment_doctor_with_clinics.*

import pub.devrel.easypermissions.EasyPermissions

import java.net.HttpURLConnection

/**
 * Expects to be hosted by DoctorWithClinicListActivity, because onCreate casts the activity to it.
 * Clicks from the other-doctors adapter arrive as Int positions.
 */
class DoctorWithClinicsFragment : BaseFragment(), OnListItemClickListener<Int> {
    /**
     * Empty defaults let the view code run without null checks when an argument is missing.
     */
    private var clinic: GetClinicListResponse = GetClinicListResponse()
    private var doctor: ChildDoctor = ChildDoctor()
    private var children: Children = Children()
    private var mAppWaitDialog: AppWaitDialog? = null
    private var mActivity: DoctorWithClinicListActivity? = null
    /**
     * Passed unchanged to the booking, purchase and time-slot screens.
     */
    private var headerDate: String = ""
    /**
     * Set only when the host is DoctorWithClinicListActivity; while it is null, onListItemClick
     * builds a doctor but nobody receives it.
     */
    private var listener: SimpleCallbackListener<ChildDoctor>? = null
    /**
     * Holds the full list, inactive doctors included. The adapter and onListItemClick both filter
     * on is_active == true, so adapter positions index the filtered list, not this one.
     */
    private var otherDoctors: ArrayList<OtherDoctor> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAppWaitDialog = AppWaitDialog(requireActivity())
        // Throws ClassCastException if the fragment is attached to any other activity.
        mActivity = requireActivity() as DoctorWithClinicListActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_doctor_with_clinics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys must match the ones the launcher put in the bundle. A missing key gives an empty
        // object or an empty string instead of null.
        clinic = arguments?.getParcelable("clinic") ?: GetClinicListResponse()
        doctor = arguments?.getParcelable("child_doctor") ?: ChildDoctor()
        children = arguments?.getParcelable("selected_child") ?: Children()
        headerDate = arguments?.getString("selected_date") ?: ""
        otherDoctors = arguments?.getParcelableArrayList("MODEL_LIST") ?: ArrayList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because onActivityCreated comes after onViewCreated, so the fields are already
        // read and the synthetic view references resolve.
        setUpDataWithView()
    }

    private fun setUpDataWithView() {
        // One try covers the whole setup: an exception at any step skips every later step in it,
        // and the trace is only printed.
        try {
            // A null or empty logo falls back to the app icon, except in flavorBeta, where the
            // image view is left as the layout set it.
            if (!clinic.logo.isNullOrEmpty()) {
                Glide.with(this).load((clinic.logo)).into(imageViewClinicPic)
            } else if (APP_FLAVOR != "flavorBeta") {
                Glide.with(this).load(R.drawable.app_icon).into(imageViewClinicPic)
            }
            if (APP_FLAVOR == "flavorGamma") {
                label?.text = "Other services at the centre"
            }
            if (APP_FLAVOR == "flavorDelta") {
                textViewBookAnAppointment?.text = "Book Appointment at Clinic"
            }
            if (APP_FLAVOR == "flavorEpsilon") {
                if (clinic.name == "Sample Medical Institute") {
                    textViewinstruction.visibility = View.VISIBLE
                } else {
                    textViewinstruction.visibility = View.GONE
                }
            }

            if (APP_FLAVOR == "flavorZeta") {
                textViewinstruction1.visibility = View.VISIBLE
            }

            if (activity is DoctorWithClinicListActivity) {
                // Unchecked cast; it relies on the host activity implementing
                // SimpleCallbackListener<ChildDoctor>.
                listener = activity as SimpleCallbackListener<ChildDoctor>
            }
            textViewClinicName?.text = clinic.name
            textViewLocation?.text = AppAndroidUtils.getClinicAddress(clinic)
            // The underline marks the name as the tap target that opens the clinic profile.
            textViewClinicName?.paintFlags = textViewClinicName.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            textViewClinicName?.setOnClickListener {
                AppAndroidUtils.hideKeyboard(activity)
                startActivity(
                    ClinicProfileActivity.getIntent(
                        context,
                        clinic,
                        doctor
                    )
                )
                AppAndroidUtils.startFwdAnimation(activity)
            }

            // The section is hidden only when the unfiltered list is empty. If every doctor is
            // inactive, the section can still show with an empty list.
            if (otherDoctors.isEmpty()) {
                layoutOtherDoctors?.visibility = View.GONE
            } else {
                // Keeps only entries whose is_active is exactly true, so null counts as inactive.
                // Example: [A active, B inactive, C active] shows A and C, and position 1 means C.
                val mList: MutableList<OtherDoctor> =
                    otherDoctors.filter { it.is_active == true }
                        .toMutableList()
                recyclerViewDoctors?.layoutManager = LinearLayoutManager(
                    requireActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val mAdapter = ClinicDoctorsListAdapter(
                    mList,
                    requireActivity(),
                    this@DoctorWithClinicsFragment
                )
                recyclerViewDoctors?.adapter = mAdapter

                if (APP_FLAVOR == "flavorOmicron"){
                    layoutOtherDoctors?.visibility = View.GONE
                }else{
                    layoutOtherDoctors?.visibility = View.VISIBLE
                }
            }

            // Decides whether rlTeleConsult and rlVideoConsult are visible; their click handlers
            // are attached further down.
            updateConsultationCharges()

            // Checks the text that getClinicAddress produced above, so the row hides when the
            // clinic has no usable address.
            if (textViewLocation?.text.toString().isEmpty()) {
                rlLocation?.visibility = View.GONE
            } else {
                rlLocation?.visibility = View.VISIBLE
            }

            // flavorPi shows a fixed dialog instead of starting chat.
            textViewAskQuery?.setOnClickListener {
                if (APP_FLAVOR == "flavorPi") {
                    showClinicDetailsDialog()
                } else {
                    openMessageActivity()
                }
            }
            // The tap does nothing, with no message, when there is no network or neither fee
            // source is positive.
            rlTeleConsult?.setOnClickListener {
                if (AppAndroidUtils.isNetWorkAvailable()) {
                    // current_status takes precedence: doctor_info's fee is consulted only when
                    // current_status's fee is null or not above zero.
                    if (clinic.current_status?.tele_consultation_fee != null && clinic.current_status?.tele_consultation_fee!! > 0) {
                        buyTeleConsultation()
                    } else if (clinic.doctor_info?.tele_consultation_fee != null && clinic.doctor_info?.tele_consultation_fee!! > 0) {
                        buyTeleConsultation()
                    }
                }
            }

            rlVideoConsult?.setOnClickListener {
                if (AppAndroidUtils.isNetWorkAvailable()) {
                    if (clinic.current_status?.video_consultation_fee != null && clinic.current_status?.video_consultation_fee!! > 0) {
                        // The fee is sent as a string, so a fee of 500 becomes "500". The schedule
                        // is always "Morning" and the type "ONLINE".
                        openTimeSlotActivity(
                            "Morning",
                            "ONLINE",
                            "${clinic.current_status?.video_consultation_fee}"
                        )
                    } else if (clinic.doctor_info?.video_consultation_fee != null && clinic.doctor_info?.video_consultation_fee!! > 0) {
                        openTimeSlotActivity(
                            "Morning",
                            "ONLINE",
                            "${clinic.doctor_info?.video_consultation_fee}"
                        )
                    }
                }
            }

            imageViewLocation?.setOnClickListener {
                AppAndroidUtils.hideKeyboard(requireActivity())
                openGoogleMap()
            }
            rlBookAnAppointment?.setOnClickListener {
                AppAndroidUtils.hideKeyboard(requireActivity())
                // Passes the doctor, child, clinic and header date from the arguments unchanged.
                startActivity(
                    BookAnAppointmentActivity.getIntent(
                        requireActivity(), doctor,
                        children,
                        clinic, headerDate
                    )
                )
            }
            if (APP_FLAVOR == "flavorEta") {
                textViewVideoConsultationLink?.text = "Book E-Consultation"
            }

            // Compares the displayed clinic name, which was set from clinic.name above.
            if (APP_FLAVOR == "flavorTheta" && (textViewClinicName.text == "Sample Skin Care Virtual Desk")) {
                rlBookAnAppointment.visibility = View.GONE
                textViewBookEmergencyCall?.text = "Book Phone Consultation"
            }

            if (APP_FLAVOR == "flavorIota") {
                label?.text = "Other Psychologists"
            }

            if (APP_FLAVOR == "flavorKappa") {
                textViewBookEmergencyCall?.text = "Book Tele Consultation"
            }
            if (APP_FLAVOR == "flavorLambda") {
                textViewBookEmergencyCall?.text = "Book Tele Consultation"
            }

            if (APP_FLAVOR == "flavorMu") {
                textViewVideoConsultationLink?.text = "Book Follow-up Appointment"
            }
            if (APP_FLAVOR == "flavorZeta") {
                textViewBookEmergencyCall?.text = "24 hours Tele-consultation"
                textViewinstruction1.visibility = View.VISIBLE
            }

            if (APP_FLAVOR == "flavorNu") {
                textViewAskQuery?.text = "Get a free 2nd Opinion"
            }

            if (APP_FLAVOR == "flavorXi") {
                textViewinstruction1.visibility = View.VISIBLE
                textViewinstruction1?.text = "Disclaimer: The online payment for clinic appointment will be considered " +
                        "and deducted from the total consultation / Treatment charges. If you do not arrive at " +
                        "clinic on appointment date / time, same will be forfeited."
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so the unread badge is fetched even when the view setup threw part way.
        getChatNotificationCount(children)
    }

    /**
     * Looks up the chat user whose login is the child's id, then sums the unread counts of the
     * cached dialogs that belong to that user into the tvUnreadCount badge.
     */
    private fun getChatNotificationCount(selectedChildData: Children) {
        QBUsers.getUserByLogin(selectedChildData.id)
            .performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(qbUser: QBUser?, bundle: Bundle) {
                    val userDialogList = mutableListOf<QBChatDialog>()
                    val items = chatsDialog
                    // Copying through a HashSet drops repeated dialogs and writes chatsDialog back
                    // in place. The HashSet keeps no order, so the list order changes.
                    val listWithoutDuplicates = HashSet<QBChatDialog>()
                    listWithoutDuplicates.addAll(items)
                    items.clear()
                    items.addAll(listWithoutDuplicates)
                    for (dialog in items) {
                        // Compares each dialog's userId with the id of the user found by login.
                        if (dialog.userId == qbUser?.id) {
                            userDialogList.add(dialog)
                        }
                    }
                    // Example: two matching dialogs with 3 and 2 unread show "5"; a total of 0
                    // hides the badge.
                    var unreadCount = 0
                    for (dia in userDialogList) {
                        unreadCount += dia.unreadMessageCount
                    }
                    if (unreadCount > 0) {
                        tvUnreadCount?.text = unreadCount.toString()
                        tvUnreadCount?.visibility = View.VISIBLE
                    } else {
                        tvUnreadCount?.visibility = View.GONE
                    }
                }

                // A failed lookup leaves the badge as it was.
                override fun onError(e: QBResponseException) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only buttonDone closes it. The
     * transparent window background lets the layout's own shape show.
     */
    private fun showClinicDetailsDialog() {
        val dialog = activity?.let { Dialog(it, R.style.AlertDialogTheme) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.dialog_call_message)
        // Assumes the fragment is still attached, so that activity and the dialog exist.
        val buttonDone = dialog?.findViewById<Button>(R.id.buttonDone)!!
        buttonDone.setOnClickListener {
            dialog?.dismiss()
        }
        dialog?.show()
    }

    /**
     * Searches the maps site for the address text shown on screen, URL-encoded into the q
     * parameter. For example, "12 Main St" becomes "12%20Main%20St".
     */
    private fun openGoogleMap() {
        val strUri =
            "http://maps.google.co.in/maps?q=" + Uri.encode(textViewLocation?.text.toString())
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
        startActivity(intent)
    }


    /**
     * Always uses the "Tele-consultation" label; callers check the fee before calling.
     */
    private fun buyTeleConsultation() {
        try {
            startActivity(
                BuyOnlineConsultationActivity.getIntent(
                    requireActivity(),
                    clinic,
                    doctor,
                    children,
                    "Tele-consultation",
                    headerDate
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the ask-query visibility, the booking amount text and the tele and video rows from the
     * clinic's current_status, consultation times and doctor_info.
     */
    private fun updateConsultationCharges() {
        try {
            // Only an explicit false shows the ask-query frame; a null status or flag hides it.
            if (clinic.current_status?.block_ask_question == false) {
                flAskQuery?.visibility = View.VISIBLE
            } else {
                flAskQuery?.visibility = View.GONE
            }

            // The remote-config flag picks the amount source: current_status when true, the
            // clinic's own fields otherwise. The amount is written only when pay_now is true and
            // the amount is positive; otherwise the layout's text stays.
            if (App.remoteConfig?.getBoolean(AppConstanst.ANDROID_APPOINTMENT_CHARGES) == true) {
                if (clinic.current_status?.pay_now == true && clinic.current_status?.minimum_amt_to_pay_before_appt != null &&
                    clinic.current_status?.minimum_amt_to_pay_before_appt!! > 0
                ) {
                    // "%.0f" rounds half up to whole units, so 250.6 shows as the hint_rupee text
                    // followed by 251.
                    textViewBookAppointmentAmount?.text =
                        this.getString(R.string.hint_rupee) + String.format(
                            "%.0f",
                            clinic.current_status?.minimum_amt_to_pay_before_appt
                        )
                }
            } else {
                if (clinic.pay_now == true && clinic.minimum_amt_to_pay_before_appt != null && clinic.minimum_amt_to_pay_before_appt!! > 0) {
                    textViewBookAppointmentAmount?.text =
                        this.getString(R.string.hint_rupee) + String.format(
                            "%.0f",
                            clinic.minimum_amt_to_pay_before_appt
                        )
                }
            }

            val timeSlot = clinic.consultation_time
            // True only when both flags are non-null and at least one is true. Morning true with
            // evening null fails all three clauses, so the row is hidden.
            if (((timeSlot?.is_active_evening == true && timeSlot.is_active_morning == true)
                        || (timeSlot?.is_active_evening == false && timeSlot.is_active_morning == true)
                        || ((timeSlot?.is_active_evening == true && timeSlot.is_active_morning == false)))
            ) {
                // Only an explicit false enables tele-consultation; a null status hides the row.
                if (clinic.current_status?.block_tele_consultation == false) {
                    // Example: a current_status fee of 0 and a doctor_info fee of 300 show the
                    // hint_rupee text followed by 300. If neither fee is positive, the row hides.
                    if (clinic.current_status?.tele_consultation_fee != null && clinic.current_status?.tele_consultation_fee!! > 0L) {
                        textViewTeleConsultationAmount?.text =
                            this.getString(R.string.hint_rupee) + (clinic.current_status?.tele_consultation_fee)
                        rlTeleConsult?.visibility = View.VISIBLE
                    } else {
                        if (clinic.doctor_info?.tele_consultation_fee != null && clinic.doctor_info?.tele_consultation_fee!! > 0L) {
                            textViewTeleConsultationAmount?.text =
                                this.getString(R.string.hint_rupee) + (clinic.doctor_info?.tele_consultation_fee)
                            rlTeleConsult?.visibility = View.VISIBLE
                        } else {
                            rlTeleConsult?.visibility = View.GONE
                        }
                    }
                } else {
                    rlTeleConsult?.visibility = View.GONE
                }
            } else {
                rlTeleConsult?.visibility = View.GONE
            }

            val videoTimeSlot = clinic.video_consultation_time
            // Same morning/evening rule as above, applied to the video consultation times.
            if (((videoTimeSlot?.is_active_evening == true && videoTimeSlot.is_active_morning == true)
                        || (videoTimeSlot?.is_active_evening == false && videoTimeSlot.is_active_morning == true)
                        || ((videoTimeSlot?.is_active_evening == true && videoTimeSlot.is_active_morning == false)))
            ) {
                if (clinic.current_status?.block_video_consultation == false) {
                    if (clinic.current_status?.video_consultation_fee != null && clinic.current_status?.video_consultation_fee!! > 0L) {
                        // Within the video branch, the tele amount is written again and
                        // rlTeleConsult is shown when the same source has a positive tele fee.
                        // This can re-show the row after the tele block above hid it, for example
                        // when no tele slot is active.
                        if (clinic.current_status?.tele_consultation_fee != null && clinic.current_status?.tele_consultation_fee!! > 0L) {
                            textViewTeleConsultationAmount?.text =
                                this.getString(R.string.hint_rupee) + (clinic.current_status?.tele_consultation_fee)
                            rlTeleConsult?.visibility = View.VISIBLE
                        }
                        textViewVideoConsultationAmount?.text =
                            this.getString(R.string.hint_rupee) + (clinic.current_status?.video_consultation_fee)
                        rlVideoConsult?.visibility = View.VISIBLE
                    } else {
                        // Falls back to doctor_info only when current_status's video fee is null
                        // or not above zero. In that case the tele fee is also taken from
                        // doctor_info.
                        if (clinic.doctor_info?.video_consultation_fee != null && clinic.doctor_info?.video_consultation_fee!! > 0L) {
                            if (clinic.doctor_info?.tele_consultation_fee != null && clinic.doctor_info?.tele_consultation_fee!! > 0L) {
                                textViewTeleConsultationAmount?.text =
                                    this.getString(R.string.hint_rupee) + (clinic.doctor_info?.tele_consultation_fee)
                                rlTeleConsult?.visibility = View.VISIBLE
                            }
                            textViewVideoConsultationAmount?.text =
                                this.getString(R.string.hint_rupee) + (clinic.doctor_info?.video_consultation_fee)
                            rlVideoConsult?.visibility = View.VISIBLE
                        } else {
                            rlVideoConsult?.visibility = View.GONE
                        }
                    }
                } else {
                    rlVideoConsult?.visibility = View.GONE
                }
            } else {
                rlVideoConsult?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the chat chain. The loader is dismissed on its error branches and when the doctor
     * lookup or doctor sign-up returns.
     */
    private fun openMessageActivity() {
        showLoader()
        // Check already user registered on chat server or not
        QBUsers.getUserByLogin(children.id.toString()).performAsync(object :
            QBEntityCallback<QBUser> {

            // The found user is not used; prepareChatUser builds a fresh user from the child's
            // data.
            override fun onSuccess(qbUser: QBUser?, bundle: Bundle) {
                // Log this member in to chat, which then starts the chat with the doctor
                prepareChatUser(children)
            }

            // Any lookup error, not only a missing user, leads to registerPatientForChat. That
            // path also begins with a sign-in; sign-up happens only later, on a 401.
            override fun onError(e: QBResponseException) {
                e.printStackTrace()
                registerPatientForChat()
            }
        })
    }

    /**
     * Builds the same fields as prepareChatUser, so both lookup outcomes reach signInOnQuickBlox
     * with an equivalent user.
     */
    private fun registerPatientForChat() {
        val qbUser = QBUser()
        qbUser.login = children.id
        qbUser.fullName = children.name
        qbUser.password = CHAT_PASSWORD
        qbUser.website = children.profile_image
        signInOnQuickBlox(qbUser)
    }

    private fun signInOnQuickBlox(qbUser: QBUser) {
        QBUsers.signIn(qbUser).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(signedInUser: QBUser?, args: Bundle?) {
                // Continues only when the returned user has a non-empty full name and the
                // requested login; otherwise no further call is made.
                if (signedInUser != null && !TextUtils.isEmpty(
                        signedInUser.fullName
                    ) && signedInUser.login == qbUser.login
                ) {
                    loginToChatQuickBlox(signedInUser)
                }
            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()
                // A 401 is handled by creating the account with the same user object; any other
                // error ends the chain with a toast.
                if (e?.httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    signUpQuickBlox(qbUser)
                } else {
                    dismissLoader()
                    AppAndroidUtils.showLongToastMessage(getString(R.string.error_something_went_wrong))
                }
            }
        })
    }

    private fun signUpQuickBlox(qbUser: QBUser) {
        // Clears the stored chat user before a new account is created.
        SharedPrefsHelper.removeQbUser()
        QBUsers.signUp(qbUser).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(createdUser: QBUser?, bundle: Bundle) {
                // sign up was successful, log in
                loginToChatQuickBlox(qbUser)
            }

            override fun onError(e: QBResponseException) {
                e.printStackTrace()
                dismissLoader()
                AppAndroidUtils.showLongToastMessage(getString(R.string.error_something_went_wrong))
            }
        })
    }

    /**
     * retry defaults to true. The password is set on whichever user arrives, so logins from both
     * the sign-in and sign-up paths use the shared credential.
     */
    private fun loginToChatQuickBlox(qbUser: QBUser, retry: Boolean = true) {
        qbUser.password = CHAT_PASSWORD
        ChatHelper.loginToChat(qbUser, object : QBEntityCallback<Void> {
            override fun onSuccess(aVoid: Void?, args: Bundle) {
                // Stores the user in prefs and in QbUsersHolder, then removes this device's push
                // subscription, then opens the doctor chat. requireContext throws if the fragment
                // has been detached by the time this callback runs.
                SharedPrefsHelper.saveQbUser(qbUser)
                QbUsersHolder.putUser(qbUser)
                SubscribeService.unSubscribeFromPushes(
                    requireContext()
                )

                // Start chat with doctor
                startChatWithDoctor()
            }

            override fun onError(e: QBResponseException) {
                e.printStackTrace()
                // A failed login logs out and tries once more; a second failure ends here.
                if (retry) {
                    logoutCurrentUser(qbUser)
                } else {
                    dismissLoader()
                    AppAndroidUtils.showLongToastMessage(getString(R.string.error_something_went_wrong))
                }
            }
        })
    }

    /**
     * On logout success, login runs once more with retry false, so there are at most two login
     * attempts. A logout failure ends the chain with a toast.
     */
    internal fun logoutCurrentUser(qbUser: QBUser) {
        QBChatService.getInstance()
            .logout(object : QBEntityCallback<Void> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle) {
                    loginToChatQuickBlox(qbUser, false)
                }

                override fun onError(e: QBResponseException) {
                    dismissLoader()
                    e.printStackTrace()
                    AppAndroidUtils.showLongToastMessage(getString(R.string.error_something_went_wrong))
                }
            })
    }

    /**
     * Used when the child already has a chat account; it still goes through sign-in so the login
     * checks and the 401 fallback apply.
     */
    private fun prepareChatUser(userData: Children) {
        val user = QBUser()
        user.login = userData.id
        user.fullName = userData.name
        user.password = CHAT_PASSWORD
        user.website = userData.profile_image
        signInOnQuickBlox(user)
    }

    internal fun startChatWithDoctor() {
        // Hides the badge and empties chatsDialog before a dialog is opened, so the next count
        // starts from whatever is loaded afterwards.
        tvUnreadCount?.visibility = View.GONE
        chatsDialog.clear()

        // A null doctor_id becomes the login "null" through toString.
        QBUsers.getUserByLogin(doctor.doctor_id.toString())
            .performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(qbUser: QBUser?, bundle: Bundle) {
                    dismissLoader()
                    // The callback can arrive after the fragment detaches, so activity is checked
                    // first. A null qbUser dismisses the loader without opening a dialog.
                    if (activity != null) {
                        if (qbUser != null) {
                            val participants = ArrayList<QBUser>()
                            participants.add(qbUser)
                            ChatInitHelper.createDialog(
                                activity!!, participants, children.name.toString(), doctor, children
                            )
                        }
                    }
                }

                override fun onError(e: QBResponseException) {
                    e.printStackTrace()
                    // Any lookup error, not only a missing account, leads to creating the doctor's
                    // account.
                    registerDoctorForChat() // Register doctor for chat
                }
            })
    }

    private fun registerDoctorForChat() {
        // Null doctor fields become the text "null" through toString.
        registerDoctorForChat(
            doctor.doctor_id.toString(),
            doctor.doctor_name.toString(),
            doctor.doctor_profile_img.toString()
        )
    }

    private fun registerDoctorForChat(userID: String, name: String, photoUrl: String) {
        val qbUser = QBUser()
        qbUser.login = userID
        qbUser.fullName = name
        qbUser.password = CHAT_PASSWORD
        qbUser.website = photoUrl
        registerDoctorForSignUp(qbUser)
    }

    private fun registerDoctorForSignUp(qbUser: QBUser) {
        QBUsers.signUp(qbUser).performAsync(object : QBEntityCallback<QBUser?> {
            // The result is ignored; the dialog is opened with the locally built user and its
            // fullName as the title.
            override fun onSuccess(result: QBUser?, bundle: Bundle) {
                dismissLoader()
                val participants = ArrayList<QBUser>()
                participants.add(qbUser)
                if (activity != null) {
                    ChatInitHelper.createDialog(
                        activity!!, participants, qbUser.fullName, doctor, children
                    )
                }
            }

            // Any sign-up failure, such as a login already being taken, is shown as the doctor
            // being unavailable.
            override fun onError(e: QBResponseException) {
                dismissLoader()
                e.printStackTrace()
                AppAndroidUtils.showLongToastMessage(
                    getString(R.string.hint_for_this_clinic_doctor_not_available)
                )
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions with this fragment as receiver, so the library can
        // route it to this fragment's permission callbacks.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Null child or clinic ids and names, and a null fee, are sent as empty strings. Any exception
     * from building or starting the intent is only printed.
     */
    private fun openTimeSlotActivity(schedule: String?, typeOfClinic: String, videoFee: String?) {
        try {
            startActivity(
                AppointmentTimeSlotActivity.getIntent(
                    requireActivity(),
                    doctor,
                    children.id ?: "",
                    children.name ?: "",
                    headerDate,
                    clinic.id ?: "",
                    typeOfClinic,
                    videoFee ?: "",
                    schedule,
                    clinic.name ?: "",
                    false,
                    GetClinicListResponse(), 0, "Video-consultation"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * item is a position in the adapter's filtered list, so the same is_active filter is applied
     * before indexing.
     */
    override fun onListItemClick(item: Int) {
        try {
            // This local doctor shadows the field, so the fragment's own doctor is not changed.
            val doctor = ChildDoctor()
            val activeDoctors = otherDoctors.filter { it.is_active == true }
            // A position out of range gives an empty doctor_id and null other fields, and that
            // doctor is still sent to the listener.
            doctor.doctor_id = activeDoctors.getOrNull(item)?.resource?.id ?: ""
            doctor.doctor_name = activeDoctors.getOrNull(item)?.name
            doctor.doctor_gender = activeDoctors.getOrNull(item)?.gender
            doctor.doctor_profile_img = activeDoctors.getOrNull(item)?.profile_image
            doctor.specialization = activeDoctors.getOrNull(item)?.resource?.specialization
            doctor.education_ary = activeDoctors.getOrNull(item)?.resource?.qualifications
            listener?.setData(doctor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        // Build flavor of this app variant; UI texts and visibility depend on it
        private const val APP_FLAVOR = "flavorAlpha"

        // Password shared by the chat accounts this screen creates
        private const val CHAT_PASSWORD = "CHAT_PASSWORD_PLACEHOLDER"
    }

}
