/*
 * Status strings that the vote holder matches against a video's submit status.
 */
package com.bralalix.newstudios.bookmark.vote;

public interface VoteArticle2BookmarkStatus {

    String COLLECT_ALREADY = "collected_already";
    String APPLY_ALREADY = "submit_already";
    String NO_APPLY = "no_submit";

}
