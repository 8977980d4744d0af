package com.bralalix.newstudios.main.message;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread counts behind the Message tab badge and the red dots: updates of subscribed
 * bookmark folders, comments/@, new fans, likes and collections, credits (team work), system
 * notices (all from MSG_UNREAD) and unread chats (from the conversation list). Listeners get
 * every change on the main thread. While someone listens and the user is logged in the counts
 * are polled; logging out resets them to zero.
 */
public final class MessageCountManager {

    /** The seven counts, in this order, after every change. */
    public interface OnCountChangeListener {
        void onCountChange(int subscribeBookmarkUpdateCount, int commentAtCount, int newFansCount,
                           int likeAndBookmark, int teamWorkCount, int systemNotifyCount, int imCount);
    }

    /** Told how one fetch of the counts ended. */
    public interface OnCountFetchCallback {
        void onCountFetched();

        void onCountFetchError(Exception e);
    }

    private static final long POLL_INTERVAL_MS = 60_000L;

    private static volatile MessageCountManager instance;

    public static MessageCountManager getInstance() {
        if (instance == null) {
            synchronized (MessageCountManager.class) {
                if (instance == null) {
                    instance = new MessageCountManager();
                }
            }
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCountChangeListener> listeners = new ArrayList<>();
    private final Runnable pollTask = () -> refreshCounts(null);

    private int subscribeFavfolderCount;
    private int commentAtCount;
    private int newFansCount;
    private int likeAndBookmark;
    private int teamWorkCount;
    private int systemNotifyCount;
    private int imCount;

    private MessageCountManager() {
    }

    public void addOnCountChangeListener(@NonNull OnCountChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A new listener sees the current counts at once.
        listener.onCountChange(subscribeFavfolderCount, commentAtCount, newFansCount,
                likeAndBookmark, teamWorkCount, systemNotifyCount, imCount);
    }

    public void removeOnCountChangeListener(@Nullable OnCountChangeListener listener) {
        listeners.remove(listener);
    }

    public void refreshCounts() {
        refreshCounts(null);
    }

    /** Fetches the notice counts once and schedules the next poll. Logged out, nothing is fetched. */
    public void refreshCounts(@Nullable OnCountFetchCallback callback) {
        mainHandler.removeCallbacks(pollTask);
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }
        MagicApiRequest.builder(JsonElement.class)
                .get(ApiConfig.MSG_UNREAD)
                .setResponseListener(response -> {
                    if (MagicSession.getInstance().isLoggedIn() && response != null
                            && response.data != null && response.data.isJsonObject()) {
                        applyCounts(response.data.getAsJsonObject());
                    }
                    if (callback != null) {
                        callback.onCountFetched();
                    }
                    schedulePoll();
                })
                .setErrorListener(error -> {
                    // Without a callback a failed fetch keeps the last counts.
                    if (callback != null) {
                        callback.onCountFetchError(error);
                    }
                    schedulePoll();
                })
                .send();
    }

    private void schedulePoll() {
        mainHandler.removeCallbacks(pollTask);
        if (!listeners.isEmpty() && MagicSession.getInstance().isLoggedIn()) {
            mainHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
        }
    }

    /** Stops polling; counts and listeners stay. */
    public void cancelPolling() {
        mainHandler.removeCallbacks(pollTask);
    }

    private void applyCounts(JsonObject data) {
        subscribeFavfolderCount = readInt(data, "subscribe_favfolder_count");
        commentAtCount = readInt(data, "comment_at_count");
        newFansCount = readInt(data, "new_fans_count");
        likeAndBookmark = readInt(data, "like_and_bookmark_count");
        teamWorkCount = readInt(data, "team_work_count");
        systemNotifyCount = readInt(data, "system_notify_count");
        notifyChanged();
    }

    private static int readInt(JsonObject data, String key) {
        JsonElement element = data.get(key);
        if (element == null || element.isJsonNull()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Unread chat messages, summed by the conversation list. */
    public void setImCount(int count) {
        if (imCount != count) {
            imCount = Math.max(0, count);
            notifyChanged();
        }
    }

    /** Zeroes every count, tells the listeners and stops polling (logout). */
    public void reset() {
        cancelPolling();
        resetCounts();
    }

    public void resetCounts() {
        subscribeFavfolderCount = 0;
        commentAtCount = 0;
        newFansCount = 0;
        likeAndBookmark = 0;
        teamWorkCount = 0;
        systemNotifyCount = 0;
        imCount = 0;
        notifyChanged();
    }

    private void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::notifyChanged);
            return;
        }
        for (OnCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCountChange(subscribeFavfolderCount, commentAtCount, newFansCount,
                    likeAndBookmark, teamWorkCount, systemNotifyCount, imCount);
        }
    }

    /** Everything the Message tab badge counts (the subscribed-folder updates are not part of it). */
    public int getUnreadCount() {
        return commentAtCount + newFansCount + likeAndBookmark + teamWorkCount + systemNotifyCount + imCount;
    }

    public int getSubscribeFavfolderCount() {
        return subscribeFavfolderCount;
    }

    public int getNewFansCount() {
        return newFansCount;
    }
}
