package com.soldarel.connect.model.other

import android.graphics.drawable.Drawable

/** An introduction page shown before signing in. */
data class PreLogin(val title: String?, val description: String?, val drawable: Drawable?)
