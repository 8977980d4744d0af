/*
 * Gives certain RecyclerView rows a fixed bottom gap. For each view being laid out, getItemOffsets
 * walks the attached children in order, tracking the item types before and after each one. When it
 * reaches that view, it hands the types to applyTypeOffsets. That method sets a bottom-only offset
 * for a fixed list of types and leaves zero offsets for every other type.
 */
package com.bralalix.newstudios.main.home.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class CardViewDecoration extends RecyclerView.ItemDecoration {
    /**
     * Bottom gap in pixels, computed once in the constructor by passing 8 and the given context to
     * DensityUtil2.dp2px.
     */
    final private int bottomOffset;

    public CardViewDecoration(Context context) {
        bottomOffset = DensityUtil2.dp2px(context, 8);
    }

    /**
     * Only itemType affects the result; the neighbour types, holder, parent and state are passed
     * in but not read here.
     */
    private void applyTypeOffsets(Rect outRect, View view,
                                  int prevItemType, int itemType, int nextItemType,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView parent, RecyclerView.State state) {
        // Types 107 and 118 to 125 get only a bottom gap, so stacked rows of these types are
        // separated by bottomOffset with no side insets.
        switch (itemType) {
            case 107:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125: {
                outRect.set(0, 0, 0, bottomOffset);
            }
            break;
            default: {
                // Any other type keeps the base class behaviour, which leaves outRect at zero on
                // every side.
                super.getItemOffsets(outRect, view, parent, state);
            }
            break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no layout position returns early and outRect is left as RecyclerView passed
        // it.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        if (parent.getLayoutManager() == null) {
            return;
        }
        // -1 stands for "no neighbour", both before the first child and after the last.
        int prevItemType = -1;
        int nextItemType;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The next child's type is read ahead of the current one, and stays -1 for the last
            // child.
            nextItemType = i + 1 < childCount ?
                    parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType()
                    : -1;
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            int itemType = viewHolder.getItemViewType();
            // Matching is by reference, so outRect is set only when view is one of the currently
            // attached children; otherwise nothing is written.
            if (child == view) {
                applyTypeOffsets(outRect, child,
                        prevItemType, itemType, nextItemType,
                        viewHolder, parent, state);
            }
            prevItemType = itemType;
        }
    }
}
