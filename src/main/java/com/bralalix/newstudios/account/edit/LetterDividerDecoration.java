package com.bralalix.newstudios.account.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;
import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * Divider for the letter-indexed location lists: a 1px line under each row, except under the last
 * row and under a row that is followed by a letter header.
 */
class LetterDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight = 1;
    private final int marginStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    LetterDividerDecoration(Context context) {
        marginStart = DensityUtil2.dp2px(context, 20.0F);
        paint.setColor(context.getResources().getColor(R.color.grey7));
    }

    private boolean hasDivider(RecyclerView rv, View child, RecyclerView.State state) {
        int position = rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        return adapter == null || adapter.getItemViewType(position + 1) != LocationAdapter.LETTER_TYPE;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView rv, RecyclerView.State state) {
        if (hasDivider(rv, child, state)) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView rv, RecyclerView.State state) {
        int right = rv.getWidth();
        int childCount = rv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rv.getChildAt(i);
            if (!hasDivider(rv, child, state)) {
                continue;
            }
            rv.getDecoratedBoundsWithMargins(child, bounds);
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            c.drawRect(marginStart, bottom - dividerHeight, right, bottom, paint);
        }
    }
}
