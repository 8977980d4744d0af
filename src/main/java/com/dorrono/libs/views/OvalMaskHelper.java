/*
 * Masks a view to an ellipse filling its bounds. Every instance shares one static pool, so views
 * of equal size reuse one path, and the outline is set as an oval directly rather than from the
 * path, so the view can clip by outline without the offscreen layer.
 */
package com.dorrono.libs.views;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class OvalMaskHelper extends MaskHelper {
    public OvalMaskHelper(@NonNull View view, AttributeSet attrs, int defStyleAttr) {
        super(view, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected Path createPath(int width, int height) {
        RectF oval = new RectF(0, 0, width, height);
        Path path = new Path();
        path.addOval(oval, Path.Direction.CCW);
        return path;
    }

    public static MaskPool OVAL_MASK_POOL;

    @Override
    protected MaskPool createPool() {
        if (OVAL_MASK_POOL == null) {
            OVAL_MASK_POOL = new MaskPool();
        }
        return OVAL_MASK_POOL;
    }

    @TargetApi(21)
    @Override
    protected void setOutlinePath(Outline outline, int width, int height, @NonNull Path path) {
        outline.setOval(0, 0, width, height);
    }
}
