/*
 * Loads everything the user-detail page shows for one user and publishes it through live data.
 * load starts seven requests in parallel: user info, privacy settings, tabs, master video, article
 * filters, follow status and coupon total. Once all of them finish, it merges the privacy and
 * follow data into the fetched user and, for a user with a role, checks that role before
 * publishing. Some results go straight into public fields from their response listeners, while the
 * rest are read from the combined result array by position. The background-cache revision captured
 * at the start of a load is used when the user's background is resolved.
 */
package com.bralalix.newstudios.userinfo.detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CouponTotalBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.bralalix.newstudios.bean.MultiUserStausBean;
import com.ns.module.common.bean.UserArticlesFilterBadgeBean;
import com.ns.module.common.bean.UserArticlesFilterResult;
import com.ns.module.common.bean.UserArticlesFilterRoleBean;
import com.ns.module.common.bean.UserInfoTabBean;
import com.ns.module.common.bean.UserMasterVideoResult;
import com.ns.module.common.bean.UserPrivacySettingBean;
import com.ns.module.common.bean.UserRoleListBean;
import com.ns.module.common.bean.UserRoleListResult;
import com.ns.module.common.bean.UserStatusV2Bean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.AuthSessionState;
import com.ns.module.common.utils.SingleLiveData;
import com.bralalix.newstudios.main.message.UserInfoCacheHelper;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

public class UserDetailViewModel extends ViewModel implements IUserDetailViewModel {

    /**
     * load sets the loading flag, error flag and error message together on each outcome.
     * userDetail changes only when a load succeeds.
     */
    final SingleLiveData<Boolean> loadingState = new SingleLiveData<>(false);
    final SingleLiveData<Boolean> errorState = new SingleLiveData<>(false);
    final SingleLiveData<String> errorMsg = new SingleLiveData<>(null);
    final SingleLiveData<FetchUserInfo> userDetail = new SingleLiveData<>(null);

    // load - begin
    /**
     * 用户id
     */
    private long userId;
    /**
     * Assigned only after a load succeeds and the tab response parses to a non-empty list.
     */
    public List<UserInfoTabBean> tabs;
    /**
     * Filled by the filter response listener as soon as that request answers, whether or not the
     * overall load succeeds. roleFilters is replaced only when the role list is non-empty, so an
     * empty list keeps the previous value.
     */
    public List<UserArticlesFilterBadgeBean> orderFilters, publicStatusFilters, badgeFilters, roleFilters;
    /**
     * Set by the master video listener on response, before the combined result is handled.
     */
    public UserMasterVideoResult masterVideoResult;
    /**
     * Reset to false on each successful combined load, then set to true only when checkRoleMatch
     * finds the user's role.
     */
    public boolean isRoleMatched;
    /**
     * Overwritten only when the coupon promise resolves with a Long.
     */
    public long couponTotal;
    // load - end

    final BackgroundCache backgroundCache = new BackgroundCache();

    /**
     * 是否为某些角色
     */
    final Promise<Boolean> checkRoleMatch(@NonNull FetchUserInfo userInfo) {
        // Never rejects, because a failed request resolves false. A match needs a role whose code
        // equals the user's role_id as text and whose type is 2: role_id 7 matches an entry with
        // code "7" and type 2. Null entries are skipped, and the loop stops at the first match.
        return Promise.make((Promise.DirectFunction<Boolean>) p -> MagicApiRequest.builder(UserRoleListResult.class)
                .get(ApiConfig.USER_ROLE_LIST)
                .setResponseListener(r -> {
                    List<UserRoleListBean> roles = r.data.getRoles();
                    boolean is = false;
                    if (roles != null && !roles.isEmpty()) {
                        String userRoleId = "" + userInfo.getRole_id();
                        for (int i = 0; i < roles.size(); i++) {
                            UserRoleListBean roleListBean = roles.get(i);
                            if (roleListBean == null) {
                                continue;
                            }
                            if (userRoleId.equals(roleListBean.getCode()) && roleListBean.getType() == 2) {
                                is = true;
                                break;
                            }
                        }
                    }
                    p.resolve(is);
                }).setErrorListener(error -> p.resolve(false))
                .promise()
        );
    }

