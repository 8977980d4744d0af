package com.ns.module.common.rich

/**
 *
 * @param origin 原始文本
 * @param extras 扩展的文本元素
 * */
data class RichText(val origin: String, val extras: List<RichTextExtra>? = null) {

    /**
     * Prints NSRichText as the name in place of the generated RichText.
     */
    override fun toString(): String {
        return "NSRichText(" +
                "origin=$origin, " +
                "extras=$extras" +
                ")"
    }

}
