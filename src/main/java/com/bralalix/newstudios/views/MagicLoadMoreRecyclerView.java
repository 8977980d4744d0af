/*
 * A load-more RecyclerView that works with MagicFrameLayout touch handling and the TouchHelper
 * scroll interface. Scroll queries and scroll requests are delegated to a RecyclerViewScrollHelper
 * wrapped around this view. On each touch-down, every MagicFrameLayout ancestor is told where the
 * gesture started.
 */
package com.bralalix.newstudios.views;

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
        init();
    }

    public MagicLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollHelper = new TouchHelper.RecyclerViewScrollHelper(this);
    }

    /**
     * Always returns false, so this view never asks to take over touch events.
     */
    @Override
    public boolean requestTakeoverTouchEvents() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Walks the whole parent chain up to the root, not just to the nearest MagicFrameLayout,
        // and notifies each one found. This happens before normal dispatch, so they know about the
        // down event before any child handles it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = this;
            while ((parent = parent.getParent()) != null) {
                if (parent instanceof MagicFrameLayout) {
                    ((MagicFrameLayout) parent).handleDispatchTouchDownFrom(this);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getScrollType() {
        return scrollHelper.getScrollType();
    }

    @Override
    public int scrollHorizontallyBy(int dx) {
        return scrollHelper.scrollHorizontallyBy(dx);
    }

    @Override
    public int scrollVerticallyBy(int dy) {
        return scrollHelper.scrollVerticallyBy(dy);
    }
}
