/*
 * Reports each RecyclerView item once it has stayed visible enough for a delay, and once per item
 * object while it stays on screen. A scroll listener calls scanVisibleItems, which walks the
 * visible range of the LinearLayoutManager. For each allowed, visible item with a non-empty card
 * id it schedules a DelayDetectManager timer. When the timer fires it checks state, range, card id
 * and visibility again before calling logViewCard and recording the item. pendingTimers and
 * loggedCardIds are shared between scans and timer callbacks, and onDestroy is final because
 * onResume returns early afterwards.
 */
package com.ns.module.common.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class LogViewHolderHelper {
    /**
     * Gives each helper its own instanceId so timer keys from two helpers in the shared
     * DelayDetectManager do not collide.
     */
    private static final AtomicLong NEXT_INSTANCE = new AtomicLong();

    private final RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private final List<?> items;
    private final OnLogCallback callback;
    /**
     * Keyed by object identity rather than equals, so two equal items at different positions are
     * tracked apart; the value is the card id already reported for that item.
     */
    private final Map<Object, String> loggedCardIds = new IdentityHashMap<>();
    private final long instanceId = NEXT_INSTANCE.incrementAndGet();
    /**
     * Maps an adapter position to the key of its scheduled timer, so there is at most one timer
     * per position.
     */
    private final Map<Integer, String> pendingTimers = new HashMap<>();
    private boolean destroyed;
    private boolean listenerRegistered;
    private boolean paused;
    public LogViewHolderHelper(RecyclerView recyclerView, LinearLayoutManager layoutManager, List<?> items, OnLogCallback logCallback) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.items = items;
        this.callback = logCallback;
        logDebug("init manager=" + System.identityHashCode(layoutManager));
    }

    private void cancelPendingTimers() {
        for (String timerKey : pendingTimers.values()) {
            DelayDetectManager.getInstance().removeTimer(timerKey);
        }
        pendingTimers.clear();
    }

    /**
     * Passes only when the locally visible height divided by the full height reaches the ratio: a
     * 400px view with 300px showing gives 0.75, which passes 0.5 but fails 0.8. A zero visible or
     * full height always fails.
     */
    private boolean isViewSufficientlyVisible(View view, float requiredVisibleRatio) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        int visibleHeight = rect.bottom - rect.top;
        int viewHeight = view.getHeight();
        logDebug("visibility height=" + viewHeight + " visible=" + visibleHeight + " required=" + requiredVisibleRatio);
        return !(visibleHeight == 0 || viewHeight == 0 || visibleHeight * 1.0f / viewHeight < requiredVisibleRatio);
    }

    /**
     * A callback that does not implement TrackingGate always allows logging.
     */
    private boolean isLogAllowed() {
        return !(callback instanceof TrackingGate) || ((TrackingGate) callback).isTrackingAllowed();
    }

    private void logDebug(String message) {
        if (Log.isLoggable("FeedTrace", Log.DEBUG)) {
            Log.d("FeedTrace", "helper=" + System.identityHashCode(this) + " " + message);
        }
    }

    public interface TrackingGate {
        boolean isTrackingAllowed();
    }

    public interface OnLogCallback {

        boolean isDestroy();

        void logViewCard(String logCardId, int pos);

        default String logTimerKeyPrefix() {
            return CardListLogDefaults.getCardListIdKey(this);
        }

        void logClickCard(int position);
        default int detectTime(int position) {
            return CardListLogDefaults.getMaxLogCount(this, position);
        }

        /**
         * The returned value is used as the required visible fraction of the item's height.
         */
        float satisfyScreenDetectLog(int position);

        String getLogCardId(int position);

        boolean isAllowLogCard(int position);

    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            scanVisibleItems();
        }
    };


    /**
     * Setting destroyed before onPause means any timer callback still queued returns early, and
     * later onResume calls do nothing.
     */
    public void onDestroy() {
        destroyed = true;
        onPause();
        loggedCardIds.clear();
    }

    public void scanVisibleItems() {
        try {
            // Reads the manager again on each scan so a manager swapped on the RecyclerView is
            // picked up; a non-linear manager makes the scan do nothing.
            this.layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    ? (LinearLayoutManager) recyclerView.getLayoutManager()
                    : null;
            logDebug("scan manager=" + System.identityHashCode(layoutManager)
                    + " current=" + System.identityHashCode(recyclerView.getLayoutManager())
                    + " mismatch=" + (layoutManager != recyclerView.getLayoutManager())
                    + " size=" + (items == null ? -1 : items.size())
                    + " destroyed=" + callback.isDestroy());

            // Stopping cancels timers but keeps loggedCardIds, so items still on screen are not
            // reported again after a resume.
            if (destroyed || paused || callback.isDestroy() || !isLogAllowed()) {
                cancelPendingTimers();
                return;
            }
            if (items == null || items.isEmpty()) {
                reset();
                return;
            }

            if (layoutManager != null) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                logDebug("range first=" + firstVisible + " last=" + lastVisible);
                // -1 is RecyclerView.NO_POSITION, which is returned when nothing is laid out.
                if (firstVisible == -1 || lastVisible == -1 || firstVisible >= items.size()) {
                    reset();
                    return;
                }
                // Positions past the list end, such as a footer row, are clamped: with 10 items
                // and last visible position 10, the scan stops at 9.
                if (lastVisible >= items.size()) {
                    lastVisible = items.size() - 1;
                    logDebug("footer_clamped last=" + lastVisible);
                }

                // An identity set, so the retainAll below compares by reference just like
                // loggedCardIds.
                Set<Object> visibleItems = Collections.newSetFromMap(new IdentityHashMap<>());
                Set<Integer> activePositions = new HashSet<>();
                for (int i = firstVisible; i <= lastVisible; i++) {
                    // Added before the allow check so that disallowed items still keep their
                    // loggedCardIds entries.
                    visibleItems.add(items.get(i));
                    if (!callback.isAllowLogCard(i)) {
                        continue;
                    }
                    View view = layoutManager.findViewByPosition(i);
                    if (view == null || !isViewSufficientlyVisible(view, callback.satisfyScreenDetectLog(i))) {
                        continue;
                    }

                    final String logCardId = callback.getLogCardId(i);
                    if (TextUtils.isEmpty(logCardId)) {
                        continue;
                    }

                    final int capturedPosition = i;
                    final Object item = items.get(i);
                    // Including the item's identity hash means an item replaced at the same
                    // position with the same id gets a new key and a new timer.
                    String timerKey = instanceId + "_" + i + "_" + logCardId + "_" + System.identityHashCode(item);
                    // An item already reported is left out of activePositions, so any timer still
                    // held for its position is cancelled below.
                    if (logCardId.equals(loggedCardIds.get(item))) {
                        Logger2.log("p_send", "已经发送过统计");
                        logDebug("已经发送过统计");
                        continue;
                    }
                    activePositions.add(i);
                    String current = pendingTimers.get(i);
                    // An identical key means the same timer is already counting down; skipping
                    // keeps each scroll event from restarting it.
                    if (timerKey.equals(current)){
                        continue;
                    }

                    if (current != null) {
                        DelayDetectManager.getInstance().removeTimer(current);
                    }
                    pendingTimers.put(i, timerKey);
                    logDebug("timer_schedule position=" + i + " id=" + logCardId + " ms=" + callback.detectTime(i));
                    // After the delay, re-check that the same item is still visible enough before logging it.
                    DelayDetectManager.getInstance().addTimer(timerKey, () -> {
                        logDebug("timer_fire position=" + capturedPosition + " id=" + logCardId);
                        // Removes its own entries first, so a later scan can schedule again even
                        // if a check below fails.
                        DelayDetectManager.getInstance().removeTimer(timerKey);
                        pendingTimers.remove(capturedPosition);
                        // The identity check drops the report when the list has changed under the
                        // captured position.
                        if (destroyed || paused || callback.isDestroy() || !isLogAllowed() || capturedPosition >= items.size()
                                || items.get(capturedPosition) != item) return;
                        // Writes the shared layoutManager field that scanVisibleItems also uses.
                        layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager ? (LinearLayoutManager) recyclerView.getLayoutManager() : null;
                        if (layoutManager == null) {
                            return;
                        }
                        int visiblefirst = layoutManager.findFirstVisibleItemPosition();
                        int visiblelast = layoutManager.findLastVisibleItemPosition();
                        if (capturedPosition < visiblefirst ||  capturedPosition > visiblelast) {
                            Logger2.log("p_send", "倒计时结束后直接不显示了，滑走了");
                            logDebug("倒计时结束后直接不显示了，滑走了");
                            return;
                        }
                        if (!callback.isAllowLogCard(capturedPosition)) {
                            Logger2.log("p_send", "计时之后的 card type 和 计时之前的 不一致，跳过统计");
                            logDebug("计时之后的 card type 和 计时之前的 不一致，跳过统计");
                            return;
                        }
                        final String newLogCardId = callback.getLogCardId(capturedPosition);
                        // A null id after the delay is not treated as a change.
                        if (newLogCardId != null && !newLogCardId.equals(logCardId)) {
                            Logger2.log("p_send", "计时之后的 delay id 和 计时之前的 id 不一致，跳过统计");
                            logDebug("计时之后的 delay id 和 计时之前的 id 不一致，跳过统计");
                            return;
                        }
                        View visibleView = layoutManager.findViewByPosition(capturedPosition);
                        if (isViewSufficientlyVisible(visibleView, callback.satisfyScreenDetectLog(capturedPosition))) {
                            Logger2.log("p_send", "发送曝光广告请求统计");
                            logDebug("发送曝光广告请求统计");
                            logDebug("show_dispatch position=" + capturedPosition + " id=" + logCardId);
                            callback.logViewCard(logCardId, capturedPosition);
                            // Recording after dispatch makes later scans skip this item while it
                            // stays visible.
                            loggedCardIds.put(item, logCardId);
                        } else {
                            Logger2.log("p_send", "倒计时结束后显示区域不符合曝光要求");
                            logDebug("倒计时结束后显示区域不符合曝光要求");
                        }
                    }, callback.detectTime(i));
                }
                // Forgets items that have left the visible range, so they can be reported again
                // when they return.
                loggedCardIds.keySet().retainAll(visibleItems);
                // Copies the keys because entries are removed from pendingTimers during the loop.
                List<Integer> cachedPositions = new ArrayList<>(pendingTimers.keySet());
                for (Integer position : cachedPositions) {
                    if (!activePositions.contains(position)) {
                        DelayDetectManager.getInstance().removeTimer(pendingTimers.remove(position));
                        logDebug("timer_cancel position=" + position);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown during the scan, including one from the callback, is printed
            // and the rest of the scan is skipped; timers already scheduled remain.
            e.printStackTrace();
        }

    }

    /**
     * Clears both timers and report records, so every visible item becomes eligible to be reported
     * again.
     */
    public void reset() {
        cancelPendingTimers();
        loggedCardIds.clear();
        logDebug("reset");
    }

    public void onResume() {
        if (destroyed) {
            return;
        }
        paused = false;
        // The flag keeps repeated resumes from adding the listener twice. Resuming does not scan,
        // so items already on screen are checked at the next scroll or explicit scanVisibleItems
        // call.
        if (!listenerRegistered) {
            recyclerView.addOnScrollListener(scrollListener);
            listenerRegistered = true;
        }
    }

    /**
     * Leaves loggedCardIds intact; only timers and the listener are dropped.
     */
    public void onPause() {
        paused = true;
        if (listenerRegistered) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        listenerRegistered = false;
        cancelPendingTimers();
    }
}
