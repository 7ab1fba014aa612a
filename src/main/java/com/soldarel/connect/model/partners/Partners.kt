/*
 * One partner as postPartnersOffer returns it: identity, address and contact person, with its
 * discount, cashback and soldarel percentages. Every field but isInternal may be null, and
 * isInternal is false when the reply leaves it out.
 */
package com.soldarel.connect.model.partners

import com.google.gson.annotations.SerializedName

data class Partners(
    val id: Int? = null,
    val name: String? = null,
    val address: String? = null,
    val area: String? = null,
    @SerializedName("primary_mobile_number") val primaryMobileNumber: String? = null,
    @SerializedName("contact_person_name") val contactPersonName: String? = null,
    @SerializedName("discount_percentage") val discountPercentage: Float? = null,
    @SerializedName("cashback_percentage") val cashbackPercentage: Float? = null,
    @SerializedName("soldarel_percentage") val soldarelPercentage: Float? = null,
    @SerializedName("is_internal") val isInternal: Boolean = false
)
