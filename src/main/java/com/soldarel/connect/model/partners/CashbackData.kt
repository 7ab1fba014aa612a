/*
 * Reply to getUserCashback; the cashback amount sits under the data key.
 */
package com.soldarel.connect.model.partners

data class CashbackData(val data: Cashback? = null) {
    data class Cashback(val amount: Float? = null)
}
