/*
 * Holds original text plus an optional list of extra RichTextModel elements; toString labels it
 * NSRichText, not RichText.
 */
package com.ns.module.common.rich

/**
 *
 * @param origin 原始文本
 * @param extras 扩展的文本元素
 * */
data class RichText(val originText: String, val extrasList: List<RichTextModel>? = null) {

    override fun toString(): String {
        return "NSRichText(" +
                "origin=$originText, " +
                "extras=$extrasList" +
                ")"
    }

}
