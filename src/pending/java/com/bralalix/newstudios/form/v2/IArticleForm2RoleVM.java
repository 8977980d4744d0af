/*
 * A view model contract for loading a second-level form. It exposes one-shot SingleLiveData
 * streams for an error message, an error flag, a loading flag and the refreshed adapter list.
 * refresh takes a category id, a role id and a net-result flag, and all three may be null.
 */
package com.bralalix.newstudios.form.v2;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IArticleForm2RoleVM {

    /**
     * 报错 msg
     */
    @NotNull
    SingleLiveData<String> getErrorMsg();

    /**
     * 报错 state
     */
    @NotNull
    SingleLiveData<Boolean> getErrorState();

    /**
     * loading state
     */
    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    /**
     * 刷新list
     */
    @NotNull
    SingleLiveData<List<AdapterData<?>>> getRefreshData();

    /**
     *加载二级form
     **/
    void refresh(@Nullable Long categoryId, @Nullable Integer roleId, @Nullable Boolean isNetResult);
}
