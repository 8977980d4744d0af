/*
 * Polls the server for the time the follow feed last changed and raises a flag when it differs
 * from the stored time. checkUpdate skips the request when logged out or when called again within
 * the configured interval. A differing server time is held in memory as pending; it is written to
 * the cache only when flushPendingChange runs, so the flag keeps firing on later checks until
 * then. shouldFlush tells callers whether a pending time exists.
 */
package com.bralalix.newstudios.main.home;

import android.os.SystemClock;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.HomeFollowTabUpdateBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.SingleLiveData;
import com.dorrono.libs.basiclib.Logger2;

public class HomeFollowTabUpdater {
    private static final String TAG = "home_tab_update";
    /**
     * Starts at false and is set to true when the server time differs from the stored one; the
     * code here never sets it back to false.
     */
    private final SingleLiveData<Boolean> followUpdateLiveData = new SingleLiveData<>(false);
    private static final String KEY_LAST_FOLLOW_LAST_CHANGE_TIME = "follow_tab: key_last_follow_last_change_time";
    /**
     * Elapsed realtime of the last accepted check; 0 lets the first check pass once device uptime
     * exceeds the interval.
     */
    private long lastCheckElapsedRealtimeMs = 0L;
    /**
     * The pending server time; null means nothing waits to be saved.
     */
    private Long lastFollowLastChangeTime;

    private long getLastFollowChangeTime() {
        // Defaults to 0 when nothing is stored, so any nonzero server time counts as a change.
        return CacheManager2.getInstance().getLong(KEY_LAST_FOLLOW_LAST_CHANGE_TIME, 0L);
    }

    private void requestFollowUpdate() {
        MagicApiRequest.builder(HomeFollowTabUpdateBean.class)
                .url(ApiConfig.HOME_FOLLOW_TAB_UPDATE)
                .setSilent(true)
                .setResponseListener(response -> {
                    if (response.data != null) {
                        long follow_last_change_time = response.data.getFollow_last_change_time();
                        // Only inequality is tested, so a server time older than the stored one
                        // also raises the flag.
                        if (getLastFollowChangeTime() != follow_last_change_time) {
                            followUpdateLiveData.setValue(true);
                            // 这里先“挂起”，到 flushPendingChange 方法中再保存
                            lastFollowLastChangeTime = follow_last_change_time;
                        }
                    }
                })
                .promise();
    }

    private void saveFollowChangeTime(long lastFollowLastChangeTime) {
        CacheManager2.getInstance().putLong(KEY_LAST_FOLLOW_LAST_CHANGE_TIME, lastFollowLastChangeTime);
    }

    public void checkUpdate() {
        Logger2.debug(TAG, "check");
        if (!MagicSession.getInstance().isLoggedIn()) {
            Logger2.debug(TAG, "check: if (!MagicSession.getInstance().isLogin()) {");
            return;
        }
        long mills = SystemClock.elapsedRealtime();
        // With an interval of 60000 ms, a last check at 100000 and now at 130000, the gap of 30000
        // is too small and the call returns.
        if (mills - lastCheckElapsedRealtimeMs < AppConfigManager.getHomeFollowTabUpdateInterval()) {
            Logger2.debug(TAG, "if (now - lastCheckElapsedRealtimeMs < AppConfig.getHomeFollowTabUpdateInterval()) {");
            return;
        }
        // Recorded before the request is sent, so a failed request still blocks new checks for one
        // interval.
        lastCheckElapsedRealtimeMs = mills;
        Logger2.debug(TAG, "check 真正");
        requestFollowUpdate();
    }

    public void flushPendingChange() {
        Logger2.debug(TAG, "flush");
        if (lastFollowLastChangeTime == null) {
            Logger2.debug(TAG, "flush: if (lastFollowLastChangeTime == null) {");
            return;
        }
        Logger2.debug(TAG, "flush 真正");
        saveFollowChangeTime(lastFollowLastChangeTime);
        // Clearing the pending value keeps a second flush from writing again and makes shouldFlush
        // return false.
        lastFollowLastChangeTime = null;
    }

    public SingleLiveData<Boolean> getFollowUpdateLiveData() {
        return followUpdateLiveData;
    }

    public boolean shouldFlush() {
        Logger2.debug(TAG, "shouldFlush: lastFollowLastChangeTime != null: " + (lastFollowLastChangeTime != null));
        return lastFollowLastChangeTime != null;
    }
}
