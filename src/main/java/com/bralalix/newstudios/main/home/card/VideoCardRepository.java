package com.bralalix.newstudios.main.home.card;

import com.bralalix.newstudios.bean.HomeListResult;
import com.ns.module.common.http.MagicApiRequest;

/**
 * The video card list's requests (IVideoCardRepository, created by VideoCardModule.get). Keeps
 * the in-flight requests so cancel() can stop them; each perform call overwrites its field.
 */
public class VideoCardRepository implements IVideoCardRepository {
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;

    @Override
    public void performRequestFirstPageHttp(String requestUrl,
                                            VideoCardModule.OnFetchHomeListFirstPageDataCallback fetchFirstPageDataCallback,
                                            VideoCardModule.OnStopRefreshLoadingCallback stopRefreshCallback) {
        firstPageRequest = MagicApiRequest.builder(HomeListResult.class)
                .url(requestUrl)
                .setResponseListener(response -> fetchFirstPageDataCallback.onFetchFirstPageData(null, response.data))
                .setErrorListener(e -> fetchFirstPageDataCallback.onFetchFirstPageData(e, null))
                .setFinishListener(() -> {
                    if (stopRefreshCallback != null) {
                        stopRefreshCallback.onStopRefreshLoading();
                    }
                }).send();
    }

    @Override
    public void performRequestNextPageHttp(String nextPageUrl,
                                           VideoCardModule.OnFetchHomeListNextPageDataCallback fetchNextPageDataCallback,
                                           VideoCardModule.OnStopRefreshLoadingCallback stopRefreshCallback) {
        nextPageRequest = MagicApiRequest.builder(HomeListResult.class)
                .url(nextPageUrl)
                .setResponseListener(response -> fetchNextPageDataCallback.onFetchNextPageData(null, response.data))
                .setErrorListener(e -> fetchNextPageDataCallback.onFetchNextPageData(e, null))
                .setFinishListener(() -> {
                    if (stopRefreshCallback != null) {
                        stopRefreshCallback.onStopRefreshLoading();
                    }
                }).send();
    }

    @Override
    public void cancel() {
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
