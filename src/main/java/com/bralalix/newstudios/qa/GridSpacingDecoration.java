/*
 * Sets insets for RecyclerView items of view type 3 by where each sits in a run of consecutive
 * type-3 items, and sets nothing for other types. Each item looks two adapter positions back and
 * two forward to decide whether it is at the start, the end or the middle of the run, then picks
 * top and bottom spacing from the fixed values built in the constructor. The layout manager is
 * cast to GridLayoutManager.
 */
package com.bralalix.newstudios.qa;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int smallSpacing;
    private final int mediumSpacing;
    private final int largeSpacing;
    private final int xlargeSpacing;

    private final int sideSpacing;

    GridSpacingDecoration(Context context) {
        smallSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 4f);

        sideSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 7f);

        mediumSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 10f);

        largeSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 20f);

        xlargeSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 36f);
    }


    /**
     * True unless both of the two previous adapter items share this type, so the first two items
     * of a run count as its start. Example with types [3,3,3,3]: positions 0 and 1 are starts, and
     * position 2 is not.
     */
    private boolean isGroupStart(int position, int type, RecyclerView parent, RecyclerView.State state) {

        final int before1 = position - 1;
        final int before2 = position - 2;

        final int type1 = before1 >= 0 ? parent.getAdapter().getItemViewType(before1) : -1;

        final int type2 = before2 >= 0 ? parent.getAdapter().getItemViewType(before2) : -1;

        return !(type1 == type && type2 == type);
    }

    /**
     * Looks forward instead of back: true unless both next items share the type, so the last two
     * items of a run count as its end, and positions past the item count read as type -1.
     */
    private boolean isGroupEnd(int position, int type, RecyclerView parent, RecyclerView.State state) {

        final int count = state.getItemCount();

        final int after1 = position + 1;
        final int after2 = position + 2;

        final int type1 = after1 <= (count - 1) ? parent.getAdapter().getItemViewType(after1) : -1;

        final int type2 = after2 <= (count - 1) ? parent.getAdapter().getItemViewType(after2) : -1;

        return !(type1 == type && type2 == type);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.getSpanSizeLookup();
            int viewType = parent.getChildViewHolder(view).getItemViewType();
            if (viewType == 3) {
                int top = 0, bottom = 0;
                // Start is checked first, so in a run of only two items both get the start spacing
                // and neither gets the end spacing.
                if (isGroupStart(childLayoutPosition, viewType, parent, state)) {
                    top = largeSpacing;
                    bottom = smallSpacing;
                } else if (isGroupEnd(childLayoutPosition, viewType, parent, state)) {
                    top = mediumSpacing;
                    bottom = largeSpacing;
                } else {
                    top = mediumSpacing;
                    bottom = smallSpacing;
                }
                outRect.set(sideSpacing, top, sideSpacing, bottom);
            }
        }
    }
}
