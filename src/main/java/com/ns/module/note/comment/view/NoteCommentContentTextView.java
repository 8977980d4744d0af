/*
 * Renders a comment body as rich text followed by a clickable suffix span drawn in a smaller grey
 * style. Before setting text it lays out the plain content twice with StaticLayout, once alone and
 * once with a space and the suffix, to decide whether the suffix fits on the last line or must
 * start a new one. setMeasureWidth has to be called before setContentText, because the
 * measurements use that width minus horizontal padding rather than the view's laid-out size.
 */
package com.ns.module.note.comment.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.views.ClickableLinkMovementMethod;
import com.ns.module.common.views.TextLinkSpan;
import com.ns.module.note.CommentActionListener;

/**
 * 表示评论正文的TextView
 */
public class NoteCommentContentTextView extends AppCompatTextView {

    private String contentText;
    private String suffix = "";
    private int width = 0;
    private SpannableString suffixSpan = null;

    public NoteCommentContentTextView(Context context) {
        super(context);
        applySuffix();
    }

    public NoteCommentContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySuffix();
    }

    public NoteCommentContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySuffix();
    }

    private Layout createLayout(String textToMeasure) {
        return new StaticLayout(textToMeasure, getPaint(),
                width - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                false);
    }

    /**
     * Rebuilds the suffix span from the current suffix; the constructors run it with an empty
     * suffix, and setContentText runs it again whenever a new suffix is passed.
     */
    private void applySuffix() {
        String localSuffix = suffix;
        suffixSpan = new SpannableString(localSuffix);
        TextLinkSpan textLinkSpan = new TextLinkSpan(getContext(), null, ResourceIds.ColorRes2.grey400, ResourceIds.DimenIds.text12);
        suffixSpan.setSpan(textLinkSpan, 0, localSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setMeasureWidth(int width) {
        this.width = width;
    }

    /**
     * @param suffix 后缀
     */
    public void setContentText(String contentText,
                               String suffix,
                               CommentActionListener commentActionListener) {
        this.contentText = contentText;
        // A null suffix keeps the previous one and its span.
        if (suffix != null) {
            this.suffix = suffix;
            applySuffix();
        }

        Layout staticLayout = createLayout(contentText);
        Layout layoutWithSuffix;

        // 可能会出换行（行数有增加）
        layoutWithSuffix = createLayout(contentText + " " + this.suffix);

        SpannableStringBuilder spannable =
                RichTextHelper.createRichText(getContext(),
                        RichTextUtils.convertToHtml(this.contentText, null, true),
                        ResourceIds.ColorRes2.rich_text_blue500,
                        commentActionListener::onCommentRichTextClick
                );


        // Example: if the content takes two lines and content plus suffix takes three, a newline
        // is appended so the suffix starts its own line; if both take two lines, a single space
        // joins them.
        if (layoutWithSuffix.getLineCount() > staticLayout.getLineCount()) {
            spannable.append("\n");
        } else {
            spannable.append(" ");
        }


        setText(spannable);
        append(this.suffixSpan);
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }


}
