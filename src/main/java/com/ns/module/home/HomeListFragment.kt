/*
 * Hosts one home-feed tab as a pull-to-refresh card list backed by HomeListViewModel, with
 * load-more paging, inline video playback, share and bookmark routing, a sort filter bar, and on
 * the recommend tab a pinch gesture that switches between one and two columns. Arguments are read
 * in onCreate, and the player, banner and card-log helpers are attached to the view lifecycle in
 * onViewCreated, which either restores a saved layout state or starts the first refresh. Event
 * observers are registered with observeForever on every onResume, and each registration is paired
 * with a removal action in pauseDisposables. A column switch runs as a chain: switchColumns
 * rebuilds the list, restoreScrollPosition posts columnAnimationTask, and the end of the bounce
 * animation turns layouting off and resumes playback. On the recommend tab, playback is gated by
 * LoadStateTracker, which is updated from the startup playback state, the fragment's visibility
 * and the user's first drag.
 */
package com.ns.module.home

import adapter.AdapterLookup as AdapterFinder
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.events.BoringCallbacks
import app.events.BookmarkLiveData
import app.events.VideoLaunchArgs as CollectRequest
import cardaction.OpenLinkEvents
import app.events.VideoShareController as ShareItem
import clickaspect.ViewClickTracker as ClickTracker
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.card.export.BannerViewLifecycle
import com.ns.module.card.export.CardLogLifecycle
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.card.export.RecyclerViewPlayerLifecycle
import com.ns.module.card.holder.data.HeaderData
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.card.view.AdBoringDialogFragment
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.SearchFilterDataBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.PlayerPool
import com.ns.module.common.startup.StartupModule
import com.ns.module.common.utils.CreatorHelperProvider
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.HomeListTabState
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.common.views.ScaleDisallowCallback
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.home.databinding.FragmentVideoCard2Binding
import com.ns.module.home.tab.HomeFilterConfig
import com.ns.module.home.tab.HomeTabManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.stats.LoginHint as LoginHintState
import app.stats.LoginRouter
import me.galterix.sbeauty.viewutil.VisibilityUtils
import app.share.ShareEvents as ShareState
import app.handlers.VideoShareStore
import kotlin.math.abs

