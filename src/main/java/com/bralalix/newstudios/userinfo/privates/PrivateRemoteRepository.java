/*
 * Sends first-page and next-page requests for private videos with MagicApiRequest and forwards
 * each outcome to the module callbacks. A success passes (null, data), and an error passes
 * (exception, null). The finish callback runs after either outcome.
 */
package com.bralalix.newstudios.userinfo.privates;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.PrivateVideoResult;
import com.ns.module.common.http.MagicApiRequest;

public class PrivateRemoteRepository implements IPrivateRepository {

    /**
     * Only the most recently sent request is kept, so cancel reaches that one alone.
     */
    private MagicApiRequest<?> request;

    @Override
    public void cancel() {
        // Does nothing when no request has been sent or the last one was already cancelled.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void performRequestFirstDataHttp(long userId, PrivateModule.OnFetchFirstDataCallback callback, PrivateModule.OnFetchDataFinishCallback finishCallback) {
        // The first page URL is built from ApiConfig.ARTICLES with the user id. Later pages use
        // the server-returned URL as is.
        this.request = MagicApiRequest.builder(PrivateVideoResult.class)
                .url(String.format(ApiConfig.ARTICLES, userId))
                .param("type", "private")
                .param("return_struct_type",
                        "user_home")
                .setResponseListener(response -> callback.onFetchFirstPageData(null, ((PrivateVideoResult) response.data)))
                .setErrorListener(exception-> callback.onFetchFirstPageData(exception, null))
                .setFinishListener(()-> {
                    // finishCallback is optional, unlike callback, which is called without a null
                    // check.
                    if (finishCallback != null) {
                        finishCallback.onFetchDataFinish();
                    }
                })
                .send();

    }

    @Override
    public void performRequestMoreDataHttp(String nextPageUrl, PrivateModule.OnFetchNextPageDataCallback callback, PrivateModule.OnFetchDataFinishCallback finishCallback) {
        // The URL comes from the previous response's next_page_url and is used without adding
        // parameters.
        this.request = MagicApiRequest.builder(PrivateVideoResult.class)
                .url(nextPageUrl)
                .setResponseListener(response -> callback.onFetchNextPageData(null, (PrivateVideoResult) response.data))
                .setErrorListener(exception -> callback.onFetchNextPageData(exception, null))
                .setFinishListener(() -> {
                    if (finishCallback != null) {
                        finishCallback.onFetchDataFinish();
                    }
                })
                .send();
    }
}
