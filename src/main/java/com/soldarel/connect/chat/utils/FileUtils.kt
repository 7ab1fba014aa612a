/*
 * Path checks: whether a path names a regular file, and whether its extension's MIME type starts
 * with video/.
 */
package com.soldarel.connect.chat.utils

import android.webkit.MimeTypeMap
import java.io.File

object FileUtils {
    fun isFileExists(path: String): Boolean = File(path).isFile

    /**
     * For example, clip.MP4 lowercases to mp4 and maps to video/mp4, giving true; an unknown
     * extension maps to null, giving false.
     */
    fun isPickedVideo(path: String): Boolean =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase())?.startsWith("video/") == true
}
