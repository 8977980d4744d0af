/*
 * Card item for an ad in the list, which builds its AdVideoCardData from the resource bean and
 * acts as its own ItemClickHandler. Subscribe, download and comment clicks go to the shared
 * ItemClickHandlers delegates. A share click publishes a VideoShareController through
 * VideoShareStore.adShare. Opening the detail records the click, sets the detail launcher flag and
 * opens the ad URL as a scheme link. The cover player holder exists only for video ads.
 */
package com.ns.module.card.holder.item

import androidx.viewbinding.ViewBinding
import card.ClickTracker
import com.ns.module.card.CardResources
import com.ns.module.card.databinding.CardAdLayoutBinding
import com.ns.module.card.holder.data.AdVideoCardData
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.card.holder.item.play.CardPlayItem
import com.ns.module.card.holder.item.play.VideoCoverHolder
import com.ns.module.common.bean.AdCardResourceDataBean
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.route.ActionRouter
import app.route.VideoDetailLauncher

internal class AdCardItem(cardBean: AdCardResourceDataBean, cardFrom: CardFromData?) : CardPlayItem<AdVideoCardData>()
    , ItemClickHandler {
    /**
     * With a null cardFrom, from is empty and index is 0; both are also passed into the data model
     * below.
     */
    override val from: String = cardFrom?.from ?: ""
    override val index: Int = cardFrom?.index ?: 0
    /**
     * The same view type is used for every ad card and is not read from the bean.
     */
    override val viewType: Int = 103
    override var layoutPosition: Int = -1
    override val layoutId: Int = CardResources.LayoutRes2.card_ad_layout
    override val fromData: CardFromData? = cardFrom
    override val dataModel: AdVideoCardData
        = AdVideoCardData(viewType, cardBean.resource, cardBean.attributes, from, index)

    val interactionViewModel: CreatorCardViewHolder by lazy {
        CreatorCardViewHolder(dataModel.userInfo, this, from = from)
    }

    /**
     * Built on first access, which also forces adActions to be created. For non-video ads it stays
     * null, so getHandler returns null.
     */
    private val playerHolder: VideoCoverHolder? by lazy {
        if (dataModel.isVideoAd) VideoCoverHolder(adActions, true) else null
    }

    override fun getHandler(): VideoCoverHolder? = playerHolder

    val adActions: AdCardActions by lazy {
        AdCardActions(dataModel.videoCardItem, this)
    }

    override fun changeSubscribe() {
        ItemClickHandler.ItemClickHandlers.delegateChangeSubscribe(this)
    }

    override fun download(pos: Int) {
        ItemClickHandler.ItemClickHandlers.delegateDownload(this, pos)
    }

    /**
     * If the binding is not a CardAdLayoutBinding, the cast gives null and null is passed to
     * setCoverBinding.
     */
    override fun onBindData(binding: ViewBinding) {
        val holder = binding as? CardAdLayoutBinding
        setCoverBinding(holder?.bigCoverLayout)
    }

    /** @see ItemClickHandler.showUserAction */
    override fun showUserAction(pos: Int) {
        // Each call builds a new controller holding the clicked position and the ad title, then
        // publishes it as the store's new value.
        VideoShareStore.adShare.value = VideoShareController().let {
            it.position = pos
            it.fixedTitle = false
            it.shareUrl = dataModel.title;it
        }
    }

    /** @see ItemClickHandler.toComment */
    override fun toComment() {
        ItemClickHandler.ItemClickHandlers.delegateToComment(this)
    }

    /**
     * The click is tracked before the launcher flag is set and before the ad URL is opened with
     * the title as referer.
     */
    override fun toDetailActivity() {
        ClickTracker.emitClick(this)
        VideoDetailLauncher.startVideoDetail.value = true
        SchemeUtil.handleSchemeUrl(schemeUrl = dataModel.url, referer = dataModel.title, from = from)
    }

    override fun toUserInfoActivity() {
        //匿名用户，点击后跳视频详情页
        if (dataModel.userInfo.creatorCard == null) {
            toDetailActivity()
            return
        }
        ActionRouter.openUserInfo(
            dataModel.userInfo.creatorCard?.id ?: 0L,
            dataModel.userInfo.layoutType
            , from = from)
    }
}
