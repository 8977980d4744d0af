package com.bralalix.newstudios.main.message.v2.format

import android.text.SpannableStringBuilder

/**
 * 消息的 format_result 结构中 extra 数组的数据项
 *
 * @param type 替换类型 [ARTICLE] [CREATOR] [STOCK] [XPC_COMMON] [EXTERNAL_URL] [AI_CHAT_SHARE]
 * @param start 起始
 * @param end 结束（不包含）
 * @param match 匹配的文本
 * @param matchId 关联 id
 * @param replace 替换文案（待赋值）
 * @param t 附加数据（待赋值）
 */
data class IMMessageFormExtraData(
    val id: String,
    val type: Int,
    val start: Int,
    val end: Int,
    val match: String,
    val scheme: String? = null,
    val matchId: Long? = null,
    var replace: SpannableStringBuilder? = null,
    var t: Any? = null,
) {
    /**
     * Codes matched against the type field of each extra item.
     */
    companion object {
        // 文章
        const val ARTICLE = 1

        // 博主
        const val CREATOR = 2

        // 万得股票
        const val STOCK = 3

        // 通用类型
        const val XPC_COMMON = 4
        /**
         * External link type; isSupportedType treats it as unsupported.
         */
        const val EXTERNAL_URL = 5
        //AI助手分享
        const val AI_CHAT_SHARE = 6
    }

    val isSupportedType: Boolean
        get() = when (type) {
            // Only these four codes count as supported; XPC_COMMON, EXTERNAL_URL and any unknown
            // code return false.
            ARTICLE, CREATOR, STOCK, AI_CHAT_SHARE -> true
            else -> false
        }
}
