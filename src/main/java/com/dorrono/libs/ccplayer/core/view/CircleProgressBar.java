/*
 * Draws a stroked arc from the top of the view whose sweep is progress/max of a full turn, and
 * redraws it whenever setProgress is called.
 */
package com.dorrono.libs.ccplayer.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress bar drawn as an arc starting at the top.
 */
public class CircleProgressBar extends View {

    private final int strokeWidth = 4;
    private float max = 2f;
    private float progress = 0f;
    private  RectF arcBounds;
    private  Paint paint;
    private  Context context;

    public CircleProgressBar(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(60, 132, 189));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int wid = canvas.getWidth();
        final int hei = canvas.getHeight();
        final int shortSide = Math.min(wid, hei);

        // The bounds are centred horizontally on the shorter side and inset by half the stroke so
        // the line isn't clipped; with integer math, a 200x100 canvas gives left 52, right 148,
        // top 2 and bottom 98.
        arcBounds.left = wid / 2 - (shortSide / 2) + strokeWidth / 2;
        arcBounds.top = 0 + strokeWidth / 2;
        arcBounds.right = wid / 2 + (shortSide / 2) - strokeWidth / 2;
        arcBounds.bottom = hei - strokeWidth / 2;

        // -90 degrees starts the arc at twelve o'clock; with the default max of 2, a progress of 1
        // sweeps 180 degrees clockwise.
        canvas.drawArc(arcBounds, -90, progress / max * 360, false, paint);
    }

    /**
     * This doesn't redraw; the new max appears on the next draw, for example after setProgress.
     */
    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
