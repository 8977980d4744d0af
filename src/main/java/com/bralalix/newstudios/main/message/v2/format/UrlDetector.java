package com.bralalix.newstudios.main.message.v2.format;

import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Finds web links in chat text and turns what the user tapped into an openable URL. Used by
 * MessageFormatter (plain links not claimed by a card), the chat's link clicks and the text
 * detail screen.
 */
public final class UrlDetector {

    private UrlDetector() {
    }

    /** One link in a text: its first and last index (both inclusive), its text and its URL. */
    public static final class Match {
        private final int startIndex;
        private final int endIndex;
        private final String displayLabel;
        private final String url;

        Match(int startIndex, int endIndex, String displayLabel, String url) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.displayLabel = displayLabel;
            this.url = url;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public String getDisplayLabel() {
            return displayLabel;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The URL for a piece of text: as it is when it has an http(s) scheme, with "https://" in
     * front when it is a bare web address ("example.com/a"), otherwise null (not a link).
     */
    @Nullable
    public static String normalizeUrl(@Nullable String raw) {
        if (raw == null) {
            return null;
        }
        String value = raw.trim();
        if (value.isEmpty()) {
            return null;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return value;
        }
        if (lower.contains("://")) {
            // Another scheme (an app link, say) is not a web URL.
            return null;
        }
        if (Patterns.WEB_URL.matcher(value).matches()) {
            return "https://" + value;
        }
        return null;
    }

    /** Every web link in text, in order. */
    @NonNull
    public static List<Match> findUrls(@Nullable CharSequence text) {
        List<Match> result = new ArrayList<>();
        if (text == null || text.length() == 0) {
            return result;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String label = matcher.group();
            String url = normalizeUrl(label);
            if (url == null) {
                if (label.matches("(?s)[A-Za-z][A-Za-z0-9+.-]*://.*")) {
                    // Another scheme is not a web link.
                    continue;
                }
                url = "https://" + label;
            }
            result.add(new Match(matcher.start(), matcher.end() - 1, label, url));
        }
        return result;
    }
}
