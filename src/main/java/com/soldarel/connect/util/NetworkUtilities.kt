/*
 * Reports whether the device's active network is connected, answering false when there is no
 * active network at all.
 */
package com.soldarel.connect.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtilities {
    @Suppress("DEPRECATION")
    fun isInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
