/*
 * Parcelable bundle of the creator, article and role data needed when choosing team roles.
 */
package com.bralalix.newstudios.videodetail.team.role

import android.os.Parcelable
import com.ns.module.common.bean.TeamAddCreatorBean
import com.ns.module.common.bean.TeamCreatorRoleBean
import kotlinx.parcelize.Parcelize

/**
 * 团队编辑 选择角色需要的一些参数及 数据
 */
@Parcelize
data class TeamCreatorRoleProps(
    val creator: TeamAddCreatorBean? = null,
    val articleId: String? = null,
    val articleType: Boolean? = null,
    var roleList: List<TeamCreatorRoleBean>? = null,
    var isEdit: Boolean,
    var inviteId: Long? = null,
) : Parcelable {

    /**
     * Joins role names with slashes, so names A and B give "A/B". A null list gives null and an
     * empty list gives an empty string.
     */
    fun joinRoleNames(): String? {
        return roleList?.map { it.name }?.joinToString("/")
    }
}
