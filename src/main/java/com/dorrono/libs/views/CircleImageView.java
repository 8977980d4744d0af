package com.dorrono.libs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to the oval (a circle for a square view) that fills it, with an optional stroke round the edge. Stroke colour and width come from the MaskImageView attributes and can be changed in code.
 */
public class CircleImageView extends AppCompatImageView {
    private final OvalMaskHelper maskHelper;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskHelper = new OvalMaskHelper(this, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maskHelper.onMeasure(widthMeasureSpec, heightMeasureSpec, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        int layer = maskHelper.save(canvas);
        super.draw(canvas);
        maskHelper.draw(canvas);
        maskHelper.restore(canvas, layer);
    }

    @ColorInt
    public int getStrokeColor() {
        return maskHelper.getStrokeColor();
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        maskHelper.setStrokeColor(strokeColor);
    }

    public int getStrokeWidth() {
        return maskHelper.getStrokeWidth();
    }

    public void setStrokeWidth(int strokeWidth) {
        maskHelper.setStrokeWidth(strokeWidth);
    }
}
