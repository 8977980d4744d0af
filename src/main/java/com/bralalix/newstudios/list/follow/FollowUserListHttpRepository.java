/*
 * Sends first-page and next-page requests through MagicApiRequest, parses responses as
 * FollowUserListResult, and reports either outcome through one callback that carries an error or a
 * result. It keeps the latest request of each kind so that cancel can stop them.
 */
package com.bralalix.newstudios.list.follow;

import com.ns.module.common.bean.FollowUserListResult;
import com.ns.module.common.http.MagicApiRequest;

/**
 * 描述: 网络层数据请求实现
 */
public class FollowUserListHttpRepository implements IFollowUserListRepository {

    /**
     * Replaced by each new request of the same kind; cleared only by cancel.
     */
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;

    @Override
    public void performRequestFirstPageHttp(String requestUrl, FollowUserListModule.OnFetchFollowListFirstPageDataCallback fetchDataCallback,
                                            FollowUserListModule.OnStopRefreshLoadingCallback finishCallback) {
        // On success the callback gets a null error and the response data; on failure it gets the
        // error and a null result, so the module tells the two apart by the error argument. A null
        // finishCallback is allowed and ignored.
        firstPageRequest = MagicApiRequest.builder(FollowUserListResult.class)
                .url(requestUrl)
                .setResponseListener(response -> fetchDataCallback.onFetchFirstPageData(null, (FollowUserListResult) response.data))
                .setErrorListener(error -> fetchDataCallback.onFetchFirstPageData(error, null))
                .setFinishListener(() -> {
                    if (finishCallback != null) {
                        finishCallback.onStopRefreshLoading();
                    }
                }).send();
    }

    @Override
    public void performRequestNextPageHttp(String requestUrl, FollowUserListModule.OnFetchFollowListNextPageDataCallback fetchDataCallback,
                                           FollowUserListModule.OnStopRefreshLoadingCallback finishCallback) {
        nextPageRequest = MagicApiRequest.builder(FollowUserListResult.class)
                .url(requestUrl)
                .setResponseListener(response -> fetchDataCallback.onFetchNextPageData(null, (FollowUserListResult) response.data))
                .setErrorListener(error -> fetchDataCallback.onFetchNextPageData(error, null))
                .setFinishListener(() -> {
                    if (finishCallback != null) {
                        finishCallback.onStopRefreshLoading();
                    }
                }).send();
    }

    @Override
    public void cancel() {
        // Each request is cancelled and its reference dropped, so a second cancel call does
        // nothing.
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
            firstPageRequest = null;
        }
    }
}
