package com.ns.module.note.rich

/**
 * @property type 类型 1a标签 2@标签
 * @property start 开始位置
 * @property end 结束位置
 * @property match a标签匹配的原文
 * @property replace 替换的文本
 * @property scheme 链接地址
 */
data class RichTextExtra(
    val type: Int,
    val start: Int,
    val end: Int,
    val match: String,
    val replace: String,
    val scheme: String? = null,
    val matchId: String? = null,
) {
    /**
     * Logs label this type Note2RichTextExtra.
     */
    override fun toString(): String =
        "Note2RichTextExtra(type=$type, start=$start, end=$end, match=$match, replace=$replace, scheme=$scheme, matchId=$matchId)"

    /**
     * Values for type. start and end are both inclusive indexes into the origin text.
     */
    companion object {
        const val A_TAG = 1
        const val AT_TAG = 2
    }
}
