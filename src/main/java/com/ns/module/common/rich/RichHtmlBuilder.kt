/*
 * Builds HTML strings: a font tag with a color, and a link wrapping that colored text.
 */
package com.ns.module.common.rich

object RichHtmlBuilder {
    fun buildLink(text: String, url: String?, color: String = "#3B82F6"): String {
        return "<a href=\"$url\">" + buildFontColor(text, color) + "</a>"
    }

    fun buildFontColor(text: String, color: String = "#3B82F6"): String {
        return "<font color=$color>$text</font>"
    }
}
