/*
 * Declares what the comment repository offers: first-page and next-page list fetches from a given
 * URL, a praise call by comment id and approve type, and cancellation. Each request method takes a
 * finish callback, a success callback and a failure callback.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

public interface IBookmarkCommentRepository {

    void performRequestCommentFirstHttp(String url, BookmarkCommentModule.onFetchCommentFinishCallback finishCb,
                                        BookmarkCommentModule.OnFetchCommentSuccessFirstCallback successCb, BookmarkCommentModule.OnFetchCommentFailedCallback errorCb);

    void performRequestCommentNextHttp(String url, BookmarkCommentModule.onFetchCommentFinishCallback finishCb,
                                       BookmarkCommentModule.OnFetchCommentSuccessNextCallback successCb, BookmarkCommentModule.OnFetchCommentFailedCallback errorCb);

    void performRequestCommentPraiseHttp(String id, String mApproveType, BookmarkCommentModule.onFetchCommentFinishCallback finishCb,
                                         BookmarkCommentModule.OnFetchCommentPraiseSuccessCallback successCb, BookmarkCommentModule.OnFetchCommentFailedCallback errorCb);

    void cancel();

}
