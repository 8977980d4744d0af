/*
 * Scales ViewPager pages down as they move away from the centre, from full size at position 0 to
 * minScale at a distance of 1 or more. Each call first puts the pivot at the page centre. It then
 * moves the horizontal pivot toward the edge facing the centre page, so a shrinking page stays
 * close to it.
 */
package com.ns.module.edu.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.85f;
    public static final float DEFAULT_CENTER = 0.5f;

    /**
     * Scale used at one page width or more from the centre: 0.85 unless the constructor sets
     * another value.
     */
    private float minScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Integer division rounds an odd size down, so a height of 301 gives a pivot of 150.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(pageWidth);


        } else if (position <= 1) { // [-1,1]
            // Shrink the page as it moves away from the centre
            if (position < 0) { // [-1,0]
                // With minScale 0.85, position -0.5 gives 0.85 + 0.5 × 0.15 = 0.925, and the pivot
                // sits at 0.75 of the width.
                float scaleFactor = minScale + (1.0f + position) * (1 - minScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // position 为 0 时支点在中间，为 -1 时支点移到右边缘
                view.setPivotX(pageWidth * (0 - position * DEFAULT_CENTER + DEFAULT_CENTER));

            } else { // (0,1]
                float currentPosition = 1 - position;
                // Mirrors the left case: position 0.5 gives a scale of 0.925, and the pivot sits
                // at 0.25 of the width.
                float scaleFactor = minScale + currentPosition * (1 - minScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // position 为 0 时支点在中间，为 1 时支点移到左边缘
                view.setPivotX(pageWidth *  currentPosition * DEFAULT_CENTER);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }

    }

}
