/*
 * Item decoration that draws a 1 px divider under list items with view types 1 to 4.
 * getItemOffsets reserves that pixel at the bottom of each such item. onDrawOver paints the
 * divider over the item content and then covers 16 dp at each end with the background colour, so
 * the visible line is inset on both sides. Both passes walk the attached children in order,
 * tracking the previous and next view types and passing them to the helpers.
 */
package com.bralalix.newstudios.userinfo.visit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class VisitorRecordListDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in raw pixels, not dp, used both for the reserved offset and for the drawn strip.
     */
    private final int dividerHeight = 1;

    /**
     * 16 dp converted to pixels once, in the constructor.
     */
    private final int sidePadding;

    private final Paint dividerPaint;

    private final Paint backgroundPaint;

    private final Rect tempRect = new Rect();

    public VisitorRecordListDecoration(Context context) {
        sidePadding = DensityUtil2.dp2px(context, 16);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.white_bg));
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.visitor_list_divider));
    }

    private void computeItemOffsets(Rect outRect, View itemView, int prevViewHolderType,
                                    int currViewHolderType, int nextViewHolderType,
                                    RecyclerView.ViewHolder viewHolder, RecyclerView parent,
                                    RecyclerView.State state) {
        // Only these four types reserve space. Any other type falls back to the base class, which
        // leaves a zero offset.
        if (currViewHolderType == 1
                || currViewHolderType == 2
                || currViewHolderType == 3
                || currViewHolderType == 4) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            super.getItemOffsets(outRect, itemView, parent, state);
        }
    }

    private void drawItemDividers(Canvas canvas, View itemView, int prevViewHolderType,
                                  int currViewHolderType, int nextViewHolderType,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView parent,
                                  RecyclerView.State state) {
        // The decorated bounds include the reserved pixel, so bottom is where the divider strip
        // starts. For example, bounds ending at 201 give a strip from 200 to 201.
        parent.getDecoratedBoundsWithMargins(itemView, tempRect);
        int top = tempRect.top;
        int bottom = tempRect.bottom - dividerHeight;
        int left = tempRect.left;
        int right = tempRect.right;
        int rightSidePaddingLimit = right - sidePadding;

        boolean shouldDraw = currViewHolderType == 1
                || currViewHolderType == 2
                || currViewHolderType == 3
                || currViewHolderType == 4;
        if (shouldDraw) {
            // The full-width line is drawn first, and the two background rectangles then overpaint
            // its ends. At 3x density sidePadding is 48 px, so on a 1080 px wide item the line
            // stays visible from 48 to 1032.
            canvas.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
            canvas.drawRect(left, bottom, left + sidePadding, bottom + dividerHeight, backgroundPaint);
            canvas.drawRect(rightSidePaddingLimit, bottom, right, bottom + dividerHeight, backgroundPaint);
        }
    }

    /**
     * 确定当前item边界的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Views without a layout position, or a list without a layout manager, get no offsets set
        // here.
        int itemPos = parent.getChildLayoutPosition(view);
        if (itemPos == RecyclerView.NO_POSITION ||
                parent.getLayoutManager() == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int lastViewHolderType = -1;

        // outRect is written only when view is found among the current children.
        for (int i = 0; i < childCount; i++) {
            int nextViewHolderType = -1;
            if (i + 1 < childCount) {
                nextViewHolderType = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();
            }

            View currView = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(currView);
            int currViewHolderType = viewHolder.getItemViewType();

            if (currView == view) {
                computeItemOffsets(outRect, currView, lastViewHolderType, currViewHolderType,
                        nextViewHolderType, viewHolder, parent, state);
            }

            lastViewHolderType = currViewHolderType;
        }
    }

    /**
     * 绘制当前item边界
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers are drawn after the children, so they lie on top of item content.
        if (parent.getLayoutManager() == null) {
            return;
        }

        int childCount = parent.getChildCount();

        int lastViewHolderType = -1;

        for (int i = 0; i < childCount; i++) {
            int nextViewHolderType = -1;
            if (i + 1 < childCount) {
                nextViewHolderType = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();
            }

            View currView = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(currView);
            int currViewHolderType = viewHolder.getItemViewType();

            drawItemDividers(c, currView, lastViewHolderType, currViewHolderType,
                    nextViewHolderType, viewHolder, parent, state);

            lastViewHolderType = currViewHolderType;
        }
    }
}
