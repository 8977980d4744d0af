package com.bralalix.newstudios.main.message.group

import com.ns.module.common.http.BatchUserLoader
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

/**
 * 为成员列表和管理员列表补拉用户资料。
 */
internal suspend fun loadMembers(
    ids: Set<Long>,
    activity: GroupMembersActivity,
    members: List<V2TIMGroupMemberFullInfo>
) {
    // All ids go in one comma-joined request. A failure or cancellation is rethrown to the
    // caller.
    runCatching { BatchUserLoader.of(ids.joinToString(",")).awaitBatchUsers().list.orEmpty() }
        .onSuccess { beans ->
            if (activity.isFinishing) return@onSuccess
            // Beans are cached by id string before rendering, so the render calls can find them.
            beans.forEach { bean ->
                activity.cardCache[bean.id.toString()] = bean
            }
            if (activity.mode == "admin_list") {
                activity.showAdminList(members)
            } else {
                activity.buildMemberRows(members)
            }
        }
        .getOrThrow()
}
