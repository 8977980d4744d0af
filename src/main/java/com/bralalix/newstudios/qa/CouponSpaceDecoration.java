/*
 * Puts a fixed gap below each RecyclerView item whose view type is QAResultAdapter.COUPON_TYPE, so
 * consecutive coupon rows are spaced apart, and all other items fall back to the default offsets.
 * QAResultActivity attaches it to its result list.
 */
package com.bralalix.newstudios.qa;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

class CouponSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpacing;
    CouponSpaceDecoration(Context context) {
        bottomSpacing = DensityUtil2.dpToPx(context.getApplicationContext(), 16f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        int type = parent.getChildViewHolder(view).getItemViewType();

        // COUPON_TYPE is 201, the same constant QAResultAdapter uses when creating coupon holders
        // and QAResultActivity uses when adding coupon items.
        if (type == QAResultAdapter.COUPON_TYPE) {
            outRect.set(0, 0, 0, bottomSpacing);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
