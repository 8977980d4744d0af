/*
 * Turns a RecyclerView feed's visibility and clicks into analytics events, and sends a
 * not-interested report for a card. The class reads the list, adapter data, refresh signal and
 * source tag lazily from its provider. It classifies each position by the view type of its item
 * model and answers the LogViewHolderHelper callbacks with ids, thresholds and per-type report
 * calls. dispatchCreate must run first: it builds the helper and hooks adapter changes and refresh
 * events, which pause logging and wait for the next completed layout before rescanning.
 * dispatchResume sets the active flag and installs a pre-draw listener that pauses or restarts
 * scanning as the list's on-screen area changes, plus a click subscription; pause and destroy
 * clear the flag, so isTrackingAllowed blocks further work.
 */
package com.ns.module.card.export

import android.graphics.Rect
import android.util.Log
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.keys.FeedNodeUtils
import card.ClickTracker
import com.ns.module.card.holder.data.BannerData
import com.ns.module.card.holder.data.CreatorCardData
import com.ns.module.card.holder.data.HeaderData
import com.ns.module.card.holder.item.AdCardItem
import com.ns.module.card.holder.item.BannerCardViewModel
import com.ns.module.card.holder.item.BookmarkArticleItemViewModel
import com.ns.module.card.holder.item.CreatorListItem
import com.ns.module.card.holder.item.FunctionListItemViewModel
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.utils.CardListLogDefaults
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.HomeListTabState
import com.ns.module.common.utils.LogViewHolderHelper
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.dorrono.libs.disposable.Disposables

/**
 * Passes itself to LogViewHolderHelper as both the log callback and the tracking gate, and to
 * CardListLogDefaults as the key for timers and counts.
 */
