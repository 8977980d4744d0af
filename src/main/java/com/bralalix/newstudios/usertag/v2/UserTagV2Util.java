/*
 * Decides whether the user-preference tag dialog should show, and saves the chosen tags.
 * fetchUserTagList first fetches the tag catalogue. For a logged-in user it then fetches the
 * profile and resolves with the catalogue only when no preferred category is stored and more than
 * 30 days have passed since the cached last-show time. Guests use a separate cache key and a
 * 14-day interval. When the dialog should not show, it resolves with null. saveUserTags posts the
 * chosen category and business ids. shouldShowUserTagDialog repeats the logged-in check as a
 * boolean. Last-show times are read in milliseconds from CacheManager2 but are not written here.
 */
package com.bralalix.newstudios.usertag.v2;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.UserTagV2Bean;
import com.ns.module.common.bean.UserTagV2Result;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;
import com.dorrono.libs.basiclib.Logger2;

import java.util.List;

import me.galterix.utils.async.Promise;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一些用户标签请求相关接口封装
 */
public class UserTagV2Util {
    private static final String TAG = "UserTagV2Util";
    /**
     * In seconds: 60*60*24*30 = 2,592,000. It is compared with elapsed milliseconds divided by
     * 1000.
     */
    private static final long SHOW_INTERVAL = 60 * 60 * 24 * 30;//用户已登录，30天后未选择偏好
    /**
     * 60*60*24*14 = 1,209,600 seconds; used only when no user is logged in.
     */
    private static final long GUEST_SHOW_INTERVAL = 60 * 60 * 24 * 14;//用户未登录，14天后需要展示

    /**
     * Resolves with the catalogue when the dialog should show. Resolves null when there are no
     * categories, a preference is already set, or the interval has not passed. Rejects on a
     * catalogue or profile request error.
     */
    public static Promise<UserTagV2Result> fetchUserTagList() {
        return Promise.make((Promise.DirectFunction<UserTagV2Result>) locker -> {
            MagicApiRequest.builder(UserTagV2Result.class)
                    .get(ApiConfig.USER_TAG_V2)
                    .setResponseListener(response -> {
                        final UserTagV2Result data = response.data;
                        // Without at least one category there is nothing to offer, so the time
                        // checks are skipped.
                        if (data != null && data.getCategory() != null && !data.getCategory().isEmpty()) {
                            // The user object must be non-null because its id builds the profile
                            // URL below.
                            if (MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().getUser() != null) {
                                MagicApiRequest.builder(FetchUserInfo.class)
                                        .get(String.format(ApiConfig.OTHER_USER, MagicSession.getInstance().getUser().getId()))
                                        .setResponseListener(userDataResp -> {
                                            UserTagV2Result userPrefer = userDataResp.data.getUserPrefer();
                                            // A preference counts as set once it holds at least
                                            // one category; business entries are not checked.
                                            boolean rs = userPrefer != null
                                                    && userPrefer.getCategory() != null
                                                    && userPrefer.getCategory().size() >= 1;
                                            if (rs) {
                                                locker.resolve(null);
                                                Logger2.debug(TAG, "getUserTagList：设置过");
                                            } else {
                                                //已登录用户，没有设置过，根据时间设置弹出时间
                                                long lastShow = CacheManager2.getInstance().getLong(UserTagV2Util.class.getName(), 0);
                                                // Example: with no stored time, lastShow defaults to
                                                // 0, so elapsed is the whole epoch time in seconds,
                                                // far above 2,592,000, and the catalogue is
                                                // returned. If the last show was 10 days ago,
                                                // 864,000 is not above 2,592,000, so it resolves
                                                // null.
                                                if ((System.currentTimeMillis() - lastShow) / 1000 > SHOW_INTERVAL) {
                                                    locker.resolve(data);
                                                    Logger2.debug(TAG, "getUserTagList：没设置过");
                                                } else {
                                                    locker.resolve(null);
                                                    Logger2.debug(TAG, "getUserTagList：展示间隔没到");
                                                }
                                            }
                                        }).setErrorListener(locker::reject).setShouldCache(true).promise();
                            } else {
                                Logger2.debug(TAG, "getUserTagList：没登录");
                                //未登录用户，根据时间设置弹出时间
                                long lastShow = CacheManager2.getInstance().getLong(UserTagV2Util.class.getName() + ".guest", 0);
                                // The guest key adds ".guest" to the class name, so guest and
                                // logged-in timers are kept apart. Example: 15 days gives
                                // 1,296,000 seconds, which is above 1,209,600, so the dialog
                                // shows.
                                if ((System.currentTimeMillis() - lastShow) / 1000 > GUEST_SHOW_INTERVAL) {
                                    Logger2.debug(TAG, "getUserTagList：未登录：展示间隔到了，需要展示");
                                    locker.resolve(data);
                                } else {
                                    Logger2.debug(TAG, "getUserTagList：未登录：展示间隔没到");
                                    locker.resolve(null);
                                }
                            }
                        } else {
                            locker.resolve(null);
                        }
                    }).setErrorListener(locker::reject).promise();
        });
    }


