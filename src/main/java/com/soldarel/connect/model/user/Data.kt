/*
 * The user record from verify_otp: profile fields plus the api_key and auth_token of the session,
 * with consent_form_agree the only field that can change.
 */
package com.soldarel.connect.model.user

data class Data(
    val id: String? = null,
    val resource_id: String? = null,
    val name: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val gender: String? = null,
    val profile_image: String? = null,
    val api_key: String? = null,
    val auth_token: String? = null,
    var consent_form_agree: Boolean? = null
)
