/*
 * Identifies a playable video by article id, vid and private flag. Static helpers choose which vid
 * a card should use and check whether the player is ready for a target vid.
 */
package com.bralalix.newstudios.videodetail.player;

public final class VideoIdentity{
    public final long articleId;
    public final String vid;
    public final boolean isPrivate;

    public VideoIdentity(long articleId, String vid, boolean isPrivate) {
        this.articleId = articleId;
        this.vid = vid;
        this.isPrivate = isPrivate;
    }

    /**
     * A non-empty card vid wins; otherwise returnVid is used only when the article ids match. For
     * example, ids 7 and 7 with an empty card vid give returnVid, while ids 7 and 8 give null.
     */
    public static String resolveVid(long targetArticleId, String cardVid, long returnArticleId, String returnVid) {
        if (cardVid != null && !cardVid.isEmpty()) {
            return cardVid;
        }
        if (targetArticleId == returnArticleId) {
            return returnVid;
        }
        return null;
    }

    /**
     * A null or empty target is never ready, even if the current vid and all flags would pass.
     */
    public static boolean isPlaybackReady(String currentVid, String targetVid, boolean ready, boolean sourceActive, boolean error, boolean ended) {
        return targetVid != null && !targetVid.isEmpty() && targetVid.equals(currentVid) && ready && sourceActive && !error && !ended;
    }

    /**
     * this.vid must be non-null, because equals is called on it.
     */
    public boolean matches(long articleId, String vid, boolean isPrivate) {
        return this.articleId == articleId && this.vid.equals(vid) && this.isPrivate == isPrivate;
    }

}
