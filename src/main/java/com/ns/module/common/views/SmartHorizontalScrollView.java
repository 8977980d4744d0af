/*
 * A horizontal scroll view that handles touches only when its content is wider than its visible
 * width; otherwise it neither intercepts nor consumes them, and they go on to other views.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SmartHorizontalScrollView extends HorizontalScrollView {

    public SmartHorizontalScrollView(Context context) {
        super(context);
    }

    public SmartHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Range is the content width and extent the visible width; for example, range 300 with extent
     * 300 gives false.
     */
    private boolean isHorizontallyScrollable() {
        int scrollRange = computeHorizontalScrollRange();
        int scrollExtent = computeHorizontalScrollExtent();
        return scrollRange > scrollExtent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so the superclass never sees the event when there is nothing to
        // scroll.
        return isHorizontallyScrollable() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isHorizontallyScrollable() && super.onTouchEvent(ev);
    }
}
