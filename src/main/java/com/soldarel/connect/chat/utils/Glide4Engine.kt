/*
 * Lets the Matisse picker draw images through Glide, loading each uri straight into the given view
 * with default options.
 */
package com.soldarel.connect.chat.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zhihu.matisse.engine.ImageEngine

/** Matisse's pictures drawn with Glide. */
class Glide4Engine : ImageEngine {
    override fun loadImage(context: Context, imageView: ImageView, uri: Uri) {
        Glide.with(context).load(uri).into(imageView)
    }
}
