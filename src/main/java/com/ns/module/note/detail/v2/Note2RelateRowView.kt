/*
 * Builds a horizontal row with an article card and a bookmark card. Each card is inflated once,
 * with zero width and weight 1, so the visible cards share the row width equally. bind then shows
 * or hides each card, sets its title and click handler, and picks the title background from the
 * theme flag. If both cards are hidden, the whole row is hidden too.
 */
package com.ns.module.note.detail.v2

import clickaspect.ViewClickTracker
import app.theme.ThemeSettings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ns.module.note.NoteResources
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmOverloads

/**
 * 来自文章 / 引用收录 行：文章、引用收录 两个卡片均分剩余宽度。
 */
class Note2RelateRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both card roots are created once in init and kept for the view's lifetime. bind only toggles
     * their visibility and never inflates again.
     */
    private val articleView: View
    private val bookmarkView: View
    private val articleTitle: TextView
    private val bookmarkTitle: TextView

    init {
        orientation = HORIZONTAL
        val inflater = LayoutInflater.from(context)
        articleView = inflater.inflate(
            NoteResources.Layout2.item_note2_detail_relate_article2,
            this,
            false,
        )
        // With zero width and weight 1 the two cards split the row evenly. When one card is GONE,
        // the other takes the full width.
        articleView.layoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT,
            1f,
        )
        articleTitle = articleView.findViewById(NoteResources.Id.note2_detail_relate_article_title)
        bookmarkView = inflater.inflate(
            NoteResources.Layout2.item_note2_detail_relate_bookmark,
            this,
            false,
        )
        bookmarkView.layoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT,
            1f,
        )
        // 引用收录布局复用了文章标题的 id
        bookmarkTitle = bookmarkView.findViewById(NoteResources.Id.note2_detail_relate_article_title)
        // Adding order fixes the article card on the start side and the bookmark card on the end
        // side.
        addView(articleView)
        addView(bookmarkView)
    }

    /**
     * Every call resets visibility, title text, click listener and the article card's end margin
     * for both cards, so the row can be bound again with new data.
     */
    fun bind(
        themeAttract: Boolean,
        showArticle: Boolean,
        articleText: CharSequence?,
        articleClick: Runnable?,
        showBookmark: Boolean,
        bookmarkText: CharSequence?,
        bookmarkClick: Runnable?,
    ) {
        // The row collapses only when neither card is requested. Otherwise it stays visible and
        // each card decides for itself below.
        visibility = if (showArticle || showBookmark) VISIBLE else GONE
        articleView.layoutParams = (articleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The 12dp gap applies only when both cards show. For example, with only the bookmark
            // visible the article margin is 0, and the gone article takes no space anyway.
            marginEnd = if (showArticle && showBookmark) dp(12) else 0
        }
        if (showArticle) {
            articleView.visibility = VISIBLE
            // A null title becomes an empty string so a previous title never stays on screen.
            articleTitle.text = articleText ?: ""
            // Click order is the tracking hook, then the caller's action, then the analytics hook.
            // A null action still records the click.
            articleView.setOnClickListener { view ->
                ViewClickTracker.trackClick(view)
                articleClick?.run()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            articleView.visibility = GONE
            // A hidden card drops its listener so it keeps no reference to the old callback.
            articleView.setOnClickListener(null)
        }
        if (showBookmark) {
            bookmarkView.visibility = VISIBLE
            bookmarkTitle.text = bookmarkText ?: ""
            bookmarkView.setOnClickListener { view ->
                ViewClickTracker.trackClick(view)
                bookmarkClick?.run()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            bookmarkView.visibility = GONE
            bookmarkView.setOnClickListener(null)
        }
        // The dark background is used only when the caller passes themeAttract and the theme
        // LiveData holds true; a null value counts as light. Only cards made visible in this call
        // get a background.
        if (themeAttract && ThemeSettings.isDarkTheme.value == true) {
            if (articleView.visibility == VISIBLE) {
                articleTitle.setBackgroundResource(
                    NoteResources.DrawableRes2.item_follow2_note2_detail_relate_article_title_bg,
                )
            }
            if (bookmarkView.visibility == VISIBLE) {
                bookmarkTitle.setBackgroundResource(
                    NoteResources.DrawableRes2.item_follow2_note2_detail_relate_article_title_bg,
                )
            }
        } else {
            if (articleView.visibility == VISIBLE) {
                articleTitle.setBackgroundResource(
                    NoteResources.DrawableRes2.item_note2_detail_relate_article_title_bg,
                )
            }
            if (bookmarkView.visibility == VISIBLE) {
                bookmarkTitle.setBackgroundResource(
                    NoteResources.DrawableRes2.item_note2_detail_relate_article_title_bg,
                )
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 12dp at density 2.75
     * gives 33 + 0.5 = 33.5, which truncates to 33.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density + 0.5f).toInt()
}
