/*
 * Keeps up to three article details loaded ahead of use. prefetch reserves an entry and starts the
 * loader. requestDetail answers at once from a finished entry or parks one callback until the load
 * ends; getCachedDetail only peeks. The map is access-ordered, so reads through get count as use
 * and decide which entry is evicted when a fourth id is prefetched.
 */
package com.bralalix.newstudios.videodetail;

import com.ns.module.common.bean.VideoDetailBean;

import java.util.LinkedHashMap;
import java.util.Map;

final class VideoDetailCache {

    interface Cancelable {
        void cancel();
    }

    interface DetailCallback {
        void onSuccess(VideoDetailBean detail);

        void failure(Exception e);
    }

    interface CacheLoader {
        Cancelable load(long articleId, DetailCallback callback);
    }

    private static final int CAPACITY = 3;

    /**
     * True as the third argument selects access order; an initial capacity of 4 leaves room for
     * the brief fourth entry before eviction.
     */
    private final LinkedHashMap<Long, CacheEntry> entries =
            new LinkedHashMap<>(CAPACITY + 1, 0.75f, true);
    private final CacheLoader loader;

    VideoDetailCache(CacheLoader loader) {
        this.loader = loader;
    }

    void clear() {
        // Copies the entries and empties the map first, so loader callbacks that arrive later find
        // no current entry and return.
        java.util.Collection<CacheEntry> values = entries.values();
        CacheEntry[] cacheEntries = values.toArray(new CacheEntry[0]);
        entries.clear();
        for (CacheEntry entry : cacheEntries) {
            entry.callback = null;
            Cancelable task = entry.task;
            if (task != null) task.cancel();
        }
    }

    boolean requestDetail(long articleId, DetailCallback callback) {
        CacheEntry entry = entries.get(articleId);
        if (entry == null) return false;
        if (entry.detail != null) {
            callback.onSuccess(entry.detail);
        } else {
            // Replaces any callback already waiting, so only the latest caller hears about the
            // load.
            entry.callback = callback;
        }
        return true;
    }

    void prefetch(long articleId) {
        if (articleId <= 0 || entries.get(articleId) != null) return;

        CacheEntry entry = new CacheEntry();
        entries.put(articleId, entry);

        // Example: prefetching 1, 2, 3 then 4 evicts 1 and cancels its load; had requestDetail(1)
        // been called before 4, 1 would be most recent and 2 would be evicted instead.
        if (entries.size() > CAPACITY) {
            Map.Entry<Long, CacheEntry> eldest = entries.entrySet().iterator().next();
            entries.remove(eldest.getKey());
            Cancelable task = eldest.getValue().task;
            if (task != null) task.cancel();
        }

        entry.task = loader.load(articleId, new DetailCallback() {
            @Override
            public void onSuccess(VideoDetailBean detail) {
                if (!isCurrentEntry(articleId, entry)) return;
                if (detail == null || detail.getId() != articleId) {
                    failure(new IllegalStateException("Mismatched article detail"));
                    return;
                }
                entry.detail = detail;
                entry.task = null;
                DetailCallback waiting = entry.callback;
                entry.callback = null;
                if (waiting != null) waiting.onSuccess(detail);
            }

            @Override
            public void failure(Exception e) {
                if (!isCurrentEntry(articleId, entry)) return;
                // Removing the entry lets a later prefetch of the same id start a fresh load.
                entries.remove(articleId);
                DetailCallback waiting = entry.callback;
                if (waiting != null) waiting.failure(e);
                entry.callback = null;
            }
        });
    }

    VideoDetailBean getCachedDetail(long articleId) {
        CacheEntry entry = entries.get(articleId);
        return entry == null ? null : entry.detail;
    }

    private boolean isCurrentEntry(long articleId, CacheEntry entry) {
        for (Map.Entry<Long, CacheEntry> current : entries.entrySet()) {
            // Iterates instead of calling get, because get on an access-ordered map would move
            // this entry to most recent.
            if (current.getKey() == articleId) return current.getValue() == entry;
        }
        return false;
    }

    private static final class CacheEntry {
        Cancelable task;
        VideoDetailBean detail;
        DetailCallback callback;
    }
}
