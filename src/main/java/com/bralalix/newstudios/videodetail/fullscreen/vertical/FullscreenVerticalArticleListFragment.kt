/*
 * Shows article video cards in a full-screen vertical pager, where one card at a time snaps into
 * view and a shared player plays it. A PagerSnapHelper subclass records each fling target. The
 * scroll listener, a layout listener and an adapter observer all feed one posted visible-check,
 * which hands the focused card's video and its two neighbours to the shared player. With a handoff
 * token, the fragment adopts a player that is already playing from the handoff manager, and it can
 * attach a return session so the detail screen takes that player back. Observers on the view model
 * and on app-wide event streams drive loading UI, sharing, comments, hover fullscreen and
 * auto-advance; view-scoped cleanup goes through viewDisposables and per-resume cleanup through
 * pauseDisposables.
 */
package com.bralalix.newstudios.videodetail.fullscreen.vertical

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.events.LiveEvents
import app.events.VideoShareController as ShareEvent
import app.events.VideoCardState
import app.events.VideoLaunchArgs
import app.handlers.VideoShareStore
import fullscreen.FullscreenEvents
import resolver.VideoIdResolver
import app.stats.LoginHint
import app.stats.LoginNavigator
import app.route.VideoDetailLauncher
import app.share.ShareEvents
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.card.StatusBarState
import com.ns.module.card.export.BannerViewLifecycle
import com.ns.module.card.export.CardLogLifecycle
import com.ns.module.card.export.VerticalRecyclerViewPlayerLifecycle
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.card.holder.item.play.AutoPlayLimiter
import com.ns.module.card.holder.item.play.VideoCardPlayHolder
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.BindableViewHolder
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BaseVideoCardBean
import com.ns.module.common.bean.CommentBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.play.VerticalSharedPlayer
import com.ns.module.common.utils.FullscreenHandoffManager
import com.ns.module.common.utils.ImeVisibilityMonitor
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.VerticalFullscreenState
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.common.extension.isValidIndex
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.player2.view.NSVideoView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.FragmentFullscreenVerticalArticleBinding
import com.bralalix.newstudios.main.home.vertical.closeHoverFullscreen
import com.bralalix.newstudios.main.home.vertical.HoverFullscreenVideoView
import com.bralalix.newstudios.main.home.vertical.IHoverVideoWhenBackPressed
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment
import com.bralalix.newstudios.videodetail.comment.CommentDialog
import com.bralalix.newstudios.videodetail.comment.CommentDialog2
import com.bralalix.newstudios.videodetail.player.PlayerModule2
import com.bralalix.newstudios.videodetail.player.VideoFullscreenTransition
import com.bralalix.newstudios.videodetail.queue.ArticlePlaybackSession
import kotlin.math.abs

/**
 * The refresh layout's load-more callbacks go straight to the view model's loadMore, hasMore and
 * isDataValidSinceLastCalled. refreshTab starts a pull refresh, and the back-press hook closes the
 * hover fullscreen view. Login and logout listeners are registered in onCreate and removed in
 * onDestroy.
 */
