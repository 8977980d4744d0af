/*
 * Data source for the follow list: it fetches a first or next page, reporting through result and
 * stop-loading callbacks, and cancels pending requests.
 */
package com.bralalix.newstudios.main.home.follow;

/**
 * 获取数据的方式
 *
 */

public interface IFollowRepository {

    void cancel();

    void performRequestFirstPageHttp(String firstPageUrl, FollowModule.OnFetchHomeListFirstPageDataCallback requestFirstPageCallback, FollowModule.OnStopRefreshLoadingCallback requestStopRefreshLoadingCallback);

    void performRequestNextPageHttp(String nextPageUrl, FollowModule.OnFetchHomeListNextPageDataCallback requestNextPageCallback, FollowModule.OnStopRefreshLoadingCallback requestStopRefreshLoadingCallback);
}
