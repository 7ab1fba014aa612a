/*
 * Keeps the signed-in user, session flags, the selected family member and clinic, and the server
 * address in one private preferences file. Most accessors open the file afresh and fall back to
 * the application instance when given no context. Writes use apply, so a value is readable at once
 * and reaches disk later. The user record is stored as Gson JSON.
 */
package com.soldarel.connect.util

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.gson.Gson
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.base.App
import com.soldarel.connect.model.user.Data

object SharedPreferenceManager {
    private const val PREFS = "connect_prefs"
    private const val KEY_LOGIN_FLAG = "login_flag"
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_BASE_URL = "base_url"
    private const val KEY_SENDBIRD_STATUS = "sendbird_status"
    private const val KEY_PERSONAL_CLINIC_ID = "personal_clinic_id"
    private const val KEY_PIN_CODE = "pin_code"
    private const val KEY_SELECTED_CHILD_NAME = "selected_child_name"
    private const val KEY_SELECTED_CHILD_ID = "selected_child_id"
    private const val KEY_SELECTED_CLINIC_APP_ID = "selected_clinic_app_id"

    private fun prefs(context: Context?): SharedPreferences =
        (context ?: App.instance).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Three states: null when the flag was never written or has been cleared, otherwise the stored
     * value.
     */
    fun getUserLoginFlag(context: Context): Boolean? =
        if (prefs(context).contains(KEY_LOGIN_FLAG)) prefs(context).getBoolean(KEY_LOGIN_FLAG, false) else null

    fun setUserLoginFlag(context: Context, flag: Boolean) =
        prefs(context).edit().putBoolean(KEY_LOGIN_FLAG, flag).apply()

    fun setUserInfo(context: Context, data: Data) =
        prefs(context).edit().putString(KEY_USER_INFO, Gson().toJson(data)).apply()

    /**
     * With nothing stored this yields a new empty Data, never null; each call parses the JSON
     * again, so changes to the returned object are not saved.
     */
    fun getUserInfo(context: Context?): Data =
        prefs(context).getString(KEY_USER_INFO, null)?.let { Gson().fromJson(it, Data::class.java) } ?: Data()

    fun getUserId(context: Context?): String = getUserInfo(context).id ?: ""

    /** The server address that RetrofitApiClient calls; BuildConfig's until BaseUrlActivity stores another. */
    fun getBaseUrl(context: Context?): String = prefs(context).getString(KEY_BASE_URL, null) ?: BuildConfig.BASE_URL

    fun setBaseUrl(context: Context, url: String) = prefs(context).edit().putString(KEY_BASE_URL, url).apply()

    fun setSendBirdDetailsStatus(status: Boolean) =
        prefs(null).edit().putBoolean(KEY_SENDBIRD_STATUS, status).apply()

    fun setPersonalClinicId(context: Context, id: String) =
        prefs(context).edit().putString(KEY_PERSONAL_CLINIC_ID, id).apply()

    fun getPersonalClinicId(context: Context): String = prefs(context).getString(KEY_PERSONAL_CLINIC_ID, "") ?: ""

    fun getUserPinCode(): String? = prefs(null).getString(KEY_PIN_CODE, null)

    /**
     * Passing null removes the stored PIN, because SharedPreferences treats a null string as a
     * removal.
     */
    fun saveUserPinCode(pinCode: String?) = prefs(null).edit().putString(KEY_PIN_CODE, pinCode).apply()

    /**
     * Name and id go into one edit, so they are written together.
     */
    fun setSelectedChildName(name: String, id: String) =
        prefs(null).edit().putString(KEY_SELECTED_CHILD_NAME, name).putString(KEY_SELECTED_CHILD_ID, id).apply()

    fun setSelectedClinicAppId(context: Context, appId: String?) =
        prefs(context).edit().putString(KEY_SELECTED_CLINIC_APP_ID, appId).apply()

    fun getUniqueId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** Signs the user out on this device; the server address stays. */
    fun clearSession(context: Context) {
        val baseUrl = prefs(context).getString(KEY_BASE_URL, null)
        // SharedPreferences applies clear before the puts of the same edit, so the saved address
        // survives; if none was stored, putting null leaves the key absent and getBaseUrl falls
        // back to the build default.
        prefs(context).edit().clear().putString(KEY_BASE_URL, baseUrl).apply()
    }
}
