/*
 * Backs a video card in a feed list: it builds a view model from the article resource, picks a
 * layout from the card type, and for the vertical types 110 and 111 attaches a player holder. At
 * construction it subscribes observers to shared like, collect, bookmark, creator and
 * immersive-mode streams, so likes, collects and follow changes made elsewhere are mirrored into
 * the card's view model. onBindData re-adds the like, collect and bookmark observers and
 * onViewRecycled removes them, while release removes everything exactly once. Clicks, comment,
 * share and download actions are forwarded as values on shared event holders or to routers, and
 * most navigation paths finish by reporting a click statistic.
 */
package com.ns.module.card.holder.item

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.google.gson.JsonElement
import com.ns.module.card.R
import com.ns.module.card.StatusBarState
import com.ns.module.card.databinding.CardBig2LayoutBinding
import com.ns.module.card.databinding.CardBigLayoutBinding
import com.ns.module.card.databinding.CardFullscreenVerticalLayoutBinding
import com.ns.module.card.databinding.CardVerticalLayoutBinding
import com.ns.module.card.holder.data.VideoCardViewModel
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.card.holder.item.play.CardVerticalPlayItem
import com.ns.module.card.holder.item.play.OwnerType
import com.ns.module.card.holder.item.play.VideoCardPlayHolder
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.PageStackType
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.utils.ArticleRequests
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.FullscreenHandoffManager
import com.ns.module.common.utils.HomeListTabState
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.VerticalFullscreenState
import com.ns.module.common.views.IFollowVM.OnFollowStateChangedListener
import app.status.CollectState
import app.status.LikeState
import app.status.StatusBus
import app.events.VideoCardInfo
import app.events.VideoCardState
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.events.BookmarkLiveData
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.share.ShareEvents
import app.stats.LoginHint
import app.stats.LoginHintPolicy
import app.handlers.ItemClickActions
import app.handlers.VideoShareStore
import video.detail.VideoDetailConstants
import resolver.VideoIdResolver
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 视频卡片数据项
 */
