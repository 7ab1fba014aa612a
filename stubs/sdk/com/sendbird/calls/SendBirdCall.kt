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
