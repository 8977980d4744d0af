/*
 * Draws a 1 px divider under chosen RecyclerView item types, inset from both sides, and reserves
 * bottom space for some of them. getItemOffsets scans the attached children to find the given
 * view's type and sets a 1 px bottom offset for the listed types. onDrawOver scans the same
 * children and, for each listed type, draws a grey line across the item's full decorated width,
 * then paints the surface colour over horizontalInset at each end. The surface colour must match
 * the background behind the list, or the covered ends will show.
 */
package com.bralalix.newstudios.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

public class CardListDecoration extends RecyclerView.ItemDecoration {
    /**
     * 19 dp converted once in the constructor, for example 57 px at density 3.
     */
    private final int horizontalInset;
    private final Paint surfacePaint;
    private final Paint dividerPaint;
    /**
     * Raw pixels, not dp, so the divider is one physical pixel thick at any density.
     */
    private final int dividerHeight = 1;

    /**
     * Reused by drawItemDividers for each child so drawing allocates no rectangles.
     */
    private final Rect tmpRect = new Rect();

    public CardListDecoration(Context context) {
        // Uses white_bg as the cover colour for lists drawn on that background.
        this(context, R.color.white_bg);
    }

    public CardListDecoration(Context context, @ColorRes int surfaceColor) {
        horizontalInset = DensityUtil2.dp2px(context, 19);
        surfacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        surfacePaint.setColor(context.getResources().getColor(surfaceColor));
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.grey6));
    }

    /**
     * These types get 1px of bottom space for the divider. Keep this list in step with
     * drawItemDividers: types drawn there but missing here (106, 114) have their line drawn over
     * their own bottom pixel.
     */
    private void setItemOffsets(Rect outRect, View itemView, int lastViewHolderType, int currViewHolderType,
            int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        switch (currViewHolderType) {
            case 101:
            case 105:
            case 108:
            case 109:
            case 110:
            case 115:
            case 138:
            case 202:
                outRect.set(0, 0, 0, dividerHeight);
                break;
            default:
                // The base implementation sets all four insets to zero.
                super.getItemOffsets(outRect, itemView, parent, state);
                break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // A view without a layout position, or a list without a layout manager, gets no offsets.
        // Only attached children are scanned, so the cost grows with the number of children on
        // every call.
        if (parent.getChildLayoutPosition(view) != RecyclerView.NO_POSITION && parent.getLayoutManager() != null) {
            int itemCount = parent.getChildCount();
            int lastViewHolderType = -1;
            int currViewHolderType;
            int nextViewHolderType;
            for (int index = 0; index < itemCount; index++) {
                // The last child sees -1 as its next type, and the first sees -1 as its previous
                // type.
                if (index + 1 < itemCount) {
                    nextViewHolderType = parent.getChildViewHolder(parent.getChildAt(index + 1)).getItemViewType();
                } else {
                    nextViewHolderType = -1;
                }
                View itemView = parent.getChildAt(index);
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(itemView);
                currViewHolderType = viewHolder.getItemViewType();

                if (itemView == view) {
                    setItemOffsets(
                            outRect, itemView, lastViewHolderType, currViewHolderType,
                            nextViewHolderType, viewHolder, parent, state);
                }
                lastViewHolderType = currViewHolderType;
            }
        }
    }
    private void drawItemDividers(Canvas canvas, View view, int lastViewHolderType, int currViewHolderType,
            int nextViewHolderType, RecyclerView.ViewHolder viewHolder, RecyclerView parent, RecyclerView.State state) {
        // These bounds include decoration offsets and margins, so for types with a reserved pixel
        // the line lands in that pixel, below the item view.
        parent.getDecoratedBoundsWithMargins(view, tmpRect);
        // 底
        final float offsetBottom = tmpRect.bottom - dividerHeight;
        // 向内缩进的距离
        final float offsetRight = tmpRect.right - horizontalInset;
        switch (currViewHolderType) {
            case 101:
            case 138:
            case 202:
            case 105:
            case 106:
            case 114:
            case 115:
            case 108:
            case 109:
            case 110:
            {
                // full-width divider, then covered by the surface color at both ends
                canvas.drawRect(tmpRect.left, offsetBottom, tmpRect.right, offsetBottom + dividerHeight, dividerPaint);
                // The cover spans horizontalInset from the item's left edge. With a width of 1080
                // and an inset of 57, the visible line runs from 57 to 1023.
                canvas.drawRect(tmpRect.left, offsetBottom, tmpRect.left + horizontalInset, offsetBottom + dividerHeight, surfacePaint);
                canvas.drawRect(offsetRight, offsetBottom, tmpRect.right, offsetBottom + dividerHeight, surfacePaint);
                break;
            }
        }
    }

    /**
     * Runs after the children are drawn, so the lines sit on top of item content.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager nothing is drawn.
        if (parent.getLayoutManager() != null) {
            int itemCount = parent.getChildCount();
            int lastViewHolderType = -1;
            int currViewHolderType;
            int nextViewHolderType;
            for (int index = 0; index < itemCount; index++) {
                if (index + 1 < itemCount) {
                    nextViewHolderType = parent.getChildViewHolder(parent.getChildAt(index + 1)).getItemViewType();
                } else {
                    nextViewHolderType = -1;
                }
                View itemView = parent.getChildAt(index);
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(itemView);
                currViewHolderType = viewHolder.getItemViewType();

                drawItemDividers(
                        canvas, itemView, lastViewHolderType, currViewHolderType,
                        nextViewHolderType, viewHolder, parent, state);
                lastViewHolderType = currViewHolderType;
            }
        }
    }
}
