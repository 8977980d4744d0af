package com.bralalix.newstudios.account;

import android.net.Uri;

import com.bralalix.newstudios.bean.UserInfoBean;
import com.bralalix.newstudios.bean.UserInfoDetail;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

/**
 * Account requests of the app's session (com.bralalix.newstudios.http.MagicSession) and of the
 * profile edit screens. The profile fields go to MODIFY_USER the way the account module's
 * ProfileUpdateApi sends them: nickname, gender and profile as PATCH, the others as POST.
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

    /** The user's info with the parts the flags select, added up as fetchUserInfo takes them (1: the base info). */
    public static Promise<MagicApiResponse<UserInfoDetail>> getUserInfo(int... flags) {
        int flag = 0;
        for (int value : flags) {
            flag += value;
        }
        return fetchUserInfo(flag);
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

    /** The "about" text, sent as profile. */
    public static Promise<MagicApiResponse<JsonElement>> updateAbout(String about) {
        return MagicApiRequest.jsonBuilder().patch(ApiConfig.MODIFY_USER).addJsonField("profile", about).promise();
    }

    /** The school the user graduated from. */
    public static Promise<MagicApiResponse<JsonElement>> updateGraduation(String graduation) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.MODIFY_USER).addJsonField("school", graduation).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> updateNickName(String nickname) {
        return MagicApiRequest.jsonBuilder().patch(ApiConfig.MODIFY_USER).addJsonField("nickname", nickname).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> updateGender(int gender) {
        return MagicApiRequest.jsonBuilder().patch(ApiConfig.MODIFY_USER).addJsonField("gender", gender).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> updateBirthday(String birthday) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.MODIFY_USER).addJsonField("birthday", birthday).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> updateLocation(String countryId, String provinceId, String cityId, String areaId) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.MODIFY_USER)
                .addJsonField("locationCountry", countryId)
                .addJsonField("locationProvince", provinceId)
                .addJsonField("locationCity", cityId)
                .addJsonField("locationArea", areaId)
                .promise();
    }

    /** The new avatar image; the reply is the updated user. */
    public static Promise<MagicApiResponse<UserInfoBean>> uploadAvatar(Uri avatar) {
        return MagicApiRequest.builder(UserInfoBean.class).post(ApiConfig.UPDATE_AVATAR).addJsonField("avatar", avatar).promise();
    }
}
