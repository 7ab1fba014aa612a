package com.soldarel.connect.model.clinic

data class ClinicServicesResponse(val services: List<ClinicService>? = null) {
    data class ClinicService(val id: Int? = null, val name: String? = null, val fee: Float? = null)
}
