/*
 * Connects the player library's gesture-detector callback to the Shotlab player view. When the
 * library asks for a GestureDetector, the request goes to the view, together with the player
 * stored at construction, and the view builds the detector. Destroy and the raw touch listener
 * keep the interface defaults.
 */
package com.bralalix.newstudios.shotlab.detail;

import android.content.Context;
import android.view.GestureDetector;

import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;

public final class ShotlabGestureListener implements NSOnGenerateGestureDetectorListener {
    
    public final ShotlabPlayerView playerView;
    
    public final NSPlayer player;
    
    public ShotlabGestureListener(ShotlabPlayerView playerView, NSPlayer player) {
        this.playerView = playerView;
        this.player = player;
    }
    
    @Override
    public void destroy() {
        NSOnGenerateGestureDetectorListener.super.destroy();
    }
    
    @Override
    public final GestureDetector generateGestureDetector(Context context, NSPlayerControlTarget pct, NSIPlayerControlView pcv) {
        // The player passed here is the one fixed in the constructor, not one chosen by the
        // library. Context, control target and control view are handed over as received.
        return playerView.createGestureDetector(player, context, pct, pcv);
    }
    
    @Override
    public NSRawTouchEventListener getRawTouchEventListener() {
        return NSOnGenerateGestureDetectorListener.super.getRawTouchEventListener();
    }
}
