/*
 * Reply data of the transfer and cash-confirm calls: a cashback amount and the ecomm_txn_id.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class OrdersTransfer(
    val cashback: Float? = null,
    @SerializedName("ecomm_txn_id") val ecommTxnId: String? = null
)
