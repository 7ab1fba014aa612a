package com.soldarel.connect.model.clinic

/**
 * Holds an optional list of ClinicsDepartment entries.
 */
data class ClinicsDepartmentResponse(val clinic_departments: List<ClinicsDepartment>? = null)
