/*
 * Network layer behind CreatorListModule: first- and next-page requests report through the
 * module's callback interfaces, and the module calls cancel() from its own cancel() and
 * onDestroy().
 */
package com.bralalix.newstudios.list.creatorList;

public interface ICreatorListRepository {
    void cancel();
    void performRequestFirstPageHttp(String url, CreatorListModule.OnFetchVideoListFirstPageDataCallback dataCallback, CreatorListModule.OnStopRefreshLoadingCallback callback, String from, String roleType);
    void performRequestNextPageHttp(String url, CreatorListModule.OnFetchVideoListNextPageDataCallback dataCallback, CreatorListModule.OnStopRefreshLoadingCallback callback);
}
