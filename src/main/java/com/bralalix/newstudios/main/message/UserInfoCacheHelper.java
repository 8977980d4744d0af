package com.bralalix.newstudios.main.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.BatchUserLoader;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DoneResolver;

/**
 * The user info of the chat peers, kept in memory for the logged-in account. Single users come
 * from OTHER_USER (the full FetchUserInfo), several at once from the batch user request (creator
 * cards). Every answer is written into the cache; the cache is emptied when the account changes,
 * so one account never sees the cards fetched for another.
 */
public final class UserInfoCacheHelper {

    /** Told how one loadUser ended: the response status and message, or the error and null. */
    public interface OnUserLoadListener {
        void onUserLoaded(int code, String msg, @Nullable MagicApiResponse<FetchUserInfo> response);
    }

    private static volatile UserInfoCacheHelper instance;

    public static UserInfoCacheHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoCacheHelper.class) {
                if (instance == null) {
                    instance = new UserInfoCacheHelper();
                }
            }
        }
        return instance;
    }

    private final Map<Long, CreatorCardBean> cache = new HashMap<>();
    /** The account the cached entries belong to. */
    private String cacheAccount = "";

    private UserInfoCacheHelper() {
    }

    // ──── the logged-in account ────

    /** The logged-in user's id as text, "" when nobody is logged in. */
    @NonNull
    public static String getCurrentAccount() {
        MagicSession session = MagicSession.getInstance();
        User user = session.isLoggedIn() ? session.getUser() : null;
        return user == null ? "" : String.valueOf(user.getId());
    }

    @NonNull
    public static String currentAccount() {
        return getCurrentAccount();
    }

    @NonNull
    public static String getCurrentUserId() {
        return getCurrentAccount();
    }

    @NonNull
    public static String getLoginUserId() {
        return getCurrentAccount();
    }

    @NonNull
    public static String getUserId() {
        return getCurrentAccount();
    }

    /** The key that ties cached data to the logged-in user; null when nobody is logged in. */
    @Nullable
    public static String getUserKey() {
        String account = getCurrentAccount();
        return account.isEmpty() ? null : account;
    }

    // ──── the cache ────

    /** The cached entry of userId, or null; never starts a request. */
    @Nullable
    public CreatorCardBean getCachedUser(long userId) {
        synchronized (cache) {
            checkAccount();
            return cache.get(userId);
        }
    }

    @Nullable
    public CreatorCardBean getCachedUserInfo(long userId) {
        return getCachedUser(userId);
    }

    @Nullable
    public CreatorCardBean getCachedCard(long userId) {
        return getCachedUser(userId);
    }

    public void saveUserInfo(@Nullable CreatorCardBean user) {
        if (user == null) {
            return;
        }
        synchronized (cache) {
            checkAccount();
            cache.put(user.getId(), user);
        }
    }

    /** Empties the cache when it was filled for another account than the logged-in one. */
    private void checkAccount() {
        String account = getCurrentAccount();
        if (!account.equals(cacheAccount)) {
            cache.clear();
            cacheAccount = account;
        }
    }

    // ──── one user (OTHER_USER) ────

    /** Requests the full info of one user; a successful answer is cached. */
    public Promise<MagicApiResponse<FetchUserInfo>> fetchUserInfo(long userId) {
        String account = getCurrentAccount();
        return MagicApiRequest.builder(FetchUserInfo.class)
                .get(String.format(ApiConfig.OTHER_USER, userId))
                .setResponseListener(response -> {
                    if (response != null && account.equals(getCurrentAccount())) {
                        saveUserInfo(response.data);
                    }
                })
                .promise();
    }

    public Promise<MagicApiResponse<FetchUserInfo>> getUserInfo(long userId) {
        return fetchUserInfo(userId);
    }

    /**
     * Requests one user and hands the answer to listener. id is the user id as the IM knows it,
     * userId the same as a number.
     */
    public void loadUser(String id, long userId, @NonNull OnUserLoadListener listener) {
        fetchUserInfo(userId).done(new DoneResolver<MagicApiResponse<FetchUserInfo>>() {
            @Override
            public void callback(Exception error, MagicApiResponse<FetchUserInfo> response) {
                if (error != null || response == null) {
                    listener.onUserLoaded(-1, error == null ? null : error.getMessage(), null);
                } else {
                    listener.onUserLoaded(response.status, response.message, response);
                }
            }
        });
    }

    // ──── several users (batch user request) ────

    /** Requests the creator cards of userIds in one batch; the cards are cached. */
    public Promise<List<CreatorCardBean>> fetchCards(Collection<String> userIds) {
        List<String> ids = new ArrayList<>();
        if (userIds != null) {
            for (String userId : userIds) {
                if (!TextUtils.isEmpty(userId)) {
                    ids.add(userId);
                }
            }
        }
        if (ids.isEmpty()) {
            return Promise.resolve(new ArrayList<>());
        }
        String account = getCurrentAccount();
        return Promise.make((Promise.DirectFunction<List<CreatorCardBean>>) locker ->
                BatchUserLoader.create(TextUtils.join(",", ids))
                        .setSuccessListener(response -> {
                            List<CreatorCardBean> list = response == null || response.data == null
                                    || response.data.getList() == null
                                    ? new ArrayList<>() : response.data.getList();
                            synchronized (cache) {
                                checkAccount();
                                if (account.equals(cacheAccount)) {
                                    for (CreatorCardBean bean : list) {
                                        saveUserInfo(bean);
                                    }
                                }
                            }
                            locker.resolve(list);
                        })
                        .setErrorListener(locker::reject)
                        .launchBatch());
    }

    public Promise<List<CreatorCardBean>> fetchUserInfos(Collection<String> userIds) {
        return fetchCards(userIds);
    }

    public Promise<List<CreatorCardBean>> loadCreatorCards(Collection<String> userIds) {
        return fetchCards(userIds);
    }
}
