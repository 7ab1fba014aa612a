package com.soldarel.connect.chat.utils.qb

import com.quickblox.users.model.QBUser

/** The chat users this session knows, by id. */
object QbUsersHolder {
    private val users = mutableMapOf<Int, QBUser>()

    fun putUser(user: QBUser) {
        user.id?.let { users[it] = user }
    }

    fun getUserById(id: Int): QBUser? = users[id]
}
