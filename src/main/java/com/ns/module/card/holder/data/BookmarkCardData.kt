/*
 * Wraps a possibly null bookmark bean and its resource attributes into the values a bookmark card
 * binds to. Each value is computed lazily on first read and then cached. The init block writes the
 * caller's from value onto the bean. creatorInfo and cardInfo both reuse from and
 * recommendedRequestId, so the two sub-objects carry the same source tag and request id. Missing
 * fields fall back to empty strings, zero or -1 instead of null.
 */
package com.ns.module.card.holder.data

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.ns.module.card.CardResources
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.ResourceAttributes
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils

/**
 * 专辑卡片通用数据
 */
class BookmarkCardData(
    bookmark: BookmarkBean?,
    attributes: ResourceAttributes?,
    from: String
) {
    val bookmark: BookmarkBean?
    val resourceAttributes: ResourceAttributes?
    val from: String
    val bookmarkId by lazy {
        bookmark?.id ?: -1L
    }

    val commentCountText by lazy {
        val count = bookmark?.count?.count_comment ?: 0L
        // A positive count is shown as a formatted number. A zero, negative or missing count shows
        // the plain comment label, so a count of 0 yields the comment string.
        val txt = if (count > 0L) {
            CommonUtils.formatPlayCount(count)
        } else {
            ResourceUtils.getString(CardResources.string.comment)
        }

        // If the formatter returns null, the same comment label is used.
        txt ?: ResourceUtils.getString(CardResources.string.comment)
    }

    /**
     * Only a subscribe_status of exactly 1 counts as subscribed. The observable wrapper lets
     * bindings pick up later set() calls.
     */
    val subscribeStatus: ObservableField<Boolean> by lazy {
        ObservableField(bookmark?.subscribe_status == 1)
    }
    val recommendedRequestId by lazy {
        resourceAttributes?.recommended_request_id ?: ""
    }

    val creatorInfo: UserCardData by lazy {
        // The bookmark's userinfo is passed as creator, so UserCardData's init also writes from
        // onto that user bean the first time this value is read.
        UserCardData(
            bookmark = bookmark,
            creator = bookmark?.userinfo,
            username = bookmark?.userinfo?.username ?: "",
            userId = bookmark?.userinfo?.id ?: 0,
            vipFlag = bookmark?.userinfo?.let {
                NSNameViewUtil.toVipType(it.vip_flag)
            } ?: 0,
            migrateUser = bookmark?.userinfo?.isIs_dorrono_migrate_user ?: false,
            avatarUrl = bookmark?.userinfo?.avatar ?: "",
            authorType = bookmark?.userinfo?.author_type ?: -1,
            followStatus = ObservableInt(bookmark?.userinfo?.user_status?.follow_status ?: 0),
            categoryOther = "",
            recommendedRequestId = recommendedRequestId,
            from = from
        )
    }

    /**
     * 专辑卡片数据
     */
    val cardInfo: AuthorCardData2 by lazy {
        AuthorCardData2(
            title = bookmark?.name ?: "",
            from = from,
            coverUrl =  ObservableField(bookmark?.cover ?: ""),
            recommendedRequestId = recommendedRequestId,
            viewedCount = bookmark?.count?.let { CommonUtils.formatPlayCount(it.count_viewed) } ?: "",
            articleCount = bookmark?.count?.let { "${CommonUtils.formatPlayCount(it.count_article)}部作品" } ?: "",
            subscribeCount = bookmark?.subscribed_total ?: 0L,
            worksCount = bookmark?.count?.count_article ?: 0L,
            articleTitle = bookmark?.article_title ?: "",
            subscribeCountV2String = "${bookmark?.subscribed_total ?: 0L}人订阅",
            updateTime = bookmark?.updated_time ?: 0L,
        )
    }

    init {
        this.bookmark = bookmark
        this.resourceAttributes = attributes
        this.from = from
        bookmark?.from = this.from
    }
}
