/*
 * Derives a build-specific application identifier and rounds floats to two decimal places.
 */
package com.soldarel.connect.util.extension

import android.content.Context
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import kotlin.math.roundToInt

object AppDetailsExtension {
    /**
     * One client build appends 1 to the app_id string resource and six return it unchanged; any
     * other build uses the application id with each .stage substring removed, so a.b.stage becomes
     * a.b.
     */
    fun getAppId(context : Context) : String {
        return when {
            BuildConfig.ClientId == "clientAlpha" -> {
                context.getString(R.string.app_id)+"1"
            }
            BuildConfig.ClientId == "clientBravo" -> {
                context.getString(R.string.app_id)
            }
            BuildConfig.ClientId == "clientCharlie" -> {
                context.getString(R.string.app_id)
            }
            BuildConfig.ClientId == "clientDelta" -> {
                context.getString(R.string.app_id)
            }
            BuildConfig.ClientId == "clientEcho" -> {
                context.getString(R.string.app_id)
            }
            BuildConfig.ClientId == "clientFoxtrot" -> {
                context.getString(R.string.app_id)
            }
            BuildConfig.ClientId == "clientGolf" -> {
                context.getString(R.string.app_id)
            }
            else -> {
                BuildConfig.APPLICATION_ID.replace(".stage","")
            }
        }
    }
    /**
     * Scales to hundredths in Double, rounds to the nearest Int and divides back, returning a
     * Double: 1.237f gives 123.7, then 124, then 1.24.
     */
    fun roundTwoDecimal(number: Float) =
        (number * 100.0).roundToInt() / 100.0
}
