package com.ns.module.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

/**
 * The player's progress bar: a track with the buffered and played parts and a round thumb. A drag
 * along it scrubs: the listener hears the start, every move and the stop with the position under
 * the finger (a cancelled touch stops with canceled = true). Positions and the duration are in
 * milliseconds; while the user drags, setPosition from the player does not move the thumb.
 */
public class PlayerTimeBar extends View {

    public interface OnScrubListener {
        void onScrubStart(PlayerTimeBar timeBar, long position);

        void onScrubMove(PlayerTimeBar timeBar, long position);

        void onScrubStop(PlayerTimeBar timeBar, long position, boolean canceled);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bufferedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] screenLocation = new int[2];

    private OnScrubListener listener;
    private long duration;
    private long position;
    private long bufferedPosition;
    private long scrubPosition;
    private boolean scrubbing;
    private int barHeight;
    private int thumbRadius;

    public PlayerTimeBar(Context context) {
        this(context, null);
    }

    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Sets the default look (2dp track, 6dp thumb) and clears the times. */
    public void init() {
        float density = getResources().getDisplayMetrics().density;
        barHeight = Math.round(2 * density);
        thumbRadius = Math.round(6 * density);
        trackPaint.setColor(0x33FFFFFF);
        bufferedPaint.setColor(0x66FFFFFF);
        playedPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
        reset();
    }

    /** Back to an empty bar: no duration, position or buffer, and no drag in progress. */
    public void reset() {
        duration = 0;
        position = 0;
        bufferedPosition = 0;
        scrubPosition = 0;
        scrubbing = false;
        invalidate();
    }

    public void setListener(OnScrubListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(duration, 0);
        invalidate();
    }

    public void setPosition(long position) {
        this.position = Math.max(position, 0);
        if (!scrubbing) {
            invalidate();
        }
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = Math.max(bufferedPosition, 0);
        invalidate();
    }

    /** Height of the track in pixels. */
    public void setBarHeight(int barHeight) {
        this.barHeight = Math.max(barHeight, 0);
        invalidate();
    }

    private float fraction(long time) {
        if (duration <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (float) time / duration));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        if (right <= left) {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - barHeight / 2f;
        float bottom = centerY + barHeight / 2f;
        float width = right - left;
        canvas.drawRect(left, top, right, bottom, trackPaint);
        canvas.drawRect(left, top, left + width * fraction(bufferedPosition), bottom, bufferedPaint);
        float playedX = left + width * fraction(scrubbing ? scrubPosition : position);
        canvas.drawRect(left, top, playedX, bottom, playedPaint);
        if (isEnabled()) {
            canvas.drawCircle(playedX, centerY, scrubbing ? thumbRadius * 1.5f : thumbRadius, thumbPaint);
        }
    }

    /** The time under a screen x coordinate, so forwarded events work as well as direct ones. */
    private long positionAt(float rawX) {
        getLocationOnScreen(screenLocation);
        float left = screenLocation[0] + getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2f * thumbRadius;
        if (width <= 0 || duration <= 0) {
            return 0;
        }
        float f = Math.max(0f, Math.min(1f, (rawX - left) / width));
        return (long) (f * duration);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        long at = positionAt(event.getRawX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                scrubPosition = at;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onScrubStart(this, at);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    scrubPosition = at;
                    if (listener != null) {
                        listener.onScrubMove(this, at);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    scrubbing = false;
                    if (!canceled) {
                        scrubPosition = at;
                        position = at;
                    }
                    if (listener != null) {
                        listener.onScrubStop(this, canceled ? scrubPosition : at, canceled);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
