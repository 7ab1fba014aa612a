/*
 * Wrapper reply of postInitiatePoints; the details sit under the data key.
 */
package com.soldarel.connect.model.partners

data class InitiatePointsResponse(val data: InitiatePointsDetails? = null)
