package com.ns.module.transferee.view.image;

import android.content.Context;
import android.util.AttributeSet;

import com.jsibbold.zoomage.ZoomageView;

/**
 * An ImageView that can be zoomed with a pinch or a double tap and moved while zoomed. Zooming is
 * off until {@link #enableZoom()}.
 */
public class PhotoView extends ZoomageView {

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setZoomable(false);
        setTranslatable(false);
        setDoubleTapToZoom(false);
    }

    /** Lets the user zoom (pinch or double tap) and move the zoomed image. */
    public void enableZoom() {
        setZoomable(true);
        setTranslatable(true);
        setDoubleTapToZoom(true);
    }
}
