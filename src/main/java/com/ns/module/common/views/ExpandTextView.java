/*
 * Shows text cut to the view's max lines with "..." and a clickable expand suffix, and switches to
 * the full text with a collapse suffix when that suffix is tapped. setCloseText measures with
 * StaticLayout at the width given to setContentWidth, so that width must be set first. The expand
 * link calls setExpandText and the collapse link calls setCloseText, and fullText carries the text
 * between them. The collapsed line count is whatever setMaxLines last recorded; the view's own
 * calls go to the base setMaxLines so that record survives expanding.
 */
package com.ns.module.common.views;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpandTextView extends AppCompatTextView {
    private String expandSuffix = " 全部";
    private String collapseSuffix = "";
    private int contentWidth = 0;
    // No initializers here: the base constructor may already have called setMaxLines, and an
    // initializer would run afterwards and overwrite the recorded value.
    private int collapsedMaxLines;
    private boolean collapsedMaxLinesSet;
    private SpannableString expandSpan = null;
    private SpannableString collapseSpan = null;

    private String fullText;

    public ExpandAndCloseCallback callback;

    public ExpandTextView(Context context) {
        super(context);
        initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandSpan();
    }

    /**
     * Measures with the view's paint and line spacing at contentWidth minus horizontal padding, so
     * contentWidth should equal the view's width for the measured breaks to match the drawn ones.
     */
    private Layout buildLayout(String text) {
        return new StaticLayout(text, getPaint(), contentWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }

    /**
     * Built once from the constructors. Its click raises the line limit through the base
     * setMaxLines, so collapsedMaxLines keeps the collapsed count. It then shows fullText in full
     * and notifies the callback.
     */
    private void initExpandSpan() {
        expandSpan = new SpannableString(expandSuffix);
        TextLinkSpan openLinkSpan = new TextLinkSpan(getContext(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                ExpandTextView.this.setExpandText(fullText);
                if(callback != null) {
                    callback.onExpand();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, ResourceIds.ColorRes2.grey400);
        expandSpan.setSpan(openLinkSpan, 0, expandSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Built lazily by setExpandText. Its click restores the line limit first (3 if setMaxLines was
     * never called) and only then calls setCloseText, which reads getMaxLines; in the other order
     * the text would be measured against the unlimited limit and would not be cut.
     */
    private void initCollapseSpan() {
        collapseSpan = new SpannableString(collapseSuffix);
        TextLinkSpan closeLinkSpan = new TextLinkSpan(getContext(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                ExpandTextView.super.setMaxLines(collapsedMaxLinesSet ? collapsedMaxLines : 3);
                ExpandTextView.this.setCloseText(fullText);
                if(callback != null) {
                    callback.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, ResourceIds.ColorRes2.grey400);
        collapseSpan.setSpan(closeLinkSpan, 0, collapseSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setCloseText(CharSequence text) {
        if(expandSpan == null) {
            initExpandSpan();
        }
        // Kept so both link clicks can redisplay the same text; a null text throws here.
        fullText = text.toString();

        boolean needShowExpand = false;

        // getMaxLines returns -1 when the limit was set in a mode other than lines, and then the
        // whole text is shown uncut.
        int viewMaxLine = getMaxLines();

        String wholeText = new StringBuilder(fullText).toString();
        if (viewMaxLine != -1) {
            Layout layout = buildLayout(wholeText);

            if (layout.getLineCount() <= viewMaxLine) {
            } else {
                String avoidHiddenExpandText = fullText.substring(0, layout.getLineEnd(viewMaxLine - 1)).trim();

                // 逐字缩短，直到加上省略号和展开文字后不超过最大行数
                Layout l = buildLayout(avoidHiddenExpandText + "..." + expandSpan);
                // String concatenation measures the suffix as plain text. If every character is
                // removed, the loop stops and only "..." plus the suffix remain.
                while (l.getLineCount() > viewMaxLine) {
                    int lastIndex = avoidHiddenExpandText.length() - 1;
                    if (lastIndex == -1) {
                        break;
                    }
                    avoidHiddenExpandText = avoidHiddenExpandText.substring(0, lastIndex);
                    l = buildLayout(avoidHiddenExpandText + "..." + expandSpan);
                }

                needShowExpand = true;
                wholeText = avoidHiddenExpandText + "...";
            }
        }

        // The suffix is appended as a span, so its click handler comes with it; the movement
        // method is set only in this case.
        setText(wholeText);
        if (needShowExpand) {
            ExpandTextView.this.append(expandSpan);
            setMovementMethod(ClickableLinkMovementMethod.getInstance());
        }
    }

    public void setExpandAndCloseCallback(ExpandAndCloseCallback callback) {
        this.callback = callback;
    }

    /**
     * Measures the given text with and without collapseSuffix. If the suffix would add a line, a
     * newline goes before it so it starts its own line. The displayed body is fullText, which the
     * expand click passes in as text.
     */
    public void setExpandText(String text) {
        if(collapseSpan == null) {
            initCollapseSpan();
        }
        //表示填充后最后一行是否有折叠
        boolean isLastLineHaveExpand = false;
        Layout layout = buildLayout(text);
        Layout colseLayout = buildLayout(text + collapseSuffix);

        if(colseLayout.getLineCount() > layout.getLineCount()) {
            isLastLineHaveExpand = true;
        }

        String wholeText = fullText;

        if(isLastLineHaveExpand) {
            setText(fullText + "\n");
        } else {
            setText(wholeText);
        }
        ExpandTextView.this.append(collapseSpan);
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
        return;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Recorded as the collapsed line count that the collapse click restores.
        collapsedMaxLines = maxLines;
        collapsedMaxLinesSet = true;
        super.setMaxLines(maxLines);
    }

    /**
     * Notified after each link click: onExpand once the full text is shown, onClose once the cut
     * text is back.
     */
    public interface ExpandAndCloseCallback {
        void onExpand();
        void onClose();
    }
}
