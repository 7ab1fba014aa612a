package com.soldarel.connect.model.graph

/**
 * Wraps one AddAnthropometry under an anthropometry field.
 */
data class AddWeightHeightRequest(val anthropometry: AddAnthropometry)
