/*
 * Holds the app-wide login state and acts as an OkHttp interceptor that adds device, client,
 * language and auth headers to each request. The user and the authorization token are kept in a
 * private SharedPreferences file and reloaded in the constructor. init must run before getInstance
 * returns anything but null. Login, logout and user updates move to the main thread and check a
 * SessionExitCoordinator, so that work for an older account cannot overwrite a newer one.
 * Listeners implement UserEvent sub-interfaces, and each notify method reaches only the listeners
 * of its own sub-interface, on the main thread.
 */
package com.ns.module.common.http;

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
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserInfoBean;
import com.ns.module.common.utils.CommonUtils;
import com.dorrono.libs.basiclib.Logger2;

import app.events.AuthEvents;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import me.galterix.sbeauty.utils.Util;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MagicSession implements Interceptor {

	private static final String TAG = "MagicSession";

	/**
	 * Null until init runs; getInstance returns this field as it is.
	 */
	private static MagicSession magicSession;

	public static MagicSession getInstance() {
		return magicSession;
	}

	public static void init(Context context) {
		magicSession = new MagicSession(context);
	}

	public static final String USER_AGENT = "User-Agent";
	public static final String DEVICE_ID = "Device-Id";
	public static final String AUTHORIZATION = "Authorization";
	private static final String SET_AUTHORIZATION = "Set-Authorization";
	private static final String X_Request_ID = "X-Request-ID";
	private static final String SA_DISTINCT_ID = "Sa-Distinct-Id";
	private static final String ACCEPT = "Accept";
	private static final String ACCEPT_VERSION = "Accept-Version";
	private static final String ACCEPT_LANGUAGE = "Accept-Language";
	/** DataFinder distinct id */
	private static final String DATA_FINDER_DISTINCT_ID = "DataFinder-Distinct-Id";
	private static final String APPLICATION_JSON = "application/json";
	private static final String ALLOW_PROFILE_LOGIN = "allow_profile_login";

	private final String deviceId;
	private final String userAgent;
	private final String language;
	private final SharedPreferences prefs;
	private final Set<UserEvent> userEvents;
	private final Handler mainHandler;
	private final UserInfoBean userInfo;
	/**
	 * Maps a full request URL to its X-Request-ID. Only URLs containing "/home" are stored, and
	 * each distinct URL adds an entry.
	 */
	private final Map<String, String> requestIdCache = Collections.synchronizedMap(new HashMap<>());
	private final SessionExitCoordinator exitCoordinator;

	/**
	 * Volatile because intercept reads it on OkHttp threads while login and logout write it on the
	 * main thread.
	 */
	private volatile String authorization;
	private String saDistinctId;
	private String dataFinderDistinctId;
	private String lastRequestId;

	private MagicSession(Context context) {
		deviceId = Util.getIId(context);
		prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
		userEvents = new CopyOnWriteArraySet<>();
		mainHandler = new Handler(Looper.getMainLooper());
		// The coordinator reads the live token and user id through these callbacks, so its
		// AccountSession snapshots can compare against the current state. Its executor posts work
		// to the main thread. Profile login starts as stored, defaulting to true.
		exitCoordinator = new SessionExitCoordinator(new SessionExitCoordinator.Session() {
			@Override
			public String authorization() {
				return getAuthorization();
			}

			@Override
			public long userId() {
				return getUserId();
			}
		}, task -> mainHandler.post(task), prefs.getBoolean(ALLOW_PROFILE_LOGIN, true));

		String versionName = "Unknown";
		String versionCode = "Unknown";
		PackageInfo info = getPackageInfo2(context);
		if (info != null) {
			versionName = info.versionName;
			versionCode = String.valueOf(info.versionCode);
		}
		// Example: versionName "2.1", package "x.y" and versionCode 10 give "ExampleApp/2.1 (x.y;
		// build:10; Android <release>; <os>; <brand> <model>)". Both version fields fall back to
		// "Unknown" when package info is null.
		String userAgent = "ExampleApp/" + versionName + " (";
		userAgent += context.getPackageName() + "; ";
		userAgent += "build:" + versionCode + "; ";
		userAgent += "Android " + Build.VERSION.RELEASE + "; ";
		userAgent += CommonUtils.getOsVersionName() + "; ";
		userAgent += CommonUtils.getDeviceBrand()+" "+CommonUtils.getModel() + ")";
		this.userAgent = userAgent;
		Logger2.log(TAG,"User-Agent ："+userAgent);

		// set authorization
		updateAuthorization(prefs.getString(AUTHORIZATION, null));
		// user info
		userInfo = new UserInfoBean();
		// Loading the stored token above calls notifyAuthChanged whenever a token exists, but no
		// listener is registered yet, so nothing is delivered. A missing or empty user JSON leaves
		// userInfo empty, which means logged out.
		String json = prefs.getString("user", null);
		UserInfoBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.class);
		if (bean != null) {
			userInfo.copyFrom(bean);
		}
		// language
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = context.getResources().getConfiguration().getLocales().get(0);
		} else {
			locale = Locale.getDefault();
		}
		// For example, "en-US". A locale with no country gives "en-".
		language = locale.getLanguage() + "-" + locale.getCountry();

		// Registered in the constructor, so every notifyLogin dispatch also calls
		// MagicApiRequest.wakeWaiters.
		addEventListener((UserEventLogin) MagicApiRequest::wakeWaiters);
	}

	private void saveUser() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user", new Gson().toJson(userInfo));
		editor.apply();
	}

	/**
	 * Takes a snapshot of the listeners of one type and runs them at once on the main thread, or
	 * posts them from other threads. The return value only says whether any listener existed, not
	 * whether delivery has happened.
	 */
	private <T extends UserEvent> boolean  dispatchEvent(Class<T> clz, EventCallback<T> callback) {
		CopyOnWriteArrayList<T> list = eventsOf(clz);
		boolean has = list.size() > 0;
		if (has) {
			Runnable runnable = () -> {
				for (T e : list) {
					callback.onEvent(e);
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

	/**
	 * Saves the value first, then notifies only on a real change: null to token, token to another
	 * token, or token to null. The field is assigned after the notification, so a listener that
	 * runs synchronously on the main thread and calls getAuthorization still sees the old token.
	 */
	private void updateAuthorization(String newValue) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(AUTHORIZATION, newValue);
		editor.apply();
		if (this.authorization != null && !this.authorization.equals(newValue) ||
			this.authorization == null && newValue != null) {
			notifyAuthChanged();
		}
		this.authorization = newValue;
	}

	// 获取事件
	@SuppressWarnings("unchecked")
	private <T extends UserEvent>CopyOnWriteArrayList<T> eventsOf(Class<T> clz) {
		// Copies the set to an array and filters it by class. A listener that implements several
		// UserEvent sub-interfaces appears in each matching list.
		Object[] objects = userEvents.toArray();
		objects = Arrays.copyOf(objects, objects.length, Object[].class);
		CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<>();
		for (Object e : objects) {
			if (clz.isInstance(e)) {
				list.add((T) e);
			}
		}
		return list;
	}

	@Nullable
	public static PackageInfo getPackageInfo2(Context context){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@MainThread
	public void logout() {
		logoutWithReason("local_logout");
	}

	/**
	 * Always runs on the main thread. It does nothing when no user is stored. Push unbind is
	 * started with its result ignored. markLoggedOut makes older AccountSessions fail isCurrent.
	 * Profile login is disabled and stays disabled across restarts until the next login. The
	 * stored token is cleared, except when a replacing login has already stored the new one.
	 */
	public void logoutWithReason(String reason) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(() -> logoutWithReason(reason));
			return;
		}
		if (!isLoggedIn()) {
			return;
		}
		// The push-unbind snapshot is taken here, before clearInfo, so it still holds the old user
		// id and token that the unbind needs.
		exitCoordinator.prepareAccount(reason, unused -> {});
		exitCoordinator.markLoggedOut();
		userInfo.clearInfo();
		prefs.edit().putString("user", null).putBoolean(ALLOW_PROFILE_LOGIN, false).apply();
		if (!"account_replaced".equals(reason)) {
			updateAuthorization(null);
		}
		notifyLogout();
	}

	public void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	@MainThread
	public void addEventListener(UserEvent userEvent) {
		userEvents.add(userEvent);
	}

	public void updateImSignature(String imSignature) {
		if (userInfo.getUser() != null) {
			userInfo.getUser().setImSignature(imSignature);
		}
		saveUser();
	}

	public boolean notifyUserInfoUpdate() {
		return dispatchEvent(UserEventInfoUpdate.class, UserEventInfoUpdate::onUserInfoUpdate);
	}

	public boolean notifyAuthChanged() {
		return dispatchEvent(UserEventAuthChange.class, UserEventAuthChange::onAuthChanged);
	}

	public boolean notifyInitialized() {
		return dispatchEvent(UserEventInitialized.class, UserEventInitialized::onUserInfoInitialized);
	}

	public boolean notifyLogin() {
		return dispatchEvent(UserEventLogin.class, UserEventLogin::onUserLogin);
	}

	public boolean notifyLogout() {
		return dispatchEvent(UserEventLogout.class, UserEventLogout::onUserLogout);
	}

	public boolean notifyUnAuthorized(UnAuthorizedData unAuthorizedData) {
		return dispatchEvent(UserEventUnAuthorized.class, event -> event.onUnAuthorized(unAuthorizedData));
	}

	@MainThread
	public void removeEventListener(UserEvent userEvent) {
		userEvents.remove(userEvent);
	}

	/**
	 * When logged in, this uses the user id as text; otherwise it uses the given value.
	 * updateSaDistinctId below follows the same rule but falls back to deviceId.
	 */
	public void updateDataFinderId(String imei) {
		User user = getInstance().getUser();
		if (isLoggedIn() && null != user) {
			dataFinderDistinctId = "" + user.getId();
		} else {
			dataFinderDistinctId = imei;
		}
	}
	public void updateSaDistinctId( ) {
		User user = getInstance().getUser();
		if (isLoggedIn() && null != user) {
			saDistinctId = "" + user.getId();
		} else  {
			saDistinctId = deviceId;
		}
	}

	@MainThread
	public void updateUser(@NonNull User user) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(() -> updateUser(user));
			return;
		}
		// Drops the update when the id is negative, differs from the stored user's id, or the
		// coordinator is busy with exit work. So updateUser never switches to a different user.
		if (!exitCoordinator.isSessionValid(user.getId())) {
			return;
		}
		userInfo.setUser(user);
		saveUser();
	}

	@MainThread
	public void updateUserInfo(@NonNull UserInfoBean userInfo) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(() -> updateUserInfo(userInfo));
			return;
		}
		// Same check as updateUser. A bean with no user is ignored.
		if (userInfo.getUser() != null && exitCoordinator.isSessionValid(userInfo.getUser().getId())) {
			this.userInfo.copyFrom(userInfo);
			saveUser();
		}
	}

	@MainThread
	public boolean setUserIfCurrent(SessionExitCoordinator.AccountSession session, @NonNull User user) {
		// Accepts only when the snapshot matches this user. If a user is already stored, this goes
		// through updateUser, which runs its own isSessionValid check; otherwise it logs in with a
		// bean that holds only this user.
		if (!session.matchesUser(user.getId())) {
			return false;
		}
		if (isLoggedIn()) {
			updateUser(user);
		} else {
			UserInfoBean bean = new UserInfoBean();
			bean.setUser(user);
			login(bean);
		}
		return true;
	}

	@NonNull
	@Override
	public Response intercept(Chain chain) throws java.io.IOException {
		okhttp3.Request request = chain.request();

		// A request may carry a guard as its OkHttp tag. A guarded request whose session is no
		// longer current fails with an IOException before it is sent.
		RequestSessionGuard sessionGuard = request.tag() instanceof RequestSessionGuard ?
			(RequestSessionGuard) request.tag() : null;
		if (sessionGuard != null && !sessionGuard.isCurrentSession()) {
			throw new IOException("Request session changed");
		}

		okhttp3.Request.Builder builder = request.newBuilder()
				.addHeader(DEVICE_ID, deviceId)
				.addHeader(USER_AGENT, userAgent)
				.addHeader(ACCEPT, APPLICATION_JSON)
				.addHeader(ACCEPT_LANGUAGE, language)
				.addHeader(ACCEPT_VERSION, ApiConfig.ACCEPT_VERSION);
		// 权限
		if (sessionGuard == null && !TextUtils.isEmpty(authorization)) {
			// Only unguarded requests get the shared token from this interceptor. A request tagged
			// with a guard gets no Authorization header here.
			builder.addHeader(AUTHORIZATION, authorization);
		}
		if (!TextUtils.isEmpty(saDistinctId)) {
			builder.addHeader(SA_DISTINCT_ID, saDistinctId);
		}
		if (!TextUtils.isEmpty(dataFinderDistinctId)) {
			builder.addHeader(DATA_FINDER_DISTINCT_ID, dataFinderDistinctId);
		}
		request = builder.build();
		Response response = chain.proceed(request);

		// set authorization
		final String newAuthorization = response.header(SET_AUTHORIZATION);
		// A RequestSession decides through canRefreshSession. Any other guard must still be
		// current, and an unguarded request may always refresh the token.
		boolean canRefreshSession = sessionGuard instanceof RequestSession ?
			((RequestSession) sessionGuard).canRefreshSession() :
			sessionGuard == null || sessionGuard.isCurrentSession();
		if (!TextUtils.isEmpty(newAuthorization) && canRefreshSession) {
			updateAuthorization(newAuthorization);
		}
		// x-request-id
		lastRequestId = response.header(X_Request_ID);
		String requestUrl = request.url().toString();
		// The key is the full URL. getRequestIdForUrl rebuilds it by prefixing HTTP_BASE_URL to a
		// path, so only URLs under that base can be looked up.
		if (requestUrl.contains("/home")) {
			requestIdCache.put(requestUrl, lastRequestId);
		}

		return response;
	}

	public SessionExitCoordinator getExitCoordinator() { return exitCoordinator; }

	public String getAuthorization() {
		return authorization;
	}

	public String getDeviceId() {
		return deviceId;
	}

	@Nullable
	public String getImSignature2() {
		if (userInfo.getUser() != null) {
			return userInfo.getUser().getImSignature();
		}
		return null;
	}

	/**
	 * 获取完整的 User Info
	 */
	@Nullable
	public User getUser() {
		return userInfo.getUser();
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * Returns -1 when logged out. The coordinator treats any negative id as "no user".
	 */
	public long getUserId() {
		User user = userInfo.getUser();
		if (user == null) {
			return -1;
		}
		return user.getId();
	}

	@NonNull
	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public String getLastRequestId() {
		return lastRequestId;
	}

	public String getRequestIdForUrl(String path) {
		if (path == null) {
			return null;
		}
		return requestIdCache.get(ApiConfig.HTTP_BASE_URL + path);
	}

	/**
	 * Logged in means only that a user object is stored; the token is not checked.
	 */
	public boolean isLoggedIn() {
		return userInfo.getUser() != null;
	}

	public boolean isUser(long id) {
		User user = getUser();
		return user != null && id == user.getId();
	}

	@MainThread
	public void login(@NonNull UserInfoBean userInfo) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(() -> login(userInfo));
			return;
		}
		// Copies and saves the user and re-enables profile login. onAccountChanged then bumps the
		// account epoch, which invalidates older AccountSessions before any listener runs. The
		// auth events fire only if the bean held a user, but notifyLogin fires in every case.
		this.userInfo.copyFrom(userInfo);
		saveUser();
		prefs.edit().putBoolean(ALLOW_PROFILE_LOGIN, true).apply();
		exitCoordinator.onAccountChanged();

		if (isLoggedIn()) {
			AuthEvents.loginSucceedAction.setValue(true);
			if (userInfo.isRegister()) {
				AuthEvents.registerAction.setValue(true);
			}
		}

		notifyLogin();
	}

	private interface EventCallback<T extends UserEvent> {
		void onEvent(T event);
	}

	public interface UserEvent {
	}

	/**
	 * Implemented by request tags so that intercept can reject or limit requests made for an
	 * account that is no longer current.
	 */
	public interface RequestSessionGuard {
		boolean isCurrentSession();
	}

	public interface UserEventAuthChange extends UserEvent {
		@MainThread
		void onAuthChanged();
	}

	public interface UserEventInitialized extends UserEvent {
		@MainThread
		void onUserInfoInitialized();
	}

	public interface UserEventInfoUpdate extends UserEvent {
		@MainThread
		void onUserInfoUpdate();
	}

	public interface UserEventLogin extends UserEvent {
		@MainThread
		void onUserLogin();
	}

	public interface UserEventLogout extends UserEvent {
		@MainThread
		void onUserLogout();
	}

	public interface UserEventUnAuthorized extends UserEvent {
		@MainThread
		void onUnAuthorized(UnAuthorizedData unAuthorizedData);
	}

	public static class UnAuthorizedData {
		public Object data;

		UnAuthorizedData(Object data) {
			this.data = data;
		}
	}
}
