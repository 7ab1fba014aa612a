/*
 * Lets the user attach medical record files for a child, upload them one by one and save them with
 * a date. A gallery pick, a PDF pick or an ImagePicker result fills localImagesList; one file is
 * taken from its end and handed to AWSFileUtils. Each onSuccess stores the returned URL with its
 * type and starts the next pending file, so a batch goes up in reverse pick order with only one
 * upload running at a time. Save turns every held URL into a Record carrying recordDate and posts
 * the list; a successful post ends the screen with a result.
 */
package com.soldarel.connect.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.soldarel.connect.R
import com.soldarel.connect.adapters.MultipleRecordsListAdapter
import com.soldarel.connect.aws.AWSFileUtils
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.chat.utils.FileUtils
import com.soldarel.connect.chat.utils.Glide4Engine
import com.soldarel.connect.imagepicker.model.Config
import com.soldarel.connect.imagepicker.model.Image
import com.soldarel.connect.imagepicker.ui.imagepicker.ImagePicker
import com.soldarel.connect.model.medicalHistory.AddRecordRequest
import com.soldarel.connect.model.medicalHistory.Record
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.NetworkUtilities
import com.soldarel.connect.util.SharedPreferenceManager
import com.soldarel.connect.util.file.AppFileUtils
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_add_records.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the upload listener for AWSFileUtils and as the permission callback target for
 * EasyPermissions, so the pickers, the upload chain and the save flow all report back here.
 */
class AddRecordsActivity : BaseActivity(), AWSFileUtils.OnAwsImageUploadListener, EasyPermissions.PermissionCallbacks {

