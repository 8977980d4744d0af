/*
 * Loads a creator's frequently used roles and the full role list together, then turns them into
 * one flat list of adapter rows. refresh raises the loading flag and zips the two API flows into a
 * CombineRoleResult. The collect block builds header, role and separator rows from that result.
 * The rows are published through refreshData, and a failure or empty result goes to errorState and
 * errorMsg instead. The four SingleLiveData fields are the only output observers receive.
 */
package com.bralalix.newstudios.videodetail.team.role

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.TeamCreatorRoleBean
import com.ns.module.common.bean.TeamCreatorRoleResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import com.bralalix.newstudios.videodetail.team.TeamCreatorApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class TeamCreatorRoleVM : ViewModel(), ITeamCreatorRoleVM {

    /**
     * Set only when at least one row was built; otherwise the error fields are set.
     */
    override val refreshData = SingleLiveData<List<AdapterData<*>>>()
    override val loadingState = SingleLiveData(false)
    override val errorState = SingleLiveData(false)
    override val errorMsg = SingleLiveData<String>()

    /**
     * 加载数据
     */
    override fun refresh(userId: Long?, roleType: Int?, isPersonal: Boolean?, teamId: String?) {
        // Cleared before each load so a previous failure does not stay visible while the new
        // request runs.
        errorState.value = false
        loadingState.value = true
        viewModelScope.launch {
            // onCompletion sits after zip, so loading ends when both requests finish, or when
            // either fails or is cancelled.
            TeamCreatorApi.fetchUserRoles(userId, isPersonal, teamId)
                .zip(TeamCreatorApi.fetchRoleList(roleType)) { userRole,result ->
                    CombineRoleResult(userRole,result)
                }
                .onCompletion { loadingState.value = false }
                .catch {
                    // Only exceptions from the two requests or from zip arrive here, because catch
                    // sits upstream of collect; an exception thrown inside the collect block is
                    // not handled by it. The message falls back to fixed text when HttpErrors
                    // returns none.
                    errorState.value = true
                    errorMsg.value = HttpErrors.getErrorMessage(it) ?: "服务器异常"
                }.collect {
                    val userRoleResult = it.getUserRoleResult()
                    val roleResult = it.getRoleResult()
                    // Compares the signed-in user's id with userId to choose the wording of the
                    // first heading.
                    val isMineTeam = MagicSession.getInstance().getUser()?.id == userId
                    val refreshData = mutableListOf<AdapterData<*>>()
                    val userRoleList = userRoleResult?.userRoleList?.filterNotNull()
                    if (!userRoleList.isNullOrEmpty()) {
                        // Row types used here: 2 is a text heading, 3 is a role and 4 is a
                        // separator with a null payload.
                        val tipInfo =
                            AdapterData<String>(2, if (isMineTeam) "我的常用职务" else "Ta的常用职务")
                        refreshData.add(tipInfo)
                        userRoleList.forEach { role ->
                            val roleInfo = AdapterData(3, role)
                            refreshData.add(roleInfo)
                        }
                    }

                    // At this point the list can only hold the user's own roles, so the separator
                    // appears only after that section.
                    if (refreshData.isNotEmpty()) {
                        val topLineInfo = AdapterData<TeamCreatorRoleBean?>(4, null)
                        refreshData.add(topLineInfo)
                    }

                    val allRoleList = roleResult?.list?.filterNotNull()
                    if (!allRoleList.isNullOrEmpty()) {
                        var tipInfo = AdapterData<String>(2,
                            if (refreshData.isEmpty()) "全部职务" else "其他职务"
                        )
                        refreshData.add(tipInfo)
                        // Roles already listed as the user's are skipped by id. For example, user
                        // roles 1 and 2 with all roles 1, 2 and 3 give: heading, role 1, role 2,
                        // separator, "其他职务" heading, role 3.
                        val myUserRoles = it.getUserRoleResult()?.userRoleList?.map { it?.id }.orEmpty()
                        allRoleList.forEach { role ->
                            if (!myUserRoles.contains(role.id)) {
                                val roleInfo = AdapterData(3, role)
                                refreshData.add(roleInfo)
                            }
                        }
                    }

                    // If both lists were empty or held only nulls, the result is reported as a
                    // server error rather than shown as an empty list.
                    if (refreshData.isEmpty()) {
                        errorState.value = true
                        errorMsg.value = HttpErrors.getErrorMessage(Exception("服务器异常"))!!
                    } else {
                        // The qualifier is needed because the local list shadows the LiveData
                        // field of the same name.
                        this@TeamCreatorRoleVM.refreshData.value = refreshData
                    }
                }
        }
    }


    /**
     * Holds one pair emitted by zip: the user's roles first, then the full list. Either part may
     * be null.
     */
    data class CombineRoleResult(
        private val userRole: TeamCreatorRoleResult?,
        private val role: TeamCreatorRoleResult?
    ){
        fun getUserRoleResult(): TeamCreatorRoleResult? {
            return userRole
        }
        fun getRoleResult():TeamCreatorRoleResult?{
            return role
        }
    }



}
