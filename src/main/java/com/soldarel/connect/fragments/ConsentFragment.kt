/*
 * Shows a full-screen dialog with a consent page bundled in the app and, when the user taps agree,
 * sends that consent for the current patient and doctor to the server. The doctor id goes from the
 * display call into a shared companion field and into the fragment arguments. onCreate copies the
 * argument back into that field, and the save request reads it from there. The request runs off
 * the main thread and reports back on it: success marks the stored user info as agreed and cancels
 * the dialog, 401 sends the user to login in a fresh task, and other failures show a toast.
 */
package com.soldarel.connect.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.soldarel.connect.R
import com.soldarel.connect.activity.authentication.LoginActivity
import com.soldarel.connect.custom.CustomProgressDialog
import com.soldarel.connect.network.APIError
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ConsentFragment : DialogFragment() {

    /**
     * Holds the in-flight save request so onStop can dispose it; it is reassigned on each agree
     * tap.
     */
    private var disposableSaveConsent: Disposable? = null
    /**
     * Created once in onCreate and reused for every request; it is only shown and dismissed
     * through the guarded helpers below.
     */
    private var spinningDialog: Dialog? = null

    companion object {
        const val TAG: String = "consent_dialog"
        /**
         * Held in the companion, so it is shared by every instance. The request sends whichever id
         * the most recent display call stored, or a restored fragment read from its arguments.
         */
        var mDoctorId: String? = null

        /**
         * The manager must be non-null, because the !! throws NullPointerException on null, and by
         * then mDoctorId has already been overwritten.
         */
        fun display(fragmentManager: FragmentManager?, doctorId: String?): ConsentFragment {
            mDoctorId = doctorId
            val consentFragment = ConsentFragment()
            // The arguments let a fragment recreated by the system get the id back in onCreate,
            // because the companion field is not saved with the fragment.
            consentFragment.arguments = Bundle().apply { putString("doctor_id", doctorId) }
            consentFragment.show(fragmentManager!!, TAG)
            return consentFragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // Overwrites the shared field with this instance's argument; a missing argument sets it to
        // null.
        mDoctorId = arguments?.getString("doctor_id")
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        spinningDialog = CustomProgressDialog.showProgressDialog(activity)
    }

    @SuppressLint("ResourceType")
    override fun onStart() {
        super.onStart()
        // Setting the layout after super.onStart() applies it to the dialog window, so the dialog
        // fills the screen instead of wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_consent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon cancels the dialog and then passes a back press to the host activity, the
        // same handling as the back key below.
        requireView().findViewById<ImageView?>(R.id.imageViewCancel)?.setOnClickListener {
            dialog?.cancel()
            requireActivity().onBackPressed()
        }
        // Returning true consumes the back key, so the dialog's own back handling does not also
        // run; other keys return false and pass through.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog?.cancel()
                requireActivity().onBackPressed()
                true
            } else {
                false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<WebView?>(R.id.mWebView)?.settings?.loadWithOverviewMode = true
        requireView().findViewById<WebView?>(R.id.mWebView)?.settings?.useWideViewPort = true
        // Overview mode with a wide viewport zooms the page out to fit the screen width, and the
        // page comes from the app's assets with no network call.
        requireView().findViewById<WebView?>(R.id.mWebView)?.loadUrl("file:///android_asset/consent_for_teleconsultation.html")
        requireView().findViewById<Button?>(R.id.buttonAgree)?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(requireActivity())
            saveConsentAgreement()
        }
    }

    private fun saveConsentAgreement() {
        // The patient id comes from stored preferences and is converted to Long; the doctor id is
        // whatever mDoctorId holds when the button is tapped.
        val patientId = SharedPreferenceManager.getUserId(requireActivity())
        showLoader()
        // subscribeOn runs the network call on the IO scheduler wherever it sits in the chain, and
        // observeOn delivers both callbacks on the main thread, where they can show toasts.
        disposableSaveConsent = RetrofitApiClient.createService(ApiInterface::class.java)
            .updateUserConsentAgreement(patientId.toLong(), mDoctorId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    dismissLoader()
                    updateUserData()
                } else if (response.code() == 401) {
                    dismissLoader()
                    handleAuthorizationFailed()
                } else {
                    dismissLoader()
                    // A failed response other than 401 falls back to the generic server error text
                    // when the parsed message is null or empty.
                    val error: APIError = ErrorUtils.parseError(response)
                    if (error.message.isNullOrEmpty()) {
                        AppAndroidUtils.showLongToastMessage(getString(R.string.error_server_error_message))
                    } else {
                        AppAndroidUtils.showLongToastMessage(error.message)
                    }
                }
            }, {
                AppAndroidUtils.showLongToastMessage(getString(R.string.error_server_error_message))
                dismissLoader()
            })
    }

    private fun updateUserData() {
        AppAndroidUtils.showLongToastMessage("Consent accepted")
        // Reads the stored user info, sets consent_form_agree and writes it back, so later reads
        // of the user info see the consent without another server call.
        val data = SharedPreferenceManager.getUserInfo(requireActivity())
        data.consent_form_agree = true
        SharedPreferenceManager.setUserInfo(requireActivity(), data)
        dialog?.cancel()
    }

    private fun handleAuthorizationFailed() {
        try {
            val i = Intent(requireActivity(), LoginActivity::class.java)
            // Together these flags start login in a new task and clear the existing one, so back
            // cannot return to the screens of the rejected session.
            i.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // A response that arrives after the dialog stops is dropped, so in that case the stored
        // consent flag stays unchanged.
        disposableSaveConsent?.dispose()
        dismissLoader()
    }

    fun showLoader() {
        try {
            // Any exception from showing or dismissing is printed and swallowed, so a loader
            // failure never breaks the request flow.
            spinningDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissLoader() {
        try {
            spinningDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
