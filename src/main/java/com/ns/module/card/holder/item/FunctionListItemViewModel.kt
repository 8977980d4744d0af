/*
 * Turns a list of banner entries into the data for a function list card, keeping only function
 * entries and passing along the source name and index.
 */
package com.ns.module.card.holder.item

import app.keys.BannerItem
import com.ns.module.card.CardResources.LayoutRes2
import com.ns.module.card.holder.data.FunctionListData
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.FunctionBean

internal class FunctionListItemViewModel(
    functions : List<BannerItem?>,
    fromData: CardFromData?) : ItemViewModel<FunctionListData> {

    override val fromData: CardFromData?
    override val from: String
    override val index: Int
    override val layoutId = LayoutRes2.card_function_layout
    override var layoutPosition = -1
    override val viewType = 107
    override val dataModel: FunctionListData

    init {
        this.fromData = fromData
        this.from = fromData?.from ?: ""
        // Missing fromData gives an empty from and index 0.
        this.index = fromData?.index ?: 0
        // only items of the function type are shown
        dataModel = FunctionListData(functions.filter { it?.type == "mFunction" }.map { it?.data as FunctionBean }, from, index)
    }

}
