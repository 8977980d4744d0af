package com.bralalix.newstudios.transport;

/**
 * Badge text of the downloads plus uploads on the "me" page: see CountFormatter.
 */
public final class TransportCountFormatter {

    private TransportCountFormatter() {
    }

    public static String format(int count) {
        return CountFormatter.format(count);
    }
}
