package com.ns.module.common.bean

/**
 * 用户查询共创广场拥有共创信息
 */
data class CooperateCommentBean(
    val id: Long? = null,
    val content: String? = null,
    val star: Int? = null,
    val userInfo: FetchUserInfo? = null,
)
