/*
 * Input row for writing a comment: an inflated layout supplies the edit text and send button, and
 * a text watcher keeps the button enabled only while the field has text. A send tap trims the
 * input and hands it to the registered OnCommentBarActionListener. The owner uses saveState and
 * restoreState to carry an unfinished draft across dialog instances, and forwards back-key presses
 * through setOnPressBackKeyListener.
 */
package com.ns.module.note.comment.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.note.databinding.NoteCommentEdittextSendBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 评论的一栏
 */
public class NoteCommentBar extends FrameLayout {

    public interface OnCommentBarActionListener {
        /**
         * 点击发送的事件
         */
        void onSendClick(String inputContent);
    }


    private OnCommentBarActionListener listener;

    public NoteCommentBar(@NonNull Context context) {
        super(context);
        init();
    }

    public NoteCommentBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoteCommentBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public so the hosting dialog can reach the edit text directly, for example to focus it and
     * open the keyboard.
     */
    public NoteCommentEdittextSendBinding binding;
    public NoteCommentEditText editText;
    public View sendButton;

    private void init() {
        // Inflating with attachToParent true makes this FrameLayout the parent of the layout root,
        // so the views exist before the watcher and click listener are wired up.
        binding = NoteCommentEdittextSendBinding.inflate(LayoutInflater.from(getContext()), this, true);
        editText = binding.commentEditText;
        sendButton = binding.sendButton;
        editText.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            sendComment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public void setOnPressBackKeyListener(NoteCommentEditText.OnPressBackKeyListener listener) {
        this.editText.setOnPressBackKeyListener(listener);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit: an empty field disables send, and any character, even
            // a space, enables it.
            sendButton.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    /**
     * 保存状态
     */
    public Parcelable saveState() {
        if (editText.getText() == null) {
            return null;
        }
        return editText.onSaveInstanceState();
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
     * 发送评论
     */
    public void sendComment() {
        if (listener != null) {
            // Whitespace is trimmed here, so a field of only spaces reaches the listener as an
            // empty string; nothing is sent when no listener is set.
            String text = editText.getText().toString().trim();
            listener.onSendClick(text);

        }
    }


    public void setOnCommentBarActionListener(OnCommentBarActionListener listener) {
        this.listener = listener;
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }
}
