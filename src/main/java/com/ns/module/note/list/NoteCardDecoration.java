/*
 * Paints a horizontal strip across the top of each visible list item of view type 101 or 102, grey
 * for 101 and white for 102, after the items are drawn. For each child, onDrawOver looks up its
 * view type and those of its neighbours and passes them to drawCardTop, which measures the child's
 * bounds and draws the strip. Items of other view types get nothing.
 */
package com.ns.module.note.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.note.NoteResources;
import com.dorrono.libs.basiclib.DensityUtil2;

public class NoteCardDecoration extends RecyclerView.ItemDecoration {
    /**
     * Strip height: 8 dp converted to pixels once, for the given context.
     */
    private final int dividerHeight;
    private final Paint whitePaint;
    private final Paint greyPaint;
    /**
     * Reused for every child on each draw, so its values hold only within one drawCardTop call.
     */
    private final Rect decorBounds = new Rect();

    public NoteCardDecoration(Context context) {
        dividerHeight = DensityUtil2.dpToPx(context, 8);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(NoteResources.ColorIds.grey100));
    }


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children whose bounds can be measured.
        if (parent.getLayoutManager() == null) {
            return;
        }
        final int count = parent.getChildCount();
        int lastViewType = -1;
        for (int i = 0; i < count; i++) {
            int nextViewType = -1;
            if (i + 1 < count) {
                nextViewType = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();
            }
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            int viewType = holder.getItemViewType();
            drawCardTop(canvas, child, lastViewType, viewType, nextViewType, holder, parent, state);
            lastViewType = viewType;
        }
    }

    private void drawCardTop(Canvas canvas, View child, int lastViewType, int viewType, int nextViewType,
                             RecyclerView.ViewHolder holder, RecyclerView parent, RecyclerView.State state) {
        // The bounds include the item's decoration insets and margins, so the strip starts at the
        // outer top edge. This class adds no item offsets, so the strip covers the top
        // dividerHeight pixels of that area, drawn over the item.
        parent.getDecoratedBoundsWithMargins(child, decorBounds);
        int top = decorBounds.top;
        int bottom = decorBounds.bottom;
        int left = decorBounds.left;
        int right = decorBounds.right;
        switch (viewType) {
            case 101:
                canvas.drawRect(left, top, right, top + dividerHeight, greyPaint);
                break;
            case 102:
                canvas.drawRect(left, top, right, top + dividerHeight, whitePaint);
                break;
            default:
        }
    }
}
