/*
 * HTTP implementation of IPortfolioDetailRepository on top of MagicApiRequest. The first page is
 * parsed as PortfolioDetailResult and later pages as PortfolioVideoList, and each outcome is
 * reported as an (exception, data) pair where exactly one side is non-null. The finish callback is
 * optional and only runs when it was given.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import com.ns.module.common.bean.BaseListBean;
import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.bean.PortfolioVideoList;
import com.ns.module.common.http.MagicApiRequest;

public class PortfolioDetailHttpRepository implements IPortfolioDetailRepository{
    /**
     * Each call overwrites these, so cancel reaches only the most recent request of each kind.
     */
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;


    @Override
    public void performRequestFirstPageHttp(String httpUrl, PortfolioDetailModule.OnFetchFirstPageDataCallback fetchFirstPageDataCallback, PortfolioDetailModule.OnStopRefreshLoadingCallback stopRefreshLoadingCallback) {
        // On success the exception slot is null; on error the data slot is null.
        firstPageRequest = MagicApiRequest.builder(PortfolioDetailResult.class)
                .url(httpUrl)
                .setResponseListener(response -> fetchFirstPageDataCallback.onFetchFirstPageData(null, (PortfolioDetailResult) response.data))
                .setErrorListener(exception -> fetchFirstPageDataCallback.onFetchFirstPageData(exception, null))
                .setFinishListener(() -> {
                    if (stopRefreshLoadingCallback != null) {
                        stopRefreshLoadingCallback.onStopRefreshLoading();
                    }
                }).send();
    }

    @Override
    public void performRequestNextPageHttp(String httpUrl, PortfolioDetailModule.OnFetchNextPageDataCallback fetchNextPageDataCallback, PortfolioDetailModule.OnStopRefreshLoadingCallback stopRefreshLoadingCallback) {
        // The response is handed on as the raw BaseListBean that the callback expects.
        nextPageRequest = MagicApiRequest.builder(PortfolioVideoList.class)
                .url(httpUrl)
                .setResponseListener(response -> fetchNextPageDataCallback.
                        onFetchNextPageData(null, (BaseListBean) response.data))

                .setErrorListener(exception -> fetchNextPageDataCallback.
                        onFetchNextPageData(exception, null))

                .setFinishListener(() -> {
                    if (stopRefreshLoadingCallback != null) {
                        stopRefreshLoadingCallback.onStopRefreshLoading();
                    }
                }).send();
    }

    @Override
    public void cancel() {
        // The fields are nulled after cancelling so that a second cancel call does nothing.
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }

        if(firstPageRequest!=null){
            firstPageRequest.cancel();
            firstPageRequest = null;
        }
    }

}
