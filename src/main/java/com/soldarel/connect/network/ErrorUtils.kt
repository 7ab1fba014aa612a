package com.soldarel.connect.network

import com.google.gson.Gson
import retrofit2.Response

object ErrorUtils {
    /** The server's error body is {"message": "..."}; anything else gives the HTTP message. */
    fun parseError(response: Response<*>): APIError {
        val error = try {
            Gson().fromJson(response.errorBody()?.string(), APIError::class.java)
        } catch (e: Exception) {
            null
        }
        return APIError(response.code(), error?.message ?: response.message())
    }
}
