package com.bralalix.newstudios.videodetail;

/**
 * Storyboard generation queries of the storyboard dialog, run by the process-wide
 * StoryboardPoller: reset stops any poll left from an earlier dialog, query keeps polling one
 * video's generation status after the dialog has closed, so the result can be shown elsewhere.
 */
public final class StoryboardQueryManager {

    private static final StoryboardQueryManager INSTANCE = new StoryboardQueryManager();

    private StoryboardQueryManager() {
    }

    public static StoryboardQueryManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        StoryboardPoller.getInstance().cancelPolling();
    }

    /**
     * Empty ids do nothing (see StoryboardPoller.start).
     */
    public void query(String videoId, String memberId) {
        StoryboardPoller.getInstance().start(videoId, memberId);
    }
}
