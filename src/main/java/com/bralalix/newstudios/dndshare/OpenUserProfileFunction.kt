/*
 * Hands each user it receives straight to the activity to open that user's profile.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareUser

internal class OpenUserProfileFunction(
    private val activity: DndShareFileActivity,
) : (DndShareUser) -> Unit {
    override fun invoke(user: DndShareUser) {
        activity.openUserProfile(user)
    }
}
