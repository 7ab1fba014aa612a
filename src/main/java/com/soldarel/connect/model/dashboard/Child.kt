package com.soldarel.connect.model.dashboard

/**
 * A new family member's details; only relation is non-null.
 */
data class Child(
    val dob: String?,
    val gender: String?,
    val name: String?,
    val profile_image: String?,
    val relation: String,
    val mobile: String?
)
