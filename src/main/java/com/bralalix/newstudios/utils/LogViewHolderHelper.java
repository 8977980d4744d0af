/*
 * Tracks impressions of cards in a RecyclerView list. On each scroll, or on a direct call to
 * checkVisibleCards, every visible position that the callback allows and that is at least half
 * shown gets a 1000 ms timer keyed by its card id. When the timer fires, logCardIfVisible checks
 * again that the position is still in the visible range, still allowed, still has the same card id
 * and is still half shown, then calls logViewCard and remembers the position. loggedPositions is
 * the shared state: it is trimmed to the visible range on each check and emptied by
 * clearLoggedPositions. The constructor registers the scroll listener and detach removes it.
 */
package com.bralalix.newstudios.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;
import com.ns.module.common.utils.DelayDetectManager;

import io.sentry.Sentry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 列表卡片曝光统计：卡片至少一半可见并在计时结束后仍可见时上报
 */
public class LogViewHolderHelper {

    /**
     * Positions already reported. A position stays here only while it remains in the visible
     * range, so a card is logged once per stay on screen.
     */
    private final Set<Integer> loggedPositions = new HashSet<>();

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<?> items;
    private final OnLogCallback callback;

    public LogViewHolderHelper(RecyclerView recyclerView, LinearLayoutManager layoutManager, List<?> items,
                               OnLogCallback callback) {
        recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Uses the view's locally visible rectangle. For a 200px-tall card, 100px visible gives 100*2
     * >= 200, which is true, while 99px visible is false. A zero visible height or zero view
     * height always returns false.
     */
    private boolean isMostlyVisible(final View view) {
        final Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        final int visibleHeight = rect.bottom - rect.top;
        final int viewHeight = view.getHeight();
        return visibleHeight != 0 && viewHeight != 0 && visibleHeight * 2 >= viewHeight;
    }

    /**
     * Timer callback. It first removes the timer under key, then re-checks every condition,
     * because the list may have scrolled or its data may have changed during the delay.
     */
    private void logCardIfVisible(final String key, final int position, final String cardId, final View view) {
        DelayDetectManager.getInstance().removeTimer(key);
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // 检查当前 position 还是不是在可见区域
        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
            if(!callback.isAllowLogCard(position)){
                Logger2.log("p_send", "计时之后的 card type 和 计时之前的 不一致，跳过统计");
                return;
            }
            String currentLogCardId = callback.getLogCardId(position);
            // A null id from the callback skips this comparison, so the card is still logged.
            if (currentLogCardId != null && !currentLogCardId.equals(cardId)) {
                Logger2.log("p_send", "计时之后的 delay id 和 计时之前的 id 不一致，跳过统计");
                return;
            }

            if (isMostlyVisible(view)) {
                Logger2.log("p_send", "发送曝光广告请求统计");
                callback.logViewCard(cardId, position);
                // The position is recorded only after a successful report, so a failed re-check
                // lets a later scroll schedule the card again.
                loggedPositions.add(position);
            } else {
                Logger2.log("p_send", "倒计时结束后显示区域不符合曝光要求");
            }
        } else {
            Logger2.log("p_send", "倒计时结束后直接不显示了，滑走了");
        }
    }

    /**
     * A field initializer runs before the constructor body, so this listener is already set when
     * the constructor registers it.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            checkVisibleCards();
        }
    };

    public void detach() {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public void checkVisibleCards() {
        try {
            if (callback.isDestroy()) {
                return;
            }
            if (items.isEmpty())
                return;
            if (layoutManager == null)
                return;

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // If either end of the visible range lies past the end of items, the whole check is
            // skipped.
            if (firstVisibleItemPosition >= items.size())
                return;
            if (lastVisibleItemPosition >= items.size())
                return;
            // 可见范围内的是否已经统计过
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // the most first one
                if (i == firstVisibleItemPosition) {
                    // Runs once per check, on the first loop pass, and keeps only logged positions
                    // inside the visible range. For example, logged {2,3,4} with 4..8 visible
                    // leaves {4}, so 2 and 3 can be logged again when they return.
                    final Set<Integer> were = new HashSet<>();
                    if (!loggedPositions.isEmpty()) {
                        for (Integer position : loggedPositions) {
                            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                                were.add(position);
                            }
                        }
                        loggedPositions.clear();

                        if (!were.isEmpty()) {
                            loggedPositions.addAll(were);
                        }
                    }
                }
                // The same filter is applied again after the delay, so a card must pass it both
                // times.
                if (callback.isAllowLogCard(i)) {
                    final View view = layoutManager.findViewByPosition(i);
                    if (view != null && isMostlyVisible(view)) {
                        final int position = i;
                        final String cardId = callback.getLogCardId(position);
                        // Timers are keyed by card id, so two positions with the same id share one
                        // key.
                        final String key = String.format("card_list_id_%s", cardId);
                        // A position already logged is skipped. Otherwise a 1000 ms timer is added
                        // that calls logCardIfVisible with the view captured at this moment.
                        if (loggedPositions.contains(position)) {
                            Logger2.log("p_send", "已经发送过统计");
                        } else {
                            // 1000 ms: the visible time the common LogViewHolderHelper waits by default
                            DelayDetectManager.getInstance().addTimer(key, () -> logCardIfVisible(key, position, cardId, view), 1000);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and sent to Sentry, so it never escapes into the scroll
            // callback.
            e.printStackTrace();
            Sentry.captureException(e);
        }
    }

    public void clearLoggedPositions() {
        loggedPositions.clear();
    }

    /**
     * Implemented by the list owner. isDestroy stops all checks, isAllowLogCard filters positions
     * before and after the delay, getLogCardId supplies the id compared across the delay, and
     * logViewCard receives the report.
     */
    public interface OnLogCallback {

        boolean isDestroy();

        void logClickCard(int position);

        void logViewCard(String cardId, int position);

        String getLogCardId(int position);

        boolean isAllowLogCard(int position);
    }
}
