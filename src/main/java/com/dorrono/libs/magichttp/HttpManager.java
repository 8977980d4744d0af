package com.dorrono.libs.magichttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.dorrono.libs.magichttp.cookieStore.PersistentCookieStore;
import com.dorrono.libs.magichttp.internal.OkHttp3Stack;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer: init once with a cache folder and an HTTP stack, then
 * getDefault().newRequestQueue() gives started Volley queues that share the disk cache.
 */
public final class HttpManager {
    private static final String CACHE_DIR = "magic_http";
    private static volatile HttpManager sDefault;

    private final DiskBasedCache cache;
    private final BaseHttpStack stack;

    private HttpManager(File cacheDir, BaseHttpStack stack) {
        this.cache = new DiskBasedCache(new File(cacheDir, CACHE_DIR));
        this.stack = stack;
    }

    public static synchronized void init(@NonNull File cacheDir, @NonNull BaseHttpStack stack) {
        sDefault = new HttpManager(cacheDir, stack);
    }

    @NonNull
    public static HttpManager getDefault() {
        HttpManager m = sDefault;
        if (m == null) {
            throw new IllegalStateException("HttpManager.init has not been called");
        }
        return m;
    }

    /** A stack on the given client whose cookies are kept in cookieStore. */
    @NonNull
    public static BaseHttpStack generateOkHttpStack(@NonNull Context context, @NonNull PersistentCookieStore cookieStore,
                                                    @NonNull OkHttpClient client) {
        return new OkHttp3Stack(context, client.newBuilder().cookieJar(cookieStore).build());
    }

    /** A new, started queue on the shared stack and disk cache. */
    @NonNull
    public RequestQueue newRequestQueue() {
        RequestQueue queue = new RequestQueue(cache, new BasicNetwork(stack));
        queue.start();
        return queue;
    }

    /** Empties the shared response cache. */
    public void clearCache() {
        cache.clear();
    }
}
