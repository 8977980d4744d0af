/*
 * Puts a 16 dp gap below every row of the list except the last.
 */
package com.bralalix.newstudios.videodetail.description;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

public class VideoDetailActivityListDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public VideoDetailActivityListDecoration(Context context) {
        spacing = DensityUtil2.dp2px(context, 16.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, spacing);
        }
    }

    /**
     * Compares the view's layout position with the item count: with 3 items, positions 0 and 1 get
     * the gap and position 2 gets none.
     */
    private boolean isLastItem(RecyclerView parent, View view, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int position = parent.getChildLayoutPosition(view);
        return position >= (itemCount - 1);
    }
}
