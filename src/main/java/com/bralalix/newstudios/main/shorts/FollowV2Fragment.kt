/*
 * Shows a vertically paged list of video cards when the user is logged in, and a not-logged-in
 * layout with a login entry otherwise. The login state comes from MagicSession: at view creation
 * and on login/logout callbacks it picks which layout is visible and whether to load. Observers on
 * the view model and on shared LiveData buses (loading, error, empty, share, bookmark, deep link,
 * play end, fullscreen, vibration) are added on every resume, and their removals are queued on
 * pauseDisposables. View-scoped observers are queued on viewDisposables instead. The scroll
 * position is saved when the view is destroyed and restored when the next view is created.
 */
package com.bralalix.newstudios.main.shorts

import android.content.Context
import android.os.Bundle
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
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.FragmentFollow2Binding
import com.bralalix.newstudios.main.home.IDarkTab
import com.bralalix.newstudios.main.home.vertical.HoverFullscreenVideoView
import com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel
import app.events.LiveEvents
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.share.ShareEvents
import app.stats.LoginHint
import app.stats.LoginNavigator
import fullscreen.FullscreenEvents
import java.util.ArrayList

/**
 * 视频文章
 */
class FollowV2Fragment : HomeTabFragment(), IDarkTab,
    MagicSession.UserEventLogout, MagicSession.UserEventLogin,
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IRefreshTab {

    /**
     * Two screen states: currentState holds one of them, and applyLoginVisibility turns it into
     * which layout is shown.
     */
    private object LoginState {
        const val NOT_LOGIN = 1
        const val ARTICLE_LIST = 2
    }

    /**
     * Keys that onCreate reads from the arguments bundle.
     */
    companion object {
        const val VALUE_LINK = "link"
        const val VALUE_ID = "id"
        const val VALUE_LOG_TITLE = "log_title"
        const val VALUE_TITLE = "title"
        const val VALUE_TAB_CODE = "tab_code"
    }

    private var link: String? = null
    private var title: String? = null
    private var tabCode: String? = null
    private var logTitle: String? = null
    /**
     * onCreate reads this with -1 as the default, so -1 means no id was passed.
     */
    private var id: Long? = -1L

    private lateinit var binding: FragmentFollow2Binding
    private lateinit var viewModel: VerticalArticleListViewModel

    lateinit var playerLifecycle: VerticalRecyclerViewPlayerLifecycle
    private lateinit var bannerViewLifecycle: BannerViewLifecycle
    private lateinit var cardLogLifecycle: CardLogLifecycle

    /**
     * Starts as NOT_LOGIN; updateLoginState in onViewCreated sets the real value from the session.
     */
    private var currentState = LoginState.NOT_LOGIN
    /**
     * Captured in onViewCreated and kept after the view is gone, so saveScrollState in
     * onDestroyView can still read it.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Non-null only between saveScrollState and the next restoreScrollState. While it is set,
     * onViewCreated restores the position instead of triggering a refresh.
     */
    private var savedState: Parcelable? = null
    private var fullscreenView: HoverFullscreenVideoView? = null

    /**
     * refreshData is set to true at the start of onRefresh and reaches CardLogLifecycle through
     * CardProvider. refreshSignal is set by the runnable tagged on the list and reaches the player
     * lifecycle.
     */
    private val refreshData = MutableLiveData<Boolean>()
    private val refreshSignal = MutableLiveData<Boolean>()

    /**
     * Makes the list snap one card at a time; it is attached in onViewCreated and detached in
     * onDestroyView.
     */
    private val snapHelper: SnapHelper by lazy { PagerSnapHelper() }
    private val cardProvider: CardProvider by lazy { CardProvider() }

    /**
     * Reacts only to true, and passes an empty log title when none was given.
     */
    private val loginHintObserver: Observer<Boolean> = Observer {
        if (it) {
            activity?.let { activity ->
                LoginNavigator.showLoginHint(activity, logTitle ?: "")
            }
        }
    }

    /**
     * Recomputed on every read. It is null unless the list's adapter is a WrapperBaseAdapter
     * wrapping a BindableRecyclerViewAdapter; otherwise it returns that adapter's item view
     * models.
     */
    private val adapterData: List<ItemViewModel<*>>?
        get() {
            val adapter = this.binding.homeRefreshView.adapter
            return if (adapter !is WrapperBaseAdapter) {
                null
            } else {
                val adapter = adapter.wrappedAdapter
                (adapter as? BindableRecyclerViewAdapter)?.let { it.getItemViewModels() }
            }
        }

    /**
     * Shorts 卡片列表的最小 provider 实现。
     */
    private inner class CardProvider : ICardRecyclerViewProvider {
        override fun getRecyclerView(): RecyclerView = binding.homeRefreshView

        override fun getAdapterData(): List<ItemViewModel<*>>? = this@FollowV2Fragment.adapterData

        override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

        override fun getLogFrom(): String = logTitle ?: ""

        override fun getFrom(): String = "home_list"

        override fun getRequestUrl(): String? = link

        /**
         * With no parent fragment the list counts as hidden; otherwise it follows the parent's
         * hidden flag.
         */
        override fun isHidden(): Boolean {
                val parent = parentFragment ?: return true
                return parent.isHidden
            }

        /**
         * Hands this provider itself to PlaybackDefaults to decide on auto play.
         */
        override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)

        override fun getRefreshData(): MutableLiveData<Boolean> = this@FollowV2Fragment.refreshData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated here rather than in onCreateView and handed to setContentView.
        // This means binding and viewModel already exist before any view callback runs.
        binding = FragmentFollow2Binding.inflate(LayoutInflater.from(context))
        viewModel = ViewModelProvider(this).get(VerticalArticleListViewModel::class.java)
        binding.apply {
            lifecycleOwner = this@FollowV2Fragment
            viewModel = this@FollowV2Fragment.viewModel
            setVariable(14, this@FollowV2Fragment)
            setVariable(15, this@FollowV2Fragment)
            executePendingBindings()
        }
        setContentView(binding.root)

        // Without an arguments bundle the fields keep their defaults, so cardFromData below gets
        // empty strings.
        arguments?.let {
            link = it.getString(VALUE_LINK)
            id = it.getLong(VALUE_ID, -1L)
            title = it.getString(VALUE_TITLE)
            logTitle = it.getString(VALUE_LOG_TITLE)
            tabCode = it.getString(VALUE_TAB_CODE)
        }
        // Runs after the arguments are read so from and tabCode carry the passed values.
        viewModel.cardFromData.apply {
            from = logTitle ?: ""
            tabCode = this@FollowV2Fragment.tabCode ?: ""
        }

        // Delegates every member to cardProvider except getRefreshData, which returns
        // refreshSignal. So the player lifecycle follows the after-bind signal, while
        // CardLogLifecycle follows refreshData, which is set when a refresh starts.
        val provider: ICardRecyclerViewProvider = object : ICardRecyclerViewProvider {
            override fun getRecyclerView(): RecyclerView = cardProvider.recyclerView

            override fun getAdapterData(): List<ItemViewModel<*>>? = cardProvider.adapterData

            override fun getLifecycleOwner(): LifecycleOwner = cardProvider.lifecycleOwner

            override fun getLogFrom(): String = cardProvider.logFrom

            override fun getFrom(): String = cardProvider.from

            override fun getRequestUrl(): String? = cardProvider.requestUrl

            override fun isHidden(): Boolean = cardProvider.isHidden

            override fun isPlaybackAllowed(): Boolean = cardProvider.isPlaybackAllowed

            override fun getRefreshData(): MutableLiveData<Boolean> = this@FollowV2Fragment.refreshSignal
        }
        playerLifecycle = VerticalRecyclerViewPlayerLifecycle(provider)
        // Receives the list as read at this moment, not the getter.
        bannerViewLifecycle = BannerViewLifecycle(adapterData)
        cardLogLifecycle = CardLogLifecycle(cardProvider)

        // Registered for the whole fragment life and removed in onDestroy. That is why the
        // login/logout callbacks check for a view before touching the UI.
        MagicSession.getInstance().addEventListener(this)
    }

    override fun onDestroy() {
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the next view attach the same helper in onViewCreated.
        snapHelper.attachToRecyclerView(null)

        // Runs after super, while the layoutManager field still refers to the old list's manager.
        saveScrollState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeRefreshView.let {
            // The tag holds a runnable that sets refreshSignal to true. It is cleared on view
            // disposal so the list stops referencing this fragment.
            it.setTag(R.id.home_list_after_refresh_bound, Runnable {
                refreshSignal.value = true
            })
            viewDisposables.add(Disposables.onDispose {
                it.setTag(R.id.home_list_after_refresh_bound, null)
            })
        }
        // Pull-to-refresh indicator travels to 160 dp, converted to pixels for this screen.
        binding.homeRefreshLayout.setProgressViewEndTarget(
            false,
            DensityUtil2.dp2px(view.context, 160.0f)
        )

        // Each observer added to the view lifecycle gets a matching removal queued on
        // viewDisposables.
        viewLifecycleOwner.lifecycle.let {
            it.addObserver(playerLifecycle)
            viewDisposables.add(Disposables.onDispose {
                it.removeObserver(playerLifecycle)
            })
            it.addObserver(bannerViewLifecycle)
            viewDisposables.add(Disposables.onDispose {
                it.removeObserver(bannerViewLifecycle)
            })
            it.addObserver(cardLogLifecycle)
            viewDisposables.add(Disposables.onDispose {
                it.removeObserver(cardLogLifecycle)
            })
        }
        // observeForever is not bound to any lifecycle, hence the explicit removal below.
        LoginHint.showLoginHint.observeForever(loginHintObserver)
        viewDisposables.add(Disposables.onDispose {
            LoginHint.showLoginHint.removeObserver(loginHintObserver)
        })

        layoutManager = binding.homeRefreshView.layoutManager
        // Must run before the branch below because isState reads the state it sets.
        updateLoginState()
        // A saved position is restored instead of reloading. Without one, only the logged-in state
        // shows loading and fetches; a logged-out first view loads nothing.
        if (savedState != null) {
            restoreScrollState()
        } else {
            if (isState(LoginState.ARTICLE_LIST)) {
                viewModel.loadingState.value = true
                onRefresh()
            }
        }

        snapHelper.attachToRecyclerView(binding.homeRefreshView)

        binding.statusBarPlaceholder.apply {
            val lp = layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            // Placeholder height equals the status bar height so content starts below it.
            lp.height = StatusBarHeightHelper.getInstance().getStatusBarHeight(this@FollowV2Fragment.context)
            layoutParams = lp
        }
        binding.notLoginView.setOnClickListener {
            LoginNavigator.startLogin(activity, LoginFromEvent().withFrom(null))
        }
    }

    /**
     * Retry repeats the initial load: show loading, then refresh.
     */
    override fun onErrorRetry() {
        viewModel.loadingState.value = true
        onRefresh()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Without a view it returns before changing state; the next onViewCreated recomputes the state
     * from the session anyway.
     */
    override fun onUserLogin() {
        if (view == null) {
            return
        }
        setState(LoginState.ARTICLE_LIST)
        viewModel.loadingState.value = true
        onRefresh()
    }

    override fun onUserLogout() {
        if (view == null) {
            return
        }
        setState(LoginState.NOT_LOGIN)
        // Logout empties the list by posting an empty list to the view model.
        viewModel.refreshData.value = ArrayList()
    }

    override fun onPause() {
        super.onPause()
        fullscreenView?.exitFullscreen()
    }

    /**
     * Only starts a pull refresh in the logged-in state; otherwise it does nothing.
     */
    override fun refreshTab() {
        if (isState(LoginState.ARTICLE_LIST)) {
            binding.homeRefreshLayout.startRefresh()
        }
    }

    /**
     * refreshData is set first. When resumed, the playback cache is prepared and the global
     * auto-playing holder is paused, released and cleared so no old card keeps playing. Then the
     * view model reloads from link.
     */
    override fun onRefresh() {
        refreshData.value = true
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            PlaybackCache.prepare()
            AutoPlayRegistry.sAutoPlayingHolder?.apply {
                pause()
                release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
        }
        viewModel.refresh(link)
    }

    override fun onResume() {
        super.onResume()
        // A new set of observers is added on every resume; pauseDisposables is the only place they
        // are removed.
        observeViewModels()
        // The auto-play count starts from zero on each resume.
        AutoPlayLimiter.INSTANCE.resetCount()
    }

    private fun observeViewModels() {
        // false also stops the pull-refresh or load-more indicator.
        val loadingObserver = Observer<Boolean> {
            if (it) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                binding.homeRefreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.loadingState.removeObserver(loadingObserver)
        })

        val errorObserver = Observer<Boolean> {
            showErrorState(it, null)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorState.removeObserver(errorObserver)
        })

        val emptyObserver = Observer<Boolean> {
            setEmptyVisibility(it)
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.emptyState.removeObserver(emptyObserver)
        })

        // The controller gets the current activity and share container before being forwarded to
        // ShareEvents.share.
        val shareObserver = Observer<VideoShareController> {
            it.activity = requireActivity()
            it.container = binding.videoDetailShareLayout
            ShareEvents.share .value = it
        }
        VideoShareStore.share.observeForever(shareObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.share.removeObserver(shareObserver)
        })

        // Ignored when the event carries no video.
        val collectObserver = Observer<VideoLaunchArgs> {
            val bean = it.video
            if (bean != null) {
                BookmarkManager.selectBookmark(it.tag, requireActivity(), bean)
            }
        }
        VideoShareStore.collect.observeForever(collectObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.collect.removeObserver(collectObserver)
        })

        val schemeObserver = Observer<LiveEvents.StartSchemeEvent> { event ->
            DeepLinkUtils.handleSchemeUrl(
                activity,
                event.url,
                event.title,
                event.from
            )
        }
        LiveEvents.startScheme.observeForever(schemeObserver)
        pauseDisposables.add(Disposables.onDispose {
            LiveEvents.startScheme.removeObserver(schemeObserver)
        })

        // On true it scrolls from the first fully visible card to the next one if that index
        // exists. Example: with 5 items and position 3 visible it scrolls to 4. At position 4 the
        // target 5 is invalid, so it does not scroll. Then it posts false so the same end does not
        // fire again.
        val playEndObserver = Observer<Boolean> { enable ->
            if (enable) {
                var nextIndex = (binding.homeRefreshView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (nextIndex != -1) {
                    nextIndex = adapterData?.let { adapterData ->
                        val target = nextIndex + 1
                        if (adapterData.isValidIndex(target)) target else -1
                    } ?: -1
                }
                if (nextIndex != -1) {
                    binding.homeRefreshView.smoothScrollToPosition(nextIndex)
                }
                VideoShareStore.playEnd.postValue(false)
            }
        }
        VideoShareStore.playEnd.observeForever(playEndObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.playEnd.removeObserver(playEndObserver)
        })

        val downloadObserver = Observer<Boolean> {
            AutoPlayLimiter.INSTANCE.setForceBlock(it)
        }
        ShareEvents.downloadCallback.observeForever(downloadObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.downloadCallback.removeObserver(downloadObserver)
        })

        // The !! throws if there is no activity or no view with this id.
        val fullscreen: HoverFullscreenVideoView = activity?.findViewById<HoverFullscreenVideoView>(R.id.fullscreen_video_container)!!
        fullscreenView = fullscreen

        // Any non-null value, true or false, triggers it, and the event is reset to null at once
        // so it fires only once. It takes the first fully visible card, not the next one, and
        // enters fullscreen only if that card is a VideoCardItem with a player and an activity is
        // present.
        val fullscreenObserver = Observer<Boolean> { value ->
            if (null != value) {
                FullscreenEvents.fullscreenState.value = null

                var nextIndex = (binding.homeRefreshView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (nextIndex != -1) {
                    val index = nextIndex
                    nextIndex = adapterData?.let {
                        if (it.isValidIndex(index)) index else -1
                    } ?: -1
                }
                if (nextIndex != -1) {
                    val item = adapterData?.get(nextIndex)
                    val videoHolder = (item as? VideoCardItem)?.handler
                    if (videoHolder != null) {
                        val playerView = videoHolder.player
                        val activity = activity
                        if (playerView != null && activity != null) {
                            // The activity is cast to BaseMagicActivity, so any other activity
                            // type throws here.
                            fullscreen.enterFullscreen(
                                activity as BaseMagicActivity, playerView, {
                                    videoHolder.detachPlayerForDetail()
                                    fullscreen.bringToFront()
                                    AutoPlayLimiter.INSTANCE.setForceBlock(true)
                                }, {
                                    this@FollowV2Fragment.activity?.findViewById<View>(R.id.original_container)
                                        ?.bringToFront()
                                    videoHolder.onResumeFromDetail()
                                    AutoPlayLimiter.INSTANCE.setForceBlock(false)
                                }, videoHolder.article, videoHolder.modResult
                            )
                        }
                    }
                }
            }
        }
        FullscreenEvents.fullscreenState.observeForever(fullscreenObserver)
        pauseDisposables.add(Disposables.onDispose {
            FullscreenEvents.fullscreenState.removeObserver(fullscreenObserver)
        })

        // Vibrates for 50 ms, then resets the event to false. Nothing happens without an activity.
        val vibrateObserver = Observer<Boolean> {
            if (it) {
                activity?.let { activity ->
                    activity.getSystemService(Context.VIBRATOR_SERVICE).let {
                        it as? Vibrator
                    }?.vibrate(50)
                    ShareEvents.vibrateEvent.value = false
                }
            }
        }
        ShareEvents.vibrateEvent.observeForever(vibrateObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.vibrateEvent.removeObserver(vibrateObserver)
        })
    }

    private fun restoreScrollState() {
        // Does nothing without a layout manager; otherwise it applies the saved state and clears
        // it so it is used only once.
        layoutManager?.apply {
            onRestoreInstanceState(savedState)
            savedState = null
        }
    }

    private fun saveScrollState() {
        // Saves only when nothing is saved yet and the list has items. With an empty list
        // savedState stays null, so the next onViewCreated refreshes instead of restoring.
        if (savedState == null && !adapterData.isNullOrEmpty()) {
            layoutManager?.let {
                savedState = it.onSaveInstanceState()
            }
        }
    }

    /**
     * The state is stored even without a view; visibility is applied only while a view exists.
     */
    private fun setState(state: Int) {
        val oldState = currentState
        currentState = state
        if (view == null) {
            return
        }
        applyLoginVisibility(currentState, oldState)
    }

    private fun isState(state: Int): Boolean {
        return currentState == state
    }

    private fun updateLoginState() {
        if (!MagicSession.getInstance().isLoggedIn) {
            setState(LoginState.NOT_LOGIN)
        } else {
            setState(LoginState.ARTICLE_LIST)
        }
    }

    private fun applyLoginVisibility(state: Int, oldState: Int) {
        // Both layouts are hidden first and one is then shown; any other state value leaves both
        // hidden.
        binding.notLoginLayout.visibility = View.GONE
        binding.homeRefreshLayout.visibility = View.GONE
        when (state) {
            LoginState.NOT_LOGIN -> {
                binding.notLoginLayout.visibility = View.VISIBLE
            }
            LoginState.ARTICLE_LIST -> {
                binding.homeRefreshLayout.visibility = View.VISIBLE
                return
            }
            else -> {}
        }
    }

    /**
     * True only when a view exists, the holder is non-null and some VideoCardItem's handler equals
     * it; otherwise false.
     */
    fun containsHolder(holder: IAutoPlayHolder?): Boolean {
        if (view == null) {
            return false
        }
        if (holder == null) {
            return false
        }
        val adapterData = adapterData
        if (adapterData == null) {
            return false
        } else {
            return adapterData.any { (it as? VideoCardItem)?.handler == holder }
        }
    }
}
