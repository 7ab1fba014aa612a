/*
 * Handout list returned by the pre-login and doctor handout calls.
 */
package com.soldarel.connect.model.handouts

data class HandoutsResponse(val result: ArrayList<HandoutData>? = null)
