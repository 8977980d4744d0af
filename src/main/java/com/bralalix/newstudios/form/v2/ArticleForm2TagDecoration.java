/*
 * Item decoration for the tag list. During layout, getItemOffsets reserves a 1 dp gap under each
 * row of view type 1. After the children are drawn, onDrawOver paints a grey line in that gap and
 * covers its ends with white, so the divider looks inset. Rows of other types get default offsets
 * and nothing drawn.
 */
package com.bralalix.newstudios.form.v2;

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

public class ArticleForm2TagDecoration extends RecyclerView.ItemDecoration {
    /**
     * 1 dp in pixels; used both as the reserved bottom gap and as the divider thickness.
     */
    private final int lineHeight;
    /**
     * 12 dp in pixels; the width of the white segment at the right end and the x limit of the left
     * one.
     */
    private final int sideInset;
    private final Paint whitePaint;
    private final Paint greyPaint;

    /**
     * One Rect reused for every child instead of allocating a new one in each draw pass; it only
     * holds the bounds of the child being drawn.
     */
    private final Rect decoratedBounds = new Rect();

    public ArticleForm2TagDecoration(Context context) {
        this.lineHeight = DensityUtil2.dp2px(context, 1.0F);
        this.sideInset = DensityUtil2.dp2px(context, 12.0F);
        this.whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.whitePaint.setColor(Color.WHITE);

        this.greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Grey for the divider itself, while white paints over its ends.
        this.greyPaint.setColor(context.getResources().getColor(R.color.grey100));
    }

    private void applyItemOffsets(@NonNull Rect outRect,
                                  @NonNull View view,
                                  int prevViewHolderType,
                                  int currViewHolderType,
                                  int nextViewHolderType,
                                  @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // For types other than 1, the superclass offsets are used, which
        // RecyclerView.ItemDecoration leaves at zero. Type 1 rows get only a bottom gap of
        // lineHeight.
        if (currViewHolderType != 1) { //是否是子tag
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        //分割线
        outRect.set(0, 0, 0, lineHeight);
    }

    private void drawTagBackground(@NonNull Canvas c,
                                    @NonNull View view,
                                    int prevViewHolderType,
                                    int currViewHolderType,
                                    int nextViewHolderType,
                                    @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取当前view的带有margin的bounds（矩形）
        parent.getDecoratedBoundsWithMargins(view, decoratedBounds);
        final int top = decoratedBounds.top;
        // The decorated bounds include the gap from getItemOffsets, so bottom is the top of that
        // gap. Example: bounds from y 100 to 141 with lineHeight 1 give a divider from 140 to 141.
        final int bottom = decoratedBounds.bottom - lineHeight;
        final int left = decoratedBounds.left;
        final int right = decoratedBounds.right;
        // Example: with right 1080 and sideInset 36, the right white segment covers x 1044 to
        // 1080.
        int sideRight = right - sideInset; //左右两端空出一部分距离
        // The bounds are computed before this check, but only type 1 rows use them.
        if (currViewHolderType != 1) { //是否是子tag
            return;
        }
        //在item底部绘制分割线
        c.drawRect(left, bottom, right, bottom + lineHeight, greyPaint);

        //左右两端空出一部分距离
        //左边空出空间
        c.drawRect(left, bottom, sideInset, bottom + lineHeight, whitePaint);
        //右边空出空间
        c.drawRect(sideRight, bottom, right, bottom + lineHeight, whitePaint);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views without a layout position return early, leaving outRect unchanged.
        if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) return;
        if (parent.getLayoutManager() == null) return;
        // The offsets depend only on the type of the measured view itself.
        int prevViewHolderType = -1, nextViewHolderType = -1;
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int currViewHolderType = viewHolder.getItemViewType();
        applyItemOffsets(outRect, view, prevViewHolderType, currViewHolderType, nextViewHolderType, viewHolder, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager nothing is drawn, which matches getItemOffsets adding no gap in
        // that case.
        if (parent.getLayoutManager() == null) return;
        final int childCount = parent.getChildCount();
        int prevViewHolderType = -1, nextViewHolderType;
        for (int j = 0; j < childCount; j++) {
            // The last attached child gets -1 as the next type, and the previous type starts at -1
            // for the first child.
            nextViewHolderType = j + 1 < childCount ? parent.getChildViewHolder(parent.getChildAt(j + 1)).getItemViewType() : -1;
            final View child = parent.getChildAt(j);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            int currViewHolderType = viewHolder.getItemViewType();

            // Drawn in onDrawOver, so the divider and its white ends sit on top of the row
            // content.
            drawTagBackground(c, child, prevViewHolderType, currViewHolderType, nextViewHolderType, viewHolder, parent, state);
            // Carried into the next iteration as that child's previous type.
            prevViewHolderType = currViewHolderType;
        }
    }
}
