/*
 * Draws inset divider lines in a RecyclerView between consecutive rows that both have view type 9.
 * getItemOffsets and onDrawOver each scan the attached children in order and pair every child with
 * the view type of the child after it. applyItemOffsets reserves a strip of dividerHeight pixels
 * below a qualifying row, and drawItemDivider paints into that same strip. Both methods test the
 * same condition, so lines always land in reserved space.
 */
package com.ns.module.edu.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.edu.EduResources;
import com.dorrono.libs.basiclib.DensityUtil2;

public class EduSearchListDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused by every drawItemDivider call, so drawing does not allocate a Rect per child.
     */
    private final Rect tempRect = new Rect();

    private final Paint backgroundPaint;

    private final Paint dividerPaint;

    /**
     * Margin left uncovered at each end of a line: 16dp converted to pixels.
     */
    private final int inset;
    private final int dividerHeight;

    public EduSearchListDecoration(Context context) {
        // One raw pixel, not a dp value, so the line stays one pixel thick at any density.
        this.dividerHeight = 1;
        this.inset = DensityUtil2.dp2px(context, 16f);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(context.getResources().getColor(EduResources.ColorRes2.edu_decoration_background));

        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(context.getResources().getColor(EduResources.ColorRes2.grey6));
    }

    private void applyItemOffsets(Rect outRect, View view, int prevItemType, int itemType, int nextItemType,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        // Any type other than 9 goes to the base class, which sets every offset to zero. The last
        // visible type-9 row never gets a strip, because the type after it is NO_POSITION.
        switch (itemType) {
            default:
                super.getItemOffsets(outRect, view, parent, state);
                break;
            case 9:
                if (nextItemType == itemType) {
                    outRect.set(0, 0, 0, dividerHeight);
                }
                break;
        }
    }

    private void drawItemDivider(Canvas c, View view, int prevItemType, int itemType, int nextItemType,
                                 RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        // The decorated bounds include the offsets, so their last dividerHeight pixels are the
        // strip that applyItemOffsets reserved.
        parent.getDecoratedBoundsWithMargins(view, tempRect);
        final int top = tempRect.top;
        final int bottom = tempRect.bottom - dividerHeight;
        final int left = tempRect.left;
        final int right = tempRect.right;
        final int insetRight = right - inset;

        switch (itemType) {
            case 9:
                // With right = 1080 and inset = 48 (16dp at density 3), the line stays visible
                // only from left + 48 to 1032.
                if (nextItemType == itemType) {
                    // divider line, with both ends covered by the background colour to leave an inset
                    c.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
                    // The covers must be drawn after the line, or the full-width line would show
                    // through. The left cover ends at left + inset, and the right one starts at right
                    // - inset.
                    c.drawRect(left, bottom, left + inset, bottom + dividerHeight, backgroundPaint);
                    c.drawRect(insetRight, bottom, right, bottom + dividerHeight, backgroundPaint);
                }
                break;
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no layout position, or a list with no layout manager, keeps outRect exactly
        // as it was passed in.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION || parent.getLayoutManager() == null) {
            return;
        }
        int index = 0;
        int prevItemType = RecyclerView.NO_POSITION;
        int nextItemType;
        View nextView;
        RecyclerView.ViewHolder nextViewHolder;
        View v;
        RecyclerView.ViewHolder viewHolder;
        int itemType;
        int childCount = parent.getChildCount();
        while (index < childCount) {
            nextItemType = RecyclerView.NO_POSITION;
            // The pre-increment moves index to the following child so its type can be read, and
            // the current child is index - 1. With three children the pairs are (0,1), (1,2) and
            // (2, NO_POSITION).
            if (++index < childCount) {
                nextView = parent.getChildAt(index);
                nextViewHolder = parent.getChildViewHolder(nextView);
                nextItemType = nextViewHolder.getItemViewType();
            }
            v = parent.getChildAt(index - 1);
            viewHolder = parent.getChildViewHolder(v);
            itemType = viewHolder.getItemViewType();
            // Only the measured view writes outRect; the other children are read only to supply
            // the type of their neighbour.
            if (v == view) {
                applyItemOffsets(outRect, v, prevItemType, itemType, nextItemType, viewHolder, parent, state);
            }
            prevItemType = itemType;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the lines sit on top of row content.
        if (parent.getLayoutManager() == null) {
            return;
        }
        int index = 0;
        int prevItemType = RecyclerView.NO_POSITION;
        int nextItemType;
        View nextView;
        RecyclerView.ViewHolder nextViewHolder;
        View v;
        RecyclerView.ViewHolder viewHolder;
        int itemType;
        int childCount = parent.getChildCount();
        while (index < childCount) {
            nextItemType = RecyclerView.NO_POSITION;
            if (++index < childCount) {
                nextView = parent.getChildAt(index);
                nextViewHolder = parent.getChildViewHolder(nextView);
                nextItemType = nextViewHolder.getItemViewType();
            }
            v = parent.getChildAt(index - 1);
            viewHolder = parent.getChildViewHolder(v);
            itemType = viewHolder.getItemViewType();
            drawItemDivider(c, v, prevItemType, itemType, nextItemType, viewHolder, parent, state);
            prevItemType = itemType;
        }
    }
}
