/*
 * Shows a horizontal row of two cells, a related article and a related bookmark, each inflated
 * once and given half the width. bind decides per cell whether it shows, what title it has and
 * which click handler it runs. It hides the whole row when neither cell is shown and adds a gap
 * after the article only when both are shown. It then picks the title background from the dark
 * theme flag. Clicks go through static helpers that notify AudioPermissionHelper, run the caller's
 * Runnable, then report the click to SensorsData.
 */
package com.ns.module.note.detail.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ns.module.note.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import helper.AudioPermissionHelper
import app.theme.ThemeSettings as ThemeStore

class DarkNote2RelateRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val articleView: View
    private val bookmarkView: View
    private val articleTitle: TextView
    private val bookmarkTitle: TextView

    init {
        orientation = HORIZONTAL
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching so custom layout params can be set before addView; adding
        // article first puts it at the start of the row.
        articleView = inflater.inflate(R.layout.item_note2_detail_relate_article2_dark, this, false)
        // Zero width with weight 1 makes the two cells share the width equally; when one is GONE,
        // LinearLayout gives the other the full width.
        articleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        articleTitle = articleView.findViewById(R.id.note2_detail_relate_article_title)
        bookmarkView = inflater.inflate(R.layout.item_note2_detail_relate_bookmark_dark, this, false)
        bookmarkView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        // Both cells use the same title id, so each lookup is scoped to its own inflated cell.
        bookmarkTitle = bookmarkView.findViewById(R.id.note2_detail_relate_article_title)
        addView(articleView)
        addView(bookmarkView)
    }

    fun bind(
        hasArticle: Boolean,
        articleText: CharSequence?,
        articleClick: Runnable?,
        hasBookmark: Boolean,
        bookmarkText: CharSequence?,
        bookmarkClick: Runnable?
    ) {
        val showAny = hasArticle || hasBookmark
        visibility = if (showAny) VISIBLE else GONE
        if (hasArticle) {
            articleView.visibility = VISIBLE
            // A null title is shown as empty text rather than left unchanged.
            articleTitle.text = articleText ?: ""
            articleView.setOnClickListener { view -> onArticleClick(articleClick, view) }
        } else {
            articleView.visibility = GONE
            // The listener is cleared on hide so a Runnable from an earlier bind cannot fire.
            articleView.setOnClickListener(null)
        }
        if (hasBookmark) {
            bookmarkView.visibility = VISIBLE
            bookmarkTitle.text = bookmarkText ?: ""
            bookmarkView.setOnClickListener { view -> onBookmarkClick(bookmarkClick, view) }
        } else {
            bookmarkView.visibility = GONE
            bookmarkView.setOnClickListener(null)
        }
        // LinearLayout params extend MarginLayoutParams, so this cast holds for the params set in
        // init.
        val lp = articleView.layoutParams as MarginLayoutParams
        // 12 dp gap between the cells only when both are visible; a lone cell gets no trailing
        // margin.
        lp.marginEnd = if (hasArticle && hasBookmark) dpToPx(12) else 0
        articleView.layoutParams = lp
        // Comparing with true treats a null theme value as the light theme.
        if (ThemeStore.isDarkTheme.getValue() == true) {
            // Backgrounds are set only on visible cells; a hidden cell keeps whatever background
            // it had before.
            if (articleView.visibility == VISIBLE) {
                articleTitle.setBackgroundResource(R.drawable.item_follow2_note2_detail_relate_article_title_bg)
            }
            if (bookmarkView.visibility == VISIBLE) {
                bookmarkTitle.setBackgroundResource(R.drawable.item_follow2_note2_detail_relate_article_title_bg)
            }
        } else {
            if (articleView.visibility == VISIBLE) {
                articleTitle.setBackgroundResource(R.drawable.item_note2_detail_relate_article_title_bg_video)
            }
            if (bookmarkView.visibility == VISIBLE) {
                bookmarkTitle.setBackgroundResource(R.drawable.item_note2_detail_relate_article_title_bg_video)
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel, e.g. 12 dp at density 2.625 gives 31.5 + 0.5 = 32 px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        @SensorsDataInstrumented
        private fun onArticleClick(articleClick: Runnable?, view: View) {
            AudioPermissionHelper.onViewClicked(view)
            if (articleClick != null) {
                articleClick.run()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onBookmarkClick(bookmarkClick: Runnable?, view: View) {
            AudioPermissionHelper.onViewClicked(view)
            if (bookmarkClick != null) {
                bookmarkClick.run()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