    @NonNull
    @Override
    public SingleLiveData<String> getErrorMsg() {
        return errorMsg;
    }

    @NonNull
    @Override
    public SingleLiveData<Boolean> getErrorState() {
        return errorState;
    }

    @NonNull
    @Override
    public SingleLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @NonNull
    @Override
    public SingleLiveData<FetchUserInfo> getUserDetail() {
        return userDetail;
    }

    @Override
    public void setUp(long userId) {
        // Only stores the id. Nothing is fetched until load runs, and load rejects ids of zero or
        // below.
        this.userId = userId;
    }

    @Override
    public void load() {
        // Read before any request starts, so this load's background is resolved against the
        // revision that was current when the load began, not when responses arrive.
        final long bgRevision = backgroundCache.getRevision();
        // Fails at once with no network call, so setUp must supply a positive id first.
        if (this.userId <= 0) { // 用户id为空，中断调用
            loadingState.setValue(false);
            errorState.setValue(true);
            errorMsg.setValue("用户 id 为空");
            return;
        }
        // Clears any previous error before showing loading, so a retry doesn't show the old error
        // while it runs.
        errorState.setValue(false);
        errorMsg.setValue(null);
        loadingState.setValue(true);
        // 获取作品筛选条件
        Promise<MagicApiResponse<UserArticlesFilterResult>> getArticlesFilter = MagicApiRequest.builder(UserArticlesFilterResult.class)
                .get(String.format(ApiConfig.USER_ARTICLES_FILTERS, userId))
                .setResponseListener(response -> {
                    // Runs on response even if another request later makes the combined load fail.
                    orderFilters = response.data.getOrder();
                    publicStatusFilters = response.data.getPublic_status();
                    badgeFilters = response.data.getBadge();
                    /* 筛选-role-获取不一样，需要重新构建对象 */
                    List<UserArticlesFilterRoleBean> roleList = response.data.getRole();
                    // Role entries come in a different bean. Each is copied into a badge bean with
                    // role_id as its value, which gives roleFilters the same shape as the other
                    // filter lists.
                    if (roleList != null && !roleList.isEmpty()) {
                        roleFilters = new ArrayList<>();
                        for (int i = 0; i < roleList.size(); i++) {
                            UserArticlesFilterRoleBean roleBean = roleList.get(i);
                            UserArticlesFilterBadgeBean badgeBean = new UserArticlesFilterBadgeBean();
                            badgeBean.setName(roleBean.getName());
                            badgeBean.setValue(roleBean.getRole_id());
                            badgeBean.setIs_default(roleBean.isIs_default());
                            roleFilters.add(badgeBean);
                        }
                    }
                })
                .promise();
        // 获取用户信息
        Promise<MagicApiResponse<FetchUserInfo>> fetchUserInfo = fetchUserInfo();
        // 获取用户私密设置
        Promise<MagicApiResponse<UserPrivacySettingBean>> getUserPrivacySetting = MagicApiRequest.builder(UserPrivacySettingBean.class)
                .get(String.format(ApiConfig.USER_PRIVACY_GET_SETTING, userId))
                .promise();
        // 获取用户 tab
        Promise<MagicApiResponse<JsonElement>> fetchInfoTabs = MagicApiRequest.builder(JsonElement.class)
                .get(String.format(ApiConfig.USER_INFO_TABS, userId))
                .promise();
        // 获取用户主打
        Promise<MagicApiResponse<UserMasterVideoResult>> fetchUserMasterVideo = MagicApiRequest.builder(UserMasterVideoResult.class)
                .get(String.format(ApiConfig.USER_ARTICLE_MASTER, userId))
                .setResponseListener(response -> masterVideoResult = response.data)
                .promise();
        // 获取用户粉丝状态
        Promise<Object> fetchFollowStatus = Promise.make((Promise.DirectFunction<Object>) locker -> {
            // A logged-out viewer or one's own page needs no request. -1 tells the merge step to
            // keep the follow status that came with the user info.
            if (!MagicSession.getInstance().isLoggedIn() || MagicSession.getInstance().getUserId() == userId) { // 未登录或自己主页
                locker.resolve(-1);
                return;
            }
            MagicApiRequest.builder(MultiUserStausBean.class)
                    .get(ApiConfig.MULTIPLE_FOLLOW_STATUS)
                    .setRetryOnFailure(true)
                    .setResponseListener(response -> {
                        // Starts at -1, so an empty list, a null first entry or a null status
                        // leaves the user's own follow status untouched.
                        Integer followType = -1;
                        if (response != null && response.data != null
                                && response.data.getList_v2() != null && !response.data.getList_v2().isEmpty()) {
                            List<UserStatusV2Bean> statusList = response.data.getList_v2();
                            if (statusList.get(0) != null) {
                                String followStatus = response.data.getList_v2().get(0).getFollow_status();
                                if (followStatus == null) {
                                    locker.resolve(followType);
                                    return;
                                }
                                switch (followStatus) {
                                    case "a_followed_b":
                                        followType = 0;
                                        break;
                                    case "b_followed_a":
                                        followType = 1;
                                        break;
                                    case "followed_each":
                                        followType = 2;
                                        break;
                                }
                                // Remaps the parsed value to the user-info follow code: 0→1, 1→4,
                                // 2→2, and anything else → 0. For example, "b_followed_a" ends as
                                // 4, while an unrecognized string, still at -1 here, becomes 0 and
                                // does replace the user's status.
                                followType = followType == 0 ? 1 : followType == 1 ? 4 : followType == 2 ? 2 : 0;
                                locker.resolve(followType);
                                return;
                            }
                        }
                        locker.resolve(followType);
                    })
                    .setErrorListener(error -> locker.resolve(-1))
                    .param("user_ids", String.valueOf(userId))
                    .promise();
        });
        // 获取券总数
        Promise<Object> getZptCoupon = Promise.make((Promise.DirectFunction<Object>) locker -> {
            // Logged-out users get 0 without a request. Like the follow promise, this one resolves
            // on every path, errors included.
            if (!MagicSession.getInstance().isLoggedIn()) { // 未登录
                locker.resolve(0L);
                return;
            }
            ArticleRequests.getZptCouponTotal().then(new DirectResolver<MagicApiResponse<CouponTotalBean>, Object>() {
                @Override
                public Object resolve(MagicApiResponse<CouponTotalBean> newValue) {
                    // A missing body or missing total both resolve 0.
                    if (newValue.data != null && newValue.data.getCoupon_total() != null) {
                        locker.resolve(newValue.data.getCoupon_total());
                    } else {
                        locker.resolve(0L);
                    }
                    return null;
                }

                @Override
                public Object reject(Exception exception) {
                    locker.resolve(0L);
                    return null;
                }
            });
        });
        // The order matters because the combined result array is read by index: 0 user info, 1
        // privacy, 2 tabs, 5 follow, 6 coupon. Master video and filters, at 3 and 4, are consumed
        // by their own listeners.
        List<Promise<?>> promises = new ArrayList<>();
        promises.add(fetchUserInfo);
        promises.add(getUserPrivacySetting);
        promises.add(fetchInfoTabs);
        promises.add(fetchUserMasterVideo);
        promises.add(getArticlesFilter);
        promises.add(fetchFollowStatus);
        promises.add(getZptCoupon);
        Promise.all(promises).done(new DoneResolver<Object[]>() {
            @Override
            public void callback(Exception e, Object[] result) {
                if (e == null) {
                    // Tabs are checked before the user, so an empty tab list fails the load even
                    // when the user info arrived.
                    List<UserInfoTabBean> parsedTabs = UserInfoTabBean.parse(result[2]);
                    if (parsedTabs.isEmpty()) {
                        loadingState.setValue(false);
                        errorState.setValue(true);
                        errorMsg.setValue("服务器返回 Tab 报错");
                        return;
                    }
                    if (result[0] == null || ((MagicApiResponse<FetchUserInfo>) result[0]).data == null) {
                        loadingState.setValue(false);
                        errorState.setValue(true);
                        errorMsg.setValue("服务器返回用户信息报错");
                        return;
                    }
                    tabs = parsedTabs;
                    FetchUserInfo userInfo = ((MagicApiResponse<FetchUserInfo>) result[0]).data;
                    // 用户隐私设置信息
                    if (null != result[1]) {
                        UserPrivacySettingBean data = ((MagicApiResponse<UserPrivacySettingBean>) result[1]).data;
                        // Each privacy flag becomes true only when the server sent exactly true.
                        // Null and false both become false.
                        userInfo.setIs_cooperator_can_comment(Boolean.TRUE.equals(data.getCooperatorCanComment()));
                        userInfo.setIs_mutual_attention_can_comment(Boolean.TRUE.equals(data.getMutualAttentionCanComment()));
                        userInfo.setIs_cooperator_enabled(Boolean.TRUE.equals(data.getCooperateEnable()));
                        userInfo.setCooperationBrands(Boolean.TRUE.equals(data.getCooperationBrands()));
                        userInfo.setAllowPayTalk(Boolean.TRUE.equals(data.getAllowPayTalk()));
                    }
                    // 粉丝状态
                    if (result[5] != null && result[5] instanceof Integer) {
                        int loadStatus = (Integer) result[5];
                        if (loadStatus != -1 && userInfo.getUser_status() != null) {
                            userInfo.getUser_status().setFollow_status(loadStatus);
                        }
                    }
                    // 券总数
                    if (result[6] != null && result[6] instanceof Long) {
                        couponTotal = (Long) result[6];
                    }
                    // Publishes userDetail last, after the state flags and the background, so its
                    // observers find the tabs, filters, coupon total and role flag already set.
                    Runnable run = () -> {
                        errorState.setValue(false);
                        errorMsg.setValue(null);
                        loadingState.setValue(false);
                        // The background is resolved again here, using the revision captured at
                        // the start of load.
                        userInfo.setApp_background(backgroundCache.resolveBackground(bgRevision, userInfo.getApp_background()));
                        userDetail.setValue(userInfo);
                    };
                    // A role_id of 0 skips the role request and publishes at once with
                    // isRoleMatched false. Otherwise publishing waits for checkRoleMatch, which
                    // never rejects.
                    isRoleMatched = false;
                    if (userInfo.getRole_id() != 0) {
                        checkRoleMatch(userInfo).then(new SimpleResolver<Boolean, Void>() {
                            @Override
                            public Void resolve(Boolean aBoolean) {
                                isRoleMatched = aBoolean;
                                run.run();
                                AuthSessionState.sIsBlueV = userInfo.isCompanyVerify();
                                return null;
                            }
                        });
                        return;
                    }
                    run.run();
                } else {
                    // Reached when any request rejects. Loading is turned off and the message
                    // comes from HttpErrors.
                    e.printStackTrace();
                    loadingState.setValue(false);
                    errorState.setValue(true);
                    errorMsg.setValue(HttpErrors.getErrorMessage(e));
                }
            }
        });
    }

    /**
     * Fetches through UserInfoCacheHelper. A response with data gets its background resolved
     * against the revision read when this method was called, and null or empty responses pass
     * through unchanged.
     */
    public Promise<MagicApiResponse<FetchUserInfo>> fetchUserInfo() {
        final long bgRevision = backgroundCache.getRevision();
        return UserInfoCacheHelper.getInstance()
                .getUserInfo(userId)
                .then(new SimpleResolver<MagicApiResponse<FetchUserInfo>, MagicApiResponse<FetchUserInfo>>() {
                    @Override
                    public MagicApiResponse<FetchUserInfo> resolve(MagicApiResponse<FetchUserInfo> newValue) {
                        if (newValue != null && newValue.data != null) {
                            newValue.data.setApp_background(
                                    backgroundCache.resolveBackground(bgRevision, newValue.data.getApp_background())
                            );
                        }
                        return newValue;
                    }
                });
    }

    /**
     * Exposes the same cache instance whose revision load and fetchUserInfo capture.
     */
    public BackgroundCache getBackgroundCache() {
        return backgroundCache;
    }

}
