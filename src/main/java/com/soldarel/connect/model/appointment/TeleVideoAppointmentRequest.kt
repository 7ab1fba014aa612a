package com.soldarel.connect.model.appointment

/**
 * Bundles an amount, the appointment to book and its payment into one request.
 */
data class TeleVideoAppointmentRequest(val amount: String, val appointment: TeleVideoAppointment, val payment: Payment)
