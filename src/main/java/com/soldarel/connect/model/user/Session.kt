/*
 * Sign-in details sent to verify_otp: mobile, OTP, device id and app token.
 */
package com.soldarel.connect.model.user

data class Session(
    val mobile: String,
    val otp: String,
    val device_id: String,
    val app_token: String
)
