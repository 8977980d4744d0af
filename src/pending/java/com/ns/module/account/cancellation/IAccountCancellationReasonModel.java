/*
 * Contract for the cancellation-reason model. load() sits alongside a refresh stream of row view
 * models plus loading and error streams. The selected code and selected input are settable state,
 * and input visibility is exposed as a MutableLiveData rather than a SingleLiveData.
 */
package com.ns.module.account.cancellation;

import androidx.lifecycle.MutableLiveData;

import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAccountCancellationReasonModel {
    @NotNull
    SingleLiveData<List<ItemViewModel<?>>> getRefreshData();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    String getSelectedCode();

    void setSelectedCode(@NotNull String selectedCode);

    @NotNull
    MutableLiveData<Boolean> getInputVisibility();

    /**
     * The selected input may be null, while the selected code is declared non-null.
     */
    @Nullable
    String getSelectedInput();

    void setSelectedInput(@Nullable String selectedInput);

    void load();
}
