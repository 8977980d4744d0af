package com.ns.module.transferee.transfer;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.transferee.loader.ImageLoader;
import com.ns.module.transferee.style.IIndexIndicator;
import com.ns.module.transferee.style.IProgressIndicator;

import java.util.List;

/**
 * Builds a {@link TransferConfig} step by step; it is itself the config it builds, so it can be
 * given to {@link Transferee#apply(TransferConfig)} as it stands.
 */
public class TransfereeBuilder extends TransferConfig {

    boolean enableDownload;

    TransfereeBuilder() {
    }

    /** The images to show, by URL or path; null shows none. */
    public TransfereeBuilder setSourceUrls(@Nullable List<String> urls) {
        sourceUrls.clear();
        if (urls != null) {
            sourceUrls.addAll(urls);
        }
        return this;
    }

    /** The images to show, by URI (file or content URIs too). */
    public TransfereeBuilder setSourceUris(@Nullable List<Uri> uris) {
        sourceUrls.clear();
        if (uris != null) {
            for (Uri uri : uris) {
                if (uri != null) {
                    sourceUrls.add(uri.toString());
                }
            }
        }
        return this;
    }

    /** The image to start on. */
    public TransfereeBuilder setNowThumbnailIndex(int index) {
        nowThumbnailIndex = index;
        return this;
    }

    /** How many pages on each side of the current one are kept built. */
    public TransfereeBuilder setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        return this;
    }

    /** The drawable shown while an image loads. */
    public TransfereeBuilder setMissPlaceHolder(int resId) {
        missPlaceHolder = resId;
        return this;
    }

    /** The drawable shown when an image could not be loaded. */
    public TransfereeBuilder setErrorPlaceHolder(int resId) {
        errorPlaceHolder = resId;
        return this;
    }

    /** The loading indicator shown on each page while its image is fetched. */
    public TransfereeBuilder setProgressIndicator(@Nullable IProgressIndicator indicator) {
        progressIndicator = indicator;
        return this;
    }

    /** The page indicator. */
    public TransfereeBuilder setIndexIndicator(@Nullable IIndexIndicator indicator) {
        indexIndicator = indicator;
        return this;
    }

    public TransfereeBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** The length of the open and close animations, in milliseconds. */
    public TransfereeBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransfereeBuilder setImageLoader(@Nullable ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** When true, a page's image is fetched only once the page is the current one. */
    public TransfereeBuilder enableJustLoadHitPage(boolean enable) {
        justLoadHitPage = enable;
        return this;
    }

    /** When true, dragging the image up or down closes the viewer. */
    public TransfereeBuilder setEnableDrag(boolean enable) {
        enableDragClose = enable;
        return this;
    }

    /** When true (the default), a tap on the image closes the viewer. */
    public TransfereeBuilder setEnableClickDismiss(boolean enable) {
        enableClickDismiss = enable;
        return this;
    }

    /** Whether the viewer may offer to save the shown image; this viewer offers no saving. */
    public TransfereeBuilder setEnableDownload(boolean enable) {
        enableDownload = enable;
        return this;
    }

    /** Hears long presses on the images. */
    public TransfereeBuilder setOnLongClickListener(@Nullable Transferee.OnTransfereeLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    /**
     * The thumbnails are the views with id {@code imageId} in the items of {@code recyclerView},
     * item i holding image i.
     */
    public TransfereeBuilder bindRecyclerView(@Nullable RecyclerView recyclerView, int imageId) {
        this.recyclerView = recyclerView;
        this.imageId = imageId;
        this.imageView = null;
        return this;
    }

    /**
     * The viewer opens from {@code imageView}, on the image {@code url} (the start index stays as
     * set when {@code url} isn't in the list).
     */
    public TransfereeBuilder into(@Nullable ImageView imageView, @Nullable String url) {
        this.imageView = imageView;
        this.recyclerView = null;
        int index = url == null ? -1 : sourceUrls.indexOf(url);
        if (index >= 0) {
            nowThumbnailIndex = index;
        }
        return this;
    }

    /** The config as built so far. */
    public TransfereeBuilder build() {
        return this;
    }
}
