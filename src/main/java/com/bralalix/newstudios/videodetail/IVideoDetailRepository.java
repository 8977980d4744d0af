package com.bralalix.newstudios.videodetail;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.CouponTotalBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

/**
 * 视频详情页的数据请求
 */
public interface IVideoDetailRepository {

    /**
     * 取消现在的网络请求
     */
    void cancel();

    /**
     * 作品详情请求
     */
    void performRequestVideoDetailHttp(final String projectId,
                                       final String from,
                                       final VideoDetailModule.onFetchVideoDetailFinishCallback onFetchVideoDetailFinishCallback,
                                       final VideoDetailModule.OnFetchVideoDetailSuccessCallback onFetchVideoSuccessCallback,
                                       final VideoDetailModule.OnFetchVideoDetailFailedCallback onFetchVideoDetailFailedCallback
    );

    /**
     * 视频点赞、取消点赞
     */
    Promise<MagicApiResponse<JsonElement>> performRequestLikeVideoHttp(String projectId, boolean liked, VideoCardBean videoCardBean);

    /**
     * 收藏或者取消收藏视频
     */
    Promise<MagicApiResponse<JsonElement>> performRequestCollectVideoHttp(String projectId, boolean collect, VideoCardBean videoCardBean);

    /**
     * 优惠券总数查询
     */
    Promise<MagicApiResponse<CouponTotalBean>> performRequestZptCouponTotalHttp();
}
