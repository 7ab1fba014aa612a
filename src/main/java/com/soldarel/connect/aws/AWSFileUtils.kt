/*
 * Checks that the path names a file, then posts it to ApiInterface.uploadFile under its file name
 * and reports through the listener. The progress dialog goes up before the request and down before
 * either outcome, followed by exactly one of onSuccess with the returned url or onError with a
 * message.
 */
package com.soldarel.connect.aws

import android.app.Activity
import com.soldarel.connect.R
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * Uploads a record file to the file store and hands back its address. The store is the server
 * the app is set to (BaseUrlActivity), standing in for the cloud storage service.
 */
class AWSFileUtils(private val context: Activity, private val filePath: String, private val listener: OnAwsImageUploadListener) {

    interface OnAwsImageUploadListener {
        fun onSuccess(imgUrl: String)
        fun onError(errorMsg: String)
        fun showProgressDialog()
        fun hideProgressDialog()
    }

    fun beginUpload() {
        val file = File(filePath)
        // A missing path or a directory ends here with onError and no progress dialog.
        if (!file.isFile) {
            listener.onError(context.getString(R.string.image_video_not_found))
            return
        }
        listener.showProgressDialog()
        // Sent as raw octet-stream bytes; the request runs on the io scheduler and both callbacks
        // run on the main thread.
        RetrofitApiClient.createService(ApiInterface::class.java)
            .uploadFile(file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                listener.hideProgressDialog()
                val url = response.body()?.url
                // A success code with no url in the body still goes to onError, with the parsed
                // server message or else the generic one.
                if (response.isSuccessful && url != null) listener.onSuccess(url)
                else listener.onError(ErrorUtils.parseError(response).message ?: context.getString(R.string.error_something_went_wrong))
            }, {
                // Network or parsing failures land here with the generic server-error text.
                listener.hideProgressDialog()
                listener.onError(context.getString(R.string.error_server_error_message))
            })
    }
}
