package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 描述：用户收藏夹详情返回的bean
 */
@Parcelize
data class FavfolderInfoBean(
    /**
     * 这是一个收藏夹的ID
     */
    val message_url_folder_id: Long? = null,
    /**
     * 这是一个收藏夹下面的书签列表
     */
    val list: List<BookmarkBean>? = null,

    ) : Parcelable
