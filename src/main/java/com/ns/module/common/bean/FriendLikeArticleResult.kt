package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 好友点赞文章结果
 */
data class FriendLikeArticleResult(
    @SerializedName("pageSize")
    val pageSize: Int = 0,

    @SerializedName(value = "next_page_url", alternate = ["nextPageUrl"])
    val nextPageUrl: String? = null,

    @SerializedName(value = "loadMoreURL", alternate = ["load_more_url"])
    val loadMoreURL: String? = null,

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("list")
    val list: List<FriendLikedArticle>? = null
)
