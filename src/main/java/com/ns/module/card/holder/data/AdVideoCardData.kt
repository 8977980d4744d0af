/*
 * Wraps an ad card bean and its resource attributes, and derives from them the author data, video
 * card item and labels a holder binds. The constructor first writes the attributes and source into
 * the bean, so the bean passed in is changed. Each lazy value is computed once, on first read.
 */
package com.ns.module.card.holder.data

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.ns.module.card.CardResources
import com.ns.module.common.bean.AdCardBean
import com.ns.module.common.bean.ResourceAttributes
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil

/**
 * 广告视频卡片数据
 */
class AdVideoCardData(
    val position: Int,
    val adCard: AdCardBean?,
    val attributes: ResourceAttributes?,
    val from: String,
    val style: Int
) {
    /**
     * This runs before any lazy value is read, and the bean keeps these values after this object
     * is built.
     */
    init {
        // 确保AdCardBean中的attr和from被设置
        adCard?.attr = attributes
        adCard?.from = from
    }
    
    /**
     * Empty string when attributes are null; both userInfo and videoCardItem reuse it.
     */
    val recommendedRequestId: String by lazy {
        attributes?.recommended_request_id ?: ""
    }
    
    val isVideoAd: Boolean by lazy {
        // A null bean or null ad_type is compared as an empty string instead of throwing.
        AdCardBean.AD_TYPE_VIDEO == (adCard?.ad_type ?: "")
    }
    
    val title: String by lazy { adCard?.title ?: "" }
    
    val url: String? by lazy { adCard?.url }
    
    /**
     * Each field falls back when there is no creator, e.g. id 0 and layoutType -1; isPinned is
     * always true here.
     */
    val userInfo: AuthorCardData by lazy {
        AuthorCardData(
            adCard?.article,
            adCard?.creator,
            username = adCard?.creator?.username ?: "",
            currentUserId = adCard?.creator?.id ?: 0,
            index = adCard?.creator?.let { NSNameViewUtil.toVipType(it.vip_flag) } ?: 0,
            hideFollow = adCard?.creator?.isIs_dorrono_migrate_user ?: false,
            avatarUrl = adCard?.creator?.avatar ?: "",
            layoutType = adCard?.creator?.author_type ?: -1,
            followStatus = ObservableInt(adCard?.creator?.user_status?.follow_status ?: 0),
            recommendedRequestId = recommendedRequestId,
            isPinned = true
        )
    }
    
    val videoId: Long by lazy { adCard?.id ?: 0L }
    
    /**
     * seqNum takes the ad id, isPinned the advertisement flag, isSelected the VR flag and isLocked
     * the video-ad check.
     */
    val videoCardItem: VideoCardItem by lazy {
        VideoCardItem(
            position = position,
            videoCard = adCard?.article,
            title = title,
            from = from,
            recommendedRequestId = recommendedRequestId,
            seqNum = videoId,
            mId = adCard?.article?.vid ?: "",
            coverUrl = ObservableField(adCard?.cover ?: ""),
            duration = adCard?.let { CommonUtils.formatDuration(it.duration) } ?: "",
            viewedCount = adCard?.article?.count?.let { CommonUtils.formatPlayCount(it.count_view) } ?: "",
            commentCount = adCard?.article?.count?.let { 
                // A count of 0 or less gives an empty string, so no count is shown.
                if (it.count_comment > 0) CommonUtils.formatPlayCount(it.count_comment) else ""
            } ?: "",
            scoreCount = adCard?.article?.count?.let { 
                if (it.score > 0) CommonUtils.formatPlayCount(it.score) else ""
            } ?: "",
            isPinned = attributes?.isIs_advertisement ?: false,
            isSelected = adCard?.article?.isVr ?: false,
            rankIndex = adCard?.article?.resolution_type?.let { 
                // Only "2K" and "4K" map to a resolution drawable; any other value, or null, gives
                // 0.
                when (it) {
                    "2K" -> CardResources.ResolutionIds.videocard_2k
                    "4K" -> CardResources.ResolutionIds.videocard_4k
                    else -> 0
                }
            } ?: 0,
            zpt = attributes?.tags?.find { it.isZpt() }?.title ?: "",
            extraText = attributes?.tags?.find { it.isZpt() }?.link,
            badge = adCard?.article?.badge ?: "",
            isLocked = isVideoAd
        )
    }
    
    /**
     * These are fixed labels, the same for every ad.
     */
    val promotionText: String by lazy { "推广" }
    
    val viewNowText: String by lazy { "立即查看" }
}
