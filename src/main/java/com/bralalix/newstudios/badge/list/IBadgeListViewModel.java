/*
 * Contract for a paged badge list view model. refresh(version) reloads the list and delivers a
 * BadgeRefreshData through getRefreshData, and loadMore appends further pages through
 * getLoadMoreData. The remaining SingleLiveData streams report loading, error, empty, total-count
 * and more-page status. The nested BadgeRefreshData carries two nullable lists of adapter items
 * for a refreshed list.
 */
package com.bralalix.newstudios.badge.list;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBadgeListViewModel {

    void refresh(long version);

    void loadMore();

    boolean hasMore();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getHasMorePage();

    @NotNull
    SingleLiveData<Long> getTotalState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();

    @NotNull
    SingleLiveData<BadgeRefreshData> getRefreshData();

    boolean isDataValidSinceLastCalled();

    /**
     * 徽章列表刷新后的数据载荷。
     */
    @StabilityInferred(parameters = 0)
    final class BadgeRefreshData {

        public static final int $stable = 8;

        @Nullable
        private final List<AdapterData<?>> items;

        @Nullable
        private final List<AdapterData<?>> extraItems;

        /**
         * Accepts lists of any AdapterData subtype and keeps them through an unchecked cast
         * without copying, so later changes to the passed lists show through the getters; either
         * list may be null.
         */
        public BadgeRefreshData(@Nullable List<? extends AdapterData<?>> items, @Nullable List<? extends AdapterData<?>> extraItems) {
            this.items = (List<AdapterData<?>>) items;
            this.extraItems = (List<AdapterData<?>>) extraItems;
        }

        @Nullable
        public List<AdapterData<?>> getItems() {
            return this.items;
        }

        @Nullable
        public List<AdapterData<?>> getExtraItems() {
            return this.extraItems;
        }
    }
}
