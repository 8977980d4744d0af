/*
 * Draws rectangles for the pages of an attached ViewPager, with a selected-color rectangle that
 * follows scrolling. If a tab container has exactly one child per page, only the selected
 * rectangle is drawn, centred under the tab children. Otherwise a centred row of rectangles is
 * drawn in the original color, and the selected one slides along it. measureWidth may rewrite gap
 * so each rectangle-plus-gap slot shares the usable width evenly. setViewPager registers the view
 * for page-change callbacks. onPageScrolled supplies the position and offset that onDraw reads.
 * The position is kept across instance-state save and restore.
 */
package com.ns.module.common.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws sRects (one for each view). The rect of the current view position is
 * drawn in the selected color, the others in the original color.
 */
public class SquareViewPagerIndicator extends View implements ViewPager.OnPageChangeListener, ViewPagerIndicator {
    private int gap;
    /**
     * Size of each rectangle, not of the view. onDraw's local width shadows this field, hence the
     * this.width uses there.
     */
    private int width;
    private int height;
    private Paint paint;
    private int originalColor;
    private int selectedColor;

    private ViewGroup tabContainer;

    private ViewPager viewPager;
    private int currentPosition;

    private float positionOffset;
    private int scrollState;

    public SquareViewPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public SquareViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SquareViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        // A 4dp by 20dp rectangle with a 12dp gap, each rounded to whole pixels by dpToPx.
        height = dpToPx(context, 4);
        width = dpToPx(context, 20);
        gap = dpToPx(context, 12);
        selectedColor = 0xffffffff;
        // As an ARGB int this is 0x7FFFFFFF, white at roughly half opacity.
        originalColor = Integer.MAX_VALUE;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    private void updatePosition() {
        currentPosition = viewPager.getCurrentItem();
        invalidate();
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY || viewPager == null
                || viewPager.getAdapter() == null
                || viewPager.getAdapter().getCount() == 0) {
            result = specSize;
            int useful = result - getPaddingLeft() - getPaddingRight();
            if (useful > 0 && viewPager != null && viewPager.getAdapter() != null) {
                int count = viewPager.getAdapter().getCount();
                if (count > 0) {
                    // Splits the usable width into equal slots per page. With 300 usable pixels, 3
                    // pages and width 55, each slot is 100, so gap becomes 45. A negative result
                    // is clamped to 0.
                    gap = useful / count - width;
                    if (gap < 0) {
                        gap = 0;
                    }
                }
            }
        } else {
            int count = viewPager.getAdapter().getCount();
            // With 3 pages, width 55, gap 33 and no padding, this gives 264. Under AT_MOST the gap
            // is then refitted to the final width.
            result = getPaddingLeft() + getPaddingRight() + (width + gap) * count;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
                int useful = result - getPaddingLeft() - getPaddingRight();
                if (useful > 0) {
                    gap = useful / count - width;
                    if (gap < 0) {
                        gap = 0;
                    }
                }
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY || viewPager == null
                || viewPager.getAdapter() == null
                || viewPager.getAdapter().getCount() == 0) {
            result = specSize;
        } else {
            result = height + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Maps the child's horizontal centre into this view's coordinates. The math assumes this view
     * and the container share a parent, since both getLeft values are parent-relative. The caller
     * must ensure the child at position exists.
     */
    private float getTabCenter(int position) {
        View tab = tabContainer.getChildAt(position);
        return tabContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2.f - getLeft();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getAdapter() == null) {
            return;
        }

        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }

        if (currentPosition >= count) {
            currentPosition = count - 1;
            viewPager.setCurrentItem(currentPosition);
            invalidate();
            return;
        }

        // Tab-aligned drawing applies only when there is exactly one tab child per page. Otherwise
        // the evenly spaced row below is drawn.
        if (tabContainer != null && tabContainer.getChildCount() == count) {
            float tabCenter = getTabCenter(currentPosition);
            if (currentPosition + 1 < count) {
                float nextTabCenter = getTabCenter(currentPosition + 1);
                // With centres 100 and 220 and offset 0.25, the rectangle is centred at 130.
                tabCenter = tabCenter + (nextTabCenter - tabCenter) * positionOffset;
            }
            float cx1 = tabCenter - width / 2.f;
            float cx2 = tabCenter + width / 2.f;
            float cy1 = getPaddingTop();
            float cy2 = cy1 + height;

            paint.setColor(selectedColor);
            canvas.drawRect(cx1, cy1, cx2, cy2, paint);
            return;
        }

        final int width = getWidth();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();

        final int widthForUseful = width - paddingLeft - paddingRight;

        // count slots of width plus gap include one trailing gap. Adding gap / 2 to xLeft splits
        // that gap across both ends.
        final float allRectsAndGapWidth = count * (this.width + gap);

        // With view width 300, no padding, 3 pages, width 55 and gap 45, the row is 300 wide and
        // xLeft is 22.5.
        final float xLeft = paddingLeft + gap / 2.f + (widthForUseful - allRectsAndGapWidth) / 2;
        final float yTop = paddingTop;

        paint.setColor(originalColor);
        for (int i = 0; i < count; i++) {
            float cx1 = xLeft + i * (this.width + gap);
            float cx2 = cx1 + this.width;
            float cy1 = yTop;
            float cy2 = cy1 + this.height;
            canvas.drawRect(cx1, cy1, cx2, cy2, paint);
        }

        paint.setColor(selectedColor);
        // Like the circle indicator, the selected rectangle moves one slot per unit of position
        // plus the fractional offset.
        float cx1 = xLeft + (currentPosition * (this.width + gap) + positionOffset * (this.width + gap));
        float cx2 = cx1 + this.width;
        float cy1 = yTop;
        float cy2 = cy1 + this.height;
        canvas.drawRect(cx1, cy1, cx2, cy2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int currentPosition, float positionOffset, int positionOffsetPixels) {
        this.currentPosition = currentPosition;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int currentPosition) {
        // Ignored while dragging or settling, since onPageScrolled already tracks position and
        // offset then.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPosition = currentPosition;
            invalidate();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState returned by onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.position = currentPosition;
        return state;
    }

    /**
     * Set gap between sRects. Default value is 12dp.
     *
     * @param pixel Pixels for gap
     */
    public void setGapBetweenSquare(int pixel) {
        // measureWidth can recompute gap from the available width during the layout this triggers.
        this.gap = pixel;
        requestLayout();
    }

    public void setOriginalColor(int colorRes) {
        this.originalColor = colorRes;
        invalidate();
    }

    public void setTabContainer(ViewGroup container) {
        tabContainer = container;
        invalidate();
    }

    /**
     * Height of sRects.
     *
     * @param pixel Pixels for height
     */
    public void setSHeight(int pixel) {
        height = pixel;
        requestLayout();
    }

    /**
     * Width of sRects.
     *
     * @param pixel Pixels for width
     */
    public void setSWidth(int pixel) {
        width = pixel;
        requestLayout();
    }

    public void setSelectedColor(int colorRes) {
        this.selectedColor = colorRes;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager vp) {
        // Skipping the same pager avoids adding this listener a second time.
        if (viewPager == vp) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }

        viewPager = vp;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            updatePosition();
        }
    }

    /**
     * Writes the position after the superclass state. The Parcel constructor reads it back in the
     * same order.
     */
    static class SavedState extends BaseSavedState {
        int position;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }

}
