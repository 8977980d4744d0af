package com.bralalix.newstudios.account;

import com.bralalix.newstudios.bean.UserInfoDetail;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

/**
 * Account requests of the app's session (com.bralalix.newstudios.http.MagicSession).
 */
public final class AccountApi {

    private AccountApi() {
    }

    /**
     * The signed-in user's info; flag selects which parts the server fills in (1: the base info).
     */
    public static Promise<MagicApiResponse<UserInfoDetail>> fetchUserInfo(int flag) {
        return MagicApiRequest.builder(UserInfoDetail.class)
                .get(String.format(ApiConfig.USER, flag))
                .promise();
    }

    /**
     * Tells the server to end the session. The caller passes the auth header itself, since it
     * clears its own key right after; the result is not waited for.
     */
    public static Promise<MagicApiResponse<JsonElement>> requestLogout(String header, String authorization) {
        return MagicApiRequest.jsonBuilder()
                .post(ApiConfig.USER_LOGOUT)
                .addHeader(header, authorization)
                .promise();
    }
}
