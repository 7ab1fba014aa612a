/*
 * Reply of callVerifyOtp: a message and the signed-in user's Data.
 */
package com.soldarel.connect.model.user

data class SignInOtpResponse(val message: String? = null, val data: Data? = null)
