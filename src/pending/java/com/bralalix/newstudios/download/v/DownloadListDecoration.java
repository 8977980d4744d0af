/*
 * Draws a one-pixel grey divider, inset on both sides, beneath any download-list row that is
 * directly followed by a title row. getItemOffsets reserves the pixel and onDrawOver paints the
 * line. Both find a row's successor by walking the attached children in order and reading each
 * holder's view type. They apply the same type rule, so a line is drawn only under a row that also
 * got the offset. The last attached child has no successor and gets neither.
 */
package com.bralalix.newstudios.download.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b.c.a.a.a_2;

import com.bralalix.newstudios.R;

public class DownloadListDecoration extends RecyclerView.ItemDecoration {

    /**
     * Grey line colour, taken from R.color.grey6.
     */
    private final Paint linePaint;
    /**
     * Paints the two end segments white over the grey, so only the middle span of the line stays
     * grey.
     */
    private final Paint whitePaint;
    /**
     * Reused for every child in each draw pass; drawDividers overwrites it before reading, so it
     * carries nothing between calls.
     */
    private final Rect tempRect = new Rect();
    /**
     * Thickness in pixels, used both for the reserved bottom offset and for the height of the
     * drawn strip.
     */
    private final int dividerHeight = 1;

    /**
     * Width of the white end caps, computed once from the context at construction.
     */
    private final int sideInset;

    public DownloadListDecoration(Context context) {
        sideInset = a_2.a(context, 19.0F);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(context.getResources().getColor(R.color.grey6));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // A view with no layout position gets no offset from this decoration.
        if (recyclerView.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Walks the attached children to find this view and pairs it with its neighbours. Only
        // the pass for this view writes into outRect.
        int childCount = recyclerView.getChildCount();
        int previousViewType = -1;
        for (int index = 0; index < childCount; index++) {
            int nextIndex = index + 1;
            int nextViewType = -1;
            // For the last attached child nextViewType stays -1, which matches no title type, so
            // it gets no divider.
            if (nextIndex < childCount) {
                RecyclerView.ViewHolder nextViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(nextIndex));
                nextViewType = nextViewHolder.getItemViewType();
            }
            View childView = recyclerView.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            int currentViewType = viewHolder.getItemViewType();
            // The match is by identity; if the view is not among the attached children, outRect is
            // left as it was passed in.
            if (childView == view) {
                applyItemOffsets(outRect, childView, previousViewType, currentViewType, nextViewType, viewHolder, recyclerView, state);
            }
            previousViewType = currentViewType;
        }
    }

    private void applyItemOffsets(
        @NonNull Rect outRect,
        @NonNull View view,
        int previousViewType,
        int currentViewType,
        int nextViewType,
        RecyclerView.ViewHolder viewHolder,
        @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        switch (currentViewType) {
            case DownloadListAdapter.TOP_TITLE_TYPE:
            case DownloadListAdapter.TOP_TITLE_EDIT_TYPE:
            case DownloadListAdapter.DOING_TYPE:
            case DownloadListAdapter.DOING_EDIT_TYPE:
            case DownloadListAdapter.DONE_TYPE:
            case DownloadListAdapter.DONE_EDIT_TYPE:
                // Only a following title row triggers the offset: a DONE_TYPE row before a
                // TOP_TITLE_TYPE row gets a bottom offset of 1, while a DONE_TYPE row before
                // another DONE_TYPE row gets none.
                if (nextViewType == DownloadListAdapter.TOP_TITLE_TYPE || nextViewType == DownloadListAdapter.TOP_TITLE_EDIT_TYPE) {
                    outRect.set(0, 0, 0, dividerHeight);
                }
                break;
            default:
                // Any other type, including the segment types, falls back to the base
                // ItemDecoration offsets.
                super.getItemOffsets(outRect, view, parent, state);
                break;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        int previousViewType = -1;
        for (int index = 0; index < childCount; index++) {
            int nextIndex = index + 1;
            int nextViewType = -1;
            if (nextIndex < childCount) {
                RecyclerView.ViewHolder nextViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(nextIndex));
                nextViewType = nextViewHolder.getItemViewType();
            }
            View childView = recyclerView.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            int currentViewType = viewHolder.getItemViewType();
            // Every attached child is checked each frame, and drawDividers decides whether it gets
            // a line.
            drawDividers(c, childView, previousViewType, currentViewType, nextViewType, viewHolder, recyclerView, state);
            previousViewType = currentViewType;
        }
    }

    private void drawDividers(
        Canvas c,
        View view,
        int previousViewType,
        int currentViewType,
        int nextViewType,
        RecyclerView.ViewHolder viewHolder,
        @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        // These bounds cover the view together with its margins and decoration insets.
        parent.getDecoratedBoundsWithMargins(view, tempRect);
        int top = tempRect.top;
        int bottom = tempRect.bottom;
        int left = tempRect.left;
        int right = tempRect.right;
        // leftInset is an absolute x position, not left plus the inset, and rightInset is measured
        // back from the right edge. Example: with bounds from 0 to 1080 and sideInset 50, the grey
        // stays visible from 50 to 1030.
        int leftInset = sideInset;
        int rightInset = right - sideInset;
        boolean drawLine = false;
        switch (currentViewType) {
            case DownloadListAdapter.TOP_TITLE_TYPE:
            case DownloadListAdapter.TOP_TITLE_EDIT_TYPE:
            case DownloadListAdapter.DOING_TYPE:
            case DownloadListAdapter.DOING_EDIT_TYPE:
            case DownloadListAdapter.DONE_TYPE:
            case DownloadListAdapter.DONE_EDIT_TYPE:
                if (nextViewType == DownloadListAdapter.TOP_TITLE_TYPE || nextViewType == DownloadListAdapter.TOP_TITLE_EDIT_TYPE) {
                    drawLine = true;
                }
                break;
        }
        // The grey strip is drawn across the full width first and the ends are then painted white
        // over it; drawing in the reverse order would leave the whole strip grey.
        if (drawLine) {
            //画线
            c.drawRect(left, bottom, right, bottom + dividerHeight, linePaint);
            //画白色
            c.drawRect(left, bottom, leftInset, bottom + dividerHeight, whitePaint);
            c.drawRect(rightInset, bottom, right, bottom + dividerHeight, whitePaint);
        }
    }
}
