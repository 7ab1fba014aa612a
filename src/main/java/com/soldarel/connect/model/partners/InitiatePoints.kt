/*
 * Request body for postInitiatePoints: a purchase amount at a partner with its cashback points and
 * percentage, sent under snake_case JSON keys set by SerializedName.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class InitiatePoints(
    @SerializedName("app_id") val appId: String,
    @SerializedName("partner_id") val partnerId: Int?,
    @SerializedName("user_id") val userId: String?,
    val amount: Float,
    @SerializedName("cashback_percentage") val cashbackPercentage: Float?,
    @SerializedName("cashback_points") val cashbackPoints: Float
)
