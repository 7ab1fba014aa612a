/*
 * Request body for postOrdersTransferToPartner: the app, personal clinic and partner, a payment
 * id, and an ecomm_txn_id of the kind postPharmacyOrders returns.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class OrdersTransferRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("personal_clinic_id") val personalClinicId: String,
    @SerializedName("partner_id") val partnerId: Int?,
    @SerializedName("payment_id") val paymentId: String?,
    @SerializedName("ecomm_txn_id") val ecommTxnId: String?
)
