/*
 * Spaces and draws dividers for a grid RecyclerView by view type. Type 1 items reserve
 * dividerHeight below themselves, and onDrawOver paints a grey strip exactly over that band. Type
 * 3 items get column gutters chosen by span index and a 14dp bottom gap. Other types get no
 * offset, and offsets are applied only under a GridLayoutManager.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class BookmarkRecommendDecoration2 extends RecyclerView.ItemDecoration {

    private final int innerSpacing;
    private final int itemSpacing;
    private final int bottomSpacing;
    private final int outerSpacing;
    private final int doubleItemSpacing;
    /**
     * A single Rect is reused for every child's bounds instead of allocating one per child per
     * frame.
     */
    private final Rect dividerBounds = new Rect();
    private final int dividerHeight;
    private final Paint dividerPaint;


    public BookmarkRecommendDecoration2(Context context) {
        innerSpacing = DensityUtil2.toPx(context, 5.0F);
        itemSpacing = DensityUtil2.toPx(context, 12.0F);
        bottomSpacing = DensityUtil2.toPx(context, 14.0F);
        outerSpacing = DensityUtil2.toPx(context, 16.0F);
        doubleItemSpacing = itemSpacing * 2;
        // This matches the bottom offset reserved for type 1 items, so the drawn strip fills
        // exactly that gap.
        dividerHeight = DensityUtil2.toPx(context, 5.0F);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.grey8));
    }

    private void drawDivider(
            Canvas c,
            View child,
            int lastViewHolderType,
            int currViewHolderType,
            int nextViewHolderType,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView parent,
            RecyclerView.State state) {
        // The bounds include decoration offsets and margins, so their bottom edge is the bottom of
        // the reserved gap.
        parent.getDecoratedBoundsWithMargins(child, dividerBounds);

        int top = dividerBounds.top;
        int bottom = dividerBounds.bottom;
        int left = dividerBounds.left;
        int right = dividerBounds.right;

        // Only type 1 items get a divider along their bottom edge
        if (currViewHolderType != 1) {
            return;
        }
        // Example: with a bounds bottom of 500 and a dividerHeight of 15px (5dp at 3x density),
        // the strip covers y 485 to 500 across the child's full width.
        c.drawRect(left, bottom - dividerHeight, right, bottom, dividerPaint);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int viewType = holder.getItemViewType();
            if (viewType == 1) {
                int bottom = dividerHeight;
                outRect.set(0, 0, 0, bottom);
            } else if (viewType == 3) {
                int leftSpace;
                int rightSpace;
                // Span index 0 is the left column and gets the outer gap on its left. Any other
                // index gets the outer gap on its right. With two spans, that gives 16dp|5dp and
                // 5dp|16dp, leaving 10dp between the columns.
                int spanIndex = lookup.getSpanIndex(position, layoutManager.getSpanCount());
                if (spanIndex == 0) {
                    leftSpace = outerSpacing;
                    rightSpace = innerSpacing;
                } else {
                    leftSpace = innerSpacing;
                    rightSpace = outerSpacing;
                }
                outRect.set(leftSpace, 0, rightSpace, bottomSpacing);
            }
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int lastViewHolderType = -1, currViewHolderType, nextViewHolderType;
        for (int i = 0; i < childCount; i++) {
            // The next child's type is read ahead and reset to -1 for the last child. The previous
            // type carries over from the prior pass.
            nextViewHolderType = -1;
            if (i + 1 < childCount) {
                nextViewHolderType = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();
            }
            final View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            currViewHolderType = viewHolder.getItemViewType();
            drawDivider(c, child, lastViewHolderType, currViewHolderType, nextViewHolderType, viewHolder, parent, state);
            lastViewHolderType = currViewHolderType;
        }
    }
}
