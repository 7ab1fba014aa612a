package com.soldarel.connect.model.appointment

/**
 * Nests an error's code, description and reason under one optional field.
 */
data class PaymentError(val error: Error? = null) {
    data class Error(val code: String? = null, val description: String? = null, val reason: String? = null)
}
