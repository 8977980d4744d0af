/*
 * Ties the JPush SDK to the backend's registration-id endpoint. init starts JPush and, once per
 * process, registers a login listener and a push delegate on the session exit coordinator. It then
 * uploads the known registration id and applies the saved push on/off setting. Ids are posted to
 * ApiConfig.POST_REGID with a status of guest, login or logout. Pending guest and login reports
 * sit in the static reports list so that unbindPush can deactivate them before sending a logout
 * under BoundedPushLogout. sContext must be set by init before getRegId can fall back to the SDK.
 */
package com.ns.module.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.BoundedPushLogout;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.PushBindingReport;
import com.ns.module.common.http.RequestHelper;
import com.ns.module.common.http.RequestSession;
import com.ns.module.common.http.SessionExitCoordinator;
import com.ns.module.common.utils.CacheManager2;
import com.dorrono.libs.basiclib.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

public class PushManager {
    private static final String TAG = "b0";

    /**
     * Holds the application context, set by init. While it is null, getRegId reads only the cache
     * and unbindPush skips the logout.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;
    private static final String USER_STATUS_GUEST = "guest";
    private static final String USER_STATUS_LOGIN = "login";
    private static final String USER_STATUS_LOGOUT = "logout";

    /**
     * Timeouts, retry delays and removals from reports are posted here, so they run on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Holds in-flight reportRegId requests. Each request's finish listener posts its removal, and
     * unbindPush deactivates the sessions of any still listed and then clears the list.
     */
    private static final List<MagicApiRequest<?>> reports = new ArrayList<>();

    /**
     * Makes sure repeated init calls register the login listener and the push delegate only once.
     */
    private static boolean listening;

    public static void init(Context context){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        sContext = context.getApplicationContext();

        if (!listening) {
            listening = true;
            MagicSession.getInstance().addEventListener((MagicSession.UserEventLogin) PushManager::onUserLogin);
            MagicSession.getInstance().getExitCoordinator().setPushDelegate(new SessionExitCoordinator.PushDelegate() {
                @Override public void restore(SessionExitCoordinator.AccountSession session) {
                    // The re-report waits until the coordinator is idle. It only goes out if the
                    // same user id and authorization still hold, so a session swapped in the
                    // meantime gets no login report.
                    MagicSession.getInstance().getExitCoordinator().runWhenIdle(() -> {
                        if (MagicSession.getInstance().getUserId() == session.userId
                                && session.hasSameAuthorization()) {
                            reportRegId(getRegId(), USER_STATUS_LOGIN);
                        }
                    });
                }

                @Override public void unbind(SessionExitCoordinator.AccountSession session,
                        SessionExitCoordinator.Completion completion) {
                    unbindPush(session, completion);
                }
            });
        }
        // getRegId may pull the id from the SDK and cache it. An empty id is only logged.
        String regId = getRegId();
        if (!TextUtils.isEmpty(regId)) {
            uploadRegId(regId);
            Logger2.log(TAG, "推送初始化，上报regId");
        } else {
            Logger2.log(TAG, "regId 是空的，忽略");
        }

        // A missing setting defaults to true, so push stays on unless it was turned off and stored
        // as false.
        if (CacheManager2.getInstance().getBoolean(PushPreferenceKeys.MSG_SETTING_PUSH_KEY, true)) {
            enablePush(context);
        } else {
            disablePush(context);
        }
    }

    /**
     * Hops to the main thread and then waits for the coordinator to be idle. isLoggedIn is checked
     * again at that point, because the user may have left in between.
     */
    public static void onUserLogin() {
        MagicSession.getInstance().runOnMainThread(() -> {
            MagicSession.getInstance().getExitCoordinator().runWhenIdle(() -> {
                if (MagicSession.getInstance().isLoggedIn()) {
                    reportRegId(getRegId(), USER_STATUS_LOGIN);
                }
            });
        });
    }

