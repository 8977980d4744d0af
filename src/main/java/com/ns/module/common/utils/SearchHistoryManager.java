/*
 * Keeps up to five search keywords in a recency-ordered map and saves the whole map as JSON in
 * private preferences after each add. load reads the saved JSON back into the same map, so add and
 * load share one in-memory history.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 记录历史（最多保存 5 条）
 */
public class SearchHistoryManager {

    private static final String HISTORY_SP = "history_sp";
    private static final String HISTORY_KEY = "history_key";

    private static final int MAX_COUNT = 5;
    private static final int DEFAULT_INITIAL_CAPACITY = 4;
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private SharedPreferences prefs;
    private LinkedHashMap<String, String> history;

    public SearchHistoryManager(Context context) {
        prefs = context.getSharedPreferences(HISTORY_SP, Context.MODE_PRIVATE);
        // The final true makes iteration follow access order, so a get or put moves a keyword to
        // the end and the first entry is the least recently used.
        history = new LinkedHashMap<>(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR, true);
    }

    private <K, V> Map.Entry<K, V> getEldestEntry(LinkedHashMap<K, V> map) {
        Set<Map.Entry<K, V>> entries = map.entrySet();
        Iterator<Map.Entry<K, V>> iterator = entries.iterator();
        return iterator.next();
    }

    public void add(String keyword) {
        // The get alone refreshes an existing keyword's position without duplicating it; a sixth
        // distinct keyword pushes the size to 6, evicting the first entry.
        if (history.get(keyword) == null) {
            history.put(keyword, keyword);
        }

        if (history.size() > MAX_COUNT) {
            history.remove(getEldestEntry(history).getKey());
        }

        String json = new Gson().toJson(history);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(HISTORY_KEY, json);
        editor.apply();
    }

    public void clear() {
        history.clear();
        // Putting null removes the key, so a later load finds no JSON.
        prefs.edit().putString(HISTORY_KEY, null).apply();
    }

    public LinkedHashMap<String, String> load() {
        String json = prefs.getString(HISTORY_KEY, null);

        if (json != null) {
            LinkedHashMap<String, String> temp = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());

            // A stored non-empty map replaces the in-memory entries; an empty one leaves them as
            // they are.
            if (!temp.isEmpty()) {
                history.clear();
            }

            history.putAll(temp);
        }

        return history;
    }
}
