package com.soldarel.connect.chat.utils.chat

import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.users.model.QBUser

object ChatHelper {
    /** Logs the user in to chat; the callback hears of it on success or failure. */
    fun loginToChat(user: QBUser, callback: QBEntityCallback<Void>) {
        QBChatService.getInstance().login(user, callback)
    }

    /** A private dialog between the signed-in user and the given user, created once. */
    fun createDialogWithSelectedUsers(users: ArrayList<QBUser>, chatName: String, callback: QBEntityCallback<QBChatDialog>) {
        val dialog = QBChatDialog().apply {
            name = chatName
            type = QBDialogType.PRIVATE
            setOccupantsIds((users.mapNotNull { it.id } + listOfNotNull(QBChatService.getInstance().user?.id)).distinct().toMutableList())
        }
        QBRestChatService.createChatDialog(dialog).performAsync(callback)
    }
}