    /**
     * Asks the exit coordinator to prepare the account under the tag "push_logout". The promise
     * resolves once that callback fires and has no reject path here.
     */
    public static Promise<Void> logoutPush() {
        return Promise.make((Promise.DirectFunction<Void>) locker -> {
            MagicSession.getInstance().getExitCoordinator().prepareAccount("push_logout",
                    session -> locker.resolve());
        }, Looper.getMainLooper());
    }

    /**
     * Rejects right away on an empty id. PushBindingReport gets a session factory, a check that
     * regId is still the current id, the per-attempt request and a final callback. Success stores
     * the report time; any error rejects the promise.
     */
    private static Promise<Void> reportRegId(String regId, String status) {
        return Promise.make((Promise.DirectFunction<Void>) locker -> {
            if (TextUtils.isEmpty(regId)) {
                locker.reject(new Exception("regId is empty"));
                return;
            }
            new PushBindingReport(
                    () -> new RequestSession(
                            MagicSession.getInstance().getExitCoordinator().newAccount("push_report"),
                            false,
                            true),
                    () -> regId.equals(getRegId()),
                    (attempt, session, completion) -> {
                // Attempt 1 is the first try. Later attempt numbers are logged as
                // credential-refresh retries.
                if (attempt > 1) {
                    Logger2.log(TAG, "push report result=credential_refresh_retry");
                }
                // The one-slot array lets the finish listener remove this request from reports
                // even though it is created before addRequest returns.
                MagicApiRequest<?>[] requestRef = new MagicApiRequest<?>[1];
                requestRef[0] = RequestHelper.addRequest(MagicApiRequest.jsonBuilder()
                        .url(ApiConfig.POST_REGID)
                        .addParam("regId", regId).addParam("userStatus", status)
                        .setResponseListener(response -> completion.complete(null))
                        .setErrorListener(completion::complete)
                        .setFinishListener(() -> MAIN.post(() -> reports.remove(requestRef[0]))),
                        session, 15_000);
                reports.add(requestRef[0]);
                    }, error -> {
                        if (error == null) {
                            Logger2.log(TAG, "上传regId成功");
                            CacheManager2.getInstance().putLong(PushPreferenceKeys.NS_PUSH_REGID_TIMESTAMP, System.currentTimeMillis());
                            locker.resolve();
                        } else {
                            Logger2.log(TAG, "上传regId失败");
                            locker.reject(error);
                        }
                    }).start();
        }, Looper.getMainLooper());
    }

    /**
     * Does nothing for an empty id. Otherwise it caches the id first and reports it once the
     * coordinator is idle, but only if it is still the current id. The status is login when signed
     * in and guest otherwise.
     */
    public static void uploadRegId(String regId) {
        MagicSession.getInstance().runOnMainThread(() -> {
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        CacheManager2.getInstance().putString(PushPreferenceKeys.NS_PUSH_REGID, regId);
        MagicSession.getInstance().getExitCoordinator().runWhenIdle(() -> {
            if (regId.equals(getRegId())) {
                reportRegId(regId, MagicSession.getInstance().isLoggedIn() ? USER_STATUS_LOGIN : USER_STATUS_GUEST);
            }
        });
        });
    }

    /**
     * 设置或清除推送权限
     *
     * @param authorized - 权限是否开启
     */
    public static void setAuthorized(Context context, boolean authorized) {
        // Passes the flag straight to JCollectionAuth.setAuth.
        JCollectionAuth.setAuth(context, authorized);
    }

    /**
     * 开启推送
     *
     */
    public static void enablePush(Context context) {
        // Makes the same SDK call as resumePush.
        JPushInterface.resumePush(context);
    }

