package com.ns.module.transferee.view.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

/**
 * A {@link PhotoView} that flies its image between the on-screen bounds of a thumbnail (the
 * "original", where the image is cropped to fill it) and its own full bounds (where the image is
 * shown whole, centred): {@link #startTransferIn()} flies out of the thumbnail,
 * {@link #startEnterAnimation()} flies back into it.
 */
public class TransferImage extends PhotoView {

    /** The transfer id of the flight out of the thumbnail into the full view. */
    public static final int STATE_TRANS_IN = 1;
    /** The transfer id of the flight back into the thumbnail. */
    public static final int STATE_TRANS_OUT = 2;

    private static final long DEFAULT_DURATION = 300L;

    /** The thumbnail's bounds on screen. */
    private final RectF originalRect = new RectF();
    private final RectF clipRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Matrix transferMatrix = new Matrix();
    private final int[] location = new int[2];

    private long duration = DEFAULT_DURATION;
    private boolean hasOriginal;
    /** Set while a flight is drawn; the image is then drawn here instead of by the ImageView. */
    private boolean transferring;
    @Nullable
    private ValueAnimator animator;
    @Nullable
    private OnTransferListener transferListener;

    public TransferImage(Context context) {
        super(context);
    }

    public TransferImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The bounds of the thumbnail on screen, in pixels. */
    public void setOriginalInfo(int left, int top, int width, int height) {
        originalRect.set(left, top, left + width, top + height);
        hasOriginal = width > 0 && height > 0;
        transferring = false;
        invalidate();
    }

    /** The length of a flight, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Passing null removes the listener. */
    public void setOnTransferListener(@Nullable OnTransferListener listener) {
        this.transferListener = listener;
    }

    /** Flies the image out of the thumbnail into the full view. */
    public void startTransferIn() {
        startTransfer(STATE_TRANS_IN, 0f, 1f);
    }

    /** Flies the image from the full view back into the thumbnail. */
    public void startEnterAnimation() {
        startTransfer(STATE_TRANS_OUT, 1f, 0f);
    }

    private void startTransfer(final int transId, float from, float to) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        final OnTransferListener listener = transferListener;
        if (listener != null) {
            listener.onTransferStart(transId, transId, 0);
        }
        ValueAnimator anim = ValueAnimator.ofFloat(from, to);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                updateTransfer(progress);
                OnTransferListener l = transferListener;
                if (l != null) {
                    l.onTransferUpdate(transId, progress);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // After the flight back the image stays drawn in the thumbnail's bounds.
                transferring = transId == STATE_TRANS_OUT;
                invalidate();
                OnTransferListener l = transferListener;
                if (l != null) {
                    l.onTransferComplete(transId, transId, 100);
                }
            }
        });
        animator = anim;
        updateTransfer(from);
        anim.start();
    }

    /**
     * Places the image for {@code progress}: 0 is the thumbnail (image cropped to fill it), 1 the
     * full view (image whole and centred).
     */
    private void updateTransfer(float progress) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || !hasOriginal || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            transferring = false;
            invalidate();
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        getLocationOnScreen(location);
        // The thumbnail in this view's coordinates.
        float ol = originalRect.left - location[0];
        float ot = originalRect.top - location[1];
        float ow = originalRect.width();
        float oh = originalRect.height();

        // Start: the image fills the thumbnail, cropped around its centre.
        float cropScale = Math.max(ow / dw, oh / dh);
        float startW = dw * cropScale;
        float startH = dh * cropScale;
        float startL = ol + (ow - startW) / 2f;
        float startT = ot + (oh - startH) / 2f;

        // End: the whole image centred in this view.
        float fitScale = Math.min(width / dw, height / dh);
        float endW = dw * fitScale;
        float endH = dh * fitScale;
        float endL = (width - endW) / 2f;
        float endT = (height - endH) / 2f;

        float imageW = lerp(startW, endW, progress);
        float imageH = lerp(startH, endH, progress);
        float imageL = lerp(startL, endL, progress);
        float imageT = lerp(startT, endT, progress);
        imageRect.set(imageL, imageT, imageL + imageW, imageT + imageH);
        clipRect.set(lerp(ol, endL, progress), lerp(ot, endT, progress),
                lerp(ol + ow, endL + endW, progress), lerp(ot + oh, endT + endH, progress));

        drawable.setBounds(0, 0, (int) dw, (int) dh);
        transferMatrix.setRectToRect(new RectF(0, 0, dw, dh), imageRect, Matrix.ScaleToFit.FILL);
        transferring = true;
        invalidate();
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!transferring || drawable == null) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipRect(clipRect);
        canvas.concat(transferMatrix);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        transferring = false;
        super.onDetachedFromWindow();
    }

    /**
     * Hears the flights. {@code transId} is {@link #STATE_TRANS_IN} or {@link #STATE_TRANS_OUT};
     * {@code progress} goes from 0 (thumbnail) to 1 (full view) on the way in and back on the way
     * out.
     */
    public interface OnTransferListener {
        void onTransferStart(int transId, int state, int percentage);

        void onTransferUpdate(int transId, float progress);

        void onTransferComplete(int transId, int state, int percentage);
    }
}
