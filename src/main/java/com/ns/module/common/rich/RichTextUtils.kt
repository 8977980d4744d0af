/*
 * Turns plain comment text into HTML for display. convertToHtml escapes angle brackets and line
 * breaks, parseRichText finds link and mention segments, and renderSegments replaces each segment
 * with a colored link. Mentions resolve through an atUsers map keyed by id string, and a tag whose
 * id is missing from the map stays as raw text. buildMentionTag and buildAtName give the stored
 * and displayed forms of a mention, and both end in a space.
 */
@file:JvmName("RichTextUtils")

package com.ns.module.common.rich

import android.text.Html
import androidx.annotation.ColorRes
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.FetchUserInfo
import com.dorrono.libs.basiclib.Logger2

/*
 * description:  富文本解析
 */

fun parseRichText(
    text: String?,
    atUsers: Map<String, FetchUserInfo>?,
    parseLink: Boolean = true
): RichText? {
    if (text == null) {
        return null
    }
    try {
        val list = mutableListOf<RichTextModel>()
        //简介等页面，无需解析link
        if (parseLink) {
            // Each type-1 segment uses the matched text as its match text, replacement text and
            // scheme value.
            val matcher = AppConfigManager.getCommentMarkedLinkPattern().matcher(text)
            while (matcher.find()) {
                val startIndex = matcher.start()
                val endIndex = matcher.end() - 1
                val plainText = text.substring(startIndex, endIndex + 1)
                list.add(
                    RichTextModel(
                        1,
                        startIndex,
                        endIndex,
                        plainText,
                        plainText,
                        plainText
                    )
                )
            }
        }

        //遍历@
        val matcher = RichTextPatterns.AT_REGEX.matcher(text)
        while (matcher.find()) {
            val startIndex = matcher.start()
            val endIndex = matcher.end() - 1
            val plainText = text.substring(startIndex, endIndex + 1)
            // Group 1 is the user id and the key into atUsers; an id not in the map adds no
            // segment.
            val userId = matcher.group(1)
            if (userId != null) {
                val userInfo = atUsers?.get(userId)
                if (userInfo != null) {
                    list.add(
                        RichTextModel(
                            2,
                            startIndex,
                            endIndex,
                            plainText,
                            buildAtName(userInfo.username!!),
                            userInfo.url,
                            userId
                        )
                    )
                }
            }
        }
        // Sorted by start so that link and mention segments are in text order, which the
        // back-to-front replacement in renderSegments depends on.
        if (list.size > 1) {
            list.sortBy {
                it.startIndex
            }
        }
        return RichText(originText = text, extrasList = list)
    } catch (e: Exception) {
        e.printStackTrace()
        //不应该为空
    }
    // Reached only after an exception, so callers get null.
    return null
}

fun convertToHtml(
    text: CharSequence?,
    atUsers: Map<String, FetchUserInfo>?,
    parseLink: Boolean = true
): String? {
    if (text == null) {
        return null
    }
    return try {
        Logger2.debug("xxt", "before: $text")
        //换行
        val modifyText = text.toString().replace("<", "&lt;").replace(">", "&gt;")
            .replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\r", "<br/>")
        val richText = parseRichText(modifyText, atUsers, parseLink)
        Logger2.debug("xxt", "parse: $richText")
        val renderText = renderSegments(richText)
        Logger2.debug("xxt", "after: $renderText")
        renderText
    } catch (e: Exception) {
        e.printStackTrace()
        // On failure, the unconverted text is returned.
        text.toString()
    }
}


private fun buildLinkHtml(text: String, url: String?, @ColorRes color: Int): String {
    return "<a href=\"$url\">${buildBlueFont(text, color)}</a>"
}

private fun buildBlueFont(text: String, @ColorRes color: Int): String {
    return "<font color=#3B82F6>${text}</font>"
}

private fun renderSegments(richText: RichText?): String? {
    if (richText == null) {
        return null
    }
    val sb = StringBuilder(richText.originText.orEmpty())
    // 从后往前替换，避免前面的替换影响后面片段的下标
    val extras = richText.extrasList?.reversed()
    extras?.forEach { seg ->
        // 1: 链接，2: @用户
        val replaced = when (seg.typeValue) {
            // A link shows a fixed label and uses the matched text as its href; a mention shows
            // the escaped display name and links to the user's url.
            1 -> buildLinkHtml("示例站链接", seg.matchText, ResourceIds.color.rich_text_blue500)
            2 -> buildLinkHtml(Html.escapeHtml(seg.replaceText), seg.schemeValue, ResourceIds.color.rich_text_blue500)
            else -> null
        }
        if (replaced != null) {
            // endIndex is inclusive, hence the +1 for the exclusive end of StringBuilder.replace.
            sb.replace(seg.startIndex, seg.endIndex + 1, replaced!!)
        }
    }
    return sb.toString()
}


/**
 * 创建 @标签符
 * eg @#uid#
 */
fun  buildMentionTag(uid: Long): String {
    // The trailing space is part of the tag, e.g. uid 42 gives "@#42# ".
    return "@#$uid# "
}

/**
 * 创建 at 所指向的人的名字
 */
fun  buildAtName(name: String): String {
    // The trailing space counts toward the length used for mention span ends and caret moves, so
    // "Bob" gives length 5.
    return "@${name} "
}
