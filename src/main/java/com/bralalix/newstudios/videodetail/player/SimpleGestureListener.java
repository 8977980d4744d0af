/*
 * Gesture listener for the simple video screen that behaves like the base player gesture listener,
 * except that horizontal scrolls return false without further handling.
 */
package com.bralalix.newstudios.videodetail.player;

import android.view.MotionEvent;

import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.PlayerGestureListener;

class SimpleGestureListener extends PlayerGestureListener {

    final SimpleVideoActivity activity;

    SimpleGestureListener(final SimpleVideoActivity activity, NSPlayerControlTarget player, NSIPlayerControlView controlView) {
        super(player, controlView);
        this.activity = activity;
    }

    @Override
    protected boolean onHorizontalScroll(MotionEvent e1, MotionEvent e2, float distanceX) {
        return false;
    }
}
