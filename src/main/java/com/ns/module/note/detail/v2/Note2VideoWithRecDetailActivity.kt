/*
 * Runs a vertically paged video feed that mixes the note's own video item with recommended video
 * cards, snapped one item per screen. The view model supplies the cards and the note detail. The
 * list adapter calls back into bindNoteItem and releaseItemBinding, which own a NoteDetailPlayer
 * for the note page, while recommended items play through VerticalRecyclerViewPlayerLifecycle;
 * both share one VerticalSharedPlayer. settlePosition runs each time scrolling stops and decides
 * which path owns the player, preloads neighbours and requests more pages. A landscape mode hands
 * the active player to a separate controller and afterwards restores the player and the scroll
 * position.
 */
package com.ns.module.note.detail.v2

import android.graphics.Rect
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.export.ICardRecyclerViewProvider
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.note.databinding.ItemNote2VideoDetailBinding
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.card.export.VerticalRecyclerViewPlayerLifecycle
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.collectWhenStarted
import com.ns.module.common.guide.notification.NotificationNudge
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.play.VerticalSharedPlayer
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.LikeAnimationPopView
import com.ns.module.common.views.SpinnerUtils
import com.ns.module.common.views.gesture.SeekBarTouchHandler
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteTracker
import com.ns.module.note.R
import com.ns.module.note.databinding.ActivityNote2VideoWithRecDetailBinding
import com.ns.module.note.detail.NoteDetailViewModel
import com.ns.module.note.print.v2.NoteEvents
import com.ns.module.note.share.NoteShareUtil
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.player2.player.NSPlayer
import com.ns.module.note.print.v2.NotePublishEventInfo
import com.ns.module.note.print.v2.NotePublisher
import com.ns.module.card.export.PlaybackDefaults
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.stats.LoginNavigator as LoginHelper
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import kotlin.math.min


/**
 * The refresh layout drives pull-to-refresh and load-more through the two listener interfaces.
 * Both are answered by delegating to the view model further down.
 */
