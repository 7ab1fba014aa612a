package com.soldarel.connect.model.appointment

/**
 * Wraps the edited appointment times under an appointment field.
 */
data class UpdateAppointmentRequest(val appointment: Editappointment)
