package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

/**
 * 群动作入口汇总态。
 *
 * 这里集中整理的是“动作入口”相关信息，不负责描述服务端真实禁言时间等细节。
 */
data class GroupState(
    val groupId: String,
    val accessState: GroupMemberStatus,
    val role: GroupRole,
    val speakState: GroupMuteStatus,
    val groupInfo: V2TIMGroupInfo? = null,
    val myMemberInfo: V2TIMGroupMemberFullInfo? = null
) {
}
