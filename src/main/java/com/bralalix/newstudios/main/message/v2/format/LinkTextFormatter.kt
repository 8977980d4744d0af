package com.bralalix.newstudios.main.message.v2.format

/**
 * Text choices for a link written into a message: a plain link (type 5) shows the text it matched,
 * a card link shows its card title, or the common label when it has none.
 */
object LinkTextFormatter {

    @JvmStatic
    fun pickText(plainLink: Boolean, match: String, title: String?, fallback: String): String {
        if (plainLink) return match
        return title?.takeIf { it.isNotBlank() } ?: fallback
    }

    /** True for a card link, which is the opposite of a plain link. */
    @JvmStatic
    fun negate(plainLink: Boolean): Boolean = !plainLink
}
