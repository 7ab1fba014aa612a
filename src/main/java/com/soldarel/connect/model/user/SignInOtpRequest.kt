/*
 * Request body of callVerifyOtp, wrapping the Session under a session key.
 */
package com.soldarel.connect.model.user

data class SignInOtpRequest(val session: Session)
