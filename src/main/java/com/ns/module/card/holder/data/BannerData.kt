/*
 * Holds the banner items and the page indicator texts, which are shown only when there is more
 * than one item.
 */
package com.ns.module.card.holder.data

import androidx.databinding.ObservableField
import app.keys.BannerItem
import java.util.Locale

/**
 * 轮播图卡片数据
 */
class BannerData(
    val bannerList: List<BannerItem>,
    val from: String,
    val style: Int
) {
    var visible: Boolean = false

    // 分页指示器相关
    val currentPageText: ObservableField<String> by lazy {
        // With three items this starts as "1" beside "/3".
        ObservableField(
            if (bannerList.size > 1) String.format(Locale.getDefault(), "%d", 1) else ""
        )
    }

    val totalPageText: String by lazy {
        if (bannerList.size > 1) String.format(
            Locale.getDefault(),
            "/%d",
            bannerList.size
        ) else ""
    }
}
