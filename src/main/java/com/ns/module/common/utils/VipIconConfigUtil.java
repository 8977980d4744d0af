/*
 * Keeps a process-wide cache of VIP icon settings keyed by icon name, plus icon images downloaded
 * into the app cache directory. initialize must run first. It sets the application context and
 * preferences, restores the URL-to-file map and the last saved config, then fetches the remote
 * config. Applying that config replaces the in-memory map, saves it, starts a download for each
 * icon and notifies listeners. getIconLocalPath returns a downloaded file path when one exists,
 * otherwise the remote URL while a download starts. clearCache bumps cacheVersion, and downloads
 * queued under an older version discard their result.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.VipIconBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：vip图标配置缓存工具类
 */
public final class VipIconConfigUtil {

    public interface VipIconConfigListener {
        void onVipIconConfigChanged();
    }

    private VipIconConfigUtil() {
    }

    private static final String SP_NAME = "vip_icon_config_store";
    private static final String SP_KEY_CONFIG = "vip_icon_config";
    private static final String SP_KEY_USER_ICON_CODE_PREFIX = "user_icon_code_";
    private static final String SP_KEY_URL_PATH_MAP = "url_to_path_map";

    /**
     * Copy-on-write, so iteration in notifyListeners tolerates concurrent add or remove.
     */
    private static final CopyOnWriteArrayList<VipIconConfigListener> LISTENERS = new CopyOnWriteArrayList<>();

    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = HttpClientHolder.getClient();
    private static final Executor IO_EXECUTOR = CommonUtils.getExecutor();

    /**
     * Set by initPrefs and null until initialize or resetCache gets a non-null context; downloads
     * and clearCache's file deletion are skipped while it is null.
     */
    private static Context appContext;
    private static SharedPreferences sp;

