package com.bralalix.newstudios.main.message.group

/**
 * 群创建欢迎消息。
 */
data class GroupCreationWelcomeItem(val groupId: String)
