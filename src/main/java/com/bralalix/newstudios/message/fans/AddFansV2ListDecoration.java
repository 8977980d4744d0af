/*
 * Draws an inset divider one pixel tall under RecyclerView rows whose view type is 101 or 105.
 * getItemOffsets reserves dividerHeight pixels below type 101 rows only, and other types get the
 * default offsets. onDrawOver then paints, for each 101 or 105 row, a grey line across the row's
 * full decorated width. It covers dividerInset pixels at each end with the background paint, which
 * leaves a line inset on both sides. Both overridden callbacks walk the attached children and work
 * out each child's previous and next view types, with -1 where there is none, before handing off
 * to a private helper.
 */
package com.bralalix.newstudios.message.fans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class AddFansV2ListDecoration extends RecyclerView.ItemDecoration {
    /**
     * Measured in pixels, not dp, so the line is one pixel tall on every screen density.
     */
    private final int dividerHeight;
    /**
     * 16dp in pixels for this device, for example 48px at a density of 3.
     */
    private final int dividerInset;
    private final Paint backgroundPaint;
    private final Paint dividerPaint;
    /**
     * Reused scratch rect, overwritten for each child in drawDivider; its contents are only
     * meaningful during one call.
     */
    private final Rect bounds = new Rect();

    public AddFansV2ListDecoration(Context context) {
        this.dividerHeight = 1;
        this.dividerInset = DensityUtil2.dp2px(context, 16.0f);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(context.getResources().getColor(R.color.white_bg));
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint.setColor(context.getResources().getColor(R.color.grey200));
    }

    private void applyItemOffsets(Rect rect, View view, int lastViewHolderType, int currViewHolderType, int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, RecyclerView.State state) {
        // Only type 101 gets extra space, dividerHeight pixels below it; other types fall back to
        // the base decoration. A type 105 row therefore has its line painted over whatever is
        // drawn just below it.
        if (currViewHolderType == 101) {
            rect.set(0, 0, 0, this.dividerHeight);
        } else {
            super.getItemOffsets(rect, view, recyclerView, state);
        }
    }

    private void drawDivider(Canvas canvas, View view, int lastViewHolderType, int currViewHolderType, int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, RecyclerView.State state) {
        // These bounds include the child's margins and the offsets added by decorations.
        recyclerView.getDecoratedBoundsWithMargins(view, this.bounds);
        Rect rect = this.bounds;
        int top = rect.top;
        int bottom = rect.bottom;
        int left = rect.left;
        int right = rect.right;
        // Left edge of the right-hand cover strip: with right at 1080 and an inset of 48, the
        // strip covers 1032 to 1080.
        int rightInsetStart = right - this.dividerInset;
        if (currViewHolderType == 101 || currViewHolderType == 105) {
            float lineLeft = left;
            float lineTop = bottom;
            float lineRight = right;
            // full-width grey line, then the insets on both sides are painted over with the background
            canvas.drawRect(lineLeft, lineTop, lineRight, this.dividerHeight + bottom, this.dividerPaint);
            // The left strip runs from the item's left edge for dividerInset.
            canvas.drawRect(lineLeft, lineTop, lineLeft + this.dividerInset, this.dividerHeight + bottom, this.backgroundPaint);
            // The right strip mirrors the left one, so the visible grey runs from left +
            // dividerInset to right - dividerInset.
            canvas.drawRect(rightInsetStart, lineTop, lineRight, bottom + this.dividerHeight, this.backgroundPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // A view with no layout position, or a list without a layout manager, returns without
        // touching rect.
        if (recyclerView.getChildLayoutPosition(view) == RecyclerView.NO_POSITION || recyclerView.getLayoutManager() == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        int lastType = -1;
        // Walks the attached children to find the one being measured, tracking the types before
        // and after it on the way.
        for (int index = 0; index < childCount; index++) {
            int nextIndex = index + 1;
            int nextType = nextIndex < childCount ? recyclerView.getChildViewHolder(recyclerView.getChildAt(nextIndex)).getItemViewType() : -1;
            View childAt = recyclerView.getChildAt(index);
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            int currType = childViewHolder.getItemViewType();
            if (childAt == view) {
                applyItemOffsets(rect, childAt, lastType, currType, nextType, childViewHolder, recyclerView, state);
            }
            lastType = currType;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Without a layout manager there are no laid-out rows to draw under.
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        int lastType = -1;
        for (int index = 0; index < childCount; index++) {
            int nextIndex = index + 1;
            int nextType = nextIndex < childCount ? recyclerView.getChildViewHolder(recyclerView.getChildAt(nextIndex)).getItemViewType() : -1;
            View childAt = recyclerView.getChildAt(index);
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            int currType = childViewHolder.getItemViewType();
            // Called for every child; drawDivider itself decides by type whether to draw anything.
            drawDivider(canvas, childAt, lastType, currType, nextType, childViewHolder, recyclerView, state);
            lastType = currType;
        }
    }
}
