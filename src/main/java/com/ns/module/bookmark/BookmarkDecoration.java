/*
 * Draws a one-pixel grey divider under RecyclerView rows whose view type is 101 or 102, with a
 * white mask of barWidth at each end so the grey shows only in the inset middle. getItemOffsets
 * reserves that pixel below type-101 rows, and onDrawOver paints the lines after the children, so
 * they sit above row content. Both passes walk the attached children in layout order, track the
 * previous, current and next view types, and pass them to private helpers that decide by the
 * current type alone.
 */
package com.ns.module.bookmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.ScreenUtils;

public class BookmarkDecoration extends RecyclerView.ItemDecoration {
    /**
     * Reused for every child while drawing; each bounds lookup overwrites it, so it carries
     * nothing between calls.
     */
    private final Rect bounds = new Rect();
    private final Paint whitePaint;
    private final Paint greyPaint;
    private final int barWidth;
    private final int dividerHeight;

    public BookmarkDecoration(Context context) {
        // In raw pixels, not dp, so the line is one pixel on every screen density.
        dividerHeight = 1;
        // Width of each white end mask; at density 3.0 this is 60 px.
        barWidth = ScreenUtils.dp2px(context, 20.0F);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(R.color.grey6));
    }

    private void applyItemOffsets(Rect outRect, View view, int prevItem, int item, int nextItem, RecyclerView.ViewHolder vh, RecyclerView parent, RecyclerView.State state) {
        // Only type 101 gets space reserved. Type 102 still gets a drawn line but no offset, so
        // its line is painted over whatever lies directly below it.
        if (item == 101) {
            outRect.set(0,0,0, dividerHeight);
        } else {
            // The base implementation zeroes outRect, so every other type gets no extra space.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    private void drawItemDivider(Canvas c, View view, int prevItem, int item, int nextItem, RecyclerView.ViewHolder vh, RecyclerView parent, RecyclerView.State state) {
        // The bounds include this decoration's offsets and the child's margins, in the parent's
        // coordinates; each line starts at their bottom edge.
        parent.getDecoratedBoundsWithMargins(view, bounds);

        int top = bounds.top;
        int bottom = bounds.bottom;
        int left = bounds.left;
        int right = bounds.right;

        int rightStart = right - barWidth;

        if (item == 101 || item == 102) {
            // grey line across the item, covered with white at both ends
            c.drawRect(left, bottom, right, bottom + dividerHeight, greyPaint);
            // The left mask spans barWidth from the item's left edge.
            c.drawRect(left, bottom, left + barWidth, bottom + dividerHeight, whitePaint);
            // Example: with left 0, right 1080 and barWidth 60, the right mask starts at 1020, and
            // grey stays visible from x 60 to 1020.
            c.drawRect(rightStart, bottom, right, bottom + dividerHeight, whitePaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            //invisible,no layout or child
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int childCount = parent.getChildCount();
        final View target = view;
        RecyclerView.ViewHolder vh;
        int item = RecyclerView.NO_POSITION, prevItem = RecyclerView.NO_POSITION, nextItem = RecyclerView.NO_POSITION;
        for (int i=0;i<childCount;i++) {
            prevItem = item;
            item = nextItem;
            // Peeks at the following child's type, or NO_POSITION for the last child; item is then
            // read again from the current child's own holder.
            nextItem = i + 1 < childCount ? parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType() : RecyclerView.NO_POSITION;

            view = parent.getChildAt(i);
            vh = parent.getChildViewHolder(view);

            item = vh.getItemViewType();

            // Matched by identity, so only the row being measured gets offsets; if it is not among
            // the attached children, outRect is left as passed in.
            if (view == target) {
                applyItemOffsets(outRect, view, prevItem, item, nextItem, vh, parent, state);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int childCount = parent.getChildCount();
        View view;
        RecyclerView.ViewHolder vh;
        int item = RecyclerView.NO_POSITION, prevItem = RecyclerView.NO_POSITION, nextItem = RecyclerView.NO_POSITION;
        for (int i=0;i<childCount;i++) {
            prevItem = item;
            item = nextItem;
            nextItem = i + 1 < childCount ? parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType() : RecyclerView.NO_POSITION;

            view = parent.getChildAt(i);
            vh = parent.getChildViewHolder(view);

            item = vh.getItemViewType();

            // Runs only for attached children, so rows outside the visible area get no divider.
            drawItemDivider(canvas, view, prevItem, item, nextItem, vh, parent, state);
        }
    }
}
