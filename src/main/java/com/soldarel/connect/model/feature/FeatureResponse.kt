package com.soldarel.connect.model.feature

/**
 * Wraps optional FeatureData under a data field.
 */
data class FeatureResponse(val data: FeatureData? = null)
