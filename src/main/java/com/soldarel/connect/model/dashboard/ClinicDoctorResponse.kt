package com.soldarel.connect.model.dashboard

/**
 * Pairs an optional personalized clinic app id with an optional list of ClinicDoctor entries.
 */
data class ClinicDoctorResponse(
    val personalized_clinic_app: PersonalizedClinicApp? = null,
    val clinic_doctors: List<ClinicDoctor>? = null
) {
    data class PersonalizedClinicApp(val id: String? = null)
}
