package com.ns.module.common.bean

/**
 * 用户关系
 */
data class UserStatusV2Bean(
        val user_id: Long? = null,
        /** 关系状态 none:无关系, follower:粉丝,following:关注,both:互相关注  */
        val follow_status: String? = null
)
