package com.bralalix.newstudios.draft;

/**
 * Entry point to the drafts for screens outside this package (e.g. the draft count on the "me"
 * page). The drafts live in the app database behind DraftProviderImpl.
 */
public final class DraftManager {

    private DraftManager() {
    }

    public static IDraftProvider getInstance() {
        return DraftProviderImpl.getInstance();
    }
}
