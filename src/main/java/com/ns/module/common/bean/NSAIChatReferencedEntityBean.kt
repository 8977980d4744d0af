package com.ns.module.common.bean

/**
 * AI 聊天引用内容项的原始数据，字段均可为空。
 *
 * @param type 引用类型
 * @param id 被引用对象的 id
 * @param display_name 展示名
 * @param source 来源
 */
data class NSAIChatReferencedEntityBean(
    val type: String? = null,
    val id: String? = null,
    val display_name: String? = null,
    val source: String? = null
)
