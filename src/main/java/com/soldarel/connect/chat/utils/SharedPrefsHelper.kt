/*
 * Stores and clears the chat user's login and full name in a private preferences file.
 */
package com.soldarel.connect.chat.utils

import android.content.Context
import com.quickblox.users.model.QBUser
import com.soldarel.connect.base.App

/** The chat user signed in on this device. */
object SharedPrefsHelper {
    private const val PREFS = "chat_prefs"
    private const val KEY_LOGIN = "qb_user_login"
    private const val KEY_FULL_NAME = "qb_user_full_name"

    /**
     * Fetched on every use from App.instance, so App must have been created first.
     */
    private val prefs get() = App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun saveQbUser(user: QBUser) = prefs.edit().putString(KEY_LOGIN, user.login).putString(KEY_FULL_NAME, user.fullName).apply()

    /**
     * Clears the whole file, not just the two keys.
     */
    fun removeQbUser() = prefs.edit().clear().apply()
}
