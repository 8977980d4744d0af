/*
 * Declares the education search view model. It exposes observable streams for result pages, filter
 * options and loading, error and empty states, and offers refresh and paging calls.
 * DefaultImpls.refresh$default lets callers leave out refresh arguments by passing a bit mask. It
 * delegates to SearchViewModelDefaultsKt.refreshDefaults.
 */
package com.ns.module.edu.search;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;
import com.ns.module.edu.bean.http.EduSearchFilterBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IEduSearchViewModel {

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getRefreshData();

    @NotNull
    SingleLiveData<List<AdapterData<?>>> getLoadMoreData();

    @NotNull
    SingleLiveData<List<EduSearchFilterBean>> getFilterData();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    /**
     * Every argument may be null; through DefaultImpls, an omitted byFilter becomes false.
     */
    void refresh(@Nullable String keyword,
                 @Nullable String grade,
                 @Nullable String subject,
                 @Nullable Boolean byFilter);

    void loadMore();

    boolean hasMore();

    boolean isDataValidSinceLastCalled();

    final class DefaultImpls {
        /**
         * Mask bits are 1 for keyword, 2 for grade, 4 for subject and 8 for byFilter.
         * defaultsMarker must be null, or the delegate throws.
         */
        public static void refresh$default(IEduSearchViewModel model, String keyword, String grade, String subject,
                                           Boolean byFilter, int mask, Object defaultsMarker) {
            SearchViewModelDefaultsKt.refreshDefaults(model, keyword, grade, subject, byFilter, mask, defaultsMarker);
        }
    }
}
