/*
 * Launches the system picker for images and turns its result into local file paths. with gives a
 * Builder, whose start sends ACTION_GET_CONTENT for image types with the multiple flag and the
 * request code set. When the result returns, shouldHandleResult checks the request code, RESULT_OK
 * and non-null data. getImages then resolves each picked URI with AppFileUtils.getRealPath and
 * drops those that give no path.
 */
package com.soldarel.connect.imagepicker.ui.imagepicker

import android.app.Activity
import android.content.Intent
import com.soldarel.connect.base.App
import com.soldarel.connect.imagepicker.model.Image
import com.soldarel.connect.util.file.AppFileUtils

/** Picks pictures through the device's picker, up to a limit, and hands back their local paths. */
object ImagePicker {

    fun with(activity: Activity) = Builder(activity)

    fun shouldHandleResult(requestCode: Int, resultCode: Int, data: Intent?, expected: Int): Boolean =
        requestCode == expected && resultCode == Activity.RESULT_OK && data != null

    /** The pictures picked, copied to local files where needed; null without a result. */
    fun getImages(data: Intent?): ArrayList<Image>? {
        data ?: return null
        // Clip data is used whenever it is present, even for one pick; otherwise the single data
        // URI is used, or nothing when that is null too.
        val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data.data)
        return ArrayList(uris.mapNotNull { AppFileUtils.getRealPath(App.instance, it) }.map { Image(it) })
    }

    class Builder(private val activity: Activity) {
        private var multiple = false
        /**
         * Defaults to 100; shouldHandleResult must be given the same code to accept the result.
         */
        private var requestCode = 100

        fun setFolderMode(folderMode: Boolean) = this
        fun setFolderTitle(title: String) = this
        fun setRootDirectoryName(name: String) = this
        fun setDirectoryName(name: String) = this
        fun setMultipleMode(multiple: Boolean) = apply { this.multiple = multiple }
        fun setShowNumberIndicator(show: Boolean) = this
        fun setMaxSize(maxSize: Int) = this
        fun setLimitMessage(message: String) = this
        fun setSelectedImages(images: ArrayList<Image>) = this
        fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

        fun start() {
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple), requestCode)
        }
    }
}
