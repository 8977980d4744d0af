/*
 * Receives the outcome of filter interactions. The before-click hooks get a nullable Runnable
 * named for the pending action, either showing the popup or performing the check change. The
 * result methods then deliver the chosen sort item, the advanced-search options keyed by string,
 * or the allow-download state. getFilters turns a selected option map into a string map or null,
 * and the nested class's deprecated method forwards to FilterResultDispatcher.
 */
package com.bralalix.newstudios.main.home.city.article;

import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeCityArticleFilterResultListener {
    void onBeforeSortClick(@Nullable Runnable showPopupWindow);

    void onSortResult(@NotNull HomeCityArticleFilterItemData sortResult);

    void onBeforeProSearchClick(@Nullable Runnable showPopupWindow);

    void onProSearchDismiss();

    void onProSearchResult(@NotNull HashMap<String, HomeCityArticleFilterItemData> options);

    void onStatisProSearchResult(@NotNull HashMap<String, HomeCityArticleFilterItemData> options);

    void onBeforeAllowDownloadClick(@NotNull CompoundButton buttonView, boolean isChecked, @Nullable Runnable performCheckChanged);

    /**
     * The default does nothing, so implementers may leave it out.
     */
    default void onAuthorIsVip(boolean isVip) {
    }

    void onAllowDownloadResult(boolean allowDownload);

    @Nullable
    Map<String, String> getFilters(@NotNull HashMap<String, HomeCityArticleFilterItemData> filterData);

    final class DeprecatedResultDispatcher {
        @Deprecated
        public static void dispatchResult(@NotNull HomeCityArticleFilterResultListener resultListener, boolean isNetActivate) {
            FilterResultDispatcher.dispatchResult(resultListener, isNetActivate);
        }
    }
}
