/*
 * Issues the follow list's paged HTTP requests and reports each outcome through FollowModule
 * callbacks. Each request parses a FollowResult with the shared follow Gson setup and retries on
 * failure. Success delivers (null, result) and failure delivers (error, null), and the finish
 * listener calls the optional stop-loading callback. The two in-flight requests are held in fields
 * so that cancel can abort both.
 */
package com.bralalix.newstudios.main.home.follow;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FollowResult;
import com.ns.module.common.http.MagicApiRequest;
import com.bralalix.newstudios.main.home.follow.v2.FollowGsonConfig;

/**
 * 关注页面的接口请求类
 *
 */

public class FollowHttpRepository implements IFollowRepository {

    /**
     * Each field holds only the latest request of its kind; starting another one replaces it, so
     * cancel reaches only that one.
     */
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;

    @Override
    public void cancel() {
        // Cancels and clears each pending request; when nothing is pending it does nothing.
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
            firstPageRequest = null;
        }
    }

    @Override
    public void performRequestFirstPageHttp(String firstPageUrl, final FollowModule.OnFetchHomeListFirstPageDataCallback requestFirstPageCallback, final FollowModule.OnStopRefreshLoadingCallback requestStopRefreshLoadingCallback) {

        // The first-page path is relative, so the API base URL is prepended; the next-page URL is
        // used as given because FollowModule takes it from an HttpUrl in the previous response.
        firstPageRequest = MagicApiRequest.builder(FollowResult.class).setGsonBuilder(FollowGsonConfig.createGsonBuilder()).setRetryOnFailure(true).
                url(ApiConfig.HTTP_BASE_URL + firstPageUrl)
                .setResponseListener(response -> requestFirstPageCallback.onFetchFirstPageData(null, (FollowResult) response.data))
                .setErrorListener(error -> requestFirstPageCallback.onFetchFirstPageData(error, null))
                .setFinishListener(() -> {
                    if (requestStopRefreshLoadingCallback != null) {
                        requestStopRefreshLoadingCallback.onStopRefreshLoading();
                    }
                })
                .send();
    }

    @Override
    public void performRequestNextPageHttp(String nextPageUrl, final FollowModule.OnFetchHomeListNextPageDataCallback requestNextPageCallback, final FollowModule.OnStopRefreshLoadingCallback requestStopRefreshLoadingCallback) {
        nextPageRequest = MagicApiRequest.builder(FollowResult.class).setGsonBuilder(FollowGsonConfig.createGsonBuilder()).setRetryOnFailure(true).
                url(nextPageUrl)
                .setResponseListener(response -> requestNextPageCallback.onFetchNextPageData(null, (FollowResult) response.data))
                .setErrorListener(error -> requestNextPageCallback.onFetchNextPageData(error, null))
                .setFinishListener(() -> {
                    if (requestStopRefreshLoadingCallback != null) {
                        requestStopRefreshLoadingCallback.onStopRefreshLoading();
                    }
                })
                .send();
    }
}
