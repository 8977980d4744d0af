package com.ns.module.push

/**
 * 推送事件数据模型
 */
data class PushEventData(
    val from: String? = null,              // 推送来源标识
    val url: String? = null,
    val messageId: String? = null,         // 消息 ID
    val title: String? = null,             // 推送标题
    val content: String? = null,           // 推送内容
    val source: String = "jpush"           // 数据来源，默认为 jpush
)
