/*
 * Keeps the app-wide login session: the auth key, the cached user record and the request headers,
 * saved in the "session" preferences and restored when init builds the single instance. As an
 * OkHttp interceptor it stamps each request passing through with device, agent, language, version
 * and auth headers. It also takes a new auth key from a response's Set-Authorization header.
 * Listeners added with registerEvent hear about login, logout, user-info and auth changes;
 * notifyEvents picks them by interface type and runs them on the main thread. init must run before
 * getInstance, which returns null until then.
 */
package com.bralalix.newstudios.http;

import com.ns.module.common.ApiConfig;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bralalix.newstudios.account.AccountApi;
import com.bralalix.newstudios.bean.ImSignBean;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.bean.UserInfoBean;
import com.bralalix.newstudios.bean.UserInfoDetail;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.push.PushManager;
import com.dorrono.libs.basiclib.Logger2;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import me.galterix.sbeauty.utils.Util;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MagicSession implements Interceptor {

    private static final String APPLICATION_JSON = "application/json";
    private static final String SET_AUTHORIZATION = "Set-Authorization";
    private static final String ACCEPT = "Accept";
    private static final String ACCEPT_VERSION = "Accept-Version";
    public static final String AUTHORIZATION = "Authorization";
    private static final String X_Request_ID = "X-Request-ID";
    private static final String SA_DISTINCT_ID = "Sa-Distinct-Id";
    private static final String DEVICE_ID = "Device-Id";
    private static final String TAG = "MagicSession";
    private static final String USER_AGENT = "User-Agent";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Set only by init, and each call to init replaces it with a fresh instance that reads the
     * same preferences.
     */
    private static MagicSession magicSession;
    /**
     * Volatile because intercept, which OkHttp may call off the main thread, replaces it while the
     * main thread reads it or clears it in logout.
     */
    private volatile String authorization;
    private final SharedPreferences preferences;
    private final String deviceId;
    /**
     * One object for the whole session; copyFrom and clearInfo change it in place, so callers
     * holding getUserInfo see later updates.
     */
    private final UserInfoBean userInfo;
    /**
     * Overwritten by every response, so it holds the X-Request-ID of the last response seen, or
     * null if that response had no such header.
     */
    private String requestId;
    private final String userAgent;
    private final Handler mainHandler;
    private final String language;
    /**
     * Copy-on-write, so dispatch from any thread can take a snapshot while register and
     * unregister run on the main thread.
     */
    private Set<UserEvent> userEvents;
    /**
     * Null until updateDistinctId runs; while it is null, intercept sends no Sa-Distinct-Id
     * header.
     */
    private String distinctId;

    private MagicSession(Context context) {
        deviceId = Util.getIId(context);
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        // Must exist before updateAuthorization below, which reaches copyEventsOf when a saved key
        // is found; the set is still empty then, so no listener hears that startup change.
        userEvents = new CopyOnWriteArraySet<>();
        mainHandler = new Handler(Looper.getMainLooper());
        String versionName = "Unknown";
        String versionCode = "Unknown";
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        }
        // Produces NewStudios/<versionName> (<package>; build:<versionCode>; Android <release>),
        // with Unknown for both version parts when package info is missing.
        StringBuilder sb = new StringBuilder();
        sb.append("NewStudios").append('/').append(versionName).append(" (");
        sb.append(context.getPackageName()).append("; ");
        sb.append("build:").append(versionCode).append("; ");
        sb.append("Android ").append(Build.VERSION.RELEASE);
        sb.append(")");
        Logger2.info(TAG, "User-Agent ：" + sb);
        userAgent = sb.toString();
        updateAuthorization(preferences.getString(AUTHORIZATION, null));
        userInfo = new UserInfoBean();
        String userInfo2 = preferences.getString("user", null);
        UserInfoBean local = null;
        // A missing or empty saved record leaves userInfo without a user, so isLoggedIn starts out
        // false.
        if (!TextUtils.isEmpty(userInfo2)) {
            Gson gson = new Gson();
            local = gson.fromJson(userInfo2, UserInfoBean.class);
        }
        if (local != null) {
            userInfo.copyFrom(local);
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // English in the US gives en-US; a locale with no country leaves a trailing dash, as in
        // en-.
        language = locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Saves the key first, then dispatches an auth change whenever the new key differs from the
     * current one, including a change to or from null. An equal key is saved again but dispatches
     * nothing.
     */
    private void updateAuthorization(String authKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AUTHORIZATION, authKey);
        editor.apply();
        if (authorization != null && !authorization.equals(authKey) || (authorization == null && authKey != null)) {
            dispatchAuthChange();
        }
        authorization = authKey;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Works on an array snapshot, so listeners added or removed during a dispatch do not affect
     * that pass. A listener that implements several event interfaces is picked up by each matching
     * dispatch.
     */
    @SuppressWarnings("unchecked")
    private <T extends UserEvent> CopyOnWriteArrayList<T> copyEventsOf(Class<T> clazz) {
        Object[] objects = userEvents.toArray();
        Object[] newObjects = Arrays.copyOf(objects, objects.length, Object[].class);
        CopyOnWriteArrayList<T> result = new CopyOnWriteArrayList<>();
        for (Object o : newObjects) {
            if (clazz.isInstance(o)) {
                result.add((T) o);
            }
        }
        return result;
    }

    public static MagicSession getInstance() {
        return magicSession;
    }

    /**
     * Returns null when the package manager cannot find this app's own package; the constructor
     * then falls back to Unknown.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static void init(Context context) {
        magicSession = new MagicSession(context);
    }

    private void updateImSignature(String imSign) {
        if (userInfo.getUser() != null) {
            userInfo.getUser().setImSignature(imSign);
        }
        saveUserInfo();
    }

    private void saveUserInfo() {
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        editor.putString("user", gson.toJson(userInfo));
        editor.apply();
    }

    /**
     * The result says whether any listener of the type exists, not whether it has already run. On
     * the main thread callbacks run before returning; from other threads they are posted and run
     * later.
     */
    @SuppressWarnings("UnusedReturnValue")
    private <T extends UserEvent> boolean notifyEvents(Class<T> type, EventCallback<T> callback) {
        CopyOnWriteArrayList<T> list = copyEventsOf(type);
        boolean has = list.size() > 0;
        if (has) {
            Runnable runnable = () -> {
                for (T t : list) {
                    callback.dispatch(t);
                }
            };
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
        return has;
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean dispatchUserInfoInitialized() {
        return notifyEvents(UserEventInitialized.class, (t) -> {
            t.onUserInfoInitialized();
        });
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean dispatchLogin() {
        return notifyEvents(UserEventLogin.class, (t) -> {
            t.onUserLogin();
        });
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean dispatchLogout() {
        return notifyEvents(UserEventLogout.class, (t) -> {
            t.onUserLogout();
        });
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean dispatchUnAuthorized() {
        return notifyEvents(UserEventUnAuthorized.class, (t) -> {
            t.onUnAuthorized();
        });
    }

    @MainThread
    public void unregisterEvent(UserEvent event) {
        userEvents.remove(event);
    }

    /**
     * Uses the user id as text when logged in, otherwise the device id; for example, user id 42
     * gives "42".
     */
    public void updateDistinctId() {
        User user = MagicSession.getInstance().getUser();
        if (isLoggedIn() && user != null) {
            distinctId = "" + user.getId();
        } else {
            distinctId = deviceId;
        }
    }

    /**
     * Replaces only the user part and saves the record; no event is dispatched here, since
     * dispatchUserInfoUpdate is a separate call.
     */
    @MainThread
    public void setUser(@NonNull User user) {
        userInfo.setUser(user);
        saveUserInfo();
    }

    @MainThread
    public void updateUserInfo(@NonNull UserInfoBean userInfoBean) {
        userInfo.copyFrom(userInfoBean);
        saveUserInfo();
    }

    /**
     * Rejects at once with un_login when no user is stored. Otherwise it fetches the profile,
     * stores its base info through setUser, and resolves to null.
     */
    public Promise<Void> refreshUserInfo() {
        if (!isLoggedIn()) {
            return Promise.reject(new Exception("un_login"));
        } else {
            return AccountApi.fetchUserInfo(1).then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, Void>() {
                @Override
                public Void resolve(MagicApiResponse<UserInfoDetail> result) {
                    Logger2.debug(TAG, "update UserInfo success");
                    UserInfoDetail bean = result.data;
                    MagicSession.this.setUser(bean.getBaseInfo());
                    return null;
                }
            });
        }
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public String getImSignature2() {
        User user = userInfo.getUser();
        String imSign = null;
        if (user != null) {
            imSign = user.getImSignature();
        }
        return imSign;
    }

    /**
     * Resolves to the new signature after storing it, or to null when the response has no data.
     * updateImSignature saves the record even when no user is set.
     */
    public Promise<String> fetchImSignature() {
        return MagicApiRequest.builder(ImSignBean.class).url(ApiConfig.IM_SIGN)
                .promise().then(new SimpleResolver<MagicApiResponse<ImSignBean>, String>() {
                    @Override
                    public String resolve(MagicApiResponse<ImSignBean> result) {
                        ImSignBean imSignBean = result.data;
                        if (imSignBean != null) {
                            String imSignature = imSignBean.getImSignature();
                            updateImSignature(imSignature);
                            return imSignature;
                        }
                        return null;
                    }
                });
    }

    /**
     * Fixed headers go on every request, while Authorization and Sa-Distinct-Id are added only
     * when non-empty. A non-empty Set-Authorization in the response becomes the new key through
     * updateAuthorization, so the next request carries it.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .addHeader(DEVICE_ID, deviceId)
                .addHeader(USER_AGENT, userAgent)
                .addHeader(ACCEPT, APPLICATION_JSON)
                .addHeader(ACCEPT_LANGUAGE, language)
                .addHeader(ACCEPT_VERSION, ApiConfig.ACCEPT_VERSION);
        if (!TextUtils.isEmpty(authorization)) {
            builder.addHeader(AUTHORIZATION, authorization);
        }
        if (!TextUtils.isEmpty(distinctId)) {
            builder.addHeader(SA_DISTINCT_ID, distinctId);
        }
        Response response = chain.proceed(builder.build());
        String setAuthKey = response.header(SET_AUTHORIZATION);
        if (!TextUtils.isEmpty(setAuthKey)) {
            updateAuthorization(setAuthKey);
        }
        requestId = response.header(X_Request_ID);
        return response;
    }

    @Nullable
    public User getUser() {
        return userInfo.getUser();
    }

    public String getUserAgent() {
        return userAgent;
    }

    @NonNull
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Does nothing when no user is stored, so the logout event is only dispatched while a user is
     * present.
     */
    void clearUser() {
        if (isLoggedIn()) {
            userInfo.clearInfo();
            preferences.edit().putString("user", null).apply();
            dispatchLogout();
        }
    }

    public boolean isLoggedIn() {
        return userInfo.getUser() != null;
    }

    /**
     * Always false when logged out, whatever the id.
     */
    public boolean isUser(long id) {
        User user = getUser();
        return user != null && id == user.getId();
    }

    /**
     * Copies into the existing userInfo rather than replacing it, so holders of getUserInfo see
     * the new data; then it saves and notifies login listeners.
     */
    @MainThread
    public void loginWithUserInfo(@NonNull UserInfoBean userInfo) {
        this.userInfo.copyFrom(userInfo);
        saveUserInfo();
        dispatchLogin();
    }

    @MainThread
    public void logout() {
        PushManager.logoutPush();
        // The logout request gets the current key before the lines below clear it.
        AccountApi.requestLogout(AUTHORIZATION, authorization);
        // The field and the key saved in preferences are cleared; no auth change is dispatched.
        authorization = null;
        preferences.edit().remove(AUTHORIZATION).apply();
        clearUser();
    }

    @MainThread
    public void registerEvent(UserEvent event) {
        userEvents.add(event);
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean dispatchUserInfoUpdate() {
        return notifyEvents(UserEventInfoUpdate.class, UserEventInfoUpdate::onUserInfoUpdate);
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean dispatchAuthChange() {
        return notifyEvents(UserEventAuthChange.class, UserEventAuthChange::onAuthChanged);
    }


    /**
     * Marker type taken by registerEvent; a listener receives only the callbacks of the
     * sub-interfaces it implements.
     */
    public interface UserEvent {
    }

    public interface UserEventLogin extends UserEvent {

        @MainThread
        void onUserLogin();
    }

    public interface UserEventLogout extends UserEvent {

        @MainThread
        void onUserLogout();
    }

    public interface UserEventInfoUpdate extends UserEvent {
        /**
         * 用户信息更新
         */
        @MainThread
        void onUserInfoUpdate();
    }

    public interface UserEventInitialized extends UserEvent {

        /**
         * 用户信息初始化完成
         */
        @MainThread
        void onUserInfoInitialized();

    }

    public interface UserEventUnAuthorized extends UserEvent {

        @MainThread
        void onUnAuthorized();

    }

    public interface UserEventAuthChange extends UserEvent {

        @MainThread
        void onAuthChanged();
    }

    /**
     * Adapts one listener type to its callback so that one notifyEvents serves every event kind.
     */
    private interface EventCallback<T extends UserEvent> {

        void dispatch(T t);
    }

}
