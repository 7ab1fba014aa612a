package com.soldarel.connect.model.graph

/**
 * Holds the records list, which defaults to empty rather than null.
 */
data class GetUploadWeightHeightListResponse(val anthropometries: List<Anthropometry> = emptyList())
