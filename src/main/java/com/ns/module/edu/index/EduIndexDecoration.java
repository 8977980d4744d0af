/*
 * Adds horizontal gaps around card items in a grid list. getItemOffsets acts only when the layout
 * manager is a GridLayoutManager and the item's view type is 3 (UI_CARD). It then sets left and
 * right insets from the item's span index; other items keep the offsets they were given.
 */
package com.ns.module.edu.index;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class EduIndexDecoration extends RecyclerView.ItemDecoration {
    private final int smallSpacing;
    private final int largeSpacing;

    public EduIndexDecoration(Context context) {
        // The 4dp and 16dp gaps are converted to pixels once, at construction.
        this.smallSpacing = DensityUtil2.dip2px(context, 4.0F);
        this.largeSpacing = DensityUtil2.dip2px(context, 16.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager)parent.getLayoutManager();
            if (layoutManager != null) {
                GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                if (holder.getItemViewType() == 3) {
                    // For example, in a two-span grid the left card (span index 0) gets 16dp left
                    // and 4dp right, and the right card 4dp left and 16dp right, giving 16dp outer
                    // margins and an 8dp gap between cards.
                    int position2 = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                    if (position2 == 0) {
                        outRect.set(this.largeSpacing, 0, this.smallSpacing, 0);
                    } else {
                        outRect.set(this.smallSpacing, 0, this.largeSpacing, 0);
                    }
                }
            }
        }

    }
}
