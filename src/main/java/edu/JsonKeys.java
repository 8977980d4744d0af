/*
 * Names the JSON field keys for module nodes as constants; the class has a private constructor and
 * a single INSTANCE, so it serves only as a holder.
 */
package edu;

import org.jetbrains.annotations.NotNull;

public final class JsonKeys {
    @NotNull
    public static final String KEY_TYPE = "type";
    @NotNull
    public static final String KEY_CHILDREN = "children";
    @NotNull
    public static final String KEY_LOAD_MORE_URL = "loadMoreURL";
    @NotNull
    public static final JsonKeys INSTANCE;

    private JsonKeys() {
    }

    static {
        JsonKeys instance = new JsonKeys();
        INSTANCE = instance;
    }
}
