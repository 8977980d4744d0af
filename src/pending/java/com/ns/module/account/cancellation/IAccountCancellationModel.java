/*
 * Contract for the account-cancellation model. load() has refresh, loading and error streams
 * alongside it. closeUser takes a reason code, user text and a nullable verify token, and separate
 * streams carry close loading, success and failure. selected and closedMessage are state the
 * caller can read, and in the case of closedMessage, set.
 */
package com.ns.module.account.cancellation;

import androidx.databinding.ObservableBoolean;

import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAccountCancellationModel {
    @NotNull
    SingleLiveData<String> getRefreshData();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getCloseLoading();

    @NotNull
    SingleLiveData<Boolean> getCloseSuccess();

    @NotNull
    SingleLiveData<Throwable> getCloseFailed();

    @NotNull
    ObservableBoolean getSelected();

    @NotNull
    String getClosedMessage();

    void setClosedMessage(@NotNull String message);

    void load();

    /**
     * verifyToken is the only parameter allowed to be null. reasonCode and userInput must not be
     * null.
     */
    void closeUser(@NotNull String reasonCode, @NotNull String userInput, @Nullable String verifyToken);
}
