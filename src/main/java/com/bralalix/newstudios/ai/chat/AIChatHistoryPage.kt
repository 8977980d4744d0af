/*
 * Validates one JSON page of chat history and turns it into history beans plus a flag for further
 * pages. A missing field, a wrong type or a message without a positive ID aborts the whole parse
 * with IllegalArgumentException from require.
 */
package com.bralalix.newstudios.ai.chat

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ns.module.common.bean.NSAIChatHistoryBean

internal data class AIChatHistoryPage(
    val messages: List<NSAIChatHistoryBean>,
    val hasMore: Boolean,
) {
    companion object {
        fun parse(data: JsonElement): AIChatHistoryPage {
            require(data.isJsonObject) { "历史消息缺少分页对象" }
            val pageObject = data.asJsonObject
            val messages = pageObject["messages"]
            val hasMore = pageObject["has_more"]
            require(messages?.isJsonArray == true) { "历史消息缺少 messages 数组" }
            require(hasMore?.isJsonPrimitive == true && hasMore.asJsonPrimitive.isBoolean) {
                "历史消息缺少 has_more"
            }
            val gson = Gson()
            val parsedMessages = messages.asJsonArray.map { item ->
                require(item.isJsonObject) { "历史消息格式错误" }
                // A null ID counts as 0, so it is rejected the same as zero or a negative ID;
                // messages keep their array order.
                gson.fromJson(item, NSAIChatHistoryBean::class.java).also { message ->
                    require((message.id ?: 0L) > 0L) { "历史消息缺少有效 ID" }
                }
            }
            return AIChatHistoryPage(parsedMessages, hasMore.asBoolean)
        }
    }
}
