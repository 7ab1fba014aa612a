package com.soldarel.connect.model.appointment

/** The appointment created before payment, and the payment order to pay it with. */
data class AppointmentOrderResponse(val appointment: Created? = null, val order: Order? = null) {
    data class Created(val id: Int? = null)
    data class Order(val id: String? = null)
}
