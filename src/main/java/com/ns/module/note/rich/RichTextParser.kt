/*
 * Turns note text into an HTML string. parse collects link spans and ##id# tag spans as
 * RichTextExtra entries sorted by start. applyExtras walks those entries front to back, writing
 * escaped plain text between spans and an anchor for each span. toRichHtml chains the two steps
 * and logs each stage through Logger2. Span ends are inclusive indices, so the code resumes at end
 * + 1.
 */
package com.ns.module.note.rich

import android.text.Html
import androidx.annotation.ColorRes
import com.ns.module.common.R
import com.ns.module.common.bean.Note2TopicBean
import com.dorrono.libs.basiclib.Logger2

/**
 * 解析文本中配对的@标签
 * withLinks 为 true 时同时识别链接
 */
fun parse(
    t: String?, map: Map<String, Note2TopicBean>?, withLinks: Boolean = false
): RichTextResult? {
    // Null text gives null, and so does any exception caught below.
    if (t == null) {
        return null
    }
    val pairList = ArrayList<RichTextExtra>()
    try {
        if (withLinks) {
            pairList.addAll(findRichLinks(t))
        }

        //正则匹配@标签
        val atMatcher = AtPatterns.AT_REGEX.matcher(t)
        while (atMatcher.find()) {
            val start = atMatcher.start()
            // Matcher.end() is exclusive but the stored end is inclusive: for "a##12#x", start is
            // 1, end is 5 and match is "##12#".
            val end = atMatcher.end() - 1
            val match = t.substring(start..end)
            val id = atMatcher.group(1)
            if (id != null) {
                // An id that is missing from the map, or a null map, adds no extra, so that ##id#
                // is left as plain text.
                map?.get(id)?.apply {
                    val matchId = this.id.toString()
                    val replace = buildTopicTag(name ?: "")
                    // By position, the bean's id string lands in scheme, which later becomes the
                    // anchor href, and the matched digits land in matchId.
                    pairList.add(RichTextExtra(RichTextExtra.AT_TAG, start, end, match, replace, matchId, id))
                }
            }
        }
        //排序
        if (pairList.size > 1) {
            // Links and tags are added in two separate passes, so this sort lets applyExtras
            // consume them left to right.
            pairList.sortBy { it.start }
        }
        return RichTextResult(t, pairList)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}


/**
 * 最外层使用
 * 转换带@标签的里的字符串
 */
fun CharSequence?.toRichHtml(map: Map<String, Note2TopicBean>?, withLinks: Boolean = false): String? {
    this ?: return null
    return try {
        Logger2.log("RichText", "before: $this")
        val s: CharSequence = this
        val result = parse(s.toString(), map, withLinks)
        Logger2.log("RichText", "parse: ${result?.toString()}")
        val r = applyExtras(result)
        Logger2.log("RichText", "after: ${r}")
        r
    } catch (e: Exception) {
        e.printStackTrace()
        // Only exceptions reach this plain-text fallback; when parse returns null, toRichHtml
        // returns null instead.
        escapePlainText(this.toString())
    }
}

//普通文本转成可放入 HTML 的字符串，换行转为 <br/>
private fun escapePlainText(t: String): String {
    // escapeHtml writes control characters as numeric entities, so LF and CR each become <br/>,
    // and a CRLF pair gives two.
    return Html.escapeHtml(t).replace("&#10;", "<br/>").replace("&#13;", "<br/>")
}

//a标签拼成的字符串
private fun buildAnchor(scheme: String?, t: String?, @ColorRes colorRes: Int): String {
    return "<a href=\"${scheme}\">${wrapBlueText(t, colorRes)}</a>"
}

private fun wrapBlueText(t: String?, @ColorRes colorRes: Int): String {
    return "<font color=#3B82F6>${t}</font>"
}

/**
 * 替换被匹配的文本
 * 从前往后拼接，未匹配的文本按普通文本转义
 */
private fun applyExtras(result: RichTextResult?): String? {
    if (result == null) {
        return null
    }
    val origin: String = result.origin
    val r = StringBuilder()
    var last = 0
    result.extras?.forEach {
        val anchor = when (it.type) {
            // A link uses its raw matched text as the href and a fixed label as the visible text.
            RichTextExtra.A_TAG -> {
                buildAnchor(
                    it.match, "示例站链接", R.color.rich_text_blue500
                )
            }

            RichTextExtra.AT_TAG -> {
                buildAnchor(
                    it.scheme, Html.escapeHtml(it.replace), R.color.rich_text_blue500
                )
            }

            else -> null
        }
        // An extra that starts before the previous one ended overlaps it and is dropped, and so is
        // any unknown type.
        if (anchor != null && it.start >= last) {
            r.append(escapePlainText(origin.substring(last, it.start)))
            r.append(anchor)
            last = it.end + 1
        }
    }
    if (last < origin.length) {
        r.append(escapePlainText(origin.substring(last)))
    }
    return r.toString()
}


/**
 * 构建 ##id# 形式的@标签
 */
fun buildAtTag(id: Long): String {
    // The trailing space is outside AT_REGEX's match, so it stays in the rendered output as plain
    // text.
    return "##${id}# "
}

fun buildTopicTag(name: String): String {
    return "#${name} "
}

private fun findRichLinks(t: String): List<RichTextExtra> {
    val pairList = ArrayList<RichTextExtra>()
    var searchIndex = 0
    while (searchIndex < t.length) {
        val suffixIndex = t.indexOf(RICH_LINK_HOST_SUFFIX, searchIndex)
        if (suffixIndex == -1) {
            break
        }

        var linkStart = suffixIndex
        // Walks back over [A-Za-z0-9_-] to find the start of the host.
        while (linkStart > 0 && t[linkStart - 1].isLinkChar()) {
            linkStart--
        }
        // For example, text that begins with ".richlink.example" has no host before the suffix.
        if (linkStart == suffixIndex) {
            // 没有可见的 host 字符，不属于可识别的链接。
            searchIndex = suffixIndex + RICH_LINK_HOST_SUFFIX.length
            continue
        }

        if (linkStart - HTTPS_PREFIX.length >= 0 &&
            t.regionMatches(linkStart - HTTPS_PREFIX.length, HTTPS_PREFIX, 0, HTTPS_PREFIX.length, ignoreCase = false)
        ) {
            linkStart -= HTTPS_PREFIX.length
        }

        var linkEnd = suffixIndex + RICH_LINK_HOST_SUFFIX.length
        // For "see abc.richlink.example/x?y=1 ok", the suffix is at 7, the start walks back to 4
        // and the end runs from 24 to 30 at the space, so the stored end is 29.
        while (linkEnd < t.length && t[linkEnd].isLinkTailChar()) {
            linkEnd++
        }

        val match = t.substring(linkStart, linkEnd)
        pairList.add(RichTextExtra(RichTextExtra.A_TAG, linkStart, linkEnd - 1, match, match, match))
        // Scanning resumes past the tail, so a suffix inside a matched tail is not found again.
        searchIndex = linkEnd
    }
    return pairList
}

private const val HTTPS_PREFIX = "https://"

private const val RICH_LINK_HOST_SUFFIX = ".richlink.example"

private fun Char.isLinkChar(): Boolean {
    return this in 'a'..'z' || this in 'A'..'Z' || this in '0'..'9' || this == '_' || this == '-'
}

private fun Char.isLinkTailChar(): Boolean {
    return isLinkChar() || this == '#' || this == '+' || this == '=' || this == '?' ||
            this == '\\' || this == '~' || this == '%' || this == '&' || this == '.' || this == '/'
}
