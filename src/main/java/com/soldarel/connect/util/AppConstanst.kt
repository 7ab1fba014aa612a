/*
 * Shared constants: a cache time of 3600 seconds, one hour, for remote config, plus key strings
 * for charges, cashback and OTP.
 */
package com.soldarel.connect.util

object AppConstanst {
    const val REMOTE_CONFIG_CACHE_TIME_SECONDS: Long = 3600
    const val ANDROID_APPOINTMENT_CHARGES = "android_appointment_charges"
    const val CASHBACK_PERCENTAGE = "cashback_percentage"
    const val CASHBACK_POINTS = "cashback_points"
    const val OTP = "otp"
}
