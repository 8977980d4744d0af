package com.ns.module.common.utils;

import android.text.TextUtils;

import com.bralalix.newstudios.bean.MultiUserStausBean;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import org.json.JSONArray;

import me.galterix.utils.async.Promise;

/**
 * The follow requests: follow or unfollow one creator, follow several at once, and read the
 * follow status of several users. Each sends at once and returns the reply's promise; the reply of
 * a single follow carries the creator card with its new user_status.
 */
public final class FollowRequests {

    private FollowRequests() {
    }

    /**
     * Follows (POST) or unfollows (DELETE) the user. requestId, when given, is the recommendation
     * the follow came from, and from names the screen; both are sent only when not empty.
     */
    public static Promise<MagicApiResponse<CreatorCardBean>> setFollowCreator(Long userId, boolean follow, String requestId, String from) {
        MagicApiRequest.RequestBuilder<CreatorCardBean> builder = MagicApiRequest.builder(CreatorCardBean.class);
        builder = follow ? builder.post(ApiConfig.FOLLOW_ONE) : builder.delete(ApiConfig.FOLLOW_ONE);
        builder.addParam("user_id", String.valueOf(userId));
        if (!TextUtils.isEmpty(requestId)) {
            builder.addParam("recommended_request_id", requestId);
        }
        if (!TextUtils.isEmpty(from)) {
            builder.addParam("from", from);
        }
        return builder.promise();
    }

    /** Follows every user id in ids. */
    public static Promise<MagicApiResponse<JsonElement>> followMultiple(JSONArray ids) {
        return MagicApiRequest.builder(JsonElement.class)
                .post(ApiConfig.FOLLOW_MULTIPLE)
                .addJsonField("user_ids", ids)
                .promise();
    }

    /** ids is one or more user ids, comma separated, sent as they are. */
    public static Promise<MagicApiResponse<MultiUserStausBean>> fetchMultiUserFollowStatus(String ids) {
        return MagicApiRequest.builder(MultiUserStausBean.class)
                .get(ApiConfig.MULTIPLE_FOLLOW_STATUS)
                .addParam("user_ids", ids)
                .promise();
    }
}