    /**
     * Each download captures this when queued and checks it again before writing, so work begun
     * before a clear leaves no file or map entry.
     */
    private static volatile int cacheVersion = 0;
    /**
     * Only ever replaced whole, never changed in place, so readers see either the old map or the
     * new one.
     */
    private static volatile Map<String, VipIconBean> vipIconConfig = Collections.emptyMap();
    /**
     * Maps an icon URL to the absolute path of its downloaded file; persisted as JSON under
     * SP_KEY_URL_PATH_MAP.
     */
    private static final Map<String, String> urlToPath = Collections.synchronizedMap(new HashMap<>());
    /**
     * URLs with a download queued or running; add returning false is what stops duplicate
     * downloads of one URL.
     */
    private static final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<>());

    /**
     * Preferences must exist before the two loads. The URL map is loaded before the config because
     * applying the config starts downloads that consult the map.
     */
    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        loadUrlMapFromPrefs();
        loadConfigFromPrefs();
        fetchRemoteConfig(appContext);
    }

    public static void addListener(VipIconConfigListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(VipIconConfigListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    /**
     * Sets up preferences without loading or fetching anything, then wipes all cached state.
     */
    public static void resetCache(Context context) {
        initPrefs(context);
        clearCache();
    }

    public static VipIconBean getIconConfig(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        return vipIconConfig.get(iconName);
    }

    public static String getIconUrl(String iconName) {
        VipIconBean b = getIconConfig(iconName);
        return b == null ? null : b.getIcon();
    }

    public static float normalizeScale(float scale) {
        // 无倍率感知时统一按 1 倍处理，scale 仅用于调整图标与文字大小。
        return scale;
    }

    /**
     * Callers receive either a local path or a remote URL and must handle both. A stale mapping
     * whose file is gone triggers a fresh download.
     */
    public static String getIconLocalPath(String iconName) {
        String url = getIconUrl(iconName);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = urlToPath.get(url);
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists() && f.isFile()) {
                return path;
            }
        }
        downloadIconAsync(url);
        return url;
    }

    /**
     * The scale, truncated to an int and at least 1, is stretched by the drawable's
     * width-to-height ratio; scale 20.7 with a 60x30 drawable gives target 20 and width 40.
     */
    public static int computeIconWidth(Drawable d, float scale) {
        int target = Math.max(1, (int) normalizeScale(scale));
        // With no drawable or a non-positive intrinsic size, the target itself is returned.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return target;
        }
        return Math.max(1, Math.round((float) (target * d.getIntrinsicWidth()) / d.getIntrinsicHeight()));
    }

    /**
     * Nothing is stored before initialization or for a uid of zero or below. A write is skipped
     * when the stored value already matches, and an empty code removes the key.
     */
    public static void saveUserIconCode(long uid, @Nullable String code) {
        if (sp == null || uid <= 0) {
            return;
        }
        String key = SP_KEY_USER_ICON_CODE_PREFIX + uid;
        if (TextUtils.equals(sp.getString(key, null), code)) {
            return;
        }
        SharedPreferences.Editor e = sp.edit();
        if (TextUtils.isEmpty(code)) {
            e.remove(key);
        } else {
            e.putString(key, code);
        }
        e.apply();
    }

    @Nullable
    public static String getUserIconCode(long uid) {
        if (sp == null || uid <= 0) {
            return null;
        }
        return sp.getString(SP_KEY_USER_ICON_CODE_PREFIX + uid, null);
    }

    public static void clearCache() {
        // Bumped first so downloads already queued or running see the change and don't repopulate
        // the map or directory.
        cacheVersion++;
        vipIconConfig = Collections.emptyMap();
        urlToPath.clear();
        downloadingUrls.clear();
        if (sp != null) {
            sp.edit().remove(SP_KEY_CONFIG).remove(SP_KEY_URL_PATH_MAP).apply();
        }
        if (appContext != null) {
            deleteRecursively(new File(appContext.getCacheDir(), "vip_icon"));
        }
        notifyListeners();
    }

    /**
     * Failures are ignored and parse errors only logged, so the cached config stays in effect. The
     * config is read from the first array element's "value" object. Listeners are then notified on
     * OkHttp's callback thread.
     */
    private static void fetchRemoteConfig(Context context) {
        Request request = new Request.Builder()
                .url(ApiConfig.CMS_BASE_URL + context.getString(R.string.cms_config_vip_icon_map))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String body = response.body().string();
                    JSONArray array = new JSONArray(body);
                    JSONObject item = array.getJSONObject(0);
                    JSONObject value = item.getJSONObject("value");
                    parseAndApplyConfig(value.toString(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * saveToDisk is false when the JSON came from preferences, avoiding a rewrite of the same
     * value. A malformed string throws out of fromJson, which both callers catch.
     */
    private static void parseAndApplyConfig(String json, boolean saveToDisk) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Type type = new TypeToken<Map<String, VipIconBean>>() {
        }.getType();
        Map<String, VipIconBean> parsed = GSON.fromJson(json, type);
        if (parsed == null) {
            return;
        }
        vipIconConfig = new HashMap<>(parsed);

        if (saveToDisk) {
            saveConfigToPrefs(json);
        }
        downloadAllIcons();
        notifyListeners();
    }

    private static void downloadAllIcons() {
        Map<String, VipIconBean> map = vipIconConfig;
        if (map == null || map.isEmpty()) {
            return;
        }
        for (VipIconBean bean : map.values()) {
            if (bean == null || TextUtils.isEmpty(bean.getIcon())) {
                continue;
            }
            downloadIconAsync(bean.getIcon());
        }
    }

    private static void downloadIconAsync(String url) {
        if (TextUtils.isEmpty(url) || !downloadingUrls.add(url)) {
            return;
        }
        // Captured on the calling thread before queuing, so a clear while the task waits still
        // invalidates it.
        int version = cacheVersion;
        IO_EXECUTOR.execute(() -> {
            try {
                downloadIcon(url, version);
            } finally {
                // Removed in finally so a failed or skipped download can be retried by a later
                // request for the same URL.
                downloadingUrls.remove(url);
            }
        });
    }

    private static void downloadIcon(String url,int version) {
        try {
            // Stops early when a clear has happened since the task was queued.
            if (TextUtils.isEmpty(url) || appContext == null || version != cacheVersion) {
                return;
            }
            String mappedPath = urlToPath.get(url);
            if (!TextUtils.isEmpty(mappedPath)) {
                File mapped = new File(mappedPath);
                if (mapped.exists() && mapped.isFile()) {
                    return;
                }
            }

            // A file already on disk for this URL is recorded in the map instead of being fetched
            // again.
            File target = getIconFile(url);
            if (target.exists() && target.isFile()) {
                if (version != cacheVersion) {
                    return;
                }
                urlToPath.put(url, target.getAbsolutePath());
                saveUrlMapToPrefs();
                return;
            }

            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }

            // The temp name carries the version, and only a complete, non-empty file is renamed
            // into place, so a partial download never appears under the final name.
            File temp = new File(target.getAbsolutePath() + "." + version + ".tmp");
            if (temp.exists()) {
                //noinspection ResultOfMethodCallIgnored
                temp.delete();
            }

            Request request = new Request.Builder().url(url).build();
            // A blocking call, which is why this runs on IO_EXECUTOR.
            Response response = CLIENT.newCall(request).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = response.body().byteStream();
                    out = new FileOutputStream(temp);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                response.close();
            }

            if (temp.exists() && temp.length() > 0) {
                // Checked again after the download, since a clear may have emptied the directory
                // in the meantime.
                if (version != cacheVersion) {
                    //noinspection ResultOfMethodCallIgnored
                    temp.delete();
                    return;
                }
                if (target.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    target.delete();
                }
                if (temp.renameTo(target)) {
                    urlToPath.put(url, target.getAbsolutePath());
                    saveUrlMapToPrefs();
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    temp.delete();
                }
            } else {
                //noinspection ResultOfMethodCallIgnored
                temp.delete();
            }
        } catch (Throwable e) {
            // Any error, including network failures, ends this attempt with only a stack trace;
            // the finally in downloadIconAsync frees the URL for a retry.
            e.printStackTrace();
        }
    }

    private static void notifyListeners() {
        for (VipIconConfigListener listener : LISTENERS) {
            listener.onVipIconConfigChanged();
        }
    }

    /**
     * The preferences object is created once; later calls only refresh appContext.
     */
    private static void initPrefs(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        if (appContext != null && sp == null) {
            sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    private static void loadConfigFromPrefs() {
        try {
            if (sp == null) {
                return;
            }
            String cache = sp.getString(SP_KEY_CONFIG, null);
            if (!TextUtils.isEmpty(cache)) {
                parseAndApplyConfig(cache, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void saveConfigToPrefs(String json) {
        if (sp == null) {
            return;
        }
        sp.edit().putString(SP_KEY_CONFIG, json).apply();
    }

    private static void loadUrlMapFromPrefs() {
        try {
            if (sp == null) {
                return;
            }
            String cache = sp.getString(SP_KEY_URL_PATH_MAP, null);
            if (TextUtils.isEmpty(cache)) {
                return;
            }
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = GSON.fromJson(cache, type);
            if (map != null) {
                urlToPath.clear();
                urlToPath.putAll(map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void saveUrlMapToPrefs() {
        try {
            if (sp == null) {
                return;
            }
            String json;
            // Synchronized on the map itself, as Collections.synchronizedMap requires while
            // iterating, because Gson walks its entries while download threads may put new ones.
            synchronized (urlToPath) {
                json = GSON.toJson(urlToPath);
            }
            sp.edit().putString(SP_KEY_URL_PATH_MAP, json).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Children are deleted before their directory, since a non-empty directory can't be deleted.
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File c : children) {
                    deleteRecursively(c);
                }
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    private static File getIconCacheDir() {
        // Created on demand because clearCache deletes this directory.
        File dir = new File(appContext.getCacheDir(), "vip_icon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getIconFile(String url) {
        // Named from CommonUtils.md5 of the URL, so each URL always maps to the same file and the
        // existence check in downloadIcon can find it.
        String name = CommonUtils.md5(url) + ".img";
        return new File(getIconCacheDir(), name);
    }
}
