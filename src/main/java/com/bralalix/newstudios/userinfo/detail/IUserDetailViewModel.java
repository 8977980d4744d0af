/*
 * Contract for the user-detail view model: call setUp with a user id, then load, and observe the
 * live data for loading, error flag, error message and the fetched user.
 */
package com.bralalix.newstudios.userinfo.detail;

import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.utils.SingleLiveData;

import org.jetbrains.annotations.NotNull;

public interface IUserDetailViewModel {

    @NotNull
    SingleLiveData<String> getErrorMsg();

    @NotNull
    SingleLiveData<Boolean> getErrorState();

    @NotNull
    SingleLiveData<Boolean> getLoadingState();

    @NotNull
    SingleLiveData<FetchUserInfo> getUserDetail();

    void setUp(long userId);

    void load();

}
