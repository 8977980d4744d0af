/*
 * Lays out items as LinearLayoutManager does, then, when stack-from-end is on and every item fits
 * on screen, shifts them all up so the first item starts at the top padding instead of the list
 * hugging the bottom.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * When stacking from the end and every item fits on screen, moves the items up so the
 * first one sits at the top padding.
 */
public final class ChatHistoryLayoutManager extends LinearLayoutManager {

    public ChatHistoryLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The shift applies only to a real layout pass where item 0 and the last item are both
        // visible.
        if (state.isPreLayout() || !getStackFromEnd() || getChildCount() == 0
                || findFirstVisibleItemPosition() != 0
                || findLastVisibleItemPosition() != state.getItemCount() - 1) {
            return;
        }
        View first = findViewByPosition(0);
        View last = findViewByPosition(state.getItemCount() - 1);
        if (first == null || last == null) {
            return;
        }
        // For example, with top padding 16 and the first item's top at 400, topOverflow is 384; if
        // the last item ends at or above the bottom padding edge, every child moves up 384 px.
        int topOverflow = getDecoratedTop(first) - getPaddingTop();
        int bottomDelta = getHeight() - getPaddingBottom() - getDecoratedBottom(last);
        if (topOverflow > 0 && bottomDelta >= 0) {
            offsetChildrenVertical(-topOverflow);
        }
    }
}
