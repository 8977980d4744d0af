package com.bralalix.newstudios.activity

import com.ns.module.common.http.MagicSession

/**
 * The logged-in user's privacy flags as the server last confirmed them, kept in memory for the
 * session's user only: another (or no) logged-in user reads null.
 */
object SKLoginUserUtil {

    class UserExtraInfo {
        var isCooperateEnable: Boolean = false
        var isAllowContactRecommend: Boolean = false
        var isCooperationBrands: Boolean = false
        var isCooperatorCanComment: Boolean = false
        var isFollowPrivate: Boolean = false
    }

    private var userId: Long = 0L
    private var extraInfo: UserExtraInfo? = null

    fun getUserExtraInfo(): UserExtraInfo? {
        val user = MagicSession.getInstance().user ?: return null
        return if (user.id == userId) extraInfo else null
    }

    /** Applies the change to the current user's flags; without a logged-in user nothing is kept. */
    fun updateUserExtraInfo(update: UserExtraInfo.() -> Unit) {
        val user = MagicSession.getInstance().user ?: return
        val info = getUserExtraInfo() ?: UserExtraInfo()
        info.update()
        userId = user.id
        extraInfo = info
    }
}
