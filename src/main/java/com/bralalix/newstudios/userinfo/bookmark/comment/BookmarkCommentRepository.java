/*
 * Sends the comment-list and comment-praise HTTP calls through MagicApiRequest, typed as
 * CommentListResult, and passes each outcome to the caller's callbacks: a finish callback, a
 * success callback given the response's data field, and a failure callback. The first-page and
 * next-page methods differ only in which success callback they call. The praise method posts to
 * its own URL instead of taking one. Every method stores its request in one shared field, which
 * cancel() uses.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.http.MagicApiRequest;

public class BookmarkCommentRepository implements IBookmarkCommentRepository {

    /**
     * Holds only the request started last; each perform method replaces it, so cancel() reaches
     * that one alone.
     */
    private MagicApiRequest<?> request;

    @Override
    public void cancel() {
        // The field is cleared after cancelling, so a second cancel() does nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void performRequestCommentFirstHttp(String url, BookmarkCommentModule.onFetchCommentFinishCallback finishCb,
                                               BookmarkCommentModule.OnFetchCommentSuccessFirstCallback successCb, BookmarkCommentModule.OnFetchCommentFailedCallback errorCb) {
        request = MagicApiRequest.builder(CommentListResult.class)
                .url(url)
                .setFinishListener(finishCb::onFetchCommentFinish)
                .setResponseListener(response -> successCb.onFetchCommentFirstSuccess(response.data))
                .setErrorListener(errorCb::onFetchCommentFailed)
                .send();
    }

    @Override
    public void performRequestCommentNextHttp(String url, BookmarkCommentModule.onFetchCommentFinishCallback finishCb,
                                              BookmarkCommentModule.OnFetchCommentSuccessNextCallback successCb, BookmarkCommentModule.OnFetchCommentFailedCallback errorCb) {
        request = MagicApiRequest.builder(CommentListResult.class)
                .url(url)
                .setFinishListener(finishCb::onFetchCommentFinish)
                .setResponseListener(response -> successCb.onFetchCommentNextSuccess(response.data))
                .setErrorListener(errorCb::onFetchCommentFailed)
                .send();
    }

    @Override
    public void performRequestCommentPraiseHttp(String commentId, String approveType, BookmarkCommentModule.onFetchCommentFinishCallback finishCb,
                                                BookmarkCommentModule.OnFetchCommentPraiseSuccessCallback successCb, BookmarkCommentModule.OnFetchCommentFailedCallback errorCb) {
        // Builds the post URL by putting commentId into the ARTICLE_COMMENT_APPROVE format string,
        // tags the call with type fav_folder, and sends approveType as operate_type.
        request = MagicApiRequest.builder(CommentListResult.class)
                .post(String.format(ApiConfig.ARTICLE_COMMENT_APPROVE, commentId))
                .addParam("type", "fav_folder")
                .addParam("operate_type", approveType)
                .setFinishListener(finishCb::onFetchCommentFinish)
                .setResponseListener(response -> successCb.onFetchCommentPraiseSuccess(response.data))
                .setErrorListener(errorCb::onFetchCommentFailed)
                .send();
    }
}
