/*
 * Spaces the items of a StaggeredGridLayoutManager list. Full-span items get no offsets. Other
 * items get edgeSpacing on the outer sides of the first and last columns, half of spacing on inner
 * sides, and spacing below. getItemOffsets walks the attached children to find the view types
 * before and after the target view, then passes them to computeOffsets.
 */
package com.ns.module.note.list.v2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class NoteNativeFragment2Decoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edgeSpacing;


    public NoteNativeFragment2Decoration(Context context, int spacing, int edgeSpacing) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views without a layout position get no offsets.
        int position = parent.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (parent.getLayoutManager() == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int prevViewType = -1;


        // Neighbour types come from the order of attached children and are -1 where there is no
        // neighbour.
        for (int i = 0; i < childCount; i++) {
            int nextViewType = -1;
            if (i + 1 < childCount) {
                View nextView = parent.getChildAt(i + 1);
                RecyclerView.ViewHolder nextVH = parent.getChildViewHolder(nextView);
                nextViewType = nextVH.getItemViewType();
            }


            View currentView = parent.getChildAt(i);
            RecyclerView.ViewHolder currentVH = parent.getChildViewHolder(currentView);
            int currentViewType = currentVH.getItemViewType();

            if (currentView == view) {
                computeOffsets(outRect, currentView, prevViewType, currentViewType, nextViewType, currentVH, parent, state);
            }
            prevViewType = currentViewType;
        }
    }


    private void computeOffsets(
            Rect outRect,
            View view,
            int prevViewType,
            int currentViewType,
            int nextViewType,
            RecyclerView.ViewHolder currentVH,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The cast expects a StaggeredGridLayoutManager; any other manager throws
        // ClassCastException.
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        if (staggeredGridLayoutManager == null) {
            return;
        }

        int spanCount = staggeredGridLayoutManager.getSpanCount();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        // Full-span items such as headers run edge to edge with no gap below.
        if (lp.isFullSpan()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanIndex = lp.getSpanIndex();

        // With spacing 16, edgeSpacing 12 and 2 spans, span 0 gets left 12 and right 8, and span 1
        // gets left 8 and right 12, so the columns are 16 apart; with 1 span both sides get 12.
        int currentItemHorizontalSpacing = spacing / 2;
        outRect.left = spanIndex == 0 ? edgeSpacing : currentItemHorizontalSpacing;
        outRect.right = spanIndex == spanCount - 1 ? edgeSpacing : currentItemHorizontalSpacing;

        outRect.top = 0;
        outRect.bottom = spacing;
    }


}
