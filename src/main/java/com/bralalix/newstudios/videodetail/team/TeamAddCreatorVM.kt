/*
 * Looks up users for the add-creator search and publishes each result list through refreshData.
 */
package com.bralalix.newstudios.videodetail.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.utils.SingleLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TeamAddCreatorVM : ViewModel(), ITeamAddCreatorVM {

    private val refreshData: SingleLiveData<List<TeamAddCreatorBean>>

    override fun getRefreshData(): SingleLiveData<List<TeamAddCreatorBean>> = refreshData

    override fun refresh(type: String?, content: String?) {
        // Runs in viewModelScope, so the query stops when the ViewModel is cleared. An error is
        // printed and ends the flow without publishing anything, while a null response or null
        // list publishes an empty list.
        viewModelScope.launch {
            TeamCreatorApi.findUser(type, content)
                .catch { it.printStackTrace() }
                .collect {
                    refreshData.value = it?.list?.toList() ?: mutableListOf()
                }
        }
    }

    init {
        refreshData = SingleLiveData<List<TeamAddCreatorBean>>()
    }
}
