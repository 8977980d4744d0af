package com.bralalix.newstudios.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

import com.bralalix.newstudios.R;

/**
 * <p>
 * 地区选择列表的分割线，最后一个 item 下方不绘制。
 */
public class SelectRegionDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "SelectRegionDividerItemDecoration";

    /**
     * 分割线高度
     */
    private final int dividerHeight = 1;
    /**
     * 分割线左右的边距
     */
    private final int marginStart;
    /**
     * 分割线颜色
     */
    private final int dividerColor;
    /**
     * 绘制工具对象
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public SelectRegionDividerItemDecoration(Context context) {
        marginStart = DensityUtil2.dp2px(context, 20.0F);
        dividerColor = context.getResources().getColor(R.color.grey7);
    }

    /**
     * 绘制 Decoration 是否为 RecyclerView 中最后一个 item
     *
     * @param rv    RecyclerView 对象
     * @param child 分割线对应的 children view 对象
     * @param state RecyclerView State 对象
     */
    private boolean isLastItem(final RecyclerView rv, final View child, final RecyclerView.State state) {
        final int itemCount = state.getItemCount();
        // With 5 items, positions 4 and above count as last. With 0 items every child counts as
        // last, including one whose position is -1.
        return rv.getChildLayoutPosition(child) >= itemCount - 1;
    }

    /**
     * 为分割线设置偏移值，即控制布局（高和距离）。
     *
     * @param outRect RecyclerView 用于测量的对象
     * @param child   要添加装饰的视图
     * @param rv      已附加 ItemDecoration 的 RecyclerView
     * @param state   RecyclerView 状态对象
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View child, final RecyclerView rv,
        final RecyclerView.State state) {
        if (isLastItem(rv, child, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Reserves 1 px below every item but the last. This height is raw pixels, while the
            // side margin is converted from dp.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    /**
     * 绘制分割线。此方法在绘制视图项之后被调用，因此会被弄在视图项的上面
     *
     * @param c  用于绘制的画布
     * @param rv 已附加 ItemDecoration 的 RecyclerView
     */
    @Override
    public void onDrawOver(final Canvas c, final RecyclerView rv, final RecyclerView.State state) {
        paint.setColor(dividerColor);
        // The margin is applied on both sides: the line runs from marginStart to the width minus
        // marginStart.
        final int right = rv.getWidth() - marginStart;

        final int childCount = rv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = rv.getChildAt(i);
            if (isLastItem(rv, child, state)) {
                // This uses break, not continue, so no child after the first "last" child gets a
                // line in this pass.
                break;
            }

            rv.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the line attached to items that are moving during
            // animations.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The line is drawn inside the space reserved by getItemOffsets, ending at the
            // decorated bottom edge.
            final int top = bottom - dividerHeight;
            c.drawRect(marginStart, top, right, bottom, paint);
        }
    }
}
