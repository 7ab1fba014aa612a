package com.soldarel.connect.sendbird.utils

import android.content.Context
import com.sendbird.calls.AuthenticateParams
import com.sendbird.calls.SendBirdCall

object AuthenticationUtils {
    /** Signs the user in to the calls service; the handler gets true once they can call and be called. */
    fun authenticate(context: Context, userId: String, accessToken: String, handler: (isSuccess: Boolean) -> Unit) {
        SendBirdCall.authenticate(AuthenticateParams(userId).setAccessToken(accessToken)) { user, e ->
            handler(user != null && e == null)
        }
    }
}
