package com.bralalix.newstudios.main.message.group

/**
 * 群 IM 内联时间分隔行，锚定在其后的下一条消息上。
 */
data class GroupMessageTimeDivider(
    /** 分隔行对应的时间戳 */
    val timestamp: Long,
    /** 分隔线之后那条消息的标识 */
    val nextMessageIdentity: String,
)
