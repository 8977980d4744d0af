package com.ns.module.common.bean

// 文章相关画布
data class ArticleRelateCanvasBean(
    val project_id: String? = null,
    val cover: String? = null,
    val name: String? = null,
    var user_info: CreatorCardBean? = null,
)
