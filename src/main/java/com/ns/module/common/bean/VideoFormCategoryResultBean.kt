package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 视频的分类
 *
 */
@Parcelize
data class VideoFormCategoryResultBean(
    val id: Int,
    val name: String?,//分类名
    val children: List<VideoFormOptionResultBean>?,
    val allow_c_user: Boolean? = null,
    val mutually_exclusive_cateids: List<Int?>? = null,
    var isSelect: Boolean,
    var isBlock: Boolean,
) : Parcelable
