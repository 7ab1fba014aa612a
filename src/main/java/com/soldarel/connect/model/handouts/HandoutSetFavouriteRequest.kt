/*
 * Request body that sets or clears a child's favourite mark on a handout.
 */
package com.soldarel.connect.model.handouts

data class HandoutSetFavouriteRequest(val child_id: String, val is_favourite: Boolean)
