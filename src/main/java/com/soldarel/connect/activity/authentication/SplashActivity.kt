/*
 * Shows the splash screen and sends the user to the right first screen after checking whether a
 * newer app version is required. setUpDataWithView sets the flavor-specific branding and version
 * label, starts the remote config fetch and, after a one-second delay, either asks the server for
 * the required version when a network is available or goes straight on. checkForceUpdate either
 * shows a non-cancellable update dialog, moves on through openNextActivity, or shows a snackbar
 * when the request fails. openNextActivity picks login or dashboard from the stored login flag,
 * and the dashboard target depends on the build flavor. onStop and onRestart share
 * forceUpdatePending so that a check cut short by leaving the screen runs again on return.
 */
package com.soldarel.connect.activity.authentication

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.activity.BaseUrlActivity
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.activity.MultiClinicLocationActivity
import com.soldarel.connect.base.App
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.user.Versions
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppConstanst
import com.soldarel.connect.util.SharedPreferenceManager
import com.soldarel.connect.util.version.VersionComprator
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import timber.log.Timber

class SplashActivity : BaseActivity() {
    /**
     * Holds the running version-check subscription so onStop can cancel it and tell whether it was
     * still in progress.
     */
    private var disposableForceUpdate: Disposable? = null
    /**
     * Set in onStop and read in onRestart; true means a version check was interrupted and must run
     * again.
     */
    private var forceUpdatePending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        setUpDataWithView()
    }

    private fun setUpDataWithView() {
        //Set Power Title By Flavor
        if (BuildConfig.FLAVOR == "coreApp") {
            // With the coreApp flavor, the app-name label is shown and the power block is hidden;
            // every other flavor starts with the reverse.
            findViewById<LinearLayout>(R.id.llPower)?.visibility = View.GONE
            findViewById<TextView>(R.id.textViewAppName)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llPower)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewAppName)?.visibility = View.GONE
        }

        //Set Version Name
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = pInfo.versionName
        // Builds the label as the app_name string, a space, then the installed versionName, so
        // versionName 3.2 gives the name followed by " 3.2".
        findViewById<TextView>(R.id.textViewAppName).text = resources.getString(R.string.app_name) + " " + versionName

        //Hide Power for selected flavors
        if (BuildConfig.FLAVOR == "greenLeaf") {
            // These flavors also hide the power block, so neither the block nor the name label is
            // visible for them.
            findViewById<LinearLayout>(R.id.llPower).visibility = View.GONE
        }

        if (BuildConfig.FLAVOR == "calmRemedy") {
            findViewById<LinearLayout>(R.id.llPower).visibility = View.GONE
        }

        // Init Remote
        App.remoteConfig = Firebase.remoteConfig
        // The minimum fetch interval comes from AppConstanst; within that interval
        // fetchAndActivate reuses cached values instead of contacting the server.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = AppConstanst.REMOTE_CONFIG_CACHE_TIME_SECONDS
        }
        App.remoteConfig?.setConfigSettingsAsync(configSettings)
        App.remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
        // Navigation does not wait for this fetch; its result is only logged, and the listener is
        // tied to this activity's lifecycle.
        App.remoteConfig?.fetchAndActivate()?.addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                Timber.e("Fetch and activate succeeded")
            } else {
                Timber.e("Fetch failed")
            }
        }

        //Start Next Activity
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread 1000 ms after setup; offline, the version check is skipped
            // and the user goes directly to login or the dashboard.
            if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
                checkForceUpdate()
            } else {
                openNextActivity()
            }
        }, 1000)

    }

    private fun startBaseUrlActivity() {
        val intent = Intent(this, BaseUrlActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    private fun checkForceUpdate() {
        val apiInterface = RetrofitApiClient.createService(ApiInterface::class.java)
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // dialogs and navigation are allowed.
        this.disposableForceUpdate = apiInterface.getForceUpdate().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response: Response<Versions> ->
                if (response.isSuccessful) {
                    // A successful response with a null or empty version goes on to the next
                    // screen.
                    if (response.body()?.version.isNullOrEmpty() == false) {
                        // The update dialog appears only when VersionComprator ranks the server
                        // version above the installed one; an equal or lower version continues to
                        // the next screen.
                        if (VersionComprator().compare(response.body()?.version, packageManager.getPackageInfo(packageName, 0).versionName) > 0) {
                            try {
                                // If the dialog cannot be shown, the exception is only printed and
                                // no navigation follows.
                                showVersionUpdateDialog()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            openNextActivity()
                        }
                    } else {
                        openNextActivity()
                    }
                } else {
                    // A non-successful HTTP response or a thrown error only shows a snackbar, so
                    // the user stays on the splash screen.
                    showSnackBar()
                }
            }, { throwable: Throwable? -> throwable?.printStackTrace(); showSnackBar() })
    }

    private fun showVersionUpdateDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)

        dialogBuilder.setTitle(getString(R.string.version_update_title))
        dialogBuilder.setMessage(getString(R.string.version_check_message))
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose Update
        // or Cancel, and both choices finish this activity.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(getString(R.string.update)) { dialog: DialogInterface?, id: Int ->
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // Opens the store listing for this app's own package name with a view intent.
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } catch (e: ActivityNotFoundException) {
                // No app available to open the store link: close as Cancel does
                finish()
            }
        }
        dialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, id: Int ->
            dialog.cancel()
            finish()
        }
        dialogBuilder.create().show()
    }

    //Open Next Activity Login/Dashboard
    private fun openNextActivity() {
        // A null login flag counts as logged out and leads to the login screen.
        if (SharedPreferenceManager.getUserLoginFlag(this) == true) {
            openDashboardActivity()
        } else {
            // Login is opened without clear-task flags; the finish() below removes the splash from
            // the back stack.
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }

    /**
     * The seven site flavors listed here open MultiClinicLocationActivity, and every other flavor
     * opens MainActivity; all targets clear the task so back does not return to the splash.
     */
    private fun openDashboardActivity() {
        if (BuildConfig.FLAVOR == "siteAlpha") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else if (BuildConfig.FLAVOR == "siteBeta") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else if (BuildConfig.FLAVOR == "siteGamma") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else if (BuildConfig.FLAVOR == "siteDelta") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else if (BuildConfig.FLAVOR == "siteEpsilon") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else if (BuildConfig.FLAVOR == "siteZeta") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else if (BuildConfig.FLAVOR == "siteEta") {
            val intent = Intent(this, MultiClinicLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            startFwdAnimation(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing cancels an in-flight version check, so leaving the splash stops it from
        // navigating or showing a dialog later; onRestart asks again.
        forceUpdatePending = disposableForceUpdate?.isDisposed == false
        if (disposableForceUpdate != null) {
            disposableForceUpdate?.dispose()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Only an interrupted check is repeated; otherwise nothing is restarted here.
        if (forceUpdatePending) checkForceUpdate()
    }
}
