/*
 * Adds spacing to grid cards based on the holder's item view type, with the vertical gap placed
 * above each card. Only a GridLayoutManager gets offsets, and any other layout leaves the rect as
 * passed in. Both spacings are 5dp converted to pixels once in the constructor.
 */
package com.ns.module.card.export;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class CardViewDecoration2 extends RecyclerView.ItemDecoration {
    private final int verticalSpacing;
    private final int horizontalSpacing;
    public CardViewDecoration2(Context context) {
        verticalSpacing = DensityUtil2.dp2px(context, 5.0F);
        horizontalSpacing = DensityUtil2.dp2px(context, 5.0F);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // The span lookup below only exists on a GridLayoutManager, so other managers are skipped
        // before the cast.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager
                gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (gridLayoutManager == null) {
            return;
        }
        GridLayoutManager.SpanSizeLookup
                spanSizeLookup
                = gridLayoutManager.getSpanSizeLookup();

        RecyclerView.ViewHolder holder =  parent.getChildViewHolder(view);
        int itemViewType = holder.getItemViewType();
        // Full-width types get only a top gap, 104 gets no offset at all, and 105 and 107 add
        // equal side insets. Unlisted types fall to default and keep the rect as passed in.
        switch (itemViewType) {
            case 101:
            case 103:
            case 108:
            case 112:
            case 113:
            case 114:
                outRect.set(0, verticalSpacing, 0,0);
                break;
            case 102:
            case 109:
                // Two-column types: the span index picks the side. The locals go into set() in the
                // order (right, top, left, bottom), so span 0 gets full spacing on its outer left
                // edge and half on its inner right. Example at 10 px: span 0 gets left 10 and
                // right 5, and any other span gets left 5 and right 10. The half is taken from
                // verticalSpacing, which equals horizontalSpacing here.
                int spanIndex = spanSizeLookup.getSpanIndex(position,gridLayoutManager.getSpanCount());
                int right = horizontalSpacing;
                int left = horizontalSpacing;
                if(spanIndex == 0){
                    left = verticalSpacing/2;
                }else {
                    right = verticalSpacing/2;
                }
                outRect.set(right, verticalSpacing,left ,0);
                break;
            case 104:
                outRect.set(0, 0,0,0);
                break;
            case 105:
            case 107:
                outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, 0);
                break;
            case 106:
                outRect.set(0, verticalSpacing, 0, 0);
                break;
            default: break;
        }
    }
}
