/*
 * Pairs an appointment to create with an optional fee given as text.
 */
package com.soldarel.connect.model.appointment

data class CreateAppointmentRequest(val appointment: Appointment, val fee: String? = null)