@ExperimentalCoroutinesApi
class HomeListFragment : HomeTabFragment(), LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IRefreshTab, MagicSession.UserEventLogout, MagicSession.UserEventLogin,
    IFragmentResultListener, ISecondFloor {

    /**
     * Passed to viewModel.refresh on every refresh; it comes from the VALUE_LINK argument.
     */
    internal var linkUrl: String? = null
    /**
     * Defaults to -1 both here and when the VALUE_ID argument is missing.
     */
    private var cardId: Long? = -1L
    internal var title: String? = null
    private var tabCode: String? = null
    private var fromRecommend: Boolean = false
    /**
     * Read with getBoolean, so it is false rather than null once arguments exist; only true shows
     * the filter bar and sets viewModel.pendingState.
     */
    private var showFilter: Boolean? = null
    private var cateId: Long? = null
    /**
     * Created in onCreate, so every method below that touches it must run after onCreate.
     */
    private lateinit var viewModel: HomeListViewModel
    /**
     * Inflated in onCreate rather than in a view callback, so the same binding outlives
     * onDestroyView and is reused when the view is created again.
     */
    internal lateinit var binding: FragmentVideoCard2Binding
    lateinit var playerLifecycle: RecyclerViewPlayerLifecycle
    private lateinit var bannerViewLifecycle: BannerViewLifecycle
    lateinit var cardLogLifecycle: CardLogLifecycle
    /**
     * Holds the item whose ad-boring dialog is open, so onFragmentResult can find its list
     * position when the dialog returns.
     */
    private var pendingShareItem: ShareItem? = null

    private val refreshingState = MutableLiveData<Boolean>()

    /**
     * Decides whether recommend-tab playback may start. It is marked pending on pause or hide,
     * flushed on resume or show, reset or marked loaded by startup playback states, and cleared on
     * the first drag.
     */
    private val loadStateTracker = LoadStateTracker()

    /**
     * Posted when startup playback finishes. The view check guards against the post running after
     * the view has been destroyed.
     */
    private val playEnterTask = Runnable {
        if (view != null) {
            playerLifecycle.onPlayEntered()
        }
    }

    /**
     * Exposed to the player lifecycle through the provider's getRefreshData, and set to true by
     * the runnable tagged on the RecyclerView in onViewCreated.
     */
    internal val refreshRequestData = MutableLiveData<Boolean>()

    /**
     * Captured in onViewCreated and used to save and restore the scroll state across view
     * recreation.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Holds at most one saved state. saveLayoutState keeps the first one, and restoreLayoutState
     * clears it after use.
     */
    private var savedLayoutState: Parcelable? = null

    private val cardProvider by lazy {
        HomeListProvider(this)
    }

    /**
     * Lazy, and created on the thread of its first access through myLooper. That first access is
     * in onViewCreated, on the main thread.
     */
    private val mainHandler by lazy {
        Handler(Looper.myLooper()!!)
    }

    /**
     * Hides the tips view with VisibilityUtils, but only while a view exists, because the
     * binding's views may be detached once it is gone.
     */
    private val hideHintTask = Runnable {
        if (view != null) {
            VisibilityUtils.setTargetVisibility(binding.dorronoVideoTips, View.GONE)
        }
    }

    /**
     * Supplies the show and hide animations for VisibilityUtils. Both last 250 ms.
     */
    private val visibilityAnimateProvider: VisibilityUtils.VisibilityAnimateProvider =
        object : VisibilityUtils.VisibilityAnimateProvider {
            private val appearInterpolator: Interpolator = AccelerateDecelerateInterpolator()
            private val disappearInterpolator: Interpolator = AccelerateInterpolator()

            // Snaps the view back to translationY 0 first, so the appear animation always slides
            // the full dimen offset, whatever position a previous animation left it in.
            override fun onAppear(view: View): Any {
                val translationY = resources.getDimensionPixelOffset(R.dimen.dorrono_video_translationY)
                view.translationY = 0f
                return view.animate().setDuration(250).setInterpolator(appearInterpolator).translationY(translationY.toFloat())
            }

            // Slides back to 0 with an accelerating curve, the reverse of onAppear.
            override fun onDisappear(view: View): Any {
                return view.animate().setDuration(250).setInterpolator(disappearInterpolator).translationY(0f)
            }
        }

    /**
     * Opens the login hint only on true, labelled with this tab's title. It is registered with
     * observeForever in onViewCreated and removed through viewDisposables.
     */
    private val loginHintObserver = Observer<Boolean> {
        if (it) {
            activity?.let { activity ->
                LoginRouter.showLoginHint(activity, "首页-$title")
            }
        }
    }

    /**
     * Starts from the persisted mode, so a recreated fragment keeps the last column layout. It is
     * compared in switchColumns to ignore no-op requests.
     */
    private var columnMode: Int = HomeListTabState.columnMode()

    /**
     * Time of the last accepted column switch, in wall-clock milliseconds; the 1500 ms throttle is
     * measured from it.
     */
    private var lastSwitchTime: Long = 0

    // Scale factor captured when a pinch gesture begins
    private var scaleFactor = 1.0F

    /**
     * Adapter position to scroll to after a column switch rebuilds the list; -1 means none.
     */
    private var pendingScrollPosition = -1

    /**
     * Main-looper handler that posts and cancels columnAnimationTask.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Chooses the animation from the persisted mode rather than the columnMode field: 1 plays the
     * enter bounce, and any other value plays the exit bounce.
     */
    private val columnAnimationTask = Runnable {
        if (view == null) {
            return@Runnable
        }
        if (HomeListTabState.columnMode() == 1) {
            playEnterAnimation()
        } else {
            playExitAnimation()
        }
    }

    // Column mode requested by the current pinch gesture
    private var pendingColumnMode: Int? = null

    private var lastLayerFragment: HomeListLayerFragment? = null

    /**
     * Caches one layer fragment per filter tag, so returning to a sort option shows the existing
     * fragment instead of creating a new one.
     */
    private val layerFragments = LinkedHashMap<String, HomeListLayerFragment>()

    /**
     * The layer fragment currently shown. Choosing the first filter item hides it but keeps the
     * reference.
     */
    private var currentLayerFragment: HomeListLayerFragment? = null

    /**
     * Created in onViewCreated and released through viewDisposables. It is started on tab show, on
     * resume with new data, and when unhidden while resumed, and stopped on hide and on filter
     * clicks.
     */
    private var pageLogger: DetectHomeTabPageLogger? = null

    companion object {
        /**
         * Minimum gap in milliseconds between two accepted column switches.
         */
        const val BLOCK_UI_STATE_CHANGE_INTERVAL = 1500L
        /**
         * Bundle keys read in onCreate. The same cate_id key is also used for the layer fragment's
         * arguments.
         */
        const val VALUE_CATE_ID = "cate_id"
        const val VALUE_FROM_RECOMMEND = "from_recommend"
        const val VALUE_ID = "id"
        const val VALUE_LINK = "link"
        const val VALUE_SHOW_FILTER = "show_filter"
        const val VALUE_TAB_CODE = "tab_code"
        const val VALUE_TITLE = "title"
    }

    /**
     * Handles a card the user marked as boring. Positions outside the list are ignored, which
     * includes the -1 fallback from onFragmentResult. For an item of view type 102, the item stays
     * in place and its uninterested flag is set. For any other type, the item is removed from the
     * adapter. Either way, reportBoringCard is called with the same position.
     */
    private fun scrollToItem(pos: Int) {
        val itemViewModels = itemList
        // Read before the removal. With 10 items and pos 3, the posted call refreshes 7 positions
        // starting at index 3.
        val itemCount = itemViewModels?.size ?: 0
        if (pos in 0 until itemCount) {
            val itemViewModel = itemViewModels?.get(pos)
            if (itemViewModel != null && itemViewModel.viewType == 102) {
                (itemViewModel as? VideoCardItem2)?.dataModel?.getUninterested()?.set(true)
            } else {
                val adapter = AdapterFinder.findBindableAdapter(binding.homeRefreshView)
                adapter.removeItem(pos)
                // The range change is posted after removeItem, and the post checks for a view,
                // because the view may be gone when it runs.
                Handler(Looper.getMainLooper()).post {
                    if (view != null) {
                        adapter.notifyRangeChanged(pos, itemCount - pos)
                    }
                }
                // Asks for playback to be rescheduled, because removing a card shifts the items
                // under the player.
                playerLifecycle.schedulePlay()
                binding.dorronoVideoTips.text = resources.getString(R.string.dorrono_video_tips_text)
                onRefreshPlaceholder()
                pauseDisposables.add(Disposables.fromAction {
                    onRefreshPlaceholderAction()
                })
            }
            cardLogLifecycle.reportBoringCard(pos)
        }
    }

    /**
     * Registers one observeForever observer per event source and adds its removal to
     * pauseDisposables. onResume calls this on every resume, so registration count depends on
     * those removal actions running in between.
     */
    private fun observeViewModel() {
        // Shows the loading view on true. On false it hides it and ends both the pull refresh and
        // the load-more footer, so a single state change closes either kind of load.
        val loadingObserver = Observer<Boolean> { loading ->
            val refreshLayout = binding.refreshLayout
            if (loading) {
                setLoadingVisible(true)
                return@Observer
            }
            setLoadingVisible(false)
            refreshLayout.finishRefresh()
            binding.homeRefreshView.setLoadingMore(false)
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.fromAction {
            viewModel.loadingState.removeObserver(loadingObserver)
        })

        val errorObserver = Observer<Boolean> {
            showErrorState(it, null)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.fromAction {
            viewModel.errorState.removeObserver(errorObserver)
        })

        val emptyObserver = Observer<Boolean> {
            setEmptyVisibility(it)
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.fromAction {
            viewModel.emptyState.removeObserver(emptyObserver)
        })

        // Attaches the current activity and share container to the share request, then republishes
        // it on ShareState.share. Null values are skipped.
        val shareObserver = Observer<ShareItem?> {
            if (it == null) return@Observer
            it.activity = requireActivity()
            it.container = binding.videoDetailShareLayout
            ShareState.share.value = it
        }
        VideoShareStore.share.observeForever(shareObserver)
        pauseDisposables.add(Disposables.fromAction {
            VideoShareStore.share.removeObserver(shareObserver)
        })

        // Sends a logged-out user to login and does nothing else. For a logged-in user, it
        // re-wraps the video with this activity as a select-bookmarks event.
        val collectObserver = Observer<CollectRequest> {
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginRouter.startLogin(activity)
                return@Observer
            }
            val item = it.video
            if (item != null) {
                BookmarkLiveData.getSelectBookmarksEvent().value = CollectRequest(it.tag, item, requireActivity())
            }
        }
        VideoShareStore.collect.observeForever(collectObserver)
        pauseDisposables.add(Disposables.fromAction {
            VideoShareStore.collect.removeObserver(collectObserver)
        })

        // Opens the ad-boring dialog for result with request code 100101, the same code
        // onFragmentResult checks. The item is kept in pendingShareItem so the result can be
        // mapped back to a list position.
        val boringDialogObserver = Observer<ShareItem?> {
            if (it == null) return@Observer
            val dialog = AdBoringDialogFragment()
            val arguments = Bundle()
            arguments.putString("title", it.shareUrl)
            dialog.arguments = arguments
            dialog.showForResult(this, 100101, false)
            pendingShareItem = it
        }
        VideoShareStore.adShare.observeForever(boringDialogObserver)
        pauseDisposables.add(Disposables.fromAction {
            VideoShareStore.adShare.removeObserver(boringDialogObserver)
        })

        val playEndShareObserver = Observer<ShareItem?> {
            if (it == null) return@Observer
            it.activity = requireActivity()
            it.container = binding.videoDetailShareLayout
            ShareState.playEndStateShare.value = it
        }
        VideoShareStore.playEndStateShare.observeForever(playEndShareObserver)
        pauseDisposables.add(Disposables.fromAction {
            VideoShareStore.playEndStateShare.removeObserver(playEndShareObserver)
        })

        // Every boring callback goes through scrollToItem, which removes or marks the card at the
        // given position.
        val boringObserver = Observer<ShareItem> {
            scrollToItem(it.position)
        }
        BoringCallbacks.boringCallback.observeForever(boringObserver)
        pauseDisposables.add(Disposables.fromAction {
            BoringCallbacks.boringCallback.removeObserver(boringObserver)
        })

        // Counts above zero start the page logger while resumed. The count is then set back to -1,
        // which fires this observer again with a value it ignores, so the same count is not
        // handled twice.
        val newDataObserver = Observer<Int> {
            if (it > 0) {
                if (isResumed) {
                    pageLogger?.start()
                }
                viewModel.countData.value = -1
            }
        }
        viewModel.countData.observeForever(newDataObserver)
        pauseDisposables.add(Disposables.fromAction {
            viewModel.countData.removeObserver(newDataObserver)
        })

        val openLinkObserver = Observer<OpenLinkEvents.Request?> {
            if (it == null) return@Observer
            DeepLinkUtils.handleSchemeUrl(activity, it.url(), it.title(), it.extras())
        }
        OpenLinkEvents.openLinkEvent().observeForever(openLinkObserver)
        pauseDisposables.add(Disposables.fromAction {
            OpenLinkEvents.openLinkEvent().removeObserver(openLinkObserver)
        })

        // When the follow result is already shown, the video-card helper opens the recommend
        // dialog. Otherwise, if the creators helper reports that its dialog opened, each creators
        // card has its follow-recommend flag turned off and is redrawn. The LiveData is set back
        // to null at the end, so a re-registered observer does not replay the request.
        val followObserver = Observer<CreatorHelperProvider.TryShowParams?> {
            if (it == null) {
                return@Observer
            }
            if (it.isShown) {
                CreatorHelperProvider.videoCardCreatorsHelper
                    .showRecommendDialog(this, it.sequence, it.rank, it.tag, it.recommendResult)
            } else if (CreatorHelperProvider.creatorsHelper
                    .showRecommendDialog(this, it.sequence, it.rank, it.tag, it.recommendResult)
            ) {
                try {
                    val refreshChanged = ArrayList<Int>()
                    viewModel.refreshData.value?.forEachIndexed { index, itemViewModel ->
                        // Recommended creators card
                        if (106 == itemViewModel.viewType) {
                            refreshChanged.add(index)
                            (itemViewModel.dataModel as? HeaderData)?.creatorResources?.forEach { bean ->
                                bean.resource?.setWithFollowRecommendCreators(false)
                            }
                        }
                    }
                    if (refreshChanged.isNotEmpty()) {
                        for (index in refreshChanged) {
                            // Indices come from viewModel.refreshData and are used directly as
                            // adapter positions.
                            getAdapterItems()?.notifyItemChanged(index)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            CreatorHelperProvider.tryShowLiveData.value = null
        }
        CreatorHelperProvider.tryShowLiveData.observeForever(followObserver)
        pauseDisposables.add(Disposables.fromAction {
            CreatorHelperProvider.tryShowLiveData.removeObserver(followObserver)
        })

        // Only the recommend tab listens for the second-floor flag. When it becomes true with a
        // live view, the header is rebuilt and the dispatch is announced.
        if (isTabEnabled()) {
            val secondFloorFlagObserver = Observer<Boolean> {
                if (it && view != null) {
                    setupRefreshHeader()
                    SecondFloorManager.dispatchedSecondFloorEventTemp.postValue(true)
                }
            }
            SecondFloorManager.hasSecondFloorEvent.observeForever(secondFloorFlagObserver)
            pauseDisposables.add(Disposables.fromAction {
                SecondFloorManager.hasSecondFloorEvent.removeObserver(secondFloorFlagObserver)
            })
        }
    }

    /**
     * Returns the item list of the BindableRecyclerViewAdapter inside the WrapperBaseAdapter, or
     * null when the adapter is missing or of another type. switchColumns clears and refills this
     * list in place, then notifies the adapter.
     */
    internal val itemList: MutableList<ItemViewModel<*>>?
        get() {
            val adapter = binding.homeRefreshView.adapter
            return if (adapter is WrapperBaseAdapter && adapter.wrappedAdapter is BindableRecyclerViewAdapter) {
                ((binding.homeRefreshView.adapter as WrapperBaseAdapter).wrappedAdapter as BindableRecyclerViewAdapter).getItemViewModels()
            } else {
                null
            }
        }

    /**
     * Runs after the rebuilt list has been laid out. It scrolls to the anchored card once, then
     * replaces any pending column animation with a new one 100 ms later, so only one bounce plays.
     */
    private fun restoreScrollPosition(layoutManager: LayoutManagerWithCompletedV2?) {
        if (pendingScrollPosition != -1) {
            layoutManager?.scrollToPosition(pendingScrollPosition)
            pendingScrollPosition = -1
        }
        handler.removeCallbacks(columnAnimationTask)
        handler.postDelayed(columnAnimationTask, 100)
    }

    /**
     * Returns false, changing nothing, when the mode is already active, data is loading, or less
     * than 1500 ms have passed since the last accepted switch. For example, after a switch at
     * t=10000, a request at 11200 is rejected and one at 11600 is accepted. An accepted switch
     * persists the mode, shows a toast, tracks the source (button or gesture), rebuilds the list
     * and returns true, even if the rebuild throws.
     */
    private fun switchColumns(mode: Int, user: Boolean): Boolean {
        if (mode == columnMode) {
            return false
        }
        val loadingState = viewModel.isLoadingData()
        if (loadingState) {
            return false
        }
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastSwitchTime < BLOCK_UI_STATE_CHANGE_INTERVAL) {
            return false
        }
        lastSwitchTime = currentTime
        columnMode = mode
        HomeListTabState.setColumnMode(mode)

        if (mode == 1) {
            Logger2.debug("home_list", "单啊单")
            toast("单列观看开启")
        } else {
            Logger2.debug("home_list", "双啊双")
            toast("双列观看开启")
        }

        StatisticsManager.trackHomePageSwitch(if (user) "按钮" else "手势", if (mode == 1) "singleColumn" else "doubleColumn")
        try {
            val oldList = itemList
            if (oldList != null) {
                val layoutManager = binding.homeRefreshView.layoutManager as? LayoutManagerWithCompletedV2
                if (layoutManager != null) {
                    // Looks through the visible range for the first card of type 102, 108 or 101
                    // and records it as the scroll anchor. If none is visible,
                    // pendingScrollPosition stays -1 and no scroll happens.
                    val start = layoutManager.findFirstVisibleItemPosition()
                    val end = layoutManager.findLastVisibleItemPosition()
                    for (position in start..end) {
                        val viewType = oldList.getOrNull(position)?.viewType
                        if (viewType == 102 || viewType == 108 || viewType == 101) {
                            pendingScrollPosition = position
                            break
                        }
                    }
                }
                // The list is rebuilt from viewModel.items through filterRecommendItems instead of
                // being reused, because the filtered content can depend on the newly persisted
                // column mode.
                val newList = viewModel.filterRecommendItems(viewModel.items)
                oldList.clear()
                oldList.addAll(newList)
                getAdapterItems()?.notifyDataSetChanged()
                binding.root.post {
                    restoreScrollPosition(layoutManager)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return true
    }

    /**
     * Bounces the list to 1.03, then 0.99, then back to 1 over 200, 300 and 100 ms, 600 ms in all.
     * Pull-to-refresh is off while it runs. The end listener re-enables refresh, reschedules
     * playback, turns layouting off and clears pendingColumnMode, which ends the pinch switch.
     */
    private fun playEnterAnimation() {
        val scaleLayout = AnimatorSet()

        val scaleXAnimation1 = ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_X, 1f, 1.03f)
        val scaleYAnimation1 = ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_Y, 1f, 1.03f)
        val scaleAnimation1 = AnimatorSet().apply {
            playTogether(scaleXAnimation1, scaleYAnimation1)
            duration = 200
        }
        val scaleXAnimation2 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_X, 1.03f, 0.99f)
        val scaleYAnimation2 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_Y, 1.03f, 0.99f)
        val scaleAnimation2 = AnimatorSet().apply {
            playTogether(scaleXAnimation2, scaleYAnimation2)
            duration = 300
        }
        val scaleXAnimation3 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_X, 0.99f, 1f)
        val scaleYAnimation3 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_Y, 0.99f, 1f)
        val scaleAnimation3 = AnimatorSet().apply {
            playTogether(scaleXAnimation3, scaleYAnimation3)
            duration = 100
        }
        scaleLayout.playSequentially(scaleAnimation1, scaleAnimation2, scaleAnimation3)
        scaleLayout.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.refreshLayout.setEnableRefresh(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.refreshLayout.setEnableRefresh(true)
                playerLifecycle.schedulePlay()
                binding.homeRefreshView.setLayouting(false)
                pendingColumnMode = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        scaleLayout.start()

        // Listeners are removed through viewDisposables, so an animation still running when the
        // view is destroyed does not call back into the old binding.
        viewDisposables.add(Disposables.fromAction {
            scaleLayout.removeAllListeners()
        })
    }

    /**
     * Mirror of playEnterAnimation with a shrink first: 0.97, then 1.01, then 1, using the same
     * durations and the same end-listener cleanup.
     */
    private fun playExitAnimation() {
        val scaleLayout = AnimatorSet()

        val scaleXAnimation1 = ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_X, 1f, 0.97f)
        val scaleYAnimation1 = ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_Y, 1f, 0.97f)
        val scaleAnimation1 = AnimatorSet().apply {
            playTogether(scaleXAnimation1, scaleYAnimation1)
            duration = 200
        }
        val scaleXAnimation2 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_X, 0.97f, 1.01f)
        val scaleYAnimation2 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_Y, 0.97f, 1.01f)
        val scaleAnimation2 = AnimatorSet().apply {
            playTogether(scaleXAnimation2, scaleYAnimation2)
            duration = 300
        }
        val scaleXAnimation3 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_X, 1.01f, 1f)
        val scaleYAnimation3 =
            ObjectAnimator.ofFloat(binding.homeRefreshView, View.SCALE_Y, 1.01f, 1f)
        val scaleAnimation3 = AnimatorSet().apply {
            playTogether(scaleXAnimation3, scaleYAnimation3)
            duration = 100
        }
        scaleLayout.playSequentially(scaleAnimation1, scaleAnimation2, scaleAnimation3)
        scaleLayout.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.refreshLayout.setEnableRefresh(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.refreshLayout.setEnableRefresh(true)
                playerLifecycle.schedulePlay()
                binding.homeRefreshView.setLayouting(false)
                pendingColumnMode = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        viewDisposables.add(Disposables.fromAction {
            scaleLayout.removeAllListeners()
        })
        scaleLayout.start()
    }

    /**
     * True only for the recommend tab code. It gates the second floor and the login and logout
     * refreshes.
     */
    private fun isTabEnabled() = HomeTabManager.isRecommendTabCode(tabCode)

    /**
     * Does nothing until layoutManager has been captured in onViewCreated. After a restore the
     * saved state is cleared, so it is applied once.
     */
    private fun restoreLayoutState() {
        val manager = layoutManager
        if (manager != null) {
            manager.onRestoreInstanceState(savedLayoutState)
            savedLayoutState = null
        }
    }

    /**
     * Keeps an existing saved state rather than overwriting it, and saves nothing for an empty or
     * missing list. A later view then refreshes instead of restoring an empty position.
     */
    private fun saveLayoutState() {
        if (savedLayoutState != null) {
            return
        }
        val itemList: MutableList<ItemViewModel<*>>? = itemList
        if (itemList.isNullOrEmpty()) {
            return
        }
        savedLayoutState = layoutManager?.onSaveInstanceState()
    }

    /**
     * Changes headers only while the refresh layout is idle, so a header is never swapped in the
     * middle of a pull. With a second floor, a two-level header wrapping a classic header replaces
     * the plain refresh listener with a multi-listener. Otherwise the default header and listener
     * are installed.
     */
    private fun setupRefreshHeader() {
        val context = view?.context ?: return
        val refreshLayout = binding.refreshLayout
        val twoLevelHeader = TwoLevelHeader(context)
        if (refreshLayout.state == RefreshState.None) {
            if (checkSecondFloor()) {
                val classicsHeader = ClassicsHeader(context)
                classicsHeader.setFinishDuration(0)
                classicsHeader.setTextSizeTitle(SecondFloorConfig.headerTextSize(context))
                twoLevelHeader.setRefreshHeader(classicsHeader)
                twoLevelHeader.setMaxRate(3.3f)
                classicsHeader.let {
                    it.setAccentColor(0xffffff)
                    it.setAccentColorId(R.color.white)
                    it.setFinishDuration(1)
                }
                refreshLayout.setHeaderHeight(72f)
                refreshLayout.setRefreshHeader(twoLevelHeader)
                refreshLayout.setOnRefreshListener(null)
                refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
                    // Publishes every header movement as percent and pixel offset through
                    // HeaderMoveStateHolder.
                    override fun onHeaderMoving(
                        header: RefreshHeader,
                        isDragging: Boolean,
                        percent: Float,
                        offset: Int,
                        headerHeight: Int,
                        maxDragHeight: Int
                    ) {
                        HeaderMoveStateHolder.headerMoveLiveData.value = HeaderMoveStateHolder.HeaderMoveState().apply {
                            progress = percent
                            this.offset = offset
                        }
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        this@HomeListFragment.onRefresh()
                    }

                    // Entering TwoLevel closes the second floor and signals the page start. The
                    // blocked flag is set when the layout leaves None and cleared when it returns
                    // to None; for example, None to PullDownToRefresh sets it, PullDownToRefresh
                    // to Refreshing leaves it, and Refreshing to None clears it.
                    override fun onStateChanged(
                        refreshLayout: RefreshLayout,
                        oldState: RefreshState,
                        newState: RefreshState
                    ) {
                        if (newState == RefreshState.TwoLevel) {
                            resetSecondFloor()
                            HeaderMoveStateHolder.headerMoveStartPage.value = true
                        }
                        if (oldState == RefreshState.None && newState != RefreshState.None) {
                            HeaderMoveStateHolder.headerStateBlockedLiveData.value = true
                        } else if (oldState != RefreshState.None && newState == RefreshState.None) {
                            HeaderMoveStateHolder.headerStateBlockedLiveData.value = false
                        }
                    }
                })
                return
            }

            // Fallback to default header
            refreshLayout.setRefreshHeader(NSRecyclerViewHeader(requireContext()))
            refreshLayout.setOnRefreshListener { onRefresh() }
        }
    }

    /**
     * Same unwrapping as itemList, but returns the inner adapter so callers can send change
     * notifications.
     */
    private fun getAdapterItems(): BindableRecyclerViewAdapter? {
        val adapter = binding.homeRefreshView.adapter as? WrapperBaseAdapter
        val wrappedAdapter = adapter?.wrappedAdapter as? BindableRecyclerViewAdapter
        return wrappedAdapter
    }

    /**
     * The bar appears only when the sort list is non-empty and showFilter is true. The refresh
     * layout is then pushed down by 42 dp so the bar does not cover it. Item views are rebuilt
     * from scratch on each call.
     */
    private fun setupFilterBar() {
        val sort = HomeFilterConfig.filterConfig()?.sort
        val showFilterBar = sort != null && sort.isNotEmpty() && showFilter == true
        binding.homeFilterLayout.visibility = if (showFilterBar) View.VISIBLE else View.GONE
        val refreshLayout = binding.refreshLayout
        val params = refreshLayout.layoutParams as FrameLayout.LayoutParams
        params.topMargin = if (showFilterBar) DensityUtil2.dp2px(context, 42f) else 0
        refreshLayout.layoutParams = params

        val container = binding.filterContainer
        container.removeAllViews()
        val sortList = HomeFilterConfig.filterConfig()?.sort
        // Roughly four and a fifth items fit on screen at once
        val itemWidth = ((DensityUtil2.screenWidth(context)
                - DensityUtil2.dp2px(context, 16f)
                - DensityUtil2.dp2px(context, 8f) * 4) / 4.2f).toInt()
        sortList?.forEachIndexed { index, bean ->
            val itemView = View.inflate(context, R.layout.item_home_list_filter_item, null)
            container.addView(itemView)
            val filterItem = itemView.findViewById<TextView>(R.id.filter_item)
            filterItem.text = bean.name
            // A disabled item stands for the selected one, so the first sort option starts out
            // selected.
            if (index == 0) {
                filterItem.isEnabled = false
            }
            val marginEnd = if (index != sortList.lastIndex) DensityUtil2.dp2px(context, 8f) else 0
            val itemParams = filterItem.layoutParams as FrameLayout.LayoutParams
            itemParams.marginEnd = marginEnd
            itemParams.width = itemWidth
            filterItem.layoutParams = itemParams
            // Also used as the fragment tag and as the key in layerFragments, so each sort value
            // maps to one layer fragment.
            val fragmentTag = "home_layer:" + bean.value
            itemView.setOnClickListener { clicked ->
                onFilterItemClick(bean, index, filterItem, fragmentTag, clicked)
            }
        }
    }

    /**
     * Index 0 shows the main list and hides the current layer fragment, then asks for playback to
     * be rescheduled. Any other index shows the cached or new layer fragment for the tag, hides
     * the previous one and pauses the autoplaying holder. In both cases the clicked item is
     * disabled as the selection after all items are re-enabled, and click tracking runs at the
     * start and at the end.
     */
    @SensorsDataInstrumented
    private fun onFilterItemClick(
        bean: SearchFilterDataBean,
        index: Int,
        filterItem: TextView,
        fragmentTag: String,
        clicked: View
    ) {
        ClickTracker.onClick(clicked)
        pageLogger?.stop()
        StatisticsManager.trackHomeTabFilter(title, bean.name)
        if (index == 0) {
            resetFilterItems()
            filterItem.isEnabled = false
            binding.mainListContent.visibility = View.VISIBLE
            binding.otherListContent.visibility = View.GONE
            val fragmentManager = childFragmentManager
            val current = currentLayerFragment
            if (current != null && current.isAdded) {
                // commitAllowingStateLoss lets the switch go through even if it happens after the
                // state has been saved.
                fragmentManager.beginTransaction().hide(current).commitAllowingStateLoss()
            }
            playerLifecycle.schedulePlay()
        } else {
            resetFilterItems()
            filterItem.isEnabled = false
            binding.otherListContent.visibility = View.VISIBLE
            binding.mainListContent.visibility = View.GONE
            val fragmentManager = childFragmentManager
            var layerFragment = layerFragments[fragmentTag]
            if (layerFragment == null) {
                layerFragment = HomeListLayerFragment()
                val arguments = Bundle()
                arguments.putString("order", bean.value)
                // A missing cateId is passed as -1.
                arguments.putLong("cate_id", cateId ?: -1L)
                arguments.putString("tab_name", title)
                layerFragment.arguments = arguments
                layerFragments[fragmentTag] = layerFragment
            }
            val transaction = fragmentManager.beginTransaction()
            val current = currentLayerFragment
            if (current != null && current != layerFragment && current.isAdded) {
                transaction.hide(current)
            }
            if (!layerFragment.isAdded) {
                transaction.add(binding.otherListContent.id, layerFragment, fragmentTag)
            } else {
                transaction.show(layerFragment)
            }
            transaction.commitAllowingStateLoss()
            currentLayerFragment = layerFragment
            lastLayerFragment = layerFragment
            try {
                AutoPlayRegistry.sAutoPlayingHolder?.pause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked)
    }

    private fun resetFilterItems() {
        for (child in binding.filterContainer.children) {
            child.findViewById<TextView>(R.id.filter_item).isEnabled = true
        }
    }

    private fun onRefreshPlaceholder() {
    }

    private fun onRefreshPlaceholderAction() {
    }

    /**
     * Resets the page logger and marks the refresh as started. Only while resumed, it releases
     * every pooled player and the autoplaying holder, so a hidden or paused tab does not stop
     * playback owned by another screen. The reload itself always goes through viewModel.refresh
     * with linkUrl.
     */
    fun onRefresh() {
        pageLogger?.reset()
        refreshingState.value = true
        val atLeastResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (atLeastResumed) {
            PlayerPool.releaseAll("home_list_refresh")
            val holder = AutoPlayRegistry.sAutoPlayingHolder
            if (holder != null) {
                holder.pause()
                holder.release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
        }
        viewModel.refresh(linkUrl)
        binding.homeRefreshView.setLayouting(false)
    }

    override fun onErrorRetry() {
        // Sets loading first so the loading view appears before the refresh starts; login and
        // logout do the same.
        viewModel.loadingState.value = true
        onRefresh()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun getRecyclerView2(): RecyclerView {
        return binding.homeRefreshView
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onTabShown() {
        pageLogger?.start()
    }

    override fun onTabHidden() {
        pageLogger?.stop()
    }

    /**
     * True only on the recommend tab while the second-floor flag holds true; a null flag counts as
     * false.
     */
    override fun checkSecondFloor(): Boolean {
        return isTabEnabled() && SecondFloorManager.hasSecondFloorEvent.value == true
    }

    override fun getTwoHeaderView(): RefreshLayout = binding.refreshLayout

    override fun resetSecondFloor() {
        (binding.refreshLayout.refreshHeader as? TwoLevelHeader)?.finishTwoLevel()
    }

    // The flag is ignored; layouting is always turned off
    fun resetLayouting(force: Boolean) {
        binding.homeRefreshView.setLayouting(false)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Only request code 100101 with RESULT_OK and a non-null bottom_show_back_data entry acts.
     * Without a pending item, the position falls back to -1, which scrollToItem ignores, and the
     * pending item is cleared either way.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == 100101 && resultCode == Activity.RESULT_OK && data != null) {
            val bottomShowBackData = data.get("bottom_show_back_data")
            if (bottomShowBackData != null) {
                scrollToItem(pendingShareItem?.position ?: -1)
                pendingShareItem = null
            }
        }
    }

    /**
     * Passes visibility to the load tracker. On show, it also turns layouting off and restarts the
     * page logger only while resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVisibilityChanged(hidden)

        if (!hidden) {
            binding.homeRefreshView.setLayouting(false)

            if (isResumed) {
                pageLogger?.start()
            }
        } else {
            pageLogger?.stop()
        }
    }

    /**
     * Builds the binding and ViewModel here, not in a view callback. It reads the arguments,
     * labels the card source with the title and tab code, and creates the three lifecycle helpers,
     * which onViewCreated attaches. It also registers for login and logout events, which onDestroy
     * removes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentVideoCard2Binding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[HomeListViewModel::class.java]

        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        binding.executePendingBindings()

        setContentView(binding.root)

        arguments?.let {
            linkUrl = it.getString(VALUE_LINK)
            cardId = it.getLong(VALUE_ID, -1)
            title = it.getString(VALUE_TITLE)
            tabCode = it.getString(VALUE_TAB_CODE)

            fromRecommend = it.getBoolean(VALUE_FROM_RECOMMEND, false)
            showFilter = it.getBoolean(VALUE_SHOW_FILTER)
            cateId = it.getLong(VALUE_CATE_ID)
        }

        viewModel.pendingState.value = showFilter == true

        val cardFromData = viewModel.cardFrom
        cardFromData.from = "首页-$title"
        cardFromData.tabCode = tabCode.orEmpty()

        // Delegates everything to cardProvider except the refresh signal and the playback gate. On
        // the recommend tab, playback needs a live activity and loadStateTracker.shouldLoad to
        // accept the current startup-in-progress state. Other tabs always allow it.
        val provider = object : ICardRecyclerViewProvider by cardProvider {
            override fun getRefreshData(): MutableLiveData<Boolean> = refreshRequestData

            override fun isPlaybackAllowed(): Boolean {
                if (HomeTabManager.isRecommendTabCode(tabCode)) {
                    val context = activity
                    if (context == null ||
                        !loadStateTracker.shouldLoad(StartupModule.get(context).isStartupInProgress)
                    ) {
                        return false
                    }
                }
                return true
            }
        }
        playerLifecycle = RecyclerViewPlayerLifecycle(provider)
        bannerViewLifecycle = BannerViewLifecycle(itemList)
        cardLogLifecycle = CardLogLifecycle(cardProvider)
        MagicSession.getInstance().addEventListener(this)
    }

    override fun onDestroy() {
        // Added in onCreate; the session outlives the fragment.
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves after super, so the next view can restore the position without reloading.
        saveLayoutState()
    }

    override fun onPause() {
        // Marks pending before super so the tracker is already updated when the pause propagates.
        loadStateTracker.markPending()
        super.onPause()
    }

    /**
     * Flushes the tracker after super, then registers the observers again, the counterpart of the
     * removals in pauseDisposables.
     */
    override fun onResume() {
        super.onResume()
        loadStateTracker.flushPending()
        observeViewModel()
        binding.homeRefreshView.setLayouting(false)
    }

    override fun onUserLogin() {
        if (view != null && isTabEnabled()) {
            viewModel.loadingState.value = true
            onRefresh()
        }
    }

    override fun onUserLogout() {
        if (view != null && isTabEnabled()) {
            viewModel.loadingState.value = true
            onRefresh()
        }
    }

    /**
     * Attaches the player, banner and card-log helpers to the view lifecycle and detaches them
     * through viewDisposables. It wires the recommend-tab startup gating and the pinch gesture. It
     * then restores the saved position or starts the first refresh, applies margins and toolbar
     * settings, and builds the header, filter bar and page logger.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewLifecycle = viewLifecycleOwner.lifecycle
        viewLifecycle.addObserver(playerLifecycle)
        viewDisposables.add(Disposables.fromAction {
            viewLifecycle.removeObserver(playerLifecycle)
        })
        viewLifecycle.addObserver(bannerViewLifecycle)
        viewDisposables.add(Disposables.fromAction {
            viewLifecycle.removeObserver(bannerViewLifecycle)
        })
        viewLifecycle.addObserver(cardLogLifecycle)
        viewDisposables.add(Disposables.fromAction {
            viewLifecycle.removeObserver(cardLogLifecycle)
        })

        if (HomeTabManager.isRecommendTabCode(tabCode)) {
            // Each state change first cancels a pending playEnterTask. SHOWING resets the tracker,
            // AD_CLICKED marks it loaded using whether the fragment is resumed, and both stop
            // detached players. FINISHED posts playEnterTask. Other states do nothing.
            StartupModule.get(requireActivity()).playbackState.observe(viewLifecycleOwner) { state ->
                mainHandler.removeCallbacks(playEnterTask)
                when (state) {
                    StartupModule.PlaybackState.SHOWING -> {
                        loadStateTracker.reset()
                        playerLifecycle.stopIfDetached()
                    }
                    StartupModule.PlaybackState.AD_CLICKED -> {
                        loadStateTracker.markLoaded(isResumed)
                        playerLifecycle.stopIfDetached()
                    }
                    StartupModule.PlaybackState.FINISHED -> {
                        mainHandler.post(playEnterTask)
                    }
                    else -> {}
                }
            }
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The first drag after startup clears the tracker state; drags during startup
                    // are ignored.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                        !StartupModule.get(requireActivity()).isStartupInProgress
                    ) {
                        loadStateTracker.clearState()
                    }
                }
            }
            binding.homeRefreshView.addOnScrollListener(scrollListener)
            viewDisposables.add(Disposables.fromAction {
                mainHandler.removeCallbacks(playEnterTask)
                binding.homeRefreshView.removeOnScrollListener(scrollListener)
            })
        }

        LoginHintState.showLoginHint.observeForever(loginHintObserver)
        viewDisposables.add(Disposables.fromAction {
            LoginHintState.showLoginHint.removeObserver(loginHintObserver)
        })

        val recyclerView = binding.homeRefreshView
        // A runnable stored in a view tag, through which refreshRequestData can be set to true
        // after a refresh is bound.
        recyclerView.setTag(R.id.home_list_after_refresh_bound, Runnable {
            refreshRequestData.value = true
        })
        viewDisposables.add(Disposables.fromAction {
            recyclerView.setTag(R.id.home_list_after_refresh_bound, null)
        })

        layoutManager = binding.homeRefreshView.layoutManager
        // A saved state means the list data survived view recreation, so only the scroll position
        // is restored and no refresh is issued.
        if (savedLayoutState != null) {
            restoreLayoutState()
        } else {
            viewModel.loadingState.value = true
            onRefresh()
        }
        binding.homeRefreshView.setOnLoadMoreListener(this)
        binding.homeRefreshView.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setEnableRefresh(true)
        // Load-more is handled by the RecyclerView's own listener, not by the refresh layout.
        binding.refreshLayout.setEnableLoadMore(false)

        // The footer-height bottom margin applies unless the tab comes from recommend.
        val bottomMargin = if (fromRecommend) 0 else resources.getDimensionPixelOffset(R.dimen.footer_height)
        val content = binding.homeRefreshViewContent
        val contentParams = content.layoutParams as SmartRefreshLayout.LayoutParams
        contentParams.topMargin = 0
        contentParams.bottomMargin = bottomMargin
        content.layoutParams = contentParams

        val toolbar = binding.navigationBar.toolbar
        val toolbarParams = toolbar.layoutParams as ViewGroup.LayoutParams
        // A toolbar height of 0 collapses the toolbar while the navigation bar root stays visible
        // outside recommend.
        toolbarParams.height = 0
        toolbar.layoutParams = toolbarParams
        binding.navigationBar.root.visibility = if (fromRecommend) View.GONE else View.VISIBLE

        if (HomeTabManager.isRecommendTabCode(tabCode)) {
            val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector?): Boolean {
                    val currentFactor = detector?.scaleFactor ?: 1.0f
                    // Only changes larger than 0.08 from the value captured at begin set a mode.
                    // For example, with a begin value of 1.0, 1.10 requests single column and 0.95
                    // is ignored.
                    if (abs(currentFactor - scaleFactor) > 0.08f) {
                        // Spreading fingers selects single column, pinching selects double column
                        pendingColumnMode = if (currentFactor > 1.0f) 1 else 2
                        return true
                    }
                    return false
                }

                override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                    scaleFactor = detector?.scaleFactor ?: 1.0f
                    pendingColumnMode = null
                    return super.onScaleBegin(detector)
                }

                // With no mode, or when switchColumns rejects it, layouting is turned off here. An
                // accepted switch leaves layouting on until the bounce animation ends.
                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    val mode = pendingColumnMode
                    if (mode == null) {
                        binding.homeRefreshView.setLayouting(false)
                    } else if (!switchColumns(mode, false)) {
                        binding.homeRefreshView.setLayouting(false)
                        pendingColumnMode = null
                    }
                    super.onScaleEnd(detector)
                }
            }
            val disallowCallback = object : ScaleDisallowCallback {
                // Scaling locks layout and pull-to-refresh. When scaling stops, refresh comes
                // back, but layouting stays on while a mode is pending, because the column switch
                // turns it off later.
                override fun onScaleCallback(scaling: Boolean) {
                    if (scaling) {
                        binding.homeRefreshView.setLayouting(true)
                        binding.refreshLayout.setEnableRefresh(false)
                        return
                    }
                    binding.refreshLayout.setEnableRefresh(true)
                    if (pendingColumnMode == null) {
                        binding.homeRefreshView.setLayouting(false)
                    }
                }
            }
            binding.homeRefreshView.setListener(scaleListener, disallowCallback)
            viewDisposables.add(Disposables.fromAction {
                binding.homeRefreshView.setListener(null, null)
            })
        }

        setupRefreshHeader()
        setupFilterBar()
        pageLogger = DetectHomeTabPageLogger(title, binding.homeRefreshView)
        viewDisposables.add(Disposables.fromAction {
            pageLogger?.release()
        })
    }

    /**
     * Hiding marks the tracker pending and showing flushes it, the same pairing as onPause and
     * onResume.
     */
    fun onVisibilityChanged(hidden: Boolean) {
        if (hidden) {
            loadStateTracker.markPending()
            return
        }
        loadStateTracker.flushPending()
    }

    /**
     * Scrolls to the top or refreshes, using the base class helper with this tab's refresh layout
     * and list.
     */
    override fun refreshTab() {
        scrollToTopOrRefreshSmart(binding.refreshLayout, binding.homeRefreshView)
    }

    /**
     * Flips the persisted mode and passes user = true, so tracking reports a button switch. The
     * throttle and loading checks in switchColumns still apply.
     */
    fun toggleColumnMode() {
        switchColumns(if (HomeListTabState.columnMode() == 1) 2 else 1, true)
    }
}
