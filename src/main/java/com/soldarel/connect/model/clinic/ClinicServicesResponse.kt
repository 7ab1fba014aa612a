package com.soldarel.connect.model.clinic

import com.soldarel.connect.model.dashboard.ChildDoctor

data class ClinicServicesResponse(val services: List<ClinicService>? = null) {
    /** A service, the doctor who gives it, and how it is paid ("pay_now", "pay_later" or "both"). */
    data class ClinicService(val id: Int? = null, val name: String? = null, val fee: Float? = null,
                             val doctor: ChildDoctor? = null, val booking_type: String? = null)
}
