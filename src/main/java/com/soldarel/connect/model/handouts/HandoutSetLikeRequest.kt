/*
 * Request body that sets or clears a child's like on a handout.
 */
package com.soldarel.connect.model.handouts

data class HandoutSetLikeRequest(val child_id: String, val is_liked: Boolean)
