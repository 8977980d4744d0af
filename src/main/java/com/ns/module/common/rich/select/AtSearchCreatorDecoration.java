/*
 * Draws 1px divider lines under RecyclerView rows whose item view type is 1 or 2. Each line is
 * inset 16dp at both ends by painting the end strips in the background colour. getItemOffsets
 * reserves a 1px bottom strip only for type 1 rows, while onDrawOver paints into the bottom pixel
 * of the decorated bounds for both types. For a type 2 row the divider therefore covers the row's
 * own last pixel. Both passes walk the attached children in order and hand each child's previous,
 * current and next view types to per-type helpers.
 */
package com.ns.module.common.rich.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

public class AtSearchCreatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in raw pixels, not dp, because outRect and the canvas both work in pixels.
     */
    private final int dividerHeight = 1;

    /**
     * 16dp converted to pixels; this width is blanked at each end of the divider.
     */
    private final int horizontalInset;

    private final Paint backgroundPaint;
    private final Paint dividerPaint;
    /**
     * Scratch rect that every drawDividersForType call overwrites, so no Rect is allocated per
     * frame; it is only meaningful during one call.
     */
    private final Rect bounds;


    public AtSearchCreatorDecoration(Context context) {
        bounds = new Rect();
        horizontalInset = DensityUtil2.dpToPx(context, 16);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(ResourceIds.ColorRes2.white_bg));

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(ResourceIds.ColorRes2.grey100));

    }

    /**
     * Type 1 gets a bottom offset of dividerHeight. Every other type falls back to the base
     * ItemDecoration offsets, which are all zero.
     */
    private void setItemOffsetsForType(Rect outRect, View view, int previousType, int viewType, int nextType, RecyclerView.ViewHolder holder, RecyclerView parent, RecyclerView.State state) {
        switch (viewType) {
            // only view type 1 reserves room for a bottom divider
            case 1: {
                    outRect.set(0, 0, 0, dividerHeight);
                break;
            }
            default: {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }

    private void drawDividersForType(Canvas canvas, View view, int previousType, int viewType, int nextType, RecyclerView.ViewHolder holder, RecyclerView parent, RecyclerView.State state) {
        // The bounds include decoration offsets and margins, so the reserved strip ends at their
        // bottom edge.
        parent.getDecoratedBoundsWithMargins(view, bounds);
        // bottom is the top of the last dividerHeight pixels of the decorated bounds. Example:
        // with bounds.bottom 200 the divider fills y 199 to 200.
        int top = bounds.top, bottom = bounds.bottom - dividerHeight;
        int left = bounds.left, right = bounds.right;
        int inset = horizontalInset;
        // Example: a 1080px-wide row at density 3 has an inset of 48, so the visible grey line
        // runs from x 48 to x 1032.
        int maxRight = right - inset;
        switch (viewType) {
            case 1:
            case 2: {
                // Draw a normal divider first, then insets in theming style.
                canvas.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
                // Each end strip is inset pixels wide. On a row narrower than twice the inset the
                // strips overlap and hide the whole divider.
                canvas.drawRect(left, bottom, left + inset, bottom + dividerHeight, backgroundPaint);
                canvas.drawRect(maxRight, bottom, right, bottom + dividerHeight, backgroundPaint);
                break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed, or not yet bound to a position, report NO_POSITION; they get no
        // offsets here.
        int position = parent.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION || parent.getLayoutManager() == null) {
            return;
        }
        // Scans the attached children to find the measured view and work out its neighbours'
        // types, so each call costs time linear in the child count.
        final int itemCount = parent.getChildCount();
        // The view parameter is reassigned inside the loop, so the measured view is kept in
        // target.
        final View target = view;
        int viewType = -1;
        View nextView;
        RecyclerView.ViewHolder nextHolder;
        RecyclerView.ViewHolder holder;
        for (int i = 0; i < itemCount; i++) {
            int nextViewType = -1;
            if (i + 1 < itemCount) {
                nextView = parent.getChildAt(i + 1);
                nextHolder = parent.getChildViewHolder(nextView);
                nextViewType = nextHolder.getItemViewType();
            }
            view = parent.getChildAt(i);
            holder = parent.getChildViewHolder(view);
            final int type = holder.getItemViewType();
            // Identity comparison: only the child that is the measured view gets offsets.
            if (view == target) {
                setItemOffsetsForType(outRect, view, viewType, type, nextViewType, holder, parent, state);
            }
            viewType = type;
        }
    }

    /**
     * Runs after the children have been drawn, so each divider paints over the bottom pixel of its
     * row's content.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        int viewType = -1;
        View view, nextView;
        RecyclerView.ViewHolder nextHolder , holder;
        for (int i = 0; i < childCount; i++) {
            int nextViewType = -1;
            // The last child has no next sibling and gets next type -1, just as the first child
            // gets previous type -1.
            if (i + 1 < childCount) {
                nextView = parent.getChildAt(i + 1);
                nextHolder = parent.getChildViewHolder(nextView);
                nextViewType = nextHolder.getItemViewType();
            }

            view = parent.getChildAt(i);
            holder = parent.getChildViewHolder(view);
            final int type = holder.getItemViewType();

            drawDividersForType(canvas, view, viewType, type, nextViewType, holder, parent, state);
            // Carries the current type forward as the next child's previous type.
            viewType = type;
        }

    }
}
