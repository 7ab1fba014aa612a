package com.soldarel.connect.chat.utils.qb

import com.quickblox.chat.model.QBChatDialog

/** The chat dialogs this session knows, by id. */
object QbDialogHolder {
    val dialogsMap = linkedMapOf<String, QBChatDialog>()

    fun addDialogs(dialogs: List<QBChatDialog>) {
        dialogs.forEach { dialog -> dialog.dialogId?.let { dialogsMap[it] = dialog } }
    }
}
