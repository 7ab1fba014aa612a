/*
 * Carries a server reply's optional message and an optional otp value.
 */
package com.soldarel.connect.model

data class CommonResponse(
    val message: String? = null,
    var otp: String? = null
)
