/*
 * Turns a header and a list of banner items into one RecyclerView feed item with a fixed layout
 * and view type 106. Its HeaderData is built once, when the item is constructed.
 */
package com.ns.module.card.holder.item

import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.CardResources
import com.ns.module.card.holder.data.HeaderData
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.CreatorCardResourceDataBean
import com.ns.module.common.bean.HeaderBean
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import app.keys.BannerItem

class CreatorListItem(
    headerBean: HeaderBean?,
    creators: List<BannerItem?>,
    override val fromData: CardFromData?,
) : ItemViewModel<HeaderData> {

    override val from: String = fromData?.from ?: ""
    override val index: Int = fromData?.index ?: 0
    override val layoutId: Int = CardResources.LayoutRes2.card_creator_list_layout
    override var layoutPosition: Int = RecyclerView.NO_POSITION
    override val viewType: Int = 106

    /**
     * Only entries whose type is exactly mCreator are kept. Each kept entry's resource is cast to
     * CreatorCardResourceDataBean, so a list with no such entries gives an empty creator list.
     */
    override val dataModel: HeaderData = HeaderData(
        headerBean,
        creators.filter { it?.type == "mCreator" }.map { it?.resource as CreatorCardResourceDataBean },
        from,
        index,
    )

    fun reportCreatorsExposure() {
        // Passes the header's link to the scheme handler, tagged with this item's source.
        SchemeUtil.handleSchemeUrl(schemeUrl = dataModel.link, from = from)
    }
}
