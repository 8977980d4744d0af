package com.ns.module.note.rich

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.ColorRes
import com.ns.module.common.R
import com.ns.module.common.bean.Note2TopicBean

/**
 * The note text parser under the name its callers use: RichTextParser.toRichHtml(text, topics,
 * links) and RichTextParser.buildAtTag(id), the same as the functions of RichTextParser.kt.
 */
object RichTextParser {

    /**
     * The text as HTML with its topic and @ tags turned into links (see toRichHtml of
     * RichTextParser.kt). Entries of [topics] with a null key or topic are left out.
     */
    @JvmStatic
    @JvmOverloads
    fun toRichHtml(text: CharSequence?, topics: Map<out String?, Note2TopicBean?>?, isDetailContent: Boolean = false): String? {
        val map = topics?.entries
            ?.mapNotNull { (key, topic) -> if (key != null && topic != null) key to topic else null }
            ?.toMap()
        return text.toRichHtml(map, isDetailContent)
    }

    @JvmStatic
    fun buildAtTag(id: Long): String = com.ns.module.note.rich.buildAtTag(id)
}

/**
 * The note text renderer under the name its callers use: RichTextRenderer.buildRichText(...), the
 * same as buildRichText of RichTextRenderer.kt.
 */
object RichTextRenderer {

    @JvmStatic
    @JvmOverloads
    fun buildRichText(
        context: Context,
        html: String?,
        @ColorRes colorRes: Int = R.color.note_content_blue_link_color,
        onClick: OnNote2RichTextClickATagListener? = null
    ): SpannableStringBuilder = com.ns.module.note.rich.buildRichText(context, html, colorRes, onClick)
}
