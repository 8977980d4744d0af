/*
 * Draws 1-pixel dividers under list rows of view type 104 whose next attached row is type 103 or
 * 104. The divider's end segments are painted white so the grey line looks inset by 19dp.
 * getItemOffsets reserves the strip below such a row, and onDrawOver paints over that strip. Both
 * find the neighbouring rows by walking the RecyclerView's attached children in order, so the
 * result depends on child order rather than adapter positions.
 */
package com.bralalix.newstudios.form.view.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class TagAssociativeWordDecoration extends RecyclerView.ItemDecoration {
    private final Paint whitePaint;
    private final Paint greyPaint;
    private final int dividerHeight;
    private final int sideInset;
    /**
     * Scratch rect refilled by getDecoratedBoundsWithMargins for each child, so drawing allocates
     * no new rect per row.
     */
    private final Rect bounds = new Rect();

    public TagAssociativeWordDecoration(Context context) {
        super();
        // One pixel, used directly and not converted from dp.
        dividerHeight = 1;
        sideInset = DensityUtil2.dp2px(context, 19f);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(R.color.grey6));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no layout position gets no offset, and outRect is left as passed in.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int lastViewHolderType = -1;
        // Children are scanned until the measured view is found. If the view is not among the
        // attached children, the loop ends without touching outRect.
        for (int i = 0; i < childCount; i++) {
            int nextViewHolderType = -1;
            // The last attached child has no next child, so its next type stays -1 and it gets no
            // divider, even if more rows follow off screen.
            if (i + 1 < childCount) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(parent.getChildAt(i + 1));
                nextViewHolderType = holder.getItemViewType();
            }
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder sub = parent.getChildViewHolder(child);
            int currViewHolderType = sub.getItemViewType();
            if (child == view) {
                applyItemOffsets(outRect, child, lastViewHolderType, currViewHolderType, nextViewHolderType, sub, parent, state);
                return;
            }
            lastViewHolderType = currViewHolderType;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int lastViewHolderType = -1;
        for (int i = 0; i < childCount; i++) {
            int nextViewHolderType = -1;
            if (i + 1 < childCount) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(parent.getChildAt(i + 1));
                nextViewHolderType = holder.getItemViewType();
            }
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder sub = parent.getChildViewHolder(child);
            int currViewHolderType = sub.getItemViewType();
            drawItemDividers(c, child, lastViewHolderType, currViewHolderType, nextViewHolderType, sub, parent, state);
            lastViewHolderType = currViewHolderType;
        }
    }

    // a divider goes below a type-104 item that is followed by a type-103 or type-104 item
    private void applyItemOffsets(Rect outRect, View view, int lastViewHolderType, int currViewHolderType, int nextViewHolderType, RecyclerView.ViewHolder sub, RecyclerView parent, RecyclerView.State state) {
        // Any other type gets the base class's default offsets.
        if (currViewHolderType != 104) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // Rows typed 104, 104, 103 give a divider under the first and second rows; a 104 followed
        // by any other type, or by nothing, gets no offset.
        if (nextViewHolderType == 104 || nextViewHolderType == 103) {
            outRect.set(0, 0, 0, dividerHeight);
            return;
        }
    }

    private void drawItemDividers(Canvas c, View child, int lastViewHolderType, int currViewHolderType, int nextViewHolderType, RecyclerView.ViewHolder sub, RecyclerView parent, RecyclerView.State state) {
        // The bounds include the decoration insets, so bounds.bottom minus dividerHeight is the
        // reserved 1-pixel strip under the row.
        parent.getDecoratedBoundsWithMargins(child, bounds);
        int bottom = bounds.bottom - dividerHeight;
        final int left = bounds.left;
        final int right = bounds.right;
        final int startX = left;
        final int stopX = right;
        final int startY = bottom;
        final int stopY = bottom + dividerHeight;
        if (currViewHolderType != 104) {
            return;
        }
        // Same type rule as applyItemOffsets, so lines are drawn only where space was reserved.
        if (nextViewHolderType == 104 || nextViewHolderType == 103) {
            c.drawRect(startX, startY, stopX, stopY, greyPaint);
            // The left white rect ends at the absolute x of sideInset. For a row spanning 0 to
            // 1080 with sideInset 57 (19dp at density 3), grey shows from 57 to 1023.
            c.drawRect(startX, startY, sideInset, stopY, whitePaint);
            c.drawRect(stopX - sideInset, startY, stopX, stopY, whitePaint);
            return;
        }
    }
}
