package com.bralalix.newstudios.transport;

/**
 * Text of the transport (download/upload) count badges: null when there is nothing to show, so
 * callers hide the badge, the number up to 99, and "99+" above.
 */
public final class CountFormatter {

    private static final int MAX_SHOWN = 99;

    private CountFormatter() {
    }

    public static String format(int count) {
        if (count <= 0) {
            return null;
        }
        return count > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(count);
    }
}
