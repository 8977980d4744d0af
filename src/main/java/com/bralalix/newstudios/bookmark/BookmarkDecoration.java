/*
 * Draws thin divider lines under certain RecyclerView rows, chosen by item view type.
 * getItemOffsets reserves dividerHeight below each type 101 row, and onDrawOver walks the visible
 * children and hands each to drawSeparator. That method paints a grey line along the row's bottom
 * for types 101 and 102 and covers both ends with white. The last adapter item gets neither space
 * nor a line.
 */
package com.bralalix.newstudios.bookmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class BookmarkDecoration extends RecyclerView.ItemDecoration {

    /**
     * Line thickness, 0.5 dp converted to pixels; also the bottom offset for type 101 rows.
     */
    private final int dividerHeight;

    /**
     * Width of each white end piece laid over the grey line.
     */
    private final int sideWidth;

    private final Paint whitePaint;

    private final Paint greyPaint;

    /**
     * Reused for every child's bounds, so no Rect is allocated while drawing.
     */
    private final Rect tempRect = new Rect();

    public BookmarkDecoration(Context context) {
        dividerHeight = DensityUtil2.dp2px(context, 0.5f);
        sideWidth = DensityUtil2.dp2px(context, 12.0f);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(context.getResources().getColor(R.color.white_bg));
        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(R.color.grey200));
    }

    /**
     * False when there is no adapter, when the child has no adapter position (NO_POSITION), or for
     * the final item; with 5 items, position 4 fails 4 < 4.
     */
    private boolean isNotLastItem(View child, RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(child);
        final RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }

    private void drawSeparator(
            @NonNull Canvas c,
            @NonNull View child,
            int lastViewHolderType,
            int currViewHolderType,
            int nextViewHolderType,
            @NonNull RecyclerView.ViewHolder currHolder,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        if (!isNotLastItem(child, parent)) return;

        // These bounds include the row's decoration offsets and margins.
        parent.getDecoratedBoundsWithMargins(child, tempRect);
        final int top = tempRect.top;
        final int bottom = tempRect.bottom;
        final int left = tempRect.left;
        final int right = tempRect.right;
        final int leftRight = right - sideWidth;

        // view types 101 and 102 get a separator
        if (currViewHolderType == 101 || currViewHolderType == 102) {
            // left -> right
            c.drawRect(left, bottom, right, bottom + dividerHeight, greyPaint);
            // Grey spans the whole row first, then the two white pieces cover x from left to
            // sideWidth and from right - sideWidth to right. For example, with sideWidth 36 and a
            // row from 0 to 1080, grey stays visible from 36 to 1044.
            c.drawRect(left, bottom, sideWidth, bottom + dividerHeight, whitePaint);
            c.drawRect(leftRight, bottom, right, bottom + dividerHeight, whitePaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row starts with no offset, and only a type 101 row that is not last gets a bottom
        // gap; type 102 rows get none even though a line is drawn for them.
        outRect.set(0, 0, 0, 0);
        if (isNotLastItem(view, parent)) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder.getItemViewType() == 101) {
                outRect.bottom = dividerHeight;
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) return;
        final int childCount = parent.getChildCount();
        int lastViewHolderType = RecyclerView.NO_POSITION;
        for (int i = 0; i < childCount; i++) {
            int nextViewHolderType = RecyclerView.NO_POSITION;
            final int nextItemIndex = i + 1;
            // The next type stays NO_POSITION for the last visible child. Both neighbour types are
            // passed along, but drawSeparator decides only from the current type.
            if (nextItemIndex < childCount) {
                final View next = parent.getChildAt(nextItemIndex);
                RecyclerView.ViewHolder nextHolder = parent.getChildViewHolder(next);
                nextViewHolderType = nextHolder.getItemViewType();
            }
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder currHolder = parent.getChildViewHolder(child);
            final int currViewHolderType = currHolder.getItemViewType();
            drawSeparator(c, child, lastViewHolderType, currViewHolderType, nextViewHolderType, currHolder, parent, state);

            // 为下一次循环调整 lastViewHolderType
            lastViewHolderType = currViewHolderType;
        }
    }
}
