/*
 * Builds the network requests for managing the creators on an article's team and returns each one
 * as a Flow typed to its result bean. Every function starts an ApiRequests builder for its result
 * class and sets a GET or POST endpoint from ApiConfig. It then attaches data as query params,
 * JSON fields, a hand-built form string or a raw JSON array, and ends with asFlow(). The object
 * keeps no state, so the calls are independent and can be made in any order.
 */
package com.bralalix.newstudios.videodetail.team

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.TeamAddCreatorResult
import com.ns.module.common.bean.TeamApplyResult
import com.ns.module.common.bean.TeamCreatorRoleBean
import com.ns.module.common.bean.TeamCreatorRoleResult
import com.ns.module.common.bean.TeamInviteResult
import com.ns.module.common.http.ApiRequests
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

object TeamCreatorApi {

// 获取用户角色列表
fun fetchRoleList(creatorType: Int?): Flow<TeamCreatorRoleResult> {
    // Only creator types 1 and 3 ask for company roles; every other value, including null, falls
    // back to "person". For example, 2 gives "person".
    val type = when (creatorType) {
        1, 3 -> "company"
        0, 2, null -> "person"
        else -> "person"
    }
    return ApiRequests.create(TeamCreatorRoleResult::class.java).withGetUrl(ApiConfig.ARTICLE_ROLE)
        .withParam("type", type)
        .withParam("isFormat", "1")
        .asFlow()
}

// 获取已经添加的角色列表
fun fetchUserRoles(
    userId: Long?, isPrivate: Boolean?, articleId: String?
): Flow<TeamCreatorRoleResult> {
    // article_type is "private" only when isPrivate is exactly true; both false and null send
    // "public".
    return ApiRequests.create(TeamCreatorRoleResult::class.java).withGetUrl(ApiConfig.ARTICLE_USER_ROLE)
        .withParam("user_id", userId.toString())
        .withParam("article_type", if (isPrivate == true) "private" else "public")
        .withParam("article_id", articleId)
        .asFlow()
}

// 查询用户
fun findUser(queryNCode: String?, articleId: String?): Flow<TeamAddCreatorResult> {
    return ApiRequests.create(TeamAddCreatorResult::class.java).withPostUrl(ApiConfig.ARTICLE_USER_FIND)
        .withJsonField("username", queryNCode)
        .withJsonField("article_id", articleId)
        .asFlow()
}


// 以表单提交，每个角色一个 role[] 参数
fun applyToTeam(
    userId: Long?, articleId: String?, roles: MutableList<TeamCreatorRoleBean>?
): Flow<TeamApplyResult> {
    // The form body is assembled by hand, with one role[] pair per role. For example, articleId
    // "a1", userId 7 and roles with ids 3 and 5 give "articleid=a1&userid=7&role[]=3&role[]=5".
    var post = "articleid=" + articleId + "&userid=" + userId
    // distinct() drops roles that compare equal, so none is sent twice. A null roles list sends no
    // role[] pairs at all.
    roles?.distinct()?.forEach {
        post += "&role[]=${it.id}"
    }
    return ApiRequests.create(TeamApplyResult::class.java).withPostUrl(ApiConfig.ARTICLE_TEAM_APPLY)
        .withForm(post)
        .asFlow()
}

/**
 * The id goes in as a request param even though the URL is a POST, as it does in cancelInvite and
 * quitTeam.
 */
fun cancelApply(id: String): Flow<JsonElement> {
    return ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.ARTICLE_TEAM_CANCEL_APPLY)
        .withParam("id", id)
        .asFlow()
}

fun cancelInvite(id: String?): Flow<JsonElement> {
    return ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.ARTICLE_TEAM_CANCEL_INVITE)
        .withParam("id", id)
        .asFlow()
}

fun deleteTeamMember(userId: Long?, articleId: String?): Flow<JsonElement> {
    return ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.ARTICLE_TEAM_DELETE)
        .withParam("articleid", articleId)
        .withParam("userid", userId.toString())
        .asFlow()
}

// 邀请创作者
fun inviteCreators(creators: List<TeamCreatorRoleProps>): Flow<TeamInviteResult> {
    // Each creator becomes one object holding userid and articleid as strings, plus a role array
    // of role ids. The objects are collected into a single array for the request body.
    val creatorArray = JSONArray()
    for (c in creators) {
        try {
            val roles = JSONArray()
            c.roleList?.forEach { roles.put(it.id) }
            val userId  = c.creator?.user_info?.id
            val creatorJson = JSONObject()
            creatorJson.put("userid", userId.toString())
            creatorJson.put("articleid", c.articleId.toString())
            creatorJson.put("role", roles)
            creatorArray.put(creatorJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // The whole array is sent as the raw JSON body, so an empty creators list sends "[]".
    return ApiRequests.create(TeamInviteResult::class.java).withPostUrl(ApiConfig.ARTICLE_TEAM_INVITE)
        .withJsonString(creatorArray.toString())
        .asFlow()
}

fun quitTeam(id: String?): Flow<JsonElement> {
    return ApiRequests.create(JsonElement::class.java).withPostUrl(ApiConfig.ARTICLE_TEAM_QUIT)
        .withParam("id", id)
        .asFlow()
}
}
