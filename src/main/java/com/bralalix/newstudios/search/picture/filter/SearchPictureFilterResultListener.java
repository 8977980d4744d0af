/*
 * Contract through which the picture filter popup reports to its host. The onBefore methods pass a
 * nullable proceedTask Runnable with the event. The result methods deliver a single sort item, a
 * String-keyed map of pro-search items, or the allow-download flag. getFilters turns such a map
 * into a nullable String map.
 */
package com.bralalix.newstudios.search.picture.filter;

import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 多维筛选条件回调监听器
 */
public interface SearchPictureFilterResultListener {

    void onBeforeSortClick(@Nullable Runnable proceedTask);

    void onBeforeProSearchClick(@Nullable Runnable proceedTask);

    /**
     * 排序条件选择结果
     */
    void onSortResult(@NotNull SearchPictureFilterItemData itemData);

    void onProSearchResult(@NotNull HashMap<String, SearchPictureFilterItemData> pictureFilterDataMap);

    void onStatisProSearchResult(@NotNull HashMap<String, SearchPictureFilterItemData> proSearchFilterData);

    void onProSearchDismiss();

    /**
     * Also passes the switch and its new checked state.
     */
    void onBeforeAllowDownloadClick(@NotNull CompoundButton buttonView, boolean isChecked, @Nullable Runnable proceedTask);

    void onAllowDownloadResult(boolean isChecked);

    /**
     * Has an empty default body, so implementers need not override it.
     */
    default void onAuthorIsVip(boolean isVip) {
    }

    /**
     * May return null. The keys and values are chosen by the implementer.
     */
    @Nullable
    Map<String, String> getFilters(@NotNull HashMap<String, SearchPictureFilterItemData> pictureFilterDataMap);

    final class DefaultImpls {
        /**
         * Static bridge that takes the listener explicitly and delegates to
         * SearchPictureFilterDispatch.forwardResult, which ends in an empty method.
         */
        @Deprecated
        public static void deliverResult(@NotNull SearchPictureFilterResultListener listener, boolean isChecked) {
            SearchPictureFilterDispatch.forwardResult(listener, isChecked);
        }
    }
}
