/*
 * Keeps emoji images downloaded from remote URLs in three tiers: an in-memory LruCache of bitmaps,
 * image files in the app cache directory, and a URL-to-file map stored as JSON in
 * SharedPreferences. init must run first. It stores the context and preferences, restores the map,
 * then fetches the emoji config asynchronously and prefetches that config's images. getDrawable
 * and the sticker list builders check memory and then disk. On a miss they queue a background
 * download, and the result shows up on a later call. Executor threads and caller threads share the
 * map and the bitmap cache.
 */
package com.ns.module.common.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.R;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.XpcEmojiBean;
import com.ns.module.common.bean.XpcEmojiResult;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.HttpClientHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class XpcEmojiCache {
    /**
     * Parsed remote config. It stays null until the config request in init succeeds, and it is
     * assigned on the HTTP callback thread.
     */
    public XpcEmojiResult emojiResult;

    /**
     * Keyed by URL. Least recently used entries are evicted once the summed getByteCount exceeds
     * the budget set in the constructor.
     */
    private final LruCache<String, Bitmap> bitmapCache;

    // mapping url -> local file path
    private final Map<String, String> urlToPathMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Background downloads run here, so the blocking HTTP call in loadBitmap never runs on the
     * thread that called getDrawable.
     */
    private final Executor executor = CommonUtils.getExecutor();

    private final OkHttpClient httpClient = HttpClientHolder.getClient();

    /**
     * Set by init. getDrawable and the cache directory read it, so both need init to have run
     * first.
     */
    private Context context;

    private SharedPreferences preferences;

    private static final String SP_NAME = "xpc_emoji_store";
    private static final String SP_KEY_URL_PATH_MAP = "url_to_path_map";

    // single instance
    private static class SingletonHolder {
        /**
         * Class initialization of the holder creates the instance once, on the first getInstance
         * call, even when several threads call it at the same time.
         */
        private static final XpcEmojiCache INSTANCE = new XpcEmojiCache();
    }

    public static XpcEmojiCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private XpcEmojiCache() {
        // The budget is an eighth of the max heap, in bytes. For example, a 256 MB heap gives
        // 33554432 bytes, which fits 2048 bitmaps of 64x64 pixels at 4 bytes per pixel (16384
        // bytes each).
        int maxMemorySize = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmapCache = new LruCache<String, Bitmap>(maxMemorySize) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull Bitmap value) {
                // Counting bytes instead of entries keeps this measure in the same unit as the
                // budget.
                return value.getByteCount();
            }
        };
    }

    private File getEmojiCacheDir() {
        File dir = new File(context.getCacheDir(), "emoji_small");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getCacheFile(String urlKey) {
        // Hashing the URL gives a stable, filesystem-legal name, so one URL always reuses and
        // overwrites the same file.
        String fileName = CommonUtils.md5(urlKey) + ".img";
        return new File(getEmojiCacheDir(), fileName);
    }

    // persist url->path map
    private void saveUrlMap() {
        try {
            // Before init there are no preferences, so the map lives only in memory.
            if (preferences == null) return;
            // The whole map is serialized on every save, and apply writes it to disk
            // asynchronously.
            String json = new Gson().toJson(urlToPathMap);
            preferences.edit().putString(SP_KEY_URL_PATH_MAP, json).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // prefetch all images from server config
    private void prefetchAll() {
        if (emojiResult == null || emojiResult.getXpc_all() == null || emojiResult.getXpc_all().isEmpty()) {
            return;
        }

        for (XpcEmojiBean bean : emojiResult.getXpc_all()) {
            if (bean == null) continue;
            if (TextUtils.isEmpty(bean.getImg())) continue;
            // Entries whose text starts with "[b:" are not prefetched here, but getDrawable still
            // downloads them when asked.
            if(bean.getText().startsWith("[b:")) continue;
            prefetch(bean.getImg());
        }
    }

    private void restoreUrlMap() {
        try {
            if (preferences == null) return;
            String json = preferences.getString(SP_KEY_URL_PATH_MAP, null);
            // A missing or empty stored value leaves the current map as it is.
            if (TextUtils.isEmpty(json)) return;
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> map = new Gson().fromJson(json, type);
            if (map != null) {
                // Stored paths replace the in-memory ones without checking that the files exist.
                // loadBitmap and getDrawable check that on use.
                urlToPathMap.clear();
                urlToPathMap.putAll(map);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // async load bitmap into memory cache and persistent cache
    private void prefetch(String url) {
        // Each call queues its own task. A duplicate task for a URL returns early in loadBitmap if
        // an earlier task has already cached the bitmap.
        executor.execute(() -> loadBitmap(url));
    }

    /**
     * Runs on an executor thread and tries the memory cache, then the recorded file, then a
     * download into getCacheFile. Any failure, including network and decode errors, is printed and
     * swallowed, and the URL gets no cache or map entry.
     */
    private void loadBitmap(String url) {
        try {
            if (TextUtils.isEmpty(url)) return;
            // if in memory already -> skip
            if (bitmapCache.get(url) != null) return;
            // if file exists -> load to memory
            String localPath = urlToPathMap.get(url);
            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                // If the mapped file has been deleted, the code falls through to a fresh download.
                if (file.exists() && file.isFile()) {
                    Bitmap bmp = BitmapFactory.decodeFile(localPath);
                    if (bmp != null) {
                        bitmapCache.put(url, bmp);
                        return;
                    }
                }
            }
            // download to disk
            File cacheFile = getCacheFile(url);
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdirs();
            }
            Request request = new Request.Builder().url(url).build();
            // Blocks this executor thread until the response arrives.
            Response response = httpClient.newCall(request).execute();
            // A non-2xx response is closed and dropped without changing either cache.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = response.body().byteStream();
                out = new FileOutputStream(cacheFile);
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                // Each stream closes in its own try, so a failed close on one does not stop the
                // other from closing.
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) {}
                }
                if (out != null) {
                    try { out.close(); } catch (IOException ignored) {}
                }
            }

            // load to memory
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            // The map and preferences change only after a successful decode, so a download that
            // cannot be decoded is never recorded.
            if (bitmap != null) {
                bitmapCache.put(url, bitmap);
                urlToPathMap.put(url, cacheFile.getAbsolutePath());
                saveUrlMap();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns an empty list until the config loads. An image not cached yet gives a Sticker with a
     * null source and starts its download, so a later call returns that sticker with an image.
     */
    public List<Sticker> getRecommendItems() {
        if (emojiResult == null || emojiResult.getXpc_recommend() == null) {
            return new ArrayList<>();
        }
        List<Sticker> list = new ArrayList<>();
        for (XpcEmojiBean bean : emojiResult.getXpc_recommend()) {
            if (bean == null) continue;
            Drawable drawable = getDrawable(bean.getImg());
            StickerSource.DrawableSrc drawableSource = null;
            if(drawable != null){
                drawableSource = new StickerSource.DrawableSrc(drawable);
            }
            list.add(new Sticker(bean.getText(), drawableSource, false, bean.getText(), bean.getImg()));
        }
        return list;
    }

    /**
     * Works like getRecommendItems, but over the small list.
     */
    public List<Sticker> getSmallItems() {
        if (emojiResult == null || emojiResult.getXpc_small() == null) {
            return new ArrayList<>();
        }
        List<Sticker> list = new ArrayList<>();
        for (XpcEmojiBean bean : emojiResult.getXpc_small()) {
            if (bean == null) continue;
            Drawable drawable = getDrawable(bean.getImg());
            StickerSource.DrawableSrc drawableSource = null;
            if(drawable != null){
                drawableSource = new StickerSource.DrawableSrc(drawable);
            }
            list.add(new Sticker(bean.getText(), drawableSource, false, bean.getText(), bean.getImg()));
        }
        return list;
    }

    // provide drawable with caching strategy: memory -> disk -> async download -> null
    public Drawable getDrawable(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // memory
        Bitmap bitmap = bitmapCache.get(url);
        // A recycled bitmap is skipped, and the disk copy is decoded and replaces it in the cache.
        if (bitmap != null && !bitmap.isRecycled()) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        // local file
        String filePath = urlToPathMap.get(url);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // When only the file is cached, decoding happens on the caller's thread.
                Bitmap decoded = BitmapFactory.decodeFile(filePath);
                if (decoded != null) {
                    bitmapCache.put(url, decoded);
                    return new BitmapDrawable(context.getResources(), decoded);
                }
            }
        }

        // async download -> return null now
        prefetch(url);
        return null;
    }

    /**
     * Calling this again restores the map again and fetches the config again.
     */
    public void init(Context context){
        // Holding the application context keeps this process-wide singleton from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        restoreUrlMap();
        // load emoji config
        Request request = new Request.Builder()
                .url(ApiConfig.CMS_BASE_URL+ this.context.getString(R.string.cms_config_xpc_emoji_config))
                .build();
        // init returns before the config arrives, and both callbacks run on an OkHttp thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // emojiResult keeps its earlier value, which is null on a first start, so the list
                // getters return empty lists.
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String data = response.body().string();
                    // Expects a JSON array whose first element holds the XpcEmojiResult object
                    // under "value". Any other shape throws, and the catch below handles it.
                    JSONArray array = new JSONArray(data);
                    JSONObject jo = array.getJSONObject(0);
                    JSONObject value = jo.getJSONObject("value");
                    String valueStr = value.toString();
                    Gson gson = new Gson();
                    emojiResult = gson.fromJson(valueStr, XpcEmojiResult.class);
                    // prefetch all after config loaded
                    prefetchAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
