@file:JvmName("GroupMessageFilter")

package com.bralalix.newstudios.main.message.group

/**
 * A message whose source is the target user is never delivered.
 */
fun isDeliverable(
    sourceUserId: String?,
    isBlocked: Boolean,
    isAllowed: Boolean,
    targetUserId: String,
    statusCode: Int
): Boolean {
    if (targetUserId == sourceUserId) return false
    if (isBlocked) return false
    return isAllowed && statusCode == 200
}
