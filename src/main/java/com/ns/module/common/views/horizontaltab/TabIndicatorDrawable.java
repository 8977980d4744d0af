/*
 * Fills a horizontal bar from a left edge to a right edge across the full height of its bounds,
 * for use as a tab indicator. Callers move either edge at once with setLeft or setRight, or
 * animate it with animateLeft or animateRight. Each change calls invalidateSelf so the host view
 * redraws. The draw method resets the bounds to the rectangle it just painted, so the next draw
 * reuses that height.
 */
package com.ns.module.common.views.horizontaltab;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class TabIndicatorDrawable extends Drawable {
    /**
     * Upper limit in milliseconds for edge animations; shorter moves get one millisecond per pixel
     * travelled.
     */
    private static final int MAX_DURATION = 500;

    /**
     * The constructor overwrites this initial value with its argument.
     */
    private int color = Color.parseColor("#ff2742");
    private int left;
    private int right;
    private Paint paint;
    private Rect rect;

    public TabIndicatorDrawable(int color) {
        this.color = color;
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        rect = new Rect();
    }

    public int getColor() {
        return color;
    }

    public int getRight() {
        return right;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Left and right come from the fields, and the top is 0. The bottom is the current bounds
        // height, so the bar always fills the bounds vertically.
        rect.set(left, 0, right, getBounds().height());
        canvas.drawRect(rect, paint);
        setBounds(rect);
    }

    public int getLeft() {
        return left;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * Only the field changes here, not the paint, and nothing is invalidated. getColor reports the
     * new value while drawing keeps the old color until setColor is called.
     */
    public void setColorSilently(int color) {
        this.color = color;
    }

    public void setRight(int right) {
        this.right = right;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public void animateRight(int right, boolean directly) {
        if (directly) {
            // Moving the right edge from 100 to 400 gives a 300 ms animation. Moving it from 0 to
            // 900 is capped at 500 ms.
            int duration = Math.abs(right - this.right);
            duration = duration > MAX_DURATION ? MAX_DURATION : duration;
            ValueAnimator animator = new ValueAnimator();
            animator.setDuration(duration);
            animator.setIntValues(this.right, right);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Writes the field directly rather than through setRight. invalidateSelf is
                    // called on every frame.
                    TabIndicatorDrawable.this.right = (int) valueAnimator.getAnimatedValue();
                    invalidateSelf();
                }
            });
            animator.start();
        } else {
            setRight(right);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidateSelf();
    }

    public void setLeft(int left) {
        this.left = left;
        invalidateSelf();
    }

    public void animateLeft(int left, boolean directly) {
        if (directly) {
            // Same duration rule as animateRight: one millisecond per pixel of distance, at most
            // MAX_DURATION.
            int duration = Math.abs(left - this.left);
            duration = duration > MAX_DURATION ? MAX_DURATION : duration;
            ValueAnimator animator = new ValueAnimator();
            animator.setDuration(duration);
            animator.setIntValues(this.left, left);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    TabIndicatorDrawable.this.left = (int) valueAnimator.getAnimatedValue();
                    invalidateSelf();
                }
            });
            animator.start();
        } else {
            setLeft(left);
        }
    }
}
