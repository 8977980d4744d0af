/*
 * A single video card in a feed, in one of three layouts chosen by card type, with its state held
 * in a VideoCardViewModel built from the resource bean. Player, link and stats helpers are created
 * lazily on first use, and the player helper exists only for the two big layouts. Like and collect
 * observers are registered with app-wide LiveData at construction and again on each bind, and are
 * removed on recycle, so that changes made elsewhere toggle this card's model. Click callbacks
 * lead to the video detail screen, the user page, the share sheet or a login hint, and likes are
 * applied at once and then confirmed by a request.
 */
package com.ns.module.card.holder.item

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import card.ClickTracker
import com.google.gson.JsonElement
import com.ns.module.card.CardResources
import com.ns.module.card.databinding.CardBig2LayoutBinding
import com.ns.module.card.databinding.CardBigLayoutBinding
import com.ns.module.card.holder.data.VideoCardViewModel
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.card.holder.item.play.CardPlayItem
import com.ns.module.card.holder.item.play.VideoCoverHolder
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.utils.ArticleRequests
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.StatisticsManager
import video.detail.VideoDetailConstants
import app.events.BookmarkLiveData
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.handlers.ItemClickActions
import app.handlers.VideoShareStore
import me.galterix.utils.async.resolver.SimpleResolver
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.stats.LoginHint
import app.stats.LoginHintPolicy
import app.status.CollectState
import app.status.LikeState
import app.status.StatusBus

