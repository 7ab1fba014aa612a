/*
 * Request body posting new lab trend values for one child, filled in field by field.
 */
package com.soldarel.connect.model.lab

class AddLabTrendValueRequest {
    var parent_id: Int? = null
    var child_id: Int? = null
    var child_lab_trends: ArrayList<LabTrend>? = null
}
