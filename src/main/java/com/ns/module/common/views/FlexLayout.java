/*
 * Lays out children left to right and wraps them into rows, with an optional cap on the number of
 * rows. When the parent does not fix the height, onMeasure measures each child and adds up the row
 * heights into an exact height. If a row cap is set and rows are cut off, it trims that height and
 * notifies the listener. onLayout then walks the children in the same order and places them row by
 * row from their measured sizes and margins, so both passes must make the same wrapping decisions.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FlexLayout extends FrameLayout {
    /**
     * As the value of maxLines, NO_SET means there is no row limit.
     */
    public static final int NO_SET = -1;
    private int maxLines = NO_SET;
    private OnFlexLayoutListener onFlexLayoutListener;

    public FlexLayout(Context context) {
        super(context);
    }

    public FlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Positions are recomputed from scratch on each pass; the l, t, r, b bounds are ignored and
     * the row width comes from getMeasuredWidth(). E.g. with width 300, no left padding, right
     * padding 10 and three children each 100 wide, the third child would end at 300 > 290, so it
     * starts a new row.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int curWidth = getPaddingLeft();
        int curTop = getPaddingTop();
        int width = getMeasuredWidth();
        int childWidth;
        int childHeight;
        View childView;
        FrameLayout.LayoutParams params;
        int lastChildHeight = 0;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            params = (FrameLayout.LayoutParams) childView.getLayoutParams();

            // A child that does not fit in the remaining space starts a new row at the left
            // padding. curTop advances by the previous child's height plus its vertical margins.
            if (curWidth + childWidth + params.leftMargin + params.rightMargin > width - getPaddingRight()) {
                curTop += lastChildHeight;
                curWidth = getPaddingLeft();
            }
            // The child's left edge sits at curWidth without adding leftMargin; both horizontal
            // margins are only added to the running width afterwards.
            childView.layout(curWidth, curTop + params.topMargin, curWidth + childWidth, curTop + childHeight + params.topMargin);
            curWidth += (childWidth + params.leftMargin + params.rightMargin);
            lastChildHeight = childHeight + params.topMargin + params.bottomMargin;
        }
    }

    /**
     * With an EXACTLY height, the parent's size is kept and only FrameLayout's measuring runs.
     * Otherwise the height is computed here and passed to super as an EXACTLY spec, so the final
     * measure uses it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childCount = getChildCount();
            int widthUsed = 0;
            int totalHeight = 0;
            int lastChildHeight = 0;
            View childView;
            int childHeight;
            for (int i = 0; i < childCount; i++) {
                childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();

                int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                widthUsed += childWidth;
                // A row break resets widthUsed to this child's width and adds the previous child's
                // height; the first row's height comes from the first child that fits. E.g. three
                // children 50 high, one per row, give 50, then 100, then 150.
                if (widthUsed > width - getPaddingLeft() - getPaddingRight()) {
                    widthUsed = childWidth;
                    totalHeight += lastChildHeight;
                } else if (totalHeight == 0) {
                    totalHeight = childHeight;
                }
                lastChildHeight = childHeight;
            }
            int realHeight = totalHeight;
            if (maxLines != NO_SET) {
                // every line is taken to be as high as the last child
                int maxHeight = lastChildHeight * maxLines;
                // With maxLines 2 and a last child 40 high, the cap is 80, so a measured 120
                // becomes 80 and the listener fires. A zero width size skips the cap. Measuring
                // can run more than once, so onHasMoreContent may fire on each such pass.
                if (width != 0 && totalHeight > maxHeight) {
                    if (onFlexLayoutListener != null) {
                        onFlexLayoutListener.onHasMoreContent();
                    }
                    realHeight = maxHeight;
                }
            }
            int height = realHeight + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stored here; it takes effect on the next measure pass and does not request one.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnFlexLayoutListener(OnFlexLayoutListener onFlexLayoutListener) {
        this.onFlexLayoutListener = onFlexLayoutListener;
    }

    /**
     * Called from inside onMeasure whenever maxLines cuts rows off.
     */
    public interface OnFlexLayoutListener {
        void onHasMoreContent();
    }
}
