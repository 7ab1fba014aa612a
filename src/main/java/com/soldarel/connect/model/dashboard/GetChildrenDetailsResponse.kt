package com.soldarel.connect.model.dashboard

/**
 * Nests a non-null children list under data; both default to empty.
 */
data class GetChildrenDetailsResponse(val data: ChildrenData = ChildrenData()) {
    data class ChildrenData(val children: List<Children> = emptyList())
}
