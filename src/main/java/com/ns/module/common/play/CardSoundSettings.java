/*
 * Wires the mute state machine in CardSoundSettingsState to the app: settings requests, a local
 * cache, a toast and listeners. init() builds the state once with an Effects implementation,
 * subscribes to login and logout, and syncs the state immediately. Requests carry a SessionGuard
 * tag; each session change retires the old tag and makes a new one, and load and save skip their
 * callback once their tag no longer matches. publish() stores the value in PlaybackCache.sIsMute,
 * which addListener() replays to each new listener.
 */
package com.ns.module.common.play;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CardSoundSettings {
    public static final String KEY_ANONYMOUS_MUTE = "anonymous_video_is_mute";
    private static final Set<Listener> listeners = new LinkedHashSet<>();
    /**
     * Null until init(); toggleMute() does nothing before that.
     */
    private static CardSoundSettingsState state;
    /**
     * Current request tag; replaced on every session change, so callbacks holding an older tag are
     * dropped.
     */
    private static SessionGuard requestTag;

    private CardSoundSettings() { }

    public static void init(Context context) {
        if (state != null) return;
        Context appContext = context.getApplicationContext();
        state = new CardSoundSettingsState(new CardSoundSettingsState.Effects() {
            @Override
            public void cancelRequests() {
                if (requestTag != null) {
                    // Marked inactive before cancelling, so a response that slips past cancelAll2
                    // is still rejected by isCurrentSession().
                    requestTag.active = false;
                    MagicApiRequest.cancelAll2(requestTag);
                }
                requestTag = new SessionGuard();
            }
            @Override
            public void load(CardSoundSettingsState.LoadCallback callback) {
                // Captures the tag at send time; if a session change swaps requestTag, this
                // callback holds the retired guard and its result is dropped.
                SessionGuard tag = requestTag;
                buildRequest().get(getSettingUrl())
                        .setResponseListener(response -> {
                            if (tag.isCurrentSession()) callback.complete(parseMute(response.data));
                        })
                        .setErrorListener(e -> {
                            // A failed load reports null, the same as an unreadable body, which
                            // the state class treats as sound on.
                            if (tag.isCurrentSession()) callback.complete(null);
                        })
                        .sendWithTag(tag);
            }
            @Override
            public void save(boolean newMute, CardSoundSettingsState.SaveCallback callback) {
                SessionGuard tag = requestTag;
                // The state class passes the inverse of mute, so app_video_sound true here means
                // sound on.
                buildRequest()
                        .post(getSettingUrl())
                        .addJsonField("app_video_sound", newMute)
                        .setResponseListener(response -> {
                            if (tag.isCurrentSession()) callback.complete(true);
                        })
                        .setErrorListener(error -> {
                            if (tag.isCurrentSession()) callback.complete(false);
                        })
                        .sendWithTag(tag);
            }
            @Override
            public void publish(boolean isMute) {
                PlaybackCache.sIsMute = isMute;
                // Iterates a copy so a listener may add or remove listeners during the callback.
                for (Listener listener : new LinkedHashSet<>(listeners)) {
                    listener.onMuteChanged(isMute);
                }
            }
            @Override
            public boolean readAnonymousMute() {
                return CacheManager2.getInstance().getBoolean(KEY_ANONYMOUS_MUTE, false);
            }
            @Override
            public void writeAnonymousMute(boolean isMute) {
                CacheManager2.getInstance().putBoolean(KEY_ANONYMOUS_MUTE, isMute);
            }
            @Override
            public void showSaveFailure() {
                Toast.makeText(appContext, "声音设置保存失败", Toast.LENGTH_SHORT).show();
            }
        });
        MagicSession.getInstance().addEventListener((MagicSession.UserEventLogin) () -> refreshState());
        MagicSession.getInstance().addEventListener((MagicSession.UserEventLogout) () -> refreshState());
        refreshState();
    }

    private static void refreshState() {
        state.updateSession(MagicSession.getInstance().isLoggedIn());
    }
    public static void toggleMute() { if (state != null) state.toggleMute(); }
    static String getSettingUrl() { return buildSettingUrl(); }

    private static String buildSettingUrl() {
        return ApiConfig.HTTP_BASE_URL + "/v2/privateLetter/setting";
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
        listener.onMuteChanged(PlaybackCache.sIsMute);
    }
    public static void removeListener(Listener listener) { listeners.remove(listener); }
    public interface Listener { void onMuteChanged(boolean isMute); }
    /**
     * Builds an uncached request with the session Authorization header (empty string when absent)
     * and a DefaultRetryPolicy of 15000 ms timeout, zero retries and backoff 1.
     */
    private static MagicApiRequest.RequestBuilder<JsonElement> buildRequest() {
        String auth = MagicSession.getInstance().getAuthorization();
        return MagicApiRequest.jsonBuilder()
                .setShouldCache(false)
                .setRetryOnFailure(true)
                .addHeader("Authorization", auth == null ? "" : auth)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }
    /**
     * Returns the boolean app_video_sound field, or null when data is not a JSON object or the
     * field is missing or not a boolean; a string "true" gives null.
     */
    static Boolean parseMute(JsonElement data) {
        if (data == null || !data.isJsonObject()) return null;
        JsonElement value = data.getAsJsonObject().get("app_video_sound");
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()
                ? value.getAsBoolean() : null;
    }

    // Tags requests so that responses arriving after a logout, account switch or cancel are ignored.
    private static final class SessionGuard implements MagicSession.RequestSessionGuard {
        /**
         * User id when the tag was created; a later account switch makes the tag stale.
         */
        private final long sessionId = MagicSession.getInstance().getUserId();
        /**
         * Volatile so a read on another thread sees the value set by cancelRequests().
         */
        private volatile boolean active = true;
        @Override public boolean isCurrentSession() {
            return active && MagicSession.getInstance().isLoggedIn()
                    && MagicSession.getInstance().getUserId() == sessionId;
        }
    }
}
