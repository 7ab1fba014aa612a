/*
 * Gives a view focus, then on a later pass of its message queue asks the input method to show the
 * soft keyboard for it.
 */
package com.soldarel.connect.util.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.focusAndShowKeyboard() {
    requestFocus()
    post {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
