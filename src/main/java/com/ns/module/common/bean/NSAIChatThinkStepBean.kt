package com.ns.module.common.bean

import com.google.gson.JsonElement

/**
 * AI 聊天中的思考步骤。
 */
data class NSAIChatThinkStepBean(
    val title: String? = null,
    val state: String? = null,
    val description: String? = null,
    val sequence: Int? = null,
    val tools: JsonElement? = null,
    val tool_calls: JsonElement? = null,
    val toolCalls: JsonElement? = null,
    val tool_call_names: JsonElement? = null,
    val toolCallNames: JsonElement? = null,
    val is_summary: Boolean? = null,
)
