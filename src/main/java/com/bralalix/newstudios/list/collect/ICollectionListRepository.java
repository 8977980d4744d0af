/*
 * Data source for collection list pages, with first-page and next-page requests that report
 * through callbacks and a cancel for pending work.
 */
package com.bralalix.newstudios.list.collect;

public interface ICollectionListRepository {
    void performRequestNextPageHttp(String requestUrl,
                                    CollectionListModule.OnFetchNextPageDataCallback fetchDataCallback,
                                    CollectionListModule.OnStopRefreshLoadingCallback finishCallback);

    void performRequestFirstPageHttp(String requestUrl,
                                     CollectionListModule.OnFetchFirstPageDataCallback fetchDataCallback,
                                     CollectionListModule.OnStopRefreshLoadingCallback finishCallback);

    /**
     * Stops pending page requests; the module calls it from cancel and onDestroy.
     */
    void cancel();
}
