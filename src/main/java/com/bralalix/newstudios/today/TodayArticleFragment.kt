/*
 * Shows a refreshable list of article cards and connects a view model's loading, error and empty
 * states and several app-wide event streams to the list, a share panel and a short-lived tips
 * view. onCreate builds the binding, the view model and three lifecycle helpers that share one
 * card provider. onViewCreated attaches those helpers to the view lifecycle and either restores
 * the saved scroll position or starts a refresh. onResume subscribes to the event streams and
 * queues each removal on pauseDisposables. When an item is dismissed, through the boring callback
 * or the ad dialog result, locateItem either flags a video card or removes the row and shows a tip
 * that hides itself after 1250 ms.
 */
package com.bralalix.newstudios.today

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterLookup
import app.events.BoringCallbacks
import app.events.LiveEvents
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.handlers.VideoShareStore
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
import com.ns.module.card.export.RecyclerViewPlayerLifecycle
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.card.view.AdBoringDialogFragment
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.FragmentTodayArticleBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import me.galterix.sbeauty.viewutil.VisibilityUtils

@ExperimentalCoroutinesApi
class TodayArticleFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IFragmentResultListener {

    private lateinit var binding: FragmentTodayArticleBinding
    private lateinit var viewModel: TodayArticleViewModel

    /**
     * Assigned in onCreate, so it must not be read before then; onResume and locateItem both ask
     * it to schedule playback after the list changes.
     */
    lateinit var playerLifecycle: RecyclerViewPlayerLifecycle
    private lateinit var bannerLifecycle: BannerViewLifecycle
    private lateinit var cardLogLifecycle: CardLogLifecycle

    /**
     * Set by the ad-share observer when the dialog opens and cleared in onFragmentResult once its
     * position is used; if it is null there, the position becomes -1, which locateItem ignores.
     */
    private var pendingItem: VideoShareController? = null

    /**
     * Captured in onViewCreated and used by saveLayoutState and restoreLayoutState to carry the
     * scroll position across view destruction.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var savedLayoutState: Parcelable? = null

    /**
     * Exposed to the card helpers through getRefreshData; every onRefresh sets it to true, and
     * this class never sets it to false.
     */
    private val refreshState = MutableLiveData<Boolean>()

