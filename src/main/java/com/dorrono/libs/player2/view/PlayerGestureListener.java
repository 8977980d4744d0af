package com.dorrono.libs.player2.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.dorrono.libs.player2.player.NSPlayerControlTarget;

/**
 * Default player gestures: a single tap shows or hides the controls, a double tap toggles play
 * and pause, a horizontal drag seeks and a vertical drag changes the volume on the left half and
 * the brightness on the right half. The direction is fixed by the first scroll step of a gesture.
 * Subclasses change a step by overriding its hook. Nothing happens while the controls are locked.
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_VERTICAL = 2;

    @Nullable
    private final NSPlayerControlTarget controlTarget;
    @Nullable
    private final NSIPlayerControlView controlView;

    private int scrollDirection = SCROLL_NONE;
    /** Position and volume when the current drag started; -1 until the drag needs them. */
    private long seekStartPosition = -1;
    private int startVolume = -1;
    @Nullable
    private ValueMapper seekMapper;

    public PlayerGestureListener(@Nullable NSPlayerControlTarget controlTarget, @Nullable NSIPlayerControlView controlView) {
        this.controlTarget = controlTarget;
        this.controlView = controlView;
    }

    /** Releases what a subclass holds; the base keeps nothing. */
    public void release() {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scrollDirection = SCROLL_NONE;
        seekStartPosition = -1;
        startVolume = -1;
        seekMapper = null;
        return onGestureDown(e);
    }

    /** Start of every gesture; returns true so the detector goes on with it. */
    protected boolean onGestureDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || controlTarget == null || controlView == null || controlView.isLocking()) {
            return false;
        }
        if (scrollDirection == SCROLL_NONE) {
            scrollDirection = Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) ? SCROLL_HORIZONTAL : SCROLL_VERTICAL;
        }
        if (scrollDirection == SCROLL_HORIZONTAL) {
            return onHorizontalScroll(e1, e2, distanceX);
        }
        return onVerticalScroll(e1, e2, distanceY);
    }

    protected boolean onHorizontalScroll(MotionEvent e1, MotionEvent e2, float distanceX) {
        return onProgressScroll(e1, e2);
    }

    /**
     * One step of a seek drag. The position under the finger at touch-down stays the position the
     * drag started from; the ends of the view map towards 0 and the duration.
     */
    protected boolean onProgressScroll(MotionEvent e1, MotionEvent e2) {
        if (controlTarget == null || controlView == null) {
            return false;
        }
        long duration = controlTarget.getDuration();
        int width = controlView.getWidth();
        if (duration <= 0 || width <= 0) {
            return false;
        }
        if (seekMapper == null) {
            seekStartPosition = controlTarget.getCurrentPosition();
            seekMapper = new ValueMapper(duration, 0, width, seekStartPosition, e1.getX());
        }
        long target = Math.max(0, Math.min(duration, seekMapper.map(e2.getX())));
        onProgressPreview(seekStartPosition, target);
        return true;
    }

    /** The drag now points at targetPosition; the base seeks there at once. */
    protected void onProgressPreview(long startPosition, long targetPosition) {
        if (controlTarget != null) {
            controlTarget.seekTo(targetPosition);
        }
    }

    /**
     * distanceY handed on is the upward drag since touch-down as a share of the view height, so
     * dragging up half the height gives 0.5.
     */
    protected boolean onVerticalScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        if (controlView == null || controlView.getHeight() <= 0) {
            return false;
        }
        float share = (e1.getY() - e2.getY()) / controlView.getHeight();
        if (e1.getX() < controlView.getWidth() / 2f) {
            return onVolumeScroll(e1, e2, share);
        }
        return onBrightnessScroll(e1, e2, share);
    }

    /** The base has no window to change; subclasses set the brightness. */
    protected boolean onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        return false;
    }

    /** Sets the volume (0 to 100) to the volume at the drag start plus distanceY of the range. */
    protected boolean onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceY) {
        if (controlTarget == null) {
            return false;
        }
        if (startVolume < 0) {
            startVolume = controlTarget.getVolume();
        }
        int volume = Math.max(0, Math.min(100, Math.round(startVolume + distanceY * 100)));
        if (volume != controlTarget.getVolume()) {
            controlTarget.setVolume(volume);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (controlView == null) {
            return false;
        }
        if (controlView.isVisible()) {
            controlView.hide();
        } else {
            controlView.show();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (controlTarget == null || controlView == null || controlView.isLocking()) {
            return false;
        }
        if (controlTarget.isPlaying()) {
            controlTarget.pause();
        } else {
            controlTarget.play();
        }
        return true;
    }
}
