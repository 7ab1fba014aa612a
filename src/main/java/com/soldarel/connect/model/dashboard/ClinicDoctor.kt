package com.soldarel.connect.model.dashboard

/**
 * A clinic doctor's id, name, gender, image, specialization, education list and address; this
 * class is not parcelable.
 */
data class ClinicDoctor(
    val resource_id: String? = null,
    val name: String? = null,
    val gender: String? = null,
    val profile_image: String? = null,
    val resource: Resource? = null,
    val address_attributes: Address? = null
) {
    data class Resource(val specialization: String? = null, val education_ary: ArrayList<String>? = null)
}
