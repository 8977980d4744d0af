package com.ns.module.common.bean

/**
 * 品牌专区-筛选
 */
data class BrandFilterResult(
    val brand_category: List<BrandFilterBean>? = null,
    val order: List<BrandFilterBean>? = null
)
