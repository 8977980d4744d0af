/*
 * Declares the two sides of the video detail screen. View is a set of callbacks for loading,
 * errors, the fetched detail and the special states (encrypted, password, deleted, no permission).
 * Presenter holds the requests for video info, coupon total, liking and collecting.
 */
package com.bralalix.newstudios.videodetail;

import com.google.gson.JsonElement;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

public interface VideoDetailContract {

    interface View {

        void setLoadingViewVisibility(boolean visibility);

        void setErrorViewVisibility2(boolean visibility, Exception e);

        void onFetchVideoDetail(VideoDetailBean detailBean);

        void onVideoDetailSupplementUpdated(VideoDetailBean detailBean);

        void onForcePlayerError();

        void onFetchZptCouponTotal(long zptCouponTotal);

        void onShowEncryptState();

        void onShowPasswordDialog(VideoDetailBean detailBean);

        void onShowDeletedState();

        void onShowNoPermissionState();

    }

    interface Presenter {

        /**
         * getVideoInfo and getZptCouponTotal return void, so their results can only come back
         * through side effects such as the View callbacks. The pwd is sent along with the id.
         */
        void getVideoInfo(String id, String pwd);

        void getZptCouponTotal();

        /**
         * likeVideo and collectVideo return a Promise of the raw API response for the caller to
         * chain on, rather than reporting through View.
         */
        Promise<MagicApiResponse<JsonElement>> likeVideo(String videoId, boolean like, VideoCardBean video);

        Promise<MagicApiResponse<JsonElement>> collectVideo(String videoId, boolean like, VideoCardBean video);
    }
}
