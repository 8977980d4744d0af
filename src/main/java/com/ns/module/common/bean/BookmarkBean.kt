/*
 * Holds one collection ("合集") as Gson reads it from the server, with the server's fields in the
 * constructor and UI state that is set locally in the class body. Only the constructor properties
 * are written into the Parcel. The methods derive the article count and the type and privacy
 * flags, and update the creator's follow status in place.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
open class BookmarkBean(
    var id: Long? = -1L,
    var name: String? = "",
    var collect_tag_list: List<CollectTagBean>? = listOf(),
    var permission: Int? = -1,
    var userid: Long? = -1,
    @SerializedName(value = "selected", alternate = ["is_collected"])
    var selected: Boolean? = false,
    var updated_time: Long? = 0L,
    var article_count: Long? = 0L,
    var count_article: Long? = 0,
    val subscribed_total: Long? = 0,
    val share_info: ShareVideoInfo? = null,
    var cover: String? = "",
    var count: CountBean? = null,
    var folder_type: Int? = -1, // 1: 普通合集 2: 品牌合集 3: 合作集
    var is_subscribe_update: Boolean = false,
    var article_list: List<BookmarkArticleBean>? = listOf(),//最新文章小合集列表
    var is_subscribe: Boolean = false,
    var is_subscribed: Boolean? = null, // 接口中 是否已订阅
    /**
     * 合集创建者信息
     */
    //出现在加入的合集和品牌合集中
    var userinfo: CreatorCardBean? = null,
    //出现在品牌合集列表页中
    var user_info: CreatorCardBean? = null,

    var attr: ResourceAttributes ?= null,

    // 2 -- 待订阅   3 --已订阅  4 --已取消订阅
    var subscribe_status: Int? = null,
    val icon_url: String? = null,
    val icon: String? = null,
    val cover_desc: String? = null,
    val desc_detail: String? = null,
    val cooperate_flag: Boolean? = null,
    val cooperate_count: Long? = null,
    var count_comment: Long?=null,
    /**
     * 是否关闭合集评论区：
    0 默认值：自己看到的，0 不关闭
    非0 自己看到的，非0 关闭
     */
    val is_close_comment: Int? = 0,
    /**
     * 合集的压缩封面
     */
    var pc_cover: String? = null,
    val activity_info: BookmarkActivityBean? = null,
    val article_title: String? = null,
    var avatar: String? = null,
    val user_id: Long? = null,
    var allow_apply: Boolean? = null,
    val is_show_apply: Boolean? = null,

    ) : BaseHolderBean(), Parcelable {
        // 列表内容背景色，本地赋值
        @IgnoredOnParcel
        var bg: Int? = null
        // 关注列表，是否再合集内部  本地赋值
        @IgnoredOnParcel
        var fromInBookmark: Boolean? = null

        // 关注状态黑名单
        @IgnoredOnParcel
        var isBlock: Boolean? = null
        @IgnoredOnParcel
        var positionFrom: String? = null
        @IgnoredOnParcel
        var isSubscribeLoading = false
        // 关注状态文案
        @IgnoredOnParcel
        var subscribeStatusString: String? = null

        // 是否未登录状态的不可操作合集
        @IgnoredOnParcel
        var isGuest = true

        @IgnoredOnParcel
        var itemState = -1

    // Only userinfo is updated; user_info is never touched. When the creator or its status object
    // is missing, it is created first, so the new status always ends up stored.
    fun changeFollowStatus(status: Int){
        if (userinfo != null) {
            userinfo?.user_status?.apply {
                follow_status = status
            } ?: let {
                val userStatusBean = UserStatusBean()
                userStatusBean.follow_status = status
                userinfo?.user_status = userStatusBean
            }
        } else {
            userinfo = FetchUserInfo()
            val userStatusBean = UserStatusBean()
            userStatusBean.follow_status = status
            userinfo?.user_status = userStatusBean
        }
    }

    fun getBookmarkArticleCount(): Long {
        // A null or zero article_count falls back to count.count_article, and then to 0. The
        // count_article property on this class is not read. For example, article_count = 0 with
        // count.count_article = 5 gives 5, while article_count = 3 gives 3.
        return if ((article_count ?: 0) == 0L) count?.count_article ?: 0L else article_count ?: 0L
    }

    // A null or -1 permission counts as not private.
    fun isPrivate(): Boolean = permission == 0

    fun isBrand() = folder_type == 2

    // Only normal collections (folder_type 1) show the edit menu; brand collections (2) and
    // cooperation collections (3) do not.
    fun isShowEditMore(): Boolean = folder_type == 1
}
