/*
 * Holds a payment's amount, order id and id, all as nullable strings.
 */
package com.soldarel.connect.model.appointment

data class Payment(var amount: String? = null, var order_id: String? = null, var id: String? = null)
