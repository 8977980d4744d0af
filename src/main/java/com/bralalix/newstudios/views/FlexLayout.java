/*
 * Places children left to right and wraps them onto a new row when the next child would pass the
 * right padding. When the height is not EXACTLY, onMeasure adds up the row heights into an exact
 * height. That height can be capped at maxLines rows, with a callback when content is cut off.
 * onLayout then places the measured children row by row using a similar wrap test.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FlexLayout extends FrameLayout {

    /**
     * This value of maxLines means there is no row limit.
     */
    public static final int NO_SET = -1;

    private int maxLines = NO_SET;

    private OnFlexLayoutListener flexLayoutListener;

    public FlexLayout(Context context) {
        super(context);
    }

    public FlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        View view;
        // x and y start inside the padding. rowHeight stays 0 until the first child is placed.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        final int width = getMeasuredWidth();
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            final int childWidth = view.getMeasuredWidth();
            final int childHeight = view.getMeasuredHeight();
            // The cast needs FrameLayout.LayoutParams on every child, or it throws
            // ClassCastException.
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // 换行
            if (x + childWidth > width - getPaddingRight()) {
                x = getPaddingLeft();
                y = y + rowHeight;
                rowHeight = 0;
                view.layout(x, y + params.topMargin, x + childWidth, y + childHeight + params.topMargin);
            } else {
                view.layout(x, y + params.topMargin, x + childWidth, y + childHeight + params.topMargin);
            }
            // The advance to the next x includes both horizontal margins.
            x = x + childWidth + params.leftMargin + params.rightMargin;
            // rowHeight is the tallest child in the row plus its vertical margins, and it is added
            // to y when the next row starts.
            rowHeight = Math.max(rowHeight, childHeight + params.topMargin + params.bottomMargin);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an EXACTLY height, no rows are counted and maxLines and the callback are ignored.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int lineHeight = 0;
            int lineWidth = 0;
            int height = 0;
            // This is the width available in the current measure pass.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Margins are counted here, so this cast needs MarginLayoutParams on every child.
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int tempHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                int tempWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                lineWidth += tempWidth;
                // When the running width passes the inner width, the previous row's height is
                // added and this child starts a new row.
                if (lineWidth > width - getPaddingLeft() - getPaddingRight()) {
                    height += lineHeight;
                    lineWidth = tempWidth;
                    lineHeight = tempHeight;
                } else {
                    // The first child fills in the first row's height. For example, five children
                    // each 100 wide and 50 high in a 250 inner width give rows of 2, 2 and 1, and
                    // height ends at 150.
                    if (height == 0) height = tempHeight;
                    lineHeight = tempHeight;
                }
            }
            if (maxLines != NO_SET) {
                // lineHeight holds the last child's height, not the tallest one in its row. So
                // with children 50 high and maxLines 2, maxHeight is 100.
                int maxHeight = lineHeight * maxLines;
                // A width of 0 skips the callback, so a measure pass with no width does not report
                // cut content.
                if (width != 0 && height > maxHeight) {
                    if (flexLayoutListener != null) {
                        flexLayoutListener.onHasMoreContent();
                    }
                }
                // When maxLines is set, height is set to maxHeight even when the content is
                // shorter.
                height = maxHeight;
            }
            // The counted height plus the vertical padding is passed to FrameLayout as an EXACTLY
            // spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxLines(int maxLines) {
        // This takes effect on the next measure pass, and it does not request a layout itself.
        this.maxLines = maxLines;
    }

    public void setOnFlexLayoutListener(OnFlexLayoutListener listener) {
        this.flexLayoutListener = listener;
    }

    public interface OnFlexLayoutListener {
        void onHasMoreContent();
    }

}
