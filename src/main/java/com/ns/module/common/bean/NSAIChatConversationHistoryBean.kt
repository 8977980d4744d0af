/*
 * Conversation history entry whose highlighted and isFake flags are body properties, so equals,
 * hashCode, copy and toString ignore them.
 */
package com.ns.module.common.bean

data class NSAIChatConversationHistoryBean(
    val uuid: String? = null,
    val title: String? = null,
    val dify_key_name: String? = null,
    val updated_at: String? = null,
) {
    var highlighted = false
    var isFake = false
}
