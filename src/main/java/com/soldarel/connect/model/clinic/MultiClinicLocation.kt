package com.soldarel.connect.model.clinic

/**
 * One clinic location; time and contact default to "", and active defaults to true.
 */
data class MultiClinicLocation(
    val location: String,
    val name: String,
    val appId: String,
    val time: String = "",
    val contact: String = "",
    val active: Boolean = true
)
