/*
 * Static entry points for account network calls: logins, registration, verification codes,
 * password and phone changes, third-party binding, profile edits and logout. Most of them build a
 * MagicApiRequest and return its Promise; a few send and forget. Login paths go through
 * executeLogin or fetchUserInfoWithSession, which wait on the session's exit coordinator and then
 * pass the response to syncLoginUser. syncLoginUser checks the returned user against a fresh
 * detail fetch before the result is used. Logout runs through exitSession, which hands
 * logoutWithTimeout to the coordinator and turns its completion into a Promise built with the main
 * looper, while cached user state lives in MagicSession.
 */
package com.ns.module.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.ns.module.account.login.oneclick.SignatureHelper;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.ImSignBean;
import com.ns.module.common.bean.OneClickConfigBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.bean.UserInfoDetail;
import com.ns.module.common.bean.UserVerifyInfoBean;
import com.ns.module.common.bean.VipTipMessageResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.RequestHelper;
import com.ns.module.common.http.RequestSession;
import com.ns.module.common.http.SessionExitCoordinator;

import java.io.IOException;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimplePromiseResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

public class AccountCenter {

    /**
     * Fire-and-forget refresh: it does nothing when logged out, otherwise it fetches the BASE
     * detail and writes its base user into the session; a missing detail or base user leaves the
     * session untouched, and the caller gets no signal either way.
     */
    public static void refreshUserInfoIfLoggedIn() {
        if (!MagicSession.getInstance().isLoggedIn()) return;
        fetchUserDetail(AccountFlags.BASE).then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoDetail> result) {
                UserInfoDetail detail = result.data;
                if (detail != null) {
                    User user = detail.getBaseInfo();
                    if (user != null) {
                        MagicSession.getInstance().updateUser(user);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Same refresh as refreshUserInfoIfLoggedIn but returns the chain so callers can wait on it;
     * when logged out it fails at once with an "un_login" exception instead of sending a request.
     */
    public static Promise<Void> refreshUserInfoAsync() {
        if (!MagicSession.getInstance().isLoggedIn()) return Promise.reject(new Exception("un_login"));
        return fetchUserDetail(AccountFlags.BASE).then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, Void>() {
            @Override
            public Void resolve(MagicApiResponse<UserInfoDetail> result) {
                UserInfoDetail detail = result.data;
                User user = detail == null ? null : detail.getBaseInfo();
                if (user != null) {
                    MagicSession.getInstance().updateUser(user);
                }
                return null;
            }
        });
    }

    /**
     * Sends the logout request and makes sure the coordinator's completion is called once,
     * whichever comes first: the response, an error or the 15-second timer posted on the main
     * looper.
     */
    private static void logoutWithTimeout(SessionExitCoordinator.AccountSession accountSession, SessionExitCoordinator.Completion completion) {
        RequestSession requestSession = new RequestSession(accountSession, true);
        Handler handler = new Handler(Looper.getMainLooper());
        // Single-element arrays let the lambdas below change this flag and the timeout task, since
        // captured locals must be effectively final.
        boolean[] completed = {false};
        Runnable[] timeoutTask = new Runnable[1];
        // The first caller wins: it removes the pending timer, deactivates the request session
        // and, only on success with a still-valid account session, logs out locally with the
        // session's tag; later calls return at once. Example: a response at 3 s completes with
        // null and removes the timer; if nothing arrives by 15 s, the timer completes with an
        // IOException and any listener call after that is ignored.
        SessionExitCoordinator.Completion once = error -> {
            if (completed[0]) return;
            completed[0] = true;
            if (timeoutTask[0] != null) {
                handler.removeCallbacks(timeoutTask[0]);
            }
            requestSession.deactivate();
            if (error == null && accountSession.isValid()) {
                MagicSession.getInstance().logoutWithReason(accountSession.tag);
            }
            completion.complete(error);
        };
        MagicApiRequest request = RequestHelper.addRequest(MagicApiRequest.jsonBuilder().post(ApiConfig.USER_LOGOUT).setResponseListener(res -> once.complete(null)).setErrorListener(once::complete),
                requestSession,
                15000);
        // If a listener fires before this assignment, once finds no task to remove, and the timer
        // posted below later returns early through the completed flag.
        timeoutTask[0] = () -> {
            request.cancel();
            once.complete(new IOException("Account logout timeout"));
        };
        handler.postDelayed(timeoutTask[0], 15000L);
    }

    /**
     * Both password calls send the same body of password and cid and differ only in endpoint.
     */
    public static Promise<MagicApiResponse<JsonElement>> forgetPassword(String cid, String password) {
        return MagicApiRequest.jsonBuilder().put(ApiConfig.FORGET_PWD).addJsonField("password", password).addJsonField("cid", cid).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> resetPassword(String cid, String password) {
        return MagicApiRequest.jsonBuilder().put(ApiConfig.RESET_PWD).addJsonField("password", password).addJsonField("cid", cid).promise();
    }

    /**
     * The int and Text variants send identical bodies; the type field carries a numeric
     * CaptchaScene value here and a string code such as "12A" or "11B" in verifySmsCodeText.
     */
    public static Promise<MagicApiResponse<JsonElement>> verifySmsCode(int captchaScene, String regionCode, String phone, String code) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.VERIFY_CODE).addJsonField("phone", phone).addJsonField("regionCode", regionCode).addJsonField("type", captchaScene).addJsonField("smsCaptcha", code).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> verifySmsCodeText(String captchaScene, String regionCode, String phone, String code) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.VERIFY_CODE).addJsonField("phone", phone).addJsonField("regionCode", regionCode).addJsonField("type", captchaScene).addJsonField("smsCaptcha", code).promise();
    }

