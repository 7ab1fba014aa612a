/*
 * Writes the callee id and name into a private preferences file kept apart from the app's other
 * settings; a null context falls back to App.instance.
 */
package com.soldarel.connect.sendbird.utils

import android.content.Context
import com.soldarel.connect.base.App

/** The calls service's stored values: who was dialled last. */
object PrefUtils {
    private const val PREFS = "sendbird_prefs"
    private const val KEY_CALLEE_ID = "callee_id"
    private const val KEY_CALLEE_NAME = "callee_name"

    private fun prefs(context: Context?) = (context ?: App.instance).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun setCalleeId(context: Context?, calleeId: String) = prefs(context).edit().putString(KEY_CALLEE_ID, calleeId).apply()

    /**
     * Writes with apply, which returns at once and finishes the write in the background; a null
     * name removes the stored key, since putString with null works as remove.
     */
    fun setCalleeName(context: Context?, name: String?) = prefs(context).edit().putString(KEY_CALLEE_NAME, name).apply()
}
