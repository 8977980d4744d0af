/*
 * Paints thin grey dividers beneath some rows of a RecyclerView, chosen by item view type.
 * onDrawOver walks the attached children in layout order and looks one child ahead to learn the
 * next type. drawItemDivider then reads the row's decorated bounds and paints below its bottom
 * edge. No divider is drawn after the last attached child.
 */
package com.bralalix.newstudios.videodetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class VideoDetailDecoration extends RecyclerView.ItemDecoration {
    /**
     * Divider thickness in raw pixels, not dp, so the line stays one pixel thick on every screen
     * density.
     */
    private final int dividerHeight;
    private final Paint backgroundPaint;
    private final Paint dividerPaint;
    /**
     * Scratch rect that getDecoratedBoundsWithMargins refills for each row, so no allocation
     * happens per draw.
     */
    private final Rect bounds = new Rect();
    private final int sectionSpacing;
    private final int edgeInset;
    private final int largeGap;

    public VideoDetailDecoration(Context context) {
        Context context2 = context;
        sectionSpacing = DensityUtil2.dp2px(context2, 4.0f);

        this.dividerHeight = 1;

        edgeInset = DensityUtil2.dp2px(context2, 19.0f);
        largeGap = DensityUtil2.dp2px(context2, 64.0f);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.grey7));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager there are no laid-out rows to decorate.
        if (parent.getLayoutManager() != null) {
            int count = parent.getChildCount();
            int lastViewType = -1;
            int nextViewType = -1;

            for (int i = 0; i < count; i++) {
                int nextIndex = i + 1;
                // The value -1 marks that no next child is attached, and drawItemDivider then
                // skips the row.
                if (nextIndex < count) {
                    nextViewType = parent.getChildViewHolder(parent.getChildAt(nextIndex)).getItemViewType();
                } else {
                    nextViewType = -1;
                }
                View child = parent.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(child);
                int itemViewType = childViewHolder.getItemViewType();

                drawItemDivider(c, child, lastViewType, itemViewType, nextViewType, childViewHolder, parent, state);

                lastViewType = itemViewType;
            }
        }
    }

    private void drawItemDivider(@NonNull Canvas c,
        @NonNull View child,
        int lastViewType,
        int currViewType,
        int nextViewType,
        RecyclerView.ViewHolder childViewHolder,
        @NonNull RecyclerView parent, RecyclerView.State state) {
        parent.getDecoratedBoundsWithMargins(child, bounds);
        int bottom = bounds.bottom;
        int top = bounds.top;
        int left = bounds.left;
        int right = bounds.right;

        // Only these view types can get a divider; every other type returns here with nothing
        // drawn.
        switch (currViewType) {
            case 102:
            case 104:
            case 501:
            case 502:
            case 503:
            case 504:
            case 507:
            case 512:
                break;
            default:
                return;
        }
        if (nextViewType == -1) {
            return;
        }
        if (currViewType == 504) {
            // Example: with edgeInset at 57px and a row spanning 0 to 1080, the grey line stays
            // visible only from 57 to 1023.
            if (nextViewType == 504) {
                // divider between two such items, covered with the background color at both edges
                c.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
                // This covers x from left to left + edgeInset, so the left inset equals edgeInset
                // for any left edge.
                c.drawRect(left, bottom, left + edgeInset, bottom + dividerHeight, backgroundPaint);
                c.drawRect(right - edgeInset, bottom, right, bottom + dividerHeight, backgroundPaint);
            } else {
                // When a 504 row is followed by a row of another type, a white band of
                // sectionSpacing height is drawn first. The full-width line then sits that far
                // below the row.
                c.drawRect(left, bottom, right, bottom + sectionSpacing, backgroundPaint);
                c.drawRect(left, bottom + sectionSpacing, right, bottom + sectionSpacing + dividerHeight, dividerPaint);
            }
            return;
        }
        // Types 104 and 501 pass the filter but get no line. The remaining listed types get a
        // full-width line flush with the row's bottom.
        if (currViewType != 104 && currViewType != 501) {
            c.drawRect(left, bottom, right, bottom + dividerHeight, dividerPaint);
        }
    }
}
