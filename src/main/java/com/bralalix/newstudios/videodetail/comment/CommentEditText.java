package com.bralalix.newstudios.videodetail.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.ns.module.common.rich.RichEditText;

/**
 * Comment input of the video detail comment bar: reports the back key to a listener before the
 * input method handles it, so the comment dialog can close (as BookmarkCommentEditText does for
 * bookmark comments).
 */
public class CommentEditText extends RichEditText {
    private OnPressBackKeyListener backKeyListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Reported on key-up only, so one press reports once; the event still goes to super.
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