class VideoCardItem2(
    private val cardType: Int,
    val resourceBean: VideoCardResourceDataBean,
    override val fromData: CardFromData?,
    private val checkLogin: Boolean = true,
) : CardPlayItem<VideoCardViewModel>(), ItemClickHandler {

    override val from: String = fromData?.from ?: ""
    override val index: Int = fromData?.index ?: 0
    override var layoutPosition: Int = RecyclerView.NO_POSITION

    /**
     * Only 101, 108 and 102 are accepted, so constructing the item with any other cardType throws
     * here.
     */
    override val layoutId: Int = when (cardType) {
        101 -> CardResources.LayoutRes2.card_big_layout
        108 -> CardResources.LayoutRes2.card_big2_layout
        102 -> CardResources.LayoutRes2.card_middle_layout
        else -> throw IllegalArgumentException("not find article card type，请检查 type")
    }

    override val viewType: Int = cardType

    /**
     * viewType equals cardType, so the model's card type is the constructor argument, and the tab
     * code becomes fromSection.
     */
    override val dataModel: VideoCardViewModel = VideoCardViewModel(
        cardType = viewType,
        videoCard = resourceBean.resource,
        resourceAttributes = resourceBean.attributes,
        from = from,
        position = index,
        fromSection = fromData?.tabCode,
    )

    /**
     * Stays null for type 102, so every handler?.… read below falls back to its default on small
     * cards.
     */
    val playerHolder: VideoCoverHolder? by lazy {
        createPlayerHolder()
    }

    override fun getHandler(): VideoCoverHolder? = playerHolder

    val linkHolder: CreatorCardViewHolder by lazy {
        createLinkHolder()
    }

    /**
     * First access builds AdCardActions from the card data; creating the player holder also
     * triggers this.
     */
    val statsHolder: AdCardActions by lazy {
        createStatsHolder()
    }

    private val fromSearch: Boolean by lazy {
        isSearchSource()
    }

    private val favoriteObserver: Observer<LikeState> by lazy {
        createFavoriteObserver()
    }

    private val subscribeObserver: Observer<CollectState> by lazy {
        createSubscribeObserver()
    }

    /**
     * At construction it registers the observers, so the card follows like and collect events
     * before it is ever bound.
     */
    init {
        observeStatus()
    }

    /**
     * subscribeObserver is shared by two sources: a collect event from either one goes through the
     * same check. LiveData ignores a second observeForever call with an observer it already holds,
     * so calling this again while registered adds nothing.
     */
    private fun observeStatus() {
        StatusBus.getLikeLiveData().observeForever(favoriteObserver)
        StatusBus.getCollectLiveData().observeForever(subscribeObserver)
        BookmarkLiveData.isCollect().observeForever(subscribeObserver)
    }

    private fun createLinkHolder(): CreatorCardViewHolder {
        return CreatorCardViewHolder(
            dataModel.authorData,
            this,
            from,
        )
    }

    private fun createStatsHolder(): AdCardActions {
        return AdCardActions(
            dataModel.cardData,
            this,
        )
    }

    private fun createPlayerHolder(): VideoCoverHolder? {
        if (cardType != 101 && cardType != 108) {
            return null
        }
        return VideoCoverHolder(statsHolder, false, cardType)
    }

    private fun isSearchSource(): Boolean {
        return fromData?.from == "搜索列表"
    }

    private fun createFavoriteObserver(): Observer<LikeState> {
        return Observer { notifyFavorite(it) }
    }

    private fun notifyFavorite(event: LikeState) {
        onFavoriteChanged(event)
    }

    private fun createSubscribeObserver(): Observer<CollectState> {
        return Observer { notifySubscribe(it) }
    }

    private fun notifySubscribe(event: CollectState) {
        onSubscribeChanged(event)
    }

    private fun onFavoriteChanged(event: LikeState) {
        // The model is toggled only when StatusBus reports a change for this video id against the
        // current liked flag, with a null flag treated as false.
        if (StatusBus.isLikeChanged(dataModel.videoId, dataModel.getApproved().get() ?: false, event)) {
            dataModel.toggleLike()
        }
    }

    private fun onSubscribeChanged(event: CollectState) {
        if (StatusBus.isCollectChanged(dataModel.videoId, dataModel.getCollected().get() ?: false, event)) {
            dataModel.toggleCollect()
        }
    }

    /**
     * The label depends on the type and on whether the stats model's zpt is non-empty; for
     * example, type 101 with an empty zpt gets the second label. Other types get null.
     */
    private fun getCardTitle(): String? {
        return when (cardType) {
            101 -> if (statsHolder.dataModel.zpt.isNotEmpty()) "作品通大卡片（播放器居中）" else "作品大卡片（播放器居中）"
            108 -> if (statsHolder.dataModel.zpt.isNotEmpty()) "作品通大卡片（播放器在上）" else "作品大卡片（播放器在上）"
            102 -> "作品小卡片（不含作品通）"
            else -> null
        }
    }

    override fun changeSubscribe() {
        ItemClickActions.onItemClick(this)
    }

    override fun download(position: Int) {
        ItemClickActions.onItemClickAt(this, position)
    }

    /**
     * The link gets an inner-from marker made of "app_" and the tab code before it goes to the
     * scheme handler, with the title sent as referer.
     */
    fun reportLinkClick(link: String, title: String) {
        SchemeUtil.handleSchemeUrl(
            schemeUrl = StatisticsManager.setInnerUrlFrom(link, "app_${fromData?.tabCode}"),
            referer = title,
            from = from,
        )
    }

    fun postCardEvent() {
        VideoShareStore.collect.value = VideoLaunchArgs(from, dataModel.getVideoCard())
    }

    /**
     * This sets tab index 1, while toDetailActivity sets 0, so the detail screen can tell the two
     * entry points apart.
     */
    fun playInPlace() {
        VideoDetailConstants.sSelectedTabIndex = 1
        VideoDetailLauncher.startVideoDetail.value = true
        // When there is no player holder, both values are 0, and 0 < 0 is false, so 0 is stored.
        val playerCurrentPosition = handler?.playerCurrentPosition ?: 0L
        val playerDuration = handler?.playerDuration ?: 0L
        // A position at or past the end is stored as 0 so playback restarts
        PlaybackCache.putLocalProgress(
            statsHolder.dataModel.mId,
            if (playerCurrentPosition < playerDuration) playerCurrentPosition else 0L
        )
        VideoDetailLauncher.openVideoDetail(
            loadMode = 3,
            view = handler?.binding?.coverImage,
            snapshot = handler?.snapshot,
            videoCard = dataModel.getVideoCard(),
            from = from,
            clickHomeType = getCardTitle(),
        )
        ClickTracker.emitClick(this)
    }

    /**
     * Only the two big layouts get a cover binding and a click target. A middle-layout binding
     * only re-registers the observers.
     */
    override fun onBindData(binding: ViewBinding) {
        // onViewRecycled removed these; a rebound item subscribes again.
        observeStatus()
        if (binding is CardBigLayoutBinding) {
            setCoverBinding(binding.coverLayout)
            dispatchClick(binding.touchVideoBar)
        } else if (binding is CardBig2LayoutBinding) {
            setCoverBinding(binding.coverLayout)
            dispatchClick(binding.divider)
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        StatusBus.getLikeLiveData().removeObserver(favoriteObserver)
        StatusBus.getCollectLiveData().removeObserver(subscribeObserver)
        BookmarkLiveData.isCollect().removeObserver(subscribeObserver)
        // linkHolder is lazy, so recycling a card whose link holder was never used creates one
        // just to recycle it.
        linkHolder.onViewRecycled()
    }

    override fun showUserAction(position: Int) {
        VideoShareStore.share.value = VideoShareController().apply {
            this.position = position
            // Only the small 102 card asks for a fixed title; playingState is taken from the
            // uninterested flag.
            this.fixedTitle = cardType == 102
            this.video = dataModel.getVideoCard()
            this.playingState = dataModel.getUninterested()
        }
    }

    override fun toComment() {
        ItemClickActions.onItemPress(this)
    }

    override fun toDetailActivity() {
        VideoDetailConstants.sSelectedTabIndex = 0
        val title = getCardTitle()
        // Big cards save progress and open detail with the player snapshot. A 102 card may show a
        // login hint instead, and otherwise opens without a snapshot.
        if (cardType != 102) {
            VideoDetailLauncher.startVideoDetail.value = true
            val playerCurrentPosition = handler?.playerCurrentPosition ?: 0L
            val playerDuration = handler?.playerDuration ?: 0L
            PlaybackCache.putLocalProgress(
                statsHolder.dataModel.mId,
                if (playerCurrentPosition < playerDuration) playerCurrentPosition else 0L
            )
            VideoDetailLauncher.openVideoDetail(
                loadMode = 3,
                view = handler?.binding?.coverImage,
                snapshot = handler?.snapshot,
                videoCard = dataModel.getVideoCard(),
                from = from,
                clickHomeType = title,
            )
        } else if (checkLogin && LoginHintPolicy.shouldShowHint()) {
            LoginHint.showLoginHint.value = true
        } else {
            VideoDetailLauncher.openVideoDetail(
                loadMode = 3,
                view = handler?.binding?.coverImage,
                videoCard = dataModel.getVideoCard(),
                from = from,
                clickHomeType = title,
            )
        }

        // This runs in every branch, including the one that only shows the login hint.
        ClickTracker.emitClick(this)
    }

    override fun toUserInfoActivity() {
        // With no creator card there is no user to open, so the tap falls back to the card's
        // detail action.
        if (dataModel.authorData.creatorCard == null) {
            toDetailActivity()
        } else {
            ActionRouter.openUserDetail(
                userId = dataModel.authorData.creatorCard?.id ?: 0L,
                from = from,
            )
        }
    }

    fun isSearch(): Boolean = fromSearch

    /**
     * The like is flipped locally first and tracked with the new value, before the server answers.
     */
    fun toggleLike() {
        dataModel.toggleLike()
        val isLike = dataModel.getApproved().get() ?: false
        StatisticsManager.trackArticleLike(dataModel.getVideoCard(), isLike, from, null)
        // isLike is captured before the request, so the callback posts or reverts using the value
        // this tap set.
        ArticleRequests.setArticleLiked(
            dataModel.videoId.toString(),
            isLike,
            dataModel.getVideoCard(),
            from,
        ).then(object : SimpleResolver<MagicApiResponse<JsonElement>, Void>() {
            override fun resolve(value: MagicApiResponse<JsonElement>?): Void? {
                // A null response leaves the local toggle as it is; nothing is posted and nothing
                // is reverted.
                value?.let {
                    if (it.isSuccess) {
                        // On success the new state is broadcast with the card's like count, or 0
                        // when the count is missing.
                        StatusBus.postLikeState(
                            dataModel.videoId,
                            isLike,
                            dataModel.getVideoCard()?.count?.count_like ?: 0L,
                        )
                    } else {
                        // On failure the model is toggled again, which brings back the state it
                        // had before the tap.
                        dataModel.toggleLike()
                    }
                }
                return null
            }
        })
    }
}
