/*
 * Keeps the process-wide instance and sign-in values in a companion, sets the instance on create
 * and plants Timber's debug tree.
 */
package com.soldarel.connect.base

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

class App : Application() {

    companion object {
        lateinit var instance: App
        var remoteConfig: FirebaseRemoteConfig? = null
        /**
         * Emptied again by BaseActivity.handleAuthorizationFailed.
         */
        var apiKey: String = ""
        var authToken: String = ""
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
    }
}
