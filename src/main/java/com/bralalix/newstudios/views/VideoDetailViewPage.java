/*
 * A ViewPager whose swiping can be switched off at runtime through setScrollble. While the flag is
 * false, it neither intercepts nor handles touch gestures, so the user cannot swipe between pages.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class VideoDetailViewPage extends ViewPager {

    //是否可以滚动，默认可以
    private boolean scrollable = true;

    public VideoDetailViewPage(@NonNull Context context) {
        super(context);
    }

    public VideoDetailViewPage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取是否可滑动
     */
    public boolean getScrollable() {
        return scrollable;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable, this returns false without asking super, so the pager never steals
        // gestures from its child views.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not scrollable, this consumes the event without passing it to super, so no drag or
        // page swipe starts.
        return !scrollable || super.onTouchEvent(ev);
    }

    /**
     * 设置 viewPage 是否可滑动
     *
     * @param scrollble 是否可滑动
     */
    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }
}
