package me.galterix.sbeauty.ui.view.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout whose drags and flings are handled by a TouchHelper: it intercepts a drag that its
 * scrollable descendants (IScrollHelper) leave over and scrolls them through the helper. A
 * descendant hands itself over on each touch down with handleDispatchTouchDownFrom.
 */
public class MagicFrameLayout extends FrameLayout {

    private final TouchHelper touchHelper;

    public MagicFrameLayout(Context context) {
        this(context, null);
    }

    public MagicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchHelper = new TouchHelper(this);
    }

    /** The descendant that received the touch down becomes the helper's scroll target. */
    public void handleDispatchTouchDownFrom(TouchHelper.IScrollHelper view) {
        touchHelper.handleDispatchTouchDownFrom(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHelper.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        touchHelper.computeScroll();
    }
}
