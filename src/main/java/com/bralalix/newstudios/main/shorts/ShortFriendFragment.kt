/*
 * Shows a vertically paged, snap-to-page list of video cards for a logged-in user, or a login
 * prompt otherwise, and reacts to session login and logout. onCreate reads the arguments, builds
 * the binding and view model once, and creates three lifecycle helpers that all read the list
 * through one shared FriendRecyclerProvider. onViewCreated attaches those helpers to the view
 * lifecycle, picks the screen state from the session, and either restores the saved scroll
 * position or starts a refresh. Every onResume registers observers on the view model and on global
 * event streams (share, bookmark, more actions, play end, fullscreen, comments, vibration), and
 * most of them act on the first completely visible card. When the list is bound, refreshDataBound
 * marks content as loaded and lets the player helper start playback.
 */
package com.bralalix.newstudios.main.shorts

import android.content.Context
import android.content.res.Configuration
import android.os.BaseBundle
import android.os.Bundle
import android.os.Parcelable
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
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
import com.ns.module.card.export.PlaybackDefaults
import com.ns.module.card.export.FriendLikeViewLogLifecycle
import com.ns.module.card.export.ICardRecyclerViewProvider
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
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.MoreActionUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.PlayerTimeBar
import com.dorrono.libs.basiclib.Logger2 as Logger
import com.dorrono.libs.basiclib.ScreenUtils
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.FragmentShortFriendBinding
import com.bralalix.newstudios.main.home.IDarkTab
import com.bralalix.newstudios.main.home.vertical.HomeVerticalFragment
import com.bralalix.newstudios.main.home.vertical.HoverFullscreenVideoView
import com.bralalix.newstudios.main.home.vertical.VerticalLayoutMath
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment
import app.route.VideoDetailLauncher
import app.events.VideoLaunchArgs
import event.MoreActionEvents
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.share.ShareEvents
import fullscreen.FullscreenEvents
import java.util.ArrayList
import app.stats.LoginHint as LoginEvents
import app.stats.LoginRouter

/**
 * Besides being a home tab, the fragment is its own listener for session login and logout,
 * pull-to-refresh and load-more, and the check for more content.
 */
