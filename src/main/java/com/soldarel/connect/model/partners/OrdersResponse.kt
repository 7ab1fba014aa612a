/*
 * Wrapper reply of postPharmacyOrders; the order details sit under data.
 */
package com.soldarel.connect.model.partners

data class OrdersResponse(val data: OrdersDetails? = null)
