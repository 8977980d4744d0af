package com.bralalix.newstudios.main.home.card;

/**
 * <p/>
 * 封装视频卡片需要的数据请求功能的接口类
 **/

public interface IVideoCardRepository {
    /**
     * 卡片第一次请求
     */
    void performRequestFirstPageHttp(String requestUrl,
                                     VideoCardModule.OnFetchHomeListFirstPageDataCallback
                                             fetchFirstPageDataCallback,
                                     VideoCardModule.OnStopRefreshLoadingCallback
                                             stopRefreshCallback);
    /**
     * 卡片加载更多时的网络请求
     */
    void performRequestNextPageHttp(String nextPageUrl,
                                    VideoCardModule.OnFetchHomeListNextPageDataCallback
                                            fetchNextPageDataCallback,
                                    VideoCardModule.OnStopRefreshLoadingCallback
                                            stopRefreshCallback);

    /**
     * 取消自己内部发起的网络请求
     */
    void cancel();
}
