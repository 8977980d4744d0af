package com.ns.module.transferee.loader;

import java.io.File;

/**
 * Fetches the image files the viewer shows and keeps them in a cache directory of its own.
 */
public interface ImageLoader {

    /**
     * Fetches the file of {@code url}. The callback hears onStart first, then onDelivered with 1 and
     * the file, or with 0 and no file when the fetch failed.
     */
    void loadSource(String url, SourceCallback callback);

    /** The cached file of {@code url}, or null when it isn't cached. */
    File getCache(String url);

    /** The directory the cached files are kept in. */
    File getCacheDir();

    /** Empties the memory and disk caches. */
    void clearCache();

    interface SourceCallback {
        void onStart();

        /**
         * @param status 1 when {@code source} holds the image, 0 when it could not be fetched
         */
        void onDelivered(int status, File source);
    }
}
