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
    val chatDialogList = ArrayList<QBChatDialog>()

    fun logoutCurrentUser() {
        QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
            override fun onError(e: QBResponseException) {
                e.printStackTrace()
            }

            override fun onSuccess(aVoid: Void?, bundle: Bundle) {
                Timber.d("Successfully Logout")
            }
        })
    }

    internal fun fetchLoginUserChatDialog() {
        val dialogs = QBRequestGetBuilder()
        QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, dialogs).performAsync(object : QBEntityCallback<ArrayList<QBChatDialog>> {
            override fun onSuccess(result: ArrayList<QBChatDialog>, bundle: Bundle) {
                chatDialogList.addAll(result)
                logoutCurrentUser()
            }

            override fun onError(exception: QBResponseException) {
                exception.printStackTrace()
            }
        })
    }

    private fun signInForNotificationQuickBlox(user: QBUser) {
        QBUsers.signIn(user).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(user: QBUser?, bundle: Bundle?) {
                if (user != null && !TextUtils.isEmpty(user.fullName) && user.login == user.login) {
                    fetchLoginUserChatDialog()
                }
            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()
            }

        })
    }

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
                signInForNotificationQuickBlox(user)
            }
        }
    }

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
                    override fun onSuccess(user: QBUser?, bundle: Bundle?) {
                        if (user != null && !TextUtils.isEmpty(user.fullName) && user.login == user.login) {
                            val dialogs = QBRequestGetBuilder()
                            QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, dialogs).performAsync(object : QBEntityCallback<ArrayList<QBChatDialog>> {
                                override fun onSuccess(result: ArrayList<QBChatDialog>, bundle: Bundle) {
                                    chatDialogList.addAll(result)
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
