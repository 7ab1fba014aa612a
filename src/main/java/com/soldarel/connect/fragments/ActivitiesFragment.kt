/*
 * Shows the parent's dashboard activities in a list and carries out what each card's buttons ask
 * for. On start it fetches the activities for the stored user id, fills a list that the adapter
 * shares, keeps the returned children for booking appointments, and switches between the list and
 * a no-data layout. Card clicks either open other screens with data copied from the card, or call
 * the server to like, favourite, delete or cancel and then patch or refetch the list. Each request
 * shows a loader, runs on an IO thread with its reply handled on the main thread, and is disposed
 * when the view goes.
 */
package com.soldarel.connect.fragments

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.soldarel.connect.R
import com.soldarel.connect.activity.AddDoctorActivity
import com.soldarel.connect.activity.AppointmentTimeSlotActivity
import com.soldarel.connect.activity.CustomViewActivity
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.activity.PayNowActivity
import com.soldarel.connect.adapters.DashboardNotificationListAdapter
import com.soldarel.connect.adapters.OnHandoutClickListener
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.interfaces.OnDashboardNotificationItemClickListener
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.model.dashboardNotifications.AppointmentTimeslot
import com.soldarel.connect.model.dashboardNotifications.DashboardNotificationResponse
import com.soldarel.connect.model.handouts.HandoutData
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

import java.net.HttpURLConnection

import kotlin.Pair

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the click listener for the dashboard cards and for handout items, so the adapter calls
 * back into the methods below with the tapped item and, for some actions, its position.
 */
class ActivitiesFragment : BaseFragment(), OnDashboardNotificationItemClickListener, OnHandoutClickListener {

    /**
     * The adapter is built over this very list, so rows change on screen only after this list is
     * changed and the adapter notified; positions handed back by the adapter index into it.
     */
    private val notificationList: ArrayList<ActivitiesDashboard> = ArrayList()

    /**
     * Set in onCreate; the many non-null assertions on it below rely on that having run first.
     */
    private var mActivity: MainActivity? = null
    private var userData: Data = Data()
    private var mWaitDialog: AppWaitDialog? = null
    private var dashboardNotificationListAdapter: DashboardNotificationListAdapter? = null

    /**
     * Each field keeps only the latest subscription of its kind, and that one is disposed in
     * onDestroyView.
     */
    private var disposableGetNotificationList: Disposable? = null
    private var disposableCancelAppointment: Disposable? = null
    private var disposableSetLikeFavourite: Disposable? = null
    private var disposableDeleteActivity: Disposable? = null
    private var disposableCallInitiate: Disposable? = null

    /**
     * Replaced by the children sent with each successful fetch; read only when booking an
     * appointment from a card.
     */
    private var parentChildrenList: MutableList<Children> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the fragment is hosted by a MainActivity.
        mActivity = activity as MainActivity
        mWaitDialog = AppWaitDialog(requireActivity())
        userData = SharedPreferenceManager.getUserInfo(mActivity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_activities, container, false)

    /**
     * The view exists by now, so the findViewById lookups in the setup calls find their widgets.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpDataWithView()
        setUpViewListener()
    }

    /**
     * Empties both lists and builds a fresh adapter before fetching, so calling it again, as a
     * cancel does, starts from a clean screen.
     */
    private fun setUpDataWithView() {
        notificationList.clear()
        parentChildrenList.clear()
        view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.layoutManager =
            LinearLayoutManager(mActivity)
        dashboardNotificationListAdapter =
            DashboardNotificationListAdapter(notificationList, mActivity!!, this)
        view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.adapter =
            dashboardNotificationListAdapter
        fetchNotificationData()
    }

