/*
 * Writes the app's session into the WebView cookie store for the passport base URL and checks
 * whether it is already there. loadCookieKeys must run first, after ResourceUtils.init, because
 * the cookie names, domain and path come from string resources and stay null until then.
 * syncCookies builds two cookies, one for the device id and one for the authorization, that share
 * one domain, one path and a one-year expiry. isCookieSynced looks for the authorization name and
 * value in the stored cookie text.
 */
package com.ns.module.common.utils;

import android.webkit.CookieManager;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicSession;
import com.dorrono.libs.basiclib.Logger2;

import java.util.Calendar;
import java.util.Date;

public class CookieSyncUtils {
	private static final String COOKIE_URL = ApiConfig.HTTP_BASE_PASSPORT_URL;

	private static final String COOKIE_EXPIRES_KEY = "expires";
	private static final String COOKIE_DOMAIN_KEY = "domain";
	private static final String COOKIE_PATH_KEY = "path";
	private static final String COOKIE_SECURE_KEY = "secure";
	private static final String COOKIE_HTTPONLY_KEY = "httpOnly";

	private static String COOKIE_PROPERTY_PATH;
	private static String COOKIE_PROPERTY_DOMAIN;

	private static String COOKIE_NAME_AUTHORIZATION;
	private static String COOKIE_NAME_DEVICE_ID;

	/**
	 * 判断 cookie 是否与 app 状态同步
	 *
	 * @return true 已同步；false 未同步
	 */
	public static boolean isCookieSynced() {
		String cookies = CookieManager.getInstance().getCookie(COOKIE_URL);

		MagicSession magicSession = MagicSession.getInstance();
		String appAuth = magicSession.getAuthorization();

		// These are plain substring checks on the cookie header text. Both the cookie name and the
		// current authorization value must appear, and a null cookie string or a null
		// authorization counts as not synced.
		if (cookies != null && cookies.contains(COOKIE_NAME_AUTHORIZATION) && appAuth != null && cookies.contains(appAuth)) {
			Logger2.debug(TAG, "\u72b6\u6001\u5df2\u540c\u6b65\uff0c\u4e0d\u9700\u8981\u79cd cookie");
			return true;
		} else {
			Logger2.debug(TAG, "\u72b6\u6001\u4e0d\u540c\u6b65\uff0c\u9700\u8981\u91cd\u65b0\u79cd cookie");
			return false;
		}
	}

	/**
	 * 将 app 状态同步到 cookie
	 */
	public static void syncCookies() {
		MagicSession magicSession = MagicSession.getInstance();
		final String appAuth = magicSession.getAuthorization();
		// Nothing is written unless both the authorization and the device id are present.
		if (appAuth == null) {
			Logger2.debug(TAG, "app auth == null\uff0c\u4ec0\u4e48\u90fd\u4e0d\u505a");
			return;
		}
		final String deviceId = magicSession.getDeviceId();
		if (deviceId == null) {
			Logger2.debug(TAG, "app device id == null\uff0c\u4ec0\u4e48\u90fd\u4e0d\u505a");
			return ;
		}

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// cookie 有效期：最多 1 年
		// 生成符合标准及接口要求的 cookie 格式
		Calendar calendar = Calendar.getInstance();
		// The expiry is one year from now, written with Date.toString().
		calendar.add(Calendar.YEAR, 1);
		Date date = calendar.getTime();
		// cookie 会在两处使用，因此先声明公共部分
		String commonCookie = "";
		// Shared attribute tail, for example "domain=D;path=P;expires=...;", appended to both
		// cookies.
		commonCookie += String.format("%s=%s;", COOKIE_DOMAIN_KEY, COOKIE_PROPERTY_DOMAIN);
		commonCookie += String.format("%s=%s;", COOKIE_PATH_KEY, COOKIE_PROPERTY_PATH);
		commonCookie += String.format("%s=%s;", COOKIE_EXPIRES_KEY, date.toString());
		// 实际要设置的 cookie
		String deviceIdCookie = String.format("%s;", deviceId) + commonCookie
				+ String.format("%s", COOKIE_HTTPONLY_KEY);
		// The resulting header is "<auth
		// name>=<appAuth>;domain=D;path=P;expires=...;secure;httpOnly", and the device id cookie
		// is the same without secure.
		String authorizationCookie = String.format("%s;", appAuth) + commonCookie
				+ String.format("%s;", COOKIE_SECURE_KEY) + String.format("%s", COOKIE_HTTPONLY_KEY);
		// 设置 cookie
		cookieManager.setCookie(COOKIE_URL, String.format("%s=%s", COOKIE_NAME_DEVICE_ID, deviceIdCookie));
		cookieManager.setCookie(COOKIE_URL, String.format("%s=%s", COOKIE_NAME_AUTHORIZATION, authorizationCookie));
	}

	public static void loadCookieKeys() {
		// The resource names are used as they stand, and a name with no matching string makes
		// getStringByName throw.
		COOKIE_NAME_AUTHORIZATION = ResourceUtils.getStringByName("webview_cookie_name_authorization");
		COOKIE_NAME_DEVICE_ID = ResourceUtils.getStringByName("webview_cookie_name_device_id");
		COOKIE_PROPERTY_DOMAIN = ResourceUtils.getStringByName("webview_cookie_property_domin");
		COOKIE_PROPERTY_PATH = ResourceUtils.getStringByName("webview_cookie_property_path");
	}

	public static final String TAG = "NSCookie";
}
