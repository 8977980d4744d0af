/*
 * Draws a one-pixel grey divider under a row only when the next visible row is a section title,
 * with the line inset by 19dp on each side. getItemOffsets reserves that pixel at the bottom of
 * the row, and onDrawOver paints the same strip after the children are drawn. Both apply the same
 * test on the next row's type, so paint lands only where space was reserved. Both scan the
 * attached children in layout order, so "next" means the next visible child, not the next adapter
 * item.
 */
package com.bralalix.newstudios.transport.upload.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class UploadListDecoration extends RecyclerView.ItemDecoration {

    /**
     * greyPaint draws the divider line, and whiteBgPaint paints over its two ends in the
     * background color to create the inset.
     */
    private final Paint greyPaint;
    private final Paint whiteBgPaint;

    /**
     * Measured in pixels, not dp. The same value sets both the reserved offset and the drawn
     * strip, so changing it keeps the two in step.
     */
    private final int dividerHeight = 1;
    private final int sideWidth;

    /**
     * Reused by every drawDividers call so that no Rect is allocated per row per frame. Its
     * contents are valid only right after getDecoratedBoundsWithMargins fills it.
     */
    private final Rect bounds = new Rect();

    public UploadListDecoration(Context context) {
        // The side inset is 19dp converted to pixels using this context's density.
        sideWidth = DensityUtil2.dp2px(context, 19.0F);
        whiteBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteBgPaint.setColor(ContextCompat.getColor(context, R.color.white_bg));
        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(R.color.grey6));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that has no layout position gets no offset.
        int pos = parent.getChildLayoutPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        // Walks every attached child in order and pairs each with the type of the child after it.
        // -1 means no following child, so the last visible row never gets a divider. Only the
        // queried view writes outRect.
        final int count = parent.getChildCount();
        int currViewHolderType;
        int nextViewHolderType;
        int lastViewHolderType = -1;
        for (int index = 0; index < count; index++) {
            if (index + 1 < count) {
                nextViewHolderType =
                        parent.getChildViewHolder(parent.getChildAt(index + 1)).getItemViewType();
            } else {
                nextViewHolderType = -1;
            }
            final View v = parent.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(v);
            currViewHolderType = viewHolder.getItemViewType();
            if (v == view) {
                applyItemOffsets(
                        outRect,
                        v,
                        lastViewHolderType,
                        currViewHolderType,
                        nextViewHolderType,
                        viewHolder,
                        parent,
                        state);
            }
            lastViewHolderType = currViewHolderType;
        }
    }

    private void applyItemOffsets(
            Rect outRect,
            View view,
            int lastViewHolderType,
            int currViewHolderType,
            int nextViewHolderType,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView parent,
            RecyclerView.State state) {
        // Any of the six row types gets a bottom offset of dividerHeight when it is followed by a
        // title row; for example, a DONE_TYPE row followed by TOP_TITLE_TYPE gets (0, 0, 0, 1).
        // Otherwise outRect is not touched here, and types outside the six fall back to the base
        // class offsets.
        switch (currViewHolderType) {
            case UploadListAdapter.TOP_TITLE_TYPE:
            case UploadListAdapter.TOP_TITLE_EDIT_TYPE:
            case UploadListAdapter.DOING_TYPE:
            case UploadListAdapter.DOING_EDIT_TYPE:
            case UploadListAdapter.DONE_TYPE:
            case UploadListAdapter.DONE_EDIT_TYPE: {
                if ((nextViewHolderType == UploadListAdapter.TOP_TITLE_TYPE) ||
                        (nextViewHolderType == UploadListAdapter.TOP_TITLE_EDIT_TYPE)) {
                    outRect.set(0, 0, 0, dividerHeight);
                }
                break;
            }
            default: {
                super.getItemOffsets(outRect, view, parent, state);
                break;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        final int count = parent.getChildCount();
        int currViewHolderType;
        int nextViewHolderType;
        int lastViewHolderType = -1;
        // Every attached child goes to drawDividers, so each row whose next child is a title gets
        // its divider drawn.
        for (int index = 0; index < count; index++) {
            if (index + 1 < count) {
                nextViewHolderType =
                        parent.getChildViewHolder(parent.getChildAt(index + 1)).getItemViewType();
            } else {
                nextViewHolderType = -1;
            }
            final View v = parent.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(v);
            currViewHolderType = viewHolder.getItemViewType();
            drawDividers(
                    canvas,
                    v,
                    lastViewHolderType,
                    currViewHolderType,
                    nextViewHolderType,
                    viewHolder,
                    parent,
                    state);
            lastViewHolderType = currViewHolderType;
        }
    }

    private void drawDividers(
            Canvas canvas,
            View view,
            int lastViewHolderType,
            int currViewHolderType,
            int nextViewHolderType,
            RecyclerView.ViewHolder viewHolder,
            RecyclerView parent,
            RecyclerView.State state) {
        // bounds includes decoration offsets and margins, so its bottom edge takes in the pixel
        // reserved by getItemOffsets.
        parent.getDecoratedBoundsWithMargins(view, bounds);
        int top = bounds.top;
        // The strip is the last dividerHeight pixels of the decorated bounds, which is exactly the
        // gap reserved below the row.
        int bottom = bounds.bottom - dividerHeight;
        int left = bounds.left;
        // 左右两侧用白色覆盖，使分割线向内缩进
        int right = bounds.right;
        int dividerWidthLeft = left + sideWidth;
        // Example: a 1080px row with sideWidth 57 leaves grey from 57 to 1023.
        int dividerLeftRight = right - sideWidth;
        switch (currViewHolderType) {
            case UploadListAdapter.TOP_TITLE_TYPE:
            case UploadListAdapter.TOP_TITLE_EDIT_TYPE:
            case UploadListAdapter.DOING_TYPE:
            case UploadListAdapter.DOING_EDIT_TYPE:
            case UploadListAdapter.DONE_TYPE:
            case UploadListAdapter.DONE_EDIT_TYPE: {
                if ((nextViewHolderType == UploadListAdapter.TOP_TITLE_TYPE) ||
                        (nextViewHolderType == UploadListAdapter.TOP_TITLE_EDIT_TYPE)) {
                    // Order matters here. The full-width grey strip is drawn first and the two
                    // white ends are painted over it; in the reverse order the whole strip would
                    // stay grey.
                    canvas.drawRect(
                            left, bottom, right, bottom + dividerHeight, greyPaint);
                    canvas.drawRect(
                            left, bottom, dividerWidthLeft, bottom + dividerHeight, whiteBgPaint);
                    canvas.drawRect(
                            dividerLeftRight, bottom, right, bottom + dividerHeight, whiteBgPaint);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
