/*
 * Shows the signed-in parent's activity timeline as a list and turns each card action into
 * navigation, a confirmation dialog or a server request. onCreate builds the adapter with this
 * activity as its click listener and fetches the timeline. The response fills notificationList,
 * which the adapter reads directly, and parentChildrenList, which appointment booking later
 * searches. Each request runs on the IO scheduler with results delivered on the main thread, shows
 * the loader before it starts and dismisses it on every shown outcome, and sends a 401 to
 * handleAuthorizationFailed. Each request keeps its Disposable in a field so onDestroy can dispose
 * it, and position-based card actions rely on notificationList keeping the adapter's order.
 */
package com.soldarel.connect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.soldarel.connect.R
import com.soldarel.connect.adapters.DashboardNotificationListAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnDashboardNotificationItemClickListener
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.model.dashboardNotifications.AppointmentTimeslot
import com.soldarel.connect.model.dashboardNotifications.DashboardNotificationResponse
import com.soldarel.connect.model.handouts.HandoutSetFavouriteRequest
import com.soldarel.connect.model.handouts.HandoutSetLikeRequest
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.sendbird.CallService
import com.soldarel.connect.sendbird.utils.PrefUtils
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppWaitDialog
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_activities.*

import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Response

class MyActivitiesActivity : BaseActivity(), OnDashboardNotificationItemClickListener {
    companion object {

        /**
         * Builds a plain explicit intent with no extras, so the screen gets its data from stored
         * preferences and the server rather than from the caller.
         */
        fun getIntent(activity: Activity): Intent {
            return Intent(activity, MyActivitiesActivity::class.java)
        }
    }

    /**
     * Nullable until setUpDataWithView runs; updateResults counts a missing adapter as zero items.
     */
    private var dashboardNotificationListAdapter: DashboardNotificationListAdapter? = null
    /**
     * Shared by the like and the favourite requests, so a second tap replaces the reference and
     * only the latest request is kept for disposal.
     */
    private var disposableSetLikeFavourite: Disposable? = null
    private var disposableDeleteActivity: Disposable? = null
    private var disposableCallInitiate: Disposable? = null
    /**
     * Request code used when opening the payment screen, so a result from it comes back under 100.
     */
    private val reqCodeAddPatient = 100
    private val reqCodeUpdateScreen = 101

    /**
     * Handed to the adapter by reference, so changes appear only after a notify call, and
     * positions passed by card callbacks index straight into it.
     */
    private val notificationList: MutableList<ActivitiesDashboard> = arrayListOf()
    /**
     * Replaced on every timeline response that has activities, and searched by child id when an
     * appointment is booked from a card.
     */
    private var parentChildrenList: MutableList<Children> =
        mutableListOf()

    private var userData: Data = Data()
    private var disposableGetNotificationList: Disposable? = null
    private var disposableCancelAppointment: Disposable? = null
    private var disposableGetChildList: Disposable? = null
    private var mWaitDialog: AppWaitDialog? = null

    /**
     * The wait dialog and user info are set up before setUpDataWithView because that call starts
     * the fetch whose callbacks show and dismiss the loader.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_activities)
        val toolbarTitle: String = resources.getString(R.string.my_activities)
        setUpActivityToolBar(toolbarTitle)
        mWaitDialog = AppWaitDialog(this)
        userData = SharedPreferenceManager.getUserInfo(this)
        setUpDataWithView()
        checkPermissions()
    }

    /**
     * Clears both lists and builds a new adapter over the same notificationList before fetching,
     * so the list stays empty until the response arrives; the cancel flow calls this to reload the
     * whole screen.
     */
    private fun setUpDataWithView() {
        notificationList.clear()
        parentChildrenList.clear()
        recyclerViewNotification?.layoutManager = LinearLayoutManager(this)
        dashboardNotificationListAdapter =
            DashboardNotificationListAdapter(
                notificationList,
                this,
                this@MyActivitiesActivity
            )
        recyclerViewNotification?.adapter = dashboardNotificationListAdapter
        fetchTimelineHistory()
        setUpViewListener()
    }

    private fun setUpViewListener() {
        // Retry reruns the full fetch, including the network check, so a tap while still offline
        // just shows the no-internet message again.
        textViewRetry?.setOnClickListener { fetchTimelineHistory() }
    }

