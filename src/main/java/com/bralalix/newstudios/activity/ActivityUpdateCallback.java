/*
 * Turns the CMS reply for the home activity-update prompt into a MainActivity.PromiseResult of
 * type ACTIVITY_UPDATE_NOTIFICATION, which MainActivity collects with its other startup prompts.
 * onResponse parses the first array element's "value" object with Gson. It then filters by the
 * online flag, the start/end window, a per-version close flag and a two-day repeat window, all
 * kept in CacheManager2. When every filter passes, it resolves with show=true and a Runnable that
 * MainActivity may run later to open ActivityUpdateNotificationDialog and record the shown version
 * and time; no dialog is shown from this callback itself. Each exit path, including network
 * failure and any parse exception, resolves the locker, so the Promise.all waiting in MainActivity
 * can complete.
 */
package com.bralalix.newstudios.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ns.module.common.bean.HomeDialogActivityUpdateNotificationBean;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.TimeUtils;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.views.ActivityUpdateNotificationDialog;

import java.io.IOException;

import me.galterix.utils.async.Promise;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityUpdateCallback implements Callback {

    final MainActivity activity;
    final Promise.Locker locker;

    ActivityUpdateCallback(MainActivity activity, Promise.Locker locker) {
        this.activity = activity;
        this.locker = locker;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A network failure counts as "nothing to show" rather than a rejection, so the other
        // startup prompts are still considered.
        locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, false, null));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            Logger2.d("activity_update_notification", "request ACTIVITY_UPDATE_NOTIFICATION: callback");

            // An empty array makes getJSONObject(0) throw, and a missing "value" key or null body
            // throws as well; all of these land in the catch below and resolve with show=false.
            String responseStr = response.body().string();
            JSONArray jsonArray = new JSONArray(responseStr);
            JSONObject remoteDataWrapper = jsonArray.getJSONObject(0);
            JSONObject remoteData = remoteDataWrapper.getJSONObject("value");
            HomeDialogActivityUpdateNotificationBean data = new Gson().fromJson(remoteData.toString(), HomeDialogActivityUpdateNotificationBean.class);

            if (!data.isOnline()) {
                Logger2.d("activity_update_notification", "下线了，不提醒");
                locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, false, null));
                return;
            }
            // Seconds since the epoch, so start_time and end_time are compared in seconds; the
            // window is inclusive at both ends, e.g. now equal to end_time still passes.
            long now = System.currentTimeMillis() / 1000;
            if (now < data.getStart_time() || now > data.getEnd_time()) {
                Logger2.d("activity_update_notification", "下线了，start endTime 对不上了");
                locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, false, null));
                return;
            }

            int currentVersion = data.getVersion();

            // Deferred: MainActivity runs this only if it is the first shown result in its list.
            // The version and timestamp are written only here, so a prompt that loses to another
            // result leaves no record and stays eligible next launch. The finishing check covers
            // the delay before it runs.
            Runnable action = () -> {
                if (activity.isFinishing()) return;
                ActivityUpdateNotificationDialog dialog = new ActivityUpdateNotificationDialog();
                Bundle args = new Bundle();
                args.putParcelable("key_data", data);
                dialog.setArguments(args);
                dialog.showFromActivity(activity, 1355);

                CacheManager2.getInstance().putInt("home_vip_description_1217:last_show_version", currentVersion);
                CacheManager2.getInstance().putLong("home_vip_description_1217:last_show_timestamp", now);
            };

            // 如果当前的 version 变了，直接作为首次提醒
            if (CacheManager2.getInstance().getInt("home_vip_description_1217:last_show_version", -1) != currentVersion) {
                Logger2.d("activity_update_notification", "show ACTIVITY_UPDATE_NOTIFICATION by currentVersion 变了");
                // Clearing the close flag and resetting the timestamp to -1 lets a new version
                // bypass both the no-longer-remind check and the two-day window below, even if the
                // previous version had been closed.
                CacheManager2.getInstance().putBoolean("home_vip_description_1217:close", false);
                CacheManager2.getInstance().putLong("home_vip_description_1217:last_show_timestamp", -1L);
            }

            // 用户点击不再提醒或者点了了解详情后，本次配置将不再提醒该设备；
            // 发布新配置时重新提醒；
            boolean isNoLongerRemind = CacheManager2.getInstance().getBoolean("home_vip_description_1217:close", false);
            // Within this callback the flag is cleared only by the version change above, so once
            // set it keeps this version from showing.
            if (isNoLongerRemind) {
                Logger2.d("activity_update_notification", "点击不再提醒或者点了了解详情后，本次配置将不再提醒该设备;发布新配置时重新提醒");
                locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, false, null));
                return;
            }

            // a.每日首次打开APP提醒1次、b.每2天至多提醒1次。
            long showTimestamp = CacheManager2.getInstance().getLong("home_vip_description_1217:last_show_timestamp", -1L);
            // -1 means not shown for this version. Otherwise suppression starts at S =
            // TimeUtils.startOfDay(showTimestamp) and lasts 172800 seconds (48 hours): any now in
            // [S, S + 172800) is skipped, so if S is the start of the showing day, a prompt shown
            // on day D returns no earlier than day D + 2.
            if (showTimestamp != -1) {
                long nowTimestampStart = TimeUtils.startOfDay(showTimestamp);
                if (now >= nowTimestampStart && now < 172800L + nowTimestampStart) {
                    Logger2.d("activity_update_notification", "每日首次打开APP提醒1次、b.每2天至多提醒1次");
                    locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, false, null));
                    return;
                }
            }

            Logger2.d("activity_update_notification", "show ACTIVITY_UPDATE_NOTIFICATION");
            locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, true, action));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a Gson result with missing fields that fails the checks
            // above, ends as show=false.
            locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.ACTIVITY_UPDATE_NOTIFICATION, false, null));
        }
    }
}
