package com.soldarel.connect.model.appointment

/** An appointment that is paid for when booked: a video consultation, a service, or a deposit. */
data class TeleVideoAppointment(
    val date: String,
    val child_id: String,
    val clinic_id: String,
    val doctor_id: String?,
    val end_time: String?,
    val start_time: String?,
    val schedule: String?,
    val purpose_of_visit: String,
    val personal_clinic_id: String?,
    val is_full_payment: Boolean,
    val clinic_service_id: Int?
)
