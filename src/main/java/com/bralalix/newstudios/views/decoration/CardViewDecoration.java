/*
 * Adds a 5 dp bottom gap below a fixed set of item view types and gives every other type zero
 * insets; it draws nothing. getItemOffsets scans the attached children to find the given view's
 * type, then setItemOffsets chooses the inset from that type alone.
 */
package com.bralalix.newstudios.views.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class CardViewDecoration extends RecyclerView.ItemDecoration {
    /**
     * 5 dp converted once in the constructor, for example 15 px at density 3.
     */
    private final int verticalSpacing;
    private final int horizontalSpacing;

    public CardViewDecoration(Context context) {
        verticalSpacing = DensityUtil2.dp2px(context, 5);
        horizontalSpacing = DensityUtil2.dp2px(context, 12);
    }


    private void setItemOffsets(Rect outRect, View itemView, int lastViewHolderType, int currViewHolderType,
            int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {

        // Every listed type falls through to the same 5 dp bottom gap: 109, 116 to 119, 121, 123,
        // 131, 135, 201, 202 and 203.
        switch (currViewHolderType) {
            case 109:
            case 116:

            case 117:
            case 118:
            case 121:
            case 123:
            case 131:
            case 135:

            case 119:
                outRect.set(0, 0, 0, verticalSpacing);
                break;
            case 201:
                outRect.set(0, 0, 0, verticalSpacing);
                break;
            case 202:
            case 203:
                outRect.set(0, 0, 0, verticalSpacing);
                break;
            default:
                // The base implementation sets all four insets to zero.
                super.getItemOffsets(outRect, itemView, parent, state);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // A view with no layout position, or a list without a layout manager, is left with the
        // insets RecyclerView passed in. A view not among the attached children never matches in
        // the loop and is also left unchanged.
        if (parent.getChildLayoutPosition(view) != RecyclerView.NO_POSITION && parent.getLayoutManager() != null) {
            int itemCount = parent.getChildCount();
            int lastViewHolderType = -1;
            int currViewHolderType;
            int nextViewHolderType;
            for (int index = 0; index < itemCount; index++) {
                if (index + 1 < itemCount) {
                    nextViewHolderType = parent.getChildViewHolder(parent.getChildAt(index + 1)).getItemViewType();
                } else {
                    nextViewHolderType = -1;
                }
                View itemView = parent.getChildAt(index);
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(itemView);
                currViewHolderType = viewHolder.getItemViewType();

                if (itemView == view) {
                    setItemOffsets(
                            outRect, itemView, lastViewHolderType, currViewHolderType,
                            nextViewHolderType, viewHolder, parent, state);
                }
                lastViewHolderType = currViewHolderType;
            }
        }
    }
}
