/*
 * An edit text that reports back-key presses to an OnPressBackKeyListener, letting the comment
 * dialog close and keep the draft when back is pressed while typing.
 */
package com.ns.module.note.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class NoteCommentEditText extends AppCompatEditText {
    public NoteCommentEditText(@NonNull Context context) {
        super(context);
    }

    public NoteCommentEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteCommentEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnPressBackKeyListener {
        void onBackKeyPressed();
    }

    private OnPressBackKeyListener listener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method, so back is reported even while the
        // keyboard is up; only ACTION_UP counts, giving one callback per press, and the event
        // still goes on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.onBackKeyPressed();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnPressBackKeyListener(OnPressBackKeyListener listener) {
        this.listener = listener;
    }
}
