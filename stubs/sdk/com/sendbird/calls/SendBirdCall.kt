// Stand-in for the SendBird Calls SDK (not served by the registry): the members this app calls,
// keeping the signed-in user and the registered push token in memory. No call server is reached.
package com.sendbird.calls

class SendBirdException(message: String) : Exception(message)

class User(val userId: String)

class AuthenticateParams(val userId: String) {
    var accessToken: String? = null
        private set

    fun setAccessToken(accessToken: String?): AuthenticateParams = apply { this.accessToken = accessToken }
}

fun interface AuthenticateHandler {
    fun onResult(user: User?, e: SendBirdException?)
}

class DialParams(val calleeId: String) {
    var isVideoCall: Boolean = false
        private set

    fun setVideoCall(videoCall: Boolean): DialParams = apply { isVideoCall = videoCall }
}

/** A call placed by the signed-in user; the stand-in only records it. */
class DirectCall(val caller: User, val calleeId: String, val isVideoCall: Boolean)

fun interface DialHandler {
    fun onResult(call: DirectCall?, e: SendBirdException?)
}

fun interface CompletionHandler {
    fun onResult(e: SendBirdException?)
}

object SendBirdCall {
    @JvmStatic
    var currentUser: User? = null
        private set

    @JvmStatic
    var pushToken: String? = null
        private set

    @JvmStatic
    fun authenticate(params: AuthenticateParams, handler: AuthenticateHandler) {
        if (params.userId.isBlank()) {
            handler.onResult(null, SendBirdException("A user id is required"))
            return
        }
        val user = User(params.userId)
        currentUser = user
        handler.onResult(user, null)
    }

    /** The calls placed in this process, the latest last. */
    @JvmStatic
    val dialledCalls = mutableListOf<DirectCall>()

    @JvmStatic
    fun dial(params: DialParams, handler: DialHandler) {
        val caller = currentUser
        if (caller == null || params.calleeId.isBlank()) {
            handler.onResult(null, SendBirdException(if (caller == null) "Not authenticated" else "A callee is required"))
            return
        }
        val call = DirectCall(caller, params.calleeId, params.isVideoCall)
        dialledCalls += call
        handler.onResult(call, null)
    }

    @JvmStatic
    fun registerPushToken(pushToken: String, unique: Boolean, handler: CompletionHandler) {
        if (currentUser == null) {
            handler.onResult(SendBirdException("Not authenticated"))
            return
        }
        this.pushToken = pushToken
        handler.onResult(null)
    }
}
