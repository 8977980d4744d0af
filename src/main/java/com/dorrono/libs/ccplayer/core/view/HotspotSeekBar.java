package com.dorrono.libs.ccplayer.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The player's progress bar: a track with the buffered part (secondary progress, percent), the
 * played part and a thumb, plus dots for the video's hotspots. Dragging reports the drop point as a
 * fraction of the duration; tapping a hotspot dot reports its time in seconds.
 */
public class HotspotSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(HotspotSeekBar hotspotSeekBar);

        void onStopTrackingTouch(HotspotSeekBar hotspotSeekBar, float trackStopPercent);
    }

    public interface OnIndicatorTouchListener {
        void onIndicatorTouch(int currentPosition);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hotspotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int progress;
    private int max;
    private int secondaryPercent;
    private boolean hotspotShown;
    private final List<Integer> hotspotSeconds = new ArrayList<>();
    private long durationSeconds;
    private boolean dragging;
    private float dragPercent;

    private OnSeekBarChangeListener seekBarChangeListener;
    private OnIndicatorTouchListener indicatorTouchListener;

    public HotspotSeekBar(Context context) {
        this(context, null);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x4DFFFFFF);
        secondaryPaint.setColor(0x80FFFFFF);
        progressPaint.setColor(0xFFFF4040);
        hotspotPaint.setColor(0xFFFFFFFF);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public void setOnIndicatorTouchListener(OnIndicatorTouchListener listener) {
        this.indicatorTouchListener = listener;
    }

    /** Played position and duration, in the same unit (ms). */
    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        if (!dragging) {
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Buffered part in percent of the duration. */
    public void setSecondaryProgress(int percent) {
        this.secondaryPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /** Hotspots keyed by their time in seconds; the duration in seconds places them. */
    public void setHotSpotPosition(TreeMap<Integer, String> hotspots, long durationSeconds) {
        hotspotSeconds.clear();
        hotspotSeconds.addAll(hotspots.keySet());
        this.durationSeconds = durationSeconds;
        invalidate();
    }

    public void setHotspotShown(boolean shown) {
        this.hotspotShown = shown;
        invalidate();
    }

    public void clearHotSpots() {
        hotspotSeconds.clear();
        invalidate();
    }

    private float left() {
        return getPaddingLeft() + 6 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 6 * density;
    }

    private float playedPercent() {
        if (dragging) {
            return dragPercent;
        }
        return max > 0 ? Math.min(1f, (float) progress / max) : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = left();
        float right = right();
        float width = right - left;
        float cy = getHeight() / 2f;
        float half = 1.5f * density;
        canvas.drawRect(left, cy - half, right, cy + half, trackPaint);
        canvas.drawRect(left, cy - half, left + width * secondaryPercent / 100f, cy + half, secondaryPaint);
        float playedX = left + width * playedPercent();
        canvas.drawRect(left, cy - half, playedX, cy + half, progressPaint);
        if (hotspotShown && durationSeconds > 0) {
            for (Integer second : hotspotSeconds) {
                canvas.drawCircle(left + width * second / durationSeconds, cy, 2.5f * density, hotspotPaint);
            }
        }
        canvas.drawCircle(playedX, cy, 6 * density, progressPaint);
    }

    /** The hotspot (seconds) whose dot lies within touch reach of x, or null. */
    private Integer hotspotAt(float x) {
        if (!hotspotShown || durationSeconds <= 0) {
            return null;
        }
        float width = right() - left();
        for (Integer second : hotspotSeconds) {
            float dotX = left() + width * second / durationSeconds;
            if (Math.abs(dotX - x) < 8 * density) {
                return second;
            }
        }
        return null;
    }

    private float percentAt(float x) {
        float width = right() - left();
        if (width <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (x - left()) / width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                Integer hotspot = hotspotAt(event.getX());
                if (hotspot != null && indicatorTouchListener != null) {
                    indicatorTouchListener.onIndicatorTouch(hotspot);
                    return false;
                }
                dragging = true;
                dragPercent = percentAt(event.getX());
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(this);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragPercent = percentAt(event.getX());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    dragPercent = percentAt(event.getX());
                    if (max > 0) {
                        progress = (int) (dragPercent * max);
                    }
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onStopTrackingTouch(this, dragPercent);
                    }
                    invalidate();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
