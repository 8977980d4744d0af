/*
 * Supplies the player library with a gesture detector for a course MP4 player fragment. Each
 * generate call passes the stored fragment, context, control target and control view to the
 * fragment's static factory. Destroy and the raw-touch-listener lookup add nothing and fall back
 * to the interface's default implementations.
 */
package com.bralalix.newstudios.edu;

import android.content.Context;
import android.view.GestureDetector;

import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener;
import com.dorrono.libs.player2.view.NSRawTouchEventListener;

public final class AppBarOffsetEvents implements NSOnGenerateGestureDetectorListener {

    /**
     * Held for this object's lifetime and passed to every factory call.
     */
    public final CourseMp4PlayerFragment fragment;

    public AppBarOffsetEvents(final CourseMp4PlayerFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void destroy() {
        NSOnGenerateGestureDetectorListener.super.destroy();
    }

    @Override
    public final GestureDetector generateGestureDetector(Context context, NSPlayerControlTarget target, NSIPlayerControlView view) {
        return CourseMp4PlayerFragment.newGestureDetector(this.fragment, context, target, view);
    }

    @Override
    public NSRawTouchEventListener getRawTouchEventListener() {
        return NSOnGenerateGestureDetectorListener.super.getRawTouchEventListener();
    }


}
