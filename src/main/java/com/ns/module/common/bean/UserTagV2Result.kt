package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 用户标签
 */
@Parcelize
data class UserTagV2Result(
        /** 类别标签 */
        val category: List<UserTagV2Bean>? = null,
        /** 行业标签 */
        val business: List<UserTagV2Bean>? = null
) : Parcelable
