/*
 * Frame layout that restores the auto-play budget at the start of every touch gesture passing
 * through it to its children. On ACTION_DOWN it resets AutoPlayLimiter, then returns FrameLayout's
 * own decision, so whether events are intercepted is unchanged.
 */
package com.ns.module.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.holder.item.play.AutoPlayLimiter;

public class DetectTouchFrameLayout extends FrameLayout {
    public DetectTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DetectTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetectTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first finger going down triggers the reset, so a long scroll or drag resets the
        // count once, not on every move.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            AutoPlayLimiter.INSTANCE.resetCount();
        }
        return super.onInterceptTouchEvent(ev);
    }

}
