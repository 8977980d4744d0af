package com.bralalix.newstudios.shotlab.source;

import android.net.Uri;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class ShotlabSourceUris {
    
    /**
     * Parses [raw] into a [Uri] via [Uri.parse]; returns null for a null or blank string or when parsing fails.
     */
    @Nullable
    public static final Uri parseUri(@Nullable String raw) {
        // Whitespace-only input counts as absent and never reaches Uri.parse.
        if (raw == null || StringsKt.isBlank(raw)) {
            return null;
        }
        Object result;
        try {
            result = Uri.parse(raw);
        } catch (Throwable e) {
            result = null;
        }
        // a failed result yields null
        return (Uri) result;
    }
}