    /**
     * The network check comes before the loader is shown, so going offline never opens a loader
     * that would need dismissing.
     */
    private fun fetchTimelineHistory() {
        AppAndroidUtils.hideKeyboard(this)
        if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
            val parentIdPrefValue: String = SharedPreferenceManager.getUserId(this)
            callNotificationListApi(parentIdPrefValue)
        } else {
            showErrorLayout(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Shares its four views with hideNoResultLayout, which sets each one to the opposite
     * visibility.
     */
    private fun showErrorLayout(messages: String) {
        recyclerViewNotification?.visibility = View.GONE
        layoutNoInternet?.visibility = View.VISIBLE
        textViewNoData?.visibility = View.VISIBLE
        textViewRetry?.visibility = View.VISIBLE
        textViewNoData?.text = messages
    }

    private fun hideNoResultLayout() {
        recyclerViewNotification?.visibility = View.VISIBLE
        layoutNoInternet?.visibility = View.GONE
        textViewNoData?.visibility = View.GONE
        textViewRetry?.visibility = View.GONE
    }

    /**
     * Used after a delete: with one card left, deleting position 0 drops itemCount to 0 and the
     * empty-timeline message replaces the list.
     */
    private fun updateResults() {
        if ((dashboardNotificationListAdapter?.itemCount ?: 0) <= 0) {
            showErrorLayout(getString(R.string.you_don_t_have_any_notification_yet))
        }
    }


    /**
     * Sorts the response into four outcomes: activities present fills the list, an empty or
     * missing body shows the empty message, 401 hands over to handleAuthorizationFailed, and any
     * other failure shows the parsed server error.
     */
    @SuppressLint("CheckResult")
    private fun callNotificationListApi(parentId: String?) {
        showLoader()
        disposableGetNotificationList = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetDashboardNotificationHistoryList(parentId, true).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(
                Schedulers.io()
            ).subscribe({ response: Response<DashboardNotificationResponse?>? ->
                if (response?.isSuccessful!!) {
                    // A null body and an empty activities list both fall to the empty-message
                    // branch; on the filled path the loader is dismissed inside
                    // setDashboardNotificationData.
                    if (response.body() != null && (response.body()?.activities?.isNotEmpty() == true)) {
                        try {
                            recyclerViewNotification?.visibility = View.VISIBLE
                            // observeOn already delivers this callback on the main thread, so
                            // runOnUiThread runs the block at once rather than posting it.
                            this@MyActivitiesActivity.runOnUiThread {
                                setDashboardNotificationData(response.body()!!)
                            }
                            // A response without parent_children leaves an empty list, which makes
                            // booking pass a blank Children.
                            parentChildrenList =
                                response.body()?.parent_children?.toMutableList()
                                    ?: mutableListOf()

                        } catch (e: Exception) {
                            dismissLoader()
                            showErrorDialog()
                        }
                    } else {
                        dismissLoader()
                        recyclerViewNotification?.visibility = View.GONE
                        showErrorLayout(getString(R.string.you_don_t_have_any_notification_yet))
                    }
                } else if (response.code() == 401) {
                    dismissLoader()
                    handleAuthorizationFailed()
                } else {
                    dismissLoader()
                    showAPIErrorDialog(ErrorUtils.parseError(response).message!!)
                }
            }) { throwable: Throwable? ->
                dismissLoader()
                showErrorDialog()
            }
    }


    /**
     * Replaces the list instead of appending to it, so a refetch after a cancel or a retry never
     * duplicates cards.
     */
    private fun setDashboardNotificationData(res: DashboardNotificationResponse) {
        notificationList.clear()
        notificationList.addAll(res.activities ?: arrayListOf())
        dashboardNotificationListAdapter?.notifyDataSetChanged()
        hideNoResultLayout()
        dismissLoader()

    }

    /**
     * A card without a child id opens the add-doctor screen with an empty child id.
     */
    override fun onAddDoctorButtonClick(item: ActivitiesDashboard) {
        startActivity(
            AddDoctorActivity.getIntent(
                this,
                item.child_id ?: ""
            )
        )
    }

    /**
     * Rebuilds a ChildDoctor from the card's doctor fields, with an empty doctor id when none is
     * present, before the clinic list is fetched.
     */
    override fun onBookAnAppointmentButtonClick(item: ActivitiesDashboard) {
        val doctor = ChildDoctor().apply {
            this.doctor_id = item.content?.doctor?.id ?: ""
            this.doctor_name = item.content?.doctor?.name
            this.doctor_profile_img = item.content?.doctor?.profile_image
            this.specialization = item.content?.doctor?.specialization
            this.education_ary = item.content?.doctor?.qualifications
            this.doctor_gender = item.content?.doctor?.gender
        }

        // Stays a new blank Children when parentChildrenList is empty, so no name or image is
        // copied in that case.
        var patientObj = Children()
        if (parentChildrenList.isNotEmpty()) {
            for (child in parentChildrenList) {
                // Matches on the card's child_id; when no child matches, the blank Children still
                // gets the card's name and image below.
                if (item.child_id == child.id) {
                    patientObj = child
                    break
                }
            }
            // On a match this writes into the same object held by parentChildrenList, so the
            // stored child takes the card's name and image.
            patientObj.apply {
                this.name = item.content?.child?.name
                this.profile_image = item.content?.child?.profile_image
            }
        }

        // Passes both objects to getDoctorClinicList.
        getDoctorClinicList(doctor, patientObj)
    }

    /**
     * Opens the time-slot screen in edit mode with the card's current appointment, clinic and
     * start date converted from UTC; appointment type is fixed to OFFLINE.
     */
    override fun onEditAppointmentButtonClick(item: ActivitiesDashboard) {
        val doctor = ChildDoctor().apply {
            this.doctor_id = item.content?.doctor?.id ?: ""
            this.doctor_name = item.content?.doctor?.name
            this.doctor_profile_img = item.content?.doctor?.profile_image
            this.specialization = item.content?.doctor?.specialization
            this.education_ary = item.content?.doctor?.qualifications
            this.doctor_gender = item.content?.doctor?.gender
        }

        startActivity(
            AppointmentTimeSlotActivity.getIntent(
                this,
                selectedChildDoctor = doctor,
                selectedChildId = item.child_id ?: "",
                selectedChildName = "",
                selectedDate = AppAndroidUtils.getDateMMMddYYYYformatFromUTC(item.content?.appointment?.start_time),
                selectedClinicId = item.content?.appointment?.clinic_id ?: "",
                selectedAppointmentType = "OFFLINE",
                selectedDoctorId = "",
                selectedApiSlot = item.content?.appointment?.schedule ?: "",
                selectedClinicName = item.content?.clinic?.name ?: "",
                isEditAppointment = true,
                selectedClinicDetail = GetClinicListResponse(),
                selectedClinicPosition = 0,
                selectedClinicSlug = "",
                selectedClinicAppointmentDetail = item.content?.appointment ?: AppointmentTimeslot(),
                selectedAppointmentId = item.appointment?.id.toString()
            )
        )
    }

    /**
     * The card's resource_id is sent as the appointment id to cancel, and only after the user
     * confirms the dialog.
     */
    override fun onCancelAppointmentButtonClick(item: ActivitiesDashboard) {
        AppAndroidUtils.openAlertDialog(
            this,
            "Cancel an appointment?",
            "Are you sure want to cancel an appointment?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    callCancelAppointmentApi(item.resource_id ?: "")
                }
            })
    }

