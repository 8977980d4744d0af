/*
 * A PhotoView whose gesture handling can be switched off and which reports when a press ends. Each
 * touch sequence feeds a MultiTouchTracker. ACTION_DOWN clears it, every event records its pointer
 * count, and UP or CANCEL clears it again after the press-release listener runs. Long-click
 * listeners are wrapped so that they fire only for presses that stayed single-finger.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.luck.picture.lib.photoview.PhotoView;

public final class IMLivePhotoGestureView extends PhotoView {

    private final MultiTouchTracker touchTracker = new MultiTouchTracker();
    private OnPressReleaseListener pressReleaseListener;
    private boolean gestureHandlingEnabled = true;

    public IMLivePhotoGestureView(Context context) {
        super(context);
    }

    public IMLivePhotoGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMLivePhotoGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With gesture handling off, zooming is disabled for just this dispatch and then restored,
        // so the event still reaches the view without scaling the image. The tracker and the
        // release listener are skipped.
        if (!gestureHandlingEnabled) {
            boolean zoomable = isZoomable();
            if (zoomable) {
                setZoomable(false);
            }
            boolean handled = super.dispatchTouchEvent(ev);
            if (zoomable) {
                setZoomable(true);
            }
            return handled;
        }

        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchTracker.onDown();
        }
        // The pointer count is recorded before the superclass handles the event, so the long-click
        // gate already sees this event's fingers.
        touchTracker.trackPointers(ev.getPointerCount());
        boolean handled = super.dispatchTouchEvent(ev);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressReleaseListener != null) {
                pressReleaseListener.onPressReleased();
            }
        }
        // The reset comes after dispatch and after the release callback, so the multi-touch flag
        // stays readable for the whole press.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchTracker.onUp();
        }
        return handled;
    }

    public void setGestureHandlingEnabled(boolean enabled) {
        this.gestureHandlingEnabled = enabled;
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        OnLongClickListener wrappedListener = null;
        if (l != null) {
            // Once a second pointer has appeared in the current press, the wrapper consumes the
            // long click by returning true without calling the given listener.
            wrappedListener = v -> {
                if (!touchTracker.isSingleTouch()) {
                    return true;
                }
                return l.onLongClick(v);
            };
        }
        super.setOnLongClickListener(wrappedListener);
    }

    public void setOnPressReleaseListener(@Nullable OnPressReleaseListener listener) {
        this.pressReleaseListener = listener;
    }

    public interface OnPressReleaseListener {
        void onPressReleased();
    }

}
