/*
 * Holds one note's server fields plus view-only UI flags, and changes them in place when the user
 * follows or likes. changeFollowStatus and changeLike write into nested objects, so anyone holding
 * those objects sees the change. calculateArticleRelate and calculateBookmarkRelate turn a status
 * code and an attached object into a (found, title) pair, and isAuthor checks the note against the
 * session user.
 */
package com.ns.module.common.bean

import com.ns.module.common.http.MagicSession

data class NoteDetailBean(
    var id: Long? = null,
    var user_info: CreatorCardBean? = null,
    var title: String? = null,
    var content: String? = null,
    var image_list: List<NoteImageListBean>? = null,
    val share_info: ShareVideoInfo? = null,
    var article_info: VideoCardBean? = null,
    //注意是单对象
    var video: Note2VideoBean? = null,
    var add_time: Long? = null,
    var is_liked: Boolean? = null,
    var display: Note2DisplayBean? = null,
    val topic_map: Map<String, Note2TopicBean>? = null,
    var is_show: Int? = null,
    val video_cover: String? = null,
    var count: Note2CountBean? = null,
    var ip_location: String? = null,
    var relate_article_status: Int? = null,
    var folder_info: BookmarkBean? = null,
    var relate_folder_status: Int? = null
) {
    /**
     * Fields declared in the class body, like this one, are not constructor properties, so the
     * data class's equals, hashCode, copy and toString ignore them.
     */
    var isShowLog: Boolean = false

    /**
     * note卡片来源
     */
    var cardFrom: String = ""


    var isContentExpand: Boolean = false

    var showEye: Boolean = false

    var fromSearch: Boolean = false

    /**
     * 是否允许大屏幕布局
     */
    var allowBigScreen = false

    var wrapperTopicMaps: Map<String, Note2TopicBean>? = null


    /**
     * Creates a missing user_info or user_status along the way, so follow_status always ends up
     * set; an existing user_status is modified rather than replaced.
     */
    fun changeFollowStatus(follow: Int) {
        if (user_info == null) {
            user_info = CreatorCardBean().apply {
                this.user_status = UserStatusBean().also {
                    it.follow_status = follow
                }
            }
        } else {
            val userStatus = user_info!!.user_status
            if (userStatus != null) {
                userStatus.follow_status = follow
            } else {
                user_info!!.user_status = UserStatusBean().also {
                    it.follow_status = follow
                }
            }
        }
    }

    fun changeLike() {
        // 计数为空时只在临时对象上计算，不回写
        val note2 = count ?: Note2CountBean(0L, 0L, 0L, 0L, 0L)

        // Toggles is_liked and moves count_like by one, changing the shared count object when it
        // exists; unliking at a count of 0 gives -1, which is clamped back to 0.
        if (is_liked == true) {
            is_liked = false
            note2.count_like = (note2.count_like ?: 0L) - 1
            if ((note2.count_like ?: 0L) < 0) {
                note2.count_like = 0
            }
        } else {
            is_liked = true
            note2.count_like = (note2.count_like ?: 0L) + 1
        }
    }

    fun calculateArticleRelate(
        notFoundText: String
    ): Pair<Boolean, String> {
        var relateTitle: String
        var contentEmpty: Int? = null
        contentEmpty = this.relate_article_status ?: 0
        var relateResourceExist = false

        // Status 1 reports the article's title, 2 keeps the found flag but shows notFoundText, and
        // anything else (null reads as 0) yields (false, ""); e.g. status 2 with article_info
        // present gives (true, notFoundText).
        when (contentEmpty) {
            1/*相关作品存在*/ -> {
                relateResourceExist = this.article_info != null
                relateTitle = if (relateResourceExist) this.article_info?.title ?: "" else ""
            }

            2/*相关作品无权限*/ -> {
                relateResourceExist = this.article_info != null
                relateTitle = notFoundText
            }

            else -> {
                relateTitle = ""
            }
        }
        return Pair(relateResourceExist, relateTitle)
    }

    fun calculateBookmarkRelate(
        notFoundText: String
    ): Pair<Boolean, String> {
        val relateFolderStatus = this.relate_folder_status ?: 0
        var relateResourceExist = false
        var relateTitle: String
        // Same mapping as calculateArticleRelate, using folder_info and its name.
        when (relateFolderStatus) {
            1 -> {
                relateResourceExist = this.folder_info != null
                relateTitle = if (relateResourceExist) this.folder_info?.name ?: "" else ""
            }

            2 -> {
                relateResourceExist = this.folder_info != null
                relateTitle = notFoundText
            }

            else -> {
                relateTitle = ""
            }
        }
        return Pair(relateResourceExist, relateTitle)
    }

    /**
     * 自己的笔记，自己是作者
     */
    fun isAuthor(): Boolean {
        // With no session user this returns false; otherwise the note's author id must equal the
        // session user's id.
        val userInfo = com.ns.module.common.http.MagicSession.getInstance().user
            ?: return false
        return user_info != null && user_info!!.id == userInfo.id
    }
}