    /**
     * Calling toString on a null link, title or type passes the text "null" to the viewer screen.
     */
    override fun onHandoutItemClick(item: ActivitiesDashboard) {
        val videoUrl: String = item.content?.shareable_link.toString()
        val handoutTitle: String = item.content?.name.toString()
        startActivity(
            CustomViewActivity.getIntent(
                this,
                videoUrl,
                handoutTitle, item.content?.handout_type.toString()
            )
        )
    }

    /**
     * The pair carries the adapter position first and the card second; that position is removed
     * from notificationList if the delete succeeds.
     */
    override fun onDeleteHandoutCard(item: Pair<Int, ActivitiesDashboard>) {
        AppAndroidUtils.openAlertDialog(
            context = this,
            dialogTitle = "Delete Activity?",
            dialogMessage = "Are you sure want to delete this activity?",
            listener = object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    val parentId: String = SharedPreferenceManager.getUserId(this@MyActivitiesActivity)
                    val activityId: String = item.second.id ?: ""
                    callDeleteActivityApi(parentId, activityId, item.first)
                }
            }
        )

    }

    /**
     * Like and favourite share one request method, separated by the isLike flag, true here.
     */
    override fun onClickOfLikeButton(isChecked: Boolean, item: Pair<Int, ActivitiesDashboard>) {
        val handoutId: String = item.second.content?.handout_id ?: ""
        val childId: String = item.second.child_id ?: ""
        callSetHandoutLikeFavouriteApi(handoutId, childId, isChecked, true, item.first)
    }

    override fun onClickOfFavouriteButton(isChecked: Boolean, item: Pair<Int, ActivitiesDashboard>) {
        val handoutId: String = item.second.content?.handout_id ?: ""
        val childId: String = item.second.child_id ?: ""
        callSetHandoutLikeFavouriteApi(handoutId, childId, isChecked, false, item.first)
    }

    /**
     * Maps the purpose of visit to a call type: Tele-consultation gives 1, Home Care and
     * Video-consultation give 2, and any other value, including null, does nothing.
     */
    override fun onConsultNowButtonClick(item: ActivitiesDashboard) {
        when (item.appointment?.purpose_of_visit) {
            "Home Care" ->
                callAPIStartConsultationCall(item, item.appointment.id, 2)

            "Tele-consultation" ->
                callAPIStartConsultationCall(item, item.appointment.id, 1)

            "Video-consultation" ->
                callAPIStartConsultationCall(item, item.appointment.id, 2)
        }
    }

    /**
     * A missing payment link opens the payment screen with an empty URL.
     */
    override fun onPayNowButtonClick(item: ActivitiesDashboard) {
        AppAndroidUtils.hideKeyboard(this)
        val teleconsultationPaymentLink: String = item.appointment?.teleconsultation_payment_link ?: ""
        startActivityForResult(
            PayNowActivity.getIntent(
                context = this,
                paymentUrl = teleconsultationPaymentLink,
                activityTitle = "Consultation Payment"
            ), reqCodeAddPatient
        )
    }

    override fun onChatNowButtonClick(item: ActivitiesDashboard, position: Int) {

        if (item.title == "Chat Notification") {

        }
    }

    /**
     * Opens the prescription only when both the content and its file path are present.
     */
    override fun onViewPrescriptionClick(item: ActivitiesDashboard) {
        item.content?.let {
            it.file?.let { path ->
                openInvoicePrescriptionActivity(path, getString(R.string.prescriptions))
            }
        }
    }

    /**
     * Same rule as prescriptions, using invoice_file and the invoice title.
     */
    override fun onViewInvoiceClick(item: ActivitiesDashboard) {
        item.content?.let { content ->
            content.invoice_file?.let { path ->
                openInvoicePrescriptionActivity(path, getString(R.string.hint_invoice))
            }
        }
    }

    /**
     * The call starts only for a positive appointment id; a null or non-positive id shows the
     * generic error toast.
     */
    private fun callAPIStartConsultationCall(
        activitiesDashboard: ActivitiesDashboard,
        appointmentId: Long?,
        type: Int,
    ) {
        if (appointmentId != null && appointmentId > 0L) {
            val perms = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
            // Starting the call here needs camera and audio permissions already granted; otherwise
            // they are requested under code 112 and this tap does not start the call.
            if (EasyPermissions.hasPermissions(this, *perms)) {
                startCall(activitiesDashboard, type)
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.msg_runtime_permission), 112, *perms)
            }
        } else {
            AppAndroidUtils.showLongToastMessage(resources.getString(R.string.error_something_went_wrong))
        }
    }

    private fun startCall(activitiesDashboard: ActivitiesDashboard, type: Int) {
        AppAndroidUtils.openAlertDialog(
            this,
            "Consultation Call",
            "Are you sure want to start call?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    // Built by joining the doctor's name and id with a space, and a null part
                    // becomes the text "null", so name X with id 42 gives "X 42".
                    val doctorId = activitiesDashboard.content?.doctor?.name + " " + activitiesDashboard.content?.doctor?.id
                    val doctorName = AppAndroidUtils.getDoctorNameWithDr(
                        activitiesDashboard.content?.doctor?.name,
                        activitiesDashboard.content?.doctor?.specialization
                    )
                    // Callee id and name are stored before dialing, so the call service can read
                    // them.
                    PrefUtils.setCalleeId(this@MyActivitiesActivity, doctorId)
                    PrefUtils.setCalleeName(this@MyActivitiesActivity, doctorName)
                    // Type 1 dials with false and every other type with true.
                    if (type == 1) {
                        CallService.dial(this@MyActivitiesActivity, doctorId, false)
                    } else {
                        CallService.dial(this@MyActivitiesActivity, doctorId, true)
                    }
                }
            })
    }

    /**
     * Sends either a like or a favourite for one handout and child; on success the server's
     * handout replaces the one on the card at position and the list is redrawn.
     */
    @SuppressLint("CheckResult")
    private fun callSetHandoutLikeFavouriteApi(
        handoutId: String,
        childId: String,
        isMarked: Boolean,
        isLike: Boolean,
        position: Int,
    ) {
        if (NetworkUtilities.isInternet(this)) {
            showLoader()
            // The if expression assigns whichever of the two subscriptions was started to the
            // shared disposable field.
            disposableSetLikeFavourite = if (isLike) RetrofitApiClient.createService(
                ApiInterface::class.java
            ).callSetLike(
                handoutId,
                HandoutSetLikeRequest(childId, isMarked)
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response?.isSuccessful!!) {
                        // Position comes from the tapped card, so it must still point at the same
                        // card when the response arrives.
                        notificationList[position].handout = response.body()?.handout
                        dashboardNotificationListAdapter?.notifyDataSetChanged()
                    } else if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                    // Dismissed after all three branches, so a 401 or a server error also closes
                    // the loader.
                    dismissLoader()
                }, { _: Throwable? ->
                    dismissLoader()
                    showErrorDialog()
                })
            else RetrofitApiClient.createService(ApiInterface::class.java).callSetFavourite(
                handoutId,
                HandoutSetFavouriteRequest(childId, isMarked)
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response?.isSuccessful!!) {
                        // Only the favourite path shows the server's message as a toast.
                        val message: String? =
                            response.body()?.message
                        showToast(message)
                        notificationList[position].handout = response.body()?.handout
                        dashboardNotificationListAdapter?.notifyDataSetChanged()

                    } else if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                    dismissLoader()
                }, { _: Throwable? ->
                    dismissLoader()
                    showErrorDialog()
                })
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Deletes one timeline activity for the parent; on success the card is removed locally instead
     * of refetching the timeline.
     */
    @SuppressLint("CheckResult")
    private fun callDeleteActivityApi(parentId: String, activityId: String, itemPosition: Int) {
        if (NetworkUtilities.isInternet(this)) {
            showLoader()
            disposableDeleteActivity = RetrofitApiClient.createService(ApiInterface::class.java)
                .callDeleteDashboardActivity(parentId, activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response?.isSuccessful!!) {
                        showToast(response.body()?.message)
                        // itemPosition must still match the list, because removeAt throws when it
                        // is outside the list's range.
                        notificationList.removeAt(itemPosition)
                        dashboardNotificationListAdapter?.notifyItemRemoved(itemPosition)
                        dashboardNotificationListAdapter?.notifyDataSetChanged()
                        // Shows the empty-timeline message when the removed card was the last one.
                        updateResults()
                        dismissLoader()
                    } else if (response.code() == 401) {
                        handleAuthorizationFailed()
                        dismissLoader()
                    } else {
                        dismissLoader()
                        showAPIErrorDialog(ErrorUtils.parseError(response).message!!)
                    }
                }) { _: Throwable? ->
                    dismissLoader()
                    showErrorDialog()
                }
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * Cancels an appointment after the dialog is confirmed; the loader closes before the response
     * is examined.
     */
    @SuppressLint("CheckResult")
    private fun callCancelAppointmentApi(appointmentId: String) {
        if (NetworkUtilities.isInternet(this)) {
            showLoader()
            disposableCancelAppointment = RetrofitApiClient.createService(ApiInterface::class.java)
                .callCancelAppointment(appointmentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    dismissLoader()
                    if (response?.isSuccessful!!) {
                        showToast(response.body()?.message)
                        // A success reloads the whole timeline, so the cancelled appointment's
                        // card shows its new state from the server.
                        setUpDataWithView()
                    } else if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                }) { _: Throwable? ->
                    dismissLoader()
                    showErrorDialog()
                }
        } else {
            showNoInternetDialog()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Every pending request is disposed here so that no response callback touches the views or
        // the list after the screen is gone (a screen only left for a while still gets its
        // timeline); the loader is dismissed too, because a disposed request never reaches its
        // own dismissLoader call.
        if (disposableGetChildList != null && !disposableGetChildList?.isDisposed!!) disposableGetChildList?.dispose()
        if (disposableCancelAppointment != null && !disposableCancelAppointment?.isDisposed!!) disposableCancelAppointment?.dispose()
        if (disposableGetNotificationList != null && !disposableGetNotificationList?.isDisposed!!) disposableGetNotificationList?.dispose()
        if (disposableSetLikeFavourite != null && !disposableSetLikeFavourite?.isDisposed!!) disposableSetLikeFavourite?.dispose()
        if (disposableDeleteActivity != null && !disposableDeleteActivity?.isDisposed!!) disposableDeleteActivity?.dispose()
        if (disposableCallInitiate != null && !disposableCallInitiate?.isDisposed!!) disposableCallInitiate?.dispose()
        dismissLoader()
    }
}
