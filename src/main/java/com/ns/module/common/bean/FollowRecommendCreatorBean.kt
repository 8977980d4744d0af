package com.ns.module.common.bean

/**
 * 推荐创作者数据包装（贴合接口 `user_info` 结构）
 */
data class FollowRecommendCreatorBean(
    val user_info: CreatorCardBean? = null,
    val extend: FollowRecommendCreatorExtendBean? = null
)
