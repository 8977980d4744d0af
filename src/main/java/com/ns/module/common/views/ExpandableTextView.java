/*
 * Precomputes a collapsed and a full version of a text and swaps between them on tap.
 * setOriginalText measures the text with StaticLayout at the width from setContentWidth. When the
 * text needs more than collapsedLines lines, it builds collapsedText (cut, with an ellipsis and
 * the clickable open suffix) and fullText (with the clickable close suffix); otherwise only
 * fullText is shown and taps do nothing. Both suffix spans call toggle, which flips expanded,
 * shows one text or the other and reports through OpenAndCloseCallback. The suffix-string and
 * newline setters rebuild the spans, but text changes only at the next setOriginalText.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpandableTextView extends AppCompatTextView {
    private static final String DEFAULT_OPEN_SUFFIX = " 展开";
    private static final String DEFAULT_CLOSE_SUFFIX = " 收起";
    private static final int DEFAULT_MAX_LINE = 3;
    /**
     * A single horizontal ellipsis character, placed after the cut text.
     */
    public static final String ELLIPSIS_STRING = new String(new char[] { '\u2026' });

    /**
     * True while the collapsed text is on screen: setOriginalText sets it to overflowing and then
     * shows collapsedText, and collapse() sets it to true.
     */
    boolean expanded = false;

    /**
     * Line limit for the collapsed state. It is 3 unless init takes a limit from the layout or
     * setMaxLines sets one.
     */
    private int collapsedLines = DEFAULT_MAX_LINE;

    /**
     * Width used for measuring. It must be set before setOriginalText, because the view's own
     * width isn't read.
     */
    private int contentWidth = 0;

    private String openSuffix = DEFAULT_OPEN_SUFFIX;
    private String closeSuffix = DEFAULT_CLOSE_SUFFIX;
    private @Nullable SpannableString openSuffixSpan;
    private @Nullable SpannableString closeSuffixSpan;
    private @ColorInt int openSuffixColor;
    private @ColorInt int closeSuffixColor;
    private boolean closeInNewLine;

    private CharSequence originalText;
    private SpannableStringBuilder collapsedText;
    private SpannableStringBuilder fullText;


    /**
     * True only when the last setOriginalText needed more lines than collapsedLines; toggle does
     * nothing otherwise.
     */
    private boolean overflowing;
    private int textHeight;
    private CharSequenceToSpannableHandler spannableHandler;

    public OpenAndCloseCallback callback;

    /**
     * Runs text through the optional handler, so any spans it adds are present both when measuring
     * and when shown. A null result falls back to a plain copy of the text.
     */
    @NonNull
    private SpannableStringBuilder toSpannable(@NonNull CharSequence charSequence) {
        SpannableStringBuilder spannableStringBuilder = null;
        if (spannableHandler != null) {
            spannableStringBuilder = spannableHandler.charSequenceToSpannable(charSequence);
        }
        if (spannableStringBuilder == null) {
            spannableStringBuilder = new SpannableStringBuilder(charSequence);
        }
        return spannableStringBuilder;
    }

    /**
     * Uses super.setMaxLines so collapsedLines isn't overwritten. collapsedText was already shrunk
     * to fit this many lines.
     */
    private void collapse() {
        expanded = true;
        super.setMaxLines(collapsedLines);
        setText(collapsedText);

        if(callback != null) {
            callback.onClose();
        }
    }

    /**
     * Copies the view's paint, font padding and line spacing, so the measured line count follows
     * the view's own text settings.
     */
    private Layout buildLayout(SpannableStringBuilder source) {
        int finalWidth = contentWidth - getPaddingLeft() - getPaddingRight();
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, source.length(), getPaint(), finalWidth);
        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        builder.setIncludePad(getIncludeFontPadding());
        builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
        return builder.build();
    }

    /**
     * Counts only characters in the printable ASCII range 32–126; others, such as CJK characters,
     * aren't counted. Returns 0 for null or empty input.
     */
    private int countPrintableChars(CharSequence source) {
        if (TextUtils.isEmpty(source)) return 0;
        int count = 0;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c >= 32 && c <= 126) {
                count++;
            }
        }
        return count;
    }

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        openSuffixColor = closeSuffixColor = Color.parseColor("#F23030");
        // The field initializer runs after the base constructor, so take back a maxLines from the layout.
        if (getMaxLines() > 0 && getMaxLines() != Integer.MAX_VALUE) collapsedLines = getMaxLines();
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
        // buildLayout reads this setting back, so measuring and drawing use the same font padding.
        setIncludeFontPadding(false);
        buildOpenSpan();
        buildCloseSpan();
    }

    /**
     * Lifts the limit through super.setMaxLines, so collapsedLines still holds the collapsed count
     * for the next collapse.
     */
    private void expand() {
        super.setMaxLines(Integer.MAX_VALUE);
        setText(fullText);

        if(callback != null) {
            callback.onOpen();;
        }
    }
    /**
     * With closeInNewLine, the alignment span covers the first character. Because setOriginalText
     * puts a newline before the suffix, that character starts a paragraph aligned to the opposite
     * side. The click span starts at index 1, so the first character (the space in the default
     * suffix) is not clickable.
     */
    private void buildCloseSpan() {
        if (TextUtils.isEmpty(closeSuffix)) {
            closeSuffixSpan = null;
            return;
        }

        closeSuffixSpan = new SpannableString(closeSuffix);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        closeSuffixSpan.setSpan(styleSpan, 0, closeSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (closeInNewLine) {
            AlignmentSpan.Standard alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
            closeSuffixSpan.setSpan(alignmentSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                toggle();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(closeSuffixColor);
                ds.setUnderlineText(false);
            }
        };
        closeSuffixSpan.setSpan(clickableSpan, 1,  closeSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Unlike the close span, the whole suffix is clickable here, and the click span is inclusive
     * at its end.
     */
    private void buildOpenSpan() {
        if (TextUtils.isEmpty(openSuffix)) {
            openSuffixSpan = null;
            return;
        }

        openSuffixSpan = new SpannableString(openSuffix);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        openSuffixSpan.setSpan(styleSpan, 0, openSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                toggle();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(openSuffixColor);
                ds.setUnderlineText(false);
            }
        };
        openSuffixSpan.setSpan(clickableSpan, 0,  openSuffix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Returning false lets the platform apply alpha to this view directly instead of through an
     * offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    /**
     * expanded flips first. From the collapsed view (expanded true), a tap makes it false and
     * expand() runs; from the full view it becomes true and collapse() runs.
     */
    public void toggle() {
        if (overflowing) {
            expanded = !expanded;
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        }
    }

    public void setCharSequenceToSpannableHandler(CharSequenceToSpannableHandler charSequenceToSpannableHandler) {
        this.spannableHandler = charSequenceToSpannableHandler;
    }

    /**
     * Takes effect at the next setOriginalText, which is where the newline and close span are
     * appended.
     */
    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
        buildCloseSpan();
    }

    /**
     * A null or empty suffix removes the close span, so fullText then gets no suffix.
     */
    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
        buildCloseSpan();
    }

    public void setCloseSuffixColor(@ColorInt int closeSuffixColor) {
        this.closeSuffixColor = closeSuffixColor;
        buildCloseSpan();
    }

    /**
     * Records the collapsed limit for the next setOriginalText; a value of -1 turns off cutting
     * there.
     */
    @Override
    public void setMaxLines(int maxLines) {
        collapsedLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setOpenAndCloseCallback(OpenAndCloseCallback callback) {
        this.callback = callback;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
        buildOpenSpan();
    }

    public void setOpenSuffixColor(@ColorInt int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
        buildOpenSpan();
    }

    public void setOriginalText(CharSequence originalText) {
        this.originalText = originalText;
        overflowing = false;
        this.collapsedText = new SpannableStringBuilder();

        int mCollapsedMaxLines = collapsedLines;
           // wholeText is only measured, and fullText is a separate copy that may get the close
           // suffix appended.
           SpannableStringBuilder wholeText = toSpannable(originalText);

        fullText = toSpannable(originalText);
        if (mCollapsedMaxLines != -1) {
            Layout layout = buildLayout(wholeText);
            int layoutLineCount = layout.getLineCount();

            if (layoutLineCount <= mCollapsedMaxLines) {

            } else {
                overflowing = true;

                if (closeInNewLine) {
                    fullText.append("\n");
                }
                if (closeSuffixSpan != null) {
                    fullText.append(closeSuffixSpan);
                }

                // Offset just past the last line allowed when collapsed. For example, with 3 lines
                // of 20 characters each, this is 60.
                int mCollapsedEndPosition = layout.getLineEnd(mCollapsedMaxLines - 1);
                if (originalText.length() <= mCollapsedEndPosition) {
                    collapsedText = toSpannable(originalText);
                } else {
                    collapsedText = toSpannable(originalText.subSequence(0, mCollapsedEndPosition));
                }
                // 用于测量的文本：折叠文本 + 省略号 + 展开后缀
                SpannableStringBuilder measureText = toSpannable(collapsedText).append(ELLIPSIS_STRING);
                if (openSuffixSpan != null) {
                    measureText.append(openSuffixSpan);
                }
                layout = buildLayout(measureText);
                // Each pass drops one more character and re-slices originalText, so the handler
                // rebuilds spans for the shorter text. The loop stops at an empty prefix.
                while (layout.getLineCount() > mCollapsedMaxLines) {
                    mCollapsedEndPosition = collapsedText.length() - 1;
                    if(mCollapsedEndPosition == -1) {
                        break;
                    }
                    if (originalText.length() <= mCollapsedEndPosition) {
                        collapsedText = toSpannable(originalText);
                    } else {
                        collapsedText = toSpannable(originalText.subSequence(0, mCollapsedEndPosition));
                    }
                    measureText = toSpannable(collapsedText).append(ELLIPSIS_STRING);
                    if (openSuffixSpan != null) {
                        measureText.append(openSuffixSpan);
                    }
                    layout = buildLayout(measureText);
                }

                // Cuts further back from the fitted prefix: by the open suffix's length, then by
                // one character per printable ASCII character in that tail beyond those in the
                // suffix, plus one more when that difference is not negative. With the default
                // 3-character suffix (1 printable), a 40-character prefix gives adjustIndex 37. If
                // characters 37–39 are ASCII letters, 3−1+1 = 3 more come off, leaving 34; if they
                // are CJK, 0−1+1 = 0 and the length stays 37.
                int adjustIndex = openSuffixSpan == null ? -1 : collapsedText.length() - openSuffixSpan.length();
                if (adjustIndex >= 0 && originalText.length() > adjustIndex) {
                    int countPrintableChars = countPrintableChars(originalText.subSequence(adjustIndex, adjustIndex + openSuffixSpan.length())) - countPrintableChars(openSuffixSpan);
                    int newLength = adjustIndex;
                    countPrintableChars++;
                    if (countPrintableChars > 0) {
                        newLength -= countPrintableChars;
                    }
                    collapsedText = toSpannable(originalText.subSequence(0, newLength));
                }

                // Height of the last measured collapsed layout plus vertical padding.
                textHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
                collapsedText.append(ELLIPSIS_STRING);
                if (openSuffixSpan != null) {
                    collapsedText.append(openSuffixSpan);
                }
            }
        }

        // Starts collapsed when overflowing; the callback isn't called for this initial state.
        expanded = overflowing;
        if (expanded) {
            setText(collapsedText);
        } else {
            setText(fullText);
        }

    }

    /**
     * Called for every piece of text that is measured or shown, including each shortened prefix,
     * so it may run many times per setOriginalText.
     */
    public interface CharSequenceToSpannableHandler {
        @NonNull
        SpannableStringBuilder charSequenceToSpannable(CharSequence charSequence);
    }

    /**
     * Called only from toggle: onOpen after the full text is shown, onClose after the collapsed
     * text is shown.
     */
    public interface OpenAndCloseCallback {
        void onOpen();
        void onClose();
    }
}
