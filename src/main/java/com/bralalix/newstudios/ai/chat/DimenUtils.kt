/*
 * Stateless helpers for the chat UI: dp-to-pixel conversion, classification of tool names and
 * their display labels, theme-dependent colours, and GradientDrawable factories. It also turns
 * markdown-style links into clickable spans, then styles fixed section titles and bracket-led
 * lines in the same builder. Colour strings go through Color.parseColor, which throws
 * IllegalArgumentException on unrecognised input.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import navigation.RealNameNavigator
import com.ns.module.common.bean.NSAIChatToolBean
import com.ns.module.common.utils.AppLinkHandler
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import app.theme.ThemeSettings
import java.util.Locale
import kotlin.math.roundToInt

object DimenUtils {

    /**
     * The two dpToPx overloads differ only in whether density comes from a Context or a View.
     */
    fun dpToPx(dp: Float, context: Context): Float =
        dp * context.resources.displayMetrics.density

    fun dpToPx(dp: Float, view: View): Float =
        dp * view.resources.displayMetrics.density

    /**
     * Rounds to the nearest pixel; for example, 3 dp at density 2.625 is 7.875, which becomes 8.
     */
    fun dpToPxInt(dp: Int, context: Context): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()

    fun isReasoningTool(value: String?): Boolean {
        // A null name becomes empty, so it matches no keyword and yields false.
        val lowerName = value?.trim()?.toString()?.lowercase(Locale.ROOT) ?: ""
        // These are substring tests, so any name containing one of the words, such as
        // "deep_search", counts as reasoning.
        return lowerName.contains("think") ||
            lowerName.contains("reason") ||
            lowerName.contains("deep") ||
            lowerName.contains("\u601d\u8003") ||
            lowerName.contains("\u63a8\u7406")
    }

    /**
     * This is an exact match after trimming and lowercasing: " Web_Search " is true, but
     * "web_search_v2" is false.
     */
    fun isWebSearchTool(value: String?): Boolean =
        when (value?.trim()?.toString()?.lowercase(Locale.ROOT)) {
            "zhipuai_web_search",
            "bochawebsearch",
            "web_search",
            "websearchpro",
            "websearchstd" -> true

            else -> false
        }

    fun resolveToolDisplayName(value: String): String {
        val toolName = value.trim().toString()
        val displayName = NSAIChatToolBean(toolName).convert().first as String
        // Keep the raw name when the bean only falls back to its default label.
        if (displayName == "\u9ed8\u8ba4\u5de5\u5177" && toolName != "\u9ed8\u8ba4\u5de5\u5177") {
            return toolName
        }
        return displayName
    }

    /**
     * A null theme value compares unequal to true, so it picks the light colour.
     */
    fun getSurfaceColor(context: Context): Int =
        context.resources.getColor(
            if (ThemeSettings.isDarkTheme.value == true) {
                R.color.grey200
            } else {
                R.color.grey100
            }
        )

    fun getTextColor(context: Context): Int =
        context.resources.getColor(
            if (ThemeSettings.isDarkTheme.value == true) {
                R.color.grey500
            } else {
                R.color.grey800
            }
        )

    fun getGrey200Color(context: Context): Int =
        context.resources.getColor(com.bralalix.newstudios.R.color.grey200)

    /**
     * The stroke is 1px wide and is drawn only when strokePx is non-null and non-empty.
     */
    fun createRoundedDrawable(
        color: String,
        radiusPx: Float,
        strokePx: String? = null
    ): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radiusPx
            setColor(Color.parseColor(color))
            if (!strokePx.isNullOrEmpty()) setStroke(1, Color.parseColor(strokePx))
        }

    fun createRoundedDrawable(
        color: Int,
        radiusPx: Float,
        strokePx: String? = null
    ): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radiusPx
            setColor(color)
            if (!strokePx.isNullOrEmpty()) setStroke(1, Color.parseColor(strokePx))
        }

    /**
     * Returns the mutable SpannableStringBuilder itself. Link spans are set first; title and
     * heading styling then run over the rebuilt text, so their offsets refer to the converted
     * string.
     */
    fun buildClickableText(
        activity: FragmentActivity?,
        textView: TextView,
        text: String
    ): CharSequence
    {
        val stringBuilder = SpannableStringBuilder()
        // Matches [label](http or https URL). The label may not contain brackets or newlines, and
        // the URL stops at whitespace or ')'.
        val urlPattern = "\\[([^\\[\\]\\n]+?)]\\((https?://[^\\s)]+)\\)".toRegex()
        var lastEnd = 0
        urlPattern.findAll(text).forEach { match ->
            if (match.range.first > lastEnd) {
                stringBuilder.append(text.substring(lastEnd, match.range.first))
            }
            // The span covers only the label, and the markdown syntax is dropped; "see
            // [docs](url)" becomes "see docs" with the span on "docs".
            val startMarkdown = stringBuilder.length
            val linkText = match.groupValues[1]
            val url = match.groupValues[2]
            stringBuilder.append(linkText)
            stringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (activity == null) {
                        return
                    }
                    // Each opener is tried in turn: a false result makes takeIf return null and
                    // falls through to the next. The final fallback always runs
                    // RealNameNavigator.openUrl.
                    activity.takeIf { SchemeUtil.openScheme(it, url, "") }
                        ?: activity.takeIf {
                            AppLinkHandler.openAppLink(
                                it,
                                Uri.parse(url),
                                false
                            )
                        }
                        ?: run {
                            RealNameNavigator.openUrl(
                                activity,
                                url,
                                ""
                            )
                            true
                        }
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#4B8BFF")
                    ds.isUnderlineText = false
                }
            }, startMarkdown, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // range.last is inclusive, so the next plain segment starts one past it.
            lastEnd = match.range.last + 1
        }
        // Appends the text after the last link, or the whole text when nothing matched.
        if (lastEnd < text.length) {
            stringBuilder.append(text.substring(lastEnd))
        }

        // Bold and darken every occurrence of the fixed section titles.
        val sectionTitles = listOf("\u4e13\u5bb6\u70b9\u8bc4:", "\u5b9e\u529b\u80cc\u4e66:")
        // The search resumes after each hit. Titles that land inside link labels are styled as
        // well.
        sectionTitles.forEach { title ->
            var searchStart = 0
            while (true) {
                val titleIndex = stringBuilder.indexOf(title, searchStart).takeIf { it >= 0 } ?: break
                val titleEnd = titleIndex + title.length
                stringBuilder.setSpan(StyleSpan(Typeface.BOLD), titleIndex, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(
                    ForegroundColorSpan(android.graphics.Color.parseColor("#1F2430")),
                    titleIndex,
                    titleEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                searchStart = titleEnd
            }
        }

        var headingStart = 0
        // Offsets stay aligned because every split line except the last was followed by exactly
        // one '\n', hence the +1 below.
        stringBuilder.toString().split('\n').forEach { line ->
            val lineEnd = headingStart + line.length
            // Full links have already been replaced by their labels, so only remaining lines
            // starting with '[' get the 1.12x size and link colour.
            if (line.startsWith("[")) {
                stringBuilder.setSpan(
                    RelativeSizeSpan(1.12f),
                    headingStart,
                    lineEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#4B8BFF")),
                    headingStart,
                    lineEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            headingStart = lineEnd + 1
        }

        return stringBuilder
    }

    /**
     * cornerRadii holds x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
     * only the top-right corner gets the 4dp radius.
     */
    fun createBubbleDrawable(color: String, context: Context): GradientDrawable {
        val largeRadius = DensityUtil2.dp2px(context, 12f).toFloat()
        val smallRadius = DensityUtil2.dp2px(context, 4f).toFloat()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                largeRadius,
                largeRadius,
                smallRadius,
                smallRadius,
                largeRadius,
                largeRadius,
                largeRadius,
                largeRadius
            )
            setColor(Color.parseColor(color))
        }
    }

    fun createCustomCornerDrawable(
        color: Int,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Each named radius is repeated for its x and y entries, in the same corner order.
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            setColor(color)
        }
}
