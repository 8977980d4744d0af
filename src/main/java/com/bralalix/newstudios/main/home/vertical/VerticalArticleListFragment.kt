/*
 * Shows a home tab as a vertical list of video cards in which each fling snaps to a single item,
 * with pull-to-refresh and load-more backed by VerticalArticleListViewModel. onCreate inflates the
 * binding, reads the arguments and builds the player, banner and card-log lifecycle helpers, and
 * onViewCreated attaches those helpers to the view lifecycle. Each onResume subscribes to app-wide
 * LiveData event channels for sharing, bookmarking, deep links, play end, download, vibration,
 * fullscreen and the comment dialog. Most of these handlers act on the first completely visible
 * card. The layout manager's scroll state is saved when the view is destroyed, and on the next
 * view creation it is restored instead of loading the list again.
 */
package com.bralalix.newstudios.main.home.vertical

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.events.LiveEvents
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.route.VideoDetailLauncher
import app.share.ShareEvents
import app.stats.LoginHint
import app.stats.LoginNavigator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.card.export.BannerViewLifecycle
import com.ns.module.card.export.CardLogLifecycle
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.card.export.PlaybackDefaults
import com.ns.module.card.export.VerticalRecyclerViewPlayerLifecycle
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.card.holder.item.play.AutoPlayLimiter
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.PlayerTimeBar
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.FragmentVerticalArticleBinding
import com.bralalix.newstudios.main.home.IDarkTab
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment
import fullscreen.FullscreenEvents

/**
 * Login and logout events reload the list. The refresh layout drives onRefresh and onLoadMore, the
 * load-more view asks canContentLoadMore, and a back press first tries to close the hovering
 * fullscreen video.
 */
