/*
 * Sets spacing for discovery-list items laid out by a GridLayoutManager, choosing by the adapter
 * view type of each child. Types 1001 and 1003 have their own view padding cleared, and 1002 gets
 * horizontal and bottom padding. Only type 1004 receives item offsets: a top gap for the first two
 * items of a consecutive 1004 run, otherwise a bottom gap for its last two, plus a side gap chosen
 * by span index. Any other type is left untouched, and the two boundary helpers read neighbouring
 * view types straight from the adapter by position.
 */
package com.bralalix.newstudios.main.discovery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * 列表 GridLayoutManager 使用的item decoration
 */
@Deprecated
class DiscoveryGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap sizes in pixels, converted once from dp values of 3 to 30 in the constructor so each
     * layout pass only reads fields.
     */
    private final int tinyGap;
    private final int smallGap;
    private final int compactGap;
    private final int normalGap;
    private final int mediumGap;
    private final int largeGap;
    private final int xlargeGap;
    private final int hugeGap;

    DiscoveryGridItemDecoration(Context context) {
        tinyGap = DensityUtil2.dp2px(context.getApplicationContext(), 3.0F);
        smallGap = DensityUtil2.dp2px(context.getApplicationContext(), 7.0F);
        compactGap = DensityUtil2.dp2px(context.getApplicationContext(), 8.0F);
        normalGap = DensityUtil2.dp2px(context.getApplicationContext(), 10.0F);
        mediumGap = DensityUtil2.dp2px(context.getApplicationContext(), 13.0F);
        largeGap = DensityUtil2.dp2px(context.getApplicationContext(), 17.0F);
        xlargeGap = DensityUtil2.dp2px(context.getApplicationContext(), 20.0F);
        hugeGap = DensityUtil2.dp2px(context.getApplicationContext(), 30.0F);
    }

    /**
     * True when either of the two preceding positions holds a different view type; positions
     * before 0 count as type -1, so items 0 and 1 always qualify for a non-negative type. Example:
     * a 1004 run at positions 5, 6, 7 after another type at 4 gives true for 5 (position 4
     * differs), true for 6 (position 4 differs as preType2) and false for 7.
     */
    private boolean isTypeBoundaryBefore(
        int position,
        int viewType,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        int preType = -1;
        int preType2 = preType;
        if (position - 1 >= 0) {
            preType = parent.getAdapter().getItemViewType(position - 1);
        }

        if (position - 2 >= 0) {
            preType2 = parent.getAdapter().getItemViewType(position - 2);
        }

        return (preType != viewType) || (preType2 != viewType);
    }

    /**
     * Forward mirror of the check above: true when position+1 or position+2 lies past the last
     * item of the state's item count or holds another type. In the example, with a different type
     * at 8, position 7 returns true.
     */
    private boolean isTypeBoundaryAfter(
        int position,
        int viewType,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        int nextType = -1;
        int nextType2 = nextType;
        if (position + 1 <= state.getItemCount() - 1) {
            nextType = parent.getAdapter().getItemViewType(position + 1);
        }

        if (position + 2 <= state.getItemCount() - 1) {
            nextType2 = parent.getAdapter().getItemViewType(position + 2);
        }

        return (nextType != viewType) || (nextType2 != viewType);
    }

    @Override
    public void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        int pos = parent.getChildLayoutPosition(view);
        // The parent must use a GridLayoutManager; the null check only covers a list with no
        // manager attached, in which case no offsets are set.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        int viewType = parent.getChildViewHolder(view).getItemViewType();
        switch (viewType) {
            case 1001:
                // These cases change the view's own padding rather than outRect, so they add no
                // decoration offset.
                view.setPadding(0, 0, 0, 0);
                break;
            case 1002:
                view.setPadding(normalGap, 0, normalGap, xlargeGap);
                break;
            case 1003:
                view.setPadding(0, 0, 0, 0);
                break;
            case 1004:
                int topMargin = 0;
                int bottomMargin = 0;

                // The else-if gives the top gap priority: an item near both ends of a short run
                // gets only the top gap, so in a three-item run only the last item gets the bottom
                // gap.
                if (isTypeBoundaryBefore(pos, viewType, parent, state)) {
                    //大间距
                    topMargin = mediumGap;
                    bottomMargin = 0;
                } else if (isTypeBoundaryAfter(pos, viewType, parent, state)) {
                    //小间距
                    topMargin = 0;
                    bottomMargin = smallGap;
                }

                // Span index 0 gets the normal gap on its left; any other span index gets it on
                // its right.
                if (spanSizeLookup.getSpanIndex(pos, layoutManager.getSpanCount()) == 0) {
                    outRect.set(
                        normalGap,
                        topMargin,
                        0,
                        bottomMargin
                    );
                } else {
                    outRect.set(
                        0,
                        topMargin,
                        normalGap,
                        bottomMargin
                    );
                }
                break;
            default:
        }
    }

}
