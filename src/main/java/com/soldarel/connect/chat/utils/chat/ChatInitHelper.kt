/*
 * Sets up a chat account for a child record and opens chat dialogs on QuickBlox. The sign-in chain
 * starts in prepareChatUser, which builds a user and signs in. A 401 reply switches to sign-up,
 * and a matching sign-in or a finished sign-up goes on to chat login. A failed chat login logs out
 * and tries once more, since the retry flag is cleared on the second attempt. createDialog works
 * apart from this chain: it creates a dialog, caches it in QbDialogHolder and starts ChatActivity.
 */
package com.soldarel.connect.chat.utils.chat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.soldarel.connect.R
import com.soldarel.connect.chat.ui.activity.ChatActivity
import com.soldarel.connect.chat.utils.SharedPrefsHelper
import com.soldarel.connect.chat.utils.qb.QbDialogHolder
import com.soldarel.connect.chat.utils.qb.QbUsersHolder
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.services.SubscribeService
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

object ChatInitHelper {
    /**
     * selectedUsers[0] is passed to ChatActivity, so the list must hold at least one user. On
     * failure the user sees only a generic error toast, and the stack trace is printed.
     */
    fun createDialog(context: Activity, selectedUsers: ArrayList<QBUser>, chatName: String, doctor: ChildDoctor, children: Children) {
        print(selectedUsers.size)
        ChatHelper.createDialogWithSelectedUsers(
            selectedUsers,
            chatName,
            object : QBEntityCallback<QBChatDialog> {
                override fun onSuccess(dialog: QBChatDialog, bundle: Bundle?) {
                    val dialogs = ArrayList<QBChatDialog>()
                    dialogs.add(dialog)
                    // The single dialog is wrapped in a list because QbDialogHolder.addDialogs
                    // takes a list.
                    QbDialogHolder.addDialogs(dialogs)
                    ChatActivity.startForResult(context, 122, dialog, true, doctor, children, selectedUsers[0])
                }

                override fun onError(error: QBResponseException) {
                    error.printStackTrace()
                    AppAndroidUtils.showLongToastMessage(context.getString(R.string.error_something_went_wrong))
                }
            })
    }

    /**
     * The password is set here before login, so any password the caller set is overwritten. The
     * user is stored in SharedPrefsHelper and QbUsersHolder only after chat login succeeds, and
     * then push subscriptions for this context are removed.
     */
    internal fun loginToChatQuickBlox(context: Context, user: QBUser, retry: Boolean = true) {
        user.password = "YOUR_QB_USER_PASSWORD"
        ChatHelper.loginToChat(user, object : QBEntityCallback<Void> {
            override fun onSuccess(unused: Void?, bundle: Bundle) {
                SharedPrefsHelper.saveQbUser(user)
                QbUsersHolder.putUser(user)
                SubscribeService.unSubscribeFromPushes(context)
            }

            override fun onError(e: QBResponseException) {
                e.printStackTrace()
                // A failed login logs out and tries once more; a second failure ends here.
                if (retry) logoutCurrentUser(context, user)
            }

        })
    }

    /**
     * Only a successful logout leads to a new login attempt, made with retry set to false. If
     * logout fails, the chain stops after printing the error.
     */
    internal fun logoutCurrentUser(context: Context, user: QBUser) {
        QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
            override fun onError(e: QBResponseException) {
                e.printStackTrace()
            }

            override fun onSuccess(aVoid: Void?, bundle: Bundle) {
                loginToChatQuickBlox(context, user, false)
            }
        })
    }


    /**
     * When loginForChat is set, the stored user is removed before sign-up starts. Chat login then
     * uses the caller's user object rather than the one returned by sign-up.
     */
    internal fun signUpQuickBlox(context: Context, user: QBUser, loginForChat: Boolean) {
        if (loginForChat) {
            SharedPrefsHelper.removeQbUser()
        }
        QBUsers.signUp(user).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(qbUser: QBUser?, bundle: Bundle) {
                if (loginForChat)
                    loginToChatQuickBlox(context, user)
            }

            override fun onError(e: QBResponseException) {
                e.printStackTrace()
            }

        })
    }

    private fun signInOnQuickBlox(context: Context, user: QBUser, loginForChat: Boolean) {
        QBUsers.signIn(user).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(signedInUser: QBUser?, bundle: Bundle?) {
                // All three checks must pass: a returned user, a non-empty full name and the same
                // login as requested. If any fails, the flow ends with no error shown.
                if (signedInUser != null && !TextUtils.isEmpty(signedInUser.fullName) && signedInUser.login == user.login) {
                    if (loginForChat) {
                        loginToChatQuickBlox(context, signedInUser)
                    }
                }
            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()
                // Only a 401 leads to sign-up. Other errors, and a null exception, end the chain
                // after the trace is printed.
                if (e != null) {
                    // Unauthorized: the user is not registered yet, so sign up instead
                    if (e.httpStatusCode == 401) {
                        signUpQuickBlox(context, user, loginForChat)
                    }
                }
            }
        })
    }

    /**
     * The child's id becomes the login, the name becomes fullName and the profile image goes into
     * website. For example, a child with id "42" signs in as login "42".
     */
    private fun prepareChatUser(context: Context, userData: Children, loginForChat: Boolean) {
        val user = QBUser()
        user.apply {
            login = userData.id
            fullName = userData.name
            password = "YOUR_QB_USER_PASSWORD"
            website = userData.profile_image
        }
        signInOnQuickBlox(context, user, loginForChat)
    }

}
