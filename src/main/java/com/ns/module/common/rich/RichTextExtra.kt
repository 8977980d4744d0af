package com.ns.module.common.rich

/**
 *
 * @param type 元素的类型，A_TAG: 解析 a标签， AT_TAG:解析 @标签
 * @param start match元素在原文中的起点位置
 * @param end match最后一个元素的下一个位置
 * @param match 根据正则匹配出的文本
 * @param replace 将match元素 在页面中展示的文本
 * @param scheme 点击事件的跳转策略，可空
 * @param matchId match文本对应的id
 * */
data class RichTextExtra(val type: Int,
                         val start: Int,
                         val end: Int,
                         val match: String,
                         val replace: String,
                         val scheme: String? = null,
                         val matchId: String? = null) {

    /**
     * Prints NSRichTextExtra as the name; the fields match the generated form.
     */
    override fun toString(): String {
        return "NSRichTextExtra(" +
                "type=$type, " +
                "start=$start, " +
                "end=$end, " +
                "match=$match, " +
                "replace=$replace, " +
                "scheme=$scheme, " +
                "matchId=$matchId" +
                ")"
    }

    companion object {
        /**
         * Values for type. end is exclusive: a match at 3 of length 5 has end 8.
         */
        const val A_TAG = 1
        const val AT_TAG = 2
    }

}
