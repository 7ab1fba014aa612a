package com.soldarel.connect.model.graph

/**
 * Holds a child id, weight, height and capture date as strings.
 */
data class AddAnthropometry(val child_id: String?, val weight: String, val height: String, val capture_date: String)
