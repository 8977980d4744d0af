/*
 * Adds one-pixel item dividers to a RecyclerView. getItemOffsets walks the attached children to
 * find the queried view and reserves a bottom pixel for a fixed set of view types. onDrawOver
 * walks every child and draws a grey line, inset at both ends, under each item of view type 1.
 * Both walks track the previous and next child's view type, using RecyclerView.NO_POSITION when
 * there is no neighbour.
 */
package com.bralalix.newstudios.videodetail.team;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class TeamCreatorSearchListDecoration extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint;
    private final Paint edgePaint;
    /**
     * Raw pixels, not converted from dp, so the line is one physical pixel thick on every screen
     * density.
     */
    private final int dividerHeight = 1;
    /**
     * Converted from 16dp in the constructor; it sets the width of the white strips that hide each
     * end of the grey line.
     */
    private final int dividerMargin;

    public TeamCreatorSearchListDecoration(Context context) {
        dividerMargin = DensityUtil2.dp2px(context, 16f);
        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The inset look comes from painting white over the line's ends rather than shortening the
        // line, so those end strips always render white.
        edgePaint.setColor(Color.WHITE);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.grey100));
    }

    private void applyItemOffset(
        Rect outRect,
        View view,
        int lastType,
        int current,
        int nextItem,
        RecyclerView.ViewHolder viewHolder,
        RecyclerView recyclerView,
        RecyclerView.State state
    ) {
        // Only the current view type is read; the neighbour types are passed in but unused. The
        // listed types reserve a bottom strip equal to dividerHeight, and every other type gets
        // the base class's offsets.
        switch (current) {
            case 101:
            case 102:
            case 103:
            case 105:
            case 109:
            case 115:
            case 202: {
                outRect.set(0, 0, 0, dividerHeight);
            }
            break;
            default: {
                super.getItemOffsets(outRect, view, recyclerView, state);
            }
        }
    }

    /**
     * Shared by every drawDivider call, so drawing allocates no Rect per child;
     * getDecoratedBoundsWithMargins overwrites all four edges each time.
     */
    private final Rect bounds = new Rect();
    private void drawDivider(
        Canvas canvas,
        View view,
        int lastType,
        int viewType,
        int nextType,
        RecyclerView.ViewHolder viewHolder,
        RecyclerView recyclerView,
        RecyclerView.State state
    ) {
        // The bounds include item margins and decoration offsets, so b is the bottom edge of the
        // item's whole decorated area.
        recyclerView.getDecoratedBoundsWithMargins(view, bounds);
        final int t = bounds.top;
        final int b = bounds.bottom;
        final int l = bounds.left;
        final int r = bounds.right;
        final int dstL = r - dividerMargin;
        // Items of any other view type get no line; the bounds are still read first because the
        // check comes after them.
        if (viewType != 1) {
            return;
        }
        // Example: with l = 0, r = 1080 and dividerMargin = 48, the grey line spans 0 to 1080 and
        // the white strips cover 0 to 48 and 1032 to 1080, leaving grey only from 48 to 1032. The
        // grey must be drawn first, or it would cover the strips.
        canvas.drawRect(l, b, r, b + dividerHeight, dividerPaint);
        // This strip covers x from l up to l + dividerMargin.
        canvas.drawRect(l, b, l + dividerMargin, b + dividerHeight, edgePaint);
        // dstL is r minus dividerMargin, so this strip mirrors the left one at the right edge.
        canvas.drawRect(dstL, b, r, b + dividerHeight, edgePaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // A view without a layout position returns with outRect left as the caller passed it.
        if (recyclerView.getChildLayoutPosition(view) != RecyclerView.NO_POSITION) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int lastType = RecyclerView.NO_POSITION;
                final int N = recyclerView.getChildCount();
                // Only the queried view writes outRect, with its own neighbours' types.
                for (int i = 0; i < N; ++i) {
                    final int nextType = (i + 1) < N ? recyclerView.getChildViewHolder(recyclerView.getChildAt(i + 1)).getItemViewType() : RecyclerView.NO_POSITION;
                    final View child = recyclerView.getChildAt(i);
                    final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                    final int viewType = viewHolder.getItemViewType();
                    // Only the matching child reaches applyItemOffset, so a view that is not among
                    // the current children leaves outRect unwritten.
                    if (child == view) {
                        applyItemOffset(outRect, child, lastType, viewType, nextType, viewHolder, recyclerView, state);
                    }
                    lastType = viewType;
                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int lastType = RecyclerView.NO_POSITION;
            final int N = recyclerView.getChildCount();
            for (int i = 0; i < N; ++i) {
                final int nextType = (i + 1) < N ? recyclerView.getChildViewHolder(recyclerView.getChildAt(i + 1)).getItemViewType() : RecyclerView.NO_POSITION;
                final View child = recyclerView.getChildAt(i);
                final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                final int viewType = viewHolder.getItemViewType();
                drawDivider(c, child, lastType, viewType, nextType, viewHolder, recyclerView, state);
                lastType = viewType;
            }
        }
    }
}
