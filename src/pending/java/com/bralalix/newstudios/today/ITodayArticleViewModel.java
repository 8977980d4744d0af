/*
 * A view-model contract that exposes one-shot LiveData streams for errors, the error, empty and
 * loading flags, and refreshed item lists, plus refresh() to request new data. Every getter is
 * marked NotNull, so callers can observe without null checks.
 */
package com.bralalix.newstudios.today;

import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Description  : 最新文章vm，主要对外处理，内部相关数据处理.</p>
 */
public interface ITodayArticleViewModel {

    /**
     * 错误提示的请求
     */
    @NotNull
    SingleLiveData<Exception> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getEmptyState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getRefreshData();

    void refresh();
}
