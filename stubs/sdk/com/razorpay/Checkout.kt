// Stand-in for Razorpay's checkout (a billing service, not rebuilt): it takes no payment, so every
// checkout answers unpaid through the activity's payment-error callback.
package com.razorpay

import android.app.Activity
import org.json.JSONObject

class PaymentData {
    var paymentId: String? = null
    var orderId: String? = null
    var signature: String? = null
}

interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?)
    fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?)
}

class Checkout {
    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as PaymentResultWithDataListener
        val answer = checkoutAnswer
        if (answer != null) {
            answer(listener, options)
            return
        }
        val error = JSONObject().put("error", JSONObject()
            .put("code", "BAD_REQUEST_ERROR")
            .put("description", "Payment not taken")
            .put("reason", "PAYMENT_CANCELLED"))
        listener.onPaymentError(PAYMENT_CANCELED, error.toString(), PaymentData())
    }

    companion object {
        const val PAYMENT_CANCELED = 0

        /** Unset, checkout answers unpaid; only tests set it. */
        @JvmStatic
        var checkoutAnswer: ((PaymentResultWithDataListener, JSONObject) -> Unit)? = null
    }
}
