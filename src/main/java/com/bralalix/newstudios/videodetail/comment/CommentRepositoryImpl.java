/*
 * Implements ICommentRepository with MagicApiRequest: each method builds a request, wires in the
 * caller's finish, success and failure callbacks, sends it and records it in requests. The two
 * list methods request the given URL as is, while the praise method posts to the approve endpoint
 * formatted with the comment id. All three parse the response as a CommentListResult and pass
 * rsp.data to the matching success callback.
 */
package com.bralalix.newstudios.videodetail.comment;

import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Every started request is kept in requests, so cancel() reaches all of them.
 */
public class CommentRepositoryImpl implements ICommentRepository {

    /**
     * Gains one entry per sent request and is emptied only by cancel(); finished requests stay in
     * the list until then.
     */
    private final List<MagicApiRequest<?>> requests = new ArrayList<>();

    @Override
    public void cancel() {
        for (MagicApiRequest<?> pending : requests) {
            pending.cancel();
        }
        requests.clear();
    }

    @Override
    public void performRequestCommentFirstHttp(String httpUrl,
                                               CommentModule.onFetchCommentFinishCallback onFetchCommentFinishCallback,
                                               CommentModule.OnFetchCommentSuccessFirstCallback callback,
                                               CommentModule.OnFetchCommentFailedCallback onFetchCommentFailedCallback) {
        // The finish and failure callbacks are bound as method references, so a null callback
        // throws when this method is called, before anything is sent.
        requests.add(MagicApiRequest.builder(CommentListResult.class)
                .url(httpUrl)
                .setFinishListener(onFetchCommentFinishCallback::onFetchCommentFinish)
                .setResponseListener(rsp -> {
                    CommentListResult result = rsp.data;
                    callback.onFetchCommentFirstSuccess(result);
                })
                .setErrorListener(onFetchCommentFailedCallback::onFetchCommentFailed)
                .send());
    }

    @Override
    public void performRequestCommentNextHttp(String httpUrl, CommentModule.onFetchCommentFinishCallback onFetchCommentFinishCallback, CommentModule.OnFetchCommentSuccessNextCallback callback, CommentModule.OnFetchCommentFailedCallback onFetchCommentFailedCallback) {
        // Same wiring as the first-page request, except that the result goes to the next-page
        // success callback.
        requests.add(MagicApiRequest.builder(CommentListResult.class)
                .url(httpUrl)
                .setFinishListener(onFetchCommentFinishCallback::onFetchCommentFinish)
                .setResponseListener(rsp -> {
                    CommentListResult result = rsp.data;
                    callback.onFetchCommentNextSuccess(result);
                })
                .setErrorListener(onFetchCommentFailedCallback::onFetchCommentFailed)
                .send());
    }

    @Override
    public void performRequestCommentPraiseHttp(String commentId, String isPraise,
                                                CommentModule.onFetchCommentFinishCallback onFetchCommentFinishCallback,
                                                CommentModule.OnFetchCommentPraiseSuccessCallback callback,
                                                CommentModule.OnFetchCommentFailedCallback onFetchCommentFailedCallback) {
        // commentId is substituted into the approve endpoint with String.format, the type is
        // always article, and isPraise is sent unchanged as operate_type.
        requests.add(MagicApiRequest.builder(CommentListResult.class)
                .post(String.format(ApiConfig.ARTICLE_COMMENT_APPROVE, commentId))
                .param("type", "article")
                .param("operate_type", isPraise)
                .setFinishListener(onFetchCommentFinishCallback::onFetchCommentFinish)
                .setResponseListener(rsp -> {
                    CommentListResult result = rsp.data;
                    callback.onFetchCommentPraiseSuccess(result);
                })
                .setErrorListener(onFetchCommentFailedCallback::onFetchCommentFailed)
                .send());
    }
}
