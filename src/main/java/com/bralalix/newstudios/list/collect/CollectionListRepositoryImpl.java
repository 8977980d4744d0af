/*
 * Fetches collection list pages over HTTP with MagicApiRequest and reports results through the
 * module's callback interfaces. Each method builds and sends one request, stores it in a field so
 * cancel can stop it, and maps success to a null-exception callback and failure to a null-data
 * callback. The finish callback, when given, is sent for either outcome.
 */
package com.bralalix.newstudios.list.collect;

import com.ns.module.common.bean.CollectionListResult;
import com.ns.module.common.http.MagicApiRequest;

public class CollectionListRepositoryImpl implements ICollectionListRepository {

    /**
     * Latest first-page and next-page requests; each new call replaces the stored one, and cancel
     * clears both.
     */
    private MagicApiRequest<?> firstPageRequest;

    private MagicApiRequest<?> nextPageRequest;

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写ICollectionListRepository.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public void cancel() {
        // Cancels and forgets both pending requests; calling it again or with none pending does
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

    @Override
    public void performRequestFirstPageHttp(String requestUrl,
                                            CollectionListModule.OnFetchFirstPageDataCallback fetchDataCallback,
                                            CollectionListModule.OnStopRefreshLoadingCallback finishCallback) {
        // The response body's data goes to the callback with a null exception; an error goes with
        // null data. The finish callback is optional, but the fetch callback is called without a
        // null check.
        firstPageRequest = MagicApiRequest.builder(CollectionListResult.class)
                .url(requestUrl)
                .setResponseListener(response -> {
                    fetchDataCallback.onFetchFirstPageData(null, response.data);
                })
                .setErrorListener(error -> {
                    fetchDataCallback.onFetchFirstPageData(error, null);
                })
                .setFinishListener(() -> {
                    if (finishCallback != null) {
                        finishCallback.onStopRefreshLoading();
                    }
                })
                .send();
    }

    @Override
    public void performRequestNextPageHttp(String requestUrl,
                                           CollectionListModule.OnFetchNextPageDataCallback fetchDataCallback,
                                           CollectionListModule.OnStopRefreshLoadingCallback finishCallback) {
        // Same flow as the first page, but the URL is the next-page URL taken from the previous
        // response.
        nextPageRequest = MagicApiRequest.builder(CollectionListResult.class)
                .url(requestUrl)
                .setResponseListener(response -> {
                    fetchDataCallback.onFetchNextPageData(null, response.data);
                })
                .setErrorListener(error -> {
                    fetchDataCallback.onFetchNextPageData(error, null);
                })
                .setFinishListener(() -> {
                    if (finishCallback != null) {
                        finishCallback.onStopRefreshLoading();
                    }
                })
                .send();
    }

}
