package com.soldarel.connect.model.medicalHistory

/** One uploaded file of a health record: its address, kind (Image, Video, PDF) and date. */
data class Record(
    val url: String,
    val description: String,
    val name: String,
    val record_type: String,
    val record_date: String?,
    val device_id: String?
)
