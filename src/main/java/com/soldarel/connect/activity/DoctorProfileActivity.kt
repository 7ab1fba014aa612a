/*
 * Shows one doctor's profile for a child and lets the user open the doctor's trending handouts,
 * the doctor's LinkedIn page, or un-assign the doctor. The doctor and child come in as Parcelable
 * intent extras, built by getIntent in the companion. On create, the activity fills the header
 * from those extras, then starts a chain of network calls. The trending-handouts request runs
 * first, its result callback starts the profile-details request, and that callback fills the
 * about, LinkedIn and credential views. Both requests share one Disposable field and one loader,
 * so the order of calls matters for disposal and for dismissing the loader.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.DoctorTrendingAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.CommonResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.doctor.DoctorDetails
import com.soldarel.connect.model.handouts.HandoutData
import com.soldarel.connect.model.handouts.HandoutsResponse
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * The activity is also the click listener handed to DoctorTrendingAdapter, so a tapped handout
 * comes back through onListItemClick.
 */
class DoctorProfileActivity : BaseActivity(), OnListItemClickListener<HandoutData> {

    /**
     * Holds only the un-assign request, kept apart from the handout and profile chain so onDestroy
     * can dispose each of them.
     */
    private var disposableAPI: Disposable? = null

    /**
     * Holds the handout request first and then the profile request, which replaces it once the
     * handout response has been handled.
     */
    private var disposableTrendingHandout: Disposable? = null

    /**
     * Starts as an empty ChildDoctor and is replaced from the ARG_DOCTOR extra in
     * setUpDataWithView; its doctor_id is the key for every request here.
     */
    private var doctor: ChildDoctor = ChildDoctor()

    /**
     * Replaced from the ARG_CHILD extra; its id and assigned_child_doctors decide whether
     * un-assign is offered.
     */
    private var children: Children = Children()

    /**
     * Set only by the loop in setUpDataWithView and read only to choose the un-assign button's
     * visibility; it is never reset to false.
     */
    private var isAssignDoctor: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The layout must be set before setUpDataWithView, because every findViewById call there
        // looks up views in this layout.
        setContentView(R.layout.activity_doctor_profile)

        val title = getString(R.string.hint_doctor_profile)
        setUpActivityToolBar(title)

