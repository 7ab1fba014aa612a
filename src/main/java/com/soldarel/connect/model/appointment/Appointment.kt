package com.soldarel.connect.model.appointment

/** An appointment to create: is_verify true only checks that the slot can still be booked. */
data class Appointment(
    val date: String,
    val child_id: String,
    val clinic_id: String,
    val doctor_id: String,
    val end_time: String?,
    val schedule: String?,
    val start_time: String?,
    val purpose_of_visit: String?,
    val other_purpose_of_visit: String?,
    val personal_clinic_id: String?,
    val is_verify: Boolean,
    val clinic_service_id: Int? = null
)
