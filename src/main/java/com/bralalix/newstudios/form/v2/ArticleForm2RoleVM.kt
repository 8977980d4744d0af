/*
 * Loads two role lists for a team form in parallel and flattens them into one list of adapter
 * rows. refresh resets the error flag and raises loading, then combines the user-role and
 * role-list flows. Each combined pair becomes title rows, role rows and a separator, which are
 * published through refreshData. Loading drops when the flow ends, and a failure or an empty
 * result sets errorState and errorMsg instead.
 */
package com.bralalix.newstudios.form.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.TeamCreatorRoleResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.SingleLiveData
import com.bralalix.newstudios.videodetail.team.TeamCreatorApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 文章表单职务列表视图模型
 */
class ArticleForm2RoleVM : ViewModel(), IArticleForm2RoleVM {
    /**
     * Receives the built rows: type 2 rows hold a title string, type 3 rows hold a role, and type
     * 4 rows hold null.
     */
    override val refreshData = SingleLiveData<List<AdapterData<*>>>()
    override val loadingState = SingleLiveData<Boolean>(false)
    override val errorState = SingleLiveData<Boolean>(false)
    override val errorMsg = SingleLiveData<String>()

    /**
     * The flags are set synchronously before the coroutine starts, so observers see the new state
     * at once.
     */
    override fun refresh(teamId: Long?, roleType: Int?, isTeamCreator: Boolean?) {
        errorState.value = false
        loadingState.value = true
        viewModelScope.launch {
            TeamCreatorApi.fetchUserRoles(
                teamId,
                isTeamCreator,
                null
            ).combine(
                TeamCreatorApi.fetchRoleList(roleType)
            ) { userRole, role ->
                CombineRoleResult(userRole, role)
            }.onCompletion {
                // Clears loading when the combined flow ends or fails, so both requests are
                // finished by then.
                loadingState.value = false
            }.catch { throwable ->
                errorState.value = true
                errorMsg.value = HttpErrors.getErrorMessage(throwable) ?: "服务器异常"
            }.collect {
                val userRole = it.getUserRoleValue()
                val role = it.getRoleValue()
                val dataList = mutableListOf<AdapterData<*>>()
                // Null entries are dropped, and a list that is empty before or after filtering
                // becomes null, so no title row is written for it.
                val roleCommonList = userRole?.userRoleList
                    ?.takeIf { it.isNotEmpty() }
                    ?.filterNotNull()
                    ?.takeIf { it.isNotEmpty() }
                roleCommonList?.let {
                    dataList += AdapterData<Any>(2, "常用职务")
                    dataList += roleCommonList.map { AdapterData<Any>(3, it) }
                }
                // The type 4 row is added only after a common section, since dataList is still
                // empty here when there are no common roles.
                if (!dataList.isEmpty()) {
                    dataList += AdapterData<Any>(4, null)
                }
                val roleListData = role?.list
                    ?.takeIf { it.isNotEmpty() }
                    ?.filterNotNull()
                    ?.takeIf { it.isNotEmpty() }
                roleListData?.let {
                    // With no common roles, dataList is empty here and the title reads 全部职务; with
                    // two common roles it reads 其他职务.
                    dataList += AdapterData<Any>(2, if (dataList.isEmpty()) "全部职务" else "其他职务")
                    // 跳过已在常用职务中出现的职务
                    val roleCommonIdList = userRole?.userRoleList?.map { it?.id }
                    roleListData.forEach {
                        // A role whose id matches any user role's id is skipped, so it appears
                        // only once.
                        if (roleCommonIdList?.contains(it.id) == true) return@forEach
                        dataList += AdapterData<Any>(3, it)
                    }
                }
                // If both sources give nothing, this is reported as an error rather than as an
                // empty list.
                if (dataList.isEmpty()) {
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(Exception("服务器异常"))!!
                    return@collect
                }
                refreshData.value = dataList
            }
        }
    }


    data class CombineRoleResult(
        private val userRole: TeamCreatorRoleResult?,
        private val role: TeamCreatorRoleResult?
    ) {
        fun getUserRoleValue(): TeamCreatorRoleResult? = userRole
        fun getRoleValue(): TeamCreatorRoleResult? = role
    }
}
