/*
 * Reply data from postPharmacyOrders; ecommTxnId goes out under the same key in an
 * OrdersTransferRequest.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class OrdersDetails(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("txn_amount") val txnAmount: String? = null,
    @SerializedName("ecomm_txn_id") val ecommTxnId: String? = null
)
