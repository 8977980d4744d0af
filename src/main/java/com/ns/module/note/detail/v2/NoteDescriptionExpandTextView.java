/*
 * Shows a note description capped at the view's line limit, and appends a clickable expand label
 * when the text had to be cut. setOriginText prepends an optional topic prefix, measures the text
 * with a StaticLayout at the width given through setLayoutWidth, and shortens it until text,
 * ellipsis and label fit. Clicks on the expand label and on the prefix go to the NoteTextCallback,
 * when one is set, as onExpand and onTopicClick.
 */
package com.ns.module.note.detail.v2;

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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NoteDescriptionExpandTextView extends AppCompatTextView {
  /**
   * May be null; both click handlers check it before calling.
   */
  public NoteTextCallback noteTextCallback;

  private String topicPrefix;

  /**
   * Width used for measuring, minus horizontal padding; setLayoutWidth must be called before
   * setOriginText, or lines are counted against the default 0.
   */
  private int layoutWidth;

  private String displayText;

  private String expandLabel = " 展开";

  private int maxLinesLimit;

  private SpannableString expandSpan;

  public NoteDescriptionExpandTextView(Context context) {
    super(context);
    layoutWidth = 0;
    maxLinesLimit = 3;
    expandSpan = null;
    initExpandSpan();
  }

  /**
   * Builds the label span once: a LinkClickSpan over the whole label that sets the movement method
   * again, calls onExpand and reports the click to both tracking helpers.
   */
  private void initExpandSpan() {
    String label = expandLabel;
    expandSpan = new SpannableString(label);

    LinkClickSpan clickableLinkSpan = new LinkClickSpan(
            getContext(),
            view -> {
              ViewClickTracker.onClick(view);
              setMovementMethod(ClickableLinkMovementMethod.getInstance());
              if (noteTextCallback != null) {
                noteTextCallback.onExpand();
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            },
            ResourceIds.ColorRes2.note_video_description_expand_color
    );
    expandSpan.setSpan(clickableLinkSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
  }

  /**
   * Uses the view's own paint and line spacing, with includepad false, so line counts follow this
   * view's text settings.
   */
  private Layout buildLayout(String content) {
    return new StaticLayout(
            content,
            getPaint(),
            (layoutWidth - getPaddingLeft()) - getPaddingRight(),
            Layout.Alignment.ALIGN_NORMAL,
            getLineSpacingMultiplier(),
            getLineSpacingExtra(),
            false
    );
  }

  @Override
  public void setMaxLines(int maxLines) {
    maxLinesLimit = maxLines;
    super.setMaxLines(maxLines);
  }

  public void setLayoutWidth(int width) {
    layoutWidth = width;
  }

  public void setNoteTextCallback(NoteTextCallback noteTextCallback) {
    this.noteTextCallback = noteTextCallback;
  }

  public void setOriginText(CharSequence content, String prefix) {
    String trimmed;
    boolean truncated = false;
    // The prefix is joined to the body before measuring, so it counts toward the line limit and
    // may itself be cut; with no prefix, topicPrefix is cleared and no topic span is made.
    if (prefix != null && !prefix.isEmpty()) {
      topicPrefix = prefix;
      content = topicPrefix + content;
    } else {
      topicPrefix = null;
    }

    // The constructors already build the span; this rebuilds it only if it is missing.
    if (expandSpan == null) {
      initExpandSpan();
    }

    String contentStr = content.toString();
    displayText = contentStr;
    CharSequence contentStr2 = new SpannableString(contentStr);
    int maxLines = getMaxLines();
    String visibleText = contentStr2.toString();
    // getMaxLines gives -1 when no line limit is in force, and then the full text is shown without
    // the label.
    if (maxLines != -1) {
      Layout layout = buildLayout(visibleText);
      if (layout.getLineCount() > maxLines) {
        String displayText = this.displayText;
        trimmed = displayText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
        // Joining the span into a String keeps only the label's characters, which is all that
        // measuring needs.
        Layout layout2 = buildLayout(trimmed + "..." + ((Object) expandSpan));
        // 逐字缩短，直到加上展开按钮后不超过最大行数
        while (layout2.getLineCount() > maxLines) {
          int length = trimmed.length() - 1;
          // An empty string can't be shortened further, so the loop stops instead of calling
          // substring with -1.
          if (length == -1) {
            break;
          }
          trimmed = trimmed.substring(0, length);
          layout2 = buildLayout(trimmed + "..." + ((Object) expandSpan));
        }
        visibleText = trimmed + "...";
        truncated = true;
      }
    }

    // The topic span wraps the visible text, since the prefix may have been cut.
    if (topicPrefix != null) {
      SpannableString createTopicSpan = createTopicSpan(visibleText);
      setText(createTopicSpan);
    } else {
      setText(visibleText);
    }
    // The label is appended after setText so it keeps its own click span next to the topic span.
    if (truncated) {
      append(expandSpan);
    }
    setMovementMethod(ClickableLinkMovementMethod.getInstance());
  }

  /**
   * Marks the prefix in the orange500 colour as clickable; the end is min(prefix length, text
   * length) because truncation can leave less text than the prefix.
   */
  private SpannableString createTopicSpan(String text) {
    SpannableString spannableString = new SpannableString(text);
    spannableString.setSpan(
            new LinkClickSpan(getContext(), view -> {
        ViewClickTracker.onClick(view);
        if (noteTextCallback != null) {
          noteTextCallback.onTopicClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }, ResourceIds.ColorRes2.orange500), 0, Math.min(topicPrefix.length(), text.length()),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    );
    return spannableString;
  }

  /**
   * Same defaults as the one-argument constructor: no layout width, three-line limit and a fresh
   * expand span.
   */
  public NoteDescriptionExpandTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    layoutWidth = 0;
    maxLinesLimit = 3;
    expandSpan = null;
    initExpandSpan();
  }

  /**
   * Same defaults as the other constructors.
   */
  public NoteDescriptionExpandTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    layoutWidth = 0;
    maxLinesLimit = 3;
    expandSpan = null;
    initExpandSpan();
  }

  /**
   * Receives clicks on the expand label and on the topic prefix.
   */
  public interface NoteTextCallback {

    void onExpand();

    void onTopicClick();
  }
}
