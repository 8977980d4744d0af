/*
 * String codes that the submit holder matches against a video's apply status.
 */
package com.bralalix.newstudios.bookmark.submit;

public interface SubmitArticle2BookmarkStatus {

    String COLLECT_ALREADY = "collected_already";
    String APPLY_ALREADY = "apply_already";
    String NO_APPLY = "no_apply";

}
