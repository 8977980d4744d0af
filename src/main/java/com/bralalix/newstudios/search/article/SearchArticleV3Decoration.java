/*
 * Adds spacing around grid cells of view type 304 in a RecyclerView laid out by a
 * GridLayoutManager; other views and other layout managers get no offsets.
 */
package com.bralalix.newstudios.search.article;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class SearchArticleV3Decoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SearchArticleV3Decoration(@NonNull Context context) {
        // Both are 5dp in pixels; verticalSpacing also sets the gap between columns and the space
        // below each cell.
        this.verticalSpacing = DensityUtil2.dip2px(context, 5.0f);
        this.horizontalSpacing = DensityUtil2.dip2px(context, 5.0f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            if (layoutManager == null)
                return;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            if (parent.getChildViewHolder(view).getItemViewType() == 304) {
                int spanCount = layoutManager.getSpanCount();
                // The first column gets the full spacing on its left and half on its right, the
                // last column the reverse, and middle columns half on each side, so two neighbours
                // add up to about one full gap. For example, with 3 spans and 15px spacing, column
                // 0 gets left 15 and right 7, column 1 gets 7 and 7, and column 2 gets 7 and 15.
                int column = spanSizeLookup.getSpanIndex(position, spanCount) % spanCount;
                int spanCount2 = spanCount - 1;
                int left;
                int right;
                if (column == 0) {
                    left = horizontalSpacing;
                    right = verticalSpacing / 2;
                } else if (column == spanCount2) {
                    left = verticalSpacing / 2;
                    right = horizontalSpacing;
                } else {
                    left = verticalSpacing / 2;
                    right = verticalSpacing / 2;
                }
                // No top offset; the bottom offset spaces the rows apart.
                outRect.set(left, 0, right, verticalSpacing);
            }
        }
    }

}
