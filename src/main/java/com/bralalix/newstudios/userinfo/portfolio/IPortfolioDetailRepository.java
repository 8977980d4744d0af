/*
 * Fetches the portfolio detail pages. The first page and each following page go through separate
 * calls that report their result and the end of loading through PortfolioDetailModule callbacks,
 * and cancel stops whatever is pending.
 */
package com.bralalix.newstudios.userinfo.portfolio;

public interface IPortfolioDetailRepository {

    void performRequestFirstPageHttp(String httpUrl,
                                     PortfolioDetailModule.OnFetchFirstPageDataCallback fetchFirstPageDataCallback,
                                     PortfolioDetailModule.OnStopRefreshLoadingCallback stopRefreshLoadingCallback);


    void performRequestNextPageHttp(String httpUrl,
                                    PortfolioDetailModule.OnFetchNextPageDataCallback fetchNextPageDataCallback,
                                    PortfolioDetailModule.OnStopRefreshLoadingCallback stopRefreshLoadingCallback);


    /**
     * Stops any pending first-page or next-page request.
     */
    void cancel();

}