@Route(path = "/note/video_with_rec_detail")
@ExperimentalCoroutinesApi
open class Note2VideoWithRecDetailActivity : BaseMagicActivity(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * The route fields are filled from the launching intent by the matching Autowired injector.
     * noteId keeps 0 when the extra is absent.
     */
    @Autowired(name = "noteId")
    @JvmField
    var noteId: Long = 0

    @Autowired(name = "noteJson")
    @JvmField
    var noteJson: String? = null

    @Autowired(name = "pageFrom")
    @JvmField
    var pageFrom: String? = null

    @Autowired(name = "commentStatus")
    @JvmField
    var commentStatus: String? = null

    /**
     * This flag is consumed once. The noteDetail collector opens the comment list and sets it to
     * false, so later note updates do not reopen it.
     */
    @Autowired(name = "scrollToComment")
    @JvmField
    var scrollToComment: Boolean? = false

    protected lateinit var binding: ActivityNote2VideoWithRecDetailBinding
    private lateinit var viewModel: Note2VideoWithRecDetailViewModel
    private lateinit var noteDetailViewModel: NoteDetailViewModel
    private lateinit var listAdapter: Note2VideoWithRecListAdapter
    private lateinit var sharedPlayer: VerticalSharedPlayer
    private lateinit var playerLifecycle: VerticalRecyclerViewPlayerLifecycle
    private lateinit var landscapeController: LandscapePlayerController

    /**
     * This is the binding of the note page currently attached. bindNoteItem and releaseItemBinding
     * compare it by identity to tell a new binding from a rebind.
     */
    private var itemBinding: ItemNote2VideoDetailBinding? = null
    /**
     * Created in bindNoteItem for each new note binding and dropped in releaseItemBinding. Many
     * calls use ?. because it can be null between those two points.
     */
    private var playbackController: NoteDetailPlayer? = null
    private var noteDetail: NoteDetailBean? = null
    private var commentFragment: Note2CommentFragment? = null
    /**
     * hasScrolledToFirst makes the initial jump to position 0 happen only once.
     */
    private var hasScrolledToFirst = false
    /**
     * Set by NoteDetailPlayer's ready callback. Until then no recommendations are preloaded while
     * the note item is current.
     */
    private var contentReady = false
    /**
     * currentVid is the vid last started on the note controller. needsRebind marks that the note's
     * player source was dropped, so the next visit must call restoreSource.
     */
    private var currentVid: String? = null
    private var needsRebind = true
    /**
     * Set in onPause when note playback was active and cleared in onResume after resuming it.
     */
    private var resumeNeedsPlay = false
    private var playerLifecycleInitialized = false
    /**
     * refreshVersion is the highest view-model page seen so far. pendingRefreshVersion is nonzero
     * only between receiving a newer page and applySubmittedList scrolling back to the top.
     */
    private var refreshVersion: Long = 0
    private var pendingRefreshVersion: Long = 0

    /**
     * Set to true on the first list application and on each refresh. Exposed to the player
     * lifecycle through getRefreshData.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val snapHelper = PagerSnapHelper()
    /**
     * -1 means no item has settled yet, and it is reset to -1 when the list empties or a refresh
     * starts over.
     */
    private var currentPosition = -1
    /**
     * lastNoteId deduplicates exposure tracking in trackNoteDetail, which the noteDetail collector
     * can call repeatedly.
     */
    private var lastNoteId = -1L
    private var lastEventId = -1L
    /**
     * Saved when entering landscape and cleared in exitLandscape, which uses them to reattach the
     * player and return to the same item.
     */
    private var landscapeSavedPosition = -1
    private var landscapeVid: String? = null
    /**
     * Holds the player event subscriptions made by attachPlayerListeners. It is disposed before
     * each new attach, on landscape entry and in cancelPlaybackCallbacks.
     */
    private var resumeDisposable: IDisposable? = null
    /**
     * The item to scroll back to once the screen is portrait again, or -1 when nothing is pending.
     * A posted settle checks it so that only the latest scrollToPosition call wins.
     */
    private var pendingScrollPosition = -1

    /**
     * Posted twice by scheduleFullscreenCheck; each run rewires player listeners and refreshes the
     * fullscreen button.
     */
    private val scrollCheckRunnable = Runnable {
        attachPlayerListeners()
    }

    /**
     * The fullscreen button's y position depends on the video container's size, so a change in
     * width or height recomputes it. A layout pass that keeps the same size does nothing.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val oldWidth = oldRight - oldLeft
        val oldHeight = oldBottom - oldTop
        val newWidth = right - left
        val newHeight = bottom - top
        if (oldWidth != newWidth || oldHeight != newHeight) {
            val target = currentTarget()
            val player = sharedPlayer.getActivePlayer()
            if (target != null && player != null) {
                updateFullscreenButton(target.vid, player)
            }
        }
    }

    /**
     * Created lazily on first touch. It gets the current seek bar, the bottom gesture strip bounds
     * and a way to cancel the touch already under way.
     */
    private val gestureHelper: SeekBarTouchHandler by lazy {
        SeekBarTouchHandler(
            this,
            ::currentPlayTimeBar,
            ::getRecommendContext,
            ::dispatchTouchCancel
        )
    }

    /**
     * Resolved lazily through ARouter. Every use goes through ?., so if no provider is found the
     * recommended-comment and share actions are skipped.
     */
    private val hostService: Note2VideoWithRecDetailHostService? by lazy {
        ARouter.getInstance().navigation(Note2VideoWithRecDetailHostService::class.java)
    }

    private val recommendCallbacks: CardRecyclerViewProvider by lazy {
        CardRecyclerViewProvider(this)
    }

    /**
     * Describes this activity's list to VerticalRecyclerViewPlayerLifecycle: the RecyclerView, the
     * bound item models and the loading LiveData. It uses a fixed "home_list" source, no request
     * URL, is never hidden, and autoplay follows PlaybackDefaults.
     */
    class CardRecyclerViewProvider(private val activity: Note2VideoWithRecDetailActivity) :
        ICardRecyclerViewProvider {
        override fun getLifecycleOwner(): LifecycleOwner = activity

        override fun getRecyclerView(): RecyclerView = activity.binding.videoList

        override fun getLogFrom(): String = activity.pageFrom.orEmpty()

        override fun getFrom(): String = "home_list"

        override fun getRequestUrl(): String? = null

        override fun getRefreshData(): MutableLiveData<Boolean> = activity.loadingState

        override fun getAdapterData(): List<ItemViewModel<*>> = activity.listAdapter.boundViewModels

        override fun isHidden(): Boolean = false

        override fun isPlaybackAllowed(): Boolean = PlaybackDefaults.isAutoPlayEnabled(this)
    }

    private class BindNotePageFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (ItemNote2VideoDetailBinding, NoteDetailBean) -> Unit by activity::bindNoteItem

    private class RecycleNotePageFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (ItemNote2VideoDetailBinding) -> Unit by activity::releaseItemBinding

    private class RootSeekGestureBoundsFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> Rect? by activity::getRecommendContext

    private class FindCurrentVideoSeekBarFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> PlayerTimeBar? by activity::currentPlayTimeBar

    private class MoveToNextItemFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> Unit {
        private val moveToNextItem = activity::scrollToNextItem

        override fun invoke() = moveToNextItem()
    }

    private class MoveToFirstRecommendationFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : () -> Boolean {
        private val moveToFirstRecommendation = activity::autoScrollToNextVideo

        override fun invoke(): Boolean = moveToFirstRecommendation()
    }

    private class EnterLandscapeModeFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (String) -> Unit by activity::enterLandscape

    private class OpenCommentPanelFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (Note2VideoWithRecListAdapter.ItemData) -> Unit by activity::onCommentClick

    private class RecommendedCommentSentFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (Long) -> Unit by activity::onVideoCommentSent

    private class CancelOriginalTouchTargetFunction(
        activity: Note2VideoWithRecDetailActivity,
    ) : (MotionEvent) -> Unit by activity::dispatchTouchCancel

    /**
     * True only when the cached playback info for vid has a first progressive stream with positive
     * size and a width/height ratio above 1.6. For example, 1920x1080 gives 1.78 (wide) and
     * 1080x1080 gives 1.0 (not wide). Any missing piece gives false.
     */
    private fun isWideVideo(vid: String): Boolean {
        val mod = PlaybackCache.getLocalModResult(vid) ?: return false
        val resource = mod.resource ?: return false
        val progressive = resource.progressive ?: return false
        val first = progressive.firstOrNull() ?: return false
        if (first.width <= 0 || first.height <= 0) return false
        return first.width.toFloat() / first.height > 1.6f
    }

    fun isStatusBarTranslucent(): Boolean = true

    /**
     * The base class may recolour the status bar on a theme change, so the transparent bar with
     * light icons is applied again afterwards.
     */
    override fun setStatusBarTheme(darkTheme: Boolean) {
        super.setStatusBarTheme(darkTheme)
        applyStatusBarStyle()
    }

    /**
     * Order matters here. The binding must exist before the player and landscape controller that
     * use its views. sharedPlayer and viewModel must exist before setupRecyclerView builds the
     * adapter. The adapter must exist before observeViewModel submits cards into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTrace(
            "event=on_create noteId=$noteId hasNoteJson=${noteJson != null} " +
                "pageFrom=$pageFrom scrollToComment=$scrollToComment " +
                "retainedDeletedId=${NoteActionHub.getDeleteAction().value}"
        )
        binding = ActivityNote2VideoWithRecDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        applyStatusBarStyle()
        mToolbar.visibility = View.GONE
        mToolbar.elevation = 0f

        // The key includes noteId and this instance's hashCode, so two detail pages for the same
        // note do not share a player.
        sharedPlayer = VerticalSharedPlayer.create(this, "note_vertical:${noteId}:${hashCode()}")
        landscapeController = LandscapePlayerController(binding.landscapePlayer, ::onLandscapeBack)
        viewModel = ViewModelProvider(this).get(Note2VideoWithRecDetailViewModel::class.java)
        // Hands the route extras to the view model, which builds the initial cards from them.
        viewModel.initialize(noteId, noteJson, pageFrom, scrollToComment, commentStatus)
        logTrace(
            "event=view_model_initialized cachedNoteId=${viewModel.noteDetail.value?.id} " +
                "cachedCardType=${viewModel.noteDetail.value?.display?.card_type} " +
                "initialItemCount=${viewModel.cards.value.size}"
        )
        noteDetailViewModel = ViewModelProvider(this).get(NoteDetailViewModel::class.java)

        setupRecyclerView()
        observeViewModel()
        registerDeleteObserver()
        registerCommentRequestObserver()
        FeedEventLogger.reportNoteView(noteId)
    }

    private fun applyStatusBarStyle() {
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)
    }

    /**
     * PagerSnapHelper makes every fling land on a single item. Scroll-idle then calls
     * settlePosition, which is the only place playback ownership changes during normal scrolling.
     */
    private fun setupRecyclerView() {
        setupStatusMargins()
        binding.back.setOnClickListener(::onBackClicked)
        binding.search.setOnClickListener(::onSearchClicked)
        binding.videoList.layoutManager = LinearLayoutManager(this)
        listAdapter = Note2VideoWithRecListAdapter(
            sharedPlayer,
            pageFrom,
            ::bindNoteItem,
            ::releaseItemBinding,
            ::onCommentClick,
            ::enterLandscape,
            1.6f.toDouble(),
            ::onListSubmitted
        )
        binding.videoList.adapter = listAdapter
        snapHelper.attachToRecyclerView(binding.videoList)
        binding.videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settlePosition()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // No load-more checks while landscape is showing, because the list stays frozen
                // behind it.
                if (landscapeController.isShowing()) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Requests the next page once the last visible item is within two of the end. For
                // example, with 10 items a last visible position of 8 triggers loadMore.
                if (lastVisible >= listAdapter.itemCount - 2 && viewModel.hasMore()) {
                    viewModel.loadMore()
                }
            }
        })
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )

        playerLifecycle = VerticalRecyclerViewPlayerLifecycle(recommendCallbacks)
        lifecycle.addObserver(playerLifecycle)
        // The observer is removed through destroyDisposableList when the activity is destroyed.
        destroyDisposableList.add(Disposables.fromAction { lifecycle.removeObserver(playerLifecycle) })
    }

    /**
     * The status bar is transparent and drawn over, so back and search are pushed down by its
     * height to stay tappable.
     */
    private fun setupStatusMargins() {
        (binding.back.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = StatusBarHeightHelper.getInstance().getStatusBarHeight(this@Note2VideoWithRecDetailActivity)
            binding.back.layoutParams = this
        }
        (binding.search.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = StatusBarHeightHelper.getInstance().getStatusBarHeight(this@Note2VideoWithRecDetailActivity)
            binding.search.layoutParams = this
        }
    }

    /**
     * Resolves the snapped item and hands playback to the right path. Note item: leaving a
     * recommendation first stops recommended playback, then the note video starts or resumes.
     * Recommended item: note playback is torn down if needed and the lifecycle schedules the
     * card's playback. Every settle also reschedules the fullscreen check, preloads neighbours and
     * may request more.
     */
    private fun settlePosition() {
        if (landscapeController.isShowing()) return
        val layoutManager = binding.videoList.layoutManager as? LinearLayoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position == RecyclerView.NO_POSITION) return
        // wasNote is computed from the previous currentPosition, so it must be read before
        // currentPosition is updated two lines below.
        val wasNote = listAdapter.getItemAt(currentPosition) is Note2VideoWithRecListAdapter.ItemData.NoteItemData
        val item = listAdapter.getItemAt(position) ?: return
        currentPosition = position
        logTrace("event=settle position=$position itemType=${item.javaClass.simpleName} previousWasNote=$wasNote itemCount=${listAdapter.itemCount} playbackItemCount=${listAdapter.boundViewModels.size}")
        when (item) {
            is Note2VideoWithRecListAdapter.ItemData.NoteItemData -> {
                if (!wasNote) {
                    // Staying on the note item does not stop recommended playback again; only
                    // coming from a non-note item does.
                    playerLifecycle.onPlayExited(true, false)
                }
                playNoteVideo(item.noteData)
            }
            is Note2VideoWithRecListAdapter.ItemData.RecItemData -> {
                // Stop the note playback when leaving the note or when it still owns the shared player
                if (wasNote || sharedPlayer.isActiveVid(noteDetail?.video?.vid)) {
                    // Destroying the controller drops the note's source, and needsRebind makes
                    // playNoteVideo call restoreSource when the user scrolls back.
                    playbackController?.destroy()
                    needsRebind = true
                }
                val recData = item.recData
                logTrace("event=trigger_rec_play position=$position articleId=${recData.resource?.id} vid=${recData.resource?.vid}")
                playerLifecycle.scheduleEnterRunnable()
            }
        }
        scheduleFullscreenCheck()
        preloadRecommendations(position)
        // The same two-from-the-end rule as onScrolled, so a page is also requested when the list
        // settles without scrolling.
        if (position >= listAdapter.itemCount - 2) {
            if (viewModel.hasMore()) {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Passed to NoteDetailPlayer as its end-of-playback hook. It scrolls only when the current
     * item is the note and the next item is a recommendation, and returns true only in that case.
     * It is blocked while landscape is showing.
     */
    private fun autoScrollToNextVideo(): Boolean {
        if (landscapeController.isShowing()) return false
        val data = listAdapter.getItemAt(currentPosition)
        if (data !is Note2VideoWithRecListAdapter.ItemData.NoteItemData) return false
        val nextPosition = currentPosition + 1
        if (listAdapter.getItemAt(nextPosition) !is Note2VideoWithRecListAdapter.ItemData.RecItemData) return false
        logTrace("event=note_play_end_auto_scroll from=$currentPosition to=$nextPosition")
        binding.videoList.smoothScrollToPosition(nextPosition)
        return true
    }

    /**
     * The comment count grows only if the current recommended card is the one commented on, so a
     * late event for another card is ignored.
     */
    private fun onVideoCommentSent(videoId: Long) {
        val card = currentVideoCard()
        if (card != null && card.id == videoId) {
            currentVideoHolder()?.dataModel?.incrementCommentCount()
        }
    }

    /**
     * Runs one frame after onResume. A pending position is restored only in portrait. If a
     * position is pending but the screen is still landscape, onConfigurationChanged finishes the
     * job. With nothing pending, the current item is simply settled again.
     */
    private fun restoreAfterResume() {
        val position = pendingScrollPosition
        if (position != -1 && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scrollToPosition(position)
            return
        }
        if (position == -1) {
            settlePosition()
        }
    }

    private fun onCommentClick(item: Note2VideoWithRecListAdapter.ItemData) {
        when (item) {
            is Note2VideoWithRecListAdapter.ItemData.NoteItemData -> showNoteCommentList()
            is Note2VideoWithRecListAdapter.ItemData.RecItemData -> {
                val resource = item.recData.resource
                if (resource != null) {
                    openCommentOnRecommend(resource)
                }
            }
        }
    }

    /**
     * Needs a non-empty vid and an existing controller, so it does nothing before bindNoteItem. A
     * new vid starts playback fresh. The same vid with needsRebind restores the dropped source.
     * The same vid without needsRebind is treated as already playing.
     */
    private fun playNoteVideo(data: NoteDetailBean) {
        val video = data.video ?: return
        val vid = video.vid?.takeIf { it.isNotEmpty() } ?: return
        val controller = playbackController ?: return
        if (currentVid != vid) {
            currentVid = vid
            needsRebind = false
            logTrace("event=note_play_start vid=$vid")
            controller.start(vid)
            return
        }
        if (needsRebind) {
            needsRebind = false
            logTrace("event=note_play_rebind vid=$vid")
            controller.restoreSource()
        }
    }

    /**
     * Sends the recommended resources at position and position + 1 to the shared player; note
     * items are filtered out. For example, note at 0 and recommendation at 1 gives one card. On
     * the note page this waits for contentReady.
     */
    private fun preloadRecommendations(position: Int) {
        // Recommendations are not preloaded until the note video is ready
        if (listAdapter.getItemAt(position) is Note2VideoWithRecListAdapter.ItemData.NoteItemData && !contentReady) return
        val cards = listOf(position, position + 1).mapNotNull { index ->
            (listAdapter.getItemAt(index) as? Note2VideoWithRecListAdapter.ItemData.RecItemData)?.recData?.resource
        }
        sharedPlayer.updateVideoList(cards)
    }

    /**
     * updateEvent and the global LiveData used below are observed forever, so each observer is
     * paired with a removal in destroyDisposableList. The flow collectors run only while the
     * activity is started.
     */
    private fun observeViewModel() {
        val updateObserver = Observer<NotePublishEventInfo?> { event -> if (event != null) onEventChanged(event) }
        NotePublisher.updateEvent.observeForever(updateObserver)
        destroyDisposableList.add(Disposables.fromAction { NotePublisher.updateEvent.removeObserver(updateObserver) })
        collectWhenStarted(viewModel.cards) { items ->
            logTrace("event=video_items size=${items.size} currentPosition=$currentPosition")
            val version = viewModel.page
            // A page number above what was seen before means new data from a refresh or rebuild.
            // It is recorded so applySubmittedList scrolls back to the top once the adapter has
            // applied it.
            if (version > refreshVersion) {
                refreshVersion = version
                pendingRefreshVersion = version
                logTrace("event=refresh_data_received version=$version size=${items.size}")
            }
            listAdapter.submitItems(items)
        }
        collectWhenStarted(viewModel.loadingMore) { loadingMore ->
            if (!loadingMore) {
                // Either loading flag turning false stops the refresh layout's indicator.
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        collectWhenStarted(viewModel.refreshing) { refreshing ->
            if (!refreshing) {
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        collectWhenStarted(viewModel.relatedQuery) { query ->
            commentFragment?.setRelatedSearchQuery(query)
        }
        collectWhenStarted(viewModel.noteDetail) { data ->
            logTrace("event=note_data id=${data?.id} cardType=${data?.display?.card_type} hasVid=${!data?.video?.vid.isNullOrEmpty()}")
            if (data == null) return@collectWhenStarted
            this.noteDetail = data
            // This page handles only video notes. Any other card_type is reopened in the general
            // note detail (id -1 when missing) and this activity finishes.
            if (data.display?.card_type != "video") {
                logTrace("event=finish reason=redirect_non_video noteId=$noteId dataId=${data.id} cardType=${data.display?.card_type}")
                ActionRouter.openNoteDetail(data.id ?: -1L)
                finish()
                return@collectWhenStarted
            }
            viewModel.loadRelatedSearch()
            trackNoteDetail(data)
            if (scrollToComment == true) {
                scrollToComment = false
                // The comment list is shown from a posted task on the root view rather than inside
                // the collector.
                binding.root.post { showNoteCommentList() }
            }
        }
        // Idle shows the not-found panel. LoadException shows a toast plus the retry panel. null
        // leaves the page as it is.
        collectWhenStarted(viewModel.noteState) { state ->
            when (state) {
                is LoadResult.Idle -> showErrorState()
                is LoadResult.LoadException -> showLoadError(state.e)
                null -> Unit
            }
        }
    }

    private fun onEventChanged(event: NotePublishEventInfo) {
        // Only a finished edit is handled. Only events for this noteId reload the page.
        if (event.success != true) return
        if (event.noteId == noteId) {
            viewModel.buildInitialCards()
        }
    }

    private fun trackNoteDetail(data: NoteDetailBean) {
        val dataId = data.id ?: return
        // The same note id is tracked only once per activity, even when the detail is emitted
        // again.
        if (lastNoteId == dataId) return
        lastNoteId = dataId
        // The nudge is emitted only when the signed-in user is the note's author; a missing author
        // id is checked as 0.
        if (MagicSession.getInstance().isUser(data.user_info?.id ?: 0L)) {
            NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.ENTER_NOTE_DETAIL)
        }
        NoteTracker.trackNoteExposure(data, pageFrom)
    }

    private fun bindNoteItem(binding: ItemNote2VideoDetailBinding, data: NoteDetailBean) {
        this.noteDetail = data
        this.binding.pageState.visibility = View.GONE
        // A different binding instance means the note page was recreated. The old listeners and
        // controller are released and currentVid and needsRebind are reset, so the next
        // playNoteVideo starts fresh. The same binding only rebinds the data.
        if (itemBinding !== binding) {
            detachItemBinding()
            playbackController?.release()
            currentVid = null
            needsRebind = true
            itemBinding = binding
            binding.videoContainer.addOnLayoutChangeListener(layoutChangeListener)
            playbackController = NoteDetailPlayer(
                this,
                this,
                noteId,
                binding,
                sharedPlayer,
                ::autoScrollToNextVideo
            ) {
                // The ready callback unlocks preloading and rechecks the fullscreen button now
                // that the note video is rendering.
                contentReady = true
                scheduleFullscreenCheck()
                preloadRecommendations(currentPosition)
            }
            setLikeViewListener(binding)
        }
        bindNoteInfo(binding, data)
        bindAuthorAndTitle(binding, data)
    }

    private fun showLoadError(error: Throwable) {
        showToast(HttpErrors.getErrorMessage(error))
        binding.pageState.visibility = View.VISIBLE
        binding.transcodingState.visibility = View.GONE
        binding.pageError.visibility = View.VISIBLE
        binding.errorNotFound.visibility = View.GONE
        binding.normalError.visibility = View.VISIBLE
        // Retry rebuilds the initial cards through the view model.
        binding.normalError.setOnClickListener(::onRetryLoadClicked)
    }

    private fun showErrorState() {
        binding.pageState.visibility = View.VISIBLE
        binding.transcodingState.visibility = View.GONE
        binding.pageError.visibility = View.VISIBLE
        binding.errorNotFound.visibility = View.VISIBLE
        binding.normalError.visibility = View.GONE
    }

    private fun onRetryLoadClicked(view: View) {
        viewModel.buildInitialCards()
    }

    private fun setLikeViewListener(binding: ItemNote2VideoDetailBinding) {
        binding.videoViewContainer.setOnLikeViewListener(object : LikeAnimationPopView.OnLikeViewListener {
            override fun onDoubleTapLike() {
                // Double tap only ever likes. Performing the like button's click reuses
                // onLikeClicked, including its login check.
                val likedByUser = noteDetail?.is_liked == true
                if (likedByUser) return
                SpinnerUtils.vibrateShort(this@Note2VideoWithRecDetailActivity)
                binding.likeLayout.performClick()
            }

            override fun onLikeAnimationEnd() {}

            override fun onTouchUp() {
                playbackController?.onLongPressEnd()
            }

            override fun onSingleTap() {
                playbackController?.togglePlay()
            }

            override fun onLongPress() {
                playbackController?.onLongPressStart()
            }

            // A swipe to the left opens the author's profile when author info is present.
            override fun onMoveToLeft() {
                val authorInfo = noteDetail?.user_info ?: return
                val uid = authorInfo.id
                binding.videoViewContainer.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                ActionRouter.openUserDetail(uid)
            }
        })
    }

    /**
     * The note is passed to the fragment as JSON along with the related search query. The fragment
     * is kept so later related-query updates reach it. withDetailHeader is true only when opened
     * from the title.
     */
    private fun showNoteCommentList(withDetailHeader: Boolean = false) {
        val noteData = noteDetail ?: return
        val fragment = Note2CommentFragment()
        val args = Bundle().apply {
            putLong("note_id", noteId)
            putLong("note_author_id", noteData.user_info?.id ?: 0L)
            putString("note_json", Gson().toJson(noteData))
            putString("note_related_search_query", viewModel.relatedQuery.value)
            putBoolean("note_with_detail_header", withDetailHeader)
            putString("note_with_comment_status", commentStatus)
        }
        fragment.setArguments(args)
        commentFragment = fragment
        fragment.showForResult(this, 111, false)
    }

    private fun bindNoteInfo(binding: ItemNote2VideoDetailBinding, data: NoteDetailBean) {
        binding.likeLayout.setOnClickListener { onLikeClicked(binding, data) }
        bindLikeCount(binding, data)
        val commentCount = data.count?.count_comment ?: 0L
        // A positive count is formatted, while zero or a missing count shows the plain label. For
        // example, 0 comments shows the "comment" string instead of "0".
        binding.commentCount.text = (if (commentCount > 0L) CommonUtils.formatPlayCount(commentCount) else null)
            ?: ResourceUtils.getString(R.string.comment)
        binding.commentLayout.setOnClickListener { showNoteCommentList() }
        val shareCount = data.count?.count_share ?: 0L
        binding.shareCount.text = (if (shareCount > 0L) CommonUtils.formatPlayCount(shareCount) else null)
            ?: ResourceUtils.getString(R.string.share)
        binding.shareLayout.setOnClickListener {
            // The share dialog's delete action deletes the note through NoteDetailViewModel. The
            // delete observer then finishes this page when the deleted id matches noteId.
            NoteShareUtil.showShareDialog(data, this, "手记详情页", { noteDetailViewModel.delete(noteId) }, null, null, null)
        }
    }

    /**
     * Logged-out users are sent to login with no local change. Otherwise the like request is sent,
     * the local bean is flipped right away, and the count and icon are rebound with animation.
     */
    private fun onLikeClicked(binding: ItemNote2VideoDetailBinding, data: NoteDetailBean) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginHelper.login(this)
            return
        }
        val like = data.is_liked != true
        noteDetailViewModel.like(data.id, like, "手记详情页")
        data.changeLike()
        binding.like.setAnimationEnabled(true)
        bindLikeCount(binding, data)
    }

    private fun bindLikeCount(binding: ItemNote2VideoDetailBinding, data: NoteDetailBean) {
        val liked = data.is_liked == true
        binding.like.isSelected = liked
        binding.like.isSelected = liked
        val likeCount = data.count?.count_like ?: 0L
        binding.likeCount.text = (if (likeCount > 0L) CommonUtils.formatPlayCount(likeCount) else null)
            ?: ResourceUtils.getString(R.string.like)
    }

    private fun bindAuthorAndTitle(binding: ItemNote2VideoDetailBinding, data: NoteDetailBean) {
        binding.bottomDescriptionContainer.visibility = View.VISIBLE
        val author = data.user_info
        // The follow row is hidden when there is no author or the author is a migrated user.
        val followVisible = author != null && !author.isIs_dorrono_migrate_user
        binding.followLayout.visibility = if (followVisible) View.VISIBLE else View.GONE
        if (author != null && binding.followLayout.visibility == View.VISIBLE) {
            binding.followAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8_V2, UserInfoFormatter.getFlagsForLevel(author.vuiType)))
            binding.followAvatar.setOnClickListener { onAuthorClicked(author, this) }
            ImageLoader2.loadAvatarActivity(this, author.avatar, binding.followAvatar.getAvatar())
            binding.followUserName.bindNameLabel(
                author.username,
                NSNameViewUtil.getVipType(author.vip_flag),
                null,
                NSNameViewUtil.findCardGroupBadge(author),
                { onAuthorNameClick(author, this) },
                {},
                false,
                null,
                showRecommendIcon = false
            )
            // The follow button shows only for another user whose follow_status is 0; a missing
            // status becomes -1 and hides it. The listener hides it again once the status moves
            // off 0.
            binding.followButton.visibility = if (!MagicSession.getInstance().isUser(author.id) && (author.user_status?.follow_status ?: -1) == 0) View.VISIBLE else View.GONE
            if (binding.followButton.visibility == View.VISIBLE) {
                val followButton = binding.followButton
                followButton.setTextBold()
                followButton.setTextSize(12)
                followButton.bindData(author, "")
                followButton.setOnFollowStateChangedListener { _, _, usr ->
                    followButton.visibility = if ((usr.user_status?.follow_status ?: -1) == 0) View.VISIBLE else View.GONE
                }
            }
        }
        val title: CharSequence? = data.display?.text_title
        binding.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!title.isNullOrEmpty()) {
            // The title width is the screen width minus 64dp and 32dp. For example, a 1080px
            // screen at density 3 leaves about 1080 - 192 - 96 = 792px.
            val titleWidth = CommonUtils.getScreenWidth() - DensityUtil2.dp2px(this, 64f) - DensityUtil2.dp2px(this, 32f)
            binding.title.setLayoutWidth(titleWidth)
            binding.title.setMaxLines(2)
            binding.title.setOriginText(title, null)
            binding.title.setOnClickListener(::onTitleClicked)
        }
        val articleName = getString(R.string.note_article_not_found)
        // Each result is a pair of visibility and text. The relate row shows if either card is
        // visible.
        val articleRelate = data.calculateArticleRelate(articleName)
        val bookmarkRelate = data.calculateBookmarkRelate(articleName)
        val visible = articleRelate.first || bookmarkRelate.first
        binding.noteDetailRelateView.visibility = if (visible) View.VISIBLE else View.GONE
        if (binding.noteDetailRelateView.visibility == View.VISIBLE) {
            binding.noteDetailRelateView.bind(
                articleRelate.first,
                articleRelate.second,
                { onArticleClick(data) },
                bookmarkRelate.first,
                bookmarkRelate.second,
                { onBookmarkClick(data) }
            )
        }
        val date = CommonUtils.formatRelativeDate(data.add_time ?: 0L) ?: ""
        val location = data.ip_location ?: ""
        // The publish line shows "date · location", or just the date when the location is empty.
        binding.noteDetailPublish.text = if (location.isEmpty()) date else "$date · $location"
    }

    private fun onAuthorClicked(card: CreatorCardBean, activity: Note2VideoWithRecDetailActivity) {
        ActionRouter.openUserDetail(card.id, from = activity.pageFrom)
    }

    private fun onAuthorNameClick(card: CreatorCardBean, activity: Note2VideoWithRecDetailActivity) {
        ActionRouter.openUserDetail(card.id, from = activity.pageFrom)
    }

    private fun onTitleClicked(view: View) {
        showNoteCommentList(true)
    }

    private fun onArticleClick(data: NoteDetailBean) {
        VideoDetailLauncher.openVideoDetail(videoId = data.article_info?.id)
    }

    /**
     * The bookmark opens only when the note has a folder id.
     */
    private fun onBookmarkClick(data: NoteDetailBean) {
        data.folder_info?.id?.let {
            ActionRouter.openBookmarksDetail(it.toLong(), null, null, null, -1L, null, null, false)
        }
    }

    private fun onSearchClicked(view: View) {
        val event = NoteEvents.SearchPageEvent()
        event.setActivity(this)
        event.setKeyword("手记视频类型")
        NoteEvents.INSTANCE.startSearchPage.postValue(event)
    }

    private fun onBackClicked(view: View) {
        logTrace("event=finish reason=back_click noteId=$noteId currentPosition=$currentPosition")
        finish()
    }

    /**
     * LiveData hands its current value to a new observer. So a delete for this noteId already held
     * by the hub, logged as retainedDeletedId, finishes the page as soon as it registers.
     */
    private fun registerDeleteObserver() {
        val observer = Observer<Long?> { deletedId -> onNoteDeleted(deletedId) }
        logTrace("event=delete_observer_register retainedDeletedId=${NoteActionHub.getDeleteAction().value} routeNoteId=$noteId activityNoteDataId=${noteDetail?.id}")
        NoteActionHub.getDeleteAction().observeForever(observer)
        destroyDisposableList.add(Disposables.fromAction { NoteActionHub.getDeleteAction().removeObserver(observer) })
    }

    private fun onNoteDeleted(deletedId: Long?) {
        // Only an exact match with the route noteId counts; a null id or another note's id is
        // ignored.
        val matches = deletedId != null && deletedId == noteId
        logTrace("event=delete_event deletedId=$deletedId routeNoteId=$noteId activityNoteDataId=${noteDetail?.id} matches=$matches")
        if (deletedId != null && deletedId == noteId) {
            logTrace("event=finish reason=delete_event deletedId=$deletedId routeNoteId=$noteId activityNoteDataId=${noteDetail?.id}")
            playbackController?.release()
            finish()
        }
    }

    private fun registerCommentRequestObserver() {
        val observer = Observer<Long> { videoId ->
            if (videoId != null) {
                // The request is handled only if the current item is the recommended card it
                // names. Setting the LiveData to null consumes it so it is not delivered again.
                val card = currentVideoCard()?.takeIf { it.id == videoId }
                if (card != null) {
                    openCommentOnRecommend(card)
                    VideoDetailLauncher.startBottomCommentDialog.value = null
                }
            }
        }
        VideoDetailLauncher.startBottomCommentDialog.observeForever(observer)
        destroyDisposableList.add(Disposables.fromAction { VideoDetailLauncher.startBottomCommentDialog.removeObserver(observer) })
    }

    /**
     * The adapter reports that a list was submitted. Applying it is posted so the RecyclerView has
     * laid out the new items first.
     */
    private fun onListSubmitted() {
        binding.videoList.post { applySubmittedList() }
    }

    private fun applySubmittedList() {
        // The first applied list marks loading as true for the player lifecycle, once per
        // activity.
        if (!playerLifecycleInitialized) {
            playerLifecycleInitialized = true
            logTrace("event=player_lifecycle_initialize itemCount=${listAdapter.itemCount} playbackItemCount=${listAdapter.boundViewModels.size}")
            loadingState.value = true
        }
        // An empty list tears down both playback paths and refreshes the shared player, leaving
        // nothing current.
        if (listAdapter.itemCount == 0) {
            currentPosition = -1
            playbackController?.destroy()
            needsRebind = true
            playerLifecycle.onPlayExited(true, false)
            sharedPlayer.refresh()
            return
        }
        val version = pendingRefreshVersion
        // After a refresh the list jumps to the top with no animation, and settles on the next
        // frame once the jump has taken effect.
        if (version > 0) {
            pendingRefreshVersion = 0
            currentPosition = -1
            binding.videoList.stopScroll()
            (binding.videoList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            logTrace("event=refresh_scroll_to_first version=$version itemCount=${listAdapter.itemCount}")
            binding.videoList.post { settlePosition() }
            return
        }
        // The very first non-empty list is pinned to position 0 once; later submissions keep the
        // user's position.
        if (!hasScrolledToFirst && listAdapter.itemCount > 0) {
            hasScrolledToFirst = true
            binding.videoList.scrollToPosition(0)
        }
        settlePosition()
    }

    /**
     * Rewires fullscreen-button updates to the shared player. It subscribes only while the player
     * is on the current target's vid. Callbacks are posted to the root view, and an error hides
     * the button only if that vid is still current.
     */
    private fun attachPlayerListeners() {
        resumeDisposable?.dispose()
        resumeDisposable = null
        if (landscapeController.isShowing()) return
        val target = currentTarget() ?: return
        val player = sharedPlayer.getActivePlayer() ?: return
        if (!sharedPlayer.isActiveVid(target.vid)) return
        val disposables = ArrayList<IDisposable>()
        disposables.add(player.onPlayListChanged.on { _ ->
            binding.root.post { updateFullscreenButton(target.vid, player) }
        })
        disposables.add(player.onFirstFrameRendered.on { _ ->
            binding.root.post { updateFullscreenButton(target.vid, player) }
        })
        disposables.add(player.onError.on { _ ->
            binding.root.post {
                if (currentTarget()?.vid == target.vid) {
                    itemBinding?.toFull?.visibility = View.GONE
                }
            }
        })
        resumeDisposable = Disposables.combineList(disposables)
        updateFullscreenButton(target.vid, player)
    }

    private fun scheduleFullscreenCheck() {
        // Cancelling first keeps repeated settles from stacking runnables or subscriptions.
        cancelPlaybackCallbacks()
        if (landscapeController.isShowing()) return
        // Check again after a delay, the player may not be attached yet
        binding.root.post(scrollCheckRunnable)
        // Also runs 350 ms later in case the player was not yet attached on the first pass.
        binding.root.postDelayed(scrollCheckRunnable, 350L)
    }

    private fun scrollToPosition(position: Int) {
        // An out-of-range position just clears the pending scroll. A valid one jumps there and
        // settles a frame later, unless a newer call has replaced pendingScrollPosition by then.
        if (position >= 0 && position < listAdapter.itemCount) {
            pendingScrollPosition = position
            currentPosition = position
            (binding.videoList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            binding.videoList.post {
                if (pendingScrollPosition != position) return@post
                pendingScrollPosition = -1
                settlePosition()
            }
            return
        }
        pendingScrollPosition = -1
    }

    /**
     * Returns false when landscape is not showing, which lets onBackPressed fall through.
     * Otherwise it stops looping, returns to portrait and hands the player back, then restores the
     * saved position.
     */
    private fun exitLandscape(): Boolean {
        if (!landscapeController.isShowing()) return false
        gestureHelper.reset()
        val savedPosition = landscapeSavedPosition
        val vid = landscapeVid
        val session = landscapeController.releaseSession()
        session?.player?.setLoop(false)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        ui.exitImmersiveMode()
        // The player goes back to the current target's view if it still shows the same vid, else
        // to the view it was taken from. This happens only if the shared player is still on that
        // vid.
        if (session != null && vid != null && sharedPlayer.isActiveVid(vid)) {
            val active = currentTarget()
            val targetView = if (active?.vid == vid) active.sourceView else null
            (targetView ?: session.sourceView).setPlayer(session.player)
        }
        landscapeSavedPosition = -1
        landscapeVid = null
        // The position is kept pending, so if the configuration is still landscape,
        // onConfigurationChanged performs the scroll once portrait arrives.
        pendingScrollPosition = savedPosition
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scrollToPosition(savedPosition)
        }
        logTrace("event=landscape_exit position=$savedPosition vid=$vid playerHash=${session?.player?.hashCode() ?: -1}")
        return true
    }

    private fun onLandscapeBack() {
        exitLandscape()
    }

    /**
     * Enters landscape only for the current target with this vid, a video view, the active shared
     * player on that vid, a rendered first frame and a wide video. Any failed check hides the
     * fullscreen button instead.
     */
    private fun enterLandscape(vid: String) {
        if (landscapeController.isShowing()) return
        val target = currentTarget()
        if (target == null || target.vid != vid) return
        val videoView = target.sourceView ?: return
        val player = sharedPlayer.getActivePlayer() ?: return
        val canEnter = sharedPlayer.isActiveVid(target.vid) &&
            player.isFirstFrameRendered() && isWideVideo(target.vid)
        if (!canEnter) {
            itemBinding?.toFull?.visibility = View.GONE
            return
        }
        // Position and vid are saved for exitLandscape, and scrolling and listener updates are
        // stopped, before the player is moved.
        landscapeSavedPosition = currentPosition
        landscapeVid = target.vid
        pendingScrollPosition = -1
        gestureHelper.reset()
        binding.videoList.stopScroll()
        resumeDisposable?.dispose()
        resumeDisposable = null
        itemBinding?.toFull?.visibility = View.GONE
        // The player loops while in landscape. exitLandscape turns looping off again.
        player.setLoop(true)
        landscapeController.show(player, videoView, target.title)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        ui.enterImmersiveMode()
        logTrace("event=landscape_enter position=$landscapeSavedPosition vid=${target.vid} playerHash=${player.hashCode()}")
    }

    protected fun currentVideoHolder(): VideoCardItem? {
        return listAdapter.getViewModelAt(currentPosition)
    }

    protected fun currentVideoCard(): VideoCardBean? {
        val recItem = listAdapter.getItemAt(currentPosition) as? Note2VideoWithRecListAdapter.ItemData.RecItemData ?: return null
        return recItem.recData?.resource
    }

    private fun updateFullscreenButton(vid: String, player: NSPlayer) {
        if (isFinishing || isDestroyed) return
        val binding = itemBinding ?: return
        val target = currentTarget()
        val active = sharedPlayer.getActivePlayer()
        // The fullscreen button is only shown for a wide note video that is rendering
        val visible = if (landscapeController.isShowing()) {
            false
        } else {
            // The button is visible only on the note item, for the current target's vid, with this
            // exact player active and on that vid, a rendered first frame and a wide video.
            listAdapter.getItemAt(currentPosition) is Note2VideoWithRecListAdapter.ItemData.NoteItemData &&
                target?.vid == vid && active === player &&
                sharedPlayer.isActiveVid(vid) && player.isFirstFrameRendered() && isWideVideo(vid)
        }
        binding.toFull.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            binding.toFull.setOnClickListener(null)
            return
        }
        val mod = PlaybackCache.getLocalModResult(vid) ?: return
        val resource = mod.resource ?: return
        val progressive = resource.progressive ?: return
        val first = progressive.firstOrNull() ?: return
        val playerContainer = binding.videoContainer
        // The visible video height is the smaller of the container height and the width scaled by
        // the video's aspect ratio. For example, a 1080x1920 container with 1920x1080 video gives
        // min(1920, 607.5) = 607.5.
        val playerHeight = min(playerContainer.height.toFloat(), playerContainer.width.toFloat() * first.height / first.width)
        val buttonMargin = DensityUtil2.dp2px(this, 12f)
        // The button sits 12dp below the bottom of the centred video. In the example with density
        // 3: 960 + 303.75 + 36 = 1299.75. It is clamped so it never extends past the container
        // bottom.
        val targetY = playerContainer.height / 2f + playerHeight / 2f + buttonMargin
        val maxY = (playerContainer.height - binding.toFull.height).coerceAtLeast(0).toFloat()
        binding.toFull.y = targetY.coerceAtMost(maxY)
        binding.toFull.setOnClickListener {
            enterLandscape(vid)
        }
    }

    /**
     * The note item uses the bound note view and its display title, falling back to the plain
     * title. A recommended item uses its holder's video view. Either returns null without a
     * non-empty vid.
     */
    private fun currentTarget(): Note2LandscapeTarget? {
        val item = listAdapter.getItemAt(currentPosition)
        if (item is Note2VideoWithRecListAdapter.ItemData.NoteItemData) {
            val data = item.noteData
            val vid = data.video?.vid?.takeIf { it.isNotEmpty() } ?: return null
            return Note2LandscapeTarget(
                vid,
                data.display?.text_title ?: data.title.orEmpty(),
                itemBinding?.videoView
            )
        }
        if (item is Note2VideoWithRecListAdapter.ItemData.RecItemData) {
            val resource = item.recData.resource ?: return null
            val vid = resource.vid?.takeIf { it.isNotEmpty() } ?: return null
            return Note2LandscapeTarget(vid, resource.title.orEmpty(), currentVideoHolder()?.getHandler()?.getVideoView())
        }
        return null
    }

    protected fun scrollToNextItem() {
        if (landscapeController.isShowing()) return
        val nextPosition = currentPosition + 1
        if (nextPosition in 0 until listAdapter.itemCount) {
            binding.videoList.smoothScrollToPosition(nextPosition)
        }
    }

    /**
     * Returns the bottom 120dp strip of the root view in screen coordinates, where the gesture
     * helper accepts seek drags. It is null in landscape or before layout. The isInitialized
     * checks stop it from throwing if called before onCreate assigns these fields.
     */
    private fun getRecommendContext(): Rect? {
        if (this::landscapeController.isInitialized && landscapeController.isShowing()) return null
        if (!this::binding.isInitialized || binding.root.width <= 0 || binding.root.height <= 0) return null
        val locations = IntArray(2)
        binding.root.getLocationOnScreen(locations)
        val left = locations[0]
        val right = left + binding.root.width
        val bottom = locations[1] + binding.root.height
        val top = bottom - DensityUtil2.dp2px(this, 120f)
        return Rect(left, top, right, bottom)
    }

    /**
     * Looks up the seek bar inside the snapped item; there is none while landscape is showing.
     */
    private fun currentPlayTimeBar(): PlayerTimeBar? {
        if (landscapeController.isShowing()) return null
        val layoutManager = binding.videoList.layoutManager as? LinearLayoutManager ?: return null
        val snapView = snapHelper.findSnapView(layoutManager) ?: return null
        return snapView.findViewById(R.id.video_seek_bar)
    }

    override fun canContentLoadMore(): Boolean = viewModel.hasMore()

    override fun isDataValidSinceLastCalled(): Boolean = viewModel.lastLoadSucceeded

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        logTrace("event=refresh currentPosition=$currentPosition")
        loadingState.value = true
        viewModel.refresh()
    }

    private fun openCommentOnRecommend(card: VideoCardBean) {
        hostService?.showRecommendedCommentList(this, card)
    }

    private fun dispatchTouchCancel(event: MotionEvent) {
        // A copy of the event with ACTION_CANCEL goes to super directly, bypassing the gesture
        // helper, so child views abandon the touch the helper has taken over. The copy is recycled
        // even if dispatch throws.
        val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
        try {
            super.dispatchTouchEvent(cancel)
        } finally {
            cancel.recycle()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (this::landscapeController.isInitialized && landscapeController.isShowing()) return super.dispatchTouchEvent(ev)
        // Once the gesture helper claims a touch, the event does not reach the views.
        if (gestureHelper.onTouchEvent(ev)) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Back closes landscape first and leaves the activity only when landscape was not showing.
        if (exitLandscape()) return
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Completes a scroll deferred by exitLandscape or restoreAfterResume once the screen is
        // portrait again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && pendingScrollPosition != -1) {
            scrollToPosition(pendingScrollPosition)
        }
    }

    override fun onResume() {
        super.onResume()
        // The recommended share and comment actions are registered on every resume, and the
        // disposables returned are added to pauseDisposableList.
        hostService?.registerRecommendedActions(
            this,
            binding.videoDetailShareLayout,
            ::scrollToNextItem,
            ::onVideoCommentSent
        )?.let { pauseDisposableList.addAll(it) }
        // Resumes note playback only if onPause had paused it.
        if (resumeNeedsPlay) {
            resumeNeedsPlay = false
            playbackController?.play(true)
        }
        binding.videoList.post { restoreAfterResume() }
    }

    override fun onPause() {
        exitLandscape()
        cancelPlaybackCallbacks()
        // Note playback counts as active when the current item is the note and its source has not
        // been dropped.
        val isPlaying = listAdapter.getItemAt(currentPosition) is Note2VideoWithRecListAdapter.ItemData.NoteItemData && needsRebind.not()
        resumeNeedsPlay = isPlaying
        if (isPlaying) {
            playbackController?.pause()
        }
        super.onPause()
    }

    private fun cancelPlaybackCallbacks() {
        binding.root.removeCallbacks(scrollCheckRunnable)
        resumeDisposable?.dispose()
        resumeDisposable = null
        itemBinding?.toFull?.visibility = View.GONE
    }

    private fun detachItemBinding() {
        itemBinding?.videoContainer?.removeOnLayoutChangeListener(layoutChangeListener)
        itemBinding?.toFull?.let {
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }
    }

    override fun onDestroy() {
        logTrace("event=on_destroy noteId=$noteId isFinishing=$isFinishing isChangingConfigurations=$isChangingConfigurations currentPosition=$currentPosition")
        // Callbacks and listeners are removed before the note controller is released. The adapter
        // is cleared before the shared player itself is released.
        cancelPlaybackCallbacks()
        detachItemBinding()
        gestureHelper.reset()
        landscapeController.detach()
        playbackController?.release()
        listAdapter.clearAll()
        sharedPlayer.release()
        super.onDestroy()
    }

    private fun releaseItemBinding(binding: ItemNote2VideoDetailBinding) {
        // Ignores recycling of a binding that is no longer current. Otherwise it clears every
        // piece of note-playback state, so a later bindNoteItem starts from scratch.
        if (itemBinding !== binding) return
        detachItemBinding()
        playbackController?.release()
        playbackController = null
        itemBinding = null
        currentVid = null
        needsRebind = true
        resumeNeedsPlay = false
    }

    private fun logTrace(message: String) {
        // Every trace line carries the same prefix so it can be filtered in the log.
        Logger2.debug(TAG, "N2VREC_TRACE $message")
    }

    companion object {
        private const val TAG = "Note2VideoWithRecDetail"
    }
}
