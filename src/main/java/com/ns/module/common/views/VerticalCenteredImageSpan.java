/*
 * An ImageSpan that centers its drawable on the midpoint of the text's ascent and descent, instead
 * of aligning it to the bottom or baseline. It also gives the line the paint's own font metrics,
 * so the image does not change the line height.
 */
package com.ns.module.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenteredImageSpan extends ImageSpan {

    public VerticalCenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // 根据图片原始高度及文本行高，计算垂直居中的 top 位置
        Drawable drawable = getDrawable();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The text's midpoint relative to baseline y, minus the midpoint of the drawable's bounds;
        // for example, y 40, ascent -20 and descent 6 give a text center of 33, and bounds from 0
        // to 20 give ty 23.
        float ty = (fm.ascent + y + y + fm.descent) / 2 -
                (drawable.getBounds().bottom + drawable.getBounds().top) / 2.0F;
        canvas.save();
        canvas.translate(x, ty);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // 此处返回图片的原始宽度（可按需要做缩放处理）
        Drawable dr = getDrawable();
        Rect bounds = dr.getBounds();
        if (fm != null) {
            // 设置行高为文本的行高
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            fm.ascent = textFm.ascent;
            fm.descent = textFm.descent;
            fm.top = textFm.top;
            fm.bottom = textFm.bottom;
        }
        // The width is bounds.right, the image's right edge in its own coordinates, which equals
        // its width when the bounds start at 0.
        return bounds.right;
    }
}
