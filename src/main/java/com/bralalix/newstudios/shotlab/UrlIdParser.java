/*
 * Extracts a positive source id and user id from a URL and returns them as a Pair, with a half
 * left null when it is not found. The query, or the text after '?' in the fragment, becomes a
 * decoded key-value map. The source id comes from that map, else from a source pattern in the URL,
 * else from the last numeric path segment when the URL mentions shotlab. The user id comes only
 * from the map, and any exception yields (null, null).
 */
package com.bralalix.newstudios.shotlab;

import androidx.compose.runtime.internal.StabilityInferred;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class UrlIdParser {

    public static final int $stable = 0;

    @NotNull
    public static final UrlIdParser INSTANCE = new UrlIdParser();

    private UrlIdParser() {
    }

    /**
     * Tries the keys in order and returns the first value that parses to a Long above zero.
     * Missing, non-numeric, zero and negative values are skipped.
     */
    private static final Long firstPositiveLong(Map<String, String> map, String... keys) {
        for (String key : keys) {
            String value = map.get(key);
            Long parsed = value == null ? null : StringsKt.toLongOrNull(value);
            if (parsed != null && parsed > 0L) {
                return parsed;
            }
        }

        return null;
    }

    public final @NotNull Pair<Long, Long> parseSourceAndUserIds(@Nullable String url) {
        if (url == null || StringsKt.isBlank(url)) {
            return TuplesKt.to(null, null);
        }

        Object result;

        try {
            URI uri = new URI(url);

            String configQueryParam = uri.getRawQuery();
            if (configQueryParam == null) {
                // query may sit inside the fragment
                String fragment = uri.getRawFragment();
                // substringAfter returns an empty string when the fragment has no '?'.
                configQueryParam = fragment != null ? StringsKt.substringAfter(fragment, '?', "") : null;
            }

            if (configQueryParam == null) {
                configQueryParam = "";
            }

            Collection parts = StringsKt.split(configQueryParam, new char[]{'&'}, false, 0);
            Collection pairs = new ArrayList();

            for (Object element : parts) {
                String pair = (String) element;
                // The limit of 2 keeps any '=' inside the value. Parts without '=' are dropped,
                // and only values are URL-decoded, so a bad escape throws into the catch.
                List split = StringsKt.split(pair, new char[]{'='}, false, 2);
                Pair mapped = split.size() == 2 ? TuplesKt.to(split.get(0), URLDecoder.decode((String) split.get(1), "UTF-8")) : null;
                if (mapped != null) {
                    pairs.add(mapped);
                }
            }

            // On duplicate keys, the last pair wins.
            Map params = MapsKt.toMap((Iterable) pairs);
            Long sourceId = firstPositiveLong(params, "source_id", "sourceId", "", "source");
            if (sourceId == null) {
                // Only the first match counts: if its digits are 0, this step yields null even
                // when a later match is positive.
                MatchResult match = new Regex("(?:source_id|sourceId|source)[=/:_-](\\d+)", RegexOption.IGNORE_CASE)
                        .find(url, 0);

                String raw = match == null ? null : match.getGroupValues().get(1);
                Long parsedRaw = raw == null ? null : StringsKt.toLongOrNull(raw);
                sourceId = parsedRaw != null && parsedRaw > 0L ? parsedRaw : null;
            }

            if (sourceId == null) {
                String path = uri.getPath();
                if (path == null) {
                    path = "";
                }

                List segments = StringsKt.split(path, new char[]{'/'}, false, 0);

                String last = null;

                // last numeric path segment
                for (ListIterator iterator = segments.listIterator(segments.size()); iterator.hasPrevious(); ) {
                    String segment = (String) iterator.previous();
                    // Segments too long for a Long fail to parse and are skipped. A negative one
                    // such as -5 is taken here but rejected below.
                    if (StringsKt.toLongOrNull(segment) != null) {
                        last = segment;
                        break;
                    }
                }

                Long tail = last == null ? null : StringsKt.toLongOrNull(last);
                // For example, path /shotlab/work/123 with query uid=45 gives sourceId 123 and
                // userId 45. Without "shotlab" anywhere in the URL, in any case, sourceId stays
                // null.
                boolean shotlab = StringsKt.contains(url, "shotlab", true);
                sourceId = tail != null && tail > 0L && shotlab ? tail : null;
            }

            Long userId = firstPositiveLong(params, "user_id", "userId", "uid");
            result = TuplesKt.to(sourceId, userId);
        } catch (Throwable error) {
            result = null;
        }

        Pair<Long, Long> fallback = TuplesKt.to(null, null);

        return result == null ? fallback : (Pair<Long, Long>) result;
    }
}
