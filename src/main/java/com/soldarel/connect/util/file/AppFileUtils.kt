package com.soldarel.connect.util.file

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object AppFileUtils {
    /**
     * A local path for a picked file: its own path for a file URI, otherwise a copy in the app's
     * cache under the file's name. Null when it cannot be read.
     */
    fun getRealPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return try {
            val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: uri.lastPathSegment ?: "picked"
            val copy = File(File(context.cacheDir, "picked").apply { mkdirs() }, name)
            context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return null
            copy.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
