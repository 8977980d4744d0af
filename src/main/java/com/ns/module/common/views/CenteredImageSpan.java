/*
 * Image span whose getSize and draw both call updateBounds with the paint's current font metrics.
 * The width reported for layout and the bounds drawn therefore come from one calculation. maxSize
 * lowers the image height only when it is below the font height. ofTextView builds an instance
 * from a TextView's metrics and its includeFontPadding setting.
 */
package com.ns.module.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 垂直方向相对字体居中。
 * 1. 图片以字体高度（descent - ascent，或 includeFontPadding 时的 bottom - top）与上限中的较小值为基准，等比缩放到这个高度。
 * 2. 居中时使用 ascent/descent 的中线，并限制在字体范围内。
 */
public final class CenteredImageSpan extends ImageSpan {

    private final int maxSize;
    private final boolean useFontBounds;

    public CenteredImageSpan(Drawable d) {
        this(d, Integer.MAX_VALUE);
    }

    /**
     * 统一构造入口：根据 TextView 的字体度量与行高，自动计算最大高度，并使用一致的居中基准。
     *
     * @param tv        目标文本控件
     * @param drawable  相对的位图
     */
    public static CenteredImageSpan ofTextView(TextView tv, Drawable drawable) {
        Paint.FontMetricsInt fm = tv.getPaint().getFontMetricsInt();
        // Example: ascent -28 and descent 8 give 36; density 2.75 rounds to 3, and line height 40
        // gives effectiveLineH 37 and finalMax 37. updateBounds then caps the height at the font
        // height, 36 without font padding.
        int fontTall = Math.max(1, fm.descent - fm.ascent);

        // 考虑行间距后的“有效行高”，并预留至少 1px 的缓冲
        int density = Math.max(1, Math.round(tv.getResources().getDisplayMetrics().density));
        int effectiveLineH = tv.getLineHeight() - density;

        // 最终最大高度 = 取 有效行高、字体基线高度 中的较大值
        int finalMax = Math.max(fontTall, effectiveLineH);

        return new CenteredImageSpan(
                drawable,
                finalMax,
                tv.getIncludeFontPadding()
        );
    }

    /**
     * 构造一个 CenteredImageSpan 对象
     *
     * @param d       相对的位图
     * @param maxSize 上限。图像的长边会等比缩放到 min(maxSize, descent - ascent)。
     */
    public CenteredImageSpan(Drawable d, int maxSize) {
        this(d, maxSize, /* useFontBounds = */ false);
    }

    private CenteredImageSpan(Drawable d, int maxSize, boolean useFontBounds) {
        super(d);
        // Zero or negative limits are raised to 1, so scaling never targets an empty height.
        this.maxSize = Math.max(1, maxSize);
        this.useFontBounds = useFontBounds;
    }

    private void updateBounds(Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();

        int baseTall = useFontBounds ? Math.max(1, fm.bottom - fm.top)
                : Math.max(1, fm.descent - fm.ascent);
        int targetH = Math.max(1, Math.min(maxSize, baseTall));

        int iw = d.getIntrinsicWidth();
        int ih = d.getIntrinsicHeight();
        // Drawables with no intrinsic size report -1 and are sized as a targetH square.
        if (iw <= 0 || ih <= 0) {
            iw = ih = targetH;
        }
        // The longer side is scaled to targetH, keeping the aspect ratio: a 60x30 image with
        // targetH 36 gets scale 0.6 and bounds 36x18.
        float scale = (float) targetH / (float) Math.max(iw, ih);

        int dw = Math.max(1, Math.round(iw * scale));
        int dh = Math.max(1, Math.round(ih * scale));
        d.setBounds(0, 0, dw, dh);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        updateBounds(fm); // 确保 Drawable.bounds 已生效

        Drawable d = getDrawable();

        // Example: ascent -28, descent 8 and dh 18 give transY = y - 19, so the image spans y-19
        // to y-1 around the glyph middle at y-10.
        int dh = d.getBounds().height();
        // 垂直居中到 ascent/descent 的中线
        int transY = y + Math.round((fm.ascent + fm.descent - dh) / 2f);

        // 夹逼到 top/bottom（或 ascent/descent）范围内
        int tHi = useFontBounds ? fm.top : fm.ascent;
        int bLo = useFontBounds ? fm.bottom : fm.descent;
        int minT = y + tHi;
        int maxT = y + bLo - dh;
        // maxT is applied before minT, so an image taller than the allowed range ends up
        // top-aligned at minT.
        if (transY > maxT) {
            transY = maxT;
        }
        if (transY < minT) {
            transY = minT;
        }

        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt tmp = paint.getFontMetricsInt();
        updateBounds(tmp); // fm 沿用字体自身的度量
        if (fm != null) {
            // The font's own metrics are copied unchanged, so the span never makes the line taller
            // than plain text; the returned width is its advance.
            fm.ascent = tmp.ascent;
            fm.descent = tmp.descent;
            fm.top = tmp.top;
            fm.bottom = tmp.bottom;
            fm.leading = tmp.leading;
        }
        return getDrawable().getBounds().width();
    }
}
