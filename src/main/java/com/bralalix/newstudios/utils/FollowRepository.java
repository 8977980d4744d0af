package com.bralalix.newstudios.utils;

import android.text.TextUtils;

import com.bralalix.newstudios.bean.CreatorCardBean;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

/**
 * The follow request of the app's follow button: follows (POST) or unfollows (DELETE) one user.
 * The reply carries the creator card with its new user_status.
 */
public final class FollowRepository {

    private FollowRepository() {
    }

    /**
     * @param follow true to follow, false to unfollow.
     * @param source the screen the tap came from; sent only when not empty.
     */
    public static Promise<MagicApiResponse<CreatorCardBean>> setFollowStatus(long userId, boolean follow, String source) {
        MagicApiRequest.RequestBuilder<CreatorCardBean> builder = MagicApiRequest.builder(CreatorCardBean.class);
        builder = follow ? builder.post(ApiConfig.FOLLOW_ONE) : builder.delete(ApiConfig.FOLLOW_ONE);
        builder.addParam("user_id", String.valueOf(userId));
        if (!TextUtils.isEmpty(source)) {
            builder.addParam("from", source);
        }
        return builder.promise();
    }
}
