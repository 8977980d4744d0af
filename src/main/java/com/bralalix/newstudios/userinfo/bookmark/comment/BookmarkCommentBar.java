/*
 * Comment input bar that inflates an edit field and a send button into itself. It enables the
 * button only while the field holds text, and on tap hands the mention-aware text to an
 * OnCommentBarActionListener. Every constructor runs initView, so the child views and the
 * AtMentionHelper exist before any other method is called. saveState and restoreState move the
 * field's state out and back in, and the helper is destroyed when the bar leaves the window.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ns.module.common.rich.AtMentionHelper;
import com.ns.module.common.rich.RichText;
import com.ns.module.common.rich.RichTextModel;
import com.ns.module.common.rich.RichTextUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 评论工具栏
 */
public class BookmarkCommentBar extends FrameLayout {
    BookmarkCommentEditText editText;
    View sendButton;
    private String articleId;
    private AtMentionHelper richTextHelper;
    private OnCommentBarActionListener actionListener;
    /**
     * Runs after each edit, so typing, deleting or setText all keep the send button's enabled
     * state in step with whether the field is empty.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            sendButton.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    public BookmarkCommentBar(Context context) {
        super(context);
        initView();
    }

    public BookmarkCommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BookmarkCommentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout is added under this bar and the bar itself is
        // returned, so the lookups below search its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.bookmark_comment_edittext_send, this, true);

        editText = root.findViewById(R.id.movie_detail_comment_edittext);
        sendButton = root.findViewById(R.id.movie_detail_send_comment_btn);
        View sendButton = root.findViewById(R.id.movie_detail_send_comment_btn);
        sendButton.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            sendComment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        editText.addTextChangedListener(textWatcher);
        // Wraps the edit field to track mentions; sendComment reads its output and
        // onDetachedFromWindow destroys it.
        richTextHelper = new AtMentionHelper(editText, null, null);
    }

    /**
     * 恢复状态
     */
    public void restoreState(Parcelable state) {
        if (state != null) {
            editText.onRestoreInstanceState(state);
        }
    }

    /**
     * Returns null when the field has no text object, and restoreState then ignores that null.
     */
    public Parcelable saveState() {
        if (editText.getText() != null) {
            return editText.onSaveInstanceState();
        }
        return null;
    }

    /**
     * 发布
     */
    public void sendComment() {
        // Does nothing until a listener is set.
        if (actionListener != null) {
            // The helper's output, not the raw field text, is what reaches onSendClick.
            String text = richTextHelper.out();
            List<String> ids = new ArrayList<>();
            RichText parseResult = RichTextUtils.parseRichText(text, richTextHelper.getAtUsers(), false);
            if (parseResult != null && parseResult.getExtrasList() != null) {
                for (RichTextModel extra : parseResult.getExtrasList()) {
                    ids.add(extra.getMatchId());
                }
            }
            actionListener.onSendClick(text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the helper before the view is detached.
        richTextHelper.destroy();
        super.onDetachedFromWindow();
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnCommentBarActionListener(OnCommentBarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Forwards to the edit field, which reports back-key releases before the input method handles
     * them.
     */
    public void setOnPressBackKeyListener(BookmarkCommentEditText.OnPressBackKeyListener onPressBackKeyListener) {
        editText.setOnPressBackKeyListener(onPressBackKeyListener);
    }

    public interface OnCommentBarActionListener {
        /**
         * 发表评论
         *
         * @param text 评论内容
         */
        void onSendClick(String text);
    }
}
