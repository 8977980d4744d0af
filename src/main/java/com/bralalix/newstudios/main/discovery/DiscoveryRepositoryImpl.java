/*
 * Sends the first-page discovery request through MagicApiRequest and adapts its listeners to the
 * module's callbacks. The response is cast to DiscoveryListResult and passed with a null
 * exception, an error is passed with a null result, and the finish callback is optional.
 */
package com.bralalix.newstudios.main.discovery;

import com.ns.module.common.bean.DiscoveryListResult;
import com.ns.module.common.http.MagicApiRequest;

class DiscoveryRepositoryImpl implements IDiscoveryRepository {

    private MagicApiRequest<?> request;

    @Override
    public void cancel() {
        // Safe to call repeatedly; after the first call the reference is cleared and later calls
        // do nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void performRequestFirstPageHttp(String requestURL,DiscoveryModule.OnFetchDiscoveryListFirstPageDataCallback firstPageCallback,DiscoveryModule.OnFetchDataFinishCallback finishCallback) {
        // The stored request is what cancel acts on; the finish listener checks finishCallback for
        // null, the first-page callback is used without a check.
        request = MagicApiRequest.builder(DiscoveryListResult.class)
                .url(requestURL)
                .setResponseListener(response -> firstPageCallback.onFetchFirstPageData(null,(DiscoveryListResult) response.data))
                .setErrorListener(error-> firstPageCallback.onFetchFirstPageData(error,null))
                .setFinishListener(() -> {
                    if (finishCallback != null) {
                        finishCallback.onFetchFinish();
                    }
                })
                .send();
    }
}
