/*
 * Performs the network calls for the video detail page. The detail fetch is sent through
 * MagicApiRequest and kept in a field so cancel can stop it. The collect, like and coupon total
 * calls go to ArticleRequests and return promises that cancel does not touch.
 */
package com.bralalix.newstudios.videodetail;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CouponTotalBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.ArticleRequests;

import me.galterix.utils.async.Promise;

public class VideoDetailRepositoryImpl implements IVideoDetailRepository {

    /**
     * Holds only the latest detail request; it is cleared after cancel, so a second cancel does
     * nothing.
     */
    private MagicApiRequest<?> activeRequest;

    @Override
    public void cancel() {
        if (activeRequest != null) {
            activeRequest.cancel();
            activeRequest = null;
        }
    }

    @Override
    public Promise<MagicApiResponse<JsonElement>> performRequestCollectVideoHttp(String videoId, boolean wantCollect, VideoCardBean cardBean) {
        // The third argument is always passed as true and the last as null.
        return ArticleRequests.setArticleCollected(videoId, wantCollect, true, cardBean, null);
    }

    @Override
    public Promise<MagicApiResponse<JsonElement>> performRequestLikeVideoHttp(String articleId, boolean wantLike, VideoCardBean cardBean) {
        return ArticleRequests.setArticleLiked(articleId, wantLike, cardBean, null);
    }

    @Override
    public void performRequestVideoDetailHttp(String id, String token, VideoDetailModule.onFetchVideoDetailFinishCallback onFetchVideoDetailFinishCallback, VideoDetailModule.OnFetchVideoDetailSuccessCallback onFetchVideoDetailSuccessCallback, VideoDetailModule.OnFetchVideoDetailFailedCallback onFetchVideoDetailFailedCallback) {
        activeRequest = MagicApiRequest.builder(VideoDetailBean.class)
                .url(String.format(ApiConfig.ARTICLE_DETAIL, id))
                .param("expand", "user_status,team_operating,stills")
                .param("token", token == null ? "" : token)
                .setFinishListener(onFetchVideoDetailFinishCallback::onFetchVideoDetailFinish)
                .setResponseListener(response -> onFetchVideoDetailSuccessCallback.onFetchVideoDetailSuccess(response.data))
                .setErrorListener(onFetchVideoDetailFailedCallback::onFetchVideoDetailFailed)
                .send();
    }

    @Override
    public Promise<MagicApiResponse<CouponTotalBean>> performRequestZptCouponTotalHttp() {
        return ArticleRequests.getZptCouponTotal();
    }
}
