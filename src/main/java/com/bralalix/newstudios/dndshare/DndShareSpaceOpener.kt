/*
 * Opens the user list for a space member's uid under a fixed title, and does nothing when the uid
 * is missing, not numeric or not positive.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import com.ns.module.common.bean.DndShareSpaceMember
import com.bralalix.newstudios.util.AppRouter

fun Activity.openSpace(member: DndShareSpaceMember) {
    val spaceUid = member.xpc?.uid?.toLongOrNull()?.takeIf { it > 0L } ?: return
    AppRouter.openUserList(this, spaceUid, SPACE_TITLE)
}

private const val SPACE_TITLE = "片场盘"
