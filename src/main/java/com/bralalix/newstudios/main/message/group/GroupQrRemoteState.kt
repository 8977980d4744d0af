/*
 * Holds the normalized group profile for the QR code, with fullness derived from the member
 * counts.
 */
package com.bralalix.newstudios.main.message.group

/**
 * 由腾讯 IM 群资料归一化得到的群二维码远端状态。
 */
data class GroupQrRemoteState(
    val groupId: String,
    val name: String,
    val introduction: String,
    val faceUrl: String,
    val type: String,
    val memberCount: Int,
    val maxMemberCount: Int,
    /** 成员 accountId 列表：群主优先，其余按入群时间排序。 */
    val memberIds: List<String>,
    val isQrCodeEnabled: Boolean,
    val joinMode: GroupJoinMode,
    val inviteJoinOption: String,
) {
    /**
     * A maxMemberCount of 0 never reports full.
     */
    val isFull: Boolean
        get() = maxMemberCount > 0 && memberCount >= maxMemberCount
}
