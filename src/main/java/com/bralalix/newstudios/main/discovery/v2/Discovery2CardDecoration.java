/*
 * Adds dividers to discovery cards in a RecyclerView. getItemOffsets reserves a bottom offset of
 * dividerHeight for a fixed set of view types, and onDrawOver paints a grey line under each
 * type-110 child after the children are drawn. Both passes walk the attached children in index
 * order, tracking the previous and next child's view type (-1 past either end) and passing them to
 * the helpers.
 */
package com.bralalix.newstudios.main.discovery.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;

/**
 * 发现页里面的卡片, 添加分割线
 */
public class Discovery2CardDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint;
    private final Paint dividerPaint;
    /**
     * Fixed at 1 pixel, not scaled by screen density.
     */
    private final int dividerHeight;
    /**
     * Reused by every draw call so the draw loop allocates nothing.
     */
    private final Rect tempRect = new Rect();

    public Discovery2CardDecoration(Context context) {
        dividerHeight = 1; //px

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.grey6));

    }

    private void applyItemOffsets(
            Rect outRect,
            View view,
            int lastViewHolderType,
            int currViewHolderType,
            int nextViewHolderType,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        // Each listed type gets a bottom offset of one divider height; every other type goes to
        // the base implementation, which clears outRect.
        switch (currViewHolderType) {
            case 101:
            case 102:
            case 103:
            case 105:
            case 109:
            case 110:
            case 115:
            case 202:
                outRect.set(0,0,0,dividerHeight);
                break;
            default:
                super.getItemOffsets(outRect,view,parent,state);
                break;
        }
    }

    private void drawItemDivider(
            Canvas canvas,
            View view,
            int lastViewHolderType,
            int currViewHolderType,
            int nextViewHolderType,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        // These bounds include the decoration offsets and margins, so the line starts at the
        // bottom of the item's decorated area and spans its full width.
        parent.getDecoratedBoundsWithMargins(view, tempRect);
        int finalTop = tempRect.top;
        int finalBottom = tempRect.bottom;
        int finalStart = tempRect.left;
        int finalEnd = tempRect.right;

        switch (currViewHolderType) {
            // Only type 110 is drawn, although several more types reserve offset space in
            // applyItemOffsets.
            case 110:
                canvas.drawRect(
                    finalStart,
                    finalBottom,
                    finalEnd,
                    finalBottom + dividerHeight,
                    dividerPaint
                );

                break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // An item with no layout position or a list with no layout manager gets no offsets.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION || parent.getLayoutManager() == null) {
            return;
        }
        int lastViewHolderType = -1;

        int childCount = parent.getChildCount();
        // Neighbour types come from child order on screen, not adapter position; the loop is
        // linear in the number of attached children for each item measured.
        for (int i = 0; i < childCount; i++) {

            //类型越界, 赋值为 -1
            final int nextViewHolderType = i + 1 < childCount ? parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType() : -1;
            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(childView);
            int currViewHolderType = viewHolder.getItemViewType();
            // Only the child matching view gets offsets written; the others just advance
            // lastViewHolderType.
            if (childView == view) {
                applyItemOffsets(outRect, childView, lastViewHolderType, currViewHolderType, nextViewHolderType, viewHolder, parent, state);
            }

            lastViewHolderType = currViewHolderType;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn when no layout manager is attached.
        if (parent.getLayoutManager() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int lastViewHolderType = -1;

        for (int i = 0; i < childCount; i++) {
            //类型越界, 赋值为 -1
            final int nextViewHolderType = i + 1 < childCount ? parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType() : -1;

            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(childView);

            int currViewHolderType = viewHolder.getItemViewType();

            drawItemDivider(canvas, childView, lastViewHolderType, currViewHolderType, nextViewHolderType, viewHolder, parent, state);
            lastViewHolderType = currViewHolderType;
        }

    }
}
