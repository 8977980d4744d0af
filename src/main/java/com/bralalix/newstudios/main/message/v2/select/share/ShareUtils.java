/*
 * Helpers for the share selection page, plus one stateful scroll tracker. SearchBarScrollTracker
 * turns scroll deltas into SHOW, HIDE or NONE actions for the search bar. The static methods
 * derive view state from loading flags, pick hints and ranges per TabType, and build URLs and
 * button text. Only WORKS, LIKED and HISTORY count as known tabs, so COLLECTION gets no hint and
 * no range.
 */
package com.bralalix.newstudios.main.message.v2.select.share;

import com.ns.module.common.http.MagicException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareUtils {

 /*
     * 包含搜索栏高度的列表范围
  */

    public static final class SearchRange {
        public final int start;
        public final int end;

        public SearchRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }



    // 滚动搜索导航栏的距离
    public static final int SEARCH_BAR_SCROLL_THRESHOLD_DP = 32;

    /**
     * Call begin when a drag starts and stop when it ends; in between, deltas in one direction add
     * up until their absolute sum reaches thresholdPx, then one action fires and the sum restarts.
     */
    public static final class SearchBarScrollTracker {
        private final boolean searchEnabled;
        private final int thresholdPx;
        private int accumulatedDy;
        private boolean armed;

        public SearchBarScrollTracker(boolean searchEnabled, int thresholdPx) {
            this.searchEnabled = searchEnabled;
            // Clamped to at least 1 so that a zero or negative threshold cannot make every delta
            // fire.
            this.thresholdPx = Math.max(1, thresholdPx);
        }

        public void begin() {
            armed = searchEnabled;
            accumulatedDy = 0;
        }

        public void stop() {
            armed = false;
            accumulatedDy = 0;
        }

       /*
       * 接收滚动增量并判断是否需要切换搜索导航栏的显隐状态
       * return NONE 不做任何操作
       * return SHOW 显示搜索导航栏
       * return HIDE 隐藏搜索导航栏
       *
        */
        public SearchBarAction onScroll(int dy, boolean searchBarExpanded) {
            // Passes an unbounded offset and zero height, so the near-top rule in
            // onScrollWithOffset never applies here.
            return onScrollWithOffset(dy, searchBarExpanded, Integer.MAX_VALUE, 0);
        }

        public SearchBarAction onScrollWithOffset(int dy,
                                                  boolean searchBarExpanded,
                                                  int absoluteScrollOffsetPx,
                                                  int searchBarHeightPx) {
            if (!searchEnabled) {
                return SearchBarAction.NONE;
            }

            // With a known bar height, any offset inside it forces the bar open and clears the
            // total, even when the tracker is not armed.
            if (searchBarHeightPx > 0 && absoluteScrollOffsetPx < searchBarHeightPx) {
            //  滚动位置未超出搜索栏高度时，搜索栏应展开
                accumulatedDy = 0;
                return searchBarExpanded ? SearchBarAction.NONE : SearchBarAction.SHOW;
            }

            if (!armed || dy == 0) {
                return SearchBarAction.NONE;
            }

            // A change of direction drops the old total and starts again from this delta: with
            // threshold 96, deltas 40 and 40 give 80, then -20 gives -20 rather than 60.
            if (accumulatedDy != 0 && Integer.signum(accumulatedDy) != Integer.signum(dy)) {
                accumulatedDy = dy;
            } else {
                accumulatedDy += dy;
            }

            if (Math.abs(accumulatedDy) < thresholdPx) {
                return SearchBarAction.NONE;
            }

            // Positive totals hide and negative totals show; a total of 110 against threshold 96
            // gives HIDE. The total is cleared before the state checks, so an action that matches
            // the bar's current state is discarded, not carried over.
            SearchBarAction action = accumulatedDy > 0 ? SearchBarAction.HIDE : SearchBarAction.SHOW;
            accumulatedDy = 0;
            if (action == SearchBarAction.HIDE && !searchBarExpanded) {
                return SearchBarAction.NONE;
            }
            if (action == SearchBarAction.SHOW && searchBarExpanded) {
                return SearchBarAction.NONE;
            }
            return action;
        }

        //  处理滚动空闲时的阈值累积规则。
        public void onScrollIdle() {
            // While armed the total is kept, so a pause mid-drag keeps the progress toward the
            // threshold.
            if (!armed) {
                accumulatedDy = 0;
            }
        }
    }

    public enum SearchBarAction {
        NONE,
        SHOW,
        HIDE
    }

    private ShareUtils() {}

    /**
     * Null or empty input gives the shared immutable empty list; otherwise a new mutable list is
     * returned, with null groups and null items skipped.
     */
    public static <T> List<T> flatten(List<? extends List<T>> groups) {
        if (groups == null || groups.isEmpty()) {
            return Collections.emptyList();
        }
        List<T> items = new ArrayList<>();
        for (List<T> group : groups) {
            if (group == null) {
                continue;
            }
            for (T item : group) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    //  用用户 id 填充 URL 模板
    public static String formatUrl(String pattern, long userId) {
        // The pattern needs one placeholder that accepts a long, such as %d or %s; String.format
        // throws on an incompatible conversion.
        return String.format(pattern, userId);
    }

    /**
     * True only on the history tab for a MagicException whose message is null or blank; any other
     * error stays an error.
     */
    public static boolean isEmptyHistoryError(boolean isHistory, Throwable throwable) {
        if (!isHistory || !(throwable instanceof MagicException)) {
            return false;
        }
        String message = throwable.getMessage();
        return message == null || message.trim().isEmpty();
    }

    public static boolean hasSelected(int size) {
        return size > 0;
    }

    public static boolean hasResults(int size) {
        return size > 0;
    }

    // 空白字符串返回 null，否则返回原字符串
    public static String nonBlankString(Object value) {
        if (value == null) {
            return null;
        }
        String stringValue = value.toString();
        return stringValue.trim().isEmpty() ? null : stringValue;
    }

    // 获取列表指定范围
    public static SearchRange createRange(TabType tabType, int start, int end, int searchContainerHeight) {
        if (!isKnownTab(tabType)) {
            return null;
        }
        // Null for COLLECTION or a null tab. end is added to start, so it acts as a length: start
        // 10, end 20 and height 48 give 58 to 78.
        return new SearchRange(start + searchContainerHeight, start + end + searchContainerHeight);
    }

    // 判断是绝对URL还是相对路径，做相应的拼接
    public static String resolveUrl(String baseUrl, String relativeUrl) {
        // Null or blank paths give null, and absolute http or https values pass through unchanged;
        // baseUrl must be non-null.
        String value = nonBlankString(relativeUrl);
        if (value == null) {
            return null;
        }
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        // Joins with exactly one slash: when both sides have one, the path's is dropped; when
        // neither has one, one is added; when only one side has it, the two are joined as they
        // are.
        if (baseUrl.endsWith("/") && value.startsWith("/")) {
            return baseUrl + value.substring(1);
        }
        if (!baseUrl.endsWith("/") && !value.startsWith("/")) {
            return baseUrl + "/" + value;
        }
        return baseUrl + value;
    }

    // 满足加载条件时执行请求并返回 true
    public static boolean requestIfPending(boolean selected,
                                           boolean initiallyLoaded,
                                           boolean loading,
                                           Runnable loadCurrentTab) {
        if (!shouldLoad(selected, initiallyLoaded, loading)) {
            return false;
        }
        // The callback runs on the calling thread before true is returned; later calls keep
        // returning true until the caller's flags change.
        loadCurrentTab.run();
        return true;
    }

    public static String getSearchHint(TabType tabType) {
        if (tabType == TabType.WORKS) {
            return "请输入作品名";
        }
        if (tabType == TabType.LIKED) {
            return "搜索你最近喜欢过的作品";
        }
        if (tabType == TabType.HISTORY) {
            return "搜索你最近看过的作品";
        }
        return null;
    }

    // 选中序号文本，未选中时为空串
    public static String formatSelectionCount(int position) {
        if (position > 0) {
            return String.valueOf(position);
        }
        // Zero or negative positions, as getPosition gives for unselected ids, yield an empty
        // label.
        return "";
    }

    // 发送按钮上的文案
    public static String formatSendButton(int selectedCount, int maxCount) {
        return "发送(" + selectedCount + "/" + maxCount + ")";
    }

    // 当前是否处于搜索模式
    public static boolean isSearchActive(boolean supportSearch,
                                        boolean searchEnabled,
                                        boolean searchButtonVisible) {
        // Active needs search on and the search button hidden, while visible below also holds when
        // only the button shows, so the input can be visible without being active.
        return supportSearch && searchEnabled && !searchButtonVisible;
    }

    // 是否渲染搜索输入框
    public static boolean isSearchVisible(boolean supportSearch,
                                           boolean searchEnabled,
                                           boolean searchButtonVisible) {
        return supportSearch && (searchEnabled || searchButtonVisible);
    }

    // 是否显示列表内容
    public static boolean isContentVisible(boolean isLoading,
                                        boolean isEmpty,
                                        boolean isError) {
        return !isLoading && !isEmpty && !isError;
    }

    //  是否显示加载占位
    public static boolean isLoadingPlaceholder(boolean initiallyLoaded,
                                               boolean isLoading,
                                               boolean hasItems) {
        // This and isEmptyState never hold together: the placeholder needs not loaded or loading,
        // and the empty state needs loaded and not loading.
        return !hasItems && (!initiallyLoaded || isLoading);
    }

    //  是否显示空状态
    public static boolean isEmptyState(boolean initiallyLoaded,
                                      boolean isLoading,
                                      boolean hasItems,
                                      boolean isError) {
        return initiallyLoaded && !isLoading && !hasItems && !isError;
    }

    public static boolean shouldLoad(boolean selected, boolean initiallyLoaded, boolean loading) {
        // Loads only on the selected tab, only before the first load, and never while a load is
        // running.
        return selected && !initiallyLoaded && !loading;
    }

    public static boolean isLoaded(boolean initiallyLoaded, boolean loading) {
        return initiallyLoaded && !loading;
    }

    public static boolean isKnownTab(TabType tabType) {
        return tabType == TabType.WORKS || tabType == TabType.LIKED || tabType == TabType.HISTORY;
    }
}
