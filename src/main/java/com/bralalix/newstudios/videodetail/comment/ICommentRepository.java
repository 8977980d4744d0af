/*
 * Declares the comment data source: cancel plus three request methods for the first page, the next
 * page and a praise toggle. Each takes a finish callback, a success callback typed for that
 * request and a failure callback, all from CommentModule.
 */
package com.bralalix.newstudios.videodetail.comment;

public interface ICommentRepository {
    void cancel();

    void performRequestCommentFirstHttp(String url, CommentModule.onFetchCommentFinishCallback onFetchCommentFinishCallback, CommentModule.OnFetchCommentSuccessFirstCallback callback, CommentModule.OnFetchCommentFailedCallback onFetchCommentFailedCallback);

    void performRequestCommentNextHttp(String url, CommentModule.onFetchCommentFinishCallback onFetchCommentFinishCallback, CommentModule.OnFetchCommentSuccessNextCallback callback, CommentModule.OnFetchCommentFailedCallback onFetchCommentFailedCallback);

    void performRequestCommentPraiseHttp(String id, String isPraise, CommentModule.onFetchCommentFinishCallback onFetchCommentFinishCallback, CommentModule.OnFetchCommentPraiseSuccessCallback callback, CommentModule.OnFetchCommentFailedCallback onFetchCommentFailedCallback);
}
