package com.soldarel.connect.model.lab

/** One value of a lab test for a family member, on a date. */
class LabTrend {
    var date: String? = null
    var test_id: Int? = null
    var value: String? = null
    var child_id: Int? = null
    var updated_by_id: Int? = null
}
