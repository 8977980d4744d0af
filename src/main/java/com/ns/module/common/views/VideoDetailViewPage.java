/*
 * A pager that tracks whether a finger is on it, lets page swiping be switched off, and refuses to
 * intercept while more than one finger is down. When swiping is off it still consumes the touches
 * that reach its own onTouchEvent.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class VideoDetailViewPage extends TouchDispatchViewPager {

    private boolean scrollable = true;
    private boolean touching;
    private Runnable touchFinishedListener;

    public VideoDetailViewPage(@NonNull Context context) {
        super(context);
    }

    public VideoDetailViewPage(@NonNull Context context, AttributeSet attr) {
        super(context, attr);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isTouching() {
        return touching;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Set on the first finger down and cleared in the finally block below.
            touching = true;
        }
        try {
            return super.dispatchTouchEvent(ev);
        } finally {
            // finally runs after dispatch even if it throws, so every up or cancel clears the flag
            // and runs the listener.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touching = false;
                if (touchFinishedListener != null) {
                    touchFinishedListener.run();
                }
            }
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Checked on down, second-finger down and move; a pinch returns false here, before
                // scrollable is consulted.
                if (ev.getPointerCount() > 1) {
                    // 多触点时禁止翻页
                    return false;
                }
        }

        try {
            // Exceptions from the superclass are printed, and the event is treated as not
            // intercepted.
            return scrollable && super.onInterceptTouchEvent(ev);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When swiping is off, the event is reported as handled without reaching the pager's
        // scrolling code.
        return !scrollable || super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTouchFinishedListener(Runnable listener) {
        this.touchFinishedListener = listener;
    }
}
