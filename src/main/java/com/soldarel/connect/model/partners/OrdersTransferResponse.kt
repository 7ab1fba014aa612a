/*
 * Wrapper reply of the transfer and cash-confirm calls; details sit under data.
 */
package com.soldarel.connect.model.partners

data class OrdersTransferResponse(val data: OrdersTransfer? = null)