    /**
     * Lazy, so it is built on its first use in onCreate; its methods reach into binding, so they
     * need onCreate to have run first.
     */
    private val cardProvider: ICardRecyclerViewProvider by lazy {
        ArticleCardProvider(this)
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.myLooper()!!)
    }

    /**
     * Runs up to 1250 ms after being posted, so it checks that the view still exists before
     * touching the binding.
     */
    private val hideTipsRunnable = Runnable {
        if (view != null) {
            hideTipsView()
        }
    }

    private val visibilityProvider = object : VisibilityUtils.VisibilityAnimateProvider {
        private val decelerateInterpolator: Interpolator = AccelerateDecelerateInterpolator()
        private val accelerateInterpolator: Interpolator = AccelerateInterpolator()

        // Resets translationY to 0 and then animates it to the dimension offset over 250 ms; the
        // animator is returned as Any for VisibilityUtils.
        override fun onAppear(view: View): Any {
            val offset = resources.getDimensionPixelOffset(R.dimen.dorrono_video_translationY)
            view.translationY = 0f
            return view.animate()
                .setDuration(250)
                .setInterpolator(decelerateInterpolator)
                .translationY(offset.toFloat())
        }

        // Reverses onAppear by animating back to a translationY of 0 over 250 ms.
        override fun onDisappear(view: View): Any {
            return view.animate()
                .setDuration(250)
                .setInterpolator(accelerateInterpolator)
                .translationY(0f)
        }
    }

    /**
     * Registered with observeForever in onViewCreated and removed through viewDisposables, so it
     * only acts while a view exists.
     */
    private val loginHintObserver = Observer<Boolean> { shouldShow ->
        if (shouldShow) {
            activity?.let {
                LoginNavigator.showLoginHint(it, PAGE_FROM)
            }
        }
    }

    /**
     * Run once directly and posted again 2000 ms after each load finishes, so the footer state is
     * refreshed twice.
     */
    private val footerResetRunnable = Runnable {
        binding.homeRefreshView.footerView.refreshState()
    }

    /**
     * Sets loadingState first, so the loading observer shows the indicator before the refresh
     * starts.
     */
    override fun onErrorRetry() {
        viewModel.loadingState.value = true
        onRefresh()
    }

    override fun onLoadMore() {
    }

    /**
     * Always false, so the list reports no further content and onLoadMore stays empty.
     */
    override fun canContentLoadMore(): Boolean {
        return false
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentTodayArticleBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(TodayArticleViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.setVariable(14, this)
        binding.setVariable(15, this)
        // Applies the view model and both variable assignments right away, before the root becomes
        // the content view.
        binding.executePendingBindings()
        setContentView(binding.root)
        val cardFrom = viewModel.cardFrom
        // Tags every card from this list with PAGE_FROM as its source.
        cardFrom.from = PAGE_FROM
        cardFrom.tabCode = ""
        playerLifecycle = RecyclerViewPlayerLifecycle(cardProvider)
        // Unlike the other two helpers, this one takes the value of itemViewModels as it is at
        // this moment, rather than the provider that looks it up on each call.
        bannerLifecycle = BannerViewLifecycle(itemViewModels)
        cardLogLifecycle = CardLogLifecycle(cardProvider)
    }

    /**
     * Only when resumed, it prepares the playback cache and pauses, releases and unregisters the
     * global autoplaying holder, so no stale player outlives the old list; the view model refresh
     * runs in every state.
     */
    override fun onRefresh() {
        refreshState.value = true
        val isAtLeastResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (isAtLeastResumed) {
            PlaybackCache.prepare()
            val playingHolder: IAutoPlayHolder? = AutoPlayRegistry.sAutoPlayingHolder
            playingHolder?.let {
                it.pause()
                it.release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
        }
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Each call registers a new set of observers; their removals go into pauseDisposables.
        observeViewModel()
        playerLifecycle.schedulePlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner.lifecycle
        // Each helper is added to the view lifecycle and paired with a removal in viewDisposables,
        // so a recreated view does not keep observers from the previous one.
        owner.addObserver(playerLifecycle)
        viewDisposables.add(Disposables.onDispose {
            owner.removeObserver(playerLifecycle)
        })
        owner.addObserver(bannerLifecycle)
        viewDisposables.add(Disposables.onDispose {
            owner.removeObserver(bannerLifecycle)
        })
        owner.addObserver(cardLogLifecycle)
        viewDisposables.add(Disposables.onDispose {
            owner.removeObserver(cardLogLifecycle)
        })
        LoginHint.showLoginHint.observeForever(loginHintObserver)
        viewDisposables.add(Disposables.onDispose {
            LoginHint.showLoginHint.removeObserver(loginHintObserver)
        })
        layoutManager = binding.homeRefreshView.layoutManager
        // A saved state means the view was rebuilt after onDestroyView saved it, so the position
        // is restored and no reload happens; otherwise the loading indicator is shown and a full
        // refresh starts.
        if (savedLayoutState != null) {
            restoreLayoutState()
        } else {
            viewModel.loadingState.value = true
            onRefresh()
        }
        footerResetRunnable.run()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the layout manager still holds the list that is being torn down.
        saveLayoutState()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, result: Bundle?) {
        // 100101 matches the request code passed to showForResult in the ad-share observer. The
        // item is only acted on when the dialog returns data under "bottom_show_back_data".
        if (requestCode == 100101 && resultCode == Activity.RESULT_OK && result?.get("bottom_show_back_data") != null) {
            val pos = pendingItem?.position ?: -1
            locateItem(pos)
            pendingItem = null
        }
    }

    /**
     * Bounds are checked against the current item count: with 5 items, a position of 5 or -1
     * returns at once. For position 2, a view type 102 item is flagged as uninterested and kept;
     * any other row is removed, and rows from 2 onward, a count of 5 - 2 = 3 using the size taken
     * before removal, are notified later.
     */
    private fun locateItem(position: Int) {
        val items = itemViewModels
        val itemCount = items?.size ?: 0
        if (position < 0 || position >= itemCount) return
        val itemViewModel: ItemViewModel<*>? = items?.get(position)
        if (itemViewModel?.viewType == 102) {
            (itemViewModel as? VideoCardItem2)?.dataModel?.getUninterested()?.set(true)
        } else {
            val recyclerView = binding.homeRefreshView
            val adapter = AdapterLookup.getBindableAdapter(recyclerView)
            adapter.removeItem(position)
            // The range update is posted to the main looper so it runs after the removal; it is
            // skipped if the view is gone by then.
            Handler(Looper.getMainLooper()).post {
                if (view != null) {
                    adapter.notifyRangeChanged(position, itemCount - position)
                }
            }
            playerLifecycle.schedulePlay()
            binding.dorronoVideoTips.text = resources.getString(R.string.dorrono_video_tips_text)
            showTips()
            // Hiding the tip is queued on pauseDisposables, so a tip still on screen is hidden
            // when those disposables run.
            pauseDisposables.add(Disposables.onDispose {
                hideTips()
            })
        }
        // Reported in both branches, whether the item was flagged or removed.
        cardLogLifecycle.reportBoringCard(position)
    }

    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> { isLoading ->
            val refreshLayout = binding.homeRefreshLayout
            // When loading finishes, the refresh spinner stops, the footer resets now, and any
            // pending reset is cancelled before a new one is posted for 2000 ms, so only one
            // delayed reset is ever queued.
            if (isLoading) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                refreshLayout.stopLoadingOrRefresh()
                footerResetRunnable.run()
                binding.homeRefreshView.removeCallbacks(footerResetRunnable)
                binding.homeRefreshView.postDelayed(footerResetRunnable, 2000L)
                pauseDisposables.add(Disposables.onDispose {
                    binding.homeRefreshView.removeCallbacks(footerResetRunnable)
                })
                playerLifecycle.schedulePlay()
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.loadingState.removeObserver(loadingObserver)
        })

        val errorObserver = Observer<Boolean> { isError ->
            showErrorState(isError, null)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorState.removeObserver(errorObserver)
        })

        val emptyObserver = Observer<Boolean> { isEmpty ->
            setEmptyVisibility(isEmpty)
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.emptyState.removeObserver(emptyObserver)
        })

        val shareObserver = Observer<VideoShareController> { event ->
            event.activity = requireActivity()
            event.container = binding.videoDetailShareLayout
            ShareEvents.share.value = event
        }
        VideoShareStore.share.observeForever(shareObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.share.removeObserver(shareObserver)
        })

        val bookmarkObserver = Observer<VideoLaunchArgs> { event ->
            val dataModel = event.video
            // Events without a video are dropped.
            if (dataModel != null) {
                val tag = event.tag
                BookmarkManager.selectBookmark(tag, requireActivity(), dataModel)
            }
        }
        VideoShareStore.collect.observeForever(bookmarkObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.collect.removeObserver(bookmarkObserver)
        })

        val adShareObserver = Observer<VideoShareController> { event ->
            val dialog = AdBoringDialogFragment()
            val args = Bundle()
            args.putString("title", event.shareUrl)
            dialog.arguments = args
            // The result comes back through onFragmentResult with request code 100101, where
            // pendingItem supplies the position.
            dialog.showForResult(this, 100101, false)
            pendingItem = event
        }
        VideoShareStore.adShare.observeForever(adShareObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.adShare.removeObserver(adShareObserver)
        })

        val playEndShareObserver = Observer<VideoShareController> { event ->
            event.activity = requireActivity()
            event.container = binding.videoDetailShareLayout
            ShareEvents.playEndStateShare.value = event
        }
        VideoShareStore.playEndStateShare.observeForever(playEndShareObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.playEndStateShare.removeObserver(playEndShareObserver)
        })

        val boringCallbackObserver = Observer<VideoShareController> { event ->
            locateItem(event.position)
        }
        BoringCallbacks.boringCallback.observeForever(boringCallbackObserver)
        pauseDisposables.add(Disposables.onDispose {
            BoringCallbacks.boringCallback.removeObserver(boringCallbackObserver)
        })

        val startSchemeObserver = Observer<LiveEvents.StartSchemeEvent> { event ->
            DeepLinkUtils.handleSchemeUrl(activity, event.url, event.title, event.from)
        }
        LiveEvents.startScheme.observeForever(startSchemeObserver)
        pauseDisposables.add(Disposables.onDispose {
            LiveEvents.startScheme.removeObserver(startSchemeObserver)
        })
    }

    /**
     * The state is cleared after it is applied, so it is restored only once; without a layout
     * manager it is kept for a later attempt.
     */
    private fun restoreLayoutState() {
        val manager = layoutManager
        if (manager != null) {
            manager.onRestoreInstanceState(savedLayoutState)
            savedLayoutState = null
        }
    }

    /**
     * Saves at most once and only when the list has items, so an empty list never overwrites the
     * position with an empty state.
     */
    private fun saveLayoutState() {
        if (savedLayoutState == null) {
            val items = itemViewModels
            if (!items.isNullOrEmpty()) {
                val manager = layoutManager
                if (manager != null) {
                    savedLayoutState = manager.onSaveInstanceState()
                }
            }
        }
    }

    /**
     * Any pending hide is cancelled before a new one is posted, so repeated calls keep the tip
     * visible for 1250 ms after the latest call.
     */
    private fun showTips() {
        val tipsView = binding.dorronoVideoTips
        VisibilityUtils.setVisibilityAnimateProvider(tipsView, visibilityProvider)
        // This triggers onAppear of visibilityProvider.
        VisibilityUtils.setTargetVisibility(tipsView, View.VISIBLE)
        tipsView.handler.removeCallbacks(hideTipsRunnable)
        tipsView.handler.postDelayed(hideTipsRunnable, 1250L)
    }

    private fun hideTipsView() {
        // This triggers onDisappear of visibilityProvider.
        VisibilityUtils.setTargetVisibility(binding.dorronoVideoTips, View.GONE)
    }

    /**
     * Hides the tip and cancels the delayed hide, so it does not run a second time.
     */
    private fun hideTips() {
        hideTipsView()
        binding.dorronoVideoTips.removeCallbacks(hideTipsRunnable)
    }

    /**
     * Returns items only when the adapter is a WrapperBaseAdapter wrapping a
     * BindableRecyclerViewAdapter; in every other case, including when no adapter is set, it
     * returns null.
     */
    private val itemViewModels: List<ItemViewModel<*>>?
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
     * Supplies the list, its data and its settings to all three lifecycle helpers, reading them
     * from the fragment on each call.
     */
    private class ArticleCardProvider(private val fragment: TodayArticleFragment) : ICardRecyclerViewProvider {

        /**
         * Both checks pass this provider to PlaybackDefaults.
         */
        override fun isHidden(): Boolean {
            return PlaybackDefaults.isAutoPlayDisabled(this)
        }

        override fun isPlaybackAllowed(): Boolean {
            return PlaybackDefaults.isAutoPlayEnabled(this)
        }

        override fun getAdapterData(): List<ItemViewModel<*>?>? {
            return fragment.itemViewModels
        }

        override fun getRecyclerView(): RecyclerView {
            return fragment.binding.homeRefreshView
        }

        override fun getLifecycleOwner(): LifecycleOwner {
            // viewLifecycleOwner throws when the fragment has no view, so callers must only use
            // this while the view exists.
            return fragment.viewLifecycleOwner
        }

        /**
         * Uses a different value from getLogFrom, which returns PAGE_FROM.
         */
        override fun getFrom(): String = "home_list"

        override fun getLogFrom(): String = PAGE_FROM

        override fun getRequestUrl(): String = ApiConfig.ARTICLE_TODAY_RECOMMEND

        /**
         * Returns the fragment's own LiveData, so values set by onRefresh reach the helpers
         * directly.
         */
        override fun getRefreshData(): MutableLiveData<Boolean> = fragment.refreshState
    }

    companion object {
        const val PAGE_FROM = "每日精选片单"
    }
}
