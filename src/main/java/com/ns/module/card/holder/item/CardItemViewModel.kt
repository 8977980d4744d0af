/*
 * Holds a card's user data and the listeners its creator row binds. Name clicks, and the three
 * public methods, forward to the ItemClickHandler given by the owning card item, so navigation
 * rules stay in that item. The VIP icon listener only records a click. The follow listener reports
 * the follow state with the creator and the from source. Each listener is built lazily, once per
 * view model instance.
 */
package com.ns.module.card.holder.item

import androidx.viewbinding.ViewBinding
import com.ns.module.card.holder.data.UserCardData
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.common.base.holder.ViewHolderLifecycle
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.IFollowVM
import app.route.ClickTracker

/**
 * 附带交互相关的[dataModel], 点击事件交给[ItemClickHandler]处理.
 */
class CardItemViewModel internal constructor(
    val dataModel: UserCardData
    , private val clickHandler: ItemClickHandler
    , private val from: String
): ViewHolderLifecycle {

    /**
     * 监听点击昵称的跳转
     */
    val nameLabelListener: NSNameViewUtil.OnNameLabelClickListener by lazy {
        // Clicking the name goes through toUserInfoActivity, so the owning item decides whether a
        // profile or a detail page opens.
        NSNameViewUtil.OnNameLabelClickListener {
            toUserInfoActivity()
        }
    }

    val vipIconListener: NSNameViewUtil.OnNameVipIconClickListener by lazy {
        NSNameViewUtil.OnNameVipIconClickListener {
            // Only a tracking event; no page is opened.
            ClickTracker.trackClick(source = "昵称后会员icon")
        }
    }

    /**
     * 关注/取关的事件监听器, 上报统计
     */
    val followListener: IFollowVM.OnFollowStateChangedListener by lazy {
        // Of the callback's three values, only the new follow state is used.
        IFollowVM.OnFollowStateChangedListener { _, isFollow, _ ->
            StatisticsManager.trackCreatorFollow(dataModel.creator, isFollow, from)
        }
    }

    /**
     * The four lifecycle overrides only call the ViewHolderLifecycle defaults.
     */
    override fun onBindData(binding: ViewBinding) {
        super.onBindData(binding)
    }

    override fun onViewHolderAttached() {
        super.onViewHolderAttached()
    }

    override fun onViewHolderDetached() {
        super.onViewHolderDetached()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
    }

    /** @see ItemClickHandler.showUserAction */
    fun showUserAction(pos: Int) {
        clickHandler.showUserAction(pos)
    }

    /** @see ItemClickHandler.toDetailActivity */
    fun toDetailActivity() {
        clickHandler.toDetailActivity()
    }

    /** @see ItemClickHandler.toUserInfoActivity */
    fun toUserInfoActivity() {
        clickHandler.toUserInfoActivity()
    }
}
