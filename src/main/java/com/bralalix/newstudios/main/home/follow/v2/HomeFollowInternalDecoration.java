/*
 * Gives follow-feed list items an 8dp gap below them when their view type is in a fixed set, and
 * leaves all other items with no offset. For each queried view it walks the attached children and
 * tracks the view types before and after each one. The previous, current and next types then go to
 * a per-type switch that writes outRect.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class HomeFollowInternalDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel value of 8dp, computed once from the constructing Context's density.
     */
    private final int spacing;

    public HomeFollowInternalDecoration(Context context) {
        spacing = DensityUtil2.dp2px(context, 8.0f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //在可视区域展示最后一个间距
        int position = parent.getChildLayoutPosition(view);
        // A view that has no layout position, for example one being removed, leaves outRect as
        // passed.
        if (position == RecyclerView.NO_POSITION) return;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) return;

        int childCount = parent.getChildCount();

        // -1 stands for no previous child, which is the case for the first attached view.
        int lastViewHolderType = -1;

        // Walks every attached child and tracks the previous and next view types. Only the pass
        // for the queried view writes outRect.
        for (int i = 0; i < childCount; i++) {

            // Stays -1 for the last attached child.
            int nextViewHolderType = -1;

            //下一个view元素的类型
            if (i + 1 < childCount) {
                View nextView = parent.getChildAt(i + 1);
                RecyclerView.ViewHolder nextViewHolder = parent.getChildViewHolder(nextView);
                nextViewHolderType = nextViewHolder.getItemViewType();
            }

            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder currViewHolder = parent.getChildViewHolder(childView);
            int currViewHolderType = currViewHolder.getItemViewType();

            // Reference equality, so only the queried view writes offsets, yet the loop still runs
            // over every child and its cost grows with the number attached.
            if (childView == view) {
                applyOffsetForType(outRect, childView,
                        lastViewHolderType, currViewHolderType, nextViewHolderType,
                        currViewHolder, parent, state);
            }

            lastViewHolderType = currViewHolderType;
        }


    }

    private void applyOffsetForType(Rect outRect, View view,
                                    int lastViewHolderType, int currViewHolderType, int nextViewHolderType,
                                    RecyclerView.ViewHolder currViewHolder, RecyclerView parent, RecyclerView.State state) {
        switch (currViewHolderType) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 112:
            case 113:
                // Only the bottom edge gets spacing; top and sides stay 0.
                outRect.set(0, 0, 0, spacing);
                break;
            default:
                // The base implementation sets the rect to all zeros.
                super.getItemOffsets(outRect, view, parent, state);
                break;
        }
    }
}