    /**
     * A pull with no network only stops the spinner, while the retry text always tries a fetch,
     * which itself falls back to the no-internet layout.
     */
    private fun setUpViewListener() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            if (AppAndroidUtils.isNetWorkAvailable())
                fetchNotificationData()
            else
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        }
        view?.findViewById<TextView>(R.id.textViewRetry)?.setOnClickListener {
            fetchNotificationData()
        }
    }

    /**
     * Without a network the no-internet message is shown, which is also the only message that
     * makes the retry text visible.
     */
    private fun fetchNotificationData() {
        if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
            callNotificationListApi(SharedPreferenceManager.getUserId(mActivity!!))
        } else {
            showErrorLayout(getString(R.string.no_internet_connection))
        }
    }

    /**
     * parentId is the stored user id. An empty activities list or a null body shows the
     * no-notification message; otherwise the rows are set, the children kept and the list
     * revealed.
     */
    private fun callNotificationListApi(parentId: String) {
        showLoader()
        disposableGetNotificationList = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetDashboardNotificationList(parentId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        if (it.body()?.activities.isNullOrEmpty())
                            showErrorLayout(getString(R.string.you_don_t_have_any_notification_yet))
                        else {
                            mActivity?.runOnUiThread {
                                // A null body here falls back to an empty response, which adds no
                                // rows.
                                setDashboardNotificationData(it.body() ?: DashboardNotificationResponse())
                            }
                            parentChildrenList = it.body()?.parent_children ?: ArrayList()
                            hideErrorLayout()
                        }
                    } else
                        showErrorLayout(getString(R.string.you_don_t_have_any_notification_yet))
                } else if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    handleAuthorizationFailed()
                } else {
                    // The non-null assertion throws if the parsed error carries no message.
                    val errorMessage = ErrorUtils.parseError(it).message!!
                    showAPIErrorDialog(errorMessage)
                }
                // The loader and the refresh spinner are stopped on every outcome, whether
                // success, empty, 401 or another error.
                dismissLoader()
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
            }, {
                dismissLoader()
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                // Reached when the request itself fails, such as no reply, rather than on an HTTP
                // error status.
                showErrorDialog()
            })
    }

    /**
     * Hides the list and refresh layout and shows the no-data layout with the given text. The
     * retry text is shown only when the text equals the no-internet string, so the choice rests on
     * the message wording.
     */
    private fun showErrorLayout(messages: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.visibility = View.GONE
        view?.findViewById<View>(R.id.layoutNoInternet)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.textViewNoData)?.visibility = View.VISIBLE
        if (messages == getString(R.string.no_internet_connection))
            view?.findViewById<TextView>(R.id.textViewRetry)?.visibility = View.VISIBLE
        else
            view?.findViewById<TextView>(R.id.textViewRetry)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.textViewNoData)?.text = messages
    }

    /**
     * Undoes showErrorLayout and stops the spinner; the retry and no-data texts keep whatever
     * visibility they had.
     */
    private fun hideErrorLayout() {
        view?.findViewById<View>(R.id.layoutNoInternet)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.visibility = View.VISIBLE
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    /**
     * Null activities add nothing; the adapter is told of the whole change at once.
     */
    private fun setDashboardNotificationData(response: DashboardNotificationResponse) {
        dashboardNotificationListAdapter?.clearItem()
        notificationList.addAll(response.activities ?: ArrayList())
        dashboardNotificationListAdapter?.notifyDataSetChanged()
    }

    /**
     * Implementation of {@link OnDashboardNotificationItemClickListener} interface
     */

    override fun onAddDoctorButtonClick(item: ActivitiesDashboard) {
        // A card without a child id opens the add-doctor screen with an empty id.
        startActivity(
            AddDoctorActivity.getIntent(
                mActivity!!, item.child_id ?: ""
            )
        )
    }

    /**
     * Copies the card's doctor into a ChildDoctor and picks the child by id from the fetched
     * children. If that list is empty a blank child is passed; if it has entries, the matched
     * child, or a new blank one when none matches, gets the name and image from the card,
     * overwriting the fetched ones.
     */
    override fun onBookAnAppointmentButtonClick(item: ActivitiesDashboard) {
        val doctorItem = ChildDoctor()
        doctorItem.doctor_id = (item.content?.doctor?.id ?: "")
        doctorItem.doctor_name = item.content?.doctor?.name
        doctorItem.doctor_profile_img = item.content?.doctor?.profile_image
        doctorItem.specialization = item.content?.doctor?.specialization
        doctorItem.education_ary = item.content?.doctor?.qualifications
        doctorItem.doctor_gender = item.content?.doctor?.gender
        var childProfile = Children()
        if (parentChildrenList.isNotEmpty()) {
            for (child in parentChildrenList) {
                if (item.child_id == child.id) {
                    childProfile = child
                    break
                }
            }
            childProfile.name = item.content?.child?.name
            childProfile.profile_image = item.content?.child?.profile_image
        }
        mActivity?.getDoctorClinicList(doctorItem, childProfile)
    }

    /**
     * Opens the time-slot screen in edit mode, prefilled with the card's doctor, appointment date,
     * clinic and slot, with a fixed offline type and empty child name, doctor id and clinic slug.
     */
    override fun onEditAppointmentButtonClick(item: ActivitiesDashboard) {
        val doctorItem = ChildDoctor()
        doctorItem.doctor_id = (item.content?.doctor?.id ?: "")
        doctorItem.doctor_name = item.content?.doctor?.name
        doctorItem.doctor_profile_img = item.content?.doctor?.profile_image
        doctorItem.specialization = item.content?.doctor?.specialization
        doctorItem.education_ary = item.content?.doctor?.qualifications
        doctorItem.doctor_gender = item.content?.doctor?.gender
        startActivity(
            AppointmentTimeSlotActivity.getIntent(
                mActivity!!,
                selectedChildDoctor = doctorItem,
                selectedChildId = item.child_id ?: "",
                selectedChildName = "",
                selectedDate = AppAndroidUtils.getDateMMMddYYYYformatFromUTC(
                    item.content?.appointment?.start_time
                ),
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
     * Nothing is sent until the user confirms; the card's resource id, or an empty one, is what
     * gets cancelled.
     */
    override fun onCancelAppointmentButtonClick(item: ActivitiesDashboard) {
        AppAndroidUtils.openAlertDialog(mActivity!!, "Cancel an appointment?",
            "Are you sure want to cancel an appointment?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    callCancelAppointmentApi(item.resource_id ?: "")
                }
            })
    }

    /**
     * HTML handouts open a page built from a fixed base path and the slug, so slug "abc" gives
     * that path ending in "abc"; other types open the card's file as-is. A null name becomes the
     * title "null".
     */
    override fun onHandoutItemClick(item: ActivitiesDashboard) {
        var shareableLink = ""
        if (item.content?.handout_type == "HTML") {
            shareableLink = "https://api.handouts.example/public_handout/" + (item.content?.slug)
        } else {
            shareableLink = item.content?.file ?: ""
        }
        startActivity(
            CustomViewActivity.getIntent(
                mActivity as Context,
                shareableLink,
                item.content?.name.toString(),
                item.content?.handout_type.toString()
            )
        )
    }

    /**
     * The position comes from the adapter when the dialog opens and is used after the server
     * confirms, to remove that row.
     */
    override fun onDeleteHandoutCard(item: Pair<Int, ActivitiesDashboard>) {
        AppAndroidUtils.openAlertDialog(mActivity!!, "Delete Activity?",
            "Are you sure want to delete this activity?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    callDeleteActivityApi(
                        SharedPreferenceManager.getUserId(mActivity!!),
                        item.second.id ?: "",
                        item.first
                    )
                }
            })
    }

    /**
     * Like and favourite share one request method; isLike picks the endpoint and isChecked is the
     * new state.
     */
    override fun onClickOfLikeButton(isChecked: Boolean, item: Pair<Int, ActivitiesDashboard>) {
        callSetHandoutLikeFavouriteApi(
            handoutId = item.second.content?.handout_id ?: "",
            childId = item.second.child_id ?: "",
            isMarked = isChecked,
            isLike = true, position = item.first
        )
    }

    override fun onClickOfFavouriteButton(isChecked: Boolean, item: Pair<Int, ActivitiesDashboard>) {
        callSetHandoutLikeFavouriteApi(
            handoutId = item.second.content?.handout_id ?: "",
            childId = item.second.child_id ?: "",
            isMarked = isChecked,
            isLike = false, position = item.first
        )
    }

    /**
     * Tele-consultation gives an audio call; Video-consultation and Home Care give a video call.
     * Any other purpose gives a video call only when a video link is present, else a toast, so a
     * purpose of "Clinic" with no link only shows the toast.
     */
    override fun onConsultNowButtonClick(item: ActivitiesDashboard) {
        when (item.appointment?.purpose_of_visit) {
            "Tele-consultation" ->
                callAPIStartConsultationCall(item, item.appointment?.id, 1)
            "Video-consultation" ->
                callAPIStartConsultationCall(item, item.appointment?.id, 2)
            "Home Care" ->
                callAPIStartConsultationCall(item, item.appointment?.id, 2)
            else -> {
                if (item.appointment?.show_video_consultation_link.isNullOrEmpty()) {
                    showToast(getString(R.string.hint_unable_to_initiate_the_call))
                } else {
                    callAPIStartConsultationCall(
                        item,
                        item.appointment?.id,
                        2
                    )
                }
            }
        }
    }

    /**
     * A card without a payment link opens the payment screen with an empty address.
     */
    override fun onPayNowButtonClick(item: ActivitiesDashboard) {
        AppAndroidUtils.hideKeyboard(mActivity)
        startActivity(
            PayNowActivity.getIntent(
                context = mActivity as Context,
                paymentUrl = item.appointment?.teleconsultation_payment_link ?: "",
                activityTitle = "Consultation Payment"
            )
        )
    }

    override fun onChatNowButtonClick(item: ActivitiesDashboard, position: Int) {
        // Chat notifications have no action on this screen
        if (item.title == "Chat Notification") {
        }
    }

    /**
     * Nothing happens when the card has no file.
     */
    override fun onViewPrescriptionClick(item: ActivitiesDashboard) {
        item.content?.file?.let {
            mActivity?.openInvoicePrescriptionActivity(
                file = it, title = getString(R.string.prescriptions)
            )
        }
    }

    /**
     * Nothing happens when the card has no invoice file.
     */
    override fun onViewInvoiceClick(item: ActivitiesDashboard) {
        item.content?.invoice_file?.let {
            mActivity?.openInvoicePrescriptionActivity(
                file = it, title = getString(R.string.hint_invoice)
            )
        }
    }

    /**
     * Opens the handout's link with a fixed title; a null link or type becomes the text "null".
     */
    override fun onHandoutClick(item: HandoutData) {
        startActivity(
            CustomViewActivity.getIntent(
                mActivity as Context,
                item.shareable_link.toString(),
                getString(R.string.hint_handout_detail),
                item.handout_type.toString()
            )
        )
    }

    /**
     * A null or non-positive appointment id only shows a toast. With camera and microphone granted
     * the confirm dialog appears; otherwise permission is requested and no call starts from here.
     * If the fragment has no activity, nothing happens.
     */
    private fun callAPIStartConsultationCall(
        activitiesDashboard: ActivitiesDashboard?,
        appointmentId: Long?,
        type: Int
    ) {
        if (appointmentId != null && appointmentId > 0) {
            activity?.let { fragmentActivity ->
                val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                if (EasyPermissions.hasPermissions(fragmentActivity, *perms)) {
                    // Have permission
                    startCall(activitiesDashboard, type)
                } else {
                    // Request camera and microphone permissions
                    EasyPermissions.requestPermissions(
                        this, getString(R.string.msg_runtime_permission),
                        112, *perms
                    )
                }
            }

        } else {
            AppAndroidUtils.showLongToastMessage(getString(R.string.error_something_went_wrong))
        }
    }

    /**
     * On confirm the callee is stored in preferences before dialing. The callee id joins the
     * doctor's name and id with a space, so name "N" and id "7" give "N 7", and a null name gives
     * "null 7".
     */
    private fun startCall(activitiesDashboard: ActivitiesDashboard?, type: Int) {
        AppAndroidUtils.openAlertDialog(mActivity!!, "Consultation Call",
            "Are you sure want to start call?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    val calleeId =
                        activitiesDashboard?.content?.doctor?.name + " " + activitiesDashboard?.content?.doctor?.id
                    val calleeName = activitiesDashboard?.content?.doctor?.name.toString()

                    PrefUtils.setCalleeId(activity, calleeId)
                    PrefUtils.setCalleeName(activity, calleeName)

                    // type 1 is an audio call, anything else a video call
                    if (type == 1) {
                        CallService.dial(context, calleeId, false)
                    } else {
                        CallService.dial(context, calleeId, true)
                    }
                }
            })
    }

    /**
     * Checks the network first and shows only a toast without it. On success the server's handout
     * replaces the one on the row at position, and the list is redrawn.
     */
    private fun callSetHandoutLikeFavouriteApi(
        handoutId: String,
        childId: String,
        isMarked: Boolean,
        isLike: Boolean,
        position: Int
    ) {
        if (!NetworkUtilities.isInternet(mActivity!!)) {
            showToast(getString(R.string.hint_networkError))
            return
        }
        showLoader()
        disposableSetLikeFavourite = if (isLike) {
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callSetLike(handoutId, HandoutSetLikeRequest(childId, isMarked))
        } else {
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callSetFavourite(handoutId, HandoutSetFavouriteRequest(childId, isMarked))
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it.isSuccessful) {
                    showToast(it.body()?.message)
                    // Assumes the row at position is still the same item when the reply arrives.
                    notificationList[position].handout = it.body()?.handout
                    dashboardNotificationListAdapter?.notifyDataSetChanged()
                } else if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    handleAuthorizationFailed()
                } else {
                    val errorMessage = ErrorUtils.parseError(it).message
                    showAPIErrorDialog(errorMessage)
                }
                dismissLoader()
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    /**
     * Without a network a dialog is shown and nothing is sent. The row is removed locally only
     * after the server succeeds.
     */
    private fun callDeleteActivityApi(parentId: String, activityId: String, itemPosition: Int) {
        if (!NetworkUtilities.isInternet(mActivity!!)) {
            showNoInternetDialog()
            return
        }
        showLoader()
        disposableDeleteActivity = RetrofitApiClient.createService(ApiInterface::class.java)
            .callDeleteDashboardActivity(parentId, activityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it.isSuccessful) {
                    showToast(it.body()?.message)
                    notificationList.removeAt(itemPosition)
                    dashboardNotificationListAdapter?.notifyItemRemoved(itemPosition)
                    dashboardNotificationListAdapter?.notifyDataSetChanged()
                } else if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    handleAuthorizationFailed()
                } else {
                    val errorMessage = ErrorUtils.parseError(it).message!!
                    showAPIErrorDialog(errorMessage)
                }
                dismissLoader()
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    /**
     * On success the whole screen is rebuilt and refetched rather than the row patched.
     */
    private fun callCancelAppointmentApi(appointmentId: String) {
        if (!NetworkUtilities.isInternet(mActivity!!)) {
            showNoInternetDialog()
            return
        }
        showLoader()
        disposableCancelAppointment =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callCancelAppointment(appointmentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.isSuccessful) {
                        showToast(it.body()?.message)
                        // This starts a new fetch with its own loader before the dismiss below
                        // runs.
                        setUpDataWithView()
                    } else if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        handleAuthorizationFailed()
                    } else {
                        val errorMessage = ErrorUtils.parseError(it).message!!
                        showAPIErrorDialog(errorMessage)
                    }
                    dismissLoader()
                }, {
                    dismissLoader()
                    showErrorDialog()
                })
    }

    /**
     * Called when the fragment's view goes; a fragment only stopped for a while still gets its
     * replies.
     */
    override fun onDestroyView() {
        // Disposing drops any reply that arrives after the view is gone, so none of the callbacks
        // that would dismiss the loader will run. That is why the loader is dismissed here. A
        // pending like or delete then leaves the list unchanged.
        super.onDestroyView()
        disposableCancelAppointment?.dispose()
        disposableGetNotificationList?.dispose()
        disposableSetLikeFavourite?.dispose()
        disposableDeleteActivity?.dispose()
        disposableCallInitiate?.dispose()
        // Runs whether or not any request was pending.
        dismissLoader()
    }
}
