/*
 * Draws two concentric ovals in translucent white, centred in the bounds, and pulses them in
 * opposite directions. An ObjectAnimator drives setFactor from 0 to 1 and back without end, with
 * each direction taking half the period. The large oval grows as the factor rises while the small
 * one shrinks. onBoundsChange must run first to turn the size fractions into pixel extents, and
 * draw paints nothing while the bounds are empty. Becoming visible starts the animation and
 * becoming hidden cancels it.
 */
package me.galterix.sbeauty.ui;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadingDrawable extends Drawable implements Animatable {
    private static final String TAG = "LoadingDrawable";

    private static void logd(String msg) {
    }

    /**
     * Each array holds a {minimum, maximum} pair as fractions of the bounds; the large oval's
     * maximum is fixed at 1, the full bounds.
     */
    private float[] bigCirSize;
    private float[] smaCirSize;
    private int mAlpha;
    private int mWidth, mHeight;

    private Paint mPaint;
    private ObjectAnimator mAnimator;
    private long mHalfPeriod;

    private RectF mBigRect = new RectF();
    private RectF mSmaRect = new RectF();
    private float mXBigMin, mXBigMax, mYBigMin, mYBigMax;
    private float mXSmaMin, mXSmaMax, mYSmaMin, mYSmaMax;

    public LoadingDrawable(@FloatRange(from = 0, to = 1) float bigMin,
                           @FloatRange(from = 0, to = 1) float smaMax,
                           @FloatRange(from = 0, to = 1) float smaMin,
                           long period) {
        bigCirSize = new float[]{bigMin, 1};
        smaCirSize = new float[]{smaMin, smaMax};
        // Integer division, so an odd period loses a millisecond: 1001 gives 500.
        mHalfPeriod = period / 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setAlpha(0x99);

        // The animator finds setFactor by reflection from the property name "factor", which is why
        // that setter is marked @Keep.
        mAnimator = ObjectAnimator.ofFloat(this, "factor", 0f, 1f);
        mAnimator.setDuration(mHalfPeriod);
        // REVERSE with INFINITE repeats plays 0→1 then 1→0, so one full pulse takes two half
        // periods.
        mAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        logd("Constructed " + this);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mWidth > 0 && mHeight > 0) {
            canvas.drawOval(mBigRect, mPaint);
            canvas.drawOval(mSmaRect, mPaint);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        logd("Finalized " + this);
    }

    public int getAlpha() {
        return mAlpha;
    }

    @Nullable
    @Override
    public ColorFilter getColorFilter() {
        return mPaint.getColorFilter();
    }

    public long getHalfPeriod() {
        return mHalfPeriod;
    }

    @Override
    public int getOpacity() {
        final int alpha = mAlpha;
        // Any alpha above zero reports TRANSLUCENT, because the paint colour always carries
        // partial alpha.
        return alpha == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mWidth = bounds.width();
        mHeight = bounds.height();
        // The extents are recomputed only for non-empty bounds; otherwise the old values stay and
        // draw skips painting.
        if (mWidth > 0 && mHeight > 0) {
            mXBigMin = mWidth * bigCirSize[0];
            mXBigMax = mWidth * bigCirSize[1];
            mXSmaMin = mWidth * smaCirSize[0];
            mXSmaMax = mWidth * smaCirSize[1];
            mYBigMin = mHeight * bigCirSize[0];
            mYBigMax = mHeight * bigCirSize[1];
            mYSmaMin = mHeight * smaCirSize[0];
            mYSmaMax = mHeight * smaCirSize[1];
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (mAlpha != alpha) {
            mAlpha = alpha;
            // Starts from white with a zero alpha byte, then ORs the alpha into the top byte;
            // alpha 0x99 gives 0x99FFFFFF.
            int fmt = 0xFFFFFF;
            fmt |= (alpha & 0xFF) << 24;// fill alpha field
            mPaint.setColor(fmt);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Keep
    public void setFactor(float factor) {
        // The small oval runs on the inverted factor, so it is largest when the large one is
        // smallest.
        float value = 1 - factor;
        float w = mXBigMin + (mXBigMax - mXBigMin) * factor;
        float h = mYBigMin + (mYBigMax - mYBigMin) * factor;
        mBigRect.set(0, 0, w, h);
        // Centres the oval: width 100, bigMin 0.5 and factor 0.4 give w = 70 and offset 15, so the
        // rect spans 15..85.
        mBigRect.offset((mWidth - w) / 2, (mHeight - h) / 2);
        w = mXSmaMin + (mXSmaMax - mXSmaMin) * value;
        h = mYSmaMin + (mYSmaMax - mYSmaMin) * value;
        mSmaRect.set(0, 0, w, h);
        mSmaRect.offset((mWidth - w) / 2, (mHeight - h) / 2);
        invalidateSelf();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean result = super.setVisible(visible, restart);
        // Visibility changes also start or cancel the animator, even when super reports no change.
        if (visible) start();
        else stop();
        return result;
    }

    @Override
    public void start() {
        mAnimator.start();
        logd("start loading");
    }

    @Override
    public void stop() {
        mAnimator.cancel();
        logd("cancel loading");
    }
}
