package com.soldarel.connect.util

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** The "please wait" dialog shown while a request runs; it cannot be dismissed by the user. */
class AppWaitDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
