/*
 * Runs the home dashboard: the family strip, doctor cards, upcoming-appointment pager, handout and
 * trending-handout strips, and service tiles whose labels, colours, visibility and click targets
 * change with BuildConfig.custom_app_id. On view creation, setUpDataWithView clears the shared
 * childrenList and doctorList, attaches fresh adapters, and starts Retrofit calls for dashboard
 * notifications, children and handouts. The children response leads to the clinic doctor request,
 * and the finished doctor list leads to the trending handout request, so the doctor and trending
 * strips depend on a chain of calls. Each request subscribes on Schedulers.io, delivers on the
 * Android main thread and keeps its Disposable, so onDestroyView can cancel it. onResume fetches
 * feature flags separately, and these can reveal bill payment, cashback and points tiles.
 */
package com.soldarel.connect.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.activity.AddDoctorActivity
import com.soldarel.connect.activity.AddPatientActivity
import com.soldarel.connect.activity.AppointmentTimeSlotActivity
import com.soldarel.connect.activity.CustomViewActivity
import com.soldarel.connect.activity.DoctorProfileActivity
import com.soldarel.connect.activity.DoctorWithChildListActivity
import com.soldarel.connect.activity.InvoicePrescriptionActivity
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.activity.MedicalHistoryActivity
import com.soldarel.connect.activity.PatientDetailsActivity
import com.soldarel.connect.activity.PayNowActivity
import com.soldarel.connect.activity.SelectChildAddDoctorActivity
import com.soldarel.connect.activity.ServicesActivity
import com.soldarel.connect.adapters.DashboardAppointmentAdapter
import com.soldarel.connect.adapters.DashboardChildListAdapter
import com.soldarel.connect.adapters.DashboardDoctorListAdapter
import com.soldarel.connect.adapters.HomeHandoutAdapter
import com.soldarel.connect.adapters.OnDoctorCardClickListener
import com.soldarel.connect.adapters.OnHandoutClickListener
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.chat.utils.chat.ChatNotificationHelper
import com.soldarel.connect.interfaces.OnChildListItemClickListener
import com.soldarel.connect.interfaces.OnDashboardNotificationItemClickListener
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.dashboard.ClinicDoctor
import com.soldarel.connect.model.dashboard.ClinicDoctorResponse
import com.soldarel.connect.model.dashboard.GetChildrenDetailsResponse
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.model.dashboardNotifications.AppointmentTimeslot
import com.soldarel.connect.model.feature.FeatureData
import com.soldarel.connect.model.handouts.HandoutData
import com.soldarel.connect.model.partners.CashbackData
import com.soldarel.connect.model.partners.PointsData
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.LinePagerIndicatorDecoration
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager
import com.soldarel.connect.util.extension.AppDetailsExtension

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements four click-listener interfaces so the child strip, doctor cards, handout cards and
 * dashboard appointment cards all call back into this fragment. The fragment sends each tap either
 * to another activity or to a network call.
 */
