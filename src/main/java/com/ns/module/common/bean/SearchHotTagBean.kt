package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 搜索热词中使用的图标
 */
@Parcelize
data class SearchHotTagBean(
    val type: String?,
    val icon: String?
) : Parcelable
