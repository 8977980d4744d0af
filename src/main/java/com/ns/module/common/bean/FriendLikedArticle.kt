package com.ns.module.common.bean

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 好友点赞文章项
 */
data class FriendLikedArticle(
    @SerializedName("article")
    val article: JsonObject? = null,

    @SerializedName(value = "liked_friend_list", alternate = ["likedFriendList", "liked_friends", "likedFriends"])
    val likedFriendList: JsonElement? = null
)