    /**
     * Same split as the verify calls, int scene here and string code in sendVerifyCodeText;
     * randStr, ticket and captchaState are forwarded unchanged alongside the phone.
     */
    public static Promise<MagicApiResponse<JsonElement>> sendVerifyCode(int captchaScene, String regionCode, String phone, String randStr, String ticket, String captchaState) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.SEND_CODE).addJsonField("phone", phone).addJsonField("regionCode", regionCode).addJsonField("type", captchaScene).addJsonField("randStr", randStr).addJsonField("ticket", ticket).addJsonField("captchaState", captchaState).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> sendVerifyCodeText(String captchaScene, String regionCode, String phone, String randStr, String ticket, String captchaState) {
        return MagicApiRequest.jsonBuilder().post(ApiConfig.SEND_CODE).addJsonField("phone", phone).addJsonField("regionCode", regionCode).addJsonField("type", captchaScene).addJsonField("randStr", randStr).addJsonField("ticket", ticket).addJsonField("captchaState", captchaState).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> modifyPhone(String cid, String regionCode, String phone, String code) {
        return MagicApiRequest.jsonBuilder().put(ApiConfig.MODIFY_PHONE).addJsonField("regionCode", regionCode).addJsonField("phone", phone).addJsonField("smsCaptcha", code).addJsonField("cid", cid).promise();
    }

    /**
     * The callback URL is the configured callback with redirect_uri appended as a query parameter;
     * bindEmail builds the same value.
     */
    public static Promise<MagicApiResponse<JsonElement>> sendEmailVerify() {
        return MagicApiRequest.builder(JsonElement.class).post(ApiConfig.EMAIL_VERIFY).addJsonField("callbackUrl", String.format("%s?redirect_uri=%s", ApiConfig.EMAIL_CALLBACK, ApiConfig.EMAIL_CALLBACK_REDIRECT_URI)).promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> bindEmail(String cid, String email) {
        return MagicApiRequest.builder(JsonElement.class).post(ApiConfig.EMAIL_BIND).addJsonField("cid", cid).addJsonField("email", email).addJsonField("callbackUrl", String.format("%s?redirect_uri=%s", ApiConfig.EMAIL_CALLBACK, ApiConfig.EMAIL_CALLBACK_REDIRECT_URI)).promise();
    }

    /**
     * 发起登录阶段，要特别注意是否存在账号的更替（切换）
     */
    private static Promise<MagicApiResponse<UserInfoBean>> executeLogin(MagicApiRequest.RequestBuilder<UserInfoBean> request) {
        // The login request is started only from the exit coordinator's runWhenIdle callback, and
        // the outcome of syncLoginUser is piped straight into locker. A synchronous throw while
        // sending or chaining rejects the promise instead of escaping into the coordinator. Unlike
        // fetchUserInfoWithSession, MagicSession is not updated and no account session is released
        // here.
        return Promise.make((Promise.DirectFunction<MagicApiResponse<UserInfoBean>>) locker -> MagicSession.getInstance().getExitCoordinator().runWhenIdle(() -> {
            try {
                syncLoginUser(request.promise()).then(locker);
            } catch (Exception e) {
                locker.reject(e);
            }
        }), Looper.getMainLooper());
    }


    public static Promise<MagicApiResponse<UserInfoBean>> fetchUserInfoWithSession(MagicApiRequest.RequestBuilder<UserInfoBean> request) {
        // Waits for an account session from the coordinator, then sends the user-info request with
        // retry enabled and routes the synced result through AccountSessionResolver, which logs
        // the user into MagicSession and releases the account session.
        return Promise.make((Promise.DirectFunction<MagicApiResponse<UserInfoBean>>) locker -> MagicSession.getInstance().getExitCoordinator().whenAccountReady(accountSession -> {
            // The resolver is created before the staleness check so that the rejection below also
            // goes through its reject, which restores or clears the account and releases the
            // session.
            AccountSessionResolver resolver = new AccountSessionResolver(accountSession, locker);
            if (!accountSession.isStillActive()) {
                resolver.reject(new IllegalStateException("Account session changed"));
                return;
            }
            try {
                syncLoginUser(request.setRetryOnFailure(true).promise()).then(resolver);
            } catch (Exception e) {
                resolver.reject(e);
            }
        }), Looper.getMainLooper());
    }

    /**
     * Used for every missing or mismatched user during login sync; its message asks the user to
     * retry.
     */
    public static final class LoginUserSyncException extends IllegalStateException {
        private LoginUserSyncException() {
            super("用户信息同步失败，请重试");
        }
    }

    /**
     * 登录成功后，校验返回的userid与用户详情中的一致
     */
    public static Promise<MagicApiResponse<UserInfoBean>> syncLoginUser(Promise<MagicApiResponse<UserInfoBean>> loginPromise) {
        return loginPromise.then(new SimplePromiseResolver<MagicApiResponse<UserInfoBean>, MagicApiResponse<UserInfoBean>>() {
            @Override
            public Promise<MagicApiResponse<UserInfoBean>> resolve(MagicApiResponse<UserInfoBean> result) {
                // A null response, null data or null user fails here, before any detail request is
                // sent.
                UserInfoBean userInfo = result == null ? null : result.data;
                User user = userInfo == null ? null : userInfo.getUser();
                if (user == null) {
                    return Promise.reject(new LoginUserSyncException());
                }
                long userId = user.getId();
                // Example: the login reports user 42, so the detail call must succeed and also
                // return user 42; a detail for user 43, a failed call or a missing base user fails
                // the chain with LoginUserSyncException.
                return fetchUserDetail(AccountFlags.BASE).then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, MagicApiResponse<UserInfoBean>>() {
                    @Override
                    public MagicApiResponse<UserInfoBean> resolve(MagicApiResponse<UserInfoDetail> detailResult) {
                        UserInfoDetail detail = detailResult == null ? null : detailResult.data;
                        User detailUser = detail == null ? null : detail.getBaseInfo();
                        if (detailResult == null || !detailResult.isSuccess || detailUser == null || detailUser.getId() != userId) {
                            throw Promise.newException(new LoginUserSyncException());
                        }
                        // On a match the login response is kept, but its user is replaced by the
                        // detail user, and that same response object is returned.
                        userInfo.setUser(detailUser);
                        return result;
                    }
                });
            }
        });
    }

    public static Promise<MagicApiResponse<UserInfoBean>> loginByCredentials(String authType, String regionCode, String phone, String email, String password, String smsCaptcha) {
        // randStr, ticket and captchaState are passed as null.
        return loginWithCredentials(authType, regionCode, phone, email, password, smsCaptcha, null, null, null);
    }

    public static Promise<MagicApiResponse<UserInfoBean>> loginWithCredentials(String authType, String regionCode, String phone, String email, String password, String smsCaptcha, String randStr, String ticket, String captchaState) {
        // authType is sent twice, as the type query parameter and as the type body field.
        return executeLogin(MagicApiRequest.builder(UserInfoBean.class)
                .post(String.format("%s?type=%s", ApiConfig.USER_LOGIN, authType))
                .addJsonField("type", authType)
                .addJsonField("regionCode", regionCode)
                .addJsonField("phone", phone)
                .addJsonField("email", email)
                .addJsonField("password", password)
                .addJsonField("smsCaptcha", smsCaptcha)
                .addJsonField("randStr", randStr)
                .addJsonField("ticket", ticket)
                .addJsonField("captchaState", captchaState));
    }

    public static Promise<MagicApiResponse<UserInfoBean>> loginOneClick(String flag, String number, long time) {
        // The signature is computed from the same time and number that go into the body, and it
        // travels in a request header.
        String sign = SignatureHelper.buildSignature(time, number);
        return executeLogin(MagicApiRequest.builder(UserInfoBean.class)
                .post(ApiConfig.USER_ONE_CLICK_LOGIN)
                .addHeader("X-Client-One-Click-Sign", sign)
                .addJsonField("vendor", flag)
                .addJsonField("token", number)
                .addJsonField("time", time));
    }

    public static Promise<MagicApiResponse<OneClickConfigBean>> fetchOneClickConfig() {
        return MagicApiRequest.builder(OneClickConfigBean.class).get(ApiConfig.USER_ONE_CLICK_LOGIN_CONFIG).promise();
    }

    public static Promise<MagicApiResponse<VipTipMessageResult>> fetchVipTipMessage() {
        return MagicApiRequest.builder(VipTipMessageResult.class).get(ApiConfig.USER_VIP_TRIAL).promise();
    }

    public static Promise<MagicApiResponse<UserInfoBean>> register(String regionCode, String phone, String nickName, String smsCaptcha, String randStr, String ticket, String captchaState, String token, boolean createUser) {
        // quickMode is true when a third-party temp token is present or createUser is set, and the
        // non-short-circuit | evaluates both sides; for example, token null with createUser true
        // gives true, and token null with createUser false gives false.
        return executeLogin(MagicApiRequest.builder(UserInfoBean.class).post(ApiConfig.USER_REGISTER)
                .addJsonField("regionCode", regionCode)
                .addJsonField("phone", phone)
                .addJsonField("nickname", nickName)
                .addJsonField("smsCaptcha", smsCaptcha)
                .addJsonField("randStr", randStr)
                .addJsonField("ticket", ticket)
                .addJsonField("captchaState", captchaState)
                .addJsonField("quickMode", !TextUtils.isEmpty(token) | createUser)
                .addJsonField("thirdTmpToken", token));
    }


    public static Promise<MagicApiResponse<UserInfoBean>> loginWithOauth(String openId, String unionId, String platform, String thirdPartyId) {
        // Field names differ from parameter names: openId goes out as accessToken, unionId as
        // wechatCode, platform as connectType and thirdPartyId as weiboUserId. bindThirdParty uses
        // the same mapping.
        return executeLogin(MagicApiRequest.builder(UserInfoBean.class).post(ApiConfig.OAUTH_LOGIN)
                .addJsonField("clientName", "xpcApp")
                .addJsonField("accessToken", openId)
                .addJsonField("wechatCode", unionId)
                .addJsonField("connectType", platform)
                .addJsonField("weiboUserId", thirdPartyId)
        );
    }


    public static Promise<MagicApiResponse<JsonElement>> bindThirdParty(String openId, String unionId, String platform, String thirdPartyId) {
        return MagicApiRequest.builder(JsonElement.class).post(ApiConfig.THIRD_BIND)
                .addJsonField("clientName", "xpcApp")
                .addJsonField("accessToken", openId)
                .addJsonField("wechatCode", unionId)
                .addJsonField("connectType", platform)
                .addJsonField("weiboUserId", thirdPartyId)
                .promise();
    }

    public static Promise<MagicApiResponse<JsonElement>> unbindThirdParty(String platform) {
        return MagicApiRequest.builder(JsonElement.class).post(ApiConfig.THIRD_UNBIND)
                .addJsonField("connectType", platform)
                .promise();
    }

    public static Promise<MagicApiResponse<UserVerifyInfoBean>> fetchUserVerifyInfo() {
        return MagicApiRequest.builder(UserVerifyInfoBean.class).get(ApiConfig.USER_VERIFY_INFO).setRetryOnFailure(true).promise();
    }

    /**
     * Combines flags by addition into one mask inserted into the USER format string. BASE, EXTEND
     * and THIRD give 1 + 2 + 4 = 7, and no flags give 0. A repeated flag is counted twice, so
     * BASE, BASE gives 2, the same as EXTEND. Retry on failure is always on.
     */
    public static Promise<MagicApiResponse<UserInfoDetail>> fetchUserDetail(int... flags) {
        int flag = 0;
        for (int value : flags) {
            flag += value;
        }
        return MagicApiRequest.builder(UserInfoDetail.class).get(String.format(ApiConfig.USER, flag)).setRetryOnFailure(true).promise();
    }


    /**
     * Edits the cached user object in place and then hands it back through updateUser; when no
     * user is cached nothing changes, and no request is sent either way.
     */
    public static void updateCachedPhone(String regionCode, String phone) {
        User user = MagicSession.getInstance().getUser();
        if (user != null) {
            user.setPhone(phone);
            user.setRegionCode(regionCode);
            MagicSession.getInstance().updateUser(user);
        }
    }

    public static void trackAPPStart() {
        // Fire-and-forget report with retry enabled; nothing observes its result.
        MagicApiRequest.jsonBuilder().post(ApiConfig.USER_LOGIN_REPORT).addJsonField("event", "first_login_app").setRetryOnFailure(true).send();
    }

    public static Promise<String> fetchImSignature() {
        // Resolves to the signature and stores it in the session; when the response has no data,
        // the session keeps its previous signature and the promise resolves to null.
        return MagicApiRequest.builder(ImSignBean.class).get(ApiConfig.IM_SIGN).promise().then(new SimpleResolver<MagicApiResponse<ImSignBean>, String>() {
            @Override
            public String resolve(MagicApiResponse<ImSignBean> result) {
                String signature = null;
                if (result.data != null) {
                    signature = result.data.getImSignature();
                    MagicSession.getInstance().updateImSignature(signature);
                }
                return signature;
            }
        });
    }

    /**
     * Single-bit values, so fetchUserDetail can add them into one mask.
     */
    public static final class AccountFlags {
        public static final int BASE = 1; // 基本信息
        public static final int EXTEND = 1 << 1; // 扩展信息
        public static final int THIRD = 1 << 2; // 第三方关联信息
    }

    public static Promise<Void> exitFromSettings() {
        return exitSession("settings");
    }

    public static Promise<Void> exitSession(String tag) {
        // Hands logoutWithTimeout to the coordinator's runAction under the given tag and maps its
        // completion onto the promise: a null error resolves, and anything else, including the
        // timeout IOException, rejects.
        return Promise.make((Promise.DirectFunction<Void>) locker -> MagicSession.getInstance().getExitCoordinator().runAction(tag, AccountCenter::logoutWithTimeout, error -> {
            if (error == null) {
                locker.resolve();
            } else {
                locker.reject(error);
            }
        }), Looper.getMainLooper());
    }

    /**
     * 短信验证，场景类型
     */
    public static final class CaptchaScene {
        public static final int MODIFY_PHONE_NUMBER_FOR_CURRENT = 0; // 旧手机号换绑
        public static final int RESET_PASSWORD = 1; // 重置密码
        public static final int FORGET_PASSWORD = 2; // 忘记密码
        public static final int MODIFY_EMAIL = 3; // 修改邮箱
        public static final int LOGIN = 4; // 登录
        public static final int REGISTER = 5; // 注册
        public static final int MODIFY_PHONE_NUMBER_FOR_EXPECT = 6; // 新手机号换绑
        public static final int USER_CLOSE = 10; // 用户注销

        public static final String CAPTCHA_TYPE_CHANGE_ACCOUNT_ONLY_FOR_CLIENT = "change_account"; // 切换账号，仅客户端使用

        public static final String CAPTCHA_TYPE_BIND_REAL_NAME_VERIFY_A = "12A"; // 实名认证【绑定阶段】
        public static final String CAPTCHA_TYPE_BIND_REAL_NAME_VERIFY_B = "12B"; // 实名认证【绑定阶段】


        public static final String CAPTCHA_TYPE_REGISTER_REAL_NAME_VERIFY_A = "11A"; // 实名认证【注册阶段】
        public static final String CAPTCHA_TYPE_REGISTER_REAL_NAME_VERIFY_B = "11B"; // 实名认证【注册阶段】

    }

    /**
     * 登录方式
     */
    public static final class LoginType {
        public static final String PHONE_AND_PASSWORD = "phone"; // 手机号+密码登录
        public static final String PHONE_AND_CAPTCHA = "captcha"; // 手机号+验证码登录
        public static final String EMAIL_AND_PASSWORD = "email"; // 邮箱号+密码登录
    }

    /**
     * Every edit except the avatar targets MODIFY_USER with only the fields it changes: profile,
     * nickname and gender go by PATCH, while birthday, school and location go by POST.
     */
    public static class ProfileUpdateApi {
        public static Promise<MagicApiResponse<JsonElement>> updateProfile(String profile) {
            String url = ApiConfig.MODIFY_USER;
            return MagicApiRequest.jsonBuilder().patch(url).addJsonField("profile", profile).promise();
        }

        public static Promise<MagicApiResponse<UserInfoBean>> updateAvatar(Uri avatar) {
            return MagicApiRequest.builder(UserInfoBean.class).post(ApiConfig.UPDATE_AVATAR).addJsonField("avatar", avatar).promise();
        }

        public static Promise<MagicApiResponse<JsonElement>> updateBirthday(String birthday) {
            return MagicApiRequest.jsonBuilder().post(ApiConfig.MODIFY_USER).addJsonField("birthday", birthday).promise();
        }

        public static Promise<MagicApiResponse<JsonElement>> updateSchool(String school) {
            return MagicApiRequest.jsonBuilder().post(ApiConfig.MODIFY_USER).addJsonField("school", school).promise();
        }

        public static Promise<MagicApiResponse<JsonElement>> updateLocation(String locationCountry, String locationProvince, String locationCity, String locationArea) {
            return MagicApiRequest.jsonBuilder().post(ApiConfig.MODIFY_USER)
                    .addJsonField("locationCountry", locationCountry)
                    .addJsonField("locationProvince", locationProvince)
                    .addJsonField("locationCity", locationCity)
                    .addJsonField("locationArea", locationArea)
                    .promise()
                    ;
        }

        public static Promise<MagicApiResponse<JsonElement>> updateNickname(String nickname) {
            return MagicApiRequest.jsonBuilder().patch(ApiConfig.MODIFY_USER).addJsonField("nickname", nickname).promise();
        }

        public static Promise<MagicApiResponse<JsonElement>> updateGender(int gender) {
            return MagicApiRequest.jsonBuilder().patch(ApiConfig.MODIFY_USER).addJsonField("gender", gender).promise();
        }
    }

}
