/*
 * Shows a clinic's profile, built from a clinic and a doctor passed in the launching intent and
 * filled out by two chained network calls. onCreate reads both extras and, when the network is
 * available, fetches the doctor's details. On success those details and the clinic fields are
 * bound to the views, and only then are testimonials requested to fill a paged carousel. Both
 * requests are held as disposables so onDestroy can cancel them. Taps on a picture return through
 * onListItemClick and open a full-screen viewer at that picture.
 */
package com.soldarel.connect.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper

import com.bumptech.glide.Glide
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.ClinicImagesAdapter
import com.soldarel.connect.adapters.PatientTestimonialsAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.doctor.DoctorDetails
import com.soldarel.connect.model.doctor.DoctorPictures
import com.soldarel.connect.model.doctor.DoctorTestimonials
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.DotsIndicatorDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_clinic_profile.*

class ClinicProfileActivity : BaseActivity(), OnListItemClickListener<DoctorPictures> {

    // Kept so onDestroy can dispose the in-flight details request; it is reassigned only from
    // fetchDoctorInfo.
    private var disposableDoctorInfo: Disposable? = null
    // Holds the testimonials request, which exists only after the details request has succeeded.
    private var disposableTestimonials: Disposable? = null
    // Starts as an empty instance and is replaced by the details response body, falling back to an
    // empty instance if the body is null.
    private var mDoctorDetails: DoctorDetails = DoctorDetails()
    private var mClinic: GetClinicListResponse = GetClinicListResponse()
    private var mDoctor: ChildDoctor = ChildDoctor()
    // Replaced wholesale by the testimonials result; an empty list makes setUpTestimonialsList
    // hide the carousel.
    private var mDoctorTestimonialsList: ArrayList<DoctorTestimonials> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinic_profile)
        setUpActivityToolBar(getString(R.string.hint_clinic_profile))
        // The extra keys must match those written in getIntent; a missing extra falls back to an
        // empty model rather than null.
        mClinic = intent?.getParcelableExtra("MODEL") ?: GetClinicListResponse()
        mDoctor = intent?.getParcelableExtra("child_doctor") ?: ChildDoctor()
        // Without a network nothing is fetched, so setUpDataWithView, the only place scrollView is
        // made visible, never runs on this screen.
        if (AppAndroidUtils.isNetWorkAvailable()) {
            fetchDoctorInfo()
        }
    }

    private fun fetchDoctorInfo() {
        showLoader()
        val apiService = RetrofitApiClient.createService(ApiInterface::class.java)
        // A null doctor_id is sent as an empty string. The request runs on the io scheduler and
        // delivers to the main thread, so the callbacks can touch views directly.
        disposableDoctorInfo = apiService.getDoctorInfo(mDoctor.doctor_id.orEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    dismissLoader()
                    // A non-2xx response splits two ways: 401 goes to handleAuthorizationFailed,
                    // and any other code shows the message parsed from the error body.
                    if (response.isSuccessful) {
                        mDoctorDetails = response.body() ?: DoctorDetails()
                        setUpDataWithView()
                        // Testimonials are chained after a successful details call, so if details
                        // fail, testimonials are never requested.
                        fetchPatientTestimonials()
                    } else {
                        if (response.code() == 401) {
                            handleAuthorizationFailed()
                        } else {
                            showAPIErrorDialog(ErrorUtils.parseError(response).message)
                        }
                    }
                },
                {
                    // Reached on transport or parsing failures where no HTTP response was
                    // delivered, as opposed to the error-code branch above.
                    dismissLoader()
                    showErrorDialog()
                }
            )
    }

    private fun fetchPatientTestimonials() {
        val apiService = RetrofitApiClient.createService(ApiInterface::class.java)
        // The error consumer is empty and non-2xx responses are ignored, so a failed testimonials
        // call leaves that section as the layout defined it.
        disposableTestimonials = apiService.getDoctorTestimonials(mDoctor.doctor_id.orEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        // A null body or a null result both become an empty list, which hides the
                        // carousel.
                        mDoctorTestimonialsList = response.body()?.result ?: arrayListOf()
                        setUpTestimonialsList()
                    }
                },
                {
                }
            )
    }

    // Hides the testimonials carousel when the list is empty. Otherwise it pages one item per
    // swipe and draws dot indicators sized from dimension resources, with the same gray passed for
    // both colour arguments. It runs once per successful response, so only one decoration is
    // added.
    private fun setUpTestimonialsList() {
        val spacePixel = resources.getDimensionPixelSize(R.dimen.margin_3)
        val dotsHeight = resources.getDimensionPixelSize(R.dimen.margin_6)
        val inactiveDotColor = ContextCompat.getColor(this, R.color.gray)
        if (mDoctorTestimonialsList.isEmpty()) {
            recyclerViewPatientTestimonials?.visibility = View.GONE
        } else {
            val snapHelper = PagerSnapHelper() // Snap to item on scroll
            snapHelper.attachToRecyclerView(recyclerViewPatientTestimonials)
            recyclerViewPatientTestimonials?.adapter = PatientTestimonialsAdapter(mDoctorTestimonialsList)
            recyclerViewPatientTestimonials?.addItemDecoration(
                DotsIndicatorDecoration(
                    spacePixel,
                    spacePixel * 2,
                    dotsHeight,
                    inactiveDotColor,
                    inactiveDotColor
                )
            )
            recyclerViewPatientTestimonials?.visibility = View.VISIBLE
        }
    }

    // Combines clinic fields from the intent with link and picture fields from the details
    // response; it is called only after the details request succeeds.
    private fun setUpDataWithView() {
        if (!mClinic.logo.isNullOrEmpty()) {
            // With no logo, the app icon is loaded for every flavor except "exampleMainFlavor",
            // which keeps whatever the layout's image view shows.
            Glide.with(this).load(mClinic.logo).into(imageViewClinicPic)
        } else if (BuildConfig.FLAVOR != "exampleMainFlavor") {
            // Build flavor check for the fallback icon
            Glide.with(this).load(R.drawable.app_icon).into(imageViewClinicPic)
        }

        textViewClinicName?.text = mClinic.name
        if (!mClinic.mobile.isNullOrEmpty()) {
            // The mobile number goes in textViewLandline and the landline in textViewLandline2;
            // each view is hidden when its value is null or empty.
            textViewLandline?.text = mClinic.mobile
        } else {
            textViewLandline?.visibility = View.GONE
        }

        if (!mClinic.landline.isNullOrEmpty()) {
            textViewLandline2?.text = mClinic.landline
        } else {
            textViewLandline2?.visibility = View.GONE
        }

        // With mobile "12345" and landline "12345", both are non-empty and equal, so the second
        // view is hidden and the number appears once.
        if (!mClinic.mobile.isNullOrEmpty() && !mClinic.landline.isNullOrEmpty()) {
            if (mClinic.mobile == mClinic.landline) {
                textViewLandline2?.visibility = View.GONE
            }
        }

        if (!mClinic.email.isNullOrEmpty()) {
            textViewMail?.text = mClinic.email
        } else {
            textViewMail?.visibility = View.GONE
        }

        if (!mDoctorDetails.website_url.isNullOrEmpty()) {
            textViewWebsite?.text = mDoctorDetails.website_url
        } else {
            textViewWebsite?.visibility = View.GONE
        }

        // Each social icon is shown only when its link is non-empty, so the listeners set below
        // can only be tapped for links that exist.
        if (!mDoctorDetails.twitter.isNullOrEmpty()) {
            imageViewTwitter?.visibility = View.VISIBLE
        } else {
            imageViewTwitter?.visibility = View.GONE
        }

        if (!mDoctorDetails.facebook.isNullOrEmpty()) {
            imageViewFacebook?.visibility = View.VISIBLE
        } else {
            imageViewFacebook?.visibility = View.GONE
        }

        if (!mDoctorDetails.instagram.isNullOrEmpty()) {
            imageViewInstagram?.visibility = View.VISIBLE
        } else {
            imageViewInstagram?.visibility = View.GONE
        }

        if (!mDoctorDetails.linkedin.isNullOrEmpty()) {
            imageViewLinkedIn?.visibility = View.VISIBLE
        } else {
            imageViewLinkedIn?.visibility = View.GONE
        }

        if (!mDoctorDetails.youtube_channel.isNullOrEmpty()) {
            imageViewYoutube?.visibility = View.VISIBLE
        } else {
            imageViewYoutube?.visibility = View.GONE
        }

        imageViewTwitter?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            // If the Twitter app is installed, the link opens in that package through a VIEW
            // intent; otherwise it opens in CustomViewActivity with the link and a localized
            // title.
            if (AppAndroidUtils.appInstalledOrNot(this, "com.twitter.android")) {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(mDoctorDetails.twitter)
                intent.setPackage("com.twitter.android")
                startActivity(intent)
            } else {
                startActivity(
                    CustomViewActivity.getIntent(
                        this,
                        mDoctorDetails.twitter,
                        getString(R.string.hint_twitter)
                    )
                )
            }
        }

        // Facebook links always open in CustomViewActivity, with no check for an installed app.
        imageViewFacebook?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            startActivity(
                CustomViewActivity.getIntent(
                    this,
                    mDoctorDetails.facebook,
                    getString(R.string.hint_facebook)
                )
            )
        }

        imageViewInstagram?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.appInstalledOrNot(this, "com.instagram.android")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mDoctorDetails.instagram))
                intent.`package` = "com.instagram.android"
                startActivity(intent)
            } else {
                startActivity(
                    CustomViewActivity.getIntent(
                        this,
                        mDoctorDetails.instagram,
                        getString(R.string.hint_instagram)
                    )
                )
            }
        }

        imageViewLinkedIn?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (AppAndroidUtils.appInstalledOrNot(this, "com.linkedin.android")) {
                // getPackageInfo throws when the package is missing, and that exception is caught
                // and printed below.
                try {
                    packageManager.getPackageInfo(
                        "com.linkedin.android", 0
                    )
                    // This assigns the Activity's own intent property rather than a local, and the
                    // intent is not pinned to the LinkedIn package, so the system picks the
                    // handler.
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(mDoctorDetails.linkedin))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                startActivity(
                    CustomViewActivity.getIntent(
                        this,
                        mDoctorDetails.linkedin,
                        getString(R.string.hint_linkedin)
                    )
                )
            }
        }

        imageViewYoutube?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            // Same pattern as Twitter and Instagram: open in the app's package when it is
            // installed, otherwise fall back to the in-app view.
            if (AppAndroidUtils.appInstalledOrNot(this, "com.google.android.youtube")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mDoctorDetails.youtube_channel))
                intent.`package` = "com.google.android.youtube"
                startActivity(intent)
            } else {
                startActivity(
                    CustomViewActivity.getIntent(
                        this,
                        mDoctorDetails.youtube_channel,
                        getString(R.string.hint_youtube)
                    )
                )
            }
        }

        // The "follow us" label and row are hidden only when all five links are null or empty; one
        // link is enough to show both.
        if (mDoctorDetails.twitter.isNullOrEmpty() &&
            mDoctorDetails.facebook.isNullOrEmpty() &&
            mDoctorDetails.instagram.isNullOrEmpty() &&
            mDoctorDetails.linkedin.isNullOrEmpty() &&
            mDoctorDetails.youtube_channel.isNullOrEmpty()
        ) {
            textViewFollowUs?.visibility = View.GONE
            llFollowUs?.visibility = View.GONE
        } else {
            textViewFollowUs?.visibility = View.VISIBLE
            llFollowUs?.visibility = View.VISIBLE
        }

        val spacePixel = resources.getDimensionPixelSize(R.dimen.margin_3)
        val dotsHeight = resources.getDimensionPixelSize(R.dimen.margin_6)
        val inactiveDotColor = ContextCompat.getColor(this, R.color.gray)
        // The picture carousel mirrors the testimonials setup. Passing this as the listener routes
        // picture taps to onListItemClick.
        if (mDoctorDetails.pictures.isNullOrEmpty()) {
            recyclerViewDoctorTrending?.visibility = View.GONE
        } else {
            val snapHelper = PagerSnapHelper() // Snap to item on scroll
            snapHelper.attachToRecyclerView(recyclerViewDoctorTrending)
            recyclerViewDoctorTrending?.adapter =
                ClinicImagesAdapter(mDoctorDetails.pictures ?: arrayListOf(), this)
            recyclerViewDoctorTrending?.addItemDecoration(
                DotsIndicatorDecoration(
                    spacePixel,
                    spacePixel * 2,
                    dotsHeight, inactiveDotColor, inactiveDotColor
                )
            )
            recyclerViewDoctorTrending?.visibility = View.VISIBLE
        }
        // Made visible only here, so the profile content appears only after the details response
        // has been bound.
        scrollView?.visibility = View.VISIBLE
    }

    // Opens the full-screen viewer with the whole picture list, starting at the tapped item's
    // position field.
    override fun onListItemClick(item: DoctorPictures) {
        startActivity(
            ImageFullScreenActivity.getIntent(
                this,
                mDoctorDetails.pictures,
                item.position
            )
        )
        // Runs after startActivity so the forward transition applies to the screen just launched.
        startFwdAnimation(this)
    }

    // Takes a View so it can be bound as a click handler, and routes through onBackPressed so the
    // back animation also plays.
    fun onCancelButtonClick(view: View) {
        onBackPressed()
    }

    // Both requests are disposed and the loader is dismissed when the screen goes. Leaving it
    // for a while keeps them, since fetching happens only in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        disposableDoctorInfo?.dispose()
        disposableTestimonials?.dispose()
        dismissLoader()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back transition is applied after super.onBackPressed has begun finishing the
        // activity.
        startBackAnimation(this)
    }

    companion object {
        /**
         * Writes the same "MODEL" and "child_doctor" keys that onCreate reads; both models are put
         * as parcelable extras.
         */
        fun getIntent(activity: Context?, clinic: GetClinicListResponse, doctor: ChildDoctor): Intent {
            val intent = Intent(activity, ClinicProfileActivity::class.java)
            intent.putExtra("MODEL", clinic)
            intent.putExtra("child_doctor", doctor)
            return intent
        }
    }
}
