/*
 * Gathers small helpers the screens share: network checks with an optional toast, keyboard hiding,
 * alert dialogs, share, feedback and rating intents, and date, time and text formatting. Server
 * dates arrive as UTC time stamps in UTC_FORMAT. parseUTC reads them, and formatLocal writes them
 * in the device's time zone under a fixed US locale, giving "" for null or unreadable input.
 * Toasts and network checks use App.instance rather than a passed context. Each call creates fresh
 * SimpleDateFormat objects, so no formatter state is shared between threads.
 */
package com.soldarel.connect.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.soldarel.connect.R
import com.soldarel.connect.base.App
import androidx.annotation.DrawableRes
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppAndroidUtils {

    /**
     * Callback for openAlertDialog and the acknowledge dialogs; onNegativeButtonClick has an empty
     * default, so callers override only what they need.
     */
    interface OnAlertDialogSelectListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick() {}
    }

    /**
     * T and Z are quoted literals, so the Z is matched as text, and the zone comes only from the
     * formatter's UTC setting.
     */
    private const val UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun utcFormat() = SimpleDateFormat(UTC_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun isNetWorkAvailableNoMsg(): Boolean = NetworkUtilities.isInternet(App.instance)

    /** As isNetWorkAvailableNoMsg, and tells the user when there is no connection. */
    fun isNetWorkAvailable(): Boolean {
        val available = isNetWorkAvailableNoMsg()
        if (!available) showLongToastMessage(App.instance.getString(R.string.no_internet_connection))
        return available
    }

    /**
     * Returns without action when the activity is null or no view has focus, because the window
     * token comes from the focused view.
     */
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showLongToastMessage(message: String?) {
        Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show()
    }

    fun startFwdAnimation(activity: Activity?) {
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Yes and No map to the listener; dismissing with back or an outside touch calls neither
     * method.
     */
    fun openAlertDialog(context: Context, dialogTitle: String, dialogMessage: String, listener: OnAlertDialogSelectListener) {
        AlertDialog.Builder(context)
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.yes) { _, _ -> listener.onPositiveButtonClick() }
            .setNegativeButton(R.string.no) { _, _ -> listener.onNegativeButtonClick() }
            .show()
    }

    /** A failure the user must acknowledge. */
    fun showNegativeAlertDialog(context: Activity, title: String, message: String, listener: OnAlertDialogSelectListener) =
        showAcknowledgeDialog(context, android.R.drawable.ic_dialog_alert, title, message, listener)

    /** A success the user must acknowledge. */
    fun showPositiveAlertDialog(context: Activity, title: String, message: String, listener: OnAlertDialogSelectListener) =
        showAcknowledgeDialog(context, android.R.drawable.ic_dialog_info, title, message, listener)

    /**
     * Not cancelable, so the only way out is OK, which always calls onPositiveButtonClick.
     */
    private fun showAcknowledgeDialog(context: Activity, icon: Int, title: String, message: String, listener: OnAlertDialogSelectListener) {
        AlertDialog.Builder(context)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> listener.onPositiveButtonClick() }
            .show()
    }

    /**
     * Shares the store page link for this app's own package name through a chooser; a null
     * activity leaves the intent unsent.
     */
    fun shareApp(activity: Activity?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.instance.packageName)
        activity?.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)))
    }

    /**
     * ACTION_SENDTO with a mailto: address limits the choice to mail apps; with none installed,
     * the ActivityNotFoundException becomes a toast.
     */
    fun sendFeedback(activity: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showLongToastMessage(activity.getString(R.string.error_something_went_wrong))
        }
    }

    /**
     * Tries the store app's market: link first and, when no app handles it, opens the same page
     * through an https link.
     */
    fun rateApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }

    /** "1990-05-31" (local midnight) to its UTC time stamp; "" for a date that does not parse. */
    fun getUTCDateFromyyyyMMdd(date: String): String {
        return try {
            // Parsed in the device's time zone, so in UTC+05:30 "1990-05-31" becomes
            // "1990-05-30T18:30:00.000Z"; a null parse result returns "" early.
            val local = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) ?: return ""
            utcFormat().format(local)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Null text and text that does not match UTC_FORMAT both give null, which the callers below
     * turn into "" or false.
     */
    private fun parseUTC(utc: String?): Date? = try {
        utc?.let { utcFormat().parse(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * Example: "2024-05-31T04:00:00.000Z" with pattern hh:mm a on a UTC+05:30 device gives "09:30
     * AM".
     */
    private fun formatLocal(utc: String?, pattern: String): String =
        parseUTC(utc)?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: ""

    /** "31 May 2024" in the device's time zone. */
    fun getDateFromUTC(utc: String?): String? = formatLocal(utc, "dd MMM yyyy")

    /** "09:30 AM" in the device's time zone. */
    fun getTimeFromUTC(utc: String?): String? = formatLocal(utc, "hh:mm a")

    /** "May 31, 2024", the date form the booking screens take. */
    fun getDateMMMddYYYYformatFromUTC(utc: String?): String = formatLocal(utc, "MMM dd, yyyy")

    /** "2024-05-31" to "May 31, 2024"; the text itself when it does not parse. */
    fun getDateMMMddYYYYformat(date: String): String = try {
        // !! turns a null parse into an exception, which the catch maps back to the input text.
        SimpleDateFormat("MMM dd, yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!)
    } catch (e: Exception) {
        date
    }

    fun getDateFromUTCyyyyMMdd(utc: String): String = formatLocal(utc, "yyyy-MM-dd")

    fun getDateFromUTCddMMyyyy(utc: String): String? = formatLocal(utc, "dd/MM/yyyy")

    fun getDateObjectFromUTC(utc: String): Date? = parseUTC(utc)

    /**
     * True only when the time is strictly after now; null or unreadable input gives false.
     */
    fun checkIsDateAfter(utc: String?): Boolean = parseUTC(utc)?.after(Date()) == true

    /** True from 15 minutes before the start time on, when a tele-consultation can begin. */
    fun checkIsDateTimeBefore15Minutes(utc: String?): Boolean {
        val start = parseUTC(utc) ?: return false
        // 15 * 60 * 1000 is 900000 ms, so a 10:00 start gives true from 09:45 on, and it stays
        // true after the start.
        return System.currentTimeMillis() >= start.time - 15 * 60 * 1000
    }

    /**
     * A null list gives ""; blank entries are dropped, so ["a", " ", "b"] gives "a, b".
     */
    fun convertStringArrayListToCommaSeparatedString(list: List<String>?): String =
        list.orEmpty().filter { it.isNotBlank() }.joinToString(", ")

    /**
     * Returns a new list sorted by doctor name regardless of case, with null names read as "" and
     * so placed first; the input list is not reordered.
     */
    fun sortDoctorListAsPerGivenList(list: MutableList<ChildDoctor>): MutableList<ChildDoctor> =
        list.sortedBy { it.doctor_name.orEmpty().lowercase(Locale.US) }.toMutableList()

    /** A picture for a family member who has none: adult or child, by relation and gender. */
    @DrawableRes
    fun getRandomIconForChild(gender: String?, relation: String?): Int {
        val female = gender.equals("female", ignoreCase = true)
        // Relation matching ignores case through lowercase. A null or unlisted relation counts as
        // a child, and any gender other than "female" gives the male picture.
        val adult = relation != null && relation.lowercase(Locale.US) in
            setOf("self", "father", "mother", "husband", "wife", "spouse", "grandfather", "grandmother")
        return when {
            adult && female -> R.drawable.ic_woman
            adult -> R.drawable.ic_man
            female -> R.drawable.ic_child_girl
            else -> R.drawable.ic_child_boy
        }
    }

    /**
     * Null when the clinic has no address_attributes; otherwise blank parts are skipped, so a
     * missing city joins just the line and the postal code.
     */
    fun getClinicAddress(clinic: GetClinicListResponse): String? = clinic.address_attributes?.let {
        listOf(it.address_line_1, it.city, it.postal_code).filter { part -> !part.isNullOrBlank() }.joinToString(", ")
    }

    /** "09:00", "12:00" to "09:00 AM - 12:00 PM". */
    fun getStartAndEndTime(start: String?, end: String?): String =
        listOf(start, end).joinToString(" - ") { convertHHmmInToHHMMA(it) }

    /**
     * Null or unreadable time falls back to the input or "", so a null start and end give " - ".
     */
    private fun convertHHmmInToHHMMA(time: String?): String = try {
        SimpleDateFormat("hh:mm a", Locale.US).format(SimpleDateFormat("HH:mm", Locale.US).parse(time ?: "")!!)
    } catch (e: Exception) {
        time ?: ""
    }

    /** A UTC time stamp to "hh:mm a" in the device's time zone. */
    fun convertDateInToHHMMA(utc: String?): String = formatLocal(utc, "hh:mm a")

    /** The working days, "Mon, Tue" when short, else as given. */
    fun getClinicWorkingDays(days: ArrayList<String>, isShort: Boolean): String =
        days.joinToString(", ") { if (isShort) it.take(3) else it }

    /** "May 31, 2024" to "2024-05-31"; the text itself when it does not parse. */
    fun getDateWithDashSeparator(date: String): String = try {
        // The reverse of getDateMMMddYYYYformat; an unreadable date comes back unchanged.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(date)!!)
    } catch (e: Exception) {
        date
    }

    /**
     * The month is written as passed, with no offset, so day 5, month 7, year 2024 gives
     * "2024-07-05".
     */
    fun getDateWithDashSeparator(day: Int, month: Int, year: Int): String =
        String.format(Locale.US, "%04d-%02d-%02d", year, month, day)

    /** Two digits: 7 gives "07". */
    fun checkDigit(number: Int): String = if (number <= 9) "0$number" else number.toString()

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which the catch turns
     * into false; on Android 11 and later, a package this app cannot see also reads as not
     * installed.
     */
    fun appInstalledOrNot(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }

    fun getDoctorNameWithDr(name: String?, specialization: String?): String? {
        // A null or empty name comes back as it is.
        if (name.isNullOrEmpty()) return name
        // Any name starting with "Dr", in any case, is kept, so "dr. x" stays while "x" becomes
        // "Dr. x".
        return if (name.startsWith("Dr", ignoreCase = true)) name else "Dr. $name"
    }
}
