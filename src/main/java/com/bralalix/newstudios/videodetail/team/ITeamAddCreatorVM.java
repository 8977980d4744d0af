/*
 * Contract for a view model that reloads add-creator results from a user id and a phone, both
 * nullable, and publishes the resulting TeamAddCreatorBean list through SingleLiveData.
 */
package com.bralalix.newstudios.videodetail.team;

import com.ns.module.common.bean.TeamAddCreatorBean;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ITeamAddCreatorVM {

    void refresh(@Nullable String userId, @Nullable String phone);

    @NotNull
    public SingleLiveData<List<TeamAddCreatorBean>> getRefreshData();
}
