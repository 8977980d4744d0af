package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @Description 用户标签
 */
@Parcelize
data class UserTagV2Bean(
        val id: Long? = null,
        val name: String? = null,
        val imgSrc: String? = null,
        var selected: Boolean? = false
) : Parcelable
