/*
 * Holds one video's detail state (identifiers, cover, title, categories, counts, user status,
 * ranks and a map of mentioned users) as an immutable Parcelable value that can be passed between
 * Android components. Parcel code is generated from the constructor properties, so every property
 * type must itself be writable to a Parcel. The companion factory builds fresh instances, always
 * starting them collapsed.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The generated parcel code covers only primary-constructor properties, so any property declared
 * in the class body would be lost on unparcelling.
 */
@Parcelize
data class VideoDetailParcelData(
    val id: Long,
    val vid: String?,
    val is_private: Boolean,
    val cover: String?,
    val badge: String?,
    val title: String?,
    val categories: List<CategoryBean>?,
    val publish_time: Long,
    val ip_location: String?,

    val count: VideoCountBean?,
    val content: String?,
    val isCollapsed: Boolean,
    val user_status: VideoDetailUserStatusBean?,
    val recommendedRequestId: String?,
    val isShowDownloadView: Boolean,
    val isShowDownloadVipView: Boolean,
    val ranks: List<RankBean>?,
    val atUserMap: Map<String, FetchUserInfo>?
) : Parcelable {
    /**
     * The factory takes every field except isCollapsed and fixes it to true.
     */
    companion object{
        /**
         * Lets Java code call create directly on the class instead of through Companion.
         */
        @JvmStatic
        fun create(
            id: Long,
            vid: String?,
            is_private: Boolean,
            cover: String?,
            badge: String?,
            title: String?,
            categories: List<CategoryBean>?,
            publish_time: Long,
            ip_location: String?,
            count: VideoCountBean?,
            content: String?,
            user_status: VideoDetailUserStatusBean?,
            recommendedRequestId: String?,
            isShowDownloadView: Boolean,
            isShowDownloadVipView: Boolean,
            ranks: List<RankBean>?,
            atUserMap: Map<String, FetchUserInfo>?

        ): VideoDetailParcelData {
            // 新建时默认折叠
            return VideoDetailParcelData(
                id = id,
                vid = vid,
                is_private = is_private,
                cover = cover,
                badge = badge,
                title = title,
                categories = categories,
                publish_time = publish_time,
                ip_location = ip_location,
                count = count,

                content = content,
                isCollapsed = true,
                user_status = user_status,
                recommendedRequestId = recommendedRequestId,
                isShowDownloadView = isShowDownloadView,
                isShowDownloadVipView = isShowDownloadVipView,
                ranks = ranks,
                atUserMap = atUserMap
            )
        }
    }
}
