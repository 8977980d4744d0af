/*
 * Describes the data source that VideoListModule drives. First-page and next-page requests report
 * their result through a data callback and, separately, through a stop-loading callback. cancel
 * aborts pending work, and setSilenceRetry toggles retrying, which the module turns off after a
 * 401.
 */
package com.bralalix.newstudios.list.videolist;

public interface IVideoListRepository {

    void setSilenceRetry(boolean shouldAttemptRetry);

    void performRequestFirstPageHttp(String url,
                                     VideoListModule.OnFetchVideoListFirstPageDataCallback onFetchVideoListFirstPageDataCallback,
                                     VideoListModule.OnStopRefreshLoadingCallback onStopRefreshLoadingCallback);

    void performRequestNextPageHttp(String url,
                                    VideoListModule.OnFetchVideoListNextPageDataCallback onFetchVideoListNextPageDataCallback,
                                    VideoListModule.OnStopRefreshLoadingCallback onStopRefreshLoadingCallback);

    void cancel();
}
