/*
 * Builds ExoPlayer data sources that read media through the shared MediaCacheHolder cache and fall
 * back to HTTP. It also probes how much of a URL's first 2 MiB is cached and prefetches a URL's
 * first bytes on one background thread. Cache entries are keyed by the URL without query and
 * fragment, unless a DataSpec carries its own key, so playback, probing and prefetch use the same
 * entries. The public factory overloads chain down to createTrackedCacheFactory, and logs carry
 * URL hashes, never URLs.
 */
package com.dorrono.libs.player2.player;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.dorrono.libs.basiclib.Logger2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlayerCacheUtil {
    private static final String TAG = "PlayerCache";
    /**
     * 2L * 1024 * 1024 = 2,097,152 bytes, the range from offset 0 that getCachedBytes2 and
     * getCachedLength2 examine.
     */
    private static final long STARTUP_CACHE_PROBE_BYTES = 2L * 1024L * 1024L;
    private static final String PERF_TAG = "LandscapeFeedPerf";
    /**
     * A single thread runs prefetches one at a time, in the order they were submitted.
     */
    private static final ExecutorService CACHE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * An explicit DataSpec key wins. Otherwise two URLs that differ only in query parameters or
     * fragment map to one cache key.
     */
    private static final CacheKeyFactory QUERY_IGNORING_CACHE_KEY_FACTORY = dataSpec -> {
        if (!TextUtils.isEmpty(dataSpec.key)) {
            return dataSpec.key;
        }
        return stripQueryAndFragment(dataSpec.uri.toString());
    };

    private PlayerCacheUtil() {
    }

    public static String stripQueryAndFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // Clearing the query and then the fragment keeps scheme, authority and path. Null or empty
        // input returns "" earlier.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        builder.fragment(null);
        return builder.build().toString();
    }

    /**
     * The default variant sends the Range header.
     */
    public static DataSource.Factory createDefaultCacheFactory(Context context, String userAgent, String referer) {
        return createCacheFactory(context, userAgent, referer, true);
    }

    public static DataSource.Factory createCacheFactory(Context context, String userAgent, String referer, boolean addRangeWhen0Position) {
        return createTaggedCacheFactory(context, userAgent, referer, addRangeWhen0Position, null);
    }

    public static DataSource.Factory createTaggedCacheFactory(Context context, String userAgent, String referer, boolean addRangeWhen0Position, String perfTag) {
        // A switchStartAt of 0 makes logCacheEvent report costSwitch as -1.
        return createTrackedCacheFactory(context, userAgent, referer, addRangeWhen0Position, perfTag, 0);
    }

    /**
     * Reads come from cache files through FileDataSource, misses go to HTTP, and CacheDataSink
     * writes fetched bytes back. FLAG_IGNORE_CACHE_ON_ERROR makes a source skip the cache after a
     * cache error instead of failing. The listener only logs, under TAG and, through
     * logCacheEvent, under PERF_TAG.
     */
    public static DataSource.Factory createTrackedCacheFactory(Context context, String userAgent, String referer, boolean addRangeWhen0Position, String perfTag, long switchStartAt) {
        Logger2.log(TAG, "CacheDataSourceFactories create");
        Cache cache = MediaCacheHolder.getCache(context);
        DefaultHttpDataSourceFactory ds = createHttpFactory(userAgent, referer, addRangeWhen0Position);
        logCacheEvent(perfTag, switchStartAt, "cache_create", "addRangeWhen0Position=" + addRangeWhen0Position);
        CacheDataSource.EventListener eventListener = new CacheDataSource.EventListener() {
            @Override
            public void onCacheIgnored(int reason) {
                Logger2.log(TAG, "onCacheIgnored reason=" + reason);
                logCacheEvent(perfTag, switchStartAt, "cache_ignored", "reason=" + reason);
            }

            @Override
            public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
                Logger2.log(TAG, "onCachedBytesRead cachedBytesRead=" + cachedBytesRead + " cacheSizeBytes=" + cacheSizeBytes);
                logCacheEvent(perfTag, switchStartAt, "cache_read", "cachedBytesRead=" + cachedBytesRead + " cacheSizeBytes=" + cacheSizeBytes);
            }
        };
        return new CacheDataSourceFactory(
                cache,
                ds,
                new FileDataSource.Factory(),
                new CacheDataSink.Factory().setCache(cache),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                eventListener,
                QUERY_IGNORING_CACHE_KEY_FACTORY
        );
    }

    private static DefaultHttpDataSourceFactory createHttpFactory(String userAgent, String referer, boolean addRangeWhen0Position) {
        // The user agent is "<userAgent> ExoPlayerLib 2.12.0". An empty or null userAgent leaves a
        // leading space: " ExoPlayerLib 2.12.0".
        String uaAppend = String.format("%s %s %s", (TextUtils.isEmpty(userAgent) ? "" : userAgent), "ExoPlayerLib", "2.12.0");
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(uaAppend);
        HttpDataSource.RequestProperties properties = httpDataSourceFactory.getDefaultRequestProperties();
        // "bytes=0-" goes into the factory's default request properties, which sets a Range header
        // on each of its requests.
        if (addRangeWhen0Position) {
            properties.set("Range", "bytes=0-");
        }
        if (!TextUtils.isEmpty(referer)) {
            properties.set("Referer", referer);
        }
        return httpDataSourceFactory;
    }

    public static long getCachedBytes2(Context context, String videoUrl) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return 0L;
        }
        // Counts cached bytes in [0, 2,097,152) under the stripped URL. This matches the key the
        // factory derives when a DataSpec has no explicit key.
        return MediaCacheHolder.getCache(context).getCachedBytes(
                stripQueryAndFragment(videoUrl),
                0L,
                STARTUP_CACHE_PROBE_BYTES
        );
    }

    public static long getCachedLength2(Context context, String videoUrl) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return 0L;
        }
        // getCachedLength returns a negative hole length when offset 0 is not cached, so the
        // result is clamped to 0.
        return Math.max(
                0L,
                MediaCacheHolder.getCache(context).getCachedLength(
                        stripQueryAndFragment(videoUrl),
                        0L,
                        STARTUP_CACHE_PROBE_BYTES
                )
        );
    }

    /**
     * Logs use this String.hashCode hex, or "empty" for null or empty input, in place of the URL.
     */
    public static String toHashHex(String value) {
        return TextUtils.isEmpty(value) ? "empty" : Integer.toHexString(value.hashCode());
    }

    public static PrefetchTask prefetch(
            Context context,
            String videoUrl,
            String userAgent,
            String referer,
            long prefetchBytes
    ) {

        return prefetchWithCallback(context, videoUrl, userAgent, referer, prefetchBytes, null);
    }

    public static PrefetchTask prefetchWithCallback(
            Context context,
            String videoUrl,
            String userAgent,
            String referer,
            long prefetchBytes,
            Runnable completion
    ) {

        // Bad input, such as prefetchBytes of 0, returns the shared EMPTY task, which is already
        // finished and whose cancel does nothing.
        if (context == null || TextUtils.isEmpty(videoUrl) || prefetchBytes <= 0L) {
            return PrefetchTask.EMPTY;
        }

        String cacheKey = stripQueryAndFragment(videoUrl);
        String urlHash = toHashHex(videoUrl);
        String cacheKeyHash = toHashHex(cacheKey);
        Logger2.log(PERF_TAG, "event=prefetch_start layer=cache urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash + " length=" + prefetchBytes);
        Cache cache = MediaCacheHolder.getCache(context);
        // No Range header is added here, because the DataSpec below sets position and length
        // itself.
        HttpDataSource.BaseFactory httpDataSourceFactory = createHttpFactory(userAgent, referer, false);

        // The sink splits cache files at 5 * 1024 * 1024 = 5,242,880 bytes. No event listener is
        // attached, so prefetch reads are not logged as cache events.
        CacheDataSource dataSource = new CacheDataSource(
                cache,
                httpDataSourceFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, 5 * 1024 * 1024L),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null,
                QUERY_IGNORING_CACHE_KEY_FACTORY
        );

        // Requests [0, prefetchBytes) with the stripped URL as an explicit key. The key factory
        // returns that key unchanged, so it matches what playback and the probes use.
        DataSpec dataSpec = new DataSpec.Builder()
                .setUri(Uri.parse(videoUrl))
                .setPosition(0L)
                .setLength(prefetchBytes)
                .setKey(cacheKey)
                .build();

        CacheWriter cacheWriter = new CacheWriter(
                dataSource,
                dataSpec,
                null,
                (requestLength, bytesCached, newBytesCached) ->
                        Logger2.log(TAG, "prefetch progress urlHash=" + urlHash
                                + " cacheKeyHash=" + cacheKeyHash
                                + " bytesCached=" + bytesCached
                                + " newBytesCached=" + newBytesCached)
        );
        // The task exists before submission, so a caller can cancel it while it waits in the queue
        // or while it runs.
        PrefetchTask task = new PrefetchTask(cacheWriter);
        CACHE_EXECUTOR.execute(() -> {
            try {
                // Blocks the executor thread until the range is cached, the write is cancelled or
                // an error is thrown.
                cacheWriter.cache();
                Logger2.log(TAG, "prefetch success urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash);
                Logger2.log(PERF_TAG, "event=prefetch_success layer=cache urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash);
            } catch (InterruptedIOException e) {
                Logger2.log(TAG, "prefetch canceled urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash);
                Logger2.log(PERF_TAG, "event=prefetch_cancel layer=cache urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash);
            } catch (IOException e) {
                Logger2.log(TAG, "prefetch failed urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash + " error=" + e.getMessage());
                Logger2.log(PERF_TAG, "event=prefetch_fail layer=cache urlHash=" + urlHash + " cacheKeyHash=" + cacheKeyHash + " error=" + e.getMessage());
            } finally {
                // Runs on every outcome, runtime exceptions included. The completion runs on the
                // executor thread, not the caller's.
                task.markFinished();
                if (completion != null) {
                    completion.run();
                }
            }
        });
        return task;
    }

    /**
     * Handle returned to callers. finished is volatile because the executor thread writes it and
     * other threads read it.
     */
    public static final class PrefetchTask {
        private static final PrefetchTask EMPTY = new PrefetchTask(null);
        private final CacheWriter cacheWriter;
        private volatile boolean finished;

        private PrefetchTask(CacheWriter cacheWriter) {
            this.cacheWriter = cacheWriter;
            // A null writer marks the task finished from the start, which is how EMPTY behaves.
            this.finished = cacheWriter == null;
        }

        private void markFinished() {
            finished = true;
        }

        /**
         * Only signals the writer. finished turns true later, when the executor's finally block
         * runs, not when cancel returns.
         */
        public void cancel() {
            if (cacheWriter != null) {
                cacheWriter.cancel();
            }
        }

        public boolean isFinished() {
            return finished;
        }
    }

    /**
     * costSwitch is the elapsed realtime in ms since switchStartAt, or -1 when switchStartAt is 0
     * or less. For example, 10,000 then 10,250 gives 250. perfTag is prefixed and extra appended
     * only when non-empty.
     */
    private static void logCacheEvent(String perfTag, long switchStartAt, String event, String extra) {
        String prefix = TextUtils.isEmpty(perfTag) ? "" : perfTag + " ";
        String base = prefix + "event=" + event + " layer=cache costSwitch=" + (switchStartAt > 0L ? (SystemClock.elapsedRealtime() - switchStartAt) : -1L);
        Logger2.log(PERF_TAG, TextUtils.isEmpty(extra) ? base : base + " " + extra);
    }
}
