package com.bralalix.newstudios.userinfo.privates

import com.ns.module.common.bean.VideoCardBean

import kotlin.jvm.JvmStatic

/**
 * Checks whether a video belongs to the given user.
 */
object VideoOwnershipHelper {

    @JvmStatic
    fun isOwnedBy(video: VideoCardBean, userId: Long): Boolean {
        // A non-positive userId never matches, so no video counts as owned.
        return userId > 0 && video.user_id == userId
    }
}
