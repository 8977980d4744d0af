/*
 * A TextView that shows text cut to its max line count, ending in an ellipsis and a clickable "
 * 全部" label, and expands to the full text when the label is tapped. setOriginText puts an optional
 * topic in front of the text, measures the result with StaticLayout at the width given by
 * setContentWidth, trims it to fit, and sets it with the topic colored and clickable. Expanding
 * raises the line limit without going through the overridden setMaxLines. It keeps the old limit
 * in collapsedMaxLines, so the next setOriginText call restores the collapsed state. Expansion and
 * topic taps are reported through NoteTextCallback.
 */
package com.bralalix.newstudios.rank;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ns.module.common.views.ClickableLinkMovementMethod;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class RankExpandTextView extends AppCompatTextView {

    public interface NoteTextCallback {
        void onExpand();

        void onTopicClick();
    }

    private String expandLabel = " 全部";
    private String originText;
    private String topicText;
    /**
     * Width in pixels used for measuring, before padding is subtracted. Call setContentWidth with
     * the real width before setOriginText, or measuring starts from 0.
     */
    private int contentWidth = 0;
    private int maxLinesLimit = 3;
    /**
     * Holds -1 while collapsed. While expanded, it holds the line limit that was in force before
     * expansion.
     */
    private int collapsedMaxLines = -1;

    private SpannableString expandSpan = null;

    public NoteTextCallback noteTextCallback;

    public RankExpandTextView(Context context) {
        super(context);
        initExpandSpan();
    }

    public RankExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandSpan();
    }

    public RankExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandSpan();
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // An explicit limit also clears any saved expanded state, so a later setOriginText will
        // not replace this value with an older one.
        this.maxLinesLimit = maxLines;
        collapsedMaxLines = -1;
        super.setMaxLines(maxLines);
    }

    public void setNoteTextCallback(NoteTextCallback noteTextCallback) {
        this.noteTextCallback = noteTextCallback;
    }

    private void initExpandSpan() {
        expandSpan = new SpannableString(expandLabel);
        ClickableColorSpan expandClickSpan =
                new ClickableColorSpan(
                        getContext(),
                        v -> {
                            ViewClickTracker.trackClick(v);
                            // 点击展开全文；直接调用父类方法，maxLinesLimit 保持不变
                            collapsedMaxLines = getMaxLines();
                            super.setMaxLines(Integer.MAX_VALUE);
                            if (topicText != null) {
                                setText(buildTopicSpan(originText));
                            } else {
                                setText(originText);
                            }
                            setMovementMethod(ClickableLinkMovementMethod.getInstance());

                            if (noteTextCallback != null) {
                                noteTextCallback.onExpand();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        },
                        R.color.grey400);
        expandSpan.setSpan(expandClickSpan, 0, expandLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setOriginText(CharSequence originText, String topicText) {
        if (topicText != null && !topicText.isEmpty()) {
            this.topicText = topicText;
            // The topic becomes the leading characters of the text, which is what lets
            // buildTopicSpan color the range 0 to topicText.length().
            originText = topicText + originText;
        } else {
            this.topicText = null;
        }

        if (expandSpan == null) {
            initExpandSpan();
        }

        this.originText = originText.toString();
        boolean hasExpanded = false;

        // Restores the collapsed limit if the view was expanded, so new text is measured and cut
        // against that limit rather than Integer.MAX_VALUE.
        if (collapsedMaxLines != -1) {
            super.setMaxLines(collapsedMaxLines);
            collapsedMaxLines = -1;
        }
        int maxLines = getMaxLines();
        String showText = new SpannableString(this.originText).toString();
        // getMaxLines returns -1 when no line-count limit is set; the text is then shown whole and
        // the label is not added.
        if (maxLines != -1) {
            Layout layout = buildStaticLayout(showText);
            int maxLinesVal = maxLines;
            if (layout.getLineCount() > maxLinesVal) {
                // Keeps only the characters on the first maxLines lines. For example, with a limit
                // of 3 and text that lays out on 5 lines, the cut falls at the end offset of the
                // third line.
                showText = this.originText.substring(0, layout.getLineEnd(maxLinesVal - 1)).trim();
                // 替换最后一个字符为...
                while (true) {
                    // The string form of expandSpan is the label text, so this measures exactly
                    // what will be shown: the text, the ellipsis and the label.
                    Layout tempLayout = buildStaticLayout(showText + "..." + expandSpan);
                    if (tempLayout.getLineCount() <= maxLinesVal) {
                        break;
                    }

                    int lastCharIndex = showText.length() - 1;
                    // Stops once nothing is left, so the loop ends even if the label alone
                    // overflows.
                    if (lastCharIndex == -1) {
                        break;
                    }
                    // Drops one trailing character per pass and measures again, until the result
                    // fits within maxLines lines.
                    showText = showText.substring(0, lastCharIndex);
                }
                showText = showText + "...";
                hasExpanded = true;
            }
        }

        if (topicText != null) {
            setText(buildTopicSpan(showText));
        } else {
            setText(showText);
        }
        if (hasExpanded) {
            append(expandSpan);
        }
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }

    private Layout buildStaticLayout(String showText) {
        return new StaticLayout(
                showText,
                getPaint(),
                contentWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                false);
    }

    private SpannableString buildTopicSpan(String showText) {
        SpannableString spannableString = new SpannableString(showText);
        ClickableSpan clickableSpan =
                new ClickableColorSpan(
                        getContext(),
                        v -> {
                            ViewClickTracker.trackClick(v);
                            if (noteTextCallback != null) {
                                noteTextCallback.onTopicClick();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        },
                        R.color.orange500);
        // Only the first topicText.length() characters, which hold the topic, become clickable and
        // orange.
        spannableString.setSpan(clickableSpan, 0, topicText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
