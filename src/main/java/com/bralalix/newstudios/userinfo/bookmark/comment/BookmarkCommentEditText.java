/*
 * Edit field that tells a listener when the back key is released, before the input method sees the
 * key.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.ns.module.common.rich.RichEditText;

public class BookmarkCommentEditText extends RichEditText {
    private OnPressBackKeyListener backKeyListener;

    public BookmarkCommentEditText(Context context) {
        super(context);
    }

    public BookmarkCommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookmarkCommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checking ACTION_UP gives one callback per press rather than one for down and one for up,
        // and a null listener just skips it. The super call still runs, so normal back handling,
        // such as closing the keyboard, continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backKeyListener != null) {
                backKeyListener.onBackKeyPressed();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnPressBackKeyListener(OnPressBackKeyListener onPressBackKeyListener) {
        this.backKeyListener = onPressBackKeyListener;
    }

    public interface OnPressBackKeyListener {
        void onBackKeyPressed();
    }
}
