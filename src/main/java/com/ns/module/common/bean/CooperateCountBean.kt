package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 共创中心数量数据
 */
@Parcelize
data class CooperateCountBean(
    //我的共创数量
    var count_co_authors: Long? = null,
    //我的评价数量
    var count_co_comment: Long? = null,
    //收藏品牌数量
    var count_co_brands: Long? = null,
    val count: Long? = null
) : Parcelable
