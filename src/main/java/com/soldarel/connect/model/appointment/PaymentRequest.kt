package com.soldarel.connect.model.appointment

/**
 * Wraps one optional Payment as the payment field of a request.
 */
data class PaymentRequest(var payment: Payment? = null)
