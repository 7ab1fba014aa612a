/*
 * Reply to both the like and favourite calls: a message and the handout.
 */
package com.soldarel.connect.model.handouts

data class HandoutSetLikeFavouriteResponse(val message: String? = null, val handout: HandoutData? = null)
