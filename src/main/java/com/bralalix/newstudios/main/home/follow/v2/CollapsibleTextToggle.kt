/*
 * Shows a text in one TextView cut to five lines with a hand-built ellipsis, and uses a second
 * TextView to switch between the collapsed and the full text. bind stores the text, the state and
 * the callback, bumps a version counter and renders at once, then renders again after layout
 * through a posted Runnable. Width changes of the content view also post a render, and a post made
 * for an earlier bind is dropped by comparing versions. Rendering measures the text with a
 * StaticLayout built from the view's own text settings. On overflow it binary-searches the longest
 * grapheme-safe prefix that, with the ellipsis, still fits five lines. A toggle click flips the
 * state, notifies the callback and renders synchronously; before collapsing, it first re-anchors
 * the enclosing RecyclerView item.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clicktrack.ClickTracker
import com.ns.module.common.views.ClickableLinkMovementMethod
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R
import java.text.BreakIterator

internal class CollapsibleTextToggle(
    private val contentView: TextView,
    private val toggleView: TextView,
) {
    private companion object {
        /**
         * Line limit in the collapsed state; layouts are built with one line more so overflow
         * shows up as a sixth line.
         */
        const val COLLAPSED_LINES = 5

    }

    /**
     * Kept as an immutable copy made in bind, so later edits to the caller's text do not reach the
     * truncation math.
     */
    private var text: SpannedString = SpannedString("")
    private var expanded = false
    private var onExpandedChanged: (Boolean) -> Unit = ::ignoreExpandChange
    /**
     * Non-null only while a posted refresh has not yet run, which keeps at most one refresh queued
     * at a time.
     */
    private var pendingUpdate: Runnable? = null

    /**
     * Incremented by each bind; deferred work captures the value it was posted under and does
     * nothing once it differs.
     */
    private var version = 0

    init {
        // Needed so ClickableSpans in the text respond to taps.
        contentView.movementMethod = ClickableLinkMovementMethod.getInstance()
        // Re-truncate whenever the content width changes.
        contentView.addOnLayoutChangeListener(this::onContentLayoutChange)
        toggleView.setOnClickListener(this::onToggleClick)
    }

    private fun onContentLayoutChange(
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        ol: Int,
        ot: Int,
        or: Int,
        ob: Int,
    ) {
        // Only a width change affects the line breaks.
        if (r - l != or - ol) scheduleRefresh()
    }

    @SensorsDataInstrumented
    private fun onToggleClick(v: View) {
        ClickTracker.onViewClick(v)
        // Runs while the item still has its expanded height, so the anchor position is taken
        // before the content shrinks.
        if (expanded) scrollToggleIntoView()
        expanded = !expanded
        onExpandedChanged(expanded)
        // A queued refresh would only repeat the synchronous updateViews below.
        cancelPendingUpdate()
        updateViews()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Before collapsing, re-anchors the containing item of a vertical [LinearLayoutManager]
     * at its current top offset (not above the list's top padding).
     */
    private fun scrollToggleIntoView() {
        // Walks up the view tree to the nearest RecyclerView ancestor; with none, the method
        // returns without scrolling.
        var parent = toggleView.parent
        while (parent != null && parent !is RecyclerView) parent = parent.parent
        val host = parent as? RecyclerView ?: return
        val lm = host.layoutManager as? LinearLayoutManager ?: return
        if (lm.orientation != LinearLayoutManager.VERTICAL || lm.reverseLayout) return
        val item = host.findContainingItemView(toggleView) ?: return
        val pos = host.getChildAdapterPosition(item)
        if (pos == RecyclerView.NO_POSITION) return
        // The offset is measured from the list's top padding and clamped at zero. With the item
        // top at 40 and paddingTop 16, the offset is 24; an item whose top is already above the
        // padding is pinned flush at offset 0.
        val offset = (lm.getDecoratedTop(item) - host.paddingTop).coerceAtLeast(0)
        // Stops any fling so it cannot move the list after the jump.
        host.stopScroll()
        lm.scrollToPositionWithOffset(pos, offset)
    }

    private fun cancelPendingUpdate() {
        pendingUpdate?.let(contentView::removeCallbacks)
        pendingUpdate = null
    }

    /**
     * Longest ellipsized prefix, cut at a safe break no later than [cutUpperBound], whose
     * [StaticLayout] stays within [COLLAPSED_LINES]. Binary search over the break positions.
     */
    private fun truncateToLines(width: Int, cutUpperBound: Int): CharSequence {
        val str = text.toString()
        // Character instance, so each candidate break falls on a grapheme-cluster boundary;
        // offsets are UTF-16 indices into text.
        val word = BreakIterator.getCharacterInstance().apply { setText(str) }
        // Offset 0, a bare ellipsis, is always a candidate, so the search has a result even when
        // nothing else fits.
        val breaks = mutableListOf(0)
        var last = word.next()
        // No candidate lies past the end of the fifth line of the full layout; anything later
        // could not fit.
        while (last != BreakIterator.DONE && last <= cutUpperBound) {
            if (isSafeBreak(str, last)) breaks += last
            last = word.next()
        }
        var lo = 0
        var hi = breaks.lastIndex
        while (lo < hi) {
            // Rounds mid up so that lo always advances. With breaks [0,3,7,10]: mid 2 fits so
            // lo=2, mid 3 does not so hi=2, and cut 7 is returned. This relies on longer prefixes
            // never taking fewer lines.
            val mid = (lo + hi + 1) / 2
            if (buildLayout(ellipsizeAt(breaks[mid]), width).lineCount <= COLLAPSED_LINES) lo = mid else hi = mid - 1
        }
        return ellipsizeAt(breaks[lo])
    }

    /**
     * A cut is unsafe when it would split a ZWJ sequence or detach a variation selector,
     * skin-tone modifier or tag character from the character before it.
     */
    private fun isSafeBreak(s: String, i: Int): Boolean {
        // The end of the string is always safe and needs no lookup after it; offset 0 never
        // reaches here because it is added directly.
        if (i == s.length) return true
        val b = s.codePointBefore(i)
        val a = s.codePointAt(i)
        return b != 0x200D &&
                !(a == 0x200D || a in 0xFE00..0xFE0F || a in 0xE0100..0xE01EF || a in 0x1F3FB..0x1F3FF || a in 0xE0020..0xE007F)
    }

    /**
     * Builds a [StaticLayout] with the content view's text settings, capped at one line
     * past [COLLAPSED_LINES] so that an overflow can be detected.
     */
    private fun buildLayout(src: CharSequence, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(src, 0, src.length, contentView.paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setTextDirection(
                TextViewCompat.getTextMetricsParams(contentView).textDirection
                    ?: TextDirectionHeuristics.FIRSTSTRONG_LTR,
            )
            .setIncludePad(contentView.includeFontPadding)
            .setLineSpacing(contentView.lineSpacingExtra, contentView.lineSpacingMultiplier)
            .setBreakStrategy(contentView.breakStrategy)
            .setHyphenationFrequency(contentView.hyphenationFrequency)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setEllipsizedWidth(width)
            .setMaxLines(COLLAPSED_LINES + 1)
            .build()

    /**
     * Default callback until bind supplies one.
     */
    private fun ignoreExpandChange(expanding: Boolean) {}

    /**
     * Returns text's first [cut] chars with an ellipsis appended: clickable spans starting
     * at or after the cut are removed, those straddling it are shortened.
     */
    private fun ellipsizeAt(cut: Int): CharSequence {
        // The ellipsis is appended after the cut characters, so the result has length cut + 1.
        val t = SpannableStringBuilder(text, 0, cut).append("\u2026")
        for (span in t.getSpans(0, t.length, ClickableSpan::class.java)) {
            val s = t.getSpanStart(span)
            // Spans running past the cut are ended at it, so the appended ellipsis is never part
            // of a link.
            if (s >= cut) t.removeSpan(span) else if (t.getSpanEnd(span) > cut) t.setSpan(span, s, cut, t.getSpanFlags(span))
        }
        return t
    }

    private fun updateViews() {
        // Line limit and toggle label follow the state; ellipsize is cleared because truncation is
        // done by hand.
        contentView.maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        contentView.ellipsize = null
        toggleView.setText(
            if (expanded) {
                R.string.follow_note_collapse
            } else {
                R.string.follow_note_full_text
            }
        )
        // Width available to the text, without compound padding and drawables; it is zero or less
        // before the first layout.
        val contentWidth = contentView.width - contentView.compoundPaddingLeft - contentView.compoundPaddingRight
        // With no usable width or no text, the content is cleared and the toggle is hidden until a
        // later refresh has a width.
        if (contentWidth <= 0 || text.isEmpty()) {
            contentView.text = ""
            toggleView.visibility = View.GONE
            contentView.scrollTo(0, 0)
            return
        }
        // Capped at six lines, so this only tells whether the text exceeds five lines, not its
        // full height.
        val full = buildLayout(text, contentWidth)
        val hasOverflow = full.lineCount > COLLAPSED_LINES
        contentView.text =
            if (expanded || !hasOverflow) text else truncateToLines(contentWidth, full.getLineEnd(COLLAPSED_LINES - 1))
        // The toggle stays visible in the expanded state as long as the text would overflow when
        // collapsed.
        toggleView.isVisible = hasOverflow
        // Keep the first line pinned at the top.
        contentView.scrollTo(0, 0)
    }

    /**
     * Posts one deferred [updateViews]; a post made for an earlier [bind] is skipped.
     */
    private fun scheduleRefresh() {
        if (pendingUpdate != null) return
        val expectedVersion = version
        val action = Runnable { runDeferredUpdate(expectedVersion) }
        pendingUpdate = action
        contentView.post(action)
    }

    private fun runDeferredUpdate(expectedVersion: Int) {
        pendingUpdate = null
        // Stale: a bind ran after this was posted.
        if (expectedVersion != version) return
        updateViews()
    }

    fun bind(text: CharSequence, expanded: Boolean, onExpandedChanged: (Boolean) -> Unit) {
        // Taken before anything else so that deferred work from earlier binds becomes stale.
        val boundVersion = ++version
        cancelPendingUpdate()
        this.expanded = expanded
        this.onExpandedChanged = onExpandedChanged
        this.text = SpannedString(text)
        // Hides the content view outright for empty text.
        contentView.isVisible = text.isNotEmpty()
        toggleView.isVisible = false
        updateViews()
        // Without a finished layout the width used above may be stale, so the refresh waits for
        // the next layout pass; otherwise a refresh is posted to run after the current frame.
        if (!contentView.isLaidOut || contentView.isLayoutRequested) {
            contentView.addOnLayoutChangeListener(OneShotLayoutListener(boundVersion, this))
        } else if (boundVersion == version) {
            scheduleRefresh()
        }
    }

    /**
     * Removes itself on its first call, and schedules a refresh only if no later bind has
     * happened.
     */
    private class OneShotLayoutListener(
        private val expectedVersion: Int,
        private val owner: CollapsibleTextToggle,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            l: Int,
            t: Int,
            r: Int,
            b: Int,
            ol: Int,
            ot: Int,
            or: Int,
            ob: Int,
        ) {
            v.removeOnLayoutChangeListener(this)
            if (expectedVersion == owner.version) owner.scheduleRefresh()
        }
    }
}
