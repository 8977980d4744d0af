/*
 * Draws a one-pixel line in the grey7 colour under each RecyclerView item except the last one in
 * the adapter. getItemOffsets reserves that pixel below each item. onDrawOver then paints over
 * exactly that strip after the children are drawn. Both steps rely on isLastItem, so the last item
 * gets neither space nor line.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.ResourceIds;

public class BottomDividerDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final Paint dividerPaint;
    /**
     * Scratch rectangle shared by all children; each drawDivider call overwrites it, so nothing
     * carries over between draws.
     */
    private final Rect bounds = new Rect();

    public BottomDividerDecoration(Context context) {
        dividerHeight = 1;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(ResourceIds.ColorRes2.grey7));
    }

    /**
     * Compares layout position with the adapter count from state: with 5 items, position 4 is
     * last. A view with no position (-1) counts as last only when the count is 0.
     */
    private boolean isLastItem(RecyclerView parent, View view, RecyclerView.State state) {
        int total = state.getItemCount();
        int childPosition = parent.getChildLayoutPosition(view);
        return childPosition >= (total - 1);
    }

    private void drawDivider(
            Canvas canvas,
            View child,
            int lastViewType,
            int currentViewType,
            int nextViewType,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView parent,
            RecyclerView.State state) {

        if (isLastItem(parent, child, state)) {
            return;
        }

        // These bounds include margins and decoration offsets, so their bottom dividerHeight
        // pixels are the strip reserved in getItemOffsets.
        parent.getDecoratedBoundsWithMargins(child, bounds);

        int top = bounds.top;
        int bottom = bounds.bottom;
        int left = bounds.left;
        int right = bounds.right;

        canvas.drawRect(
                left,
                bottom - dividerHeight,
                right,
                bottom,
                dividerPaint);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildLayoutPosition(view);
        // A view with no layout position, such as one being removed, gets no offset change at all.
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }

        if (isLastItem(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int lastViewType = RecyclerView.NO_POSITION;

        // Walks only attached children in child order, passing drawDivider the view types of the
        // previous and next child, or NO_POSITION where none exists.
        for (int i = 0; i < childCount; i++) {
            int nextViewType = RecyclerView.NO_POSITION;
            if ((i + 1) < childCount) {
                View nextChild = parent.getChildAt(i + 1);
                nextViewType = parent.getChildViewHolder(nextChild).getItemViewType();
            }

            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            int currentViewType = viewHolder.getItemViewType();

            drawDivider(
                    canvas,
                    child,
                    lastViewType,
                    currentViewType,
                    nextViewType,
                    viewHolder,
                    parent,
                    state
            );
            lastViewType = currentViewType;
        }
    }
}
