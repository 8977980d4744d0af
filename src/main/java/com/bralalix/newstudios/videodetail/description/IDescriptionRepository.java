/*
 * Declares fetching of next-video data either by URL or by detail id, each in a plain and a
 * user-detail variant. Results are reported through DescriptionModule's finish, success and
 * failure callbacks; cancel is the only method without callbacks.
 */
package com.bralalix.newstudios.videodetail.description;

public interface IDescriptionRepository {
    void performRequestNextHttp(String url, DescriptionModule.onFetchDataFinishCallback finishCallback,
                                DescriptionModule.OnFetchNextVideoSuccessCallback successCallback,
                                DescriptionModule.OnFetchDataFailedCallback failedCallback);
    void performRequestNextHttpFromUserDetail(String url, DescriptionModule.onFetchDataFinishCallback finishCallback,
                                DescriptionModule.OnFetchNextVideoSuccessCallback successCallback,
                                DescriptionModule.OnFetchDataFailedCallback failedCallback
    );
    /**
     * Takes a detail id rather than a full URL, unlike the two performRequest methods.
     */
    void getMore(String detailId, DescriptionModule.onFetchDataFinishCallback finishCallback,
                 DescriptionModule.OnFetchNextVideoSuccessCallback successCallback,
                 DescriptionModule.OnFetchDataFailedCallback failedCallback);

    void getMoreFromUserDetail(String detailId, DescriptionModule.onFetchDataFinishCallback finishCallback,
                 DescriptionModule.OnFetchNextVideoSuccessCallback successCallback,
                 DescriptionModule.OnFetchDataFailedCallback failedCallback);
    void cancel();

}
