/*
 * Shows a child's growth and vital-sign records as tabs in a pager, and lets a weight/height entry
 * recorded by a parent be edited. On create it loads the records for
 * MedicalHistoryActivity.selectedChild and groups them by which measurement each one has. It then
 * hands one ShowAnthropometry per group to the pager adapter. A missing network shows an error
 * layout with a retry link. Editing opens a dialog whose update button checks the input, sends an
 * update request and reloads the list on success. Both network calls store their subscription in
 * one field, which onDestroy disposes.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.soldarel.connect.R
import com.soldarel.connect.adapters.ViewAnthropometryPagerAdapter
import com.soldarel.connect.animation.ZoomOutPageTransformer
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.graph.AddAnthropometry
import com.soldarel.connect.model.graph.AddWeightHeightRequest
import com.soldarel.connect.model.graph.Anthropometry
import com.soldarel.connect.model.graph.GetUploadWeightHeightListResponse
import com.soldarel.connect.model.graph.ShowAnthropometry
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.NetworkUtilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_view_anthropometry.*

import java.util.ArrayList
import java.util.Calendar

class ViewAnthropometryActivity : BaseActivity() {

    /**
     * Holds the subscription of whichever request started last, either the list load or the
     * update; each new call overwrites the reference.
     */
    private var disposableUploadWeightHeight: Disposable? = null

    companion object {
        /**
         * The intent carries no extras, so the child shown is always taken from
         * MedicalHistoryActivity.selectedChild.
         */
        fun getIntent(activity: Activity) =
            Intent(activity, ViewAnthropometryActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_anthropometry)
        val activityTitle = getString(R.string.hint_growth_and_vitals)
        setUpActivityToolBar(activityTitle)
        // The layout and toolbar are set first because both the data path and the error path touch
        // views from this layout.
        fetchAnthroDetails()
    }

    /**
     * Entry point for the first load, the retry link and activity results. With no network it
     * shows the error layout with the no-internet text, and that exact text is what makes the
     * retry link visible. A null child id is sent as an empty string.
     */
    fun fetchAnthroDetails() {
        if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
            callGetUploadWeightHeightListApi(MedicalHistoryActivity.selectedChild.id ?: "")
        } else {
            showErrorLayout(getString(R.string.no_internet_connection))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code reloads the list; any other result is ignored.
        if (requestCode == 1239) {
            fetchAnthroDetails()
        }
    }

    /**
     * Builds one filtered list per measurement, so a record that has several values appears in
     * several lists. For example, with three records where one has only weight, one only height
     * and one both, the Weight and Height lists each get two entries.
     */
    private fun setUpDataWithView(response: GetUploadWeightHeightListResponse) {

        val showAntroList = ArrayList<ShowAnthropometry>()

        val anthroWeightList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.weight) }
        val anthroHeightList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.height) }
        val anthroHeadCirList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.head_circumference) }
        val anthroTemperatureList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.temperature) }
        val anthroHeartRateList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.heart_rate) }
        val anthroRespiratoryRateList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.respiratory_rate) }
        val anthroBloodPressureList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.blood_pressure) }
        val anthroOxygenSatList =
            response.anthropometries.filter { !TextUtils.isEmpty(it.oxygen_saturation) }

        showAntroList.clear()

        // The old pager views are cleared before a new adapter is set, because this method runs
        // again after every reload.
        viewPager?.removeAllViews()
        viewPager?.invalidate()

        showAntroList.add(ShowAnthropometry("Weight", anthroWeightList))
        showAntroList.add(ShowAnthropometry("Height", anthroHeightList))
        // Age decides the tab set. More than 60 months gives seven tabs: Weight, Height,
        // Temperature, Pulse, Respiratory Rate, Blood Pressure and Oxygen Saturation. 60 months or
        // less gives three: Weight, Height and Head Circumference. So 61 months shows seven tabs
        // and exactly 60 shows three.
        if (MedicalHistoryActivity.patientAgeInMonth > 5 * 12) {
            showAntroList.add(
                ShowAnthropometry(
                    "Temperature",
                    anthroTemperatureList
                )
            )
            showAntroList.add(ShowAnthropometry("Pulse", anthroHeartRateList))
            showAntroList.add(
                ShowAnthropometry(
                    "Respiratory Rate",
                    anthroRespiratoryRateList
                )
            )
            showAntroList.add(
                ShowAnthropometry(
                    "Blood Pressure",
                    anthroBloodPressureList
                )
            )
            showAntroList.add(
                ShowAnthropometry(
                    "Oxygen Saturation",
                    anthroOxygenSatList
                )
            )
        } else {
            showAntroList.add(
                ShowAnthropometry(
                    "Head Circumference",
                    anthroHeadCirList
                )
            )
        }

        viewPager?.adapter = ViewAnthropometryPagerAdapter(supportFragmentManager, showAntroList)
        viewPager?.setPageTransformer(true, ZoomOutPageTransformer())
        // The offscreen limit equals the tab count, 7 or 3, so every page is kept alive and
        // switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = showAntroList.size
        // setupWithViewPager builds the tabs from the adapter set just above, so it must come
        // after the adapter assignment.
        tabLayout?.setupWithViewPager(viewPager)
        // Restores the tab and pager visibility in case an earlier failed attempt hid them behind
        // the error layout.
        hideErrorLayout()

    }

    /************************************************************************
     * Network call
     */


    private fun callGetUploadWeightHeightListApi(childId: String) {
        showLoader()

        // The request runs on the io scheduler and results arrive on the main thread. The
        // disposable is kept so onDestroy can cancel the call.
        disposableUploadWeightHeight = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetUploadWeightHeightList(childId = childId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                // A successful response with a null body falls back to a default-constructed
                // response, so the tabs are still built rather than skipped.
                if (response.isSuccessful) {
                    setUpDataWithView(response.body() ?: GetUploadWeightHeightListResponse())
                } else {
                    when {
                        // A 401 goes to the shared authorization handler; any other error code
                        // shows the message parsed from the error body.
                        response.code() == 401 -> handleAuthorizationFailed()
                        else ->
                            showAPIErrorDialog(ErrorUtils.parseError(response).message!!)
                    }
                }
            }, { _ ->
                dismissLoader()
                // A thrown error only shows a generic dialog. The error layout is not shown, so
                // whatever the pager showed before stays on screen.
                showErrorDialog()
            })
    }

    /************************************************************************
     * Error Layout
     */

    private fun showErrorLayout(messages: String) {
        tabLayout?.visibility = View.GONE
        viewPager?.visibility = View.GONE

        layoutNoInternet?.visibility = View.VISIBLE
        textViewNoData?.visibility = View.VISIBLE
        textViewNoData?.text = messages
        // The retry link appears only when the message equals the no-internet string. The listener
        // is attached either way, but a hidden view cannot be tapped.
        if (messages == getString(R.string.no_internet_connection)) {
            textViewRetry?.visibility = View.VISIBLE
        } else {
            textViewRetry?.visibility = View.GONE
        }
        textViewRetry?.setOnClickListener {
            fetchAnthroDetails()
        }
    }

    private fun hideErrorLayout() {
        tabLayout?.visibility = View.VISIBLE
        viewPager?.visibility = View.VISIBLE
        layoutNoInternet?.visibility = View.GONE
    }


    fun onEditClick(anthropometry: Anthropometry) {
        // Only records whose recorded_by_role is "parent", ignoring case, open the dialog; taps on
        // any other record do nothing. Such records need a non-null capture_date and id, and a
        // missing weight or height is prefilled as empty.
        if (!TextUtils.isEmpty(anthropometry.recorded_by_role) && anthropometry.recorded_by_role?.toLowerCase() == "parent")
            showAddUpdateRecordDialog(anthropometry.weight ?: "", anthropometry.height ?: "", anthropometry.capture_date!!, anthropometry.id!!)
    }

    private fun showAddUpdateRecordDialog(weight: String = "", height: String = "", dateUtc: String = "", anthropometricId: String = "") {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_add_edit_upload_weight_height, null)

        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setView(dialogView)
        builder.setCancelable(false)
        val alertDialog = builder.create()

        val textViewHeader: TextView = dialogView.findViewById(R.id.textViewHeader)
        val weightEditText: EditText = dialogView.findViewById(R.id.editTextWeight)
        val heightEditText: EditText = dialogView.findViewById(R.id.editTextHeight)
        val textViewDate: TextView = dialogView.findViewById(R.id.textViewDate)

        val buttonCancelDialog: Button = dialogView.findViewById(R.id.buttonCancelDialog)
        val buttonUpdateDialog: Button = dialogView.findViewById(R.id.buttonUpdateDialog)

        // The dialog layout serves both adding and editing, so the header and the button label are
        // set here to the edit texts.
        textViewHeader.text =
            getString(R.string.edit_anthropometry_detail)
        buttonUpdateDialog?.text = getString(R.string.update)

        var date = ""

        val selectedCalendar = Calendar.getInstance()
        // drop only a trailing ".0" so whole values show without decimals
        weightEditText.setText(weight.removeSuffix(".0"))
        heightEditText.setText(height.removeSuffix(".0"))
        // date keeps the yyyy-MM-dd form that validateData sends, while the view shows dd/MM/yyyy.
        // So one capture date is held in two formats.
        date = AppAndroidUtils.getDateFromUTCyyyyMMdd(dateUtc)
        textViewDate.text = AppAndroidUtils.getDateFromUTCddMMyyyy(dateUtc)

        // The date field is greyed out and disabled, so the prefilled capture date is the one that
        // gets submitted.
        textViewDate.apply {
            isFocusableInTouchMode = false
            isFocusable = false
            isEnabled = false
            setBackgroundResource(R.color.light_gray)
        }

        // These start at today and are updated by the picker's listener, so reopening the picker
        // starts from the last picked day.
        var year = selectedCalendar.get(Calendar.YEAR)
        var month = selectedCalendar.get(Calendar.MONTH)
        var day = selectedCalendar.get(Calendar.DAY_OF_MONTH)

        textViewDate?.setOnClickListener {
            //date picker dialog
            val datePickerDialog =
                DatePickerDialog(
                    this,
                    DatePickerDialog.OnDateSetListener { _, mYear, mMonth, mDay ->

                        val selectedDayStr = AppAndroidUtils.checkDigit(mDay)
                        // DatePicker months run 0 to 11, hence the +1 before formatting; the raw
                        // zero-based value is what gets stored in month.
                        val selectedMonthStr = AppAndroidUtils.checkDigit(mMonth + 1)
                        val selectedYearStr = mYear.toString()

                        textViewDate?.text = "$selectedDayStr/$selectedMonthStr/$selectedYearStr"
                        // Rebuilt as year-month-day so that validateData can pass it to
                        // getUTCDateFromyyyyMMdd.
                        date = selectedYearStr + "-" + selectedMonthStr + "-" + selectedDayStr
                        year = mYear
                        month = mMonth
                        day = mDay

                    }, year, month, day
                )
            val calendar = Calendar.getInstance();
            calendar.time = if (MedicalHistoryActivity.selectedChild.dob != null) {
                AppAndroidUtils.getDateObjectFromUTC(MedicalHistoryActivity.selectedChild.dob!!)
            } else {
                null
            }
            // The picker is limited to days from the child's date of birth up to now.
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            datePickerDialog.show()
        }

        // Values are read and trimmed at click time. Because the builder is not cancelable, the
        // dialog stays open until an update succeeds or Cancel is pressed.
        buttonUpdateDialog?.setOnClickListener {
            val weightStr = weightEditText.text.toString().trim()
            val heightStr = heightEditText.text.toString().trim()
            validateData(
                alertDialog,
                weightStr,
                heightStr,
                date,
                anthropometricId
            )
        }
        buttonCancelDialog?.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()


    }

    private fun validateData(
        alertDialog: AlertDialog,
        weight: String,
        height: String,
        date: String,
        anthropometricId: String
    ) {
        // At least one of weight and height is required. The one left empty is sent as an empty
        // string.
        if (TextUtils.isEmpty(weight) && TextUtils.isEmpty(height)) {
            showToast(getString(R.string.error_weight_or_height))
            return
        }

        // A date is always required, though in edit mode it is already filled from the record.
        if (TextUtils.isEmpty(date)) {
            showToast(getString(R.string.error_select_date))
            return
        }

        // The body holds the child id and the date converted back to UTC; the record id travels
        // separately in the update call.
        val addWeightHeightRequest = AddWeightHeightRequest(
            AddAnthropometry(
                MedicalHistoryActivity.selectedChild.id,
                weight,
                height,
                AppAndroidUtils.getUTCDateFromyyyyMMdd(date)
            )
        )
        callUpdateUploadWeightHeightApi(
            alertDialog,
            MedicalHistoryActivity.selectedChild.id ?: "",
            addWeightHeightRequest,
            anthropometricId
        )
    }

    private fun callUpdateUploadWeightHeightApi(
        alertDialog: AlertDialog,
        childId: String,
        addWeightHeightRequest: AddWeightHeightRequest,
        anthropometricId: String
    ) {
        //check Internet
        if (!NetworkUtilities.isInternet(this)) {
            // The network check runs before showLoader, so no loader appears offline and the
            // dialog stays open for another try.
            showToast(getString(R.string.hint_networkError))
            return
        }
        showLoader()
        disposableUploadWeightHeight =
            RetrofitApiClient.createService(ApiInterface::class.java)
                .callUpdateUploadWeightHeight(
                    childId,
                    anthropometricId,
                    addWeightHeightRequest
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    dismissLoader()
                    if (response.isSuccessful) {
                        // On success the dialog closes and the server's message is toasted. The
                        // list then reloads directly, without the network pre-check that
                        // fetchAnthroDetails does, and the reload takes over the shared disposable
                        // field.
                        alertDialog.dismiss()
                        showToast(response.body()?.message)
                        callGetUploadWeightHeightListApi(MedicalHistoryActivity.selectedChild.id ?: "")
                    } else
                        when {
                            response.code() == 401 -> handleAuthorizationFailed()
                            else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                        }
                },
                    { _ ->
                        dismissLoader()
                        // On a thrown error the dialog stays open with the entered values kept.
                        showErrorDialog()
                    })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps callbacks from touching views after the activity is destroyed;
        // a screen only left for a while still gets its list, which is loaded only once. Only the
        // most recent request is held in this field.
        disposableUploadWeightHeight?.dispose()
        // The loader is dismissed here too, because a call disposed before its callback ran would
        // otherwise never dismiss it.
        dismissLoader()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation runs after super, so it applies to the finishing activity.
        startBackAnimation(this)
    }


}