        setUpDataWithView()
    }

    /**
     * Runs once from onCreate. It reads the extras, fills the header and the un-assign button,
     * then starts the network chain only when the network is available.
     */
    private fun setUpDataWithView() {

        // When an extra is missing, an empty default object is used instead, so the code below
        // works on default fields rather than failing on null.
        doctor = intent?.getParcelableExtra<ChildDoctor>(ARG_DOCTOR) ?: ChildDoctor()

        children = intent?.getParcelableExtra<Children>(ARG_CHILD) ?: Children()


        // Marks the doctor as assigned if any entry has the same doctor_id. For example, a
        // doctor_id of 7 against entries with ids 3 and 7 sets the flag on the second entry, and
        // later entries cannot clear it.
        for (data in children.assigned_child_doctors) {

            if (doctor.doctor_id == data.doctor_id) {
                isAssignDoctor = true
            }

        }

        val drProfileImgURL = doctor.doctor_profile_img

        // The last argument picks the image by gender with a case-insensitive match, so "Male" and
        // "MALE" both count as male and any other value does not.
        loadDoctorImageGenderWise(
            drProfileImgURL,
            findViewById<CircleImageView>(R.id.imageViewProfilePic)!!,
            doctor.doctor_gender.equals("male", true)
        )

        // The name text comes from AppAndroidUtils, which is given both doctor_name and
        // specialization.
        findViewById<TextView>(R.id.textViewDoctorName)?.text = AppAndroidUtils.getDoctorNameWithDr(
            doctor.doctor_name,
            doctor.specialization
        )

        // For one build flavor the specialization line is hidden from the start; later code can
        // still set its text, but nothing here makes it visible again.
        if (BuildConfig.FLAVOR == "diyaaHospitalChikodi") {
            findViewById<TextView>(R.id.textViewSpecialization).visibility = View.GONE
        }

        // The listener is attached in every flavor, but the button can be tapped only where the
        // visibility logic below leaves it visible.
        findViewById<AppCompatButton>(R.id.buttonUnAssignDoctor)?.setOnClickListener {
            // Hiding the keyboard first keeps it from covering the loader and the toast that the
            // request shows.
            AppAndroidUtils.hideKeyboard(this)
            callUnAssignDoctorAPI()
        }

        // The un-assign button is shown only in the "soldarelConnect" flavor, only when this doctor
        // is among the child's assigned doctors, and only when the child has a non-empty id.
        if (BuildConfig.FLAVOR == "soldarelConnect") {
            if (isAssignDoctor) {

                // un-assign is offered only when the child has an id
                if (children.id.isNullOrEmpty()) {
                    findViewById<AppCompatButton>(R.id.buttonUnAssignDoctor)?.visibility = View.GONE
                } else {
                    findViewById<AppCompatButton>(R.id.buttonUnAssignDoctor)?.visibility = View.VISIBLE
                }
            } else {

                findViewById<AppCompatButton>(R.id.buttonUnAssignDoctor)?.visibility = View.GONE

            }
        } else {
            findViewById<AppCompatButton>(R.id.buttonUnAssignDoctor)?.visibility = View.GONE
        }
        /*start trending handout api call*/
        if (AppAndroidUtils.isNetWorkAvailable()) {
            fetchDoctorTrendingHandouts()
        }
    }

    /**
     * Called only from setUpTrendingHandoutWithList. The loader it shows stays until this request
     * ends, and it is also the loader still pending from the handout request.
     */
    private fun fetchDoctorInfo() {

        showLoader()

        val apiService = RetrofitApiClient.createService(ApiInterface::class.java)

        // This reuses disposableTrendingHandout. It runs only from setUpTrendingHandoutWithList,
        // after the handout request has delivered its response, so onDestroy disposes this
        // request through the same field.
        disposableTrendingHandout = apiService.getDoctorInfo(doctor.doctor_id ?: "")
            .observeOn(AndroidSchedulers.mainThread()) //UI Thread
            .subscribeOn(Schedulers.io()) //Worker thread
            .subscribe({ response: Response<DoctorDetails> ->
                dismissLoader()
                // Only a 2xx response reaches setUpDoctorInfo. The body may still be null, and
                // setUpDoctorInfo then hides the LinkedIn icon and the bio views.
                if (response.isSuccessful) {
                    setUpDoctorInfo(response.body())
                } else if (response.code() == 401) {
                    // A 401 is treated as an expired session and handed to
                    // handleAuthorizationFailed instead of showing the server's error text.
                    handleAuthorizationFailed()
                } else {
                    // For any other status, ErrorUtils turns the error body into a message that is
                    // shown as a toast.
                    val error = ErrorUtils.parseError(response)
                    showToast(error.message)
                }
            }, { _: Throwable? ->
                showToast(getString(R.string.error_server_error_message))
                // On a transport failure or an exception the loader is dismissed and a generic
                // server-error toast is shown; no views are changed.
                dismissLoader()
            })
    }

    /**
     * Takes a nullable body, so each check goes through safe calls. A null response is handled
     * like a response whose fields are all empty.
     */
    private fun setUpDoctorInfo(response: DoctorDetails?) {

        // The icon shows only when the linkedin value is neither null nor empty, so the click
        // listener below is reachable only with a non-empty link.
        if ((response?.linkedin.isNullOrEmpty())) {
            findViewById<ImageView>(R.id.imageViewLinkedInIcon)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imageViewLinkedInIcon)?.visibility = View.VISIBLE
        }

        // For this flavor both credential lines are hidden. The when below still writes text into
        // them, but they stay hidden.
        if (BuildConfig.FLAVOR == "dentalHubb") {
            findViewById<TextView>(R.id.textViewSpecialization).visibility = View.GONE
            findViewById<TextView>(R.id.textViewDocDegree).visibility = View.GONE
        }

        // An empty or missing bio hides both the heading and the text; for example, a bio_data of
        // "" hides both and sets no text.
        if ((response?.bio_data.isNullOrEmpty())) {
            findViewById<TextView>(R.id.textViewAboutDoctor)?.visibility = View.GONE
            findViewById<TextView>(R.id.textViewDoctorInfo)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.textViewAboutDoctor)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewDoctorInfo)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewDoctorInfo)?.text = response?.bio_data
        }


        // Fixed specialization and education texts for some doctors; others use the doctor's own data
        when (doctor.doctor_name) {

            "Diabetes Clinic" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = ""
            }
            "Example Doctor 1" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
                findViewById<TextView>(R.id.toolbarTitle)?.text = "Psychologist Profile"
                findViewById<TextView>(R.id.textViewAboutDoctor)?.text = "About Psychologist"
            }
            "Example Doctor 2" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Orthipaedic and Spine Surgeon"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, MS, DNB, MNAMS, FISS Korea"
            }
            "Example Doctor 3" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Consultant"
                findViewById<TextView>(R.id.textViewEducation)?.text = "BHMS, MSc (Psy)"
            }
            "Example Doctor 4" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Pulmonologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DNB, DTCD, MNAMS, FCCP"
            }
            "Example Doctor 5" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Obstetrician & Gynecologist"
                findViewById<TextView>(R.id.textViewEducation).text = "MBBS, DGO Mumbai"
            }
            "Example Doctor 6" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
                findViewById<TextView>(R.id.toolbarTitle)?.text = "Psychologist Profile"
                findViewById<TextView>(R.id.textViewAboutDoctor)?.text = "About Psychologist"
            }
            "Example Doctor 7" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Internal Medicine"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, FCCCM, MRCP, PGP"
            }
            "Dietitian" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = ""
            }
            "Example Doctor 8" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Obstetrician & Gynecologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DGO"
            }
            "Example Doctor 9" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Paediatrician and Neonatologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DNB, Fellowship in Neonatology"
            }
            "Example Doctor 10" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Internal Medicine"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, MD, MRCP, SCE (Endo. & Diab.)"
            }
            "Example Doctor 11" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Paediatrician"
                findViewById<TextView>(R.id.textViewEducation).text = "MBBS DCH MD MRCPCH (London)"
            }
            "Example Doctor 12" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Obestetrician & Gynecologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DGO, DNB"
            }
            "Example Doctor 13" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Alternative Medicines"
                findViewById<TextView>(R.id.textViewEducation).text = ""
            }
            "at Twacha Clinic" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Dermatologist | Cosmetologist | Sexologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
            }
            "Example Doctor 14" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
                findViewById<TextView>(R.id.toolbarTitle)?.text = "Psychologist Profile"
                findViewById<TextView>(R.id.textViewAboutDoctor)?.text = "About Psychologist"
            }
            "Integrated Wellness" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Beauty and Wellness"
                findViewById<TextView>(R.id.textViewEducation).text = ""
            }
            "Example Doctor 15" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Diabetes, Obesity and Sports Medicine"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
            }
            "Example Doctor 16" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Physiotherapist"
            }
            "Example Doctor 17" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Wellness & Lifestyle Consultant"
                findViewById<TextView>(R.id.textViewEducation)?.text = "B.D.S, B.C.S.T, Msc(Yoga), O.F.I Member"
            }
            "Example Doctor 18" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Paediatrician"
                findViewById<TextView>(R.id.textViewEducation).text = "MBBS, MD, DNB Mumbai"
            }
            "Example Doctor 19" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Diabetologist"
                findViewById<TextView>(R.id.textViewEducation).text = "MBBS, DFM, PGDD, FID, FCMD"
            }
            "Example Doctor 20" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Orthopaedic Surgeon | Knee Specialist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DNB"
            }
            "Example Doctor 21" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = ""
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DNB (Family Medicine),\nMNAMS, PGCC (Adol. Health),\nFCGP (Silver Medalist),\nMRCGP (INT) Consultant Family Physician"
            }
            "Example Doctor 22" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
                findViewById<TextView>(R.id.toolbarTitle)?.text = "Psychologist Profile"
                findViewById<TextView>(R.id.textViewAboutDoctor)?.text = "About Psychologist"
            }
            "Example Doctor 23" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Consultant"
                findViewById<TextView>(R.id.textViewEducation)?.text = "BHMS, MSc (Psy)"
            }
            "Example Doctor 24" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "General Physician"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, Diploma in Diabetes Mellitus"
            }
            "Example Doctor 25" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Internal Medicine"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, MD, FRCP Edin"
            }
            "Example Doctor 26" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "OBG Physiotherapist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "BPT, MPT (OBG), MIAP"
            }
            "Example Doctor 27" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Paediatrician"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, MRCPCH, DCH (UK)"
            }
            "Example Doctor 28" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "General Physician"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, FRSH, CCEBDM, CCGDM, ACMDC"
            }
            "Example Doctor 29" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychiatrist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "D.N.B. (Psych.), D.P.M., MNAMS"
            }
            "Example Doctor 30" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
            }
            "Example Doctor 31" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Orthopaedic Surgeon"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, D’Ortho, DNB Ortho"
            }
            "Arthritis Clinic" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = ""
            }
            "Example Doctor 32" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "General Physician &  Sexologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
            }
            "Example Doctor 33" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
                findViewById<TextView>(R.id.toolbarTitle)?.text = "Psychologist Profile"
                findViewById<TextView>(R.id.textViewAboutDoctor)?.text = "About Psychologist"
            }
            "Example Doctor 34" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Paediatrician"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DCH, MRCPCH, PGDPN"
            }
            "Example Doctor 35" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Functional Medicine"
                findViewById<TextView>(R.id.textViewEducation).text = "MBBS"
            }
            "Example Doctor 36" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Cardiologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = " MBBS, M.D (Medicine) & D.M (Cardiology))"
            }
            "Example Doctor 37" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Psychologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
                findViewById<TextView>(R.id.toolbarTitle)?.text = "Psychologist Profile"
                findViewById<TextView>(R.id.textViewAboutDoctor)?.text = "About Psychologist"
            }
            "Example Doctor 38" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Paediatrician"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DCH, FIAMS"
            }
            "Example Doctor 39" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Rheumatologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DGO"
            }
            "Pathology" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Pathologist"
                findViewById<TextView>(R.id.textViewEducation)?.text = ""
            }
            "Example Doctor 40" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Infertility Specialist"
                findViewById<TextView>(R.id.textViewEducation)?.text = "MBBS, DGO, FAGE"
            }
            "Example Doctor 41" -> {
                findViewById<TextView>(R.id.textViewSpecialization).text = "Ophthalmologist"
                findViewById<TextView>(R.id.textViewEducation).text = "MBBS, DRCOphth (UK)"
            }
            "Example Doctor 42" -> {
                findViewById<TextView>(R.id.textViewSpecialization)?.text = "Senior Consultant"
                findViewById<TextView>(R.id.textViewEducation)?.text = "BHMS, MSc (Psy), MSc (C&P)"
            }
            else -> {
                // In this flavor, doctors without a fixed entry show blank specialization and
                // education. In every other flavor the specialization comes from the extra, and
                // education_ary is joined into one comma-separated string.
                if (BuildConfig.FLAVOR == "jivi") {
                    findViewById<TextView>(R.id.textViewSpecialization)?.text = ""
                    findViewById<TextView>(R.id.textViewEducation)?.text = ""
                } else {
                    findViewById<TextView>(R.id.textViewSpecialization)?.text = doctor.specialization
                    findViewById<TextView>(R.id.textViewEducation)?.text =
                        AppAndroidUtils.convertStringArrayListToCommaSeparatedString(doctor.education_ary)
                }
            }
        }

        // The listener captures response, so a tap uses the linkedin value from the profile
        // response that set the icon visible.
        findViewById<ImageView>(R.id.imageViewLinkedInIcon)?.setOnClickListener {

            // When the LinkedIn app is installed, the link is opened with ACTION_VIEW so the
            // system can hand it to that app. Otherwise it loads inside CustomViewActivity with a
            // LinkedIn title.
            val isLinkedInAppInstalled = AppAndroidUtils.appInstalledOrNot(this, "com.linkedin.android")
            if (isLinkedInAppInstalled) {
                try {
                    packageManager.getPackageInfo("com.linkedin.android", 0)
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(response?.linkedin))
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    startActivity(intent)
                }
            } else {
                startActivity(
                    CustomViewActivity.getIntent(
                        this,
                        response?.linkedin,
                        getString(R.string.hint_linkedin)
                    )
                )
            }
        }
    }

    /**
     * First step of the chain. It shows the loader and does not dismiss it on a successful
     * response, because the next step keeps it on screen until the profile request ends.
     */
    private fun fetchDoctorTrendingHandouts() {
        showLoader()

        val apiService = RetrofitApiClient.createService(ApiInterface::class.java)

        // The returned Disposable is stored in the field that fetchDoctorInfo later overwrites;
        // until then, onDestroy disposes this request through it.
        disposableTrendingHandout = apiService.getDoctorTrendingHandouts(doctor.doctor_id ?: "")
            .observeOn(AndroidSchedulers.mainThread()) //UI Thread
            .subscribeOn(Schedulers.io()) //Worker thread
            .subscribe({ response: Response<HandoutsResponse> ->

                //the loader is dismissed by fetchDoctorInfo(), which runs after the list is set up
                if (response.isSuccessful) {
                    setUpTrendingHandoutWithList(response.body())
                } else if (response.code() == 401) {
                    handleAuthorizationFailed()
                } else {
                    // On a non-401 error the list is hidden and the chain goes on to the profile.
                    val error = ErrorUtils.parseError(response)
                    showToast(error.message)
                    setUpTrendingHandoutWithList(null)
                }
            }, { _: Throwable? ->
                showToast(getString(R.string.error_server_error_message))
                dismissLoader()
            })
    }

    /**
     * Called both with a real body and with null. It always goes on to fetch the profile when
     * online, so the profile details load even when the handouts do not.
     */
    private fun setUpTrendingHandoutWithList(response: HandoutsResponse?) {

        // A null response, a null result and an empty result all take this branch and hide the
        // list together with its separator view.
        if (response?.result.isNullOrEmpty()) {
            findViewById<View>(R.id.viewList)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending)?.visibility = View.GONE
        } else {
            // The adapter is set before the flavor check, so in the hidden flavor the list is
            // still filled but never shown.
            findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending).adapter =
                DoctorTrendingAdapter(
                    response?.result ?: ArrayList(),
                    this@DoctorProfileActivity
                )

            /**
             * The trending list stays hidden for this flavor.
             */
            if (BuildConfig.FLAVOR == "drSampleOrtho") {
                findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending).visibility = View.GONE
                findViewById<View>(R.id.viewList).visibility = View.GONE
            } else {
                findViewById<View>(R.id.viewList)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewDoctorTrending)?.visibility =
                    View.VISIBLE
            }
        }
        /*start network api call to fetch data*/
        if (AppAndroidUtils.isNetWorkAvailable()) {
            // This call is what chains the profile request after the handout request. It always
            // runs after a handout response, even when the list is empty or failed. When the
            // network is unavailable here, the loader shown by fetchDoctorTrendingHandouts is
            // dismissed instead.
            fetchDoctorInfo()
        } else {
            // This is the only place the handout request's loader is dismissed on the offline
            // path, because fetchDoctorInfo will not run to dismiss it.
            dismissLoader()
        }
    }

    /**
     * Opens the tapped handout's file in CustomViewActivity. A null file is passed on as an empty
     * string rather than null.
     */
    override fun onListItemClick(item: HandoutData) {
        startActivity(
            CustomViewActivity.getIntent(
                this,
                item.file ?: "",
                getString(R.string.hint_handout_detail)
            )
        )
    }

    /**
     * Un-assigns the doctor from the child.
     */
    private fun callUnAssignDoctorAPI() {
        // The loader is dismissed at the end of every response branch and in the error callback,
        // so it never stays open after this request ends.
        showLoader()

        val apiService = RetrofitApiClient.createService(ApiInterface::class.java)

        // The child's id and the doctor's id together name the assignment to delete. Null ids are
        // sent as empty strings.
        disposableAPI = apiService.callDeleteUnAssignDoctor(children.id ?: "", doctor.doctor_id ?: "")
            .observeOn(AndroidSchedulers.mainThread()) //UI Thread
            .subscribeOn(Schedulers.io()) //Worker thread
            .subscribe({ response: Response<CommonResponse> ->

                if (response.isSuccessful) {
                        // On success the server's message is shown, then the dashboard is
                        // scheduled. Because openDashboardActivity only posts a delayed task,
                        // dismissLoader below runs before the dashboard opens.
                        showToast(response.body()?.message)
                        openDashboardActivity()
                } else if (response.code() == 401) {
                    handleAuthorizationFailed()
                } else {
                    val error = ErrorUtils.parseError(response)
                    showToast(error.message)
                }
                // Runs after all three branches, including the 401 branch.
                dismissLoader()
            }, { _: Throwable? ->
                showToast(getString(R.string.error_server_error_message))
                dismissLoader()
            })
    }

    /**
     * Called only after a successful un-assign, so the user leaves this profile once the doctor is
     * no longer assigned.
     */
    private fun openDashboardActivity() {
        /* Opens the dashboard after a short delay. */
        Handler().postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a fresh task
            // and drops this activity and the rest of the back stack, so Back cannot return to
            // this profile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        }, 800)
    }

    /**
     * The View argument is not used. It goes through onBackPressed so the back animation also
     * plays.
     */
    fun onCancelButtonClick(view: View) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops any response still in flight. setUpDataWithView runs only from onCreate,
        // so the requests are kept while the screen is only in the background.
        disposableAPI?.dispose()
        disposableTrendingHandout?.dispose()
        // Called after disposal because a disposed request never reaches its own dismissLoader,
        // which would otherwise leave a loader open from the handout, profile or un-assign call.
        dismissLoader()
    }

    override fun onBackPressed() {
        // The back animation is started after super.onBackPressed, so it applies to the transition
        // away from this screen.
        super.onBackPressed()
        startBackAnimation(this)
    }

    companion object {
        /**
         * These keys are shared by getIntent, which writes the extras, and setUpDataWithView,
         * which reads them, so both must use the same values.
         */
        const val ARG_DOCTOR = "ARG_DOCTOR"
        const val ARG_CHILD = "ARG_CHILD"

        /**
         * This is the only builder of the launch intent shown here. Both objects are written as
         * Parcelable extras, so the getParcelableExtra calls can read them back with their types.
         */
        fun getIntent(activity: Activity, doctor: ChildDoctor, children: Children): Intent {
            val intent = Intent(activity, DoctorProfileActivity::class.java)
            intent.putExtra(ARG_DOCTOR, doctor)
            intent.putExtra(ARG_CHILD, children)
            return intent
        }
    }
}
