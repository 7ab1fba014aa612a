/*
 * Edits the server address that SharedPreferenceManager stores. On Next it normalises and checks
 * the text, saves it and restarts the app from the splash screen.
 */
package com.soldarel.connect.activity

import android.content.Intent
import android.os.Bundle
import com.soldarel.connect.R
import com.soldarel.connect.activity.authentication.SplashActivity
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityBaseUrlBinding
import com.soldarel.connect.util.SharedPreferenceManager
import okhttp3.HttpUrl

/** The server address setting: every call that RetrofitApiClient makes goes to the address stored here. */
class BaseUrlActivity : BaseActivity() {

    private lateinit var binding: ActivityBaseUrlBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.urlprefix.setText(SharedPreferenceManager.getBaseUrl(this))
        binding.appVersionTextView.text = packageManager.getPackageInfo(packageName, 0).versionName
        binding.nextButton.setOnClickListener {
            // An address typed without a final slash gets one, since Retrofit requires a base URL
            // to end in "/".
            val url = binding.urlprefix.text.toString().trim().let { if (it.endsWith("/")) it else "$it/" }
            // OkHttp's HttpUrl.parse returns null for text that is not an http or https URL, and
            // nothing is saved then.
            if (HttpUrl.parse(url) == null) {
                showSnackBar(getString(R.string.error_url))
                return@setOnClickListener
            }
            SharedPreferenceManager.setBaseUrl(this, url)
            // Starting a new task with the old one cleared drops the screens opened under the
            // previous address.
            startActivity(Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }
}