    /**
     * 恢复推送
     */
    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * 停止推送
     */
    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    private static void unbindPush(SessionExitCoordinator.AccountSession session,
            SessionExitCoordinator.Completion completion) {
        // Works on a copy, then deactivates the RequestSession stored as each report's tag before
        // clearing the list. This stops earlier guest or login reports from finishing after the
        // logout starts.
        ArrayList<MagicApiRequest<?>> pendingReports = new ArrayList<>(reports);
        for (MagicApiRequest<?> report : pendingReports) {
            if (report.getTag() instanceof RequestSession) {
                ((RequestSession) report.getTag()).deactivate();
            }
        }
        reports.clear();
        // With no context or no id there is nothing to unbind. The completion still gets null, so
        // the caller sees success.
        String regId = sContext == null ? null : getRegId();
        if (TextUtils.isEmpty(regId)) {
            Logger2.log(TAG, "push logout source=" + session.tag + " result=skipped");
            completion.complete(null);
            return;
        }
        long startedAt = SystemClock.elapsedRealtime();
        new BoundedPushLogout(
                (delayMs, task) -> {
                    MAIN.postDelayed(task, delayMs);
                    return () -> MAIN.removeCallbacks(task);
                },
                (attempt, attemptCompletion) -> {
                    // Each attempt gets a fresh RequestSession over the account session. Responses
                    // and errors that arrive after that session stops being current are dropped.
                    RequestSession requestSession =
                            new RequestSession(session, false);
                    Logger2.log(TAG, "push logout source=" + session.tag
                            + " attempt=" + attempt);
                    MagicApiRequest<?> boundRequest = RequestHelper.addRequest(MagicApiRequest.jsonBuilder()
                            .url(ApiConfig.POST_REGID)
                            .addParam("regId", regId).addParam("userStatus", USER_STATUS_LOGOUT)
                            .setResponseListener(response -> {
                                if (!requestSession.isCurrentSession()) {
                                    return;
                                }
                                CacheManager2.getInstance().putLong(
                                        PushPreferenceKeys.NS_PUSH_REGID_TIMESTAMP,
                                        System.currentTimeMillis());
                                attemptCompletion.complete(null);
                            })
                            .setErrorListener(error -> {
                                if (requestSession.isCurrentSession()) {
                                    attemptCompletion.complete(error);
                                }
                            }), requestSession, 5_000);
                    // Fires 5_000 ms after the attempt starts, matching the 5_000 passed to
                    // addRequest. It deactivates the session, cancels the request and fails the
                    // attempt with an IOException. It does nothing if a response already made the
                    // session stale.
                    Runnable timeout = () -> {
                        if (!requestSession.isCurrentSession()) {
                            return;
                        }
                        requestSession.deactivate();
                        boundRequest.cancel();
                        attemptCompletion.complete(new IOException(
                                "Push logout attempt timeout"));
                    };
                    MAIN.postDelayed(timeout, 5_000L);
                    // Cancel handle for the attempt. It removes the pending timeout as well as
                    // deactivating and cancelling the request.
                    return () -> {
                        MAIN.removeCallbacks(timeout);
                        requestSession.deactivate();
                        boundRequest.cancel();
                    };
                },
                error -> {
                    // Logs the outcome and the total time since unbindPush began, across all
                    // attempts, before handing the error or null to the coordinator.
                    Logger2.log(TAG, "push logout source=" + session.tag
                            + " result=" + (error == null ? "success" : "failed")
                            + " elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt));
                    completion.complete(error);
                }).start();
    }

    /**
     * 禁用推送
     *
     */
    public static void disablePush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * Reads the cached id first. If that is empty and a context exists, it asks JPush and caches
     * any non-empty result, so later calls skip the SDK. It can still return null or an empty
     * string.
     */
    private static String getRegId() {
        String regId =
                CacheManager2.getInstance().getString(PushPreferenceKeys.NS_PUSH_REGID);
        if (TextUtils.isEmpty(regId) && sContext != null) {
            regId = JPushInterface.getRegistrationID(sContext);
            if (!TextUtils.isEmpty(regId)) {
                CacheManager2.getInstance().putString(PushPreferenceKeys.NS_PUSH_REGID, regId);
            }
        }
        return regId;
    }
}
