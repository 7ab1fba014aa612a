/*
 * Reply to getLabTests: the child's lab tests, each with name and unit.
 */
package com.soldarel.connect.model.lab

data class LabTestsResponse(val lab_tests: ArrayList<LabTestItem>? = null)
