/*
 * Sends video-list page requests through MagicApiRequest and reports each outcome to the caller's
 * callback, passing either the error or the response data with the other argument null. Each
 * request calls the optional stop-loading callback when it finishes. The latest first-page and
 * next-page requests are kept so cancel can stop both. The retry flag applies only to next-page
 * requests and is read when one is built, so setSilenceRetry must come before
 * performRequestNextPageHttp to affect it.
 */
package com.bralalix.newstudios.list.videolist;

import com.ns.module.common.bean.VideoListResult;
import com.ns.module.common.http.MagicApiRequest;

public class VideoListRepositoryImpl implements IVideoListRepository {
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;
    /**
     * Defaults to true, so next-page requests retry on failure unless setSilenceRetry(false) was
     * called first.
     */
    private boolean silenceRetry = true;

    @Override
    public void cancel() {
        // Each reference is nulled after cancelling, so a second cancel call does nothing.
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
    public void performRequestFirstPageHttp(final String url, final VideoListModule.OnFetchVideoListFirstPageDataCallback fetchDataCallback, final VideoListModule.OnStopRefreshLoadingCallback stopRefreshLoadingCallback) {
        firstPageRequest = MagicApiRequest.builder(VideoListResult.class)
            .url(url)
            .setResponseListener(response -> fetchDataCallback.onFetchFirstPageData(null, response.data))
            .setErrorListener(e -> fetchDataCallback.onFetchFirstPageData(e, null))
            .setFinishListener(() -> {
                if (stopRefreshLoadingCallback != null) {
                    stopRefreshLoadingCallback.onStopRefreshLoading();
                }
            }).send();
    }


    @Override
    public void performRequestNextPageHttp(final String requestUrl, final VideoListModule.OnFetchVideoListNextPageDataCallback fetchDataCallback, final VideoListModule.OnStopRefreshLoadingCallback stopRefreshLoadingCallback) {
        nextPageRequest = MagicApiRequest.builder(VideoListResult.class)
            .url(requestUrl)
            .setResponseListener(response -> fetchDataCallback.onFetchNextPageData(null, response.data))
            .setErrorListener(e -> fetchDataCallback.onFetchNextPageData(e, null))
            .setRetryOnFailure(silenceRetry)
            .setFinishListener(() -> {
                if (stopRefreshLoadingCallback != null) {
                    stopRefreshLoadingCallback.onStopRefreshLoading();
                }
            }).send();
    }

    @Override
    public void setSilenceRetry(boolean silenceRetry) {
        this.silenceRetry = silenceRetry;
    }
}
