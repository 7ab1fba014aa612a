// Stand-in for the Matisse media picker (not served by the registry): it hands the choice to the
// device's own picker and returns the picked files as local paths.
package com.zhihu.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zhihu.matisse.engine.ImageEngine
import java.io.File

enum class MimeType(val type: String) {
    ALL("*/*");

    companion object {
        @JvmStatic
        fun ofAll(): Set<MimeType> = setOf(ALL)
    }
}

class Matisse private constructor(private val activity: Activity) {

    inner class SelectionCreator(private val types: Set<MimeType>) {
        private var max = 1

        fun countable(countable: Boolean) = this
        fun maxSelectable(max: Int) = apply { this.max = max }
        fun restrictOrientation(orientation: Int) = this
        fun thumbnailScale(scale: Float) = this
        fun imageEngine(engine: ImageEngine) = this

        fun forResult(requestCode: Int) {
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT)
                .setType(types.first().type)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1), requestCode)
        }
    }

    fun choose(types: Set<MimeType>) = SelectionCreator(types)

    companion object {
        @JvmStatic
        fun from(activity: Activity) = Matisse(activity)

        /** The picked files as local paths; content the app cannot read as a file is copied to its cache. */
        @JvmStatic
        fun obtainPathResult(data: Intent?): List<String> {
            data ?: return emptyList()
            val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data.data)
            return uris.mapNotNull { path(it) }
        }

        private fun path(uri: Uri): String? {
            if (uri.scheme == "file") return uri.path
            val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context
            return try {
                val copy = File(File(context.cacheDir, "matisse").apply { mkdirs() }, uri.lastPathSegment ?: "picked")
                context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } ?: return null
                copy.absolutePath
            } catch (e: Exception) {
                null
            }
        }
    }
}
