/*
 * Request body for postPharmacyOrders: an amount at a partner, for an app and personal clinic,
 * with snake_case keys.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class OrdersRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("personal_clinic_id") val personalClinicId: String,
    @SerializedName("partner_id") val partnerId: Int?,
    val amount: Float
)
