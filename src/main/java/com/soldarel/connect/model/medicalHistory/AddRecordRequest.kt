/*
 * Request body carrying a child's record entries as a list in one call.
 */
package com.soldarel.connect.model.medicalHistory

data class AddRecordRequest(val records: List<Record>)
