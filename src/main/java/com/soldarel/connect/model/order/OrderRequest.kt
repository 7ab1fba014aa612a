package com.soldarel.connect.model.order

/** An order of medicines or lab tests for a family member, as the doctor prescribed, to an address. */
data class OrderRequest(val type: String, val doctor_id: String?, val address: String)
