/*
 * Receives what the article search filter panel produces: a chosen sort item, the map of
 * advanced-search selections in a plain and a statistics variant, and the allow-download switch
 * state. The onBefore hooks take a Runnable that performs the search or the switch change, so the
 * implementer can check or refresh first and decide whether to run it.
 */
package com.bralalix.newstudios.search.filter;

import android.widget.CompoundButton;

import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SearchArticleFilterResultListener {

    void onSortResult(@NotNull SearchFilterItemData data);

    void onProSearchResult(@NotNull HashMap<String, SearchFilterItemData> filterValueList);

    void onStatisProSearchResult(@NotNull HashMap<String, SearchFilterItemData> filterValueList);

    /**
     * Empty default, so an implementer overrides it only when the author's VIP status matters.
     */
    default void onAuthorIsVip(boolean isVip) {
    }

    /**
     * 搜索前做检查/刷新等逻辑
     *
     * @param onSearchAction onSearch
     */
    void onBeforeSortClick(@Nullable Runnable onSearchAction);

    /**
     * 搜索前做检查/刷新等逻辑
     *
     * @param onSearchAction onSearch
     */
    void onBeforeProSearchClick(@Nullable Runnable onSearchAction);

    /**
     * Turns the selections map, keyed by string, into string filter parameters; the result may be
     * null.
     */
    @Nullable
    Map<String,String> getFilters(@NotNull HashMap<String, SearchFilterItemData> map);

    void onAllowDownloadResult(boolean checked);

    /**
     * 允许下载开关事件拦截,如果不是VIP，界面弹窗不修改操作结果
     * @param onCbEvent 执行开关事件
     */
    void onBeforeAllowDownloadClick(@NotNull CompoundButton v,boolean checked, @Nullable Runnable onCbEvent);

    final class DefaultImpls {
        /**
         * Does not call onAllowDownloadResult; it routes through
         * SearchArticleFilterResultDefaultImpl, which takes no action.
         */
        @Deprecated
        public static void allowDownloadResult(@NotNull SearchArticleFilterResultListener listener, boolean checked) {
            SearchArticleFilterResultDefaultImpl.dispatchAllowDownloadResult(listener, checked);
        }
    }

}