class VerticalArticleListFragment : HomeTabFragment(), IDarkTab, IRefreshTab,
    MagicSession.UserEventLogout, MagicSession.UserEventLogin, MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener ,IHoverVideoWhenBackPressed{

    /**
     * Request address from the arguments, passed to viewModel.refresh and reported to cards as
     * their request URL.
     */
    private var link: String? = null

    private var title: String? = null

    /**
     * Used as the login hint title, as the view model's from value and as the card log source, and
     * becomes an empty string when it is absent.
     */
    private var logTitle: String? = null

    private var tabCode: String? = null

    /**
     * Read from the arguments with -1 as the default for a missing key. In this class it is only
     * stored.
     */
    private var contentId: Long? = -1

    private lateinit var binding: FragmentVerticalArticleBinding

    private lateinit var viewModel: VerticalArticleListViewModel

    lateinit var playerLifecycle: VerticalRecyclerViewPlayerLifecycle

    private lateinit var bannerViewLifecycle: BannerViewLifecycle

    lateinit var cardLogLifecycle: CardLogLifecycle

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Non-null only between saveLayoutState in onDestroyView and the restoreLayoutState in the
     * next onViewCreated.
     */
    private var savedLayoutState: Parcelable? = null

    /**
     * Kept from observeViewModels so onPause can leave fullscreen.
     */
    private var fullscreenVideoView: HoverFullscreenVideoView? = null

    /**
     * Set to true 100 ms after the latest onRefresh, and exposed to card logging through
     * ListCardProvider.getRefreshData.
     */
    private val pendingRefresh = MutableLiveData<Boolean>()
    /**
     * Set to true by the Runnable stored in the list view's home_list_after_refresh_bound tag, and
     * handed to the player lifecycle instead of pendingRefresh.
     */
    private val refreshData = MutableLiveData<Boolean>()
    /**
     * Makes each fling settle on one card, and lets findSeekBar find that settled card's view.
     */
    private val snapHelper: SnapHelper by lazy {
        PagerSnapHelper()
    }

    private val cardProvider: ICardRecyclerViewProvider by lazy {
        ListCardProvider(this)
    }

    /**
     * Acts only on a true value and only while an activity is attached.
     */
    private val loginHintObserver = Observer<Boolean> {
        if (it) {
            val activity = activity ?: return@Observer
            LoginNavigator.showLoginHint(activity, logTitle)
        }
    }

    /**
     * Unwraps a WrapperBaseAdapter to reach a BindableRecyclerViewAdapter. Any other adapter shape
     * gives null, so callers treat null as "no items". It reads binding, so it must not run before
     * onCreate.
     */
    private val adapterItems: List<ItemViewModel<*>>?
        get() {
            val adapter = binding.homeRefreshView.adapter
            if (adapter is WrapperBaseAdapter) {
                val wrappedAdapter = adapter.wrappedAdapter
                if (wrappedAdapter is BindableRecyclerViewAdapter) {
                    return wrappedAdapter.getItemViewModels()
                }
            }
            return null
        }

    /**
     * Called from onResume. Every observeForever here is paired with a removeObserver callback
     * added to pauseDisposables, so how long an observer lives depends on that set being disposed,
     * not on a LifecycleOwner.
     */
    private fun observeViewModels() {
        val loadingStateObserver = Observer<Boolean> { onLoadingStateChanged(it) }
        viewModel.loadingState.observeForever(loadingStateObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.loadingState.removeObserver(loadingStateObserver)
        })
        val errorStateObserver = Observer<Boolean> { onErrorStateChanged(it) }
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorState.removeObserver(errorStateObserver)
        })
        val emptyStateObserver = Observer<Boolean> { onEmptyStateChanged(it) }
        viewModel.emptyState.observeForever(emptyStateObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.emptyState.removeObserver(emptyStateObserver)
        })
        val shareObserver = createShareObserver()
        VideoShareStore.share.observeForever(shareObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.share.removeObserver(shareObserver)
        })
        val collectObserver = createCollectObserver()
        VideoShareStore.collect.observeForever(collectObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.collect.removeObserver(collectObserver)
        })
        val startSchemeObserver = createStartSchemeObserver()
        LiveEvents.startScheme.observeForever(startSchemeObserver)
        pauseDisposables.add(Disposables.onDispose {
            LiveEvents.startScheme.removeObserver(startSchemeObserver)
        })
        val playEndObserver = createPlayEndObserver()
        VideoShareStore.playEnd.observeForever(playEndObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.playEnd.removeObserver(playEndObserver)
        })

        val downloadCallbackObserver = createDownloadCallbackObserver()
        ShareEvents.downloadCallback.observeForever(downloadCallbackObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.downloadCallback.removeObserver(downloadCallbackObserver)
        })
        val vibrateObserver = createVibrateObserver()
        ShareEvents.vibrateEvent.observeForever(vibrateObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.vibrateEvent.removeObserver(vibrateObserver)
        })

        // The fullscreen container is looked up in the host activity, not in this fragment's
        // binding. It is stored so that onPause can exit fullscreen.
        val containerId = activity?.findViewById<HoverFullscreenVideoView>(R.id.fullscreen_video_container)!!
        fullscreenVideoView = containerId
        val fullscreenObserver = createFullscreenObserver(containerId)
        FullscreenEvents.getFullscreen().observeForever(fullscreenObserver)
        pauseDisposables.add(Disposables.onDispose {
            FullscreenEvents.getFullscreen().removeObserver(fullscreenObserver)
        })

        val shareCommentObserver = createShareCommentObserver()
        VideoDetailLauncher.startBottomCommentDialog.observeForever(shareCommentObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoDetailLauncher.startBottomCommentDialog.removeObserver(shareCommentObserver)
        })
    }

    /**
     * On false it also stops the refresh layout, so both the pull-to-refresh spinner and the
     * load-more indicator end once loading finishes.
     */
    private fun onLoadingStateChanged(isLoading:Boolean){
        val refreshLayout = binding.homeRefreshLayout
        if (isLoading){
            setLoadingVisible(true)
        }else{
            setLoadingVisible(false)
            refreshLayout.stopLoadingOrRefresh()
        }
    }

    private fun onErrorStateChanged(isError:Boolean){
        showErrorState(isError, null)
    }

    /**
     * Loading is set to true before the refresh so the loading view replaces the error state at
     * once.
     */
    override fun onErrorRetry() {
        viewModel.loadingState.setValue(true)
        onRefresh()
    }


    private fun onEmptyStateChanged(isEmpty:Boolean){
        setEmptyVisibility(isEmpty)
    }

    private fun createStartSchemeObserver() = Observer<LiveEvents.StartSchemeEvent> {
        DeepLinkUtils.handleSchemeUrl(activity, it.url, it.title, it.from)
    }

    /**
     * Opens the comment sheet only when the requested id matches the video of the first completely
     * visible card. For example, an id of 42 with card 3 fully visible and holding video 42 opens
     * it, while any other id leaves the event pending. A null value is ignored.
     */
    private fun createShareCommentObserver() = Observer<Long?> {
        if (it == null) {
            return@Observer
        }

        val layoutManager = binding.homeRefreshView.layoutManager as? LinearLayoutManager
        val position = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
        if (position == -1) return@Observer

        val dataList = adapterItems ?: return@Observer
        if (!dataList.isValidIndex(position)) return@Observer

        val item = dataList[position] as? VideoCardItem ?: return@Observer
        val bean = item.getArticleData() ?: return@Observer
        val resourceBean = bean.resource
        if (resourceBean is VideoCardBean && resourceBean.id == it) {
            (dataList[position] as? VideoCardItem)?.getArticleData()?.resource?.let { videoBean ->
                val commentDialog = VerticelArticleCommentFragment().apply {
                    arguments = Bundle().also { bundle ->
                        bundle.putParcelable("video", videoBean as? VideoCardBean)
                    }
                }
                // Clearing the event after showing the sheet matters because observeForever
                // replays the latest value on each registration, so a stale id would reopen the
                // sheet on the next resume.
                commentDialog.showForResult(this,111, false)
                VideoDetailLauncher.startBottomCommentDialog.value = null
            }
        }
    }

    /**
     * Attaches the current activity and the share container to the controller, then forwards it on
     * ShareEvents.share.
     */
    private fun createShareObserver() = Observer<VideoShareController> {
        it.activity = requireActivity()
        it.container = binding.videoDetailShareLayout
        ShareEvents.share.value = it
    }

    /**
     * Without a login it only opens the login screen. With a login, a missing video does nothing.
     */
    private fun createCollectObserver() = Observer<VideoLaunchArgs> {
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(activity)
            return@Observer
        }
        val video = it.video
        if (video != null) {
            BookmarkManager.selectBookmark(it.tag, requireActivity(), video)
        }
    }


    /**
     * Passes the download flag straight to AutoPlayLimiter as its force-block state.
     */
    private fun createDownloadCallbackObserver() = Observer<Boolean> {
        AutoPlayLimiter.INSTANCE.setForceBlock(it)
    }

    /**
     * After a 50 ms vibration the flag is reset to false, so a later registration, which replays
     * the value, does not vibrate again.
     */
    private fun createVibrateObserver() = Observer<Boolean> {
        if (it) {
            val context: Context = activity ?: return@Observer
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(50)
            ShareEvents.vibrateEvent.value = false
        }
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * When playback ends, the list scrolls to the next card. For example, with 5 items and card 3
     * fully visible it scrolls to 4, and at card 4 index 5 is invalid so nothing moves. The flag
     * is reset whether or not a scroll happened.
     */
    private fun createPlayEndObserver() = Observer<Boolean> {
        if (it) {
            val layoutManager = binding.homeRefreshView.layoutManager as? LinearLayoutManager
            val position = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
            if (position != -1) {
                val dataList = adapterItems
                val newPosition = if (dataList?.isValidIndex(position + 1) == true) position + 1 else -1
                if (newPosition != -1) {
                    binding.homeRefreshView.smoothScrollToPosition(newPosition)
                }
            }
            VideoShareStore.playEnd.postValue(false)
        }
    }

    /**
     * Any non-null value starts fullscreen for the fully visible card. The event is cleared first,
     * so even when a later lookup step bails out the request is consumed and not replayed.
     */
    private fun createFullscreenObserver(container: HoverFullscreenVideoView) = Observer<Boolean?> {
        if (it != null) {
            FullscreenEvents.getFullscreen().value = null

            val layoutManager = binding.homeRefreshView.layoutManager as? LinearLayoutManager
            val position = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
            if (position == -1) return@Observer

            val dataList = adapterItems ?: return@Observer
            if (!dataList.isValidIndex(position)) return@Observer

            val item = dataList[position] as? VideoCardItem ?: return@Observer
            val holder = item.handler ?: return@Observer
            val player = holder.player ?: return@Observer

            val act = activity ?: return@Observer

            // On entry the player is detached from the card, the container is raised and auto-play
            // is blocked. On exit the activity's original container is raised again, the card
            // resumes, and auto-play is unblocked.
            container.enterFullscreen(
                act as BaseMagicActivity,
                player,
                {
                    holder.detachPlayerForDetail()
                    container.bringToFront()
                    AutoPlayLimiter.INSTANCE.setForceBlock(true)
                },
                {
                    activity?.findViewById<View>(R.id.original_container)?.bringToFront()
                    holder.onResumeFromDetail()
                    AutoPlayLimiter.INSTANCE.setForceBlock(false)
                },
                holder.article,
                holder.modResult
            )
        }
    }

    /**
     * Removes the refresh Runnable tag so the list view no longer holds a reference back to this
     * fragment.
     */
    private fun clearRefreshBound(homeRefreshView: LoadMoreRecyclerView) {
        homeRefreshView.setTag(R.id.home_list_after_refresh_bound, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The tag carries a Runnable that sets refreshData. It is cleared through viewDisposables
        // when the view goes away.
        binding.homeRefreshView.setTag(R.id.home_list_after_refresh_bound, Runnable { refreshData.value = true })
        viewDisposables.add(Disposables.onDispose {
            clearRefreshBound(binding.homeRefreshView)
        })
        
        val refreshLayout = binding.homeRefreshLayout
        // Places the refresh indicator's end position 160 dp from the top.
        refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(view.context, 160f))
        
        // The player, banner and card-log helpers follow the view lifecycle, not the fragment
        // lifecycle, and each one is removed again through viewDisposables.
        viewLifecycleOwner.lifecycle.apply {
            addObserver(playerLifecycle)
            viewDisposables.add(Disposables.onDispose {
                removeObserver(playerLifecycle)
            })
            addObserver(bannerViewLifecycle)
            viewDisposables.add(Disposables.onDispose {
                removeObserver(bannerViewLifecycle)
            })
            addObserver(cardLogLifecycle)
            viewDisposables.add(Disposables.onDispose {
                removeObserver(cardLogLifecycle)
            })

        }
        LoginHint.showLoginHint.observeForever(loginHintObserver)
        viewDisposables.add(Disposables.onDispose {
            LoginHint.showLoginHint.removeObserver(loginHintObserver)
        })



        // restore saved layout state
        this.layoutManager = binding.homeRefreshView.layoutManager
        // Either returns to the saved scroll position without reloading, or marks loading and
        // fetches the first page.
        if (savedLayoutState != null) {
            restoreLayoutState()
        } else {
            viewModel.loadingState.value = true
            onRefresh()
        }

        snapHelper.attachToRecyclerView(binding.homeRefreshView)

        // The status bar placeholder gets its height from VerticalLayoutMath.overlayProgress,
        // using the status bar height and whether the parent is a HomeVerticalFragment.
        binding.statusBarPlaceholder.run {
            val resultLayoutParams = layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            resultLayoutParams.height = VerticalLayoutMath.overlayProgress(
                parentFragment !is HomeVerticalFragment,
                StatusBarHeightHelper.getInstance().getStatusBarHeight(this@VerticalArticleListFragment.context)
            )
            layoutParams = resultLayoutParams
        }
    }

    /**
     * Does nothing while no layout manager is known. After a restore the saved state is dropped,
     * so it applies only once.
     */
    private fun restoreLayoutState() {
        layoutManager?.let {
            it.onRestoreInstanceState(savedLayoutState)
            savedLayoutState = null
        }
    }

    /**
     * Saves only when nothing is saved yet and the list has items, so an empty list never
     * overwrites a position and a pending state is never replaced.
     */
    private fun saveLayoutState() {
        if (savedLayoutState == null
            && adapterItems.orEmpty().isNotEmpty()
        ) {
            savedLayoutState = layoutManager?.onSaveInstanceState()
        }
    }

    /**
     * Starts the layout's own refresh animation instead of calling onRefresh directly.
     */
    override fun refreshTab() {
        binding.homeRefreshLayout.startRefresh()
    }

    /**
     * Skipped while no view exists.
     */
    override fun onUserLogout() {
        if (view == null) {
            return
        }
        onRefresh()
    }

    override fun onUserLogin() {
        if (view == null) {
            return
        }
        onRefresh()
    }

    /**
     * Both checks are delegated to the view model.
     */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * True only when a VideoCardItem in the current items holds this exact handler. A missing
     * view, a null holder or an empty list all give false.
     */
    fun containsPlayingHolder(holder: IAutoPlayHolder?): Boolean {
        if (view == null) return false
        if (holder == null) return false
        val list = adapterItems
        if (list.isNullOrEmpty()) return false
        return list.any {
            (it as? VideoCardItem)?.handler == holder
        }
    }

    /**
     * 获取视频进度条控件
     * @return 视频进度条控件
     */
    fun findSeekBar(): PlayerTimeBar? {
        // Checks that the view and binding exist, since findSeekBar may be called from outside the
        // view's lifetime.
        if (view == null) return null
        if (!::binding.isInitialized) return null
        val value = binding.homeRefreshView.layoutManager as? LinearLayoutManager ?: return null
        // Prefers the view the snap helper settled on, then the first completely visible position,
        // and finally the first partly visible one when no item is fully shown.
        val itemView = snapHelper.findSnapView(value) ?: value.findViewByPosition(
            value.findFirstCompletelyVisibleItemPosition().takeIf { it != -1 }
                ?: value.findFirstVisibleItemPosition()
        ) ?: return null
        val findViewById = itemView.findViewById<PlayerTimeBar>(R.id.video_seek_bar)
        return findViewById
    }
    /**
     * Every call drops earlier messages on mainHandler and reposts the runnable. Two calls 50 ms
     * apart therefore set pendingRefresh only once, 100 ms after the second.
     */
    override fun onRefresh() {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(refreshRunnable, 100)
        // Only while resumed is the global auto-playing holder paused, released and cleared, and
        // the playback cache prepared.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            PlaybackCache.prepare()
            AutoPlayRegistry.sAutoPlayingHolder?.let {
                it.pause()
                it.release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
        }
        viewModel.refresh(link)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    private val refreshRunnable = Runnable { triggerPendingRefresh() }

    /**
     * A delayed run that lands after the view is gone does nothing.
     */
    private fun triggerPendingRefresh() {
        if (view == null) return
        pendingRefresh.value = true
    }

    /**
     * Any hovering fullscreen video is closed whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        fullscreenVideoView?.exitFullscreen()
    }

    /**
     * Observers are re-registered on each resume, and the auto-play count is reset.
     */
    override fun onResume() {
        super.onResume()
        observeViewModels()
        AutoPlayLimiter.INSTANCE.resetCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated in onCreate, so it exists for the whole fragment lifetime and
        // its root becomes the content view through setContentView.
        binding = FragmentVerticalArticleBinding.inflate(LayoutInflater.from(context))
        viewModel = ViewModelProvider(this)[VerticalArticleListViewModel::class.java]

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.setVariable(14, this)
        binding.setVariable(15, this)
        binding.executePendingBindings()

        setContentView(binding.root)

        arguments?.let { bundle ->
            link = bundle.getString(VALUE_LINK)
            // A missing id gives -1.
            contentId = bundle.getLong(VALUE_ID, -1)
            logTitle = bundle.getString(VALUE_LOG_TITLE)
            title = bundle.getString(VALUE_TITLE)
            tabCode = bundle.getString(VALUE_TAB_CODE)
        }

        // The card source data records whether the list is embedded in the home vertical tab,
        // together with the log title and tab code, and uses empty strings when either is absent.
        viewModel.cardFromData.apply {
            isHomeEmbeddedVertical = (parentFragment is HomeVerticalFragment)
            from = logTitle ?: ""
            tabCode = this@VerticalArticleListFragment.tabCode ?: ""
        }
        


        // Forwards everything to cardProvider except getRefreshData, which returns refreshData
        // instead of the provider's pendingRefresh.
        this.playerLifecycle = VerticalRecyclerViewPlayerLifecycle(object : ICardRecyclerViewProvider {
            override fun isHidden(): Boolean {
                return cardProvider.isHidden
            }

            override fun getLifecycleOwner(): LifecycleOwner {
                return cardProvider.lifecycleOwner
            }

            override fun getRecyclerView(): RecyclerView {
                return cardProvider.recyclerView
            }

            override fun getAdapterData(): List<ItemViewModel<*>>? {
                return cardProvider.adapterData
            }

            override fun getRequestUrl(): String? {
                return cardProvider.requestUrl
            }

            override fun isPlaybackAllowed(): Boolean {
                return cardProvider.isPlaybackAllowed
            }

            override fun getFrom(): String {
                return cardProvider.from
            }

            override fun getLogFrom(): String {
                return cardProvider.logFrom
            }

            override fun getRefreshData(): MutableLiveData<Boolean> {
                return refreshData
            }
        })
        this.bannerViewLifecycle = BannerViewLifecycle(adapterItems)
        this.cardLogLifecycle = CardLogLifecycle(cardProvider)

        // Registers for login and logout events, and is removed again in onDestroy.
        MagicSession.getInstance().addEventListener(this)
    }

    override fun onDestroy() {
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroy()
    }

    /**
     * Detaching the snap helper releases its listeners on the list view. Saving afterwards keeps
     * the scroll position for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snapHelper.attachToRecyclerView(null)
        // save rv layout state
        saveLayoutState()
    }

    /**
     * Argument keys read in onCreate.
     */
    companion object {
        const val VALUE_LINK = "link"
        const val VALUE_ID = "id"
        const val VALUE_LOG_TITLE = "log_title"
        const val VALUE_TITLE = "title"
        const val VALUE_TAB_CODE = "tab_code"
    }

    /**
     * Returns the result of closeHoverFullscreen for this fragment.
     */
    override fun onHoverVideoBackPress(): Boolean {
        return closeHoverFullscreen(this)
    }

    /**
     * ICardRecyclerViewProvider 的实现类，负责为视频卡片提供必要的数据和状态。
     *
     * 使卡片能够获取到列表视图、列表数据、生命周期等信息。
     *
     * @property fragment 所属的 [VerticalArticleListFragment]。
     */
    class ListCardProvider internal constructor(private val fragment: VerticalArticleListFragment) : ICardRecyclerViewProvider {
        /**
         * Hidden means the fragment is not user-visible.
         */
        override fun isHidden(): Boolean {
            return !fragment.isUserVisible
        }

        override fun getLifecycleOwner(): LifecycleOwner {
            return fragment.viewLifecycleOwner
        }

        override fun getRecyclerView(): RecyclerView {
            return fragment.binding.homeRefreshView
        }

        override fun getAdapterData(): List<ItemViewModel<*>>? {
            return fragment.adapterItems
        }

        override fun getRequestUrl(): String? {
            return fragment.link
        }

        /**
         * Auto-play permission comes from PlaybackDefaults, which is given this provider.
         */
        override fun isPlaybackAllowed(): Boolean {
            return PlaybackDefaults.isAutoPlayEnabled(this)
        }

        /**
         * A fixed source label, not taken from the arguments.
         */
        override fun getFrom(): String {
            return "home_list"
        }

        override fun getLogFrom(): String {
            return fragment.logTitle ?: ""
        }

        /**
         * The delayed pendingRefresh signal, which differs from the refreshData signal the player
         * lifecycle sees.
         */
        override fun getRefreshData(): MutableLiveData<Boolean> {
            return fragment.pendingRefresh
        }
    }
}
