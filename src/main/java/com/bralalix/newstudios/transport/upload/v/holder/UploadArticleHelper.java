/*
 * Static helper with a single method that takes an upload item click listener and an article id.
 */
package com.bralalix.newstudios.transport.upload.v.holder;

public final class UploadArticleHelper {
    public static void bindArticleId(OnUploadItemClickListener clickListener, long articleId) {
    }
}
