/*
 * A LoadMoreRecyclerView that, once setListener has supplied both a scale listener and a
 * ScaleDisallowCallback, feeds every touch event to a ScaleGestureDetector and tells the callback
 * after each event whether several fingers are down. While setLayouting(true) holds, the list's
 * own touch handling is skipped and events are consumed; without both listener and callback it
 * acts as a plain list.
 */
package com.ns.module.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;

public class ScaleGestureDetectorView extends LoadMoreRecyclerView {
    private boolean pinching = false;
    private boolean layouting = false;
    private ScaleGestureDetector gestureDetector;
    private ScaleDisallowCallback scaleCallback;

    public ScaleGestureDetectorView(@NonNull Context context) {
        super(context);
    }

    public ScaleGestureDetectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null || scaleCallback == null) return super.onTouchEvent(event);
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Turns on whenever an event carries more than one pointer, e.g. a second finger
                // landing.
                if (event.getPointerCount() > 1) {
                    pinching = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any finger lifting clears the flag even if two remain; with three fingers down,
                // lifting one reports false until the next MOVE, which still has two pointers and
                // sets it again.
                pinching = false;
                break;
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
            default:
                break;
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (scaleCallback != null) {
            scaleCallback.onScaleCallback(pinching);
        }
        // Returning true while layouting consumes the event without running the list's scroll
        // handling.
        return layouting ? true : super.onTouchEvent(event);
    }


    public void setLayouting(boolean layouting) {
        this.layouting = layouting;
    }

    public void setListener(ScaleGestureDetector.SimpleOnScaleGestureListener listener, ScaleDisallowCallback scaleCallback) {
        if (listener != null) {
            // A null listener drops the detector, which sends onTouchEvent back to the plain path.
            gestureDetector = new ScaleGestureDetector(this.getContext(), listener);
        } else {
            gestureDetector = null;
        }
        this.scaleCallback = scaleCallback;
    }
}
