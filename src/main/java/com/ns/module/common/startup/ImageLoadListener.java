/*
 * Glide request listener that reports the launch image's outcome to ADsFragment: a loaded image
 * marks the content ready for exposure checks, and a failure ends the ad without a click.
 */
package com.ns.module.common.startup;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {
    final ADsFragment fragment;

    ImageLoadListener(ADsFragment adsFragment) {
        this.fragment = adsFragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.onFirstFrameReady();
        // Returning false lets Glide set the drawable into the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Posted to the fragment's main handler, so onDestroyView's removeCallbacksAndMessages
        // drops it if teardown comes first.
        fragment.mainHandler.post(() -> fragment.finishAd(false));
        return false;
    }
}
