/*
 * Fetches the first given URL on a background thread into a downloads folder under the cache
 * directory, then on the main thread passes the file to the listener or shows a failure toast.
 */
package com.soldarel.connect.util.file

import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import com.soldarel.connect.R
import java.io.File
import java.net.URL

/** Downloads a file into the app's cache and hands it to the listener; a failed download is told to the user. */
@Suppress("DEPRECATION")
class DownloadFile(context: Context, private val listener: IpdfDownloadListener) : AsyncTask<String, Void, File?>() {

    interface IpdfDownloadListener {
        fun onPdfDownloadSuccess(file: File)
    }

    private val appContext = context.applicationContext

    override fun doInBackground(vararg urls: String): File? = try {
        val url = urls[0]
        // The name is the URL's last path part without its query, so a URL ending in
        // /files/report.pdf?v=2 gives report.pdf; an existing file of that name is overwritten.
        val file = File(File(appContext.cacheDir, "downloads").apply { mkdirs() },
            url.substringAfterLast('/').substringBefore('?').ifEmpty { "download" })
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        null
    }

    override fun onPostExecute(file: File?) {
        if (file == null) {
            Toast.makeText(appContext, R.string.error_download_failed, Toast.LENGTH_LONG).show()
        } else {
            listener.onPdfDownloadSuccess(file)
        }
    }
}
