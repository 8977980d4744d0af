package com.ns.module.common.bean

/**
 * 合作创作者
 */

public data class CooperateCreatorBean(
    val user_info: FetchUserInfo? = null,
    val articles: List<VideoCardBean>? = null,
    val count: CooperateCreatorCountBean? = null
)
