/*
 * Decoration for the add-award article list. It reserves a 1dp gap below items of certain view
 * types. It draws a grey 1dp line under items of view types 1 and 2, covering both 12dp ends with
 * white. getItemOffsets scans the attached children to find the view being measured and works out
 * its neighbours' types along the way. onDrawOver scans all attached children and draws after they
 * are drawn, so the lines appear on top.
 */
package com.bralalix.newstudios.userinfo.award;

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

public class AddAwardArticleListDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused for every child in drawDividers and overwritten on each call, so no Rect is allocated
     * per frame.
     */
    private final Rect tempRect = new Rect();

    private final Paint greyPaint;
    private final Paint whitePaint;
    private final int edgeWidth;
    private final int dividerHeight;

    public AddAwardArticleListDecoration(Context context) {
        super();
        // Both sizes are converted from dp once, so the line and edge widths scale with screen
        // density.
        dividerHeight = DensityUtil2.dp2px(context, 1);
        edgeWidth = DensityUtil2.dp2px(context, 12);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greyPaint.setColor(context.getResources().getColor(R.color.grey100));
    }

    /**
     * The default branch defers to the base decoration, which sets all four offsets to zero.
     */
    private void applyItemOffsets(Rect outRect, View view, int lastViewHolderType, int currViewHolderType, int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        // these view types get a divider-high gap below them
        switch (currViewHolderType) {
            case 101:
            case 102:
            case 103:
            case 105:
            case 109:
            case 115:
            case 202:
                outRect.set(0, 0, 0, dividerHeight);
                break;
            default:
                super.getItemOffsets(outRect, view, parent, state);
                break;
        }
    }

    private void drawDividers(Canvas canvas, View view, int lastViewHolderType, int currViewHolderType, int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        // The bounds include margins and the offsets from getItemOffsets, so bottom lies below any
        // gap already reserved for the item.
        parent.getDecoratedBoundsWithMargins(view, tempRect);
        int top = tempRect.top;
        int bottom = tempRect.bottom;

        int left = tempRect.left;
        int right = tempRect.right;
        // Example: left 0, right 1080, edgeWidth 36. The grey rect spans 0 to 1080, the white
        // rects span 0 to 36 and 1044 to 1080, so grey shows only from 36 to 1044.
        int edgeLeft = tempRect.right - edgeWidth;

        // With bottom 500 and dividerHeight 3, the line fills y from 500 to 503.
        int startY = bottom;
        int endY = startY + dividerHeight;

        // only view types 1 and 2 get a grey divider with white edges
        if (currViewHolderType != 1 && currViewHolderType != 2) {
            return;
        }
        // Grey is drawn first so that the two white rects can cover its ends.
        canvas.drawRect(left, startY, right, endY, greyPaint);
        canvas.drawRect(left, startY, left + edgeWidth, endY, whitePaint);
        canvas.drawRect(edgeLeft, startY, right, endY, whitePaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views without a layout position get no offset, and outRect is left as it was passed in.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only the attached child that is the same object as view receives offsets. If view is not
        // attached, outRect stays unchanged.
        final int childCount = parent.getChildCount();
        int lastViewHolderType = RecyclerView.NO_POSITION;
        for (int index = 0; index < childCount; index++) {
            int nextIndex = index + 1;
            int nextViewHolderType = RecyclerView.NO_POSITION;
            if (nextIndex < childCount) {
                // The next type is NO_POSITION for the last attached child.
                RecyclerView.ViewHolder viewHolderNext = parent.getChildViewHolder(parent.getChildAt(nextIndex));
                nextViewHolderType = viewHolderNext.getItemViewType();
            }
            View childAt = parent.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(childAt);
            int viewHolderType = viewHolder.getItemViewType();
            if (childAt == view) {
                applyItemOffsets(outRect, childAt, lastViewHolderType, viewHolderType, nextViewHolderType, viewHolder, parent, state);
            }
            lastViewHolderType = viewHolderType;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        int lastViewHolderType = RecyclerView.NO_POSITION;
        for (int index = 0; index < childCount; index++) {
            int nextIndex = index + 1;
            int nextViewHolderType = RecyclerView.NO_POSITION;
            if (nextIndex < childCount) {
                RecyclerView.ViewHolder viewHolderNext = parent.getChildViewHolder(parent.getChildAt(nextIndex));
                nextViewHolderType = viewHolderNext.getItemViewType();
            }
            View childAt = parent.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(childAt);
            int viewHolderType = viewHolder.getItemViewType();
            // Each child is drawn with its own type and its neighbours' types, which are
            // recomputed on every frame.
            drawDividers(c, childAt, lastViewHolderType, viewHolderType, nextViewHolderType, viewHolder, parent, state);
            lastViewHolderType = viewHolderType;
        }
    }
}
