package com.soldarel.connect.base

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.soldarel.connect.R
import com.soldarel.connect.activity.authentication.LoginActivity
import com.soldarel.connect.util.SharedPreferenceManager
import pub.devrel.easypermissions.EasyPermissions

open class BaseActivity : AppCompatActivity() {

    private var loader: Dialog? = null
    private var mHomeFragment: Fragment? = null

    fun setUpActivityToolBar(title: String) {
        findViewById<TextView>(R.id.toolbarTitle)?.text = title
        findViewById<View>(R.id.llBack)?.setOnClickListener { onBackPressed() }
    }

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
        if (loader?.isShowing == true || isFinishing) return
        loader = Dialog(this).apply {
            setContentView(ProgressBar(this@BaseActivity))
            setCancelable(false)
            show()
        }
    }

    fun dismissLoader() {
        loader?.dismiss()
        loader = null
    }

    fun startFwdAnimation(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun startBackAnimation(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    /** The session is no longer valid: forget it on this device and go back to Login. */
    fun handleAuthorizationFailed() {
        SharedPreferenceManager.clearSession(this)
        App.apiKey = ""
        App.authToken = ""
        startActivity(Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    fun showAPIErrorDialog(message: String?) {
        showMessageDialog(message ?: getString(R.string.error_something_went_wrong))
    }

    fun showErrorDialog() {
        showMessageDialog(getString(R.string.error_server_error_message))
    }

    fun showNoInternetDialog() {
        showMessageDialog(getString(R.string.no_internet_connection))
    }

    private fun showMessageDialog(message: String) {
        if (isFinishing) return
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    fun checkPermissions() {
        val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.msg_runtime_permission), 112, *perms)
        }
    }

    // The dashboard's screens and tabs (issue 3) open from these as they join the build.
    fun openMyAccountActivity() {}

    fun openMyFamilyActivity() {}

    fun openMyPrescriptionsActivity() {}

    fun openMyRecordsActivity() {}

    fun openMyInvoicesActivity() {}

    fun openMyCertificatesActivity() {}

    fun openMyActivitiesActivity() {}

    fun openPatientListActivity(type: String) {}

    fun openSettingsActivity() {}

    fun openAboutUsActivity() {}

    fun openWebViewActivity(url: String, title: String) {}

    fun replaceWithHomeFragment() {}

    fun replaceWithActivitiesFragment() {}

    fun replaceWithDepartmentsFragment() {}

    fun replaceWithServicesFragment() {}

    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.frame_container)

    fun getMHomeFragment(): Fragment? = mHomeFragment

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }
}
