/*
 * One AI chat history message: its text, sender role and optional think steps, tool calls,
 * attachments and referenced entities.
 */
package com.ns.module.common.bean

/**
 * NSAIChatHistoryBean
 * AI 聊天历史消息体
 */
data class NSAIChatHistoryBean(
    val id: Long? = null,
    val uuid: String? = null,
    val content: String? = null,
    val role: String? = null, //用户角色 user=用户 assistant=AI
    val think_steps: List<NSAIChatThinkStepBean>? = null,
    val tool_calls: List<NSAIChatToolBean>? = null,
    val file_infos: List<NSAIChatFileBean>? = null,
    val referenced_entities: List<NSAIChatReferencedEntityBean>? = null,
) {
    /**
     * Role must match exactly, so any other value or null makes both checks false.
     */
    fun isAI(): Boolean = role == "assistant"
    fun isUser(): Boolean = role == "user"
}
