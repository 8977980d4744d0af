/*
 * Declares the contract of a home list view model: observable loading, empty, error and data
 * streams, plus refresh and paging calls. The refresh and load-more results come as separate
 * List<ItemViewModel<?>> streams, so a view can replace its list or append to it. The nested
 * helper gives a default body for refreshWithBookmarkArticle by passing the call to
 * ListViewModelActions.
 */
package com.ns.module.home;

import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHomeListViewModel {
    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getLoadMoreData();

    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    /**
     * Meant to be read before loadMore to tell whether another page exists.
     */
    boolean hasMore();

    void refresh(@Nullable String tag);

    void loadMore();

    boolean isDataValidSinceLastCalled();

    boolean isLoadingData();

    void refreshWithBookmarkArticle(@Nullable String pos, boolean articleId, @Nullable Long isAdd);

    /**
     * Holds a static default, so an implementer can route refreshWithBookmarkArticle here. The
     * implementer then passes itself as h, and the call is forwarded unchanged.
     */
    public static final class IHomeListViewModelHelper{
        @Deprecated
        public static void refreshWithBookmarkArticleDefault(@NotNull IHomeListViewModel h, @Nullable String pos, boolean articleId, @Nullable Long isAdd) {
            ListViewModelActions.refreshWithBookmarkArticle(h, pos, articleId, isAdd);
        }
    }
}
