package com.ns.module.transferee.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.jsibbold.zoomage.ZoomageView;

/**
 * An ImageView that can be zoomed with a pinch or a double tap and moved while zoomed. Zooming is
 * off until {@link #enableZoom()}. Click and long-click listeners hear single taps and long
 * presses without turning zooming off (a clickable ZoomageView would not zoom).
 */
public class PhotoView extends ZoomageView {

    @Nullable
    private OnClickListener clickListener;
    @Nullable
    private OnLongClickListener longClickListener;
    private GestureDetector tapDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setZoomable(false);
        setTranslatable(false);
        setDoubleTapToZoom(false);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener == null) {
                    return false;
                }
                clickListener.onClick(PhotoView.this);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoView.this);
                }
            }
        });
    }

    /** Lets the user zoom (pinch or double tap) and move the zoomed image. */
    public void enableZoom() {
        setZoomable(true);
        setTranslatable(true);
        setDoubleTapToZoom(true);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean tapped = tapDetector != null && tapDetector.onTouchEvent(event);
        boolean handled = super.onTouchEvent(event);
        // Without zooming the ImageView would let the gesture go; a listener keeps it.
        return handled || tapped || clickListener != null || longClickListener != null;
    }
}
