package com.ns.module.common.bean

/**
 * 群配置
 *
 * @property version 版本
 * @property remark 群备注
 * @property notificationMode 通知模式(确认(all)，@模式(at),屏蔽消息(block))
 * @property joinQuestion 入群信息问题
 */
data class GroupConversationOptions(
    var version: Int = 1,
    var remark: String = "",
    var notificationMode: String = "all",
    var joinQuestion: String = ""
)
