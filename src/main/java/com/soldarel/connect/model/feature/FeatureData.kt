package com.soldarel.connect.model.feature

/**
 * Holds two optional flags: e-commerce and points.
 */
data class FeatureData(val eCommerce: Boolean? = null, val is_point_enable: Boolean? = null)
