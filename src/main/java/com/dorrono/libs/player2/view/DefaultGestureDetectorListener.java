/*
 * Builds a GestureDetector backed by a PlayerGestureListener for the given control target and
 * control view, and keeps that listener so destroy() can release it. Long-press detection is
 * turned off, and the raw touch listener comes from the interface's default.
 */
package com.dorrono.libs.player2.view;

import android.content.Context;
import android.view.GestureDetector;

import com.dorrono.libs.player2.player.NSPlayerControlTarget;

class DefaultGestureDetectorListener implements NSOnGenerateGestureDetectorListener {
    private PlayerGestureListener gestureListener;

    @Override
    public void destroy() {
        if (gestureListener != null) {
            gestureListener.release();
        }
    }

    @Override
    public GestureDetector generateGestureDetector(Context context, NSPlayerControlTarget controlTarget, NSIPlayerControlView controlView) {
        gestureListener = new PlayerGestureListener(controlTarget, controlView);
        // The application context is passed, so the detector is not handed the caller's context.
        GestureDetector gestureDetector = new GestureDetector(context.getApplicationContext(), gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        return gestureDetector;
    }

    @Override
    public NSRawTouchEventListener getRawTouchEventListener() {
        return NSOnGenerateGestureDetectorListener.super.getRawTouchEventListener();
    }
}
