package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER

/** Whether I may manage the target: not me, not the owner; I am the owner, or an admin and the target an ordinary member. */
object GroupMessageFilter {
    fun isDeliverable(self: String?, selfIsOwner: Boolean, selfIsAdmin: Boolean, targetId: String, targetRole: Int) =
        targetId != self && targetRole != V2TIM_GROUP_MEMBER_ROLE_OWNER &&
            (selfIsOwner || selfIsAdmin && targetRole == V2TIM_GROUP_MEMBER_ROLE_MEMBER)
}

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
