// Stand-in for the QuickBlox chat SDK (not served by the registry): a chat dialog between users,
// kept in memory.
package com.quickblox.chat.model

class QBChatDialog {
    var dialogId: String? = null
    var name: String? = null
    var occupantsIds: MutableList<Int> = mutableListOf()
}
