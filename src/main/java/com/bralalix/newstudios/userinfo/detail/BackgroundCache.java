/*
 * Holds a background string with a revision counter: setBackground bumps the revision, so
 * resolveBackground ignores any fetch result taken at an older revision and returns the local
 * value.
 */
package com.bralalix.newstudios.userinfo.detail;

public final class BackgroundCache {
    private long revision;
    private String background;

    public long getRevision() {
        return revision;
    }

    public String resolveBackground(long fetchRevision, String fetchedBackground) {
        if (fetchRevision == revision) {
            background = fetchedBackground;
        }
        return background;
    }

    public void setBackground(String nextBackground) {
        background = nextBackground;
        revision++;
    }
}