class FullscreenVerticalArticleListFragment : BaseMagicFragment(),
    IRefreshTab,
    MagicSession.UserEventLogout, MagicSession.UserEventLogin,
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IHoverVideoWhenBackPressed {

    companion object {

        /**
         * Argument keys read in onCreate. A missing first-article id reads as -1, and the two
         * boolean flags read as false when absent.
         */
        const val VALUE_HEADER_ARTICLE = "header_article"
        const val VALUE_PAGE_FROM = "page_from"
        const val VALUE_LINK = "link"
        const val VALUE_FIRST_ARTICLE_ID = "first_article_id"
        const val VALUE_WITH_LAST_BOOKMARK_ARTICLE = "with_last_bookmark_article"
        /**
         * The token names the handoff session in FullscreenHandoffManager and also becomes part of
         * the shared player's key.
         */
        const val VALUE_HANDOFF_TOKEN = "handoff_token"
        const val VALUE_RECOMMENDED_REQUEST_ID = "recommended_request_id"
        /**
         * Even when this argument is true, onCreate turns it off when the manager has no session
         * for the token.
         */
        const val VALUE_SEAMLESS_PLAYER_HANDOFF = "seamless_player_handoff"
        /**
         * Passed to setItemViewCacheSize, so up to two card views that have scrolled off stay
         * cached and are not rebound when they come back.
         */
        private const val VERTICAL_PLAYER_ITEM_CACHE_SIZE = 2

        /**
         * Tag for logs that record whether a bottom-comment request opened the dialog or was
         * skipped.
         */
        private const val COMMENT_BIND_LOG_TAG = "VerticalCommentBind"
    }

    /**
     * Inflated in onCreate, so it outlives the view. Helpers that can run after onDestroyView
     * check view for null before they use it.
     */
    internal lateinit var binding: FragmentFullscreenVerticalArticleBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives view recreation
     * together with the fragment.
     */
    private lateinit var viewModel: FullscreenVerticalArticleListViewModel
    /**
     * Built in onCreate on the recycler provider and added to the view lifecycle in onViewCreated.
     * scheduleEnterRunnable is called on it whenever a scroll settles or a position is restored.
     */
    lateinit var verticalPlayerLifecycle: VerticalRecyclerViewPlayerLifecycle
    /**
     * Receives the item list as it stands in onCreate, which is null when the list has no wrapped
     * bindable adapter yet.
     */
    private var bannerViewLifecycle: BannerViewLifecycle? = null
    private var cardLogLifecycle: CardLogLifecycle? = null

    private var link: String? = null
    private var pageFrom: String? = null
    private var withLastBookmarkArticle: Boolean = false
    private var handoffToken: String? = null
    private var headerArticle: VideoCardBean? = null
    private var recommendedRequestId: String? = null
    private var seamlessPlayerHandoff: Boolean = false
    /**
     * Set to true by prepareReturnSession once a return session exists. releaseAutoPlayHolder then
     * releases the playing holder without pausing it, and logs the skip.
     */
    private var skipDestroyPause: Boolean = false

    // 播放结束触发加载下一批时记录的当前文章 ID，加载完成后自动滑到下一条
    private var pendingRestoreCardId: Long? = null
    // 首篇文章 ID，刷新时传给 ViewModel
    private var firstArticleId: Long? = -1L

    /**
     * Saved in onDestroyView only when the list has items. When a state is present, onViewCreated
     * restores it instead of running a full refresh.
     */
    private var layoutState: Parcelable? = null
    /**
     * Captured in onViewCreated so the state can be saved and restored across view recreation.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Created in onCreate; the isInitialized checks in onVisibleCheck and
     * tryStartFullscreenTransition guard calls that could come earlier.
     */
    private lateinit var sharedPlayer: VerticalSharedPlayer

    /**
     * Looked up in the activity when observers are registered; onPause makes it leave fullscreen.
     */
    private var hoverVideoView: HoverFullscreenVideoView? = null
    /**
     * Stays null when installing the monitor throws. applyImmersiveInsets then uses 0 for the
     * navigation bar padding.
     */
    private var imeMonitor: ImeVisibilityMonitor? = null
    /**
     * Holds the last comment dialog built, so handleImeVisibility can hide it when the keyboard
     * closes.
     */
    private var commentDialog: CommentDialog2? = null

    /**
     * The adapter that currently holds adjacentPrefetchAdapterObserver. observeAdapterChanges
     * compares against it to avoid registering twice.
     */
    private var observedAdapter: BindableRecyclerViewAdapter? = null

    /**
     * Set to true by loadingRunnable 100 ms after each onRefresh, and exposed through
     * refreshLiveData.
     */
    private val loadingTrigger = MutableLiveData<Boolean>()

    /**
     * Added in onResume and removed in onPause, so onSessionUpdated only reacts to queue changes
     * while the page is resumed.
     */
    private val sessionListener = ArticlePlaybackSession.Listener { onSessionUpdated() }

    /**
     * The retry from the error view goes to the view model, which reloads with its own stored
     * parameters.
     */
    override fun onErrorRetry() {
        viewModel.retry()
    }

    /**
     * Records the position the base helper chose for the last fling. While the list is still
     * settling, onListScrolled can then select that card before a snap view comes to rest. The
     * value is reset on drag and on idle, so a target from an earlier fling is never reused.
     */
    private class TrackingPagerSnapHelper : PagerSnapHelper() {
        var lastSnapPosition: Int = RecyclerView.NO_POSITION
            private set

        fun resetLastSnap() {
            lastSnapPosition = RecyclerView.NO_POSITION
        }

        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager,
            velocityX: Int,
            velocityY: Int
        ): Int {
            // SnapHelper calls this only from its fling handling. A NO_POSITION result is stored
            // as-is, and onListScrolled ignores it.
            lastSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            return lastSnapPosition
        }
    }

    /**
     * Lazy, so one helper survives view recreation. It is attached at the end of onViewCreated and
     * detached in onDestroyView.
     */
    private val snapHelper by lazy { TrackingPagerSnapHelper() }

    /**
     * A single shared instance, so scheduleVisibleCheck can remove a pending post before posting
     * again. A burst of triggers then collapses into one check.
     */
    private val checkVisibleRunnable = Runnable { onVisibleCheck() }

    /**
     * Any layout pass can move the snap view or change which positions are visible, so each one
     * reschedules the check.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        scheduleVisibleCheck()
    }

    /**
     * Lazy and passed to the player and card-log lifecycles built in onCreate, where binding
     * already exists.
     */
    private val recyclerViewProvider by lazy { com.bralalix.newstudios.videodetail.fullscreen.vertical.RecyclerViewProvider(this) }

    /**
     * Idle selects the snapped card and re-enters playback. Dragging cancels a pending
     * auto-advance. Settling frames use the recorded fling target.
     */
    private val verticalPlaybackScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    onScrollIdle(recyclerView)
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    onScrollDragging()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onListScrolled(recyclerView)
        }
    }

    /**
     * Every kind of data change reschedules the visible check, so the current-and-neighbours list
     * given to the shared player follows inserts, removals and moves.
     */
    private val adjacentPrefetchAdapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            scheduleVisibleCheck()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            scheduleVisibleCheck()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            scheduleVisibleCheck()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            scheduleVisibleCheck()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            scheduleVisibleCheck()
        }
    }

    /**
     * Acts only when the app-wide auto-playing holder is a VideoCardPlayHolder whose player is
     * this fragment's active shared player; holders playing elsewhere are left alone. The holder
     * is paused unless a return to detail is pending, and then released. The registry is cleared
     * only when it still names this same holder, by identity.
     */
    private fun releaseAutoPlayHolder() {
        if (AutoPlayRegistry.sAutoPlayingHolder is VideoCardPlayHolder) {
            val holder = AutoPlayRegistry.sAutoPlayingHolder as VideoCardPlayHolder
            if (sharedPlayer.isActivePlayer(holder.player)) {
                if (!skipDestroyPause) {
                    holder.pause()
                } else {
                    Logger2.debug(
                        "VerticalFullscreenPerf",
                        "event=return_detail_skip_destroy_pause " +
                            "token=$handoffToken playerHash=${holder.player?.hashCode() ?: -1} " +
                            "isPlaying=${holder.player?.isPlaying == true}"
                    )
                }
                holder.release()
                if (AutoPlayRegistry.sAutoPlayingHolder === holder) {
                    AutoPlayRegistry.sAutoPlayingHolder = null
                }
            }
        }
    }

    /**
     * Runs from onResume while a nested detail screen is open for this token. The work is posted
     * past the next layout, and all conditions are checked again inside the post. If the shared
     * player still has an active player, the current holder tries to take it back, and the manager
     * is told the return is handled only on success. Otherwise the return is marked handled,
     * loading restarts and the list jumps to the view model's current index.
     */
    private fun restoreNestedDetail() {
        val token = handoffToken
        if (!FullscreenHandoffManager.isNestedDetailOpen(token)) return
        binding.homeRefreshView.post {
            // The post can run after a pause or after the view is destroyed, so view and RESUMED
            // are checked again here.
            if (view == null || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@post
            if (!FullscreenHandoffManager.isNestedDetailOpen(token)) return@post
            if (sharedPlayer.getActivePlayer() != null) {
                val holder = verticalPlayerLifecycle.findCurrentPlayingHolder() as? VideoCardPlayHolder
                val restored = holder?.tryReturnFromDetail(true) == true
                Logger2.debug(
                    "VerticalFullscreenPerf",
                    "event=nested_detail_return_restore token=$token restored=$restored " +
                        "playerHash=${holder?.player?.hashCode() ?: -1} " +
                        "isPlaying=${holder?.player?.isPlaying == true}"
                )
                if (restored) FullscreenHandoffManager.handleNestedDetailReturn(token)
                // Playback re-entry is scheduled even when the holder could not restore, so the
                // focused card still gets a start attempt.
                verticalPlayerLifecycle.scheduleEnterRunnable()
                return@post
            }
            FullscreenHandoffManager.handleNestedDetailReturn(token)
            viewModel.startLoading()
            binding.homeRefreshView.scrollToPosition(viewModel.computeNewItemCount())
            // A second post lets scrollToPosition lay out first, so the enter runnable finds the
            // target card's holder.
            binding.homeRefreshView.post { scheduleEnterIfResumed() }
        }
    }

    private fun scheduleEnterIfResumed() {
        if (isResumed) verticalPlayerLifecycle.scheduleEnterRunnable()
    }

    /**
     * Applies the saved state once and clears it, so a later save records a fresh state.
     */
    private fun restoreLayoutManagerState() {
        if (layoutManager != null) {
            layoutManager!!.onRestoreInstanceState(layoutState)
            layoutState = null
        }
    }

    /**
     * Keeps the first saved state; later calls do nothing until restoreLayoutManagerState clears
     * it. An empty list saves nothing, so the next view refreshes instead.
     */
    private fun saveLayoutManagerState() {
        val data = currentItems()
        if (layoutState == null && !data.isNullOrEmpty() && layoutManager != null) {
            layoutState = layoutManager!!.onSaveInstanceState()
        }
    }

    /**
     * Does nothing without a view, because the posted check would touch a list that is gone.
     */
    private fun scheduleVisibleCheck() {
        if (view == null) return
        binding.homeRefreshView.removeCallbacks(checkVisibleRunnable)
        binding.homeRefreshView.post(checkVisibleRunnable)
    }

    /**
     * Runs only while resumed with a shared player. The adapter observer is bound first so later
     * data changes also reschedule. Then the handoff cover is aligned to the focused card, and the
     * player list is updated.
     */
    private fun onVisibleCheck() {
        if (view != null && isResumed && ::sharedPlayer.isInitialized) {
            observeAdapterChanges()
            alignHandoffCover()
            updatePlayerList()
        }
    }

    /**
     * Applies only inside FullscreenVerticalArticleActivity. During a scroll it falls back from
     * the snap view to the first visible item, and it hands that card's player container to the
     * activity.
     */
    private fun alignHandoffCover() {
        val activity = activity as? FullscreenVerticalArticleActivity ?: return
        val layoutManager = binding.homeRefreshView.layoutManager as? LinearLayoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) ?: return
        val container = snapView.findViewById<View>(R.id.player_container) ?: return
        activity.alignVerticalFullscreenHandoffCover(container)
    }

    /**
     * The candidates are ordered current, next, previous. getOrNull and the VideoCardItem cast
     * drop indices out of range and non-video items. Example: with 5 items, snapped at 0 gives
     * resources of 0 and 1; snapped at 4 gives 4 and 3. An empty list clears the player's queue.
     * With no usable position yet, the check is retried on the next animation frame.
     */
    private fun updatePlayerList() {
        val items = currentItems()
        val rv = binding.homeRefreshView
        if (items.isNullOrEmpty()) {
            sharedPlayer.updateVideoList(emptyList())
            return
        }
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val snap = snapHelper.findSnapView(lm)
        val pos = if (snap != null) lm.getPosition(snap)
        else lm.findFirstCompletelyVisibleItemPosition()
        if (pos == RecyclerView.NO_POSITION) {
            rv.postOnAnimation(checkVisibleRunnable)
            return
        }
        val list = listOf(pos, pos + 1, pos - 1).mapNotNull {
            (items.getOrNull(it) as? VideoCardItem)?.getArticleData()?.getResource()
        }
        sharedPlayer.updateVideoList(list)
    }

    /**
     * The fling target is cleared first, so the next settle cannot reuse it. The card the snap
     * helper rests on becomes the selected position, and then the visible check and playback entry
     * are scheduled.
     */
    private fun onScrollIdle(recyclerView: RecyclerView) {
        snapHelper.resetLastSnap()
        val view = snapHelper.findSnapView(recyclerView.layoutManager)
        if (view != null) {
            viewModel.selectPosition(recyclerView.getChildAdapterPosition(view))
        }
        scheduleVisibleCheck()
        if (::verticalPlayerLifecycle.isInitialized) {
            verticalPlayerLifecycle.scheduleEnterRunnable()
        }
    }

    /**
     * A user drag cancels a pending auto-advance from playback end and drops the old fling target.
     */
    private fun onScrollDragging() {
        pendingRestoreCardId = null
        snapHelper.resetLastSnap()
    }

    /**
     * Called on every scroll frame. Only while settling after a fling is the recorded target
     * selected and passed to the player lifecycle, so playback can switch before the list comes to
     * rest.
     */
    private fun onListScrolled(recyclerView: RecyclerView) {
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING &&
            ::verticalPlayerLifecycle.isInitialized
        ) {
            val position = snapHelper.lastSnapPosition
            if (position != RecyclerView.NO_POSITION) {
                viewModel.selectPosition(position)
                verticalPlayerLifecycle.onScrolled(position)
            }
        }
    }

    /**
     * Resolves the focused card from the snap view for the player and log lifecycles. Each lookup
     * returns null or 0 once the fragment has no view.
     */
    private inner class RecyclerViewProvider(
        private val fragment: FullscreenVerticalArticleListFragment,
    ) {
        fun findPlayingHolder(): VideoCardPlayHolder? {
            return findCurrentPlayingHolder()
        }

        /**
         * Returns null without a LinearLayoutManager or while no snap view exists. Otherwise it
         * takes the handler of the snapped holder's VideoCardItem.
         */
        fun findCurrentPlayingHolder(): VideoCardPlayHolder? {
            if (fragment.view == null) return null
            val manager = fragment.binding.homeRefreshView.layoutManager as? LinearLayoutManager ?: return null
            val focusView = snapHelper.findSnapView(manager) ?: return null
            return ((fragment.binding.homeRefreshView.getChildViewHolder(focusView) as? BindableViewHolder)?.itemViewModel as? VideoCardItem)?.getHandler()
        }

        /**
         * Returns the attached player view's top plus 80 dp, so at density 3 a top of 200 px gives
         * 440. Without an attached player it returns -1 while a pull refresh is running and 0
         * otherwise.
         */
        fun findPlayerTop(): Int {
            if (fragment.view == null) return 0
            val playerView = findPlayingHolder()?.playerView
            if (playerView != null && playerView.parent != null) {
                return playerView.top + DensityUtil2.dp2px(playerView.context, 80f)
            }
            return if (fragment.binding.homeRefreshLayout.isRefreshing) {
                -1
            } else 0
        }

        /**
         * Matches the article against each item's dataModel by identity (===), not equality. The
         * loop runs to the adapter's item count, and getOrNull guards when the item list is
         * shorter.
         */
        fun findViewForPosition(article: BaseVideoCardBean): NSVideoView? {
            if (fragment.view == null) return null
            val adapter = adapter ?: return null
            for (i in 0 until adapter.itemCount) {
                val item = currentItems()?.getOrNull(i)
                if (item?.dataModel === article) {
                    return findViewAtPosition(i)
                }
            }
            return null
        }

        /**
         * The bindable adapter sits inside the refresh list's WrapperBaseAdapter; any other
         * adapter type yields null.
         */
        private val adapter: BindableRecyclerViewAdapter?
            get() = (fragment.binding.homeRefreshView.adapter as? WrapperBaseAdapter)
                ?.wrappedAdapter as? BindableRecyclerViewAdapter

        /**
         * Prefers the snap view. Otherwise it takes the first completely visible item, then the
         * first visible one, and returns the video view inside it.
         */
        fun findViewAtPosition(position: Int): NSVideoView? {
            if (fragment.view == null) return null
            val manager = fragment.binding.homeRefreshView.layoutManager as? LinearLayoutManager ?: return null
            var snapView = snapHelper.findSnapView(manager)

            if (snapView == null) {
                val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
                val firstVisiblePos = if (firstVisible != RecyclerView.NO_POSITION) firstVisible else manager.findFirstVisibleItemPosition()
                snapView = manager.findViewByPosition(firstVisiblePos)
                if (snapView == null) return null
            }

            return snapView.findViewById(R.id.videoView)
        }
    }

    /**
     * Builds the view here and hands it to setContentView, so onViewCreated sees a ready binding.
     * Arguments are read before the handoff check because the token decides both the header card
     * and how the shared player is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentFullscreenVerticalArticleBinding.inflate(LayoutInflater.from(context))
        viewModel = ViewModelProvider(this)[FullscreenVerticalArticleListViewModel::class.java]
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.setVariable(14, this)
        binding.setVariable(15, this)
        binding.executePendingBindings()
        setContentView(binding.root)
        if (arguments != null) {
            link = (arguments!!.getString(VALUE_LINK))
            pageFrom = (arguments!!.getString(VALUE_PAGE_FROM))
            // getLong returns -1 when the key is absent, matching the field's default.
            firstArticleId = arguments!!.getLong(VALUE_FIRST_ARTICLE_ID, -1L)
            withLastBookmarkArticle = arguments!!.getBoolean(VALUE_WITH_LAST_BOOKMARK_ARTICLE, false)
            handoffToken = arguments!!.getString(VALUE_HANDOFF_TOKEN)
            // A header article held by the handoff session wins over the one parceled in the
            // arguments.
            headerArticle = FullscreenHandoffManager.getSession(handoffToken)?.headerArticle
                ?: (arguments!!.getParcelable<Parcelable>(VALUE_HEADER_ARTICLE) as VideoCardBean?)
            recommendedRequestId = arguments!!.getString(VALUE_RECOMMENDED_REQUEST_ID)
            seamlessPlayerHandoff = arguments!!.getBoolean(VALUE_SEAMLESS_PLAYER_HANDOFF, false)
        }
        val hasHandoffSession = FullscreenHandoffManager.getSession(handoffToken) != null
        // Without a live handoff session there is no player to adopt, so seamless mode is turned
        // off.
        if (!hasHandoffSession) seamlessPlayerHandoff = false

        // Example: token abc gives fullscreen_vertical:abc. Without a token, the fragment's
        // hashCode makes the key unique per instance.
        val playerKey = "fullscreen_vertical:${handoffToken ?: hashCode()}"
        sharedPlayer = if (hasHandoffSession) {
            VerticalSharedPlayer(requireContext(), playerKey)
        } else {
            VerticalSharedPlayer.create(requireContext(), playerKey)
        }
        // Binds the view model to a named article queue session and its window start, which
        // defaults to 0.
        viewModel.attachSession(
            requireContext(),
            arguments?.getString("article_queue_session"),
            arguments?.getInt("article_queue_window_start", 0) ?: 0,
        )
        // Makes the header card the current card before the first load, so the first page shows
        // it.
        viewModel.updateCurrentCard(headerArticle, recommendedRequestId)
        Logger2.debug(
            "VerticalFullscreenPerf",
            "event=first_card_header_bound token=$handoffToken articleId=${headerArticle?.getId() ?: -1L} " +
                "vid=${headerArticle?.getVid()} title=${headerArticle?.getTitle()}"
        )
        // 配置卡片来源信息
        val pageStack = (activity as? FullscreenVerticalArticleActivity)?.pageStackType
        val lastPageStack = (activity as? FullscreenVerticalArticleActivity)?.lastPageStackType
        // The card source receives the page name (empty when absent), both page stacks, the
        // handoff token and the shared player.
        viewModel.cardFrom.apply {
            from = pageFrom ?: ""
            this.pageStack = pageStack
            this.lastPageStack = lastPageStack
            verticalFullscreenHandoffToken = handoffToken
            verticalFullscreenSharedPlayer = sharedPlayer
        }

        verticalPlayerLifecycle = VerticalRecyclerViewPlayerLifecycle(recyclerViewProvider)
        bannerViewLifecycle = BannerViewLifecycle(currentItems()?.filterNotNull())
        cardLogLifecycle = CardLogLifecycle(recyclerViewProvider)
        // Paired with removeEventListener in onDestroy.
        MagicSession.getInstance().addEventListener(this)
    }

    override fun onDestroy() {
        MagicSession.getInstance().removeEventListener(this)
        super.onDestroy()
    }

    /**
     * State is saved before teardown. releaseAutoPlayHolder runs before sharedPlayer.release
     * because it asks the shared player whether the holder's player is active.
     */
    override fun onDestroyView() {
        viewModel.resetLoadFlag()
        snapHelper.attachToRecyclerView(null)
        saveLayoutManagerState()
        releaseAutoPlayHolder()
        sharedPlayer.release()
        super.onDestroyView()
    }

    override fun onHoverVideoBackPress(): Boolean {
        return closeHoverFullscreen(this)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onPause() {
        super.onPause()
        hoverVideoView?.exitFullscreen()
        pendingRestoreCardId = null
        viewModel.playbackSession?.removeListener(sessionListener)
        binding.homeRefreshView.removeCallbacks(checkVisibleRunnable)
        sharedPlayer.onPageHidden()
    }

    /**
     * mainHandler only carries loadingRunnable, so clearing it drops an earlier pending trigger
     * before a new one is posted 100 ms later. When resumed, any app-wide auto-playing holder is
     * paused, released and cleared, and the shared player is refreshed. The view model reload
     * always runs.
     */
    override fun onRefresh() {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(loadingRunnable, 100)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            PlaybackCache.prepare()
            val h = AutoPlayRegistry.sAutoPlayingHolder
            if (h != null) {
                h.pause()
                h.release()
                AutoPlayRegistry.sAutoPlayingHolder = null
            }
            sharedPlayer.refresh()
        }
        viewModel.refreshWithBookmarkArticle(link, withLastBookmarkArticle, firstArticleId)
    }

    /**
     * Observers are registered again on every resume, because their removal is queued in
     * pauseDisposables.
     */
    override fun onResume() {
        super.onResume()
        observeViewModel()
        viewModel.playbackSession?.addListener(sessionListener)
        // Resets the auto-play counter each time the page returns to the foreground.
        AutoPlayLimiter.INSTANCE.resetCount()
        restoreNestedDetail()
        scheduleVisibleCheck()
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Skips the trigger when the view is already gone by the time the delayed post runs.
     */
    private val loadingRunnable by lazy {
        Runnable {
            if (view == null) {
                return@Runnable
            }
            loadingTrigger.setValue(true)
        }
    }

    /**
     * Jumps only for a positive index. Example: 3 scrolls to position 3, and 0 leaves the list
     * where it is.
     */
    private fun scrollToRequestedPosition() {
        if (viewModel.computeNewItemCount() > 0) {
            binding.homeRefreshView.scrollToPosition(viewModel.computeNewItemCount())
        }
    }

    // 上下滑到播放队列边界时提示，或触发加载下一批
    private fun installPlaylistBoundaryHints() {
        // The listener only watches touches; every path returns false, so it never takes the
        // gesture from the list.
        val recyclerView = binding.homeRefreshView
        val listener = object : RecyclerView.SimpleOnItemTouchListener() {
            private var downX = 0f
            private var downY = 0f
            private var downIndex = -1

            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                val session = viewModel.playbackSession ?: return false
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    downX = event.x
                    downY = event.y
                    // The session position at touch-down tells whether the page actually changed
                    // by the time the finger lifts.
                    downIndex = session.position
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    val dy = event.y - downY
                    // Example: a scaled touch slop of 8 px gives a 32 px threshold.
                    val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop * 4
                    // Counts only a clearly vertical swipe that left the session position
                    // unchanged, meaning the pager hit an edge.
                    if (abs(dy) > touchSlop && abs(dy) > abs(event.x - downX) && session.position == downIndex) {
                        // A negative dy is an upward finger swipe toward the next card. Loading is
                        // wanted while the session is locating, or on an upward swipe at the last
                        // item when more exist.
                        val loadNext = session.isLocating() ||
                            (dy < 0f && session.position == session.items.lastIndex && session.hasNext())
                        // With nothing to load, an edge swipe shows a toast: downward on the first
                        // item, or upward on the last item with no more to come.
                        if (!loadNext) {
                            if (dy > 0f && session.position == 0) {
                                toast("没有上一个啦")
                            } else if (dy < 0f && session.position == session.items.lastIndex && !session.hasNext()) {
                                toast("没有下一个啦")
                            }
                            return false
                        }
                        // An idle session without an error loads the next batch; otherwise the
                        // view model retries.
                        if (session.error == null && !session.isLoading()) {
                            session.loadMore()
                        } else {
                            viewModel.retry()
                        }
                    }
                }
                return false
            }
        }
        recyclerView.addOnItemTouchListener(listener)
        // Removed when the view is disposed, so a recreated view does not stack listeners.
        viewDisposables.add(Disposables.onDispose { recyclerView.removeOnItemTouchListener(listener) })
    }

    /**
     * Runs in onViewCreated before the first load decision. Without a claimable session, seamless
     * mode ends and the activity shows its loader. Otherwise the shared player adopts the external
     * player, unmuted, and resumes it if it was playing. The loading cover is lifted only when the
     * list reports this token attached.
     */
    private fun restoreHandoffPlayer() {
        val token = handoffToken
        if (token.isNullOrEmpty()) return
        val session = FullscreenHandoffManager.claimForFullscreen(token)
        if (session == null) {
            if (seamlessPlayerHandoff) {
                seamlessPlayerHandoff = false
                (activity as? FullscreenVerticalArticleActivity)?.showLoading()
            }
            return
        }
        val player = session.player
        sharedPlayer.adoptExternalPlayer(player, session.currentVid)
        player.isMuted = false
        // Playback resumes only if it was running at handoff time and has since stopped.
        if (session.wasPlaying && !player.isPlaying) player.play()
        val clickAt = VerticalFullscreenState.verticalFullscreenEntryClickElapsedMs
        Logger2.debug(
            "VerticalFullscreenPerf",
            "event=handoff_player_adopted token=$token " +
                "costMs=${if (clickAt > 0) SystemClock.elapsedRealtime() - clickAt else SystemClock.elapsedRealtime() - session.createdAt} " +
                "articleId=${session.articleId} vid=${session.vid} " +
                "playerHash=${player.hashCode()} position=${player.currentPosition} " +
                "duration=${player.duration} wasPlaying=${session.wasPlaying} " +
                "isPlaying=${player.isPlaying} firstFrame=${player.isFirstFrameRendered}"
        )
        val releaseObserver = Observer<String?> { attachedToken ->
            if (attachedToken != token) return@Observer
            alignHandoffCover()
            hideLoadingIndicator()
            seamlessPlayerHandoff = false
            (activity as? FullscreenVerticalArticleActivity)?.onTransitionTargetReady(token, "target_surface_first_frame")
            // Drops the session's snapshot once the target surface is ready.
            FullscreenHandoffManager.getSession(token)?.snapshot = null
            Logger2.debug(
                "VerticalFullscreenPerf",
                "event=handoff_loading_release_requested token=$token " +
                    "playerHash=${player.hashCode()} renderedGeneration=${player.renderedFirstFrameGeneration}"
            )
        }
        // observeForever is not tied to a lifecycle, so removal is queued in viewDisposables.
        FullscreenHandoffManager.getListAttachedEvent().observeForever(releaseObserver)
        viewDisposables.add(Disposables.onDispose { FullscreenHandoffManager.getListAttachedEvent().removeObserver(releaseObserver) })
    }

    override fun refreshTab() {
        binding.homeRefreshLayout.startRefresh()
    }

    /**
     * The default argument runs buildReturnCard at call time. The article id falls back from the
     * card to firstArticleId and then to -1. When the card has no vid, the session's vid is reused
     * only if it is for the same article and equals its current vid; otherwise the return has no
     * vid. On success, destroy-time pausing is skipped, and the holder is marked for detail
     * handoff only when the source can be kept and the holder plays through the shared player.
     */
    fun prepareReturnSession(detailCard: VideoCardBean? = buildReturnCard()): FullscreenHandoffManager.Session? {
        val token = handoffToken ?: return null
        val articleId = detailCard?.getId() ?: firstArticleId ?: RecyclerView.NO_POSITION.toLong()
        val current = FullscreenHandoffManager.getSession(token)
        val returnVid = detailCard?.getVid()?.takeIf { it.isNotEmpty() } ?: run {
            current?.vid?.takeIf { articleId == current.articleId && it == current.currentVid }
        }
        val session = FullscreenHandoffManager.attachReturnToDetail(token, articleId, returnVid)
        if (session != null) {
            skipDestroyPause = true
            val returnAutoHolder = AutoPlayRegistry.sAutoPlayingHolder as? VideoCardPlayHolder
            if (PlayerModule2.canRetainReturnedSource(
                    session.player,
                    session.currentVid,
                    returnVid
                ) &&
                returnAutoHolder != null &&
                sharedPlayer.isActivePlayer(returnAutoHolder.player)
            ) {
                returnAutoHolder.markDetailHandoff()
            }
        }
        return session
    }

    /**
     * Returns null before onCreate or without a current queue item. The copy takes the nested
     * video's vid when that is non-empty, else the card's own vid.
     */
    fun buildReturnCard(): VideoCardBean? {
        if (!::viewModel.isInitialized) return null
        val currentItem = viewModel.playbackSession?.current ?: return null
        return VideoDetailBean.copyVideoCard(currentItem).apply {
            vid = currentItem.video?.vid?.takeIf { it.isNotEmpty() } ?: currentItem.vid
        }.also {
            Log.i("VideoReturnTrace", "event=return_card article=${it.getId()} cardVid=${currentItem.vid} resourceVid=${currentItem.video?.vid} resultVid=${it.vid}")
        }
    }

    /**
     * Starts the shared-element capture only when the list is idle, the session's detail is alive
     * on the same vid with a rendered first frame, and the snapped card's video view is showing
     * that exact player. Any failed check returns false, and the result of capture is returned
     * otherwise.
     */
    fun tryStartFullscreenTransition(targetCard: VideoCardBean?): Boolean {
        if (targetCard == null || !::sharedPlayer.isInitialized) return false
        if (binding.homeRefreshView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return false
        val session = FullscreenHandoffManager.getSession(handoffToken) ?: return false
        if (session.detailDestroyed ||
            session.currentVid != targetCard.getVid() ||
            !session.player.isFirstFrameRendered
        ) {
            return false
        }
        val layoutManager = binding.homeRefreshView.layoutManager ?: return false
        val snapView = snapHelper.findSnapView(layoutManager) ?: return false
        val videoView = snapView.findViewById<NSVideoView>(R.id.videoView) ?: return false
        if (!videoView.isCurrentPlayer(session.player)) return false
        return VideoFullscreenTransition.capture(
            handoffToken,
            targetCard.id,
            requireActivity(),
            videoView,
            videoView.snapshot,
        )
    }

    /**
     * Falls back from the snap view to the first completely visible item and then the first
     * visible one, and returns that card's seek bar.
     */
    fun findTimeBar(): PlayerTimeBar? {
        view ?: return null
        if (!::binding.isInitialized) return null
        val manager = binding.homeRefreshView.layoutManager as? LinearLayoutManager ?: return null
        val focusView = snapHelper.findSnapView(manager)
            ?: (manager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                ?: manager.findFirstVisibleItemPosition())
                .let(manager::findViewByPosition)
            ?: return null
        return focusView.findViewById(R.id.video_seek_bar)
    }

    /**
     * Increments the count on the first completely visible card only; with no fully visible card,
     * nothing changes.
     */
    private fun refreshCardCommentCount() {
        val items = currentItems()
        val manager = binding.homeRefreshView.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && items != null && items.isValidIndex(position)) {
            (items[position] as? VideoCardItem)?.dataModel?.incrementCommentCount()
        }
    }

    /**
     * Hides the fragment's own loading state, stops the refresh spinner and asks the activity to
     * hide its loader.
     */
    private fun hideLoadingIndicator() {
        setLoadingVisible(false)
        binding.homeRefreshLayout.stopLoadingOrRefresh()
        (activity as? FullscreenVerticalArticleActivity)?.hideLoading()
    }

    /**
     * Turns on edge-to-edge drawing with black bars, then pads the root by the status bar height
     * at the top and the navigation bar height at the bottom. It runs again after hover fullscreen
     * exits.
     */
    private fun applyImmersiveInsets() {
        val root = view ?: return
        val activity = requireActivity()
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.BLACK
        activity.window.navigationBarColor = Color.BLACK
        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(activity)
        val navBar = imeMonitor?.getNavigationBarHeight() ?: 0
        root.setPadding(0, statusBarHeight, 0, navBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = getParentFragmentManager()
        // With recursive set to false, only fragments managed directly by the parent manager are
        // reported.
        fragmentManager.registerFragmentLifecycleCallbacks(articleCommentDialogLifecycleCallbacks, false)

        // Disposing the view also lifts any auto-play block, so a block set by a dialog does not
        // persist.
        viewDisposables.add(Disposables.onDispose {
            fragmentManager.unregisterFragmentLifecycleCallbacks(articleCommentDialogLifecycleCallbacks)
            AutoPlayLimiter.INSTANCE.setForceBlock(false)
        })
        StatusBarState.INSTANCE.setStatusBarHeight(StatusBarHeightHelper.getInstance().getStatusBarHeight(context))
        // Sets where the pull-to-refresh spinner stops, 160 dp down.
        binding.homeRefreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(view.getContext(), 160F))
        val lifecycle = viewLifecycleOwner.lifecycle
        // Each lifecycle observer is paired with a removal in viewDisposables, because the
        // fragment instance outlives its views.
        lifecycle.addObserver(verticalPlayerLifecycle)
        viewDisposables.add(Disposables.onDispose {
            lifecycle.removeObserver(verticalPlayerLifecycle)
        })
        lifecycle.addObserver(bannerViewLifecycle!!)
        viewDisposables.add(Disposables.onDispose {
            lifecycle.removeObserver(
                bannerViewLifecycle!!
            )
        })
        lifecycle.addObserver(cardLogLifecycle!!)
        viewDisposables.add(Disposables.onDispose {
            lifecycle.removeObserver(
                cardLogLifecycle!!
            )
        })
        // Login hints are observed for the view's life, not per resume.
        LoginHint.showLoginHint.observeForever(loginHintObserver)
        viewDisposables.add(Disposables.onDispose {
            LoginHint.showLoginHint.removeObserver(loginHintObserver)
        })
        val footerView = binding.homeRefreshView.footerView
        footerView.setOnClickLoadMoreListener {
            // A tap on the footer retries the failed load.
            viewModel.retry()
        }
        installPlaylistBoundaryHints()
        layoutManager = binding.homeRefreshView.layoutManager
        // Keeps two off-screen cards cached, as set by VERTICAL_PLAYER_ITEM_CACHE_SIZE.
        binding.homeRefreshView.setItemViewCacheSize(VERTICAL_PLAYER_ITEM_CACHE_SIZE)
        // The player is adopted before loading is decided, because claiming may turn seamless mode
        // off.
        restoreHandoffPlayer()
        if (seamlessPlayerHandoff) {
            hideLoadingIndicator()
        }
        // A saved layout means the view is being recreated: loading restarts and the old position
        // is restored. Otherwise the loading UI is shown only outside seamless handoff, and a full
        // refresh runs.
        if (layoutState != null) {
            viewModel.startLoading()
            restoreLayoutManagerState()
        } else {
            viewModel.loadingState.setValue(!seamlessPlayerHandoff)
            onRefresh()
        }
        // Attached after the restore, so the first snap lands on the restored position.
        snapHelper.attachToRecyclerView(binding.homeRefreshView)
    val newItemCountState: LiveData<Int> = viewModel.newItemCountState
    val lifecycleOwner: LifecycleOwner = viewLifecycleOwner
    // Jumps to the reported index, then schedules playback entry after the jump has been laid out.
    val observer = Observer<Int?> { newItemCount ->
        binding.homeRefreshView.scrollToPosition(newItemCount!!.toInt())
        binding.homeRefreshView.post { verticalPlayerLifecycle.scheduleEnterRunnable() }
    }
                newItemCountState.observe(lifecycleOwner, observer)
        registerViewListeners()
        // Posted, so the jump to the requested index happens after the first layout.
        binding.homeRefreshView.post { scrollToRequestedPosition() }
        val statusBarPlaceholder = binding.statusBarPlaceholder
        val layoutParams: ViewGroup.LayoutParams = statusBarPlaceholder.layoutParams
        layoutParams.height = StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        statusBarPlaceholder.layoutParams = layoutParams
        // The placeholder gets the status bar height but stays hidden, since applyImmersiveInsets
        // already pads the root.
        binding.statusBarPlaceholder.visibility = View.GONE
        // A failed install is only printed; the page keeps working without keyboard callbacks.
        try {
            val monitor = ImeVisibilityMonitor(requireActivity())
            monitor.install()
            imeMonitor = monitor
        } catch (e: Exception) {
            e.printStackTrace()
        }
        applyImmersiveInsets()
    }

    /**
     * One check is posted right away so the first layout hands cards to the player. The cleanup
     * undoes every registration made here.
     */
    private fun registerViewListeners() {
        val recyclerView = binding.homeRefreshView
        recyclerView.addOnScrollListener(verticalPlaybackScrollListener)
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
        observeAdapterChanges()
        recyclerView.post(checkVisibleRunnable)
        viewDisposables.add(Disposables.onDispose {
            recyclerView.removeCallbacks(checkVisibleRunnable)
            recyclerView.removeOnScrollListener(verticalPlaybackScrollListener)
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
            observedAdapter?.unregisterAdapterDataObserver(adjacentPrefetchAdapterObserver)
            observedAdapter = null
        })
    }

    /**
     * Re-registers the data observer only when the wrapped adapter instance changes, by identity.
     * A null adapter only unregisters the old one.
     */
    private fun observeAdapterChanges() {
        val newAdapter = currentAdapter()
        if (newAdapter === observedAdapter) return
        observedAdapter?.unregisterAdapterDataObserver(adjacentPrefetchAdapterObserver)
        newAdapter?.registerAdapterDataObserver(adjacentPrefetchAdapterObserver)
        observedAdapter = newAdapter
    }

    /**
     * Opens the login hint when the flag is true and an activity is attached.
     */
    private val loginHintObserver = Observer<Boolean?> { show ->
        if (show!!) {
            val activity = activity
            if (activity != null) {
                LoginNavigator.showLoginHint(activity, pageFrom)
            }
        }
    }

    /**
     * Every observer uses observeForever, which does not unregister on its own. onResume calls
     * this on every resume, so each removal is queued in pauseDisposables.
     */
    private fun observeViewModel() {
        val errorMsgObserver =
            Observer { s: Exception? ->
                if (isAdded) {
                    Toast.makeText(requireContext(), HttpErrors.getErrorMessage(s), Toast.LENGTH_SHORT).show()
                }
            }

        viewModel.errorMsg.observeForever(errorMsgObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorMsg.removeObserver(
                errorMsgObserver
            )
        })
        // A true value shows loading unless a seamless handoff is running. Any other value hides
        // it, stops the spinner, and hides the activity loader on the next message.
        val loadingObserver = Observer<Boolean?> { loading ->
            val refreshLayout = binding.homeRefreshLayout
            if (loading!! && !seamlessPlayerHandoff) {
                setLoadingVisible(true)
                return@Observer
            }
            setLoadingVisible(false)
            refreshLayout.postDelayed({
                (activity as? FullscreenVerticalArticleActivity)?.hideLoading()
            }, 0)
            refreshLayout.stopLoadingOrRefresh()
        }

        viewModel.loadingState!!.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.loadingState!!.removeObserver(
                loadingObserver
            )
        })
        val errorObserver = Observer { isError: Boolean? ->
            showErrorState(
                isError!!, null
            )
        }
        viewModel.errorState!!.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorState!!.removeObserver(
                errorObserver
            )
        })
        val emptyObserver = Observer { show: Boolean? ->
            setEmptyVisibility(
                show!!
            )
        }
        viewModel.emptyState!!.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.emptyState!!.removeObserver(
                emptyObserver
            )
        })
        // Shares are routed through onShareEvent, which fills in the activity and container.
        val shareObserver =
            Observer { shareEvent: ShareEvent -> onShareEvent(shareEvent) }

        VideoShareStore.share.observeForever(shareObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.share.removeObserver(
                shareObserver
            )
        })
        // Only events that carry a video open the bookmark input dialog.
        val launchArgsObserver =
            Observer { it: VideoLaunchArgs ->
                val video = it.video
                if (video != null) {
                    BookmarkManager.showInputDialog(
                        it.tag,
                        requireActivity(),
                        2,
                        video
                    )
                }
            }
        VideoShareStore.collect.observeForever(launchArgsObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.collect.removeObserver(
                launchArgsObserver
            )
        })
        // Vibrates for 50 ms, then sets the event back to false so it fires once. Without an
        // activity the true value stays set.
        val vibrateObserver = Observer { newState: Boolean? ->
            if (newState!!) {
                val activity = getActivity()
                if (activity != null) {
                    val vibrator =
                        activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    if (vibrator != null) {
                        vibrator.vibrate(50)
                    }
                    ShareEvents.vibrateEvent.setValue(false)
                }
            }
        }

        ShareEvents.vibrateEvent.observeForever(vibrateObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.vibrateEvent.removeObserver(
                vibrateObserver
            )
        })
        // Hands the scheme url, title and source to the deep link handler with the current
        // activity.
        val schemeObserver =
            Observer<LiveEvents.StartSchemeEvent?> { event: LiveEvents.StartSchemeEvent? ->
                DeepLinkUtils.handleSchemeUrl(
                    getActivity(),
                    event!!.url,
                    event.title,
                    event.from
                )
            }

        LiveEvents.startScheme.observeForever(schemeObserver)
        pauseDisposables.add(Disposables.onDispose {
            LiveEvents.startScheme.removeObserver(
                schemeObserver
            )
        })
        // On playback end, the next card scrolls into view when it exists in the list. At the
        // list's end, an idle session with more items records the current card and loads the next
        // batch, and onSessionUpdated scrolls once it arrives. Example: 3 items focused at index 2
        // triggers a load. The flag is reset so the same end fires once.
        val playEndObserver = Observer<Boolean?> {
            if (it!!) {
                val binding = this@FullscreenVerticalArticleListFragment.binding
                val items = currentItems()
                val lm = binding.homeRefreshView.layoutManager as? LinearLayoutManager
                var focusedIndex = lm?.findFirstCompletelyVisibleItemPosition()
                    ?: RecyclerView.NO_POSITION
                if (focusedIndex != -1) {
                    focusedIndex = if (items == null || !items.isValidIndex(focusedIndex + 1)
                    ) RecyclerView.NO_POSITION else focusedIndex + 1
                    if (focusedIndex != -1) {
                        binding.homeRefreshView.smoothScrollToPosition(focusedIndex)
                    } else {
                        val session = viewModel.playbackSession
                        if (session?.hasNext() == true && session.error == null && !session.isLoading()) {
                            pendingRestoreCardId = session.current!!.getId()
                            session.loadMore()
                        }
                    }
                }
                VideoShareStore.playEnd.postValue(false)
            }
        }

        VideoShareStore.playEnd.observeForever(playEndObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoShareStore.playEnd.removeObserver(
                playEndObserver
            )
        })

        // Auto-play stays blocked while the share sheet reports itself visible.
        val shareClosedObserver = Observer { visible: Boolean? ->
            AutoPlayLimiter.INSTANCE.setForceBlock(visible!!)
        }
        ShareEvents.downloadCallback.observeForever(shareClosedObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.downloadCallback.removeObserver(shareClosedObserver)
        })
        // The activity layout must contain this container, since the lookup is asserted non-null.
        val videoView: HoverFullscreenVideoView =
            activity?.findViewById(R.id.fullscreen_video_container)!!
        hoverVideoView = videoView
        // Any non-null value starts hover fullscreen and is reset to null at once. The null that
        // the reset dispatches back to this observer is ignored. The first completely visible
        // card's handler and player are used. On entering, the player leaves the card and
        // auto-play is blocked. On exiting, the original container comes forward, the card
        // resumes, auto-play is unblocked and the insets are applied again.
        val fullscreen = Observer { show: Boolean? ->
            if (show != null) {
                FullscreenEvents.hoverFullscreenEvent.setValue(null)
                val manager = binding.homeRefreshView.layoutManager as? LinearLayoutManager
                val pos = manager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
                if (pos == RecyclerView.NO_POSITION) {
                    return@Observer
                }
                val items = currentItems()
                if (items == null || !items.isValidIndex(pos)) return@Observer
                val handler = (items[pos] as? VideoCardItem)?.getHandler() ?: return@Observer
                val player = handler.player
                if (player == null || activity == null) return@Observer
                videoView.enterFullscreen(
                    activity as BaseMagicActivity, player,
                    {
                        handler.detachPlayerForDetail()
                        videoView.bringToFront()
                        AutoPlayLimiter.INSTANCE.setForceBlock(true)
                    },
                    {
                        val activity = activity
                        if (activity != null) {
                            val view = activity.findViewById<View>(R.id.original_container)
                            view?.bringToFront()
                        }
                        handler.onResumeFromDetail()
                        AutoPlayLimiter.INSTANCE.setForceBlock(false)
                        applyImmersiveInsets()
                    },
                    handler.article, handler.modResult
                )
            }
        }

        FullscreenEvents.hoverFullscreenEvent.observeForever(fullscreen)
        pauseDisposables.add(Disposables.onDispose {
            FullscreenEvents.hoverFullscreenEvent.removeObserver(
                fullscreen
            )
        })
        val commentClickObserver = object :
            Observer<VideoCardState> {
            // Auto-play is blocked before the login check, so the card stays paused while the
            // dialog or login screen opens.
            override fun onChanged(cardComment: VideoCardState) {
                AutoPlayLimiter.INSTANCE.setForceBlock(true)
                if (!MagicSession.getInstance().isLoggedIn()) {
                    LoginNavigator.startLogin(activity)
                    return
                }

                // A missing video id becomes 0 for both the refer id and the resolved article id.
                val referId = (cardComment.video?.id ?: 0L).toString()
                val commentDialogArticleId = VideoIdResolver.resolve(
                    cardComment.video?.id ?: 0L
                )
                val arguments = CommentDialog.createArguments(
                    referId, "", "article", commentDialogArticleId, null
                )
                // No dialog is built when the activity is gone or finishing.
                if (activity == null) {
                    return
                }
                if (activity != null && activity!!.isFinishing) {
                    return
                }

                val activity = requireActivity() as BaseMagicActivity
                commentDialog = CommentDialog2.CommentDialogBuilder(
                    activity
                )
                    .setArguments(arguments)
                    .setFragmentManager(activity.supportFragmentManager)
                    .setLifecycleOwner(activity)
                    .setActivity(activity)
                    .setInputMode(
                        if (cardComment.isExpanded)
                            CommentDialog2.InputMode.EMOJI
                        else if (cardComment.isLiked)
                            CommentDialog2.InputMode.RANDOM_PRAISE
                        else
                            CommentDialog2.InputMode.KEYBOARD
                    )
                    .setSendSuccessListener { comment: CommentBean? ->
                        handleCommentSent(cardComment, comment)
                    }
                    .setCancelListener {
                        AutoPlayLimiter.INSTANCE.setForceBlock(false)
                    }
                    .setErrorListener { e: Exception -> handleCommentError(e) }
                    .build()

                commentDialog?.show()
            }
        }
        ShareEvents.comment.observeForever(commentClickObserver)
        pauseDisposables.add(Disposables.onDispose {
            ShareEvents.comment.removeObserver(commentClickObserver)
        })
                // Keyboard visibility feeds handleImeVisibility. On pause, the callback is
                // replaced with an empty one.
                imeMonitor?.setOnVisibilityChange { visible ->
            handleImeVisibility(visible)
        }

        pauseDisposables.add(Disposables.onDispose {
            imeMonitor?.setOnVisibilityChange { }
        })

        // 仅当请求的卡片与当前可见卡片一致时才弹出评论
        val commentObserver = object : Observer<Long?> {
            // Null ids are ignored. The comment list opens only when the requested id matches the
            // first completely visible card. After showing, the event is set back to null so it is
            // not delivered again; on a mismatch it is only logged and left as is.
            override fun onChanged(cardId: Long?) {
                cardId?.let {
                    val listView = binding.homeRefreshView
                    val layoutManager = listView.layoutManager as? LinearLayoutManager
                    val position = layoutManager?.findFirstCompletelyVisibleItemPosition()
                        ?: RecyclerView.NO_POSITION
                    val items = currentItems()
                    val visibleCardId = if (items == null || !items.isValidIndex(position)) {
                        null
                    } else {
                        (items[position] as? VideoCardItem)?.getArticleData()?.getResource()?.id
                    }
                    Logger2.debug(
                        COMMENT_BIND_LOG_TAG,
                        "event=comment_click cardId=$cardId position=$position " +
                            "visibleCardId=$visibleCardId listSize=${items?.size ?: -1} " +
                            "resumed=${lifecycle.currentState}"
                    )
                    if (position != RecyclerView.NO_POSITION
                        && items != null && items.isValidIndex(position)
                    ) {
                        val visibleCard =
                            (items[position] as? VideoCardItem)?.getArticleData()?.getResource()
                        if (visibleCard != null && visibleCard.id == it) {
                            VerticelArticleCommentFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("video", visibleCard)
                                }
                                Logger2.debug(
                                    COMMENT_BIND_LOG_TAG,
                                    "event=comment_dialog_show cardId=${visibleCard.id} " +
                                        "allowComment=${visibleCard.isAllow_comment} " +
                                        "fragment=${hashCode()}"
                                )
                                showForResult(this@FullscreenVerticalArticleListFragment, 111, false)
                            }
                            VideoDetailLauncher.startBottomCommentDialog.value = null
                            return
                        }
                        Logger2.debug(
                            COMMENT_BIND_LOG_TAG,
                            "event=comment_dialog_skipped reason=visible_card_mismatch " +
                                "cardId=$cardId visibleCardId=$visibleCardId"
                        )
                    }
                }
            }
        }
        VideoDetailLauncher.startBottomCommentDialog.observeForever(commentObserver)
        pauseDisposables.add(Disposables.onDispose {
            VideoDetailLauncher.startBottomCommentDialog.removeObserver(commentObserver)
        })
    }

    /**
     * Destroying the comment list fragment lifts the auto-play block its click set.
     */
    private val articleCommentDialogLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(
            fm: FragmentManager,
            f: Fragment,
        ) {
            if (f is VerticelArticleCommentFragment) {
                AutoPlayLimiter.INSTANCE.setForceBlock(false)
            }
        }
    }

    /**
     * Ignored after the view is gone. Otherwise auto-play is unblocked, success is shown, the
     * visible card's count goes up, and the comment is tracked with the card's comment count.
     */
    private fun handleCommentSent(cardComment: VideoCardState, comment: CommentBean?) {
        if (view == null) return
        AutoPlayLimiter.INSTANCE.setForceBlock(false)
        toast(context?.resources?.getString(R.string.comment_send_success))
        refreshCardCommentCount()
       // 埋点
        StatisticsManager.trackArticleComment(
            cardComment.video,
            cardComment.video?.count?.count_comment ?: 0L, "竖屏模式评论框"
        )
    }

    /**
     * The prompt handler gets the error first, and a generic toast appears only when it did not
     * handle it.
     */
    private fun handleCommentError(e: Exception) {
        if (view != null &&
            !ApiErrorHandler.handleErrorWithPrompt(e, activity, "评论")
        ) {
            toast(HttpErrors.getErrorMessage(e))
        }
    }

    /**
     * Only a closing keyboard acts: the dialog hides and auto-play resumes.
     */
    private fun handleImeVisibility(visible: Boolean) {
        if (!visible) {
            commentDialog?.hide()
            AutoPlayLimiter.INSTANCE.setForceBlock(false)
        }
    }

    /**
     * Only a WrapperBaseAdapter wrapping a bindable adapter yields a result. Anything else returns
     * null, which makes currentItems null and the item-based paths return early.
     */
    private fun currentAdapter(): BindableRecyclerViewAdapter? {
        val raw = binding.homeRefreshView.adapter
        return if (raw is WrapperBaseAdapter) {
            raw.wrappedAdapter as? BindableRecyclerViewAdapter
        } else {
            null
        }
    }

    /** For RecyclerViewProvider: the page this list was opened from, its link, items and refresh trigger. */
    internal fun logFrom(): String? = pageFrom

    /**
     * A null link is returned as an empty string.
     */
    internal fun requestUrl(): String = link.orEmpty()

    /**
     * Null entries and a missing adapter both collapse to an empty list.
     */
    internal val adapterData: List<ItemViewModel<*>>
        get() = currentItems()?.filterNotNull().orEmpty()

    internal fun refreshLiveData(): MutableLiveData<Boolean> = loadingTrigger

    /**
     * Entries may be null, so callers use getOrNull, isValidIndex or filterNotNull.
     */
    private fun currentItems(): List<ItemViewModel<*>?>? {
        return currentAdapter()?.getItemViewModels()
    }

    /**
     * The event is filled in with the activity and the share container before it is republished
     * app-wide.
     */
    private fun onShareEvent(shareEvent: ShareEvent) {
        shareEvent.activity = requireActivity()
        shareEvent.container = binding.videoDetailShareLayout
        ShareEvents.share.setValue(shareEvent)
    }

    ///////////////////////////////////////////////////////////////////////////
    // UserInfoEvent
    ///////////////////////////////////////////////////////////////////////////

    override fun onUserLogout() {
    }

    override fun onUserLogin() {
    }

    /**
     * Settles a pending auto-advance from playback end. The pending id is dropped when paused,
     * when the current card changed, or on error or loading. Once a next item exists, the list
     * scrolls one past the view model's current index, for example from 4 to 5. When more are
     * promised but not yet present, the id is kept for the next update.
     */
    private fun onSessionUpdated() {
        val session = viewModel.playbackSession ?: return
        if (pendingRestoreCardId == null) return

        if (!isResumed) {
            pendingRestoreCardId = null
            return
        }

        val currentId = session.current?.getId() ?: -1L
        if (currentId != pendingRestoreCardId || session.error != null || session.isLoading()) {
            pendingRestoreCardId = null
            return
        }

        if (session.peekNext() != null) {
            pendingRestoreCardId = null
            val target = viewModel.computeNewItemCount() + 1
            binding.homeRefreshView.post { smoothScrollIfResumed(target) }
        } else if (!session.hasNext()) {
            // 已到末尾无可加载 → 清掉 ID，静默保持当前位置
            pendingRestoreCardId = null
        }
    }

    /**
     * The post can run after a pause, so the scroll happens only while resumed.
     */
    private fun smoothScrollIfResumed(position: Int) {
        if (isResumed) binding.homeRefreshView.smoothScrollToPosition(position)
    }

}