class ShortFriendFragment : HomeTabFragment(), IDarkTab, IRefreshTab, MagicSession.UserEventLogout,
    MagicSession.UserEventLogin, MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Keys for the argument bundle; onCreate reads the same literal strings, and LOG_TAG prefixes
     * every logState line.
     */
    companion object {
        const val VALUE_ID: String = "id"
        const val VALUE_TITLE: String = "title"
        const val VALUE_TAB_CODE: String = "tab_code"
        const val VALUE_LINK: String = "link"
        const val VALUE_LOG_TITLE: String = "log_title"
        private const val LOG_TAG: String = "shorts_friend_like"
    }

    /**
     * The two screen states; applyState shows exactly one of notLoginLayout or homeRefreshLayout
     * for each.
     */
    private object State {
        const val NOT_LOGIN = 1
        const val ARTICLE_LIST = 2
    }

    /**
     * Bridges the fragment to the card lifecycle helpers; each getter reads live fragment state
     * when called, so the helpers always see the current list, adapter and source path.
     */
    private class FriendRecyclerProvider(
        private val fragment: ShortFriendFragment
    ) : ICardRecyclerViewProvider {

        /**
         * Uses the view lifecycle owner, which the Fragment API only provides while a view exists,
         * so callers must only use it between onViewCreated and onDestroyView.
         */
        override fun getLifecycleOwner(): LifecycleOwner = fragment.viewLifecycleOwner

        override fun getLogFrom(): String = fragment.logTitle.orEmpty()

        override fun getFrom(): String = "home_list"

        override fun getRecyclerView(): RecyclerView = fragment.binding.homeRefreshView

        /**
         * Null when the adapter is not a wrapped BindableRecyclerViewAdapter; see itemViewModels.
         */
        override fun getAdapterData(): List<ItemViewModel<*>>? = fragment.itemViewModels()

        override fun getRequestUrl(): String = fragment.sourcePath()

        /**
         * The same LiveData that refreshDataBound sets to true after each bind.
         */
        override fun getRefreshData(): MutableLiveData<Boolean> = fragment.contentLoaded

        /**
         * Reported hidden whenever the fragment is not visible to the user.
         */
        override fun isHidden(): Boolean = !fragment.isUserVisible()

        /**
         * Passes the provider itself, so the autoplay decision can use the same list and
         * visibility data.
         */
        override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)
    }

    /**
     * Stays -1 without arguments; onCreate also uses -1 as the getLong default when the key is
     * absent.
     */
    private var contentId: Long? = -1L

    private var title: String? = null

    private var linkUrl: String? = null

    private var logTitle: String? = null

    private var tabCode: String? = null

    /**
     * Scroll state taken in onDestroyView and consumed once in onViewCreated; saveListState does
     * not overwrite a value that has not been consumed yet.
     */
    private var savedListState: Parcelable? = null

    /**
     * Set true only at the end of onViewCreated; onFriendTabSelected does nothing until then.
     */
    private var viewInitialized: Boolean = false

    /**
     * Inflated once in onCreate and passed to setContentView, so the same binding outlives each
     * view lifecycle and is still readable in onDestroyView.
     */
    private lateinit var binding: FragmentShortFriendBinding

    /**
     * Starts as NOT_LOGIN; initLoginState replaces it from the session on every onViewCreated.
     */
    private var state: Int = State.NOT_LOGIN

    private lateinit var viewModel: FriendLikeVerticalArticleListViewModel

    lateinit var playerLifecycle: VerticalRecyclerViewPlayerLifecycle

    private lateinit var bannerViewLifecycle: BannerViewLifecycle

    private lateinit var cardLogLifecycle: CardLogLifecycle

    private lateinit var friendLikeViewLogLifecycle: FriendLikeViewLogLifecycle

    /**
     * Cached in onViewCreated for saveListState and restoreListState.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Looked up in the activity during observeViewModel; onPause uses it to leave fullscreen.
     */
    private var fullscreenView: HoverFullscreenVideoView? = null

    /**
     * Created lazily, attached in onViewCreated and detached in onDestroyView; findCurrentTimeBar
     * asks it for the page that is snapped in place.
     */
    private val snapHelper: SnapHelper by lazy { PagerSnapHelper() }

    private val recyclerProvider: FriendRecyclerProvider by lazy { FriendRecyclerProvider(this) }

    /**
     * Set to true each time refreshDataBound runs.
     */
    private val contentLoaded: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Acts only on true and only while the fragment has an activity; it is registered with
     * observeForever in onViewCreated and removed through viewDisposables.
     */
    private val loginHintObserver = Observer<Boolean> { shouldShow: Boolean ->
        if (shouldShow) {
            val activity: FragmentActivity? = this.activity
            if (activity != null) {
                LoginRouter.showLoginHintDialog(activity, this.logTitle.orEmpty())
            }
        }
    }

    /**
     * Stored as a tag on the list in onViewCreated so it can trigger refreshDataBound.
     */
    private val restoreRunnable = Runnable { refreshDataBound() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the field defaults in place, including contentId at -1.
        val args: BaseBundle? = arguments
        if (args != null) {
            linkUrl = args.getString("link")
            contentId = args.getLong("id", -1L)
            title = args.getString("title")
            logTitle = args.getString("log_title")
            tabCode = args.getString("tab_code")
        }
        // Inflated from the fragment's context before any view exists, which is why the
        // view-dependent steps are left to onViewCreated.
        binding = FragmentShortFriendBinding.inflate(LayoutInflater.from(context))
        viewModel = ViewModelProvider(this).get(FriendLikeVerticalArticleListViewModel::class.java)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // Data-binding variable ids from the generated BR class
        binding.setVariable(14, this)
        binding.setVariable(15, this)
        binding.executePendingBindings()
        setContentView(binding.root)
        // Tags the view model's card source with whether the fragment sits inside
        // HomeVerticalFragment, plus the log title and tab code, with empty strings in place of
        // nulls.
        viewModel.cardFrom.also { refreshData ->
            refreshData.isHomeEmbeddedVertical = parentFragment is HomeVerticalFragment
            refreshData.from = logTitle.orEmpty()
            refreshData.tabCode = tabCode.orEmpty()
        }
        // All three helpers that take recyclerProvider read the same list; the friend-like log
        // helper also receives isFriendLikeCardContentVisible so it can tell whether cards are
        // actually on screen.
        playerLifecycle = VerticalRecyclerViewPlayerLifecycle(recyclerProvider)
        bannerViewLifecycle = BannerViewLifecycle(itemViewModels())
        cardLogLifecycle = CardLogLifecycle(recyclerProvider)
        friendLikeViewLogLifecycle =
            FriendLikeViewLogLifecycle(recyclerProvider, ::isFriendLikeCardContentVisible)
        // Registered for the whole fragment life and removed in onDestroy, so login and logout
        // callbacks can arrive without a view, which is why both handlers check view first.
        MagicSession.getInstance().addEventListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isHomeEmbeddedVertical: Boolean =
            parentFragment is HomeVerticalFragment
        // Only inside the home vertical container and in night mode does the login prompt get the
        // white_bg colour.
        if (isHomeEmbeddedVertical
            && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        ) {
            binding.notLoginLayout.setBackgroundColor(resources.getColor(R.color.white_bg, null))
        }
        // Moves the pull-to-refresh indicator's resting position 160 dp down.
        binding.homeRefreshLayout.setProgressViewEndTarget(false, ScreenUtils.dpToPx(view.context, 160f))
        // Each helper is added to the view lifecycle together with a disposable that removes it
        // again when viewDisposables is disposed.
        viewLifecycleOwner.lifecycle.apply {
            addObserver(playerLifecycle)
            viewDisposables.add(
                Disposables.create { this@apply.removeObserver(playerLifecycle) }
            )
            addObserver(bannerViewLifecycle)
            viewDisposables.add(
                Disposables.create { this@apply.removeObserver(bannerViewLifecycle) }
            )
            addObserver(cardLogLifecycle)
            viewDisposables.add(
                Disposables.create { this@apply.removeObserver(cardLogLifecycle) }
            )
            addObserver(friendLikeViewLogLifecycle)
            viewDisposables.add(
                Disposables.create {
                    this@apply.removeObserver(
                        friendLikeViewLogLifecycle
                    )
                }
            )
        }
        // observeForever is not tied to any lifecycle, so the matching removal is queued in
        // viewDisposables.
        LoginEvents.showLoginHint.observeForever(loginHintObserver)
        viewDisposables.add(
            Disposables.create { LoginEvents.showLoginHint.removeObserver(loginHintObserver) }
        )
        layoutManager = binding.homeRefreshView.layoutManager
        // The disposable clears this tag again, so the list does not keep holding restoreRunnable.
        binding.homeRefreshView.setTag(R.id.home_list_after_refresh_bound, restoreRunnable)
        viewDisposables.add(
            Disposables.create {
                binding.homeRefreshView.setTag(R.id.home_list_after_refresh_bound, null)
            }
        )

        // Must run before the branch below, because a refresh only starts when state is
        // ARTICLE_LIST.
        initLoginState()
        // When a saved scroll state exists, it is restored and no refresh starts; otherwise a
        // logged-in user gets the loading view and a fresh load.
        if (savedListState != null) {
            logState("onViewCreated.restoreState")
            restoreListState()
        } else {
            if (state == State.ARTICLE_LIST) {
                logState("onViewCreated.initialRefresh")
                viewModel.loadingState.value = true
                onRefresh()
            }
        }
        snapHelper.attachToRecyclerView(binding.homeRefreshView)
        val statusBarPlaceholder: View = binding.statusBarPlaceholder
        // The status bar placeholder height comes from VerticalLayoutMath, using whether the
        // fragment is outside HomeVerticalFragment and the status bar height.
        statusBarPlaceholder.apply {
            layoutParams =
                (layoutParams as ViewGroup.LayoutParams).apply {
                    height = VerticalLayoutMath.overlayProgress(
                        parentFragment !is HomeVerticalFragment,
                        StatusBarHeightHelper.getInstance().getStatusBarHeight(this@ShortFriendFragment.context)
                    )
                }
        }
        binding.notLoginView.setOnClickListener {
            val from = LoginFromEvent().withFrom(null)
            LoginRouter.startLogin(activity, from)
        }
        viewInitialized = true
    }

    /**
     * Finds the seek bar of the current page: first the page snapped by snapHelper, otherwise the
     * first completely visible item, otherwise the first partly visible one. It returns null when
     * there is no view, no binding, no LinearLayoutManager, or no item view at that position.
     */
    fun findCurrentTimeBar(): PlayerTimeBar? {
        val currentView: View? = view
        if (currentView != null && this::binding.isInitialized) {
            val layoutManager2: LinearLayoutManager =
                (binding.homeRefreshView.layoutManager
                    ?: return null) as? LinearLayoutManager
                    ?: return null
            val targetSnapView: View? = snapHelper.findSnapView(layoutManager2)
            var currentTargetView: View? = targetSnapView
            if (currentTargetView == null) {
                var firstCompletelyVisibleItemPosition: Int? =
                    layoutManager2.findFirstCompletelyVisibleItemPosition()
                // -1 means no item is completely visible; turning it into null lets the elvis
                // below fall back to findFirstVisibleItemPosition, for example while the list
                // rests between two pages.
                firstCompletelyVisibleItemPosition =
                    if (firstCompletelyVisibleItemPosition == -1) null else firstCompletelyVisibleItemPosition
                currentTargetView = layoutManager2.findViewByPosition(
                    firstCompletelyVisibleItemPosition ?: layoutManager2.findFirstVisibleItemPosition()
                ) ?: return null
            }
            return currentTargetView.findViewById<PlayerTimeBar>(R.id.video_seek_bar)
        }
        return null
    }

    /**
     * True only when some VideoCardItem in the current list has a handler equal to holder; no
     * view, a null holder, or a null or empty list all give false.
     */
    fun containsPlayHolder(holder: IAutoPlayHolder?): Boolean {
        if (view == null) {
            return false
        }
        if (holder == null) {
            return false
        }
        val list = itemViewModels()
        if (list.isNullOrEmpty()) {
            return false
        }
        return list.find { (it as? VideoCardItem)?.handler == holder } != null
    }

    /**
     * Refreshes only with a view, a logged-in state and a finished onViewCreated, and then only if
     * forced or the list is empty. With forceRefresh=false and five items loaded, nothing happens.
     */
    fun onFriendTabSelected(forceRefresh: Boolean) {
        logState("onFriendTabSelected(forceRefresh=$forceRefresh)")
        if (view != null && state == State.ARTICLE_LIST && viewInitialized && (forceRefresh || itemViewModels().isNullOrEmpty())) {
            binding.homeRefreshLayout.startRefresh()
        }
    }

    /**
     * Detaches the snap helper and records the scroll position while the list still holds its
     * items; the binding is still valid here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snapHelper.attachToRecyclerView(null)
        saveListState()
    }

    override fun onDestroy() {
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroy()
    }

    /**
     * runCatching lets logging work even before binding is initialised; the list size is then
     * logged as null.
     */
    private fun logState(action: String) {
        Logger.log(
            LOG_TAG,
            "[fragment][$action] tabCode=$tabCode, url=$linkUrl, state=$state, hasViewInitialized=$viewInitialized, listSize=${runCatching { itemViewModels()?.size }.getOrNull()}"
        )
    }

    private fun initLoginState() {
        if (!MagicSession.getInstance().isLoggedIn()) {
            updateLoginState(State.NOT_LOGIN)
            return
        }
        updateLoginState(State.ARTICLE_LIST)
    }

    /**
     * state is always stored, but the layouts change only while a view exists; otherwise the next
     * onViewCreated applies it through initLoginState.
     */
    private fun updateLoginState(nextState: Int) {
        val previousState = state
        state = nextState
        if (view != null) {
            applyState(nextState, previousState)
        }
    }

    /**
     * Hides both layouts first so that exactly one is visible afterwards, then refreshes the
     * friend-like logs, because isFriendLikeCardContentVisible depends on these visibilities.
     */
    private fun applyState(nextState: Int, previousState: Int) {
        binding.notLoginLayout.visibility = View.GONE
        binding.homeRefreshLayout.visibility = View.GONE
        when (nextState) {
            State.NOT_LOGIN -> {
                binding.notLoginLayout.visibility = View.VISIBLE
            }

            State.ARTICLE_LIST -> {
                binding.homeRefreshLayout.visibility = View.VISIBLE
            }
        }
        friendLikeViewLogLifecycle.refreshLogs()
    }

    /**
     * The lateinit check covers calls that arrive before onCreate has built the helper; visibility
     * is passed as the inverse of hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val friendLikeViewLogLifecycleLocal =
            if (this::friendLikeViewLogLifecycle.isInitialized) friendLikeViewLogLifecycle else null
        friendLikeViewLogLifecycleLocal?.onVisibilityChanged(!hidden)
    }

    /**
     * Runs on every onResume and registers each observer with observeForever; every removal is
     * queued in pauseDisposables so the next registration does not stack on top of an old one.
     */
    private fun observeViewModel() {
        // Loading false hides the loading view and also ends any refresh or load-more animation;
        // each view model observer then refreshes the friend-like logs, because these layouts
        // change the visibility check.
        viewModel.loadingState.observeForever(
            Observer { loading: Boolean ->
                if (loading) {
                    setLoadingVisible(true)
                } else {
                    setLoadingVisible(false)
                    binding.homeRefreshLayout.stopLoadingOrRefresh()
                }
                friendLikeViewLogLifecycle.refreshLogs()
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(observer) })
            }
        )
        viewModel.errorState.observeForever(
            Observer { error: Boolean ->
                showErrorState(error, null)
                friendLikeViewLogLifecycle.refreshLogs()
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(observer) })
            }
        )
        viewModel.emptyState.observeForever(
            Observer { empty: Boolean ->
                setEmptyVisibility(empty)
                friendLikeViewLogLifecycle.refreshLogs()
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { viewModel.emptyState.removeObserver(observer) })
            }
        )
        // Attaches the current activity and the share container to the request before republishing
        // it on ShareEvents.share.
        VideoShareStore.share.observeForever(
            Observer { shareInfo: VideoShareController ->

                shareInfo.activity = requireActivity()
                shareInfo.container = binding.videoDetailShareLayout

                ShareEvents.share.value = shareInfo
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { VideoShareStore.share.removeObserver(observer) })
            }
        )
        // Bookmarking only happens when the event carries a video; the event tag is passed as the
        // card id.
        VideoShareStore.collect.observeForever(
            Observer { event: VideoLaunchArgs ->
                val videoCardBean: VideoCardBean? = event.video
                if (videoCardBean != null) {
                    val localCardId: String? = event.tag
                    BookmarkManager.selectBookmark(
                        localCardId,
                        requireActivity(),
                        videoCardBean
                    )
                }
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { VideoShareStore.collect.removeObserver(observer) })
            }
        )
        MoreActionEvents.actionEvent().observeForever(
            Observer { it: MoreActionEvents.Action ->
                MoreActionUtils.showMoreActions(
                    activity, it.getCard(), it.getFrom(), it.getPosition()
                )
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { MoreActionEvents.actionEvent().removeObserver(observer) })
            }
        )
        // On true, scrolls to the item after the first completely visible one: at position 3 of 5
        // items it scrolls to 4, while at position 4 isValidIndex(5) fails and it stays put. The
        // flag is then reset to false, and that false is ignored.
        VideoShareStore.playEnd.observeForever(
            Observer { shouldScroll: Boolean ->
                if (shouldScroll) {
                    val scrollLayoutManager = binding.homeRefreshView.layoutManager
                    val outLayoutManager = scrollLayoutManager as? LinearLayoutManager
                    val outPosition = outLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
                    if (outPosition != -1) {
                        val outList = itemViewModels()
                        val outPosition2 = if (outList != null && outList.isValidIndex(outPosition + 1)) {
                            outPosition + 1
                        } else {
                            -1
                        }
                        if (outPosition2 != -1) {
                            binding.homeRefreshView.smoothScrollToPosition(outPosition2)
                        }
                    }
                    VideoShareStore.playEnd.postValue(false)
                }
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { VideoShareStore.playEnd.removeObserver(observer) })
            }
        )
        // While a download is running, as reported by this stream, autoplay is force-blocked.
        ShareEvents.downloadCallback.observeForever(
            Observer { downloaded: Boolean ->
                AutoPlayLimiter.INSTANCE.setForceBlock(downloaded)
            }.also { observer ->
                pauseDisposables.add(Disposables.onDispose { ShareEvents.downloadCallback.removeObserver(observer) })
            }
        )
        // The fullscreen container belongs to the activity, not to this fragment's layout.
        val fullscreen: HoverFullscreenVideoView =
            activity?.findViewById<HoverFullscreenVideoView>(R.id.fullscreen_video_container)!!
        fullscreenView = fullscreen
        // Any non-null value, true or false, opens fullscreen. The stream is reset to null first,
        // so it is acted on once, and the nested null notification returns at the check above.
        val openStateObserver = Observer<Boolean?> { isOpen: Boolean? ->
            if (isOpen != null) {
                FullscreenEvents.fullscreenState.value = null
                val openOutLayoutManager = binding.homeRefreshView.layoutManager as? LinearLayoutManager
                val openOutPosition = openOutLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (openOutPosition != -1) {
                    val openOutList = itemViewModels()
                    if (openOutList != null && openOutList.isValidIndex(openOutPosition)) {
                        // Only the first completely visible card can go fullscreen, and only when
                        // its handler currently has a player.
                        val itemViewModel = openOutList[openOutPosition]
                        val holder =
                            (itemViewModel as? VideoCardItem)?.handler
                        if (holder != null) {
                            val player = holder.player
                            if (player != null && activity != null) {
                                fullscreen.enterFullscreen(
                                    activity as BaseMagicActivity,
                                    player,
                                    {
                                        // On entering fullscreen, the player is detached from the
                                        // card, the fullscreen view is brought forward and
                                        // autoplay is blocked; the second callback reverses all
                                        // three on exit.
                                        holder.detachPlayerForDetail()
                                        fullscreen.bringToFront()
                                        AutoPlayLimiter.INSTANCE.setForceBlock(true)
                                    },
                                    {
                                        activity?.findViewById<View>(R.id.original_container)
                                            ?.bringToFront()
                                        holder.onResumeFromDetail()
                                        AutoPlayLimiter.INSTANCE.setForceBlock(false)
                                    },
                                    holder.article,
                                    holder.modResult
                                )
                            }
                        }
                    }
                }
            }
        }
        FullscreenEvents.fullscreenState.observeForever(openStateObserver)
        pauseDisposables.add(
            Disposables.onDispose { FullscreenEvents.fullscreenState.removeObserver(openStateObserver) }
        )
        // Opens the comment sheet only when the first completely visible card's resource id
        // matches the requested videoId; in every other case the request is left untouched.
        val commentObserver = object : Observer<Long?> {
            override fun onChanged(videoId: Long?) {
                if (videoId == null) {
                    return
                }
                val card = (binding.homeRefreshView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (card == -1)
                    return
                val list = itemViewModels()
                val commentViewModel = if (list != null && list.isValidIndex(card))
                    list[card]
                else return
                val commentCard = commentViewModel as? VideoCardItem ?: return
                val resourceData = commentCard.getArticleData() ?: return
                val commentVideo = resourceData.resource
                if (commentVideo == null || commentVideo.id != videoId)
                    return
                val videoCardBean = commentCard.getArticleData().resource
                val commentFragment = VerticelArticleCommentFragment()
                val args = Bundle().also { it.putParcelable("video", videoCardBean) }
                commentFragment.setArguments(args)
                // After showing the sheet, the request is cleared to null, and the check at the
                // top then ignores that null.
                commentFragment.showForResult(this@ShortFriendFragment, 111, false)
                VideoDetailLauncher.startBottomCommentDialog.setValue(null)
            }
        }
        VideoDetailLauncher.startBottomCommentDialog.observeForever(commentObserver)
        pauseDisposables.add(
            Disposables.onDispose { VideoDetailLauncher.startBottomCommentDialog.removeObserver(commentObserver) }
        )
        // Vibrates for 50 ms and resets the flag, but only with an attached activity; without one
        // the true value stays pending.
        val vibrateEventObserver = Observer<Boolean> { shouldVibrate: Boolean ->
            if (shouldVibrate) {
                val hostActivity = activity
                if (hostActivity != null) {
                    (hostActivity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(50L)
                    ShareEvents.vibrateEvent.setValue(false)
                }
            }
        }
        ShareEvents.vibrateEvent.observeForever(vibrateEventObserver)
        pauseDisposables.add(
            Disposables.onDispose { ShareEvents.vibrateEvent.removeObserver(vibrateEventObserver) }
        )
    }

    override fun onResume() {
        super.onResume()
        // Registers all observers through observeViewModel and resets the autoplay limiter's count
        // on each resume.
        observeViewModel()
        AutoPlayLimiter.INSTANCE.resetCount()
    }

    override fun onPause() {
        super.onPause()
        // Leaves fullscreen whenever the fragment pauses, so the player does not stay in the
        // activity overlay.
        fullscreenView?.exitFullscreen()
    }

    /**
     * Ignored for logged-out users, since the list layout is hidden then.
     */
    override fun refreshTab() {
        if (state == State.ARTICLE_LIST) {
            logState("refreshTab.startRefresh")
            binding.homeRefreshLayout.startRefresh()
        }
    }

    override fun onLoadMore() {
        logState("onLoadMore")
        viewModel.loadMore()
    }

    /**
     * Shows the loading view again before retrying, the same as the initial load in onViewCreated.
     */
    override fun onErrorRetry() {
        viewModel.loadingState.value = true
        onRefresh()
    }

    /**
     * When resumed, it prepares the playback cache and pauses, releases and clears the shared
     * autoplaying holder so no old player keeps running; the reload with linkUrl happens in any
     * state.
     */
    override fun onRefresh() {
        logState("onRefresh")
        val atLeast: Boolean = this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (atLeast) {
            PlaybackCache.prepare()
            val sAutoPlayingHolder: IAutoPlayHolder? = AutoPlayRegistry.sAutoPlayingHolder
            if (sAutoPlayingHolder != null) {
                sAutoPlayingHolder.pause()
                sAutoPlayingHolder.release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
        }
        viewModel.refresh(linkUrl)
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * Without a view the call is ignored, and the next onViewCreated then picks the state up from
     * the session.
     */
    override fun onUserLogin() {
        val uiView: View? = view
        if (uiView == null) {
            return
        }
        updateLoginState(State.ARTICLE_LIST)
        viewModel.loadingState.value = true
        onRefresh()
    }

    /**
     * Switches to the login prompt and replaces the list data with an empty list.
     */
    override fun onUserLogout() {
        val uiView: View? = view
        if (uiView == null) {
            return
        }
        updateLoginState(State.NOT_LOGIN)
        viewModel.refreshData.value = ArrayList()
    }

    /**
     * Unwraps the load-more wrapper to reach the bindable adapter's item list; a mismatch at any
     * step gives null.
     */
    private fun itemViewModels(): List<ItemViewModel<*>>? {
        val adapter = binding.homeRefreshView.adapter
        val wrapper = adapter as? WrapperBaseAdapter
        val inner = wrapper?.getWrappedAdapter()
        val bindable = inner as? BindableRecyclerViewAdapter
        return bindable?.getItemViewModels()
    }

    private fun sourcePath(): String = viewModel.currentSourcePath()

    /**
     * True only when the list layout and list are visible and none of the login, loading, error or
     * empty layouts is visible.
     */
    private fun isFriendLikeCardContentVisible(): Boolean {
        return binding.homeRefreshLayout.visibility == View.VISIBLE
                && binding.homeRefreshView.visibility == View.VISIBLE
                && binding.notLoginLayout.visibility != View.VISIBLE
                && binding.loadingLayout.visibility != View.VISIBLE
                && binding.errorLayout.visibility != View.VISIBLE
                && binding.emptyLayout.visibility != View.VISIBLE
    }

    /**
     * Saves only when nothing is pending and the list has items, so an empty list stores nothing
     * and the next onViewCreated starts a fresh refresh instead.
     */
    private fun saveListState() {
        if (savedListState == null && !itemViewModels().isNullOrEmpty()) {
            layoutManager?.let {
                savedListState = it.onSaveInstanceState()
            }
        }
    }

    /**
     * The saved state is consumed once; if no layout manager is cached, it is kept for a later
     * attempt.
     */
    private fun restoreListState() {
        val localLayoutManager = layoutManager
        if (localLayoutManager != null) {
            localLayoutManager.onRestoreInstanceState(savedListState)
            savedListState = null
        }
    }

    /**
     * Tells a parent that implements FriendContentHost, sets contentLoaded, and schedules the
     * player's enter step only if the view lifecycle is at least RESUMED.
     */
    private fun refreshDataBound() {
        logState("refreshDataBound")
        (parentFragment as? FriendContentHost)?.onFriendContentLoaded()
        contentLoaded.value = true
        val atLeast: Boolean =
            viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (atLeast) {
            playerLifecycle.scheduleEnterRunnable()
        }
    }
}
