package com.soldarel.connect.custom

import android.app.Dialog
import android.content.Context
import com.soldarel.connect.util.AppWaitDialog
import android.app.Activity

object CustomProgressDialog {
    /** A wait dialog for the screen, not yet shown; null without a screen. */
    fun showProgressDialog(context: Context?): Dialog? = (context as? Activity)?.let { AppWaitDialog(it) }
}
