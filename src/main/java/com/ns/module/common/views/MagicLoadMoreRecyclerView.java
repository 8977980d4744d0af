/*
 * RecyclerView with load-more support that joins a touch-scroll framework. On each touch down it
 * notifies every MagicFrameLayout among its ancestors. It answers the TouchHelper.IScrollHelper
 * calls by delegating to a RecyclerViewScrollHelper built for this view, and it never asks to take
 * over touch events.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;

import me.galterix.sbeauty.ui.view.scroller.MagicFrameLayout;
import me.galterix.sbeauty.ui.view.scroller.TouchHelper;

public class MagicLoadMoreRecyclerView extends LoadMoreRecyclerView implements TouchHelper.IScrollHelper {

    private TouchHelper.RecyclerViewScrollHelper scrollHelper;

    public MagicLoadMoreRecyclerView(Context context) {
        super(context);
        initScrollHelper();
    }

    public MagicLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollHelper();
    }

    public MagicLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollHelper();
    }

    /**
     * Called from every constructor, since the scroll methods below use scrollHelper without a
     * null check.
     */
    private void initScrollHelper() {
        scrollHelper = new TouchHelper.RecyclerViewScrollHelper(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = this;
            // The loop does not stop at the first match, so nested MagicFrameLayouts all receive
            // this view as the source; the event then goes through the normal dispatch.
            while ((parent = parent.getParent()) != null) {
                if (parent instanceof MagicFrameLayout) {
                    ((MagicFrameLayout) parent).handleDispatchTouchDownFrom(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int scrollHorizontallyBy(int dx) {
        return scrollHelper.scrollHorizontallyBy(dx);
    }

    @Override
    public int scrollVerticallyBy(int dy) {
        return scrollHelper.scrollVerticallyBy(dy);
    }

    @Override
    public int getScrollType() {
        return scrollHelper.getScrollType();
    }

    @Override
    public boolean requestTakeoverTouchEvents() {
        return false;
    }
}
