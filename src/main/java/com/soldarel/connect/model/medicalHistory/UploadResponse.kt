/*
 * Reply to uploadFile; url is the address the server gives the file.
 */
package com.soldarel.connect.model.medicalHistory

data class UploadResponse(val url: String? = null)
