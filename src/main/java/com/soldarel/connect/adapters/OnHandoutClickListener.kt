/*
 * Callback that receives the HandoutData of a tapped handout.
 */
package com.soldarel.connect.adapters

import com.soldarel.connect.model.handouts.HandoutData

interface OnHandoutClickListener {
    fun onHandoutClick(item: HandoutData)
}
