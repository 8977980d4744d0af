package com.bralalix.newstudios.main.message.instantmsg

/**
 * IM user ids of app users are their numeric user ids; system and admin accounts of the IM service
 * are not.
 */
object ImUserIdUtils {

    @JvmStatic
    fun isValidUserId(userId: String?): Boolean {
        if (userId.isNullOrEmpty()) return false
        val id = userId.toLongOrNull() ?: return false
        return id > 0
    }

    /** Keeps the app user ids, in their order. */
    @JvmStatic
    fun onlyAppUserIds(userIds: List<String>?): List<String> {
        return userIds.orEmpty().filter { isValidUserId(it) }
    }
}
