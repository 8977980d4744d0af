/*
 * Gives RecyclerView items of view type 4 equal left and right insets from 8f and a bottom inset
 * from 16f, both converted by DensityUtil2.dpToPx, and sets nothing for other types. The layout
 * manager is cast to GridLayoutManager, and nothing is applied when none is set.
 */
package com.bralalix.newstudios.qa;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

class SideSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int sideSpacing;
    private final int smallSideSpacing;
    private final int largeSpacing;

    SideSpacingDecoration(Context context) {
        smallSideSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 8f);

        sideSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 16f);

        largeSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 20f);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            int viewType = parent.getChildViewHolder(view).getItemViewType();

            // Top stays 0, so the vertical gap between rows comes from the bottom inset alone.
            if (viewType == 4) {
                outRect.set(smallSideSpacing, 0, smallSideSpacing, sideSpacing);
            }
        }
    }
}
