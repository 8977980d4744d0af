/*
 * Item view model for the second-level heading of the reason list, shown with view type 2, with
 * its text taken from a string resource.
 */
package com.ns.module.account.cancellation

import com.ns.module.account.login.R
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.utils.ResourceUtils

/**
 * 原因选择 - 二级标题。
 */
class SecondTitleViewModel : ItemViewModel<String> {

    override val fromData: CardFromData? = null

    override val layoutId: Int = R.layout.item_account_cancellation_reason_second_title

    override var layoutPosition: Int = -1

    override val viewType: Int = 2

    /**
     * Resolved once when the item is created, not on each bind.
     */
    override val dataModel: String =
        ResourceUtils.getString(R.string.account_cancellation_reason_second_title)
}
