package com.ns.module.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose overrides narrow every builder-returning call to ImageRequestBuilder, so
 * callers can keep chaining without casting.
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void O(@NonNull RequestOptions options) {
        // Any options that are not already ImageRequestOptions are first fed into a new
        // ImageRequestOptions, so the superclass only ever receives that subtype from here.
        if (!(options instanceof ImageRequestOptions)) {
            super.O(new ImageRequestOptions().i(options));
        } else {
            super.O(options);
        }
    }

    @NonNull
    @Override
    public ImageRequestManager i(RequestListener<Object> requestListener) {
        // The cast assumes the superclass returns this manager itself.
        return (ImageRequestManager) super.i(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager j(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.j(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> k(@NonNull Class<ResourceType> resourceClass) {
        // This is the only place an ImageRequestBuilder is created here. The casts in the methods
        // below succeed only when the superclass builds its requests through this factory;
        // otherwise they throw ClassCastException.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Bitmap> l() {
        return (ImageRequestBuilder<Bitmap>) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> m() {
        return (ImageRequestBuilder<Drawable>) super.m();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<File> n() {
        return (ImageRequestBuilder<File>) super.n();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<GifDrawable> o() {
        return (ImageRequestBuilder<GifDrawable>) super.o();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<File> r(@Nullable Object model) {
        return (ImageRequestBuilder<File>) super.r(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<File> s() {
        return (ImageRequestBuilder<File>) super.s();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> f(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.f(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> e(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.e(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> b(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.b(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> d(@Nullable File file) {
        return (ImageRequestBuilder<Drawable>) super.d(file);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> h(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.h(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> g(@Nullable Object model) {
        return (ImageRequestBuilder<Drawable>) super.g(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Kept deprecated to match the overridden method.
     */
    @Deprecated
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> a(@Nullable URL url) {
        return (ImageRequestBuilder<Drawable>) super.a(url);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> c(@Nullable byte[] model) {
        return (ImageRequestBuilder<Drawable>) super.c(model);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager M(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.M(requestOptions);
    }
}
