/*
 * Draws a centred row of equal circles, one per page of an attached ViewPager, plus a
 * selected-color circle that slides between them as the pager scrolls. setViewPager registers the
 * view as a page-change listener. onPageScrolled then feeds currentPosition and positionOffset,
 * which onDraw uses to place the moving circle. onMeasure sizes the row from page count, radius
 * and gap unless the size is exact. With clipping on, the moving circle only shows where it
 * overlaps a static circle. currentPosition survives instance-state save and restore.
 */
package com.ns.module.common.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws circles (one for each view). The circle of the current view position is
 * drawn in the selected color, the others in the circle color.
 */
public class CircleViewPagerIndicator extends View implements ViewPager.OnPageChangeListener,
        ViewPagerIndicator {
    /**
     * Horizontal space in pixels between neighbouring circles; changing it through the setter
     * triggers a new layout.
     */
    private int gap;
    private int radius;
    private Paint paint;
    private Path path;
    private boolean clip;
    private int circleColor;
    private int selectedColor;

    private ViewPager viewPager;
    private int currentPosition;

    private float positionOffset;
    private int scrollState;

    public CircleViewPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2.75 is 8.25, plus 0.5, truncated to 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        radius = dpToPx(context, 3);
        gap = dpToPx(context, 12);
        selectedColor = 0xffffffff;
        // As an ARGB int, Integer.MAX_VALUE is 0x7FFFFFFF, white at roughly half opacity.
        circleColor = Integer.MAX_VALUE;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);

        path = new Path();
        setClip(true);
    }

    private void updatePosition() {
        currentPosition = viewPager.getCurrentItem();
        invalidate();
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Exact specs and cases with no pager, adapter or pages all take the spec size unchanged.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null
                || viewPager.getAdapter() == null
                || viewPager.getAdapter().getCount() == 0) {
            result = specSize;
        } else {
            int count = viewPager.getAdapter().getCount();
            // With 5 pages, radius 8, gap 33 and no padding, this gives 80 + 132 = 212 pixels.
            result = getPaddingLeft() + getPaddingRight() + 2 * count * radius
                    + (count - 1) * gap;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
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
            // One circle diameter plus vertical padding; AT_MOST may shrink it below that.
            result = 2 * radius + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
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

        // The adapter shrank below the stored position. The position is clamped, the pager is
        // moved, and drawing waits for the next frame.
        if (currentPosition >= count) {
            currentPosition = count - 1;
            viewPager.setCurrentItem(currentPosition);
            invalidate();
            return;
        }

        final int width = getWidth();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();

        final int widthForUseful = width - paddingLeft - paddingRight;

        final float circleAndGapWidth = 2 * radius + gap;
        final float allCirclesAndGapWidth = count * circleAndGapWidth - gap;

        // xLeft is the centre of the first circle, with spare width split evenly on both sides.
        // With view width 300, no padding and a 212-pixel row, xLeft = 8 + 44 = 52.
        final float xLeft = paddingLeft + radius + (widthForUseful - allCirclesAndGapWidth) / 2;
        final float yTop = paddingTop + radius;

        paint.setColor(circleColor);
        path.reset();
        for (int i = 0; i < count; i++) {
            float cx = xLeft + i * circleAndGapWidth;
            canvas.drawCircle(cx, yTop, radius, paint);
            // The path collects every static circle so it can serve as a clip mask for the moving
            // circle.
            path.addCircle(cx, yTop, radius, Path.Direction.CW);
        }

        canvas.save();
        if (clip) {
            canvas.clipPath(path);
        }

        paint.setColor(selectedColor);
        // At position 1 with offset 0.5 and a 49-pixel step, cx = 52 + 49 + 24.5 = 125.5, halfway
        // between the second and third circles.
        float cx = xLeft + (currentPosition * circleAndGapWidth + positionOffset * circleAndGapWidth);
        canvas.drawCircle(cx, yTop, radius, paint);
        canvas.restore();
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
        // While dragging or settling, onPageScrolled already supplies position and offset. Only
        // selections made in the idle state are applied here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPosition = currentPosition;
            invalidate();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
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

    public void setCircleColor(int circleColorRes) {
        this.circleColor = circleColorRes;
        invalidate();
    }

    /**
     * Set clip canvas by mask
     *
     * @param clipByMask Clip canvas
     */
    public void setClip(boolean clipByMask) {
        clip = clipByMask;
        // Switches to a hardware layer whichever flag is passed.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        invalidate();
    }

    /**
     * Set gap between circles. Default value is 12dp.
     *
     * @param pixel Pixels for gap
     */
    public void setGapBetweenCircle(int pixel) {
        this.gap = pixel;
        requestLayout();
    }

    /**
     * Radius of circle.
     *
     * @param pixel Pixels for radius
     */
    public void setRadius(int pixel) {
        radius = pixel;
        requestLayout();
    }

    public void setSelectedColor(int colorRes) {
        this.selectedColor = colorRes;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager vp) {
        // Returning early for the same pager avoids registering this listener twice.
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
     * Appends the indicator position after the superclass state. writeToParcel and the Parcel
     * constructor must read and write in the same order.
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
