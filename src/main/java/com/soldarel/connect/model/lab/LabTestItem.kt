package com.soldarel.connect.model.lab

/** A lab test the family member is followed for, with its unit and the value being entered. */
data class LabTestItem(val id: Int? = null, val name: String? = null, val unit: String? = null, var value: String? = null)
