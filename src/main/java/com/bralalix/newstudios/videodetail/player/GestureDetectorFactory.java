/*
 * Supplies the video view with its gesture detector on behalf of a SimpleVideoActivity. Each
 * generate call is forwarded to the activity's static factory, which binds a SimpleGestureListener
 * to that activity's player and controller view. Teardown and the raw touch listener fall back to
 * the interface defaults.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.Context;
import android.view.GestureDetector;

import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;

public final class GestureDetectorFactory implements NSOnGenerateGestureDetectorListener {

    public final SimpleVideoActivity activity;

    public GestureDetectorFactory(SimpleVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroy() {
        NSOnGenerateGestureDetectorListener.super.destroy();
    }

    @Override
    public final GestureDetector generateGestureDetector(Context context, NSPlayerControlTarget player, NSIPlayerControlView controlView) {
        // The activity is passed along so the factory can read its player and video view fields.
        return SimpleVideoActivity.createGestureDetector(activity, context, player, controlView);
    }

    @Override
    public NSRawTouchEventListener getRawTouchEventListener() {
        return NSOnGenerateGestureDetectorListener.super.getRawTouchEventListener();
    }
}
