/*
 * Reply to getOrders: a child's orders, each with type, status and creation time.
 */
package com.soldarel.connect.model.order

data class FamilyOrdersResponse(val orders: List<Order>? = null) {
    data class Order(val id: Int? = null, val type: String? = null, val status: String? = null, val created_at: String? = null)
}
