package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareUser

/**
 * A share-space user is linked to an app account through xpcId; only such users can open an app
 * profile.
 */
object DndShareUserXpcUtils {
    /** The app user id behind xpcId, or null when it is missing or not a positive number. */
    fun getXpcUserId(user: DndShareUser?): Long? =
        user?.xpcId?.trim()?.toLongOrNull()?.takeIf { it > 0L }
}
