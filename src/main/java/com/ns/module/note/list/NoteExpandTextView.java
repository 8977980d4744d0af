/*
 * Shortens note text to a line cap and adds a clickable " 全部" label that expands it, with an
 * optional clickable "#topic " prefix. setOriginText adds the topic prefix and measures the text
 * with a StaticLayout at availableWidth. If the text needs more lines than the cap, it trims one
 * character at a time until the text, "..." and the label fit, then sets the text and appends the
 * label span. Clicking the label lifts the cap, shows the full text and saves the old cap in
 * expandedFromMaxLines, so the next setOriginText call collapses the view again. Measuring uses
 * availableWidth, so setAvailableWidth must come before setOriginText.
 */
package com.ns.module.note.list;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ClickableLinkMovementMethod;
import com.ns.module.common.views.TextLinkSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NoteExpandTextView extends AppCompatTextView {

    public interface NoteTextCallback{
        void onTopicClick();
        void onExpand();
    }

    /**
     * Receives topic and expand clicks; when null, the clicks are only tracked.
     */
    public NoteTextCallback noteTextCallback;
    public void setNoteTextCallback(NoteTextCallback noteTextCallback) {
        this.noteTextCallback = noteTextCallback;
    }

    private String expandLabel = " 全部";
    /**
     * Total width in pixels used for measuring; buildLayout subtracts the padding from it.
     */
    private int availableWidth = 0;
    private int maxLines = 3;
    private SpannableString expandSpan = null;
    /**
     * The line cap in force before the label was clicked, or 0 when the view is not expanded.
     */
    private int expandedFromMaxLines = 0;


    public NoteExpandTextView(Context context) {
        super(context);
        initExpandSpan();
    }

    public NoteExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandSpan();
    }

    public NoteExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandSpan();
    }

    public void setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // An explicit cap replaces any cap that was saved by expanding.
        expandedFromMaxLines = 0;
        super.setMaxLines(maxLines);
    }

    private String originText;
    private String topicTag;

    public void setOriginText(CharSequence text, String topic) {
        // The prefix becomes part of the text, so measuring and trimming count it too.
        if (!(topic == null || topic.isEmpty())) {
            topicTag = "#" + topic + " ";
            text = topicTag + text;
        } else {
            topicTag = null;
        }
        if (expandSpan == null) {
            initExpandSpan();
        }
        originText = text.toString();
        // A reused view may still be expanded; the collapsed cap is restored before measuring.
        if (expandedFromMaxLines > 0) {
            super.setMaxLines(expandedFromMaxLines);
            expandedFromMaxLines = 0;
        }
        int maxL = getMaxLines();
        SpannableString result = new SpannableString(originText);
        String newText = result.toString();
        boolean isShowExpand = false;
        // getMaxLines returns -1 when no line cap is set, and then the text is shown untrimmed.
        if (maxL != -1) {
            Layout layout = buildLayout(newText);
            if (layout.getLineCount() > maxL) {
                isShowExpand = true;
                // Offset just past the last character of the last allowed line; with maxL 3 it is
                // the end of line index 2.
                int lastCharLocation = layout.getLineEnd(maxL - 1);
                String freeStr = originText.substring(0, lastCharLocation).trim();
                // 逐字截短, 直到加上省略号和展开标签后不超过最大行数
                while (true) {
                    // Concatenation uses the span's plain text, so the label's width is part of
                    // the measurement.
                    Layout layout1 = buildLayout(freeStr + "..." + expandSpan);
                    if (layout1.getLineCount() <= maxL) {
                        break;
                    }
                    // 文本已截空, 中断处理
                    if (freeStr.length() - 1 == -1) {
                        break;
                    }
                    freeStr = freeStr.substring(0, freeStr.length() - 1);
                }
                newText = freeStr + "...";
            }
        }
        if (topicTag != null) {
            SpannableString span = buildTopicSpan(newText);
            setText(span);
        } else {
            setText(newText);
        }
        // The label is appended after setText so it keeps its own span; the movement method makes
        // both spans respond to clicks.
        if (isShowExpand) {
            append(expandSpan);
        }
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }

    private SpannableString buildTopicSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        TextLinkSpan topicLinkSpan = new TextLinkSpan(getContext(), view -> {
            ViewClickTracker.trackClick(view);
            // 点击主题的操作
            if (noteTextCallback != null) {
                noteTextCallback.onTopicClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, ResourceIds.ColorRes2.rich_text_blue500);
        // The link covers the "#topic " prefix; Math.min limits it when the trimmed text is
        // shorter than the prefix.
        spannableString.setSpan(topicLinkSpan, 0, Math.min(topicTag.length(), text.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Measures with the view's paint and line spacing over the width inside the padding, without
     * font padding.
     */
    private Layout buildLayout(String text) {
        Layout layout = new StaticLayout(
                text, getPaint(), availableWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        return layout;
    }


    private void initExpandSpan() {
        expandSpan = new SpannableString(expandLabel);
        TextLinkSpan inversionSpan = new TextLinkSpan(getContext(), view -> {
            ViewClickTracker.trackClick(view);
            // 展开文案点击操作
            expandedFromMaxLines = getMaxLines();
            super.setMaxLines(Integer.MAX_VALUE);
            if (topicTag != null) {
                // Shows the whole text with no label; collapsing again needs another setOriginText
                // call.
                SpannableString span = buildTopicSpan(originText);
                setText(span);
            } else {
                setText(originText);
            }
            setMovementMethod(ClickableLinkMovementMethod.getInstance());
            if (noteTextCallback != null) {
                noteTextCallback.onExpand();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, ResourceIds.ColorRes2.grey400);
        expandSpan.setSpan(inversionSpan, 0, expandLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