class CardLogLifecycle(
    val provider: ICardRecyclerViewProvider
) : NSLifecycleObserver(), LogViewHolderHelper.OnLogCallback, LogViewHolderHelper.TrackingGate {

    /**
     * Created only in dispatchCreate; restartLogging and the pre-draw listener use it without a
     * check, so they need create to have run first, while dispatchPause checks isInitialized.
     */
    private lateinit var logHelper: LogViewHolderHelper

    /**
     * Provider values are read on first use and then cached, so a provider that later swaps its
     * list, data or refresh source is not seen here.
     */
    private val recyclerView by lazy { provider.getRecyclerView() }
    private val adapterData by lazy { provider.getAdapterData() }
    private val refreshData by lazy { provider.getRefreshData() }
    private val logFrom by lazy { provider.getLogFrom() }

    /**
     * Set in dispatchCreate with a hard cast, and replaced in attachLayoutListener whenever the
     * list's current manager is of this type.
     */
    private lateinit var layoutManager: LayoutManagerWithCompletedV2
    /**
     * Set true by a create-scoped disposable and reported through isDestroy; reset to false on
     * each create.
     */
    private var destroyed = false
    /**
     * True only between dispatchResume and the next pause or destroy; one of the three conditions
     * in isTrackingAllowed.
     */
    private var active = false
    /**
     * Non-null while a rescan waits for a layout pass to finish; the pre-draw listener treats it
     * as the marker that a rescan is pending.
     */
    private var layoutListener: LayoutManagerWithCompletedV2.OnLayoutCompleteListener? = null

    /**
     * Arms a one-shot wait: any listener already pending is dropped first, so repeated data events
     * queue at most one rescan.
     */
    private fun attachLayoutListener() {
        layoutListener?.let { layoutManager.removeOnLayoutCompleteListener(it) }
        // If the list's manager is not this subclass, no listener is added and no rescan is
        // scheduled from here.
        val manager = recyclerView.layoutManager as? LayoutManagerWithCompletedV2 ?: return
        layoutManager = manager
        layoutListener = object : LayoutManagerWithCompletedV2.OnLayoutCompleteListener {
            override fun onComplete() {
                // Removes itself before rescanning, so the rescan happens once per armed wait
                // rather than on every later layout.
                layoutManager.removeOnLayoutCompleteListener(this)
                layoutListener = null
                restartLogging()
            }
        }.also { layoutManager.addOnLayoutCompleteListener(it) }
        // Requests a redraw so the pre-draw listener runs and can start logging early if the
        // layout is already settled.
        recyclerView.postInvalidateOnAnimation()
    }

    /**
     * Falls back to -1 when the position has no item model.
     */
    private fun getItemIndex(position: Int) = getItemModel(position)?.index ?: -1
    /**
     * Picks a fixed label for the report by view type, checked in this order; the two large card
     * types also split on the promotion tag. Example: a type 108 item whose data has the tag gets
     * the promoted player-on-top label; banner, function and creator items get null.
     */
    private fun getCardName(position: Int): String? = when {
        isLargeCenteredCard(position) -> if (isPromotionCard(position)) "作品通大卡片（播放器居中）" else "作品大卡片（播放器居中）"
        isLargeArticleCard(position) -> if (isPromotionCard(position)) "作品通大卡片（播放器在上）" else "作品大卡片（播放器在上）"
        isSmallArticleCard(position) -> "作品小卡片（不含作品通）"
        isPromotionVideo(position) -> "推广"
        isVerticalVideoCard(position) -> "竖屏视频"
        isVerticalMode(position) -> "竖屏模式"
        else -> null
    }

    /**
     * Resolves a position to the model whose fields are logged: a bookmark wrapper is replaced by
     * its inner article model when it has one, and a null data list or out-of-range index gives
     * null.
     */
    private fun getItemModel(positon: Int): ItemViewModel<*>? {
        val raw = adapterData?.getOrNull(positon) ?: return null
        return when (raw) {
            is BookmarkArticleItemViewModel -> raw.articleModel ?: raw
            else -> raw
        }
    }

    private fun getPromotionId(positon: Int): String? {
        if (isPromotionCard(positon)) {
            // Only types 101, 102 and 108 with the tag reach this line, and the id is the data's
            // resource id as text.
            return (getItemModel(positon) as? VideoCardItem2)?.dataModel?.zptResourceId?.toString()
        }
        return null
    }

    /**
     * Timer keys are namespaced per instance through CardListLogDefaults.
     */
    override fun logTimerKeyPrefix(): String {
        return CardListLogDefaults.getCardListIdKey(this)
    }

    /**
     * Chooses the id field by card kind in a fixed order; for banner, function and creator cards
     * the id is the text of the whole list, not one element's id. A cast that fails for the
     * expected class returns null rather than trying later branches.
     */
    override fun getLogCardId(position: Int): String? {
        val raw = getItemModel(position)
        if (isLargeCenteredCard(position) || isLargeArticleCard(position) || isSmallArticleCard(position)) {
            return (raw as? VideoCardItem2)?.dataModel?.videoId?.toString()
        } else if (isPromotionVideo(position)) {
            // Video ads (type 103 with isVideoAd) report the article id inside the ad, while other
            // type 103 ads below report the ad card's own id.
            return (raw as? AdCardItem)?.dataModel?.adCard?.article?.id?.toString()
        } else if (isVideoCard(position)) {
            return (raw as? AdCardItem)?.dataModel?.adCard?.id?.toString()
        } else if (isBannerCard(position)) {
            return (raw as? BannerCardViewModel)?.dataModel?.bannerList?.toString()
        } else if (isFunctionCard(position)) {
            return (raw as? FunctionListItemViewModel)?.dataModel?.functions?.toString()
        } else if (isCreatorCard(position)) {
            return (raw as? CreatorListItem)?.dataModel?.creatorResources?.toString()
        } else if (isVerticalVideoCard(position)) {
            return (raw as? VideoCardItem)?.dataModel?.videoId?.toString()
        } else if (isVerticalMode(position)) {
            return (raw as? VideoCardItem)?.dataModel?.videoId?.toString()
        }
        return null
    }

    /**
     * Content card types give article, or promotion when tagged; type 103 sets ad last, and any
     * other type gives null.
     */
    private fun getLogType(position: Int): String? {
        var type: String? = null
        // 作品大卡片、作品小卡片、竖屏视频都属于内容卡片
        if (isLargeCenteredCard(position) || isLargeArticleCard(position) || isSmallArticleCard(position) || isVerticalVideoCard(position) || isVerticalMode(position)) {
            type = "article"
            if (isPromotionCard(position)) {
                type = "promotion"
            }
        }
        // 推广卡片的类型
        if (isAdCard(position)) {
            type = "ad"
        }
        return type
    }

    /**
     * Only content and video-ad items carry a request id; the model class expected depends on the
     * view type group.
     */
    private fun getRequestId(position: Int): String? {
        val raw = getItemModel(position)
        return when (raw?.viewType) {
            101,
            108,
            102 -> (raw as? VideoCardItem2)?.dataModel?.requestId
            110,
            111 -> (raw as? VideoCardItem)?.dataModel?.requestId
            // For type 103 the recommended request id is used only for video ads, so plain ads get
            // null.
            103 -> (raw as? AdCardItem)?.dataModel?.takeIf { it.isVideoAd }?.recommendedRequestId
            else -> null
        }
    }

    private fun isAdCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 103
    }

    /**
     * Type 103 splits in two: this is the non-video-ad half and isPromotionVideo the video-ad
     * half, so at most one is true for a position; a null data model makes both false.
     */
    private fun isVideoCard(position: Int): Boolean {
        val itemModel = getItemModel(position)
        if (itemModel?.viewType == 103 && itemModel is AdCardItem) {
            val model = itemModel.dataModel
            return model != null && !model.isVideoAd
        } else {
            return false
        }
    }

    private fun isPromotionVideo(position: Int): Boolean {
        val raw = getItemModel(position)
        if (raw?.viewType == 103) {
            val model = (raw as? AdCardItem)?.dataModel
            return model != null && model.isVideoAd
        } else {
            return false
        }
    }

    private fun isBannerCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 104
    }

    private fun isLargeArticleCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 108
    }

    private fun isLargeCenteredCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 101
    }

    private fun isCreatorCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 106
    }

    private fun isVerticalMode(position: Int): Boolean {
        return getItemModel(position)?.viewType == 111
    }

    private fun isFunctionCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 107
    }

    private fun isSmallArticleCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 102
    }

    /**
     * Only the three work card types can be promoted; the tag is read from VideoCardItem2 data,
     * and any other model class gives false.
     */
    private fun isPromotionCard(position: Int): Boolean {
        val raw = getItemModel(position)
        return if (isSmallArticleCard(position) || isLargeCenteredCard(position) || isLargeArticleCard(position)) {
            (raw as? VideoCardItem2)?.dataModel?.hasZptTag() ?: false
        } else {
            false
        }
    }

    private fun isVerticalVideoCard(position: Int): Boolean {
        return getItemModel(position)?.viewType == 110
    }

    /**
     * Positions that produce article show and click events; banner, function, creator and plain ad
     * cards are left out here and handled separately or not at all.
     */
    private fun isLoggableCard(position: Int): Boolean {
        return isSmallArticleCard(position) || isLargeCenteredCard(position) || isLargeArticleCard(position) || isPromotionVideo(
            position
        ) || isVerticalVideoCard(position) || isVerticalMode(position)
    }

    /**
     * Small work cards use a fixed 1500; every other position takes the default
     * CardListLogDefaults gives for this instance and position.
     */
    override fun detectTime(positon: Int): Int {
        return if (isSmallArticleCard(positon)) 1500 else CardListLogDefaults.getMaxLogCount(
            this,
            positon
        )
    }

    /**
     * Returns the share of the card the helper compares against. Example: a banner gives 1, a
     * small work card 0.75, and a vertical video falls through to the 0.5 default.
     */
    override fun satisfyScreenDetectLog(positon: Int): Float {
        if (isLargeCenteredCard(positon) || isLargeArticleCard(positon)) {
            return 0.5f
        }
        if (isSmallArticleCard(positon) || isCreatorCard(positon)) {
            return 0.75f
        }
        if (isBannerCard(positon) || isFunctionCard(positon)) {
            return 1f
        }
        return 0.5f
    }

    /**
     * Branches are exclusive: loggable content cards send an article show, plus a promotion
     * display when tagged; banners, function rows and creator rows send their own statistics
     * events; plain ads send nothing.
     */
    override fun logViewCard(logCardId: String?, position: Int) {
        val from: String = logFrom
        val raw = getItemModel(position)
        if (isLoggableCard(position)) {
            if (isPromotionCard(position)) {
                FeedEventLogger.reportZptDisplay(
                    getPromotionId(position),
                    from,
                    provider.getRequestUrl()
                )
            }
            // The column layout goes out as singleColumn only when HomeListTabState reports mode
            // 1; every other mode is reported as doubleColumn.
            FeedEventLogger.reportArticleShow(
                logCardId,
                getRequestId(position),
                from,
                getCardName(position),
                provider.getRequestUrl(),
                if (HomeListTabState.getCurrentMode() == 1) "singleColumn" else "doubleColumn"
            )
        } else if (isBannerCard(position)) {
            // Only the first banner is reported, with a fixed position of 1 and the item index,
            // and only when FeedNodeUtils accepts it.
            val item = (raw?.dataModel as? BannerData)?.bannerList?.takeIf { it.isNotEmpty() }?.firstOrNull()
            if (FeedNodeUtils.isValid(item)) {
                val bean = item?.data as? BannerBean
                StatisticsManager.trackBannerShow(
                    1,
                    raw?.index ?: -1,
                    bean?.title,
                    bean?.type,
                    bean?.link,
                    raw?.from
                )
            }
        } else if (isFunctionCard(position)) {
            StatisticsManager.trackIconShow(raw?.index ?: -1, raw?.from)
        } else if (isCreatorCard(position)) {
            // Builds a CreatorCardData from the first creator resource just to read its display
            // fields; with no resources the event still fires, with -1 and null values.
            val model = raw?.let { item ->
                (item.dataModel as? HeaderData)?.creatorResources?.takeIf { it.isNotEmpty() }?.first()?.let {
                    CreatorCardData(
                        it.resource as CreatorCardBean,
                        item.from,
                        item.index,
                        1
                    )
                }
            }
            StatisticsManager.trackCreatorRecommendShow(
                model?.position ?: -1,
                model?.cardType ?: -1,
                model?.username,
                model?.userId?.toString(),
                model?.formattedName,
                model?.followStatus?.get() ?: -1,
                raw?.from
            )
        }

    }

    /**
     * Invoked through the ClickTracker subscription made in dispatchResume; returns at once when
     * tracking is not allowed.
     */
    override fun logClickCard(position: Int) {
        if (!isTrackingAllowed()) {
            return
        }
        if (Log.isLoggable("FeedTrace", Log.DEBUG)) {
            Log.d("FeedTrace", "click_callback from=${logFrom} position=${position}")
        }
        // Any exception from the lookups or reporters is printed and swallowed, so one bad item
        // does not end click handling.
        try {
            if (isLoggableCard(position)) {
                val from = logFrom
                if (isPromotionCard(position)) {
                    FeedEventLogger.reportZptClick(
                        getPromotionId(position),
                        from,
                        provider.getRequestUrl()
                    )
                }
                if (isAllowLogCard(position)) {
                    FeedEventLogger.reportArticleClickForSession(
                        getLogCardId(position),
                        getRequestId(position),
                        from,
                        getCardName(position),
                        getItemIndex(position),
                        provider.getRequestUrl(),
                        if (HomeListTabState.getCurrentMode() == 1) "singleColumn" else "doubleColumn"
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before resume: it sets up the helper, the refresh and adapter hooks, and the
     * destroyed flag, each undone through createDisposables.
     */
    override fun dispatchCreate() {
        super.dispatchCreate()
        // A hard cast, so a list whose manager is not LayoutManagerWithCompletedV2 throws here.
        layoutManager = recyclerView.layoutManager as LayoutManagerWithCompletedV2
        if (Log.isLoggable("FeedTrace", Log.DEBUG)) {
            Log.d(
                "FeedTrace",
                "lifecycle_init from=${logFrom} manager=${System.identityHashCode(layoutManager)}"
            )
        }
        // The helper gets the cached adapter data list and this object as both callback and gate.
        logHelper = LogViewHolderHelper(provider.getRecyclerView(), layoutManager, adapterData, this)
        // 生命周期 - 销毁
        createDisposables.add(Disposables.onDispose {
            // Released together with the create scope.
            logHelper.onDestroy()
        })
        // Each refresh signal, whatever its value, pauses logging and waits for the next completed
        // layout before rescanning.
        val observer = Observer<Boolean> { isRefresh: Boolean ->
            logHelper.onPause()
            // 等待布局完成，一定要所有数据都加载完毕
            attachLayoutListener()
        }
        refreshData.observeForever(observer)
        createDisposables.add(Disposables.onDispose {
            refreshData.removeObserver(observer)
        })
        // The adapter is read once here; an adapter set on the list later is not observed.
        val adapter = recyclerView.adapter
        val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // A full data change also clears the helper's state, while range changes only
                // schedule a rescan.
                logHelper.reset()
                attachLayoutListener()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                attachLayoutListener()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                attachLayoutListener()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                attachLayoutListener()
            }
        }
        adapter?.registerAdapterDataObserver(adapterDataObserver)
        createDisposables.add(Disposables.onDispose {
            adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            // Drops any pending layout wait so no rescan fires after the create scope ends.
            layoutListener?.let { layoutManager.removeOnLayoutCompleteListener(it) }
            layoutListener = null
        })
        // Cleared on each create so a re-created observer reports not destroyed until its scope is
        // disposed.
        destroyed = false
        createDisposables.add(Disposables.onDispose {
            destroyed = true
        })
    }

    override fun dispatchDestroy() {
        // Cleared first so isTrackingAllowed is false from this point on.
        active = false
        super.dispatchDestroy()
    }

    override fun dispatchPause() {
        active = false
        // Pause can arrive before any create, so the helper is touched only when it exists.
        if (::logHelper.isInitialized) {
            logHelper.onPause()
        }
        super.dispatchPause()
    }

    override fun dispatchResume() {
        super.dispatchResume()
        // Set after the superclass call and before restartLogging, which needs it to pass
        // isTrackingAllowed.
        active = true
        restartLogging()
        // 开始获取位置
        val currentRect = Rect()
        val lastRect = Rect()
        val observer = recyclerView.viewTreeObserver
        val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
            // When tracking is off or the list is not on screen, the area counts as empty, which
            // pauses the helper below.
            if (!isTrackingAllowed() || !recyclerView.getGlobalVisibleRect(currentRect)) {
                currentRect.setEmpty()
            }
            // 仍在等待布局完成且布局已稳定时，直接开始记录
            val canStartLogging = !currentRect.isEmpty
                    && layoutListener != null
                    && !recyclerView.isLayoutRequested
                    && !recyclerView.isComputingLayout
                    && !recyclerView.hasPendingAdapterUpdates()
            // Acts only when the visible area changed, or when a layout wait is pending and the
            // list has no layout work left. Example: moving the list within its parent changes
            // currentRect and triggers a rescan; an unchanged frame with no pending wait does
            // nothing.
            if (currentRect != lastRect || canStartLogging) {
                lastRect.set(currentRect)
                if (currentRect.isEmpty) {
                    logHelper.onPause()
                } else {
                    if (canStartLogging) {
                        // The wait is settled here instead of in onComplete, so its listener is
                        // removed to stop a second rescan.
                        layoutListener?.let { layoutManager.removeOnLayoutCompleteListener(it) }
                        layoutListener = null
                    }
                    restartLogging()
                }
            }
            // Returning true lets every draw proceed.
            true
        }
        observer.addOnPreDrawListener(onPreDrawListener)
        // If the saved observer is no longer alive, removal goes through the list's current one.
        resumeDisposables.add(Disposables.onDispose {
            (if (!observer.isAlive) recyclerView.viewTreeObserver else observer).removeOnPreDrawListener(
                onPreDrawListener
            )
        })
        // Clicks are reported only while tracking is allowed; this subscription is released with
        // the resume scope.
        resumeDisposables.add(ClickTracker.subscribeClicks(
            adapterData,
            this::isTrackingAllowed,
            this::logClickCard
        ))
    }

    /**
     * Resumes the helper and rescans visible items; does nothing unless tracking is allowed, and
     * needs dispatchCreate to have built the helper.
     */
    fun restartLogging() {
        if (!isTrackingAllowed()) {
            return
        }
        logHelper.onResume()
        logHelper.scanVisibleItems()
    }

    /**
     * Covers every classified type except plain ads, including banner, function and creator cards;
     * an absent data list or out-of-range position gives false.
     */
    override fun isAllowLogCard(position: Int): Boolean {
        val currentData = adapterData ?: return false
        if (position < 0 || position >= currentData.size) {
            return false
        }
        return isSmallArticleCard(position) || isLargeCenteredCard(position) || isLargeArticleCard(
            position
        ) || isPromotionVideo(
            position
        ) || isBannerCard(position) || isFunctionCard(position) || isCreatorCard(position) || isVerticalVideoCard(
            position
        ) || isVerticalMode(position)
    }

    override fun isDestroy(): Boolean {
        return destroyed
    }

    /**
     * All three must hold: resumed here, the provider's view not hidden, and its lifecycle owner
     * at least RESUMED.
     */
    override fun isTrackingAllowed(): Boolean {
        return active
                && !provider.isHidden()
                && provider.getLifecycleOwner().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * 标记不感兴趣
     */
    fun reportBoringCard(position: Int) {
        // Sends the card id, log type and request id to the boring-video endpoint; each lookup
        // gives null for a position with no model or a type that lacks that field.
        val id = getLogCardId(position)
        val type = getLogType(position)
        val recommendId = getRequestId(position)
        MagicApiRequest.jsonBuilder()
            .url(ApiConfig.VIDEO_BORING)
            .addParam("id", id)
            .addParam("type", type)
            .addParam("recommended_request_id", recommendId)
            .send()
    }
}
