/*
 * Adds spacing to grid cards based on the holder's item view type, with the vertical gap placed
 * below each card, including type 104. Offsets are set only under a GridLayoutManager, and other
 * layouts keep the rect as passed in. Both spacings are 5dp in pixels, computed once in the
 * constructor.
 */
package com.ns.module.card.export;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class CardViewDecoration3 extends RecyclerView.ItemDecoration {
    private final int verticalSpacing;
    private final int horizontalSpacing;
    public CardViewDecoration3(Context context) {
        verticalSpacing = DensityUtil2.dp2px(context, 5.0F);
        horizontalSpacing = DensityUtil2.dp2px(context, 5.0F);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // getSpanSizeLookup is needed for the two-column case, so non-grid managers return before
        // the cast.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager
                gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (gridLayoutManager == null) {
            return;
        }
        GridLayoutManager
                .SpanSizeLookup spanSizeLookup
                = gridLayoutManager.getSpanSizeLookup();

        RecyclerView.ViewHolder holder =  parent.getChildViewHolder(view);
        int itemViewType = holder.getItemViewType();
        // Full-width types and 104 and 106 all get only a bottom gap, while 105 and 107 also get
        // equal side insets. Unlisted types keep the rect as passed in.
        switch (itemViewType) {
            case 101:
            case 103:
            case 108:
            case 112:
            case 113:
            case 114:
                outRect.set(0, 0, 0, verticalSpacing);
                break;
            case 102:
            case 109:
                // Two-column types: the locals are passed as (right, top, left, bottom), so span 0
                // ends with full spacing on its outer left edge and half on its inner right.
                // Example at 10 px: span 0 gets left 10 and right 5, and every other span gets
                // left 5 and right 10, each with 10 below. Because any non-zero index counts as
                // the right column, a grid with more than two spans treats every inner column like
                // the last one.
                int spanIndex = spanSizeLookup.getSpanIndex(position,gridLayoutManager.getSpanCount());
                int right = horizontalSpacing;
                int left = horizontalSpacing;
                if(spanIndex == 0){
                    left = verticalSpacing/2;
                }else {
                    right = verticalSpacing/2;
                }
                outRect.set(right,0, left, verticalSpacing);
                break;
            case 104:
                outRect.set(0,0,0,verticalSpacing);
                break;
            case 105:
            case 107:
                outRect.set(horizontalSpacing, 0, horizontalSpacing, verticalSpacing);
                break;
            case 106:
                outRect.set(0, 0, 0, verticalSpacing);
                break;
            default: break;
        }
    }
}
