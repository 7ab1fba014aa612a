/*
 * Error shape: the HTTP status, 0 when unset, and a message; ErrorUtils fills both.
 */
package com.soldarel.connect.network

data class APIError(val status: Int = 0, val message: String? = null)