class VideoCardItem(
    private val cardType: Int,
    private val articleData: VideoCardResourceDataBean,
    private val cardFrom: CardFromData?,
    private val playerMode: OwnerType = if (cardType == 111) {
        /**
         * Type 111 (fullscreen vertical) gets a SHARED player, every other type an OWNED one; the
         * value is passed on to the player holder.
         */
        OwnerType.SHARED
    } else {
        OwnerType.OWNED
    }
) : CardVerticalPlayItem<VideoCardViewModel>(), ItemClickHandler {

    // Falls back to an empty string when cardFrom is null; this value is passed as the source on
    // every statistic, route and event this card emits.
    override val from: String = cardFrom?.from ?: ""
    // Evaluated at construction, so an unsupported card type fails when the item is created rather
    // than when it is bound; only 101, 108, 110 and 111 are accepted.
    override val layoutId: Int = when (cardType) {
        101 -> R.layout.card_big_layout
        108 -> R.layout.card_big2_layout
        110 -> R.layout.card_vertical_layout
        111 -> R.layout.card_fullscreen_vertical_layout
        else -> throw IllegalArgumentException("not find article card type，请检查 type")
    }
    override val viewType: Int = cardType
    // Stays -1 until the list assigns a position; it is sent as-is in click statistics.
    override var layoutPosition: Int = -1
    override val index: Int = cardFrom?.index ?: 0

    // Built eagerly from the resource and attributes, so the card's like, collect and follow state
    // lives here and is what the observers below compare against and toggle.
    override val dataModel =
        VideoCardViewModel(
            viewType,
            articleData.getResource(),
            articleData.getAttributes(),
            from,
            index,
            cardFrom?.tabCode,
            articleData.isFriendLikeSource()
        )

    // These three are created on first access and then reused for the lifetime of the item.
    private val playerItemLazy = lazy { createPlayerItem() }
    private val recycleHelperLazy = lazy { createRecycleHelper() }
    private val playerDataLazy = lazy { createPlayerData() }

    /** 下载状态 */
    private var downloading: ObservableBoolean = ObservableBoolean(false)

    /** 评论允许状态 */
    private val commentEnabled: ObservableBoolean =
        ObservableBoolean(articleData.getResource()?.isAllow_comment == true)

    /**
     * 创作者关注状态变化监听
     *
     * 该监听器用于上报关注状态变化的统计
     */
    private val followListenerLazy = lazy { createFollowListener() }

    // Observers are created once so the same instances can be added and later removed from the
    // shared streams; removeObserver only works with the identical instance.
    private val playerStateObserver by lazy { createPlayerStateObserver() }
    private val videoStateObserver by lazy { createVideoStateObserver() }
    private val userStatusObserver by lazy { createUserStatusObserver() }
    private val downloadObserver by lazy { createDownloadObserver() }

    // Guards release so it runs once, and stops onBindData from re-subscribing after release.
    private var released = false

    // Both values are computed on first read and cached, so later permission or id changes in the
    // resource are not picked up.
    private val downloadAllowedLazy = lazy { isDownloadAllowed() }
    private val resourceKeyLazy = lazy { computeResourceKey() }

    // Subscriptions start when the item is created, before any view is bound; the creator and
    // immersive-mode observers are removed only in release, not on recycle.
    init {
        StatusBus.getLikeLiveData().observeForever(playerStateObserver)
        StatusBus.getCollectLiveData().observeForever(videoStateObserver)
        StatusBus.getCreatorLiveData().observeForever(userStatusObserver)
        // 收藏状态变更通知
        BookmarkLiveData.isCollect().observeForever(videoStateObserver)
        // 下载状态监听
        VideoShareStore.verticalImmersiveMode.observeForever(downloadObserver)
    }

    private fun createFollowListener(): OnFollowStateChangedListener =
        OnFollowStateChangedListener { _, followState, _ ->
            reportFollowState(followState)
        }

    fun getCommentEnabled(): ObservableBoolean = commentEnabled

    fun getArticleData(): VideoCardResourceDataBean = articleData

    fun getResourceKey(): String = resourceKeyLazy.value

    fun getPlayerData(): AdCardActions = playerDataLazy.value

    fun getDownloading(): ObservableBoolean = downloading

    fun getFollowListener(): OnFollowStateChangedListener = followListenerLazy.value

    fun getRecycleHelper(): CreatorCardViewHolder = recycleHelperLazy.value

    fun isDownloadAllowedValue(): Boolean = downloadAllowedLazy.value

    /**
     * 播放器卡片处理器，仅竖屏卡片存在
     */
    override fun getHandler(): VideoCardPlayHolder? {
        // Null for the non-vertical types 101 and 108; callers must handle that.
        return playerItemLazy.value
    }

    private fun createPlayerItem(): VideoCardPlayHolder? {
        return when (cardType) {
            // The trailing lambda is the holder's like action, which only ever likes and never
            // unlikes.
            110, 111 -> VideoCardPlayHolder(
                getPlayerData(), false, cardType, fromData, playerMode
            ) {
                toggleLikeWithVibrate()
            }

            else -> null
        }
    }

    private fun createPlayerData(): AdCardActions = AdCardActions(dataModel.cardData, this)

    /**
     * 释放播放器与事件订阅，只执行一次
     */
    fun release() {
        // Returns at once on repeat calls, so destroying the player and removing observers happen
        // exactly once.
        if (released) return
        released = true
        getHandler()?.destroy()
        StatusBus.getLikeLiveData().removeObserver(playerStateObserver)
        StatusBus.getCollectLiveData().removeObserver(videoStateObserver)
        StatusBus.getCreatorLiveData().removeObserver(userStatusObserver)
        BookmarkLiveData.isCollect().removeObserver(videoStateObserver)
        VideoShareStore.verticalImmersiveMode.removeObserver(downloadObserver)
        // Reading the lazy value creates the helper if it was never used, so recycle cleanup
        // always runs on some instance.
        recycleHelperLazy.value.onViewRecycled()
    }
    /** 打开评论 */
    fun openComment() {
        // Does nothing while comments are disabled; the flag is refreshed from the resource on
        // every bind.
        if (!commentEnabled.get()) return
        ShareEvents.comment.setValue(
            VideoCardState(
                articleData.getResource(),
                from
            )
        )
    }

    /** 回复评论 */
    fun openReplyComment() {
        if (!commentEnabled.get()) return
        val state = VideoCardState(articleData.getResource(), from)
        // Differs from openComment only in setting isExpanded before publishing the state.
        state.isExpanded = true
        ShareEvents.comment.setValue(state)
    }

    /** 打开评论并聚焦 */
    fun openCommentWithFocus() {
        if (!commentEnabled.get()) return
        val state = VideoCardState(articleData.getResource(), from)
        // Differs from openComment only in setting isLiked before publishing the state.
        state.isLiked = true
        ShareEvents.comment.setValue(state)
    }

    // Replaces the field; the download observer writes into whichever instance is current when it
    // fires, so an instance handed out earlier by getDownloading stops being updated.
    fun setDownloading(downloading: ObservableBoolean) {
        this.downloading = downloading
    }

    fun showFriendLikeUsers(view: View) {
        val resource = articleData.getResource() ?: return
        val users = resource.friendLikeDisplayUsers.orEmpty()
        // With no display users nothing happens, whatever the count says.
        if (users.isEmpty()) return
        val count = resource.friendLikeDisplayCount
        // 仅 1 个好友点赞：直接跳转到作者主页
        if (count == 1 && users.size == 1) {
            val user = users.first()
            ActionRouter.openUserPage(user.id, user.author_type, from)
            return
        }
        // 多人点赞：弹出点赞好友列表弹窗
        val activity = view.context as? FragmentActivity ?: return
        FriendLikeUsersDialogFragment.newInstance(users, count, from)
            .show(activity.supportFragmentManager, FriendLikeUsersDialogFragment::class.java.name)
    }

    fun markViewed() {
        StatusBarState.getClosePageEvent().setValue(true)
    }

    fun showActionPanel() {
        VideoShareStore.collect
            .setValue(VideoLaunchArgs(from, dataModel.getVideoCard()))
    }

    private fun isDownloadAllowed(): Boolean {
        val resource = articleData.getResource()
        // False when the resource or its permission object is null; only an explicit true allows
        // download.
        return resource?.getUser_permission()?.isDownload_status == true
    }

    /**
     * 未点赞时点赞，并执行振动反馈
     */
    private fun toggleLikeWithVibrate() {
        val approved = dataModel.getApproved().get()
        // A null approved value counts as not liked, so the like goes ahead.
        if (approved == true) return
        ShareEvents.vibrateEvent.setValue(true)
        submitLike()
    }

    /**
     * 上报文章点击统计事件
     */
    private fun reportClickStatistics() {
        // A missing card id is sent as an empty string; tab mode 1 is reported as singleColumn and
        // any other mode as doubleColumn.
        FeedEventLogger.reportArticleClickForSession(
            dataModel.getVideoCard()?.id?.toString() ?: "",
            dataModel.getVideoCard()?.attr?.recommended_request_id,
            dataModel.getVideoCard()?.from,
            "竖屏模式",
            layoutPosition,
            null,
            if (HomeListTabState.getCurrentMode() == 1) "singleColumn" else "doubleColumn"
        )
    }

    override val fromData: CardFromData?
        get() = cardFrom

    override fun onBindData(binding: ViewBinding) {
        // Re-read on each bind so the comment actions above use the latest resource value.
        commentEnabled.set(articleData.getResource()?.isAllow_comment == true)
        // Re-subscribes the three streams removed in onViewRecycled; skipped after release so a
        // released item stays detached.
        if (!released) {
            StatusBus.getLikeLiveData().observeForever(playerStateObserver)
            StatusBus.getCollectLiveData().observeForever(videoStateObserver)
            BookmarkLiveData.isCollect().observeForever(videoStateObserver)
        }
        // Horizontal layouts use setCoverBinding and vertical ones setCoverBindingForVertical; any
        // other binding type is left untouched.
        when (binding) {
            is CardBigLayoutBinding -> setCoverBinding(binding.coverLayout)
            is CardBig2LayoutBinding -> setCoverBinding(binding.coverLayout)
            is CardVerticalLayoutBinding -> setCoverBindingForVertical(binding.coverModeBinding)
            is CardFullscreenVerticalLayoutBinding -> setCoverBindingForVertical(binding.coverLayout)
        }
    }

    override fun showUserAction(action: Int) {
        VideoShareStore.share.setValue(VideoShareController().apply {
            position = action
            fixedTitle = cardType == 102
            video = dataModel.getVideoCard()
            playingState = dataModel.getUninterested()
        })
    }

    override fun toDetailActivity() {
        // The fullscreen card builds a new page stack of its own with the card id, or -1 when
        // there is none; other types reuse the stack they were created with.
        val pageStack = if (cardType == 111) {
            PageStackType().apply {
                type = "fullscreen_article"
                pageId = dataModel.getVideoCard()?.id ?: -1L
            }
        } else {
            fromData?.pageStack
        }
        // When the target matches the previous page, it sends the back event with value 3 and
        // returns, so no detail page opens and no click is reported.
        if (PageStackType.shouldBack(pageStack, fromData?.lastPageStack)) {
            VerticalFullscreenState.backEventFromVerticalPlayViewModel.setValue(3)
            return
        }
        // Resets the shared detail tab index so the detail page opens on its first tab.
        VideoDetailConstants.sSelectedTabIndex = 0
        if (cardType == 102) {
            if (LoginHintPolicy.shouldShowHint()) {
                LoginHint.showLoginHint.setValue(true)
            } else {
                VideoDetailLauncher.openVideoDetail(
                    loadMode = 3,
                    videoCard = dataModel.getVideoCard(),
                    from = from
                )
            }
            reportClickStatistics()
            return
        }
        val handler = getHandler()
        // For type 111 the snapshot is taken before handOff is called below, so it captures the
        // player as it was before the handoff.
        val snapshot = if (cardType == 111) {
            handler?.getSnapshot()
        } else {
            null
        }
        if (cardType == 111) {
            FullscreenHandoffManager.openNestedDetail(
                fromData?.verticalFullscreenHandoffToken,
                dataModel.getVideoCard()?.id ?: -1L,
                getPlayerData().dataModel.mId
            )
            handler?.handOff()
        }
        VideoDetailLauncher.startVideoDetail.setValue(true)

        // 处理进度条
        val playerCurrentPosition =
            handler?.getPlayerCurrentPosition() ?: 0L
        val playerDuration = handler?.getPlayerDuration() ?: 0L
        //进度条处理,如果播放进度大于等于视频总时长，则从0开始播放
        val progressPosition =
            if (playerCurrentPosition < playerDuration)
                playerCurrentPosition
            else 0L
        // Stored under the player data id before opening the detail page, so the saved progress is
        // already in place when the page opens.
        PlaybackCache.putLocalProgress(getPlayerData().dataModel.mId, progressPosition)

        val videoCard = dataModel.getVideoCard()
        val realFrom = from
        // Type 111 passes the snapshot taken before handoff and its own new page stack; other
        // types take a snapshot now and pass on the stored previous page stack.
        VideoDetailLauncher.openVideoDetail(
            loadMode = 3,
            videoCard = videoCard,
            from = realFrom,
            snapshot = if (cardType == 111) snapshot else handler?.getSnapshot(),
            lastPageStack = if (cardType == 111) {
                pageStack
            } else {
                fromData?.lastPageStack
            }
        )
        reportClickStatistics()
    }

    fun reportLink(url: String, title: String) {
        // A null fromData gives the tag "app_null" through the string template.
        DeepLinkUtils.handleSchemeUrl(
            schemeUrl = StatisticsManager.setInnerUrlFrom(url, "app_${fromData?.tabCode}"),
            referer = title,
            from = from
        )
    }

    // Only the like, collect and bookmark observers are removed, and released is not set, so the
    // next onBindData can add them back.
    override fun onViewRecycled() {
        super.onViewRecycled()
        StatusBus.getLikeLiveData().removeObserver(playerStateObserver)
        StatusBus.getCollectLiveData().removeObserver(videoStateObserver)
        BookmarkLiveData.isCollect().removeObserver(videoStateObserver)
        recycleHelperLazy.value.onViewRecycled()
    }

    override fun toComment() {
        ItemClickActions.dispatchItemPress(this)
    }

    override fun changeSubscribe() {
        ItemClickActions.dispatchItemClick(this)
    }

    override fun download(type: Int) {
        ShareEvents.download.setValue(VideoCardInfo(articleData.getResource(), from))
    }

    override fun toUserInfoActivity() {
        // Without a creator card the tap opens the video detail; otherwise it opens the creator
        // page, with the source kept only for type 110.
        if (dataModel.authorData.creatorCard == null) toDetailActivity() else ActionRouter.openUserPage(
            dataModel.authorData.creatorCard?.id ?: 0L, from = if (cardType == 110) from else "竖屏模式"
        )
    }

    fun refreshSelection() {
        notifySelection()
    }

    private fun notifySelection() {
        // Publishes the card id, possibly null, as the selected video and then reports the click.
        VideoDetailLauncher.selectedVideoId.setValue(dataModel.getVideoCard()?.id)
        reportClickStatistics()
    }

    /** -------------------------------------- 取消喜欢，收藏，关注，等公共功能的统计与视图监听 -------------------------------------- */

    /**
     * 上报关注状态变化事件
     *
     * @param followState 关注状态
     */
    private fun reportFollowState(followState: Int) {
        StatisticsManager.trackCreatorFollow(
            dataModel.authorData.creatorCard,
            followState,
            from
        )
    }

    /**
     * 监听视频发生改变点赞状态，做视图数据刷新
     */
    private fun createPlayerStateObserver(): Observer<LikeState> =
        Observer { likeState -> applyPlayerState(likeState) }

    private fun applyPlayerState(likeState: LikeState) {
        // Toggles only when the bus says the event differs from the current approved value, with
        // null treated as false, so an echo of this card's own like does not flip it back.
        if (StatusBus.isLikeChanged(
                dataModel.videoId,
                dataModel.getApproved().get()?: false,
                likeState
            )
        ) dataModel.toggleLike()
    }

    /**
     * 监听视频发生改变收藏状态，做视图数据刷新
     */
    private fun createVideoStateObserver(): Observer<CollectState> =
        Observer { collectState -> applyCollectState(collectState) }

    private fun applyCollectState(collectState: CollectState) {
        // Same rule as likes: toggles only when the collect event differs from the current
        // collected value, with null treated as false.
        if (StatusBus.isCollectChanged(
                dataModel.videoId,
                dataModel.getCollected().get()?: false,
                collectState
            )
        ) dataModel.toggleCollect()
    }

    /**
     * 监听视频发生改变作者信息，做视图数据刷新
     */
    private fun createUserStatusObserver(): Observer<UserStatusBean> =
        Observer { userStatusBean -> applyFollowStatus(userStatusBean) }

    private fun applyFollowStatus(userStatusBean: UserStatusBean?) {
        // When the bean carries no follow status, the old status is reused; a missing creator id
        // is compared as 0.
        val oldStatus = dataModel.authorData.followStatus.get()
        if (StatusBus.isFollowChanged(
                dataModel.authorData.creatorCard?.id ?: 0L,
                oldStatus,
                userStatusBean
            )
        ) dataModel.authorData.updateFollowStatus(userStatusBean?.follow_status ?: oldStatus)
    }

    private fun createRecycleHelper(): CreatorCardViewHolder =
        CreatorCardViewHolder(
            dataModel.authorData,
            this,
            from
        )

    private fun computeResourceKey(): String {
        val id = articleData.getResource()?.id
        // The nullable resource id is passed through unchanged; the resolver decides what a null
        // id yields.
        return VideoIdResolver.resolve(id)
    }

    private fun createDownloadObserver(): Observer<Boolean> =
        Observer { isDownloading -> applyDownloadingFlag(isDownloading) }

    private fun applyDownloadingFlag(isDownloading: Boolean) {
        downloading.set(isDownloading)
    }

    /**
     * 更新点赞状态
     */
    fun submitLike() {
        // Optimistic update: the like flips locally first and the new value is sent to statistics
        // and to the server.
        dataModel.defaultState.set(true)
        dataModel.toggleLike()
        val isLiked = dataModel.getApproved().get() ?: false
        StatisticsManager.trackArticleLike(dataModel.getVideoCard(), isLiked, from, null)
        ArticleRequests.setArticleLiked(
            dataModel.videoId.toString(),
            isLiked,
            dataModel.getVideoCard(),
            from
        )
            .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void> {
                // A failed request flips the like back and clears defaultState.
                override fun reject(e: Exception): Void? {
                    dataModel.toggleLike()
                    dataModel.defaultState.set(false)
                    return null
                }

                override fun resolve(response: MagicApiResponse<JsonElement>?): Void? {
                    // A null response changes nothing, so the optimistic like and defaultState
                    // stay as set.
                    if (response != null) {
                        if (response.isSuccess) {
                            // On success the new state and like count, 0 when missing, are
                            // broadcast; this card's own observer sees no change and does not
                            // toggle again.
                            StatusBus.postLikeState(
                                dataModel.videoId,
                                isLiked,
                                dataModel.getVideoCard()?.count?.count_like ?: 0L
                            )
                        } else {
                            // A response that is not successful undoes the optimistic flip.
                            dataModel.toggleLike()
                        }
                        dataModel.defaultState.set(false)
                    }
                    return null
                }
            })
    }
}
