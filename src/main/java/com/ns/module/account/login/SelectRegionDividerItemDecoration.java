/*
 * Draws a 1-pixel line under each row of the region list except the last, inset 20dp from both
 * sides. getItemOffsets reserves that pixel below each row that is not last, and onDrawOver paints
 * into it; both rely on isLastItem.
 */
package com.ns.module.account.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * 选择区域页面的分割线设置
 */

public class SelectRegionDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "SelectRegionDividerItemDecoration";
    private final int dividerColor;
    /**
     * Measured in raw pixels, not dp.
     */
    private final int dividerSize = 1;
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dividerBounds = new Rect();
    private final int horizontalInset;

    public SelectRegionDividerItemDecoration(Context context) {
        horizontalInset = DensityUtil2.dp2px(context, 20.0F);
        dividerColor = context.getResources().getColor(LoginResources.ColorRes2.grey7);
    }

    private boolean isLastItem(RecyclerView recyclerView, View child, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int position = recyclerView.getChildLayoutPosition(child);
        // Example: with 5 items, positions 0 to 3 get a divider and position 4 does not.
        if (position >= itemCount - 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, dividerSize);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        dividerPaint.setColor(dividerColor);
        // Example: a 1080-px-wide list with a 60-px inset gets lines from x=60 to x=1020.
        int maxRight = parent.getWidth() - horizontalInset;
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = parent.getChildAt(index);
            if (isLastItem(parent, view, state)) {
                // Stops at the first child judged last; children are visited in child order.
                break;
            }
            // The line fills the last pixel of the decorated bounds, which is the space reserved
            // by getItemOffsets.
            int maxBottom = getDividerTop(parent, view);
            int minBottom = maxBottom - dividerSize;
            // translationY is added so the lines move with their rows during item animations.
            int translateY = Math.round(view.getTranslationY());
            c.drawRect(horizontalInset, minBottom + translateY, maxRight, maxBottom + translateY, dividerPaint);
        }
    }

    private int getDividerTop(RecyclerView parent, View view) {
        parent.getDecoratedBoundsWithMargins(view, dividerBounds);
        return dividerBounds.bottom;
    }

}
