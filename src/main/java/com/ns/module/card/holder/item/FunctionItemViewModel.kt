/*
 * Wraps a single function entry as a list item. The constructor bundles the bean with the source
 * name, its position and the source index into a FunctionCardData. reportClick then opens that
 * entry's link and records the click.
 */
package com.ns.module.card.holder.item

import com.ns.module.card.CardResources.LayoutRes2
import com.ns.module.card.holder.data.FunctionCardData
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.utils.DeepLinkUtils
import card.ClickTracker

internal class FunctionItemViewModel(function: FunctionBean,
                                     fromData: CardFromData?,
                                     private val position: Int,
) : ItemViewModel<FunctionCardData>{

    override val fromData: CardFromData?
    override val from: String
    override val index: Int
    override val layoutId = LayoutRes2.card_function_item_layout
    override var layoutPosition = -1
    override val viewType = 202
    override val dataModel: FunctionCardData

    init {
        this.fromData = fromData
        // Without fromData, from is empty and index is 0, and these defaults also flow into
        // dataModel.
        this.from = fromData?.from ?: ""
        this.index = fromData?.index ?: 0
        // This must run after from and index are assigned, because dataModel reads both of them.
        dataModel = FunctionCardData(function, from, position, index)
    }

    fun reportClick() {
        // the first parameter keeps its default value
        DeepLinkUtils.handleSchemeUrl(schemeUrl = dataModel.link, referer = dataModel.title, from = from)
        // Tracking runs after the link is handled and reports the same dataModel.
        ClickTracker.trackItemClick(dataModel)
    }

}
