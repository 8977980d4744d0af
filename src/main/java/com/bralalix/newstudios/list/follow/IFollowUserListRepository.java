/*
 * Separates how follow list pages are fetched from FollowUserListModule. An implementation reports
 * each request's outcome through the fetch callback and its end through the finish callback.
 */
package com.bralalix.newstudios.list.follow;

/**
 * 描述: 网络层数据请求接口
 */
public interface IFollowUserListRepository {

    void performRequestFirstPageHttp(String requestUrl,
                                     FollowUserListModule.OnFetchFollowListFirstPageDataCallback fetchDataCallback,
                                     FollowUserListModule.OnStopRefreshLoadingCallback finishCallback);

    void performRequestNextPageHttp(String requestUrl,
                                    FollowUserListModule.OnFetchFollowListNextPageDataCallback fetchDataCallback,
                                    FollowUserListModule.OnStopRefreshLoadingCallback finishCallback);

    /**
     * Called by the module from cancel and onDestroy to stop outstanding requests.
     */
    void cancel();
}
