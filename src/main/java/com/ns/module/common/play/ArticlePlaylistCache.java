/*
 * Keeps playlist sources in a static, insertion-ordered map under random UUID keys, so a caller
 * can store a snapshot and later take it back exactly once. Both public methods are synchronized
 * and first clear the map whenever the session user id differs from the last one seen, so an entry
 * stored under one user id is gone before another can take it.
 */
package com.ns.module.common.play;

import com.ns.module.common.http.MagicSession;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class ArticlePlaylistCache {
    private static final Map<String, ArticlePlaylistSource> sources = new LinkedHashMap<>();
    private static long account = Long.MIN_VALUE;
    private ArticlePlaylistCache() { }

    public static synchronized String cacheSource(ArticlePlaylistSource source) {
        if (source == null) return null;
        clearIfAccountChanged();
        String key = UUID.randomUUID().toString();
        // Stores a copy, so later changes to the caller's source do not reach the cached entry.
        sources.put(key, source.snapshot());
        // Drop the oldest entries beyond 64.
        while (sources.size() > 64) sources.remove(sources.keySet().iterator().next());
        return key;
    }

    public static synchronized ArticlePlaylistSource takeSource(String key) {
        clearIfAccountChanged();
        return sources.remove(key);
    }

    private static void clearIfAccountChanged() {
        long current = MagicSession.getInstance().getUserId();
        if (account == current) return;
        sources.clear();
        account = current;
    }
}
