package com.dorrono.libs.magichttp.cookieStore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A cookie jar kept in SharedPreferences, so cookies outlive the process. Each cookie is stored
 * under name@domain@path as the URL it came from and its Set-Cookie text; expired cookies are
 * dropped when read.
 */
public class PersistentCookieStore implements CookieJar {
    private static final String PREFS = "magic_http_cookies";
    private static final String SEP = "\n";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(@NonNull Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Object v = e.getValue();
            if (!(v instanceof String)) {
                continue;
            }
            String s = (String) v;
            int i = s.indexOf(SEP);
            if (i <= 0) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(s.substring(0, i));
            Cookie cookie = url == null ? null : Cookie.parse(url, s.substring(i + 1));
            if (cookie != null) {
                cookies.put(e.getKey(), cookie);
            }
        }
    }

    private static String key(Cookie c) {
        return c.name() + "@" + c.domain() + "@" + c.path();
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : list) {
            String k = key(c);
            if (c.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(k);
                editor.remove(k);
            } else {
                cookies.put(k, c);
                editor.putString(k, url + SEP + c);
            }
        }
        editor.apply();
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = null;
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            Cookie c = e.getValue();
            if (c.expiresAt() < now) {
                it.remove();
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove(e.getKey());
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    /** Forgets every cookie. */
    public void removeAll() {
        cookies.clear();
        prefs.edit().clear().apply();
    }
}
