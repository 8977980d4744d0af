/*
 * Adds even gaps around the cells of a grid RecyclerView by giving each item a left and right
 * offset that depends on its column. With includeEdge it also adds outer margins on all four
 * sides.
 */
package com.bralalix.newstudios.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Integer arithmetic keeps each column's left and right offsets adding up to the same
            // width. For spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30 here, or 0/20, 10/10 and 20/0 without edges.
            outRect.left = spacing - spacing * column / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;
            // Only the first row gets a top gap when edges are included. Without edges, every row
            // except the first gets one.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - spacing * (column + 1) / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