    /**
     * Rejects when the argument is null or has no categories. Otherwise it resolves with the
     * server's success flag.
     */
    public static Promise<Boolean> saveUserTags(final UserTagV2Result userTagResult) {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            if (userTagResult == null) {
                locker.reject(new IllegalArgumentException("userTagResult is null"));
                return;
            }
            List<UserTagV2Bean> cateList = userTagResult.getCategory();
            List<UserTagV2Bean> areaList = userTagResult.getBusiness();
            // Categories are required here; business ids are taken from getBusiness and sent
            // alongside them.
            if (cateList != null && !cateList.isEmpty()) {
                final JSONObject jsonObject = new JSONObject();
                final JSONArray catArray = new JSONArray();
                final JSONArray areaArray = new JSONArray();
                for (final UserTagV2Bean bean : cateList) {
                    // Only ids are sent, not whole beans.
                    catArray.put(bean.getId());
                }
                for (final UserTagV2Bean bean : areaList) {
                    areaArray.put(bean.getId());
                }
                try {
                    // The server reads the two arrays under preferenceCate and preferenceBusiness.
                    jsonObject.put("preferenceCate", catArray);
                    jsonObject.put("preferenceBusiness", areaArray);
                    MagicApiRequest.builder(JsonElement.class)
                            .post(ApiConfig.USER_TAG_V2)
                            .setJsonEntity(jsonObject)
                            .setResponseListener(response -> {
                                // A reply that arrives but reports failure resolves false rather
                                // than rejecting; transport errors go to reject.
                                locker.resolve(response.isSuccess);// 回调给上层，成功或者失败
                            })
                            .setErrorListener(locker::reject)
                            .promise();
                } catch (Exception e) {
                    // Covers errors from the JSON puts and from building the request; the promise
                    // is rejected with that exception.
                    e.printStackTrace();
                    locker.reject(e);
                }
            } else {
                locker.reject(new IllegalArgumentException("cateList != null && !cateList.isEmpty() && areaList != null && !areaList.isEmpty()"));
            }
        });
    }

    /**
     * For a logged-in user, resolves true only when no category preference exists and more than 30
     * days have passed since the last show. It reads the same cache key as fetchUserTagList, so
     * the two agree on timing.
     */
    public static Promise<Boolean> shouldShowUserTagDialog() {
        return Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            if (MagicSession.getInstance().isLoggedIn() && MagicSession.getInstance().getUser() != null) {
                MagicApiRequest.builder(FetchUserInfo.class)
                        .get(String.format(ApiConfig.OTHER_USER, MagicSession.getInstance().getUser().getId()))
                        .setResponseListener(response -> {
                            FetchUserInfo data = response.data;
                            UserTagV2Result userPrefer = data.getUserPrefer();
                            // Same "already set" test as in fetchUserTagList.
                            boolean rs = userPrefer != null && userPrefer.getCategory() != null && userPrefer.getCategory().size() >= 1;
                            if (rs) {
                                Logger2.debug(TAG, "已登录：show：已设置过");
                                locker.resolve(false);//设置过了，就别再出了
                            } else {
                                long lastShow = CacheManager2.getInstance().getLong(UserTagV2Util.class.getName(), 0);
                                long currentTime = System.currentTimeMillis();
                                // Example: a stored time 31 days ago gives 2,678,400 seconds,
                                // which is above 2,592,000, so show is true.
                                boolean show = (currentTime - lastShow) / 1000 > SHOW_INTERVAL;
                                if (show) {
                                    locker.resolve(true);
                                    Logger2.debug(TAG, "已登录：show：展示间隔到了");
                                } else {
                                    Logger2.debug(TAG, "已登录：show：展示间隔没到");
                                    locker.resolve(false);
                                }
                            }

                        })
                        .setErrorListener(locker::reject)
                        .setShouldCache(true)
                        .promise();
            }
        });
    }

}
