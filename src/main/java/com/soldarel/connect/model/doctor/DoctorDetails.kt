package com.soldarel.connect.model.doctor

/**
 * A doctor's bio, social and website links, and list of pictures; every field is nullable.
 */
data class DoctorDetails(
    val bio_data: String? = null,
    val linkedin: String? = null,
    val website_url: String? = null,
    val twitter: String? = null,
    val facebook: String? = null,
    val instagram: String? = null,
    val youtube_channel: String? = null,
    val pictures: ArrayList<DoctorPictures>? = null
)
