/*
 * Draws a thin horizontal grey line with a small downward V-shaped notch at the screen's
 * horizontal centre. initialize computes every point once from the screen width and dp sizes, and
 * onDraw adds them to a Path and strokes it.
 */
package com.bralalix.newstudios.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

//猜你喜欢箭头分割线
public class GuessLikeLine extends View {

    /**
     * These static fields are shared by all instances, and each constructor recomputes them from
     * its own context.
     */
    private static int ARROW_WIDTH;
    private static int ARROW_HEIGHT;
    private static int LINE_MARGIN;

    private Paint paint;
    private Path  path;

    private float startX, startY;
    private float leftX, leftY;
    private float tipX, tipY;
    private float rightX, rightY;
    private float endX, endY;

    public GuessLikeLine(Context context) {
        super(context);
        initialize();
    }

    public GuessLikeLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GuessLikeLine(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // The arrow is 8dp wide and 6dp deep, and the line is inset 20dp from both screen edges.
        ARROW_WIDTH = DensityUtil2.dp2px(getContext(), 4 * 2);
        ARROW_HEIGHT = DensityUtil2.dp2px(getContext(), 6);
        LINE_MARGIN = DensityUtil2.dp2px(getContext(), 20 * 1);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        paint.setColor(getResources().getColor(R.color.grey7));
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 1 is one pixel, whatever the density.
        paint.setStrokeWidth(1);

        // 宽度
        int w = DensityUtil2.getScreenWidth(getContext());
        float half = w / 2.0F;
        // Example on a 1080px screen at density 3: the line starts at x=60 and runs to 528, dips
        // to the tip at (540, 18), rises to 552 and ends at 1020, all at y=0 except the tip.
        startX = LINE_MARGIN;
        startY = 0;

        leftX = half - ARROW_WIDTH / 2.0F;
        leftY = 0;

        tipX = half;
        tipY = ARROW_HEIGHT;

        rightX = half + ARROW_WIDTH / 2.0F;
        rightY = 0;

        endX = w - LINE_MARGIN;
        endY = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.moveTo(startX, startY);
        path.lineTo(leftX, leftY);
        path.lineTo(tipX, tipY);
        path.lineTo(rightX, rightY);
        path.lineTo(endX, endY);

        canvas.drawPath(path, paint);
    }
}
