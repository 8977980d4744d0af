/*
 * Adds an InputSpanMarker to every occurrence of each referenced entity's mention in a message.
 * When onClick is given, it also adds a click span that hands the entity back. Each entity is
 * searched from the start of the text independently, so entities with overlapping names can place
 * spans over the same characters.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ns.module.common.bean.NSAIChatReferencedEntity

object ReferenceTextBuilder {

    fun highlightMentions(
        context: Context,
        text: String,
        entities: List<NSAIChatReferencedEntity>,
        isUserRole: Boolean,
        onClick: ((NSAIChatReferencedEntity) -> Unit)? = null
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(text)
        entities.forEach { entity ->
            val mention = buildMentionToken(entity)
            var start = 0
            // start always moves past the last match, so the loop ends. It breaks once neither
            // form is found.
            while (start < ssb.length) {
                // The token with a trailing space is preferred, so the span includes the space.
                // Only when no such token remains after start is the bare @name tried, as for a
                // mention at the very end of the text.
                val index = ssb.indexOf(mention, start)
                if (index < 0) {
                    val fallback = "@${entity.displayName}"
                    val fb = ssb.indexOf(fallback, start)
                    if (fb < 0) break
                    start = fb + fallback.length
                    ssb.setSpan(
                        InputSpanMarker(entity, context, isUserRole),
                        fb,
                        start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    applyClickSpan(ssb, entity, fb, start, onClick)
                } else {
                    start = index + mention.length
                    ssb.setSpan(
                        InputSpanMarker(entity, context, isUserRole),
                        index,
                        start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    applyClickSpan(ssb, entity, index, start, onClick)
                }
            }
        }
        return ssb
    }

    fun buildMentionToken(entity: NSAIChatReferencedEntity): String =
        "@${entity.displayName} "

    private fun applyClickSpan(
        ssb: SpannableStringBuilder,
        entity: NSAIChatReferencedEntity,
        start: Int,
        end: Int,
        onClick: ((NSAIChatReferencedEntity) -> Unit)?
    ) {
        // Without a callback, mentions are still highlighted but not clickable.
        if (onClick == null) return
        ssb.setSpan(
            MentionClickSpan(onClick, entity),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private class MentionClickSpan(
        private val callback: (NSAIChatReferencedEntity) -> Unit,
        private val entity: NSAIChatReferencedEntity
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback(entity)
        }

        /**
         * Leaves the paint unchanged, so ClickableSpan's default link color and underline do not
         * override the marker's styling.
         */
        override fun updateDrawState(ds: TextPaint) {
            // Intentionally empty: no link color or underline
        }
    }
}
