/*
 * Draws a one-pixel grey separator under any download row or title that sits directly above a
 * title row, with both ends covered in white so the grey looks inset. `getItemOffsets` reserves
 * the pixel below such a row and `onDrawOver` paints into it. Both scan the attached children in
 * order, tracking each child's previous and next view types. A neighbour that is not attached
 * counts as type -1, so the last visible child gets no separator until the row after it is
 * attached.
 */
package com.bralalix.newstudios.transport.download.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class DownloadListDecoration extends RecyclerView.ItemDecoration {

    /**
     * Drawn after the grey line to cover its two ends.
     */
    private final Paint whitePaint;
    private final Paint greyPaint;
    /**
     * The same width is cut off both ends of the separator.
     */
    private final int leftInset;
    private final int dividerHeight;

    /**
     * Reused for every child on every draw to avoid allocating a rectangle per frame.
     */
    private final Rect tmpRect = new Rect();

    public DownloadListDecoration(Context context) {
        // In raw pixels, not dp, so the line is one device pixel thick at every density.
        dividerHeight = 1;
        leftInset = DensityUtil2.dpToPx(context,19);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(ContextCompat.getColor(context,R.color.white_bg));

        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(R.color.grey6));
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views with no layout position, or a list without a layout manager, get the zero rect
        // RecyclerView passes in.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION
                || parent.getLayoutManager() == null) {
            return;
        }
        // The whole child list is scanned just to find the neighbours of `view`, so each call is
        // linear in the number of attached children.
        int childCount = parent.getChildCount();
        int lastVHType = -1;
        int nextVHType;
        for (int i = 0; i < childCount; i++) {
            nextVHType = -1;
            // For the last attached child `nextVHType` stays -1, which matches no type, so it gets
            // no separator.
            if (i + 1 < childCount) {
                nextVHType = parent.getChildViewHolder(parent.getChildAt(i + 1))
                        .getItemViewType();
            }

            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder vh = parent.getChildViewHolder(childView);
            int currVHType = vh.getItemViewType();
            // Offsets are written only for the child being measured; the loop goes on anyway,
            // though nothing else is written.
            if (childView == view) {
                applyItemOffsets(outRect, childView, lastVHType, currVHType, nextVHType, vh, parent, state);
            }
            lastVHType = currVHType;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager nothing is drawn, the same as in `getItemOffsets`.
        if (parent.getLayoutManager() == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int lastVHType = -1;
        int nextVHType;
        for (int i = 0; i < childCount; i++) {
            nextVHType = -1;
            if (i + 1 < childCount) {
                nextVHType = parent.getChildViewHolder(parent.getChildAt(i + 1))
                        .getItemViewType();
            }

            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder vh = parent.getChildViewHolder(childView);
            int currVHType = vh.getItemViewType();
            // Runs for every attached child, and `drawDividers` decides from the neighbour type
            // whether to paint anything.
            drawDividers(c, childView, lastVHType, currVHType, nextVHType, vh, parent, state);
            lastVHType = currVHType;
        }
    }

    private void applyItemOffsets(Rect outRect, View child,
                                  int lastVHType, int currVHType, int nextVHType,
                                  RecyclerView.ViewHolder vh,
                                  RecyclerView parent, RecyclerView.State state) {
        // The six row types share one rule, and any other type, such as the segment types, gets
        // the base class offsets.
        switch (currVHType) {
            case DownloadListAdapter.TOP_TITLE_TYPE:
            case DownloadListAdapter.TOP_TITLE_EDIT_TYPE:
            case DownloadListAdapter.DOING_TYPE:
            case DownloadListAdapter.DOING_EDIT_TYPE:
            case DownloadListAdapter.DONE_TYPE:
            case DownloadListAdapter.DONE_EDIT_TYPE:
                // Example: a finished row followed by a title row gets `outRect (0,0,0,1)`,
                // reserving one pixel below it, while a finished row followed by another finished
                // row keeps the zero rect.
                if (nextVHType == DownloadListAdapter.TOP_TITLE_TYPE
                        || nextVHType == DownloadListAdapter.TOP_TITLE_EDIT_TYPE) {
                    outRect.set(0, 0, 0, dividerHeight);
                }
                break;
            default:
                super.getItemOffsets(outRect, child, parent, state);
                break;
        }
    }

    private void drawDividers(Canvas c, View child,
                              int lastVHType, int currVHType, int nextVHType,
                              RecyclerView.ViewHolder vh,
                              RecyclerView parent, RecyclerView.State state) {
        // These bounds include the offset added in `getItemOffsets`, so the last pixel row is the
        // reserved one; for a bottom of 500, the separator covers y 499 to 500.
        parent.getDecoratedBoundsWithMargins(child, tmpRect);
        int bottom = tmpRect.bottom - dividerHeight;
        int left = tmpRect.left;
        int right = tmpRect.right;
        // Start of the white cap on the right; for a row 1080 px wide and an inset of 57 px it is
        // 1023.
        int leftline2 = right - leftInset;

        switch (currVHType) {
            case DownloadListAdapter.TOP_TITLE_TYPE:
            case DownloadListAdapter.TOP_TITLE_EDIT_TYPE:
            case DownloadListAdapter.DOING_TYPE:
            case DownloadListAdapter.DOING_EDIT_TYPE:
            case DownloadListAdapter.DONE_TYPE:
            case DownloadListAdapter.DONE_EDIT_TYPE:
                // The grey line must be drawn before the two white caps, since they paint over its
                // ends and leave grey only between `left + leftInset` and `right - leftInset`.
                if (nextVHType == DownloadListAdapter.TOP_TITLE_TYPE
                        || nextVHType == DownloadListAdapter.TOP_TITLE_EDIT_TYPE) {
                    //全屏分割线
                    c.drawRect(left, bottom, right, bottom + dividerHeight, greyPaint);
                    //左边白色小区域
                    c.drawRect(left, bottom, left + leftInset, bottom + dividerHeight, whitePaint);
                    //右边白色小区域
                    c.drawRect(leftline2, bottom, right, bottom + dividerHeight, whitePaint);
                }
                break;
            default:
                break;
        }
    }
}