class HomeFragment : BaseFragment(), OnChildListItemClickListener, OnDoctorCardClickListener,
    OnHandoutClickListener, OnDashboardNotificationItemClickListener {

    /**
     * Each network call keeps its subscription in its own field here, and onDestroyView disposes
     * all nine. A response that arrives after the view is destroyed therefore never reaches the
     * lambdas that touch views. A new call to the same method overwrites the field with its latest
     * subscription.
     */
    private var disposableGetDoctorList: Disposable? = null
    private var disposableGetChildList: Disposable? = null
    private var disposableHandoutList: Disposable? = null
    private var disposableTrendingHandoutList: Disposable? = null
    private var disposableUserCashback: Disposable? = null
    private var disposableUserPoints: Disposable? = null
    private var disposableFeature: Disposable? = null
    private var disposableGetNotificationList: Disposable? = null
    private var disposableCancelAppointment: Disposable? = null

    /**
     * Set in onCreate by casting the host activity. Navigation helpers such as
     * openPatientListActivity, openSearchDoctorActivity and getDoctorClinicList are called through
     * it.
     */
    private var mActivity: MainActivity? = null
    private var dashboardChildListAdapter: DashboardChildListAdapter? = null
    /**
     * Both handout adapters have the same type: one shows homeHandoutList and the other
     * homeTrendingHandoutList. Each setUpDataWithView run builds new ones, and the
     * setUp*HandoutData methods call notifyDataSetChanged on them.
     */
    private var dashboardHandoutListAdapter: HomeHandoutAdapter? = null
    private var dashboardTrendingHandoutListAdapter: HomeHandoutAdapter? = null
    /**
     * Rebuilt each time updateUpcomingAppointmentList finds at least one appointment that passes
     * its filter. It stays at its previous value when the section is hidden.
     */
    private var appointmentAdapter: DashboardAppointmentAdapter? = null

    /**
     * Each list holds at most three items. setUpDataHandoutData and setUpTrendingHandoutData clear
     * them and copy in the first three entries of handoutList and trendingHandoutList.
     */
    private var homeHandoutList = ArrayList<HandoutData>()
    private var homeTrendingHandoutList = ArrayList<HandoutData>()
    /**
     * Request codes for startActivityForResult. onActivityResult reloads the dashboard for either
     * code when the result is RESULT_OK. onPayNowButtonClick also uses reqCodeAddPatient, so a
     * successful payment return reloads the dashboard too.
     */
    private val reqCodeAddPatient = 100
    private val reqCodeUpdateScreen = 101
    /**
     * Every successful children response adds its children here with addAll. getDocMedxDoctorsList
     * reads it to collect the doctors assigned to the family.
     */
    private val patientList = ArrayList<Children>()
    /**
     * Replaced in onCreate by the user saved in preferences. resource_id is sent as the parent id
     * for the children request, and id is sent to the cashback and points requests.
     */
    private var userData = Data()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not MainActivity. The shown
        // code sets userData only here, so profile changes saved later appear only after the
        // fragment is created again.
        mActivity = activity as MainActivity
        userData = SharedPreferenceManager.getUserInfo(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes lead to the same full reload through setUpDataWithView. Any other
        // result code, including a cancelled screen, leaves the dashboard unchanged.
        if (requestCode == reqCodeAddPatient && resultCode == Activity.RESULT_OK) {
            setUpDataWithView()
        }
        if (requestCode == reqCodeUpdateScreen && resultCode == Activity.RESULT_OK) {
            setUpDataWithView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data setup runs before the listeners are attached. The listeners read doctorList and
        // childrenList only when tapped, so they see whatever the network responses have filled in
        // by that time.
        setUpDataWithView()
        setUpViewListener()
    }

    private fun setUpViewListener() {
        // For one app id the order-lab icon is replaced with a counselling icon. setUpDataWithView
        // relabels the matching tile and card for the same id, and the lab tile then only shows a
        // toast.
        if (BuildConfig.custom_app_id == "marhamHerbal") {
            val ivOrderLab: ImageView? = view?.findViewById(R.id.ivOrderLab)
            ivOrderLab?.setImageResource(R.drawable.ic_counselling_icon)
        }
        val cardViewViewPrescription: CardView? =
            view?.findViewById(R.id.cardViewViewPrescription)
        // Every tile first hides the soft keyboard and then navigates. Several tiles choose their
        // target from BuildConfig.custom_app_id in an if-else chain, so the first matching id
        // decides.
        cardViewViewPrescription?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            mActivity?.openViewPrescriptionsActivity()
        }

        val cardViewMedicine: CardView? = view?.findViewById(R.id.cardViewMedicine)
        // Listed app ids open a fixed web page in CustomViewActivity with a title. Every other
        // build opens the patient picker in ORDER_MEDICINE mode for the first doctor card.
        cardViewMedicine?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            if (BuildConfig.custom_app_id == "rxHpathy") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity,
                        "https://medicine-store.example/?ref=partner",
                        "Order Medicine"
                    )
                )
            } else if (BuildConfig.custom_app_id == "twacha") {
                // This is the only branch in the tile that leaves the app. It sends ACTION_VIEW so
                // the system chooses the handler for the link.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://skin-care.example/get-meds")
                    )
                )

            } else if (BuildConfig.custom_app_id == "sdHomeopathyClinic") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity,
                        "https://docs.google.com/forms/d/e/ORDER_MEDICINE_FORM_ID/viewform",
                        "Order Medicine"
                    )
                )
            } else if (BuildConfig.custom_app_id == "flavorA") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity, "https://g.co/kgs/LOCATION_ID", "Location"
                    )
                )
            } else if (BuildConfig.custom_app_id == "marhamHerbal") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity, "https://supplements-store.example/products/", "Supplements Store"
                    )
                )
            } else if (BuildConfig.custom_app_id == "flavorB") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity, "https://youtube.com/@sample-testimonials", "Testimonial Video"
                    )
                )
            } else if (BuildConfig.custom_app_id == "harmonyHomoeopathy") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity, "https://remedy-shop.example/", "Order Medicine"
                    )
                )
            } else if (BuildConfig.custom_app_id == "flavorC") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity, "https://herb-shop.example/", "Order Medicine"
                    )
                )
            } else {
                // A tap before the doctor list arrives does nothing. Once the list is loaded,
                // doctorList[0] is the first remaining card. It can be the ChildDoctor() entry
                // that setClinicDoctorData adds when the clinic returns no doctors.
                if (doctorList.isNotEmpty()) {
                    mActivity?.openPatientListActivity("ORDER_MEDICINE", doctorList[0])
                }
            }
        }

        val cardViewLabTest: CardView? = view?.findViewById(R.id.cardViewLabTest)
        cardViewLabTest?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            // For this app id the lab tile opens the first doctor's profile with the first child.
            // It indexes doctorList and childrenList directly, so both lists must be loaded before
            // the tap.
            if (BuildConfig.custom_app_id == "flavorA") {
                startActivity(
                    activity?.let {
                        DoctorProfileActivity.getIntent(
                            it,
                            doctorList[0],
                            childrenList[0]
                        )
                    }
                )
            } else if (BuildConfig.custom_app_id == "rxHpathy") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity,
                        "https://docs.google.com/forms/d/e/HISTORY_FORM_ID/viewform",
                        "History Taking Form"
                    )
                )
            } else if (BuildConfig.custom_app_id == "twacha") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity,
                        "https://www.lab-tests.example",
                        "Order Lab Test"
                    )
                )
            } else if (BuildConfig.custom_app_id == "aarambh") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity,
                        "https://docs.google.com/forms/d/e/SPEECH_FORM_ID/viewform",
                        "Speech And Hearing Development"
                    )
                )
            } else if (BuildConfig.custom_app_id == "metabolicDice") {
                // ServicesActivity receives only the activity. setUpDataWithView relabels this
                // tile with the packages string for the same app id.
                startActivity(
                    ServicesActivity.getIntent(activity)
                )
            } else if (BuildConfig.custom_app_id == "marhamHerbal") {
                // For this app id the tile shows only a long toast and does not navigate.
                showToastLong("Please call on +910000000000 for counselling")
            } else if (doctorList.isNotEmpty()) {
                // As with order medicine, nothing opens until doctorList has an entry.
                mActivity?.openPatientListActivity(
                    "ORDER_LAB_TEST", doctorList[0]
                )
            }
        }

        val cardViewRecordVital: CardView? = view?.findViewById(R.id.cardViewRecordVital)
        cardViewRecordVital?.setOnClickListener {
            // One app id opens a web form here. Every other build hides the keyboard and opens the
            // patient picker in VITALS mode, and only that branch hides the keyboard.
            if (BuildConfig.custom_app_id == "aarambh") {
                startActivity(
                    CustomViewActivity.getIntent(
                        activity,
                        "https://hearing-screener.beyondhearing.org/dhhZQM/age-range",
                        "About You"
                    )
                )
            } else {
                AppAndroidUtils.hideKeyboard(activity)
                mActivity?.openPatientListActivity("VITALS")
            }
        }

        val cardViewRecordLabTest: CardView? = view?.findViewById(R.id.cardViewRecordLabTest)
        cardViewRecordLabTest?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            // The record-lab-test tile always opens the patient picker in LAB_TEST mode and passes
            // no doctor, whatever the app id.
            mActivity?.openPatientListActivity("LAB_TEST")
        }

        val cardViewSearchDoctor: TextView? = view?.findViewById(R.id.cardViewSearchDoctor)
        cardViewSearchDoctor?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            // For one app id this tile opens openAddDoctorActivity instead of search, and so does
            // the records tile below. For another app id a toast appears first and the search
            // screen still opens.
            if (BuildConfig.custom_app_id == "soldarelConnect") {
                openAddDoctorActivity()
            } else {
                if (BuildConfig.custom_app_id == "marhamHerbal") {
                    showToastLong("Please call on +910000000000 for diet plan")
                }
                mActivity?.openSearchDoctorActivity("SEARCH_DOCTOR")
            }
        }

        val cardViewRecords: CardView? = view?.findViewById(R.id.cardViewRecords)
        cardViewRecords?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            if (BuildConfig.custom_app_id == "soldarelConnect") {
                openAddDoctorActivity()
            } else {
                mActivity?.openPatientListActivity("UPLOAD_RECORD")
            }
        }

        val cardViewPayBill: CardView? = view?.findViewById(R.id.cardViewPayBill)
        cardViewPayBill?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            mActivity?.openPayBillsActivity()
        }

        val cardViewCashback: CardView? = view?.findViewById(R.id.cardViewCashback)
        // The cashback and points tiles only hide the keyboard and navigate nowhere. Their amounts
        // come from setUpCashback and setUpCreditPoints.
        cardViewCashback?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
        }

        val cardViewCashbackPoint: CardView? = view?.findViewById(R.id.cardViewCashbackPoint)
        cardViewCashbackPoint?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
        }

        val textViewShowAll: TextView? = view?.findViewById(R.id.textViewShowAll)
        // The two view-all links open the same discover screen. The key passed, handouts or
        // trending_handouts, selects which handout set it shows.
        textViewShowAll?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            mActivity?.openDiscoverActivity("handouts")
        }

        val textViewViewAll: TextView? = view?.findViewById(R.id.textViewViewAll)
        textViewViewAll?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            mActivity?.openDiscoverActivity("trending_handouts")
        }

        val cardViewShare: CardView? = view?.findViewById(R.id.cardViewShare)
        cardViewShare?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(activity)
            AppAndroidUtils.shareApp(activity)
        }
    }

    /**
     * Keeps only the children whose aadhaar_no is not "Empty". When exactly one remains, it opens
     * AddDoctorActivity for that child's id. With zero or several it opens
     * SelectChildAddDoctorActivity with the filtered list. Example: two real children lead to the
     * selection screen, and one child leads straight to the add screen.
     */
    private fun openAddDoctorActivity() {
        val tempChildList = ArrayList<Children>()
        for (child in childrenList) {
            if (child.aadhaar_no != "Empty") {
                tempChildList.add(child)
            }
        }
        if (tempChildList.size == 1) {
            startActivity(AddDoctorActivity.getIntent(mActivity, tempChildList[0].id ?: ""))
        } else {
            startActivity(SelectChildAddDoctorActivity.getIntent(mActivity, tempChildList))
        }
    }

    /**
     * Performs the full reload after first view creation and after any RESULT_OK from a child
     * screen. It empties the family and doctor lists, applies per-app-id labels, colours and
     * visibility, attaches fresh adapters, and then starts the notification, children and handout
     * requests. The requireView calls throw IllegalStateException if this runs while the fragment
     * has no view.
     */
    private fun setUpDataWithView() {
        // Data Refresh
        childrenList.clear()
        // Because the lists are cleared before the adapters are built, the strips stay empty until
        // the children and doctor responses refill them.
        doctorList.clear()

        // View update
        if (BuildConfig.custom_app_id == "soldarelConnect") {
            val tvUploadRecord: TextView? = view?.findViewById(R.id.tvUploadRecord)
            tvUploadRecord?.text = getString(R.string.add_doctor)
        }
        if (BuildConfig.custom_app_id == "healthAvenue") {
            val cardViewViewPrescription: CardView? = view?.findViewById(R.id.cardViewViewPrescription)
            cardViewViewPrescription?.visibility = View.GONE
        }
        // The colour blocks look views up through requireView with non-null types. They paint each
        // service tile's background with the same colour resource, and the label blocks below only
        // change text or visibility.
        if (BuildConfig.custom_app_id == "happierVaginas") {
            val llViewPrescription: LinearLayout = requireView().findViewById(R.id.llViewPrescription)
            llViewPrescription.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llViewRecordVital: LinearLayout = requireView().findViewById(R.id.llViewRecordVital)
            llViewRecordVital.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llViewRecordTest: LinearLayout = requireView().findViewById(R.id.llViewRecordTest)
            llViewRecordTest.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llViewOrderMedicine: LinearLayout = requireView().findViewById(R.id.llViewOrderMedicine)
            llViewOrderMedicine.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llViewOrderLabTest: LinearLayout = requireView().findViewById(R.id.llViewOrderLabTest)
            llViewOrderLabTest.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llUploadRecord: LinearLayout = requireView().findViewById(R.id.llUploadRecord)
            llUploadRecord.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            // Cashback and LLUploadRecord
            val llPayBill: LinearLayout = requireView().findViewById(R.id.llPayBill)
            llPayBill.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llCashback: LinearLayout = requireView().findViewById(R.id.llCashback)
            llCashback.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llCashbackPoint: LinearLayout = requireView().findViewById(R.id.llCashbackPoint)
            llCashbackPoint.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
            val llUploadRecords: LinearLayout = requireView().findViewById(R.id.llUploadRecord)
            llUploadRecords.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.very_light_green))
        }
        if (BuildConfig.custom_app_id == "marhamHerbal") {
            val llViewPrescription: LinearLayout = requireView().findViewById(R.id.llViewPrescription)
            llViewPrescription.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llViewRecordVital: LinearLayout = requireView().findViewById(R.id.llViewRecordVital)
            llViewRecordVital.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llViewRecordTest: LinearLayout = requireView().findViewById(R.id.llViewRecordTest)
            llViewRecordTest.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llViewOrderMedicine: LinearLayout = requireView().findViewById(R.id.llViewOrderMedicine)
            llViewOrderMedicine.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llViewOrderLabTest: LinearLayout = requireView().findViewById(R.id.llViewOrderLabTest)
            llViewOrderLabTest.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            // Cashback and LLUploadRecord
            val llPayBill: LinearLayout = requireView().findViewById(R.id.llPayBill)
            llPayBill.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llCashback: LinearLayout = requireView().findViewById(R.id.llCashback)
            llCashback.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llCashbackPoint: LinearLayout = requireView().findViewById(R.id.llCashbackPoint)
            llCashbackPoint.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
            val llUploadRecords: LinearLayout = requireView().findViewById(R.id.llUploadRecord)
            llUploadRecords.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darkkhaki_color))
        }
        // These label overrides rewrite only tile or section text. The click targets for the same
        // ids are chosen separately in setUpViewListener, so a label and its action must be
        // changed together.
        if (BuildConfig.custom_app_id == "rxHpathy") {
            val textViewLabText: TextView? = view?.findViewById(R.id.textViewLabText)
            textViewLabText?.text = "History Taking Form"
        }
        if (BuildConfig.custom_app_id == "withLoveWeCare") {
            val textViewYourDoctor: TextView = requireView().findViewById(R.id.textViewYourDoctor)
            textViewYourDoctor.text = "Your Psychologists"
            val textViewOurService: TextView = requireView().findViewById(R.id.textViewOurService)
            textViewOurService.visibility = View.GONE
        }
        if (BuildConfig.custom_app_id == "dentalHubb") {
            val textViewYourDoctor: TextView? = view?.findViewById(R.id.textViewYourDoctor)
            textViewYourDoctor?.text = "Our Branches"
        }
        // Two app ids blank the doctors heading text but leave the heading view visible. For one
        // of them, updateDoctorList also hides the doctor strip.
        if (BuildConfig.custom_app_id == "carebuddy") {
            val textViewYourDoctor: TextView? = view?.findViewById(R.id.textViewYourDoctor)
            textViewYourDoctor?.text = ""
        }
        if (BuildConfig.custom_app_id == "eyetodayvision") {
            val textViewYourDoctor: TextView? = view?.findViewById(R.id.textViewYourDoctor)
            textViewYourDoctor?.text = ""
        }
        // This app id also hides the search tile. setUpViewListener turns its medicine and lab
        // tiles into a location link and the first doctor's profile.
        if (BuildConfig.custom_app_id == "flavorA") {
            val textViewOrderMedicine: TextView? = view?.findViewById(R.id.textViewOrderMedicine)
            textViewOrderMedicine?.text = "Location"
            val textViewLabText: TextView? = view?.findViewById(R.id.textViewLabText)
            textViewLabText?.text = "Open My Brief Bio"
            val cardViewSearchDoctor: TextView = requireView().findViewById(R.id.cardViewSearchDoctor)
            cardViewSearchDoctor.visibility = View.GONE
        }
        if (BuildConfig.custom_app_id == "marhamHerbal") {
            val textViewLabText: TextView? = view?.findViewById(R.id.textViewLabText)
            textViewLabText?.text = "Counselling"
            val textViewOrderMedicine: TextView = requireView().findViewById(R.id.textViewOrderMedicine)
            textViewOrderMedicine.text = "Supplements Store"
        }
        if (BuildConfig.custom_app_id == "flavorB") {
            val textViewLabText: TextView? = view?.findViewById(R.id.textViewLabText)
            textViewLabText?.text = "Order\nMedicines\nLab Tests"
            val textViewOrderMedicine: TextView? = view?.findViewById(R.id.textViewOrderMedicine)
            textViewOrderMedicine?.text = "Patient Testimonial Videos"
        }
        if (BuildConfig.custom_app_id == "healthyMindsHealthyLives") {
            val textViewLabText: TextView = requireView().findViewById(R.id.textViewLabText)
            textViewLabText.text = "Order Psychometric Test"
        }
        if (BuildConfig.custom_app_id == "aarambh") {
            val tvViewPrescription: TextView = requireView().findViewById(R.id.tvViewPrescription)
            tvViewPrescription.text = "PRESCIPTION AND ACKNOWLEDGEMENT"
            val textViewOrderMedicine: TextView = requireView().findViewById(R.id.textViewOrderMedicine)
            textViewOrderMedicine.text = "ORDER PRODUCTS"
            val tvRecordsAndVitals: TextView = requireView().findViewById(R.id.tvRecordsAndVitals)
            tvRecordsAndVitals.text = "HEARING ADULTS TEST"
            val textViewLabText: TextView = requireView().findViewById(R.id.textViewLabText)
            textViewLabText.text = "CHILD MONITORING"
        }
        if (BuildConfig.custom_app_id == "metabolicDice") {
            val textViewLabText: TextView = requireView().findViewById(R.id.textViewLabText)
            textViewLabText.text = getString(R.string.packages)
        }

        // Set Children List
        dashboardChildListAdapter = DashboardChildListAdapter(childrenList, this)
        // The child adapter is built over childrenList. updateChildrenList later refills that list
        // in place and calls notifyDataSetChanged on this adapter.
        val recyclerViewChildren: RecyclerView? = view?.findViewById(R.id.recyclerViewChildren)
        recyclerViewChildren?.adapter = dashboardChildListAdapter

        // Set Handout List
        dashboardHandoutListAdapter = HomeHandoutAdapter(homeHandoutList, this)
        // The handout adapters are built over homeHandoutList and homeTrendingHandoutList. These
        // are the lists that the setUp*HandoutData methods clear and refill before notifying.
        val recyclerViewHandouts: RecyclerView? = view?.findViewById(R.id.recyclerViewHandouts)
        recyclerViewHandouts?.adapter = dashboardHandoutListAdapter

        // Set Trending Handout List
        dashboardTrendingHandoutListAdapter = HomeHandoutAdapter(homeTrendingHandoutList, this)
        val recyclerViewTrendingHandouts: RecyclerView? = view?.findViewById(R.id.recyclerViewTrendingHandouts)
        recyclerViewTrendingHandouts?.adapter = dashboardTrendingHandoutListAdapter

        // The notification request and the children and handout requests started by
        // fetchPatientList are independent. Their responses can arrive in any order, and each
        // changes only its own section. The notification call uses the user id from preferences,
        // while the children call uses userData.resource_id.
        callNotificationListApi(SharedPreferenceManager.getUserId(mActivity))

        fetchPatientList()
        // updateDashboard runs last and synchronously. Its medicine and lab card visibility
        // therefore overrides anything set earlier in this method.
        updateDashboard()
    }

    // ==============================================================================================
    // ============ Upcoming Appointment // Upcoming My Appointment List ============================
    // ==============================================================================================
    private fun updateUpcomingAppointmentList(activities: List<ActivitiesDashboard>?) {
        // Keeps only activities with a positive appointment id, a title exactly equal to
        // "Appointment Created", and a start_time that checkIsDateAfter accepts. Example: a chat
        // notice, a created appointment that passes checkIsDateAfter and one that fails it leave a
        // single card. When nothing passes, the whole appointment section is hidden.
        val tempActivityList = ArrayList<ActivitiesDashboard>()
        tempActivityList.clear()
        if (activities != null) {
            for (item in activities) {
                if (item.appointment?.id != null && item.appointment?.id!! > 0 && !TextUtils.isEmpty(item.title) && item.title == "Appointment Created" && AppAndroidUtils.checkIsDateAfter(
                        item.appointment?.start_time
                    )
                ) {
                    tempActivityList.add(item)
                }
            }
        }
        if (tempActivityList.isEmpty()) {
            hideUpcomingAppointmentSection()
        } else {

            // Set Layout manager
            val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // A new horizontal LinearLayoutManager is set on every refresh and replaces the one
            // set before.
            requireView().findViewById<RecyclerView>(R.id.rvUpcomingAppointment)?.layoutManager =
                linearLayoutManager

            // Set Snap Helper
            requireView().findViewById<RecyclerView>(R.id.rvUpcomingAppointment)
                ?.onFlingListener = null
            // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
            // IllegalStateException when the RecyclerView already has an OnFlingListener. The
            // PagerSnapHelper from the previous refresh would have left one in place.
            val snapItems = PagerSnapHelper()
            snapItems.attachToRecyclerView(requireView().findViewById(R.id.rvUpcomingAppointment))

            // Set Item Decoration, once
            requireView().findViewById<RecyclerView>(R.id.rvUpcomingAppointment)
                ?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
                    LinePagerIndicatorDecoration()
                )

            // The takeIf above adds the line page indicator only while the RecyclerView has no
            // decorations, so repeated refreshes do not stack indicators. The new adapter gets the
            // filtered copy, and the activities list passed in is left unchanged.
            appointmentAdapter =
                DashboardAppointmentAdapter(
                    tempActivityList, this@HomeFragment
                )

            // Set Adapter
            requireView().findViewById<RecyclerView>(R.id.rvUpcomingAppointment)
                ?.adapter = appointmentAdapter

            // This is the only place that shows the section. Every empty result, non-401 error and
            // thrown error calls hideUpcomingAppointmentSection instead.
            requireView().findViewById<LinearLayout>(R.id.llAppointment).visibility =
                View.VISIBLE
        }
    }

    /**
     * Loads dashboard activities for parentId. A non-empty activities list goes to
     * updateUpcomingAppointmentList. A missing body, an empty list, a non-401 HTTP error or a
     * thrown error hides the appointment section, and a 401 goes to handleAuthorizationFailed. It
     * runs on each dashboard load and again after a successful cancellation.
     */
    private fun callNotificationListApi(parentId: String) {
        disposableGetNotificationList =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callGetDashboardNotificationList(parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        if (response.isSuccessful) {
                            // A successful response with no body, or with null or empty
                            // activities, means there is nothing to show.
                            if (response.body() != null && response.body()
                                    ?.activities?.isNotEmpty() == true
                            ) {
                                updateUpcomingAppointmentList(response.body()?.activities)
                            } else {
                                hideUpcomingAppointmentSection()
                            }
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            } else {
                                hideUpcomingAppointmentSection()
                            }
                        }
                    }, { _ ->
                        hideUpcomingAppointmentSection()
                    }
                )
    }

    /**
     * Uses requireView, so it throws IllegalStateException if it runs while the fragment has no
     * view.
     */
    private fun hideUpcomingAppointmentSection() {
        requireView().findViewById<LinearLayout>(R.id.llAppointment).visibility =
            View.GONE
    }

    /**
     * Fetches feature flags for this app's id on each onResume. On success the body's data
     * replaces featureData, updateFeatures shows or hides the tiles, and the activity's QR scan
     * option is shown only when eCommerce is exactly true, so null counts as off. A 401 triggers
     * handleAuthorizationFailed, while other HTTP errors and thrown errors leave the screen
     * unchanged.
     */
    private fun getFeatureList() {
        disposableFeature =
            RetrofitApiClient.createService(ApiInterface::class.java).getFeaturesList(AppDetailsExtension.getAppId(requireContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        if (response.isSuccessful) {
                            featureData = response.body()?.data
                            updateFeatures(featureData)
                            if (featureData?.eCommerce == true) {
                                (activity as MainActivity).showQRScanOption(View.VISIBLE)
                            } else {
                                (activity as MainActivity).showQRScanOption(View.GONE)
                            }
                        } else {
                            val statusCode = response.code()
                            if (statusCode == 401) {
                                handleAuthorizationFailed()
                            }
                        }
                    }, { _ ->
                    }
                )
    }

    /**
     * When eCommerce is true, it requests the cashback amount and shows the services row, pay-bill
     * card and cashback card. If is_point_enable is also true, it shows the points card and
     * requests the points. A null featureData or any other eCommerce value hides only the services
     * row. Example: eCommerce true with is_point_enable null shows cashback and leaves the points
     * card as it was.
     */
    private fun updateFeatures(featureData: FeatureData?) {
        if (featureData != null && featureData.eCommerce == true) {
            getUserCashback()
            // Show/Hide Bill Payment
            val llServicesZero: LinearLayout? = view?.findViewById(R.id.llServicesZero)
            llServicesZero?.visibility = View.VISIBLE
            val cardViewPayBill: CardView? = view?.findViewById(R.id.cardViewPayBill)
            cardViewPayBill?.visibility = View.VISIBLE
            // Show/Hide Cashback Feature
            val cardViewCashback: CardView? = view?.findViewById(R.id.cardViewCashback)
            cardViewCashback?.visibility = View.VISIBLE
            if (featureData.is_point_enable == true) {
                val cardViewCashbackPoint: CardView? =
                    view?.findViewById(R.id.cardViewCashbackPoint)
                cardViewCashbackPoint?.visibility = View.VISIBLE
                getUserCreditPoints()
            }
        } else {
            // Show/Hide Bill Payment
            hidePayBills()
        }
    }

    /**
     * Hides only the llServicesZero row and does not change the individual cards' own visibility.
     */
    private fun hidePayBills() {
        // Show/Hide Bill Payment
        val llServicesZero: LinearLayout? = view?.findViewById(R.id.llServicesZero)
        llServicesZero?.visibility = View.GONE
    }

    /**
     * Sets per-app-id visibility for the service tiles through a single if-else chain, so exactly
     * one branch runs. The listed branches hide, in various combinations, the medicine and lab
     * cards, the llServicesOne and llServiceTwo rows, the services heading, the record tiles or
     * the prescription card. Any unlisted id makes the medicine and lab cards visible again on
     * every reload.
     */
    private fun updateDashboard() {
        if (BuildConfig.custom_app_id == "flavorD") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "svasthya") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "withLoveWeCare") {
            val llServiceOne: LinearLayout? = requireView().findViewById(R.id.llServicesOne)
            llServiceOne?.visibility = View.GONE
            val llServiceTwo: LinearLayout? = requireView().findViewById(R.id.llServiceTwo)
            llServiceTwo?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "flavorE") {
            val llServiceOne: LinearLayout? = requireView().findViewById(R.id.llServicesOne)
            llServiceOne?.visibility = View.GONE
            val llServiceTwo: LinearLayout? = requireView().findViewById(R.id.llServiceTwo)
            llServiceTwo?.visibility = View.GONE
            val textViewOurService: TextView? = requireView().findViewById(R.id.textViewOurService)
            textViewOurService?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "kidsSOS360") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
            val tvUploadRecord: TextView = requireView().findViewById(R.id.tvUploadRecord)
            // Reuses the current typeface and adds bold, so the font family stays the same.
            tvUploadRecord.setTypeface(tvUploadRecord.typeface, Typeface.BOLD)
        } else if (BuildConfig.custom_app_id == "theGPClinique") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "neuroMindHealth") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "dentalHubb") {
            val cardViewRecordVital: CardView? = requireView().findViewById(R.id.cardViewRecordVital)
            cardViewRecordVital?.visibility = View.GONE
            val cardViewRecordLabTest: CardView? = requireView().findViewById(R.id.cardViewRecordLabTest)
            cardViewRecordLabTest?.visibility = View.GONE
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "hentingEclinic") {
            val llServicesOne: LinearLayout? = requireView().findViewById(R.id.llServicesOne)
            llServicesOne?.visibility = View.GONE
            val llServicesTwo: LinearLayout? = requireView().findViewById(R.id.llServiceTwo)
            llServicesTwo?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "jivi") {
            val llServicesOne: LinearLayout? = requireView().findViewById(R.id.llServicesOne)
            llServicesOne?.visibility = View.GONE
            val llServicesTwo: LinearLayout? = requireView().findViewById(R.id.llServiceTwo)
            llServicesTwo?.visibility = View.GONE
            val textViewOurService: TextView? = requireView().findViewById(R.id.textViewOurService)
            textViewOurService?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "aarudraasHomoeopathy") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "flavorF") {
            val llServiceTwo: LinearLayout? = requireView().findViewById(R.id.llServiceTwo)
            llServiceTwo?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "sdHomeopathyClinic") {
            val cardViewViewPrescription: CardView? =
                requireView().findViewById(R.id.cardViewViewPrescription)
            cardViewViewPrescription?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "flavorG") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "mysteriousMinds") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.GONE
        } else if (BuildConfig.custom_app_id == "healthyMindsHealthyLives") {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.GONE
        } else {
            val cardViewMedicine: CardView? = requireView().findViewById(R.id.cardViewMedicine)
            cardViewMedicine?.visibility = View.VISIBLE
            val cardViewLabTest: CardView? = requireView().findViewById(R.id.cardViewLabTest)
            cardViewLabTest?.visibility = View.VISIBLE
        }
    }

    /**
     * When isNetWorkAvailableNoMsg reports a connection, this starts the children request and then
     * either hides the handout section for two app ids or requests handouts. Without a connection
     * it shows the no-internet layout, whose retry link calls this method again. Nothing is sent
     * while offline, and no loader is shown on that path.
     */
    private fun fetchPatientList() {
        if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
            callGetChildrenList(userData.resource_id ?: "")
            if (BuildConfig.custom_app_id == "jivi" || BuildConfig.custom_app_id == "flavorI") {
                val llHandoutTitle: LinearLayout? = requireView().findViewById(R.id.llHandoutTitle)
                llHandoutTitle?.visibility = View.GONE
                val handouts: RecyclerView? = requireView().findViewById(R.id.recyclerViewHandouts)
                handouts?.visibility = View.GONE
            } else {
                callHandoutList()
            }
        } else {
            showErrorLayout(getString(R.string.no_internet_connection))
        }
    }

    /**
     * Replaces the family, doctor and handout sections with a message. The retry link appears only
     * when msg equals the no-internet string, because when compares text values, so the no-data
     * message shows no retry. The click listener is set on every call and replaces the previous
     * one.
     */
    private fun showErrorLayout(msg: String) {
        // Error or Empty State Layout
        view?.findViewById<View>(R.id.layoutNoInternet)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.textViewNoData)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.textViewNoData)?.text = msg
        view?.findViewById<TextView>(R.id.textViewMyFamily)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewChildren)?.visibility = View.GONE
        view?.findViewById<View>(R.id.viewPatientList)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.textViewYourDoctor)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewDoctors)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.llHandoutTitle)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.recyclerViewHandouts)?.visibility = View.GONE
        val textViewRetry: TextView? = view?.findViewById(R.id.textViewRetry)
        when (msg) {
            getString(R.string.no_internet_connection) -> {
                textViewRetry?.visibility = View.VISIBLE
            }
            else -> {
                textViewRetry?.visibility = View.GONE
            }
        }
        textViewRetry?.setOnClickListener {
            fetchPatientList()
        }
    }

    /**
     * Undoes showErrorLayout and runs after each successful children, cashback or points response.
     * The handout heading and list reappear except for the two app ids that never show handouts,
     * which matches fetchPatientList.
     */
    private fun hideErrorLayout() {
        // Error or Empty State Layout
        view?.findViewById<View>(R.id.layoutNoInternet)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.textViewNoData)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.textViewRetry)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.textViewMyFamily)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.recyclerViewChildren)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.viewPatientList)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.textViewYourDoctor)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.recyclerViewDoctors)?.visibility = View.VISIBLE
        if (BuildConfig.custom_app_id == "jivi" || BuildConfig.custom_app_id == "flavorI") {
            val llHandoutTitle: LinearLayout? = requireView().findViewById(R.id.llHandoutTitle)
            llHandoutTitle?.visibility = View.GONE
            val handouts: RecyclerView? = requireView().findViewById(R.id.recyclerViewHandouts)
            handouts?.visibility = View.GONE
        } else {
            val llHandoutTitle: LinearLayout? = requireView().findViewById(R.id.llHandoutTitle)
            llHandoutTitle?.visibility = View.VISIBLE
            val handouts: RecyclerView? = requireView().findViewById(R.id.recyclerViewHandouts)
            handouts?.visibility = View.VISIBLE
        }
    }

    /**
     * Requests the cashback total for this app and user, then passes the body to setUpCashback. A
     * successful response also calls hideErrorLayout, so it can bring back sections that an
     * earlier error hid. The loader is dismissed only in the failure lambda, a 401 goes to
     * handleAuthorizationFailed, and other HTTP errors are not shown.
     */
    private fun getUserCashback() {
        disposableUserCashback =
            RetrofitApiClient.createService(ApiInterface::class.java).getUserCashback(AppDetailsExtension.getAppId(requireActivity()), userData.id, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        if (response.isSuccessful) {
                            hideErrorLayout()
                            setUpCashback(response.body())
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            }
                        }
                    }, { _ ->
                        dismissLoader()
                    }
                )
    }

    /**
     * Works like getUserCashback but fetches points and passes them to setUpCreditPoints. Only
     * updateFeatures starts it, and only when both eCommerce and is_point_enable are true.
     */
    private fun getUserCreditPoints() {
        disposableUserPoints =
            RetrofitApiClient.createService(ApiInterface::class.java).getUserPoints(AppDetailsExtension.getAppId(requireActivity()), userData.id, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        if (response.isSuccessful) {
                            hideErrorLayout()
                            setUpCreditPoints(response.body())
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            }
                        }
                    }, { _ ->
                        dismissLoader()
                    }
                )
    }

    /**
     * Writes the hint_rupee text, a space, and the points rounded with roundToInt into
     * tvCashbackPoint. A missing body, missing points, or a value of zero or less shows 0.
     * Example: 7.5 shows 8, 7.4 shows 7, and -3 shows 0.
     */
    private fun setUpCreditPoints(body: PointsData?) {
        if (body?.data?.points != null && body.data.points > 0) {
            val amount: Float = body.data.points ?: 0f
            view?.findViewById<TextView>(R.id.tvCashbackPoint)?.text =
                getString(R.string.hint_rupee) + " " + amount.roundToInt()
        } else {
            view?.findViewById<TextView>(R.id.tvCashbackPoint)?.text =
                getString(R.string.hint_rupee) + " " + 0
        }
    }

    /**
     * Formats the cashback amount into tvCashback the same way. Example: an amount of 12.6 shows
     * the rupee hint followed by 13, and a null amount or an amount of 0 shows 0.
     */
    private fun setUpCashback(cashback: CashbackData?) {
        if (cashback?.data?.amount != null && cashback.data.amount > 0) {
            val amount: Float = cashback.data.amount ?: 0f
            view?.findViewById<TextView>(R.id.tvCashback)?.text =
                getString(R.string.hint_rupee) + " " + amount.roundToInt()
        } else {
            view?.findViewById<TextView>(R.id.tvCashback)?.text =
                getString(R.string.hint_rupee) + " " + 0
        }
    }

    /**
     * Loads the family for parentId with the loader showing, and dismisses the loader on every
     * outcome. On success it hides the error layout, turns a null body into an empty
     * GetChildrenDetailsResponse and applies the children. Every app id but one then requests
     * clinic doctors. A 401 triggers handleAuthorizationFailed, other HTTP errors show the parsed
     * message, and a thrown error shows the generic error dialog.
     */
    private fun callGetChildrenList(parentId: String) {
        showLoader()
        disposableGetChildList =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callGetChildrenDetails(parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        dismissLoader()
                        if (response.isSuccessful) {
                            hideErrorLayout()
                            // The doctor request starts only after this call has extended
                            // patientList. getDocMedxDoctorsList, reached later through
                            // setClinicDoctorData and updateDoctorList, reads that list.
                            setChildrenAndDoctorData(response.body() ?: GetChildrenDetailsResponse())

                            // get doctor/consultant list
                            if (BuildConfig.custom_app_id != "soldarelConnect") {
                                callDoctorListAPI()
                            }
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            } else {
                                showAPIErrorDialog(ErrorUtils.parseError(response).message)
                            }
                        }
                    }, { _ ->
                        dismissLoader()
                        showErrorDialog()
                    }
                )
    }

    /**
     * Adds the children to patientList, clears chatsDialog, asks ChatNotificationHelper for the
     * children's notifications and refreshes the child strip. For one app id the doctor strip is
     * built from the children's assigned doctors. A ChildDoctor() entry is appended whether or not
     * any doctors were found, so updateDoctorList always receives at least one element.
     */
    private fun setChildrenAndDoctorData(childrenResponse: GetChildrenDetailsResponse) {
        val tempChildrenList = childrenResponse.data.children
        patientList.addAll(tempChildrenList)
        // The family's chats, which the doctor cards read for their unread badge.
        chatsDialog.clear()
        ChatNotificationHelper.fetchPatientNotification(tempChildrenList)

        // Set Children List
        mActivity?.runOnUiThread {
            updateChildrenList(tempChildrenList)
        }

        // Set Doctor List
        if (BuildConfig.custom_app_id == "soldarelConnect") {
            val tempDoctorList = getAllDoctorsList(childrenList = tempChildrenList)
            if (tempDoctorList.isEmpty()) {
                tempDoctorList.add(ChildDoctor())
                updateDoctorList(tempDoctorList)
            } else {
                tempDoctorList.add(ChildDoctor())
                updateDoctorList(tempDoctorList)
            }
        }
    }

    /**
     * Replaces childrenList with the response and appends Children("Empty") as the last entry.
     * onListItemClickListener treats that last position as add-patient. Example: two children
     * produce a list, and an adapter, of three items.
     */
    private fun updateChildrenList(tempChildrenList: List<Children>) {
        childrenList.clear()
        childrenList.addAll(tempChildrenList)
        childrenList.add(Children("Empty"))
        dashboardChildListAdapter?.notifyDataSetChanged()
    }

    /**
     * Merges the assigned doctors of all children, keeping one per doctor_id. mutableMapOf keeps
     * insertion order, and reassigning an existing key keeps its first position but stores the
     * newer object. Example: child one has D1 and D2 and child two has D2' and D3, giving D1, D2',
     * D3. Doctors with a null id all share one key, so only the last of them survives.
     */
    private fun getAllDoctorsList(childrenList: List<Children>): MutableList<ChildDoctor> {
        val newDoctorList = ArrayList<ChildDoctor>()
        val mapAllDoctor = mutableMapOf<String, ChildDoctor>()
        for (children in childrenList) {
            for (doctor in children.assigned_child_doctors) {
                mapAllDoctor[doctor.doctor_id ?: ""] = doctor
            }
        }
        if (mapAllDoctor.isNotEmpty()) {
            newDoctorList.addAll(mapAllDoctor.values)
        }
        return newDoctorList
    }

    /**
     * Returns the doctors assigned to any child in patientList whose doctor_id also appears in
     * doctorList, keeping patientList's copy. doctorList must already be filled, and
     * updateDoctorList fills it before calling this. Example: family doctors D1, D2 and D3 with
     * clinic doctors D2 and D4 return only D2.
     */
    private fun getDocMedxDoctorsList(): List<ChildDoctor> {
        val newDoctorList = ArrayList<ChildDoctor>()
        val subList = ArrayList<ChildDoctor>()
        val mapDoctorList = mutableMapOf<String, ChildDoctor>()
        val mapAllDoctor = mutableMapOf<String, ChildDoctor>()
        for (children in patientList) {
            for (doctor in children.assigned_child_doctors) {
                mapAllDoctor[doctor.doctor_id ?: ""] = doctor
            }
        }
        if (mapAllDoctor.isNotEmpty()) {
            subList.addAll(mapAllDoctor.values)
        }
        for (item in subList) {
            for (doctor in doctorList) {
                if (item.doctor_id == doctor.doctor_id) {
                    mapDoctorList[item.doctor_id ?: ""] = item
                }
            }
        }
        if (mapDoctorList.isNotEmpty()) {
            newDoctorList.addAll(mapDoctorList.values)
        }
        return newDoctorList
    }

    /**
     * Requests clinic doctors for a comma-separated list of clinic ids. Every build sends its
     * app_id string. Six listed app ids also send app_id with a "1" suffix and set homeBooking to
     * true. Example: an app_id of abc sends "abc,abc1" with homeBooking true in those builds, and
     * "abc" with false in the rest.
     */
    private fun callDoctorListAPI() {
        val selectedClinics: MutableList<String> = ArrayList()
        selectedClinics.add(getString(R.string.app_id))
        var homeBooking = false
        // Some apps also query the app id with a "1" suffix
        if (BuildConfig.custom_app_id == "flavorJ") {
            homeBooking = true
            selectedClinics.add(getString(R.string.app_id) + "1")
        } else if (BuildConfig.custom_app_id == "flavorK") {
            homeBooking = true
            selectedClinics.add(getString(R.string.app_id) + "1")
        } else if (BuildConfig.custom_app_id == "flavorL") {
            homeBooking = true
            selectedClinics.add(getString(R.string.app_id) + "1")
        } else if (BuildConfig.custom_app_id == "flavorM") {
            homeBooking = true
            selectedClinics.add(getString(R.string.app_id) + "1")
        } else if (BuildConfig.custom_app_id == "heddacliniconline") {
            homeBooking = true
            selectedClinics.add(getString(R.string.app_id) + "1")
        } else if (BuildConfig.custom_app_id == "flavorN") {
            homeBooking = true
            selectedClinics.add(getString(R.string.app_id) + "1")
        } else {
            homeBooking = false
        }
        // TextUtils.join puts commas only between entries, so one id gives no comma and two ids
        // give exactly one.
        val clinicIds = (TextUtils.join(",", selectedClinics))
        disposableGetDoctorList =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .getClinicDoctorList(clinicIds, homeBooking)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        if (response.isSuccessful) {
                            setClinicDoctorData(response.body())
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            } else {
                                showAPIErrorDialog(ErrorUtils.parseError(response).message)
                            }
                        }
                    }, { _ ->
                        showErrorDialog()
                    }
                )
    }

    /**
     * Saves the personalized clinic app id, sets the user's pin code from the first clinic doctor
     * when none is stored, turns the clinic doctors into ChildDoctor cards and passes them to
     * updateDoctorList. The activity?.let skips the clinic id save when the fragment has no
     * activity.
     */
    private fun setClinicDoctorData(clinicDoctorResponse: ClinicDoctorResponse?) {
        activity?.let {
            val clinicId =
                clinicDoctorResponse?.personalized_clinic_app?.id ?: ""
            SharedPreferenceManager.setPersonalClinicId(it, clinicId)
        }
        // Store the first clinic's postal code if none is saved yet
        if (clinicDoctorResponse?.clinic_doctors != null && clinicDoctorResponse.clinic_doctors.isNotEmpty()) {
            if (clinicDoctorResponse.clinic_doctors[0].address_attributes?.postal_code?.isNotEmpty() == true) {
                if (TextUtils.isEmpty(SharedPreferenceManager.getUserPinCode())) {
                    SharedPreferenceManager.saveUserPinCode(
                        clinicDoctorResponse.clinic_doctors[0].address_attributes?.postal_code
                    )
                }
            }
        }
        val tempDoctorList: MutableList<ChildDoctor>
        // One app id reorders the converted list with sortDoctorListAsPerGivenList. All other ids
        // keep the order of the response.
        if (BuildConfig.custom_app_id == "guruNanakHospital") {
            tempDoctorList = AppAndroidUtils.sortDoctorListAsPerGivenList(
                getAllClinicDoctorsList(
                    clinicDoctorResponse?.clinic_doctors
                )
            )
        } else {
            tempDoctorList =
                getAllClinicDoctorsList(clinicDoctorResponse?.clinic_doctors)
        }
        // An empty result still passes one ChildDoctor() entry, because updateDoctorList reads
        // index 0 without checking the size.
        if (tempDoctorList.isEmpty()) {
            tempDoctorList.add(ChildDoctor())
            updateDoctorList(tempDoctorList)
        } else {
            updateDoctorList(tempDoctorList)
        }
    }

    /**
     * Copies fields from each ClinicDoctor into a new ChildDoctor: resource_id becomes doctor_id,
     * and specialization and education_ary come from the nested resource, so they are null when it
     * is absent. A null or empty input returns an empty mutable list, which callers may add to.
     */
    private fun getAllClinicDoctorsList(clinicDoctors: List<ClinicDoctor>?): MutableList<ChildDoctor> {
        val newDoctorList = ArrayList<ChildDoctor>()
        if (clinicDoctors != null && clinicDoctors.isNotEmpty()) {
            for (clinicDoctor in clinicDoctors) {
                val childDoctor = ChildDoctor()
                childDoctor.doctor_id = clinicDoctor.resource_id
                childDoctor.doctor_gender = clinicDoctor.gender
                childDoctor.doctor_name = clinicDoctor.name
                childDoctor.doctor_profile_img = clinicDoctor.profile_image
                childDoctor.specialization = clinicDoctor.resource?.specialization
                childDoctor.education_ary = clinicDoctor.resource?.education_ary
                childDoctor.address_attributes = clinicDoctor.address_attributes
                newDoctorList.add(childDoctor)
            }
        }
        return newDoctorList
    }

    /**
     * Clears the three doctor lists, takes doctorId from the first element, and for three app ids
     * removes that first element from the cards. Example: cards A, B and C become B and C for
     * those ids, and trending handouts are fetched for A. Elsewhere all three cards show and A's
     * id is still used. It then picks a layout and attaches a new DashboardDoctorListAdapter.
     */
    private fun updateDoctorList(tempDoctorList: MutableList<ChildDoctor>) {
        docmedxDoctorList.clear()
        nirmalKidsDoctorList.clear()
        doctorList.clear()
        val doctorId: String
        if (BuildConfig.custom_app_id == "withLoveWeCare") {
            doctorList.addAll(tempDoctorList)
            doctorId = doctorList[0].doctor_id.toString()
            doctorList.removeAt(0)
        } else if (BuildConfig.custom_app_id == "odishaDiagnostics") {
            doctorList.addAll(tempDoctorList)
            doctorId = doctorList[0].doctor_id.toString()
            doctorList.removeAt(0)
        } else if (BuildConfig.custom_app_id == "thendralWomensSpecialityClinic") {
            doctorList.addAll(tempDoctorList)
            doctorId = doctorList[0].doctor_id.toString()
            doctorList.removeAt(0)
        } else {
            doctorList.addAll(tempDoctorList)
            doctorId = doctorList[0].doctor_id.toString()
        }

        // With one of the three removing app ids and only the ChildDoctor() entry passed in, the
        // list ends up empty and the trending section is hidden.
        if (doctorList.isEmpty()) {
            val llTrendingHandout: LinearLayout? = requireView().findViewById(R.id.llTrendingHandout)
            llTrendingHandout?.visibility = View.GONE
            val trendingHandouts: RecyclerView? =
                requireView().findViewById(R.id.recyclerViewTrendingHandouts)
            trendingHandouts?.visibility = View.GONE
        } else {
            // A non-empty doctorId starts fetchTrendingHandout. The trending section keeps its
            // current state until that response arrives.
            if (doctorId.isNotEmpty()) {
                fetchTrendingHandout(doctorId)
            }
        }

        // Three app ids stack the doctor cards vertically and one hides the strip. The rest get a
        // horizontal pager with snapping and a single indicator, set up like the appointment
        // pager.
        if (BuildConfig.custom_app_id == "sunshineChildrenHospital") {
            val doctors: RecyclerView? = requireView().findViewById(R.id.recyclerViewDoctors)
            doctors?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        } else if (BuildConfig.custom_app_id == "hentingEclinic") {
            val doctors: RecyclerView? = requireView().findViewById(R.id.recyclerViewDoctors)
            doctors?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        } else if (BuildConfig.custom_app_id == "flavorO") {
            val doctors: RecyclerView? = requireView().findViewById(R.id.recyclerViewDoctors)
            doctors?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        } else if (BuildConfig.custom_app_id == "eyetodayvision") {
            val doctors: RecyclerView? = requireView().findViewById(R.id.recyclerViewDoctors)
            doctors?.visibility = View.GONE
        } else {
            // Set Layout manager
            val linearLayoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewDoctors)
                ?.layoutManager = linearLayoutManager

            // Set Snap Helper
            requireView().findViewById<RecyclerView>(R.id.recyclerViewDoctors)
                ?.onFlingListener = null
            // Clearing onFlingListener first avoids the IllegalStateException that
            // attachToRecyclerView throws while an earlier PagerSnapHelper's fling listener is
            // still set.
            val snapItems = PagerSnapHelper()
            snapItems.attachToRecyclerView(requireView().findViewById(R.id.recyclerViewDoctors))

            // Set Item Decoration, once
            requireView().findViewById<RecyclerView>(R.id.recyclerViewDoctors)
                ?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
                    LinePagerIndicatorDecoration()
                )
        }

        // Two app ids show only the family doctors that the clinic also lists, after one
        // ChildDoctor() entry. Both of their lists were cleared at the start of this method, so
        // the isEmpty check always passes here. reverse then reverses the order and moves that
        // entry to the end. Example: matches X and Y give the ChildDoctor() entry, X, Y, which
        // becomes Y, X, then that entry.
        if (BuildConfig.custom_app_id == "docmedx") {
            val tempDoctorList = getDocMedxDoctorsList()
            if (docmedxDoctorList.isEmpty()) {
                docmedxDoctorList.add(ChildDoctor())
            }
            docmedxDoctorList.addAll(tempDoctorList)
            docmedxDoctorList.reverse()

            val dashboardDoctorListAdapter =
                DashboardDoctorListAdapter(docmedxDoctorList, chatsDialog, this@HomeFragment)
            val recyclerViewDoctors: RecyclerView? = view?.findViewById(R.id.recyclerViewDoctors)
            recyclerViewDoctors?.adapter = dashboardDoctorListAdapter
        } else if (BuildConfig.custom_app_id == "nirmalKids") {
            val tempDoctorList = getDocMedxDoctorsList()
            if (nirmalKidsDoctorList.isEmpty()) {
                nirmalKidsDoctorList.add(ChildDoctor())
            }
            nirmalKidsDoctorList.addAll(tempDoctorList)
            nirmalKidsDoctorList.reverse()

            val dashboardDoctorListAdapter =
                DashboardDoctorListAdapter(
                    nirmalKidsDoctorList, chatsDialog, this@HomeFragment
                )
            val recyclerViewDoctors: RecyclerView? = view?.findViewById(R.id.recyclerViewDoctors)
            recyclerViewDoctors?.adapter = dashboardDoctorListAdapter
        } else {
            val dashboardDoctorListAdapter =
                DashboardDoctorListAdapter(doctorList, chatsDialog, this@HomeFragment)
            val recyclerViewDoctors: RecyclerView? = view?.findViewById(R.id.recyclerViewDoctors)
            recyclerViewDoctors?.adapter = dashboardDoctorListAdapter
        }
    }

    /**
     * Loads trending handouts for one doctor id and dismisses the loader on every outcome. A 401
     * triggers handleAuthorizationFailed. Other HTTP errors and thrown errors show a toast and
     * leave the trending section as it was.
     */
    private fun fetchTrendingHandout(doctorId: String) {
        disposableTrendingHandoutList =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .getDoctorTrendingHandouts(doctorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        dismissLoader()
                        if (response.isSuccessful) {
                            setUpTrendingHandoutData(response.body()?.result)
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            } else {
                                showToast(ErrorUtils.parseError(response).message)
                            }
                        }
                    }, { _ ->
                        dismissLoader()
                        showToast(getString(R.string.error_server_error_message))
                    }
                )
    }

    /**
     * Example: seven trending items show the first three and two items show both. An empty or null
     * result hides the heading and the list.
     */
    private fun setUpTrendingHandoutData(body: List<HandoutData>?) {
        // The response replaces trendingHandoutList, and the home list takes its first three from it.
        trendingHandoutList.clear()
        homeTrendingHandoutList.clear()
        trendingHandoutList.addAll(body ?: ArrayList())

        if (trendingHandoutList.isNotEmpty()) {
            if (trendingHandoutList.size > 3) {
                homeTrendingHandoutList.addAll(trendingHandoutList.subList(0, 3))
            } else {
                homeTrendingHandoutList.addAll(trendingHandoutList)
            }
            val llTrendingHandout: LinearLayout? = requireView().findViewById(R.id.llTrendingHandout)
            llTrendingHandout?.visibility = View.VISIBLE
            val trendingHandouts: RecyclerView? =
                requireView().findViewById(R.id.recyclerViewTrendingHandouts)
            trendingHandouts?.visibility = View.VISIBLE
            dashboardTrendingHandoutListAdapter?.notifyDataSetChanged()
        } else {
            val llTrendingHandout: LinearLayout? = requireView().findViewById(R.id.llTrendingHandout)
            llTrendingHandout?.visibility = View.GONE
            val trendingHandouts: RecyclerView? =
                requireView().findViewById(R.id.recyclerViewTrendingHandouts)
            trendingHandouts?.visibility = View.GONE
        }
    }

    /**
     * Started for a result so that onActivityResult can reload the dashboard when the add screen
     * returns RESULT_OK.
     */
    private fun openAddPatientActivity() {
        val intent = Intent(mActivity, AddPatientActivity::class.java)
        startActivityForResult(intent, reqCodeAddPatient)
    }

    /**
     * Opens a child's details: one app id uses PatientDetailsActivity and all others use
     * MedicalHistoryActivity. Both use reqCodeUpdateScreen, so a RESULT_OK return reloads the home
     * screen. overridePendingTransition is called right after the start call so that it applies to
     * that transition.
     */
    private fun openMedicalHistoryActivity(children: Children) {
        if (BuildConfig.custom_app_id == "jivi") {
            startActivityForResult(
                PatientDetailsActivity.getIntent(
                    activity, 1, 0, children
                ), reqCodeUpdateScreen
            )
            activity?.overridePendingTransition(R.anim.slide_up_info, R.anim.slide_up)
        } else {
            startActivityForResult(
                MedicalHistoryActivity.getIntent(
                    activity, 2, children
                ), reqCodeUpdateScreen
            )
            mActivity?.overridePendingTransition(
                R.anim.slide_up_info, R.anim.slide_up
            )
        }
    }

    /**
     * The last position is the extra entry appended by updateChildrenList and opens add-patient.
     * Every other position opens that child's history. Example: with two children plus the extra
     * entry, position 2 adds a patient and positions 0 and 1 open history.
     */
    override fun onListItemClickListener(position: Int) {
        if (childrenList.size - 1 == position) {
            openAddPatientActivity()
        } else {
            openMedicalHistoryActivity(childrenList[position])
        }
    }

    /**
     * Routes a doctor card tap using only the children whose aadhaar_no is not "Empty". For two
     * app ids, a card without a doctor_id opens the search screen in an add mode and stops there.
     * Otherwise a card without a doctor_name opens an add-doctor screen: AddDoctorActivity for
     * exactly one child, and SelectChildAddDoctorActivity for zero or several.
     */
    override fun onItemClickListener(childDoctor: ChildDoctor) {
        val tempChildrenList = ArrayList<Children>()
        for (child in childrenList) {
            if (child.aadhaar_no != "Empty") {
                tempChildrenList.add(child)
            }
        }
        if (BuildConfig.custom_app_id == "docmedx") {
            if (childDoctor.doctor_id.isNullOrEmpty()) {
                mActivity?.openSearchDoctorActivity(
                    "ADD_DOCMEDX_DOCTOR"
                )
                return
            }
        }
        if (BuildConfig.custom_app_id == "nirmalKids") {
            if (childDoctor.doctor_id.isNullOrEmpty()) {
                mActivity?.openSearchDoctorActivity(
                    "ADD_NIRMAL_KIDS_DOCTOR"
                )
                return
            }
        }
        if (childDoctor.doctor_name.isNullOrEmpty()) {
            if (tempChildrenList.size == 1) {
                startActivity(
                    AddDoctorActivity.getIntent(
                        mActivity, tempChildrenList[0].id ?: ""
                    )
                )
            } else {
                startActivity(
                    SelectChildAddDoctorActivity.getIntent(
                        mActivity, tempChildrenList
                    )
                )
            }
        } else {
            // A named doctor with no children shows an error toast. With one child it goes to the
            // activity's clinic lookup, and with several it opens DoctorWithChildListActivity so
            // the user can pick a child.
            if (tempChildrenList.isEmpty()) {
                showToast(getString(R.string.error_no_child))
            } else {
                if (tempChildrenList.size == 1) {
                    mActivity?.getDoctorClinicList(childDoctor, tempChildrenList[0])
                } else {
                    startActivity(
                        DoctorWithChildListActivity.getIntent(
                            mActivity, childDoctor, tempChildrenList
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads the pre-login handouts and dismisses the loader on every outcome. A present but empty
     * result shows the no-data error layout, which also hides the family and doctor sections. A
     * null result falls through to setUpDataHandoutData, which hides only the handout section.
     */
    private fun callHandoutList() {
        disposableHandoutList =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callPreLoginHandouts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        dismissLoader()
                        if (response.isSuccessful) {
                            if (response.body()?.result != null && response.body()?.result!!.isEmpty()) {
                                showErrorLayout(getString(R.string.no_data_available))
                            } else {
                                // Ten listed app ids hide textViewStayInformed and
                                // textViewShowAll, and all but one of them also hide the list.
                                // These branches never call setUpDataHandoutData, so handoutList
                                // keeps its previous contents.
                                if (BuildConfig.custom_app_id == "sunshineChildrenHospital") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "dentalHubb") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "hentingEclinic") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "sdHomeopathyClinic") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "renewHealthcare") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "flavorN") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "littleAngelsChildClinic") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "healthyMindsHealthyLives") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "flavorH") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else if (BuildConfig.custom_app_id == "spiritualhomeopathy") {
                                    val textViewStayInformed: TextView? =
                                        requireView().findViewById(R.id.textViewStayInformed)
                                    textViewStayInformed?.visibility = View.GONE
                                    val textViewShowAll: TextView? =
                                        requireView().findViewById(R.id.textViewShowAll)
                                    textViewShowAll?.visibility = View.GONE
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.GONE
                                } else {
                                    val recyclerViewHandouts: RecyclerView? =
                                        view?.findViewById(R.id.recyclerViewHandouts)
                                    recyclerViewHandouts?.visibility = View.VISIBLE
                                    setUpDataHandoutData(response.body()?.result)
                                }
                            }
                        } else {
                            // A 401 goes to handleAuthorizationFailed. Any other HTTP error shows
                            // only a toast, and the sections stay as they were.
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            } else {
                                showToast(ErrorUtils.parseError(response).message)
                            }
                        }
                    }, { _ ->
                        dismissLoader()
                        showErrorDialog()
                    }
                )
    }

    /**
     * Example: five handouts show the first three and three handouts show all of them. An empty or
     * null body hides both the heading and the list.
     */
    private fun setUpDataHandoutData(body: List<HandoutData>?) {
        // The response replaces handoutList, and the home list takes its first three from it.
        handoutList.clear()
        homeHandoutList.clear()
        handoutList.addAll(body ?: ArrayList())
        if (handoutList.isNotEmpty()) {
            if (handoutList.size > 3) {
                homeHandoutList.addAll(handoutList.subList(0, 3))
            } else {
                homeHandoutList.addAll(handoutList)
            }
            val llHandoutTitle: LinearLayout? = requireView().findViewById(R.id.llHandoutTitle)
            llHandoutTitle?.visibility = View.VISIBLE
            val handouts: RecyclerView? = requireView().findViewById(R.id.recyclerViewHandouts)
            handouts?.visibility = View.VISIBLE
            dashboardHandoutListAdapter?.notifyDataSetChanged()
        } else {
            val llHandoutTitle: LinearLayout? = requireView().findViewById(R.id.llHandoutTitle)
            llHandoutTitle?.visibility = View.GONE
            val handouts: RecyclerView? = requireView().findViewById(R.id.recyclerViewHandouts)
            handouts?.visibility = View.GONE
        }
    }

    /**
     * Opens the handout in CustomViewActivity. It uses file when that is non-empty and otherwise
     * falls back to shareable_link. The name and handout_type are passed as text.
     */
    override fun onHandoutClick(item: HandoutData) {
        val shareAbleLink = if (TextUtils.isEmpty(item.file)) {
            item.shareable_link.toString()
        } else {
            item.file.toString()
        }
        startActivity(
            CustomViewActivity.getIntent(
                activity, shareAbleLink,
                item.name.toString(), item.handout_type.toString()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Feature flags are fetched on every resume, not only on first load. One app id never
        // requests them, so its pay-bill and cashback tiles keep their layout visibility.
        if (BuildConfig.custom_app_id != "soldarelConnect") {
            getFeatureList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loader is dismissed here because disposed requests never reach the lambdas that
        // would dismiss it.
        dismissLoader()
        // Pending requests are disposed when the fragment's view goes, so their responses never
        // reach views that are gone. Data is reloaded on the next view creation or resume.
        disposableGetChildList?.dispose()
        disposableGetDoctorList?.dispose()
        disposableHandoutList?.dispose()
        disposableTrendingHandoutList?.dispose()
        disposableUserCashback?.dispose()
        disposableUserPoints?.dispose()
        disposableFeature?.dispose()
        disposableGetNotificationList?.dispose()
        disposableCancelAppointment?.dispose()
    }

    // ==============================================================================================
    // ============ Appointment Details CallBack ====================================================
    // ==============================================================================================
    override fun onEditAppointmentButtonClick(item: ActivitiesDashboard) {
        // Builds a ChildDoctor from the doctor inside item.content so that
        // AppointmentTimeSlotActivity can open the appointment for editing. The date is
        // reformatted from the UTC start_time by getDateMMMddYYYYformatFromUTC. A missing child
        // id, clinic id, schedule or clinic name becomes an empty string.
        val tempChildDoctor = ChildDoctor()
        tempChildDoctor.doctor_id = item.content?.doctor?.id ?: ""
        tempChildDoctor.doctor_name = item.content?.doctor?.name
        tempChildDoctor.doctor_profile_img = item.content?.doctor?.profile_image
        tempChildDoctor.specialization = item.content?.doctor?.specialization
        tempChildDoctor.education_ary = item.content?.doctor?.qualifications
        tempChildDoctor.doctor_gender = item.content?.doctor?.gender

        val child_id = item.child_id ?: ""
        val appointmentDate =
            AppAndroidUtils.getDateMMMddYYYYformatFromUTC(item.content?.appointment?.start_time)
        val clinicId = item.content?.appointment?.clinic_id ?: ""
        val schedule = item.content?.appointment?.schedule ?: ""
        val clinicName = item.content?.clinic?.name ?: ""
        val clinic = GetClinicListResponse()

        // A missing content appointment is replaced by a new AppointmentTimeslot. The last
        // argument reads its id from item.appointment, while the time slot, clinic and date come
        // from item.content.
        val tempAppointmentTimeslot = item.content?.appointment ?: AppointmentTimeslot()
        startActivity(
            AppointmentTimeSlotActivity.getIntent(
                requireActivity(),
                tempChildDoctor,
                child_id,
                "",
                appointmentDate,
                clinicId,
                "OFFLINE",
                "",
                schedule,
                clinicName,
                true,
                clinic,
                0,
                "",
                tempAppointmentTimeslot,
                item.appointment?.id.toString()
            )
        )
    }

    /**
     * Asks for confirmation first. Only the positive button sends the cancel request, which uses
     * the item's resource_id.
     */
    override fun onCancelAppointmentButtonClick(item: ActivitiesDashboard) {
        AppAndroidUtils.openAlertDialog(requireActivity(),
            "Cancel an appointment?",
            "Are you sure want to cancel an appointment?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    callCancelAppointmentApi(item.resource_id ?: "")
                }
            })
    }

    /**
     * Without a connection it shows the no-internet dialog and sends nothing. On success it toasts
     * the server message and reloads the dashboard activities, which rebuilds the upcoming list
     * from the server. A 401 triggers handleAuthorizationFailed, and other failures show dialogs.
     */
    private fun callCancelAppointmentApi(appointmentId: String) {
        if (!NetworkUtilities.isInternet(requireContext())) {
            showNoInternetDialog()
            return
        }
        showLoader()
        disposableCancelAppointment =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callCancelAppointment(appointmentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        dismissLoader()
                        if (response.isSuccessful) {
                            showToast(response.body()?.message)
                            callNotificationListApi(SharedPreferenceManager.getUserId(mActivity))
                        } else {
                            if (response.code() == 401) {
                                handleAuthorizationFailed()
                            } else {
                                showAPIErrorDialog(ErrorUtils.parseError(response).message)
                            }
                        }
                    }, { _ ->
                        dismissLoader()
                        showErrorDialog()
                    }
                )
    }

    // ==============================================================================================
    // ============ Consultation Call CallBacks =====================================================
    // ==============================================================================================
    private fun callAPIStartConsultationCall(
        item: ActivitiesDashboard,
        appointmentId: Long?,
        videoCall: Int
    ) {
        // A null or non-positive appointment id stops here with a toast. The confirmation dialog
        // opens only when both camera and microphone permissions are granted. Otherwise
        // EasyPermissions asks for both with request code 112, and this method returns without
        // opening the dialog.
        if (appointmentId == null || appointmentId <= 0) {
            AppAndroidUtils.showLongToastMessage(getString(R.string.error_something_went_wrong))
            return
        }
        if (EasyPermissions.hasPermissions(
                requireContext(), Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            startCall(item, videoCall)
        } else {
            EasyPermissions.requestPermissions(
                this@HomeFragment,
                getString(R.string.msg_runtime_permission),
                112,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * Confirms with the user, then passes the activity item and call type unchanged to
     * MainActivity.startConsultationCall.
     */
    private fun startCall(item: ActivitiesDashboard, videoCall: Int) {
        AppAndroidUtils.openAlertDialog(
            requireActivity(),
            "Consultation Call",
            "Are you sure want to start call?",
            object : AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    mActivity?.startConsultationCall(item, videoCall)
                }
            }
        )
    }

    /**
     * Maps purpose_of_visit to the call type passed on: Tele-consultation gives 1, and
     * Video-consultation and Home Care give 2. Any other purpose, or a null one, does nothing.
     * Example: a Home Care appointment with id 42 goes through the permission check with type 2.
     */
    override fun onConsultNowButtonClick(item: ActivitiesDashboard) {
        val appointmentType = item.appointment?.purpose_of_visit
        when (appointmentType) {
            "Tele-consultation" -> {
                callAPIStartConsultationCall(item, item.appointment?.id, 1)
            }
            "Video-consultation" -> {
                callAPIStartConsultationCall(item, item.appointment?.id, 2)
            }
            "Home Care" -> {
                callAPIStartConsultationCall(item, item.appointment?.id, 2)
            }
        }
    }

    /**
     * Opens the appointment's payment link with reqCodeAddPatient, so a RESULT_OK return reloads
     * the dashboard the same way an added patient does.
     */
    override fun onPayNowButtonClick(item: ActivitiesDashboard) {
        AppAndroidUtils.hideKeyboard(requireActivity())
        startActivityForResult(
            PayNowActivity.getIntent(
                requireActivity(), item.appointment?.teleconsultation_payment_link ?: "", "Consultation Payment"
            ), reqCodeAddPatient
        )

    }

    override fun onChatNowButtonClick(item: ActivitiesDashboard, position: Int) {
        if (item.title == "Chat Notification") {
            // Chat notifications are not handled on the home screen
        }
    }

    /**
     * Does nothing when the item has no prescription file. The invoice handler below works the
     * same way with invoice_file.
     */
    override fun onViewPrescriptionClick(item: ActivitiesDashboard) {
        if (item.content?.file != null) {
            openInvoicePrescriptionActivity(
                item.content.file!!,
                getString(R.string.prescriptions)
            )
        }
    }

    override fun onViewInvoiceClick(item: ActivitiesDashboard) {
        if (item.content?.invoice_file != null) {
            openInvoicePrescriptionActivity(
                item.content.invoice_file!!,
                getString(R.string.hint_invoice)
            )
        }
    }

    /**
     * Starts InvoicePrescriptionActivity with the file and title, then applies startFwdAnimation.
     * The animation is applied after startActivity so that it affects this transition.
     */
    fun openInvoicePrescriptionActivity(file: String, title: String) {
        startActivity(
            InvoicePrescriptionActivity.getIntent(
                requireActivity(), file, title
            )
        )
        AppAndroidUtils.startFwdAnimation(requireActivity())
    }

    override fun onAddDoctorButtonClick(item: ActivitiesDashboard) {
    }

    override fun onBookAnAppointmentButtonClick(item: ActivitiesDashboard) {
    }

    override fun onClickOfFavouriteButton(
        isChecked: Boolean,
        item: Pair<Int, ActivitiesDashboard>
    ) {
    }

    override fun onClickOfLikeButton(
        isChecked: Boolean,
        item: Pair<Int, ActivitiesDashboard>
    ) {
    }

    override fun onDeleteHandoutCard(item: Pair<Int, ActivitiesDashboard>) {
    }

    override fun onHandoutItemClick(item: ActivitiesDashboard) {
    }
}
