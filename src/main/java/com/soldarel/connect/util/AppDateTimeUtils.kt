package com.soldarel.connect.util

import android.app.Activity
import android.app.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object AppDateTimeUtils {
    interface OnDatePickerDialogListener {
        fun onDateSet(calendar: Calendar)
    }

    private fun mmmDdYyyy() = SimpleDateFormat("MMM dd, yyyy", Locale.US)

    fun getCurrentMMMDDYYYYDate(): String = mmmDdYyyy().format(Calendar.getInstance().time)

    /** A date picker opened on the shown date; future dates are allowed only when the flag says so. */
    fun openDatePicker(context: Activity, allowFuture: Boolean, currentDate: String, listener: OnDatePickerDialogListener) {
        val shown = Calendar.getInstance().apply { runCatching { mmmDdYyyy().parse(currentDate) }.getOrNull()?.let { time = it } }
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            listener.onDateSet(Calendar.getInstance().apply { set(year, month, day) })
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH))
        if (!allowFuture) dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    /** "May 31, 2024" (local) to its UTC time stamp; null when it does not parse. */
    fun formatMMMDDYYYYInToYYYYMMDDHHMMSSSSS(date: String): String? = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(mmmDdYyyy().parse(date)!!)
    } catch (e: Exception) {
        null
    }
}
