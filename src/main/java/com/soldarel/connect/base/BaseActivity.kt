/*
 * Gives every screen built on it shared helpers: a single wait dialog, toasts, snackbars and
 * message dialogs, screen launchers, and fragment swaps in frame_container. Its requests show the
 * loader, run on the io scheduler, return to the main thread and dismiss the loader before
 * branching. saveAndFinish and getDoctorClinicList branch on success, on a 401 that signs the user
 * out, or on a parsed error, while addDocmedxDoctor has no 401 case. The home fragment is created
 * once and reused, and startConsultationCall needs it to exist.
 */
package com.soldarel.connect.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.soldarel.connect.R
import com.soldarel.connect.activity.BaseUrlActivity
import com.soldarel.connect.activity.CustomViewActivity
import com.soldarel.connect.activity.DiscoverActivity
import com.soldarel.connect.activity.DoctorClinicListActivity
import com.soldarel.connect.activity.InvoicePrescriptionActivity
import com.soldarel.connect.activity.MyAccountActivity
import com.soldarel.connect.activity.MyDocumentsActivity
import com.soldarel.connect.activity.MyActivitiesActivity
import com.soldarel.connect.activity.SearchDoctorActivity
import com.soldarel.connect.activity.SelectPatientListActivity
import com.soldarel.connect.activity.MyFamilyActivity
import com.soldarel.connect.activity.authentication.LoginActivity
import com.soldarel.connect.activity.scan.ScannedBarcodeActivity
import com.soldarel.connect.fragments.ActivitiesFragment
import com.soldarel.connect.fragments.DepartmentsFragment
import com.soldarel.connect.fragments.HomeFragment
import com.soldarel.connect.fragments.HomeStartCallListener
import com.soldarel.connect.fragments.ServicesFragment
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppWaitDialog
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager
import com.soldarel.connect.model.CommonResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseActivity : AppCompatActivity() {

    /**
     * At most one wait dialog at a time: showLoader skips while one is showing or the screen is
     * finishing, and dismissLoader drops the reference so the next show builds a new one.
     */
    private var loader: AppWaitDialog? = null
    /**
     * Created by replaceWithHomeFragment on first use and reused after; startConsultationCall
     * casts it to HomeFragment, so that call fails until the home screen has been shown.
     */
    var mHomeFragment: Fragment? = null
        private set
    /**
     * Holds the most recent request of addDocmedxDoctor or getDoctorClinicList; each call replaces
     * the previous reference.
     */
    private var disposableClinics: Disposable? = null

    /**
     * Both views are looked up with ?., so a layout without a title or back button is left as is;
     * back runs the normal back handling.
     */
    fun setUpActivityToolBar(title: String) {
        findViewById<TextView>(R.id.toolbarTitle)?.text = title
        findViewById<View>(R.id.llBack)?.setOnClickListener { onBackPressed() }
    }

    /**
     * Anchored to the content root so it works in any layout; a null message shows the generic
     * error text.
     */
    fun showSnackBar(message: String? = null) {
        Snackbar.make(findViewById(android.R.id.content),
            message ?: getString(R.string.error_something_went_wrong), Snackbar.LENGTH_LONG).show()
    }

    fun showToast(message: String?) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    fun showToastLong(message: String?) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show()
    }

    fun showLoader() {
        // A finishing screen gets no dialog, since its window is going away.
        if (loader?.isShowing == true || isFinishing) return
        loader = AppWaitDialog(this).apply { show() }
    }

    fun dismissLoader() {
        loader?.dismiss()
        loader = null
    }

    /** Sends a change to the server; once it is accepted, tells its message and closes the screen with RESULT_OK. */
    fun saveAndFinish(call: Observable<Response<CommonResponse>>): Disposable {
        // The returned Disposable belongs to the caller, which can dispose of it if the screen
        // closes first.
        showLoader()
        return call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                // Success is checked first, then a 401 signs the user out; any other code shows
                // the server's parsed message.
                when {
                    response.isSuccessful -> {
                        showToast(response.body()?.message)
                        setResult(RESULT_OK)
                        // The screen closes only on success; on any error it stays open.
                        finish()
                    }
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                // Failures with no response at all get the generic server-error dialog.
                dismissLoader()
                showErrorDialog()
            })
    }

    fun startFwdAnimation(activity: Activity) = AppAndroidUtils.startFwdAnimation(activity)

    fun startBackAnimation(activity: Activity) {
        // Enters from the left and leaves to the right, the reverse of a forward move.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    /** The session is no longer valid: forget it on this device and go back to Login. */
    fun handleAuthorizationFailed() {
        // Clears the stored session and then the in-memory key and token before Login is opened.
        SharedPreferenceManager.clearSession(this)
        App.apiKey = ""
        App.authToken = ""
        // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on Login cannot return
        // to a signed-in screen.
        startActivity(Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    fun showAPIErrorDialog(message: String?) {
        // Falls back to the generic error text when the server sent no message.
        showMessageDialog(message ?: getString(R.string.error_something_went_wrong))
    }

    fun showErrorDialog() {
        showMessageDialog(getString(R.string.error_server_error_message))
    }

    fun showNoInternetDialog() {
        showMessageDialog(getString(R.string.no_internet_connection))
    }

    private fun showMessageDialog(message: String) {
        // Skipped on a finishing screen, where showing a dialog could fail.
        if (isFinishing) return
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    fun checkPermissions() {
        val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Asks only if the camera or microphone permission is missing, and then asks for both; the
        // answer arrives through the activity's permission result with request code 112.
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.msg_runtime_permission), 112, *perms)
        }
    }

    fun openMyAccountActivity() = startActivity(Intent(this, MyAccountActivity::class.java))

    fun openMyFamilyActivity() = startActivity(Intent(this, MyFamilyActivity::class.java))

    fun openMyPrescriptionsActivity() = startActivity(MyDocumentsActivity.getIntent(this, MyDocumentsActivity.PRESCRIPTIONS))

    /**
     * Opens the same screen as openMyPrescriptionsActivity.
     */
    fun openViewPrescriptionsActivity() = openMyPrescriptionsActivity()

    fun openMyInvoicesActivity() = startActivity(MyDocumentsActivity.getIntent(this, MyDocumentsActivity.INVOICES))

    fun openMyCertificatesActivity() = startActivity(MyDocumentsActivity.getIntent(this, MyDocumentsActivity.CERTIFICATES))

    fun openSettingsActivity() = startActivity(Intent(this, BaseUrlActivity::class.java))

    fun openWebViewActivity(url: String, title: String) = startActivity(CustomViewActivity.getIntent(this, url, title))

    /**
     * The about page's address comes from a string resource and opens in the web view screen.
     */
    fun openAboutUsActivity() = openWebViewActivity(getString(R.string.hint_about_us_url), getString(R.string.about_us))

    fun openMyActivitiesActivity() = startActivity(Intent(this, MyActivitiesActivity::class.java))

    fun openDiscoverActivity(type: String) = startActivity(DiscoverActivity.getIntent(this, type))

    /** A bill is paid at a partner: scan their code first (the camera is asked for if needed). */
    fun openPayBillsActivity() {
        // Without camera permission this call only asks for it; the scanner opens on a later call
        // once permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivity(Intent(this, ScannedBarcodeActivity::class.java))
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_permission), 112, Manifest.permission.CAMERA)
        }
    }

    // Screens that join the build with their issues: activities (6), records and orders (7),
    // doctors (4), calls (6).
    fun openMyRecordsActivity() = openPatientListActivity("UPLOAD_RECORD")

    /** The family (without the add tile) to pick whom the given kind of action is for. */
    fun openPatientListActivity(type: String, doctor: ChildDoctor = ChildDoctor()) = startActivity(
        SelectPatientListActivity.getIntent(this, ArrayList(BaseFragment.childrenList.filter { it.aadhaar_no != "Empty" }), type, doctor))

    /** Assigns the doctor picked in the search to the family member. */
    fun addDocmedxDoctor(child: Children?, doctor: ChildDoctor) {
        showLoader()
        // A missing child id or doctor id is sent as an empty string.
        disposableClinics = RetrofitApiClient.createService(ApiInterface::class.java)
            .callAssignDoctor(child?.id ?: "", doctor.doctor_id ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                // Any failed code, 401 included, shows the parsed message; the user is not signed
                // out here.
                if (response.isSuccessful) showToast(response.body()?.message) else showAPIErrorDialog(ErrorUtils.parseError(response).message)
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    /**
     * Hands over BaseFragment's shared doctor and family lists as they were last loaded.
     */
    fun openSearchDoctorActivity(from: String) =
        startActivity(SearchDoctorActivity.getIntent(this, from, BaseFragment.doctorList, BaseFragment.childrenList))

    /** The doctor's clinics for today, then the screen to pick one of them to book with. */
    fun getDoctorClinicList(doctor: ChildDoctor, child: Children) {
        // Checked before the loader goes up, so an offline tap shows only the no-internet dialog.
        if (!NetworkUtilities.isInternet(this)) {
            showNoInternetDialog()
            return
        }
        showLoader()
        // Today's local date as yyyy-MM-dd; Locale.US keeps the digits ASCII on any device locale,
        // and AppAndroidUtils converts the string for the request.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        disposableClinics = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetClinicList(doctor.doctor_id ?: "", AppAndroidUtils.getUTCDateFromyyyyMMdd(today))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    // A null body opens the clinic list with no clinics rather than showing an
                    // error.
                    response.isSuccessful -> startActivity(
                        DoctorClinicListActivity.getIntent(this, doctor, child, response.body() ?: arrayListOf()))
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }


    fun openInvoicePrescriptionActivity(file: String, title: String) {
        startActivity(InvoicePrescriptionActivity.getIntent(this, file, title))
        // The transition is set right after startActivity so that it applies to this launch.
        startFwdAnimation(this)
    }

    /** Calls the doctor of an appointment from the home screen: 1 by voice, 2 by video. */
    fun startConsultationCall(item: ActivitiesDashboard, type: Int) =
        HomeStartCallListener(item, mHomeFragment as HomeFragment, type).onPositiveButtonClick()

    fun replaceWithHomeFragment() {
        // One HomeFragment per activity, kept so that returning home reuses it.
        if (mHomeFragment == null) mHomeFragment = HomeFragment()
        replaceFragment(mHomeFragment!!)
    }

    /**
     * Unlike home, each of these tabs is built anew on every switch.
     */
    fun replaceWithActivitiesFragment() = replaceFragment(ActivitiesFragment())

    fun replaceWithDepartmentsFragment() = replaceFragment(DepartmentsFragment())

    fun replaceWithServicesFragment() = replaceFragment(ServicesFragment())

    fun loadDoctorImageGenderWise(url: String?, imageView: ImageView, isMale: Boolean) {
        // The gender drawable serves both as the placeholder while loading and as the image when
        // the url is null or fails.
        val placeholder = if (isMale) R.drawable.ic_man else R.drawable.ic_woman
        Glide.with(this).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView)
    }

    /**
     * Whatever fragment now occupies frame_container, or null if there is none.
     */
    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.frame_container)

    private fun replaceFragment(fragment: Fragment) {
        // commit schedules the swap rather than running it at once, and it throws if called after
        // the activity has saved its state.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }
}
