package com.ns.module.common.bean

/**
 * 素材表单推荐标签接口（STOCK_TAG_RECOMMEND）的返回：推荐的标签列表。
 */
data class StockFormTagResult(
    var tags: List<String> = emptyList()
)
