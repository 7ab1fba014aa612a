/*
 * Opens a local file in an external viewer app. The file becomes a content URI through the app's
 * FileProvider authority, a MIME type is chosen from the file's path, and an ACTION_VIEW activity
 * is started with read access to that URI. The file must lie under a path the provider is
 * configured to share, or getUriForFile throws IllegalArgumentException. If no installed app
 * handles the chosen type, startActivity throws ActivityNotFoundException. Neither exception is
 * caught here.
 */
package com.soldarel.connect.util.file

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.soldarel.connect.BuildConfig
import java.io.File
import java.io.IOException

object FileOpen {
    @Throws(IOException::class)
    fun openFile(
        context:Context,
        file: File
    ) {

        // Create URI
        val uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID+".fileprovider", file)
        // Implicit view intent: the system picks the target app from the data URI and the MIME
        // type set below.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Branches are tested in order and the first match wins. Each test is a case-sensitive
        // substring search over the whole path, not a check of the extension. For example,
        // notes.txt.zip matches .zip before .txt and becomes application/zip, while PHOTO.JPG
        // matches nothing and falls to the wildcard type.
        when {
            file.toString().contains(".doc") -> {
                // Word document
                intent.setDataAndType(uri, "application/msword")
            }
            file.toString().contains(".docx") -> {
                // Word document
                intent.setDataAndType(uri, "application/msword")
            }
            file.toString().contains(".pdf") -> {
                // PDF file
                intent.setDataAndType(uri, "application/pdf")
            }
            file.toString().contains(".ppt") -> {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            }
            file.toString().contains(".pptx") -> {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            }
            file.toString().contains(".xls") -> {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }
            file.toString().contains(".xlsx") -> {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }
            file.toString().contains(".zip") -> {
                // ZIP file
                intent.setDataAndType(uri, "application/zip")
            }
            file.toString().contains(".rar") -> {
                // RAR file
                intent.setDataAndType(uri, "application/x-rar-compressed")
            }
            file.toString().contains(".rtf") -> {
                // RTF file
                intent.setDataAndType(uri, "application/rtf")
            }
            file.toString().contains(".wav") -> {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav")
            }
            file.toString().contains(".mp3") -> {
                // MP3 audio file
                intent.setDataAndType(uri, "audio/mpeg")
            }
            file.toString().contains(".gif") -> {
                // GIF file
                intent.setDataAndType(uri, "image/gif")
            }
            file.toString().contains(".jpg") -> {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg")
            }
            file.toString().contains(".jpeg") -> {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg")
            }
            file.toString().contains(".png") -> {
                // PNG file
                intent.setDataAndType(uri, "image/png")
            }
            file.toString().contains(".txt") -> {
                // Text file
                intent.setDataAndType(uri, "text/plain")
            }
            // Video types use a wildcard subtype, so any app that handles video can be offered for
            // these extensions.
            file.toString().contains(".3gp") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            file.toString().contains(".mpg") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            file.toString().contains(".mpeg") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            file.toString().contains(".mpe") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            file.toString().contains(".mp4") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            file.toString().contains(".avi") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            else -> {
                // Other files
                intent.setDataAndType(uri, "*/*")
            }
        }

        // Sets the flags the intent is launched with. The read grant lets the receiving app open
        // the content URI, and NEW_TASK lets a non-Activity context, such as the application
        // context, start the activity.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
