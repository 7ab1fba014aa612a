package com.soldarel.connect.model.dashboard

/**
 * Wraps one new Child under a child field for a request.
 */
data class AddPatientRequest(val child: Child)
