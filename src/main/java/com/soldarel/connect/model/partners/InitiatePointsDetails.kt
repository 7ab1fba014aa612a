/*
 * Reply data from postInitiatePoints: the txn_id and otp that confirmCashPayment takes.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class InitiatePointsDetails(
    @SerializedName("txn_id") val txnId: String? = null,
    val otp: String? = null
)
