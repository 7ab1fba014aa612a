/*
 * Lets the user enter values for lab tests and send them for one child with a shared recorded-on
 * date. onCreate loads the stored user, sets the toolbar, reads parent_id and child_id from the
 * intent, then fills the list and wires the date picker and Save button. The test list is read
 * from MedicalHistoryActivity.finalTestList, and on Save the adapter's items with a value become
 * one request. A successful post shows the server message and finishes with result code 1239, a
 * 401 goes to handleAuthorizationFailed, and other failures show an error dialog. onStop cancels a
 * pending post and removes the loader.
 */
package com.soldarel.connect.activity.lab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.soldarel.connect.R
import com.soldarel.connect.activity.MedicalHistoryActivity
import com.soldarel.connect.adapters.lab.AddLabTrendValueAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.CommonResponse
import com.soldarel.connect.model.lab.AddLabTrendValueRequest
import com.soldarel.connect.model.lab.LabTrend
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppDateTimeUtils
import com.soldarel.connect.util.SharedPreferenceManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AddLabValueActivity : BaseActivity() {
    /**
     * Loaded in onCreate; its id is the first path argument of the post.
     */
    private var userData = Data()
    private var mAdapter: AddLabTrendValueAdapter? = null

    private var parentId: Int = 0
    private var childId: Int = 0
    /**
     * Kept so onStop can cancel an unfinished post.
     */
    private var disposableAddLabTrend: Disposable? = null

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Empties the bundle after super has filled it, so nothing saved through this two-argument
        // overload is kept.
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_lab_value)

        userData = SharedPreferenceManager.getUserInfo(this)
        val title = getString(R.string.hint_add_lab_value)
        setUpActivityToolBar(title)
        getBundleData()
    }

    private fun getBundleData() {
        // A missing extra becomes 0; getLaunchIntent leaves a key out when its argument is null,
        // which leads to this default.
        parentId = intent?.getIntExtra("parent_id", 0) ?: 0
        childId = intent?.getIntExtra("child_id", 0) ?: 0
        setUpDataWithRecyclerView()
        setUpViewListener()
    }

    private fun setUpViewListener() {
        // The field starts at today's date, so the required-date check below fails only if the
        // text is cleared later.
        findViewById<TextView>(R.id.textViewTestDate)?.text = AppDateTimeUtils.getCurrentMMMDDYYYYDate()
        // Uses the same "MMM dd, yyyy" pattern as the initial text, so a picked date stays in the
        // form the conversion helper below expects.
        val firstFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

        //Test date picker
        findViewById<TextView>(R.id.textViewTestDate)?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            // The field's current text is passed in, presumably as the date the picker opens on.
            AppDateTimeUtils.openDatePicker(
                this,
                false,
                findViewById<TextView>(R.id.textViewTestDate).text.toString(),
                object : AppDateTimeUtils.OnDatePickerDialogListener {
                    override fun onDateSet(calendar: Calendar) {
                        findViewById<TextView>(R.id.textViewTestDate).text = firstFormat.format(calendar.time)
                    }
                }
            )
        }

        findViewById<AppCompatButton>(R.id.buttonSave).setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)

            //Validation
            if (findViewById<TextView>(R.id.textViewTestDate).text.isEmpty()) {
                AppAndroidUtils.showLongToastMessage("Recorded on date is required")
                return@setOnClickListener
            }

            //Create list for adding
            val labTrendsAdded = mAdapter?.itemList
            val labTrendsRequest = AddLabTrendValueRequest()
            labTrendsRequest.parent_id = parentId
            labTrendsRequest.child_id = childId
            val childLabTrends = ArrayList<LabTrend>()
            (labTrendsAdded ?: ArrayList()).forEach {
                if (!it.value.isNullOrEmpty()) {
                    val addTrendModel = LabTrend()
                    // Every entry gets the same date, converted from the displayed MMM dd, yyyy
                    // text.
                    addTrendModel.date = AppDateTimeUtils.formatMMMDDYYYYInToYYYYMMDDHHMMSSSSS(
                        findViewById<TextView>(R.id.textViewTestDate).text.toString()
                    )
                    addTrendModel.test_id = it.id
                    addTrendModel.value = it.value
                    addTrendModel.child_id = childId
                    // The parent id from the intent is also recorded as the updater of each entry.
                    addTrendModel.updated_by_id = parentId
                    childLabTrends.add(addTrendModel)
                }
            }
            labTrendsRequest.child_lab_trends = childLabTrends

            // With no network, nothing is sent and the screen stays open.
            if (AppAndroidUtils.isNetWorkAvailable()) {
                callPostAddLabTrendTestValues(labTrendsRequest)
            }
        }
    }

    private fun callPostAddLabTrendTestValues(addLabTrendRequest: AddLabTrendValueRequest) {
        showLoader()

        val apiInterface = RetrofitApiClient.createService(ApiInterface::class.java)
        // A null user id passes null as the first argument rather than failing here.
        disposableAddLabTrend = apiInterface.postAddLabTrendTestValuesList(userData.id?.toInt(), childId, addLabTrendRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response: Response<CommonResponse> ->
                dismissLoader()
                if (response.isSuccessful) {
                    val onlyMessageResponse = response.body()
                    AppAndroidUtils.showLongToastMessage(onlyMessageResponse?.message)
                    // Returns to the caller with result code 1239; the caller must check this code
                    // to learn that values were added.
                    onBackActivity()
                } else {
                    // A 401 is handled by handleAuthorizationFailed; every other error body is
                    // parsed by ErrorUtils and its message is shown.
                    if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        val errorModel = ErrorUtils.parseError(response)
                        showAPIErrorDialog(errorModel.message)
                    }
                }
            }, { throwable: Throwable? ->
                dismissLoader()
                showErrorDialog()
            })
    }

    private fun setUpDataWithRecyclerView() {
        // The list is shared statically with MedicalHistoryActivity and must be filled before this
        // screen opens; a null or empty list hides Save, so nothing can be submitted.
        if (MedicalHistoryActivity.finalTestList.isNullOrEmpty() == true) {
            findViewById<AppCompatButton>(R.id.buttonSave).visibility = View.GONE
        } else {
            // The adapter takes the shared list, and on Save its itemList is read back for the
            // entered values.
            mAdapter = AddLabTrendValueAdapter(MedicalHistoryActivity.finalTestList)
            findViewById<RecyclerView>(R.id.recyclerViewValueList)?.adapter = mAdapter
            findViewById<RecyclerView>(R.id.recyclerViewValueList)?.setHasFixedSize(true)
            findViewById<AppCompatButton>(R.id.buttonSave).visibility = View.VISIBLE
        }
    }

    private fun onBackActivity() {
        val intent = Intent()
        setResult(1239, intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppAndroidUtils.hideKeyboard(this)
    }

    override fun onStop() {
        super.onStop()
        // Disposing drops the response callback, so the loader is dismissed here because that
        // callback would otherwise be the one to dismiss it.
        if (disposableAddLabTrend != null) {
            disposableAddLabTrend?.dispose()
        }
        dismissLoader()
    }

    companion object {
        /**
         * Each null argument is left out of the bundle, so the receiving side uses its default for
         * that key.
         */
        fun getLaunchIntent(context: Context, monthsDiff: Int?, parentId: Int?, childId: Int?): Intent {
            val bundle = Bundle()
            monthsDiff?.let { bundle.putInt("month", it) }
            parentId?.let { bundle.putInt("parent_id", it) }
            childId?.let { bundle.putInt("child_id", it) }
            val intent = Intent(context, AddLabValueActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