    /**
     * Holds the save request's subscription so onDestroy can cancel it.
     */
    private var disposableAddRecords: Disposable? = null
    /**
     * Built in setUpDataWithView over imagesList itself, so URLs added to that list appear after
     * notifyDataSetChanged.
     */
    private lateinit var recordsListAdapter: MultipleRecordsListAdapter
    /**
     * Server-side form of the chosen date (year-month-day), set together with the shown text by
     * setSelectedDate and read only when saving.
     */
    private var recordDate = ""
    /**
     * URLs of files that finished uploading; the save step builds one Record per entry.
     */
    private var imagesList = ArrayList<String>()
    /**
     * Local paths still waiting to upload; the end of the list is always uploaded next, then
     * removed.
     */
    private var localImagesList = ArrayList<String>()
    private var selectedImagesList = ArrayList<Image>()
    /**
     * Request code of the PDF chooser started by selectPDFFile.
     */
    private val REQUEST_CODE_DOCUMENT = 126
    /**
     * Request code of the Matisse media picker started by selectVideo.
     */
    private val PICK_GALLERY_REQUEST = 4215
    /**
     * Set by each pick result to "Image", "Video" or "PDF"; uploadFile only checks it for "PDF".
     */
    private var selectedFileMineType = ""
    /**
     * Type of the file being uploaded now, read by onSuccess; it matches the finished file because
     * a new upload only starts after the previous one succeeds.
     */
    private var uploadingFileType = ""
    /** Each uploaded file's type, by its address. */
    private val recordTypes = HashMap<String, String>()
    /**
     * Child the records belong to, taken from the extra written by getIntent; "" when the extra is
     * absent or null.
     */
    private var childId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_records)
        setUpActivityToolBar(getString(R.string.add_records))
        // getIntent may store a null child id, which becomes "" here.
        childId = intent?.extras?.getString("child_id") ?: ""
        setUpDataWithView()
    }

    /**
     * This method is used to set up the data with the views.
     */
    private fun setUpDataWithView() {
        // Flexbox wraps the record tiles onto new rows and centres each row.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.CENTER
        recyclerViewRecords.layoutManager = layoutManager
        recordsListAdapter = MultipleRecordsListAdapter(imagesList, this)
        recyclerViewRecords.adapter = recordsListAdapter
        buttonUploadFile.setOnClickListener {
            // Blocks once five URLs are held. Each picker separately caps a single batch at five.
            if (imagesList.size >= 5) {
                showToast("You can't select more than 5 images.")
            } else {
                showRecordTypeDialog()
            }
        }
        // Today's date fills the field at start, so the date check on save only fails if the field
        // was emptied.
        val mCurrentCalendar = Calendar.getInstance()
        var mYear = mCurrentCalendar.get(Calendar.YEAR)
        var mMonth = mCurrentCalendar.get(Calendar.MONTH)
        var mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH)
        setSelectedDate(mDay, mMonth, mYear)
        // The three date variables are captured by this listener, so the dialog reopens on the
        // last date picked instead of today.
        editTextDate.setOnClickListener {
            // Launch Date Picker Dialog
            val dpd = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    setSelectedDate(dayOfMonth, monthOfYear, year)
                    mYear = year
                    mMonth = monthOfYear
                    mDay = dayOfMonth
                }, mYear, mMonth, mDay)
            // Caps the picker at the current moment, so no future date can be chosen.
            dpd.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dpd.show()
        }
        buttonSave.setOnClickListener {
            // Date is checked first, then that at least one upload finished; pending or failed
            // uploads do not count.
            if (TextUtils.isEmpty(editTextDate.text)) {
                showToast("Please select the date.")
            } else if (imagesList.isEmpty()) {
                showToast("Please select at least 1 record image.")
            } else {
                val list = mutableListOf<Record>()
                // The same unique id is stamped on every record of this save.
                val uniqueId = SharedPreferenceManager.getUniqueId(this)
                // Every record gets the type of its own file.
                imagesList.forEach {
                    list.add(
                        Record(
                            it, "", "Record",
                            recordTypes.getValue(it),
                            AppAndroidUtils.getUTCDateFromyyyyMMdd(recordDate), uniqueId
                        )
                    )
                }
                callAddRecordApi(
                    SharedPreferenceManager.getUserId(this),
                    childId, list
                )
            }
        }
    }

    private fun showRecordTypeDialog() {
        val items =
            arrayOf<CharSequence>("Image & Video", "Document")
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.txt_capture_image_selection))
        // Index 0 opens the Matisse media picker, index 1 the PDF chooser.
        builder.setItems(items) { dialog, item ->
            when (item) {
                0 -> {
                    selectVideo()
                }
                1 -> {
                    selectPDFFile()
                }
            }
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Without the storage permissions it requests them under code 113; once granted,
     * onPermissionsGranted calls this method again and the picker opens.
     */
    private fun selectVideo() {
        val cameraLocationPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(this, *cameraLocationPermissions))
            Matisse.from(this)
                .choose(MimeType.ofAll())
                .countable(true)
                .maxSelectable(5) //limit of items that can be picked
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .forResult(PICK_GALLERY_REQUEST)
        else
            EasyPermissions.requestPermissions(
                this, getString(R.string.msg_runtime_permission),
                113, *cameraLocationPermissions
            )
    }

    /**
     * Results arrive in onActivityResult under request code 100; a permission grant for code 112
     * reopens it through onPermissionsGranted.
     */
    private fun selectImage() {
        val cameraLocationPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(this, *cameraLocationPermissions))
            ImagePicker.with(this)                         //  Initialize ImagePicker with activity or fragment context
                .setFolderMode(true)                    //  Folder mode
                .setFolderTitle("Album")                       //  Folder title
                .setRootDirectoryName(Config.ROOT_DIR_DCIM)     //  Root directory name
                .setDirectoryName("Upload Record")        //  Directory name for captured image
                .setMultipleMode(true)
                .setShowNumberIndicator(true)           //  Set show number indicator
                .setMaxSize(5)                       //  Max images can be selected
                .setLimitMessage("You can select up to 5 images")  //  Image selection limit message
                .setSelectedImages(selectedImagesList)          //  Selected images
                .setRequestCode(100)                    //  Set request code
                .start()//  Start ImagePicker
        else
            EasyPermissions.requestPermissions(
                this, getString(R.string.msg_runtime_permission),
                112, *cameraLocationPermissions
            )
    }

    /**
     * Asks any openable content provider for PDF files only; the result comes back under
     * REQUEST_CODE_DOCUMENT.
     */
    private fun selectPDFFile() {
        val mimeTypes = arrayOf("application/pdf")
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeTypes[0]
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        startActivityForResult(
            Intent.createChooser(intent, "ChooseFile"),
            REQUEST_CODE_DOCUMENT
        )
    }


    /**
     * monthOfYear is zero-based as Calendar and DatePickerDialog give it, hence the +1:
     * monthOfYear 2 is written as month 3. The field shows day/month/year, while recordDate keeps
     * year-month-day.
     */
    private fun setSelectedDate(dayOfMonth: Int, monthOfYear: Int, selectedYear: Int) {
        editTextDate.setText(
            "${AppAndroidUtils.checkDigit(dayOfMonth)}/${AppAndroidUtils.checkDigit(
                monthOfYear + 1
            )}/$selectedYear"
        )
        recordDate =
            "${selectedYear}-${AppAndroidUtils.checkDigit(monthOfYear + 1)}-${AppAndroidUtils.checkDigit(
                dayOfMonth
            )}"
    }

    /**
     * This API is used to call the add record api.
     */
    private fun callAddRecordApi(userId: String, childId: String, records: List<Record>) {
        // Offline, it shows a toast and returns before the loader appears, so nothing is sent and
        // the screen stays open.
        if (!NetworkUtilities.isInternet(this)) {
            showToast(getString(R.string.hint_networkError))
            return
        }
        val addRecordRequest = AddRecordRequest(records)
        showLoader()
        disposableAddRecords = RetrofitApiClient.createService<ApiInterface>(
            ApiInterface::class.java
        )
            .callAddRecords(userId, childId, addRecordRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val addRecordResponse = response.body()
                    showToast(addRecordResponse?.message)
                    // tab_type 1 is returned with RESULT_OK to the activity that started this one.
                    val intent = Intent()
                    intent.putExtra("tab_type", 1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else if (response.code() == 401) {
                    handleAuthorizationFailed()
                } else {
                    val errorResponse = ErrorUtils.parseError(response)
                    showToast(errorResponse.message)
                }
                dismissLoader()
            }, { throwable ->
                showToast(getString(R.string.error_server_error_message))
                dismissLoader()
            })
    }

    /**
     * A denial does nothing, so the pick is simply not shown.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    /**
     * A grant opens the picker that asked for it: the media picker for selectVideo (113), else the
     * ImagePicker flow.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 113) selectVideo() else selectImage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code 100 set in selectImage; the !! on the next line throws if that
        // result has no image list.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100)) {
            val pickedPaths = ArrayList<String>()
            val images = ImagePicker.getImages(data)!!
            for (image in images) {
                // An image without a path is kept as "", which still starts an upload.
                pickedPaths.add(image.path ?: "")
            }
            // Replaces any paths left from an earlier batch, so those never upload.
            localImagesList = pickedPaths
            if (localImagesList.isNotEmpty()) {
                selectedFileMineType = "Image"
                uploadFile(
                    File(
                        localImagesList.get(
                            localImagesList.size - 1
                        )
                    )
                )
                localImagesList.removeAt(localImagesList.size - 1)
            }
        }
        if (requestCode == REQUEST_CODE_DOCUMENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri = data.data
                // The !! throws if the chooser result carries no URI.
                val mime = contentResolver.getType(uri!!)
                // Any MIME type containing "application" passes here, not only PDF.
                if (null != mime && mime.contains("application")) {
                    // A content URI must map to a real file path because AWSFileUtils takes a
                    // path; null or empty means the file cannot be uploaded.
                    val filepath = AppFileUtils.getRealPath(this, uri)
                    if (filepath == null || filepath.isEmpty()) {
                        AppAndroidUtils.showLongToastMessage(getString(R.string.cannot_open_this_file))
                    } else {
                        localImagesList = arrayListOf(filepath)
                        selectedFileMineType = "PDF"
                        // Always true here since the list was just built with one path; the upload
                        // starts and the list empties.
                        if (localImagesList.isNotEmpty()) {
                            uploadFile(
                                File(
                                    localImagesList.get(
                                        localImagesList.size - 1
                                    )
                                )
                            )
                            localImagesList.removeAt(localImagesList.size - 1)
                        }
                    }
                } else {
                    AppAndroidUtils.showLongToastMessage(getString(R.string.cannot_open_this_file))
                }
            }
        }
        if (requestCode == PICK_GALLERY_REQUEST && resultCode == RESULT_OK) {
            val mSelected = Matisse.obtainPathResult(data)
            // One missing file drops the whole batch: a toast shows and nothing is uploaded.
            for (i in mSelected) {
                if (!FileUtils.isFileExists(i)) {
                    Toast.makeText(this, R.string.image_video_not_found, Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // A batch starts with its first item's type; uploadFile then takes each file's own.
            if (FileUtils.isPickedVideo(mSelected[0])) {
                selectedFileMineType = "Video"
            } else {
                selectedFileMineType = "Image"
            }
            // The list is shared with the picker result and is emptied from its end as uploads
            // advance.
            localImagesList = mSelected as ArrayList<String>
            if (localImagesList.isNotEmpty()) {
                uploadFile(
                    File(
                        localImagesList.get(
                            localImagesList.size - 1
                        )
                    )
                )
                localImagesList.removeAt(localImagesList.size - 1)
            }
        }
    }

    /**
     * This method is used to upload the file to the AWS server.
     */
    private fun uploadFile(file: File) {
        // PDF wins only when the pick was a document; otherwise each file's path decides, so a
        // batch of a photo and a video records "Image" and "Video" separately.
        uploadingFileType = when {
            selectedFileMineType == "PDF" -> "PDF"
            FileUtils.isPickedVideo(file.path) -> "Video"
            else -> "Image"
        }
        // This activity is passed as the listener, so onSuccess, onError and the progress
        // callbacks come back here.
        val awsFileUtils = AWSFileUtils(
            this, file
                .absolutePath, this
        )
        awsFileUtils.beginUpload()
    }

    override fun onSuccess(imgUrl: String) {
        // The type is stored before the URL is added so that the save step can always look it up;
        // a URL returned twice keeps the type of the later upload.
        recordTypes[imgUrl] = uploadingFileType
        imagesList.add(imgUrl)
        recordsListAdapter.notifyDataSetChanged()
        // Upload the next pending file, one at a time
        if (localImagesList.isNotEmpty()) {
            uploadFile(
                File(
                    localImagesList.get(
                        localImagesList.size - 1
                    )
                )
            )
            localImagesList.removeAt(localImagesList.size - 1)
        }
    }

    /**
     * No next upload starts here, so files still in localImagesList stay there until the next pick
     * replaces them.
     */
    override fun onError(errorMsg: String) {
        showToast(errorMsg)
    }

    /**
     * AWSFileUtils calls these to show and hide the shared loader during an upload.
     */
    override fun showProgressDialog() {
        showLoader()
    }

    override fun hideProgressDialog() {
        dismissLoader()
    }

    companion object {
        /**
         * Only way shown to pass the child id extra that onCreate reads under "child_id".
         */
        fun getIntent(activity: Activity, childId: String?): Intent {
            val intent = Intent(activity, AddRecordsActivity::class.java)
            intent.putExtra("child_id", childId)
            return intent
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending save result from arriving after the screen is gone, where it would call
        // finish and show toasts.
        disposableAddRecords?.dispose()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base class back handling to set the closing slide animation.
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down_info)
    }
}
