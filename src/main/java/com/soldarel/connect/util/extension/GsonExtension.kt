/*
 * Parses a JSON string into an instance of the given class using a new Gson instance on each call.
 */
package com.soldarel.connect.util.extension

import com.google.gson.Gson

object GsonExtension {
    fun <T> fromJson(json: String?, model: Class<T>): T {
        return Gson().fromJson(json, model)
    }
}
