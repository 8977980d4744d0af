/*
 * Declares the fetch contract for private videos: a first page requested by user id, further pages
 * requested by URL, and cancellation.
 */
package com.bralalix.newstudios.userinfo.privates;

public interface IPrivateRepository {

    void performRequestFirstDataHttp(long userId, PrivateModule.OnFetchFirstDataCallback callback, PrivateModule.OnFetchDataFinishCallback finishCallback);

    void performRequestMoreDataHttp(String nextPageUrl, PrivateModule.OnFetchNextPageDataCallback callback, PrivateModule.OnFetchDataFinishCallback finishCallback);

    void cancel();
}
