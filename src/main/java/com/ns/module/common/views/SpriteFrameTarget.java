/*
 * Receives one sprite sheet from Glide for NSSpriteView. A ready bitmap is stored in the view's
 * bitmapCache under its URL and then resolves the Promise. A failed load rejects it with an
 * IllegalArgumentException, and clearing the load does nothing here.
 */
package com.ns.module.common.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

import me.galterix.utils.async.Promise;

class SpriteFrameTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    final NSSpriteView view;
    final String url;
    final Promise.Locker locker;

    SpriteFrameTarget(NSSpriteView view, String url, Promise.Locker locker) {
        this.view = view;
        this.url = url;
        this.locker = locker;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Caching before resolve means a later loadBitmap for the same URL resolves from the cache
        // without another Glide request.
        view.bitmapCache.put(url, resource);
        locker.resolve(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        locker.reject(new IllegalArgumentException("onLoadFailed"));
    }
}
