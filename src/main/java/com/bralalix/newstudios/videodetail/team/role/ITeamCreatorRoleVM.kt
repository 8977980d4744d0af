package com.bralalix.newstudios.videodetail.team.role

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.utils.SingleLiveData

interface ITeamCreatorRoleVM {

    /**
     * Every argument may be null. Callers observe the four values below for the results of
     * refresh.
     */
    fun refresh(videoId: Long?, roleId: Int?, editable: Boolean?, characterName: String?)

    val errorMsg: SingleLiveData<String>

    val errorState: SingleLiveData<Boolean>

    val loadingState: SingleLiveData<Boolean>

    val refreshData: SingleLiveData<List<AdapterData<*>>>
}
