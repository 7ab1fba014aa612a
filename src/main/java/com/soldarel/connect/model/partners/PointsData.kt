/*
 * Reply to getUserPoints; the points value sits under the data key.
 */
package com.soldarel.connect.model.partners

data class PointsData(val data: Points? = null) {
    data class Points(val points: Float? = null)
}
