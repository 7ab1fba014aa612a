package com.soldarel.connect.sendbird

import android.content.Context
import android.widget.Toast
import com.sendbird.calls.DialParams
import com.sendbird.calls.SendBirdCall
import com.soldarel.connect.R

/** Places a call to the doctor through the calls service; a call that cannot start is told to the user. */
object CallService {
    fun dial(context: Context?, calleeId: String, isVideoCall: Boolean) {
        SendBirdCall.dial(DialParams(calleeId).setVideoCall(isVideoCall)) { _, e ->
            if (e != null && context != null) {
                Toast.makeText(context, R.string.hint_unable_to_initiate_the_call, Toast.LENGTH_LONG).show()
            }
        }
    }
}
