/*
 * Reply of getForceUpdate, carrying a single version string.
 */
package com.soldarel.connect.model.user

data class Versions(val version: String? = null)
