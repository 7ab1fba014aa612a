/*
 * Collects the private chat dialogs of several child accounts into chatDialogList, which callers
 * can read. The chat has one session, so fetchPatientNotification queues the accounts.
 * fetchNextPatientNotification then takes them one at a time through sign-in, dialog fetch and
 * logout. Every success or failure path leads back to fetchNextPatientNotification, so the queue
 * keeps draining until it is empty. fetchPatientNotificationAll does the same work for all
 * accounts at once, with no queue.
 */
package com.soldarel.connect.chat.utils.chat

import android.os.Bundle
import android.text.TextUtils
import com.soldarel.connect.model.dashboard.Children
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import timber.log.Timber

object ChatNotificationHelper {
    /**
     * Dialogs are only appended here, and nothing in this object clears the list, so it grows
     * across runs and accounts.
     */
    val chatDialogList = ArrayList<QBChatDialog>()
    /** Members whose dialogs are still to fetch: the chat has one session, so they sign in in turn. */
    private val pendingUsers = ArrayList<QBUser>()
    /**
     * This is true while a sign-in chain is running. fetchNextPatientNotification recomputes it at
     * each step and sets it to false once the queue is empty.
     */
    private var fetching = false

    /**
     * Ends one account's turn. Both success and failure move on to the next account, so a failed
     * logout does not stall the queue.
     */
    fun logoutCurrentUser() {
        QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
            override fun onError(e: QBResponseException) {
                e.printStackTrace()
                fetchNextPatientNotification()
            }

            override fun onSuccess(aVoid: Void?, bundle: Bundle) {
                Timber.d("Successfully Logout")
                fetchNextPatientNotification()
            }
        })
    }

    /**
     * The PRIVATE dialogs fetched here belong to whichever account is signed in at that moment.
     * Success or failure, the account is logged out to free the session.
     */
    internal fun fetchLoginUserChatDialog() {
        val requestBuilder = QBRequestGetBuilder()
        QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, requestBuilder).performAsync(object : QBEntityCallback<ArrayList<QBChatDialog>> {
            override fun onSuccess(result: ArrayList<QBChatDialog>, bundle: Bundle) {
                chatDialogList.addAll(result)
                logoutCurrentUser()
            }

            override fun onError(exception: QBResponseException) {
                exception.printStackTrace()
                logoutCurrentUser()
            }
        })
    }

    private fun signInForNotificationQuickBlox(user: QBUser) {
        QBUsers.signIn(user).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(signedInUser: QBUser?, bundle: Bundle?) {
                if (signedInUser != null && !TextUtils.isEmpty(signedInUser.fullName) && signedInUser.login == user.login) {
                    // Only a confirmed match fetches dialogs. Otherwise the account is logged out
                    // before the chain moves on.
                    fetchLoginUserChatDialog()
                } else {
                    logoutCurrentUser()
                }
            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()
                // A sign-in error skips logout and goes straight to the next queued account.
                fetchNextPatientNotification()
            }

        })
    }

    /**
     * Ids that are empty or "0" are skipped. For example, ids "", "0" and "7" queue only "7". If a
     * chain is already running, the new users are simply appended, and that chain picks them up in
     * turn.
     */
    fun fetchPatientNotification(list: List<Children>) {
        for (item in list) {
            val user = QBUser()
            if (!TextUtils.isEmpty(item.id) && item.id != "0") {
                user.apply {
                    login = item.id
                    this.fullName = item.name
                    password = "YOUR_QB_USER_PASSWORD"
                    website = item.profile_image
                }
                pendingUsers.add(user)
            }
        }
        if (!fetching) fetchNextPatientNotification()
    }

    /**
     * Example with queue [A, B]: the first call sets fetching to true and signs in A. After A's
     * logout, it sets fetching to true again and signs in B. After B, the queue is empty, so
     * fetching becomes false and nothing more starts.
     */
    private fun fetchNextPatientNotification() {
        fetching = pendingUsers.isNotEmpty()
        if (fetching) signInForNotificationQuickBlox(pendingUsers.removeAt(0))
    }

    /**
     * Starts one sign-in per eligible child inside the loop, without waiting for the previous one,
     * so the callbacks can finish in any order. It uses neither pendingUsers nor fetching. Any
     * failure only prints its trace and ends that child's chain.
     */
    fun fetchPatientNotificationAll(list: List<Children>) {
        for (item in list) {
            val user = QBUser()
            if (!TextUtils.isEmpty(item.id) && item.id != "0") {
                user.apply {
                    login = item.id
                    this.fullName = item.name
                    password = "YOUR_QB_USER_PASSWORD"
                    website = item.profile_image
                }
                QBUsers.signIn(user).performAsync(object : QBEntityCallback<QBUser> {
                    override fun onSuccess(signedInUser: QBUser?, bundle: Bundle?) {
                        if (signedInUser != null && !TextUtils.isEmpty(signedInUser.fullName) && signedInUser.login == user.login) {
                            val requestBuilder = QBRequestGetBuilder()
                            QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, requestBuilder).performAsync(object : QBEntityCallback<ArrayList<QBChatDialog>> {
                                override fun onSuccess(result: ArrayList<QBChatDialog>, bundle: Bundle) {
                                    chatDialogList.addAll(result)
                                    // Logout happens only after a successful fetch. A failed fetch
                                    // leaves that account signed in.
                                    QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
                                        override fun onError(e: QBResponseException) {
                                            e.printStackTrace()
                                        }

                                        override fun onSuccess(aVoid: Void?, bundle: Bundle) {
                                            Timber.d("Successfully logout")
                                        }
                                    })
                                }

                                override fun onError(exception: QBResponseException) {
                                    exception.printStackTrace()
                                }
                            })
                        }
                    }

                    override fun onError(e: QBResponseException?) {
                        e?.printStackTrace()
                    }

                })
            }
        }
    }
}
