/*
 * Wraps the click actions of an ad card. Opening the detail is passed on to the item click
 * handler. Reporting a content-ad click tags the URL with a source built from the tab code, then
 * opens it as a scheme link.
 */
package com.ns.module.card.holder.item

import com.ns.module.card.holder.data.VideoCardItem
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.StatisticsManager

class AdCardActions(val dataModel: VideoCardItem
                             , private val clickHandler: ItemClickHandler) {

    /** @see ItemClickHandler.toDetailActivity */
    fun openDetail() {
        clickHandler.toDetailActivity()
    }

    /**
     * 内容广告的点击, 拼接来源参数后打开
     * @param url 待拼接参数的地址
     */
    fun reportClick(url: String?, title: String?, data: CardFromData?) {
        // The source tag is "app_" followed by the tab code; a null data gives "app_null" through
        // string templating, and a null from.
        SchemeUtil.handleSchemeUrl(
            schemeUrl = StatisticsManager.setInnerUrlFrom(url, "app_${data?.tabCode}"),
            referer = title,
            from = data?.from
        )
    }
}
