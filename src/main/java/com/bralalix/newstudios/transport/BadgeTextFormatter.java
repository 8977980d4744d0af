package com.bralalix.newstudios.transport;

/**
 * Badge text of the download queue count in the download dialog: see CountFormatter.
 */
public final class BadgeTextFormatter {

    private BadgeTextFormatter() {
    }

    public static String format(int count) {
        return CountFormatter.format(count);
    }
}
