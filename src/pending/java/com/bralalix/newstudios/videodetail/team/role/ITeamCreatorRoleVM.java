/*
 * Contract for a view model that reloads a video's creator-role list from a nullable video id,
 * role id, editable flag and character name. It publishes the rows, loading state, error flag and
 * error message through separate SingleLiveData streams.
 */
package com.bralalix.newstudios.videodetail.team.role;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SingleLiveData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ITeamCreatorRoleVM {

    void refresh(@Nullable Long videoId, @Nullable Integer roleId, @Nullable Boolean editable, @Nullable String characterName);

    @NotNull SingleLiveData<String> getErrorMsg();

    @NotNull SingleLiveData<Boolean> getErrorState();

    @NotNull SingleLiveData<Boolean> getLoadingState();

    @NotNull SingleLiveData<List<AdapterData<?>>> getRefreshData();
}
