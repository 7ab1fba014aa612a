package com.soldarel.connect.util.file

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.soldarel.connect.BuildConfig
import java.io.File
import java.io.IOException

object FileOpen {
    /**
     * getUriForFile throws IllegalArgumentException when the file lies outside the provider's
     * configured paths. The authority must match the one the FileProvider is declared with.
     */
    @Throws(IOException::class)
    fun openFile(
        context:Context,
        url: File
    ) {

        // Create URI
        val uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID+".fileprovider", url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Each branch tests for a substring anywhere in the whole path, and the first match wins.
        // So a path containing ".pdf" anywhere, even in a folder name, is typed as PDF.
        when {
            url.toString().contains(".doc") -> {
                // Word document
                intent.setDataAndType(uri, "application/msword")
            }
            url.toString().contains(".docx") -> {
                // Word document
                intent.setDataAndType(uri, "application/msword")
            }
            url.toString().contains(".pdf") -> {
                // PDF file
                intent.setDataAndType(uri, "application/pdf")
            }
            url.toString().contains(".ppt") -> {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            }
            url.toString().contains(".pptx") -> {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            }
            url.toString().contains(".xls") -> {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }
            url.toString().contains(".xlsx") -> {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }
            url.toString().contains(".zip") -> {
                // ZIP file
                intent.setDataAndType(uri, "application/zip")
            }
            url.toString().contains(".rar") -> {
                // RAR file
                intent.setDataAndType(uri, "application/x-rar-compressed")
            }
            url.toString().contains(".rtf") -> {
                // RTF file
                intent.setDataAndType(uri, "application/rtf")
            }
            url.toString().contains(".wav") -> {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav")
            }
            url.toString().contains(".mp3") -> {
                // MP3 audio file
                intent.setDataAndType(uri, "audio/mpeg")
            }
            url.toString().contains(".gif") -> {
                // GIF file
                intent.setDataAndType(uri, "image/gif")
            }
            url.toString().contains(".jpg") -> {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg")
            }
            url.toString().contains(".jpeg") -> {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg")
            }
            url.toString().contains(".png") -> {
                // PNG file
                intent.setDataAndType(uri, "image/png")
            }
            url.toString().contains(".txt") -> {
                // Text file
                intent.setDataAndType(uri, "text/plain")
            }
            url.toString().contains(".3gp") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            url.toString().contains(".mpg") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            url.toString().contains(".mpeg") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            url.toString().contains(".mpe") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            url.toString().contains(".mp4") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            url.toString().contains(".avi") -> {
                // Video files
                intent.setDataAndType(uri, "video/*")
            }
            else -> {
                // Other files
                intent.setDataAndType(uri, "*/*")
            }
        }

        // This assignment replaces the flags set above, so the intent carries only these two. The
        // read grant lets the receiving app open the content URI. New-task allows starting from a
        // non-Activity context.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        // Throws ActivityNotFoundException when no installed app handles the chosen type.
        context.startActivity(intent)
    }
}
