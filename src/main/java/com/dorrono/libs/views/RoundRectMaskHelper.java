/*
 * Masks a view to a rectangle with rounded corners whose radius comes from the border_radius
 * attribute, defaulting to 3 dp. Paths are shared through one static pool, keyed by size and
 * radius, and the outline is set as a round rect directly so outline clipping can replace the
 * offscreen layer.
 */
package com.dorrono.libs.views;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class RoundRectMaskHelper extends MaskHelper {
    public static final int DEFAULT_BORDER_RADIUS_DP = 3;
    private int cornerRadius;

    public RoundRectMaskHelper(@NonNull View view, AttributeSet attrs, int defStyleAttr) {
        super(view, attrs, defStyleAttr);
        // Read after the base constructor, whose pool creation does not need the radius.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImageView, defStyleAttr, 0);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.MaskImageView_border_radius, MaskHelper.dpToPx(getContext(), DEFAULT_BORDER_RADIUS_DP));
        ta.recycle();
    }

    @NonNull
    @Override
    protected Path createPath(int width, int height) {
        RectF oval = new RectF(0, 0, width, height);
        Path path = new Path();
        path.addRoundRect(oval, cornerRadius, cornerRadius, Path.Direction.CCW);
        return path;
    }

    public static MaskPool ROUND_RECT_MASK_POOL;

    @Override
    protected MaskPool createPool() {
        if (ROUND_RECT_MASK_POOL == null) {
            ROUND_RECT_MASK_POOL = new MaskPool();
        }
        return ROUND_RECT_MASK_POOL;
    }

    @NonNull
    @Override
    protected String createKey(int width, int height) {
        // Adding the radius keeps paths of different radii apart in the shared pool: 200 x 100 at
        // radius 9 gives MaskHelper_200_100_9.
        return super.createKey(width, height) + "_" + cornerRadius;
    }

    @TargetApi(21)
    @Override
    protected void setOutlinePath(Outline outline, int width, int height, @NonNull Path path) {
        outline.setRoundRect(0, 0, width, height, cornerRadius);
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * createKey, createPath and the outline read the new radius on their next calls. A redraw is
     * requested here, and the outline is invalidated.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        view.invalidateOutline();
        view.invalidate();
    }
}
