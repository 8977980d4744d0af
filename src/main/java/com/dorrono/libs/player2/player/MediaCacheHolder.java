/*
 * Lazily builds one process-wide media cache in the app's cache directory and hands the same
 * instance to every caller. Only the first call's context matters; later contexts are ignored.
 */
package com.dorrono.libs.player2.player;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public final class MediaCacheHolder {
    private static volatile Cache mediaCache;

    private MediaCacheHolder() {
    }

    public static Cache getCache(Context context) {
        // Double-checked locking on a volatile field: the second null check inside the lock stops
        // two racing threads from each building a SimpleCache on one directory.
        if (mediaCache == null) {
            synchronized (MediaCacheHolder.class) {
                if (mediaCache == null) {
                    File cacheDir = new File(context.getCacheDir(), "exo_media_cache");
                    // 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), evicting least recently
                    // used content above that size.
                    LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1024L * 1024L * 1024L);
                    ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(context.getApplicationContext());
                    mediaCache = new SimpleCache(cacheDir, evictor, databaseProvider);
                }
            }
        }
        return mediaCache;
    }
}
