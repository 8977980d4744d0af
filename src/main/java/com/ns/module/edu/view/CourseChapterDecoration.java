/*
 * Draws inset divider lines below course-chapter rows in a RecyclerView, based on each row's view
 * type and the type of the row after it. getItemOffsets finds the measured view among the attached
 * children and asks applyItemOffsets for a bottom strip. onDrawOver walks every child and lets
 * drawItemDivider paint a line into that strip, with both ends covered in background colour.
 */
package com.ns.module.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.edu.EduResources;
import com.dorrono.libs.basiclib.DensityUtil2;

public class CourseChapterDecoration extends RecyclerView.ItemDecoration {

    private final Rect tempRect = new Rect();

    private final Paint backgroundPaint;

    private final Paint dividerPaint;

    private final int inset;
    private final int dividerHeight;

    public CourseChapterDecoration(Context context) {
        // Converted from 0.5dp, so its pixel height depends on screen density.
        this.dividerHeight = DensityUtil2.dp2px(context, 0.5f);
        this.inset = DensityUtil2.dp2px(context, 16f);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(context.getResources().getColor(EduResources.ColorRes2.edu_decoration_background));

        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(context.getResources().getColor(EduResources.ColorRes2.grey200));
    }

    private void applyItemOffsets(Rect outRect, View view, int prevItemType, int itemType, int nextItemType,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        // Type 2 always gets a bottom strip, and type 3 only when the next child is not type 1.
        // The last child's next type is NO_POSITION, which is not 1, so a trailing type 2 or 3 row
        // still gets a strip.
        if (itemType == 2 || (itemType == 3 && nextItemType != 1)) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    private void drawItemDivider(Canvas c, View view, int prevItemType, int itemType, int nextItemType,
                                 RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        parent.getDecoratedBoundsWithMargins(view, tempRect);
        final int top = tempRect.top;
        // The decorated bounds end with the reserved strip, so the line starts dividerHeight above
        // their bottom.
        final int bottom = tempRect.bottom - dividerHeight;
        final int left = tempRect.left;
        final int right = tempRect.right;
        final int insetRight = right - inset;
        switch (itemType) {
            case 2:
            case 3:
                // A type-3 row followed by a type-1 row gets no line; one followed by type 2 or 3
                // does.
                if (nextItemType != 1) {
                    // divider line, with both ends covered by the background colour to leave an inset
                    c.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
                    // The covers must follow the line, or the full-width line would show through.
                    // The left cover ends at left + inset, and the right one starts at right - inset.
                    c.drawRect(left, bottom, left + inset, bottom + dividerHeight, backgroundPaint);
                    c.drawRect(insetRight, bottom, right, bottom + dividerHeight, backgroundPaint);
                }
                break;
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no layout position, or a list with no layout manager, keeps outRect as it
        // was passed in.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION || parent.getLayoutManager() == null) {
            return;
        }
        int index = 0;
        int prevItemType = RecyclerView.NO_POSITION;
        final int childCount = parent.getChildCount();
        while (index < childCount) {
            int nextItemType = RecyclerView.NO_POSITION;
            // index now names the following child and the handled row is index - 1. The final row
            // therefore sees NO_POSITION as its next type.
            if (++index < childCount) {
                View nextView = parent.getChildAt(index);
                RecyclerView.ViewHolder nextViewHolder = parent.getChildViewHolder(nextView);
                nextItemType = nextViewHolder.getItemViewType();
            }
            View v = parent.getChildAt(index - 1);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(v);
            int itemType = viewHolder.getItemViewType();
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
        if (parent.getLayoutManager() == null) {
            return;
        }
        int index = 0;
        int prevItemType = RecyclerView.NO_POSITION;
        final int childCount = parent.getChildCount();
        while (index < childCount) {
            // Reset on every pass, so the final child never reuses the next type from the pair
            // before it.
            int nextItemType = RecyclerView.NO_POSITION;
            if (++index < childCount) {
                View next = parent.getChildAt(index);
                RecyclerView.ViewHolder nextViewHolder = parent.getChildViewHolder(next);
                nextItemType = nextViewHolder.getItemViewType();
            }
            View v = parent.getChildAt(index - 1);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(v);
            int itemType = viewHolder.getItemViewType();
            // Every child goes to drawItemDivider, which decides from the types whether to paint.
            drawItemDivider(c, v, prevItemType, itemType, nextItemType, viewHolder, parent, state);
            prevItemType = itemType;
        }
    }
}
