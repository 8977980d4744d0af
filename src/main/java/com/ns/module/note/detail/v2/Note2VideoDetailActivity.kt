/*
 * Shows one note as a full-screen video page. It takes a note id, and optionally a serialized copy
 * of the note, from the launch intent. When the cached copy already has a video it binds at once;
 * either way it fetches the detail through NoteApi and sends non-video notes to the regular note
 * page. The loaded note lives in noteDetail, which binding code, click handlers, the comment sheet
 * and the delete observer all read. A related-search query is fetched per note id alongside and
 * pushed into the comment sheet when it arrives. Playback goes through NoteDetailPlayer, which
 * follows pause and resume, and forever-observers are removed through destroyDisposableList.
 */
package com.ns.module.note.detail.v2

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ns.module.note.print.v2.NotePublishEventInfo
import com.ns.module.note.print.v2.NotePublisher
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ns.module.common.ai.NSAIChatLauncher
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.AIChatRelatedSearchBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.guide.notification.NotificationNudge
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.LikeAnimationPopView
import com.ns.module.common.views.SpinnerUtils
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteApi
import com.ns.module.note.NoteTracker
import com.ns.module.note.R
import com.ns.module.note.databinding.ActivityNote2VideoDetailBinding
import com.ns.module.note.detail.NoteDetailViewModel
import com.ns.module.note.print.v2.NoteEvents
import com.ns.module.note.share.NoteShareUtil
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.dorrono.libs.disposable.Disposables
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.stats.LoginNavigator
import org.json.JSONException
import org.json.JSONObject
import app.route.ActionRouter
import app.route.VideoDetailLauncher

@ExperimentalCoroutinesApi
@Route(path = "/note/video_detail")
class Note2VideoDetailActivity : BaseMagicActivity() {

    companion object {
        const val TAG = "note2_detail"
    }

    @JvmField
    @Autowired(name = "noteId")
    var noteId: Long = 0L

    @JvmField
    @Autowired(name = "noteJson")
    var noteJson: String? = null

    @JvmField
    @Autowired(name = "pageFrom")
    var pageFrom: String? = null

    @JvmField
    @Autowired(name = "commentStatus")
    var commentStatus: String? = null

    /**
     * Null until parsed from noteJson or fetched. Most handlers return early while it is null, and
     * a fetch can set it back to null.
     */
    private var noteDetail: NoteDetailBean? = null
    private lateinit var binding: ActivityNote2VideoDetailBinding
    private lateinit var playerViewModel: NoteDetailPlayer
    /**
     * Set only in onPause, so onResume restarts playback after a real pause and not on the first
     * resume after onCreate.
     */
    private var paused: Boolean = false
    private lateinit var detailViewModel: NoteDetailViewModel
    /**
     * The last comment sheet shown, kept so a related-search result that arrives later can still
     * be pushed into it.
     */
    private var commentFragment: Note2CommentFragment? = null
    private var relatedSearchRequest: MagicApiRequest<AIChatRelatedSearchBean>? = null
    /**
     * One query chosen at random from the latest finished related-search response, or null while
     * pending, on error or when there are none.
     */
    private var relatedSearchQuery: String? = null

    @JvmField
    @Autowired(name = "scrollToComment")
    var scrollToComment: Boolean? = false

    /**
     * Posts showCommentsRunnable. onPause removes every callback pending on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var lastEventId: Long = -1L

    /**
     * Transparent status bar with light icons. setStatusBarTheme calls this again after the base
     * class so its own styling does not win.
     */
    private fun setStatusBarStyle() {
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setStatusBarDarkIcon(false)
    }

    /**
     * Does nothing until a note is loaded. Like, comment and share labels all come from the same
     * bean.
     */
    private fun bindNoteDetail() {
        val bean = this.noteDetail ?: return
        this.bindLikeState(bean)
        this.bindCommentCount(bean.count?.count_comment)
        this.bindShareButton(bean)
    }

    /**
     * Null or zero counts show the plain "comment" string; a positive count is shown through
     * formatPlayCount.
     */
    private fun bindCommentCount(count: Long?) {
        this.binding.commentCount.text =
            count?.takeIf { it > 0L }?.let { CommonUtils.formatPlayCount(it) }
                ?: ResourceUtils.getStringById(R.string.comment)
        // Each bind sets the listener again, replacing the previous one.
        this.binding.commentLayout.setOnClickListener { this.showCommentFragment(false) }
    }

    private fun bindDescription() {
        this.binding.bottomDescriptionContainer.visibility = View.VISIBLE

        // Callers reach this only with a non-null note: bindDetail runs either after hasVideo()
        // passed or after the fetched note was checked to be a video card.
        val bean = this.noteDetail!!

        // The author row is hidden when there is no user info or the user is a migrated user.
        val userInfo = bean.user_info?.takeIf { !it.isIs_dorrono_migrate_user }
        this.binding.followLayout.visibility = if (userInfo != null) View.VISIBLE else View.GONE
        if (this.binding.followLayout.visibility == View.VISIBLE) {
            this.binding.followAvatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_24_V_8_V2,
                    UserInfoFormatter.getFlagsForLevel(userInfo!!.getVUIType())
                )
            )
            this.binding.followAvatar.setOnClickListener {
                ActionRouter.openUserDetail(userInfo.id, from = getPageName())
            }
            ImageLoader2.loadAvatarActivity(this, userInfo.avatar, this.binding.followAvatar.avatar)
            this.binding.followUserName.bindNameLabel(
                userInfo.username,
                NSNameViewUtil.toVipType(userInfo.vip_flag),
                null,
                NSNameViewUtil.findCardGroupBadge(userInfo),
                { ActionRouter.openUserDetail(userInfo.id, from = getPageName()) },
                { },
                false,
                null,
                showRecommendIcon = false
            )
            // The follow button shows only when follow_status is 0. A missing status counts as -1
            // and hides it.
            this.binding.followButton.visibility = if ((userInfo.user_status?.follow_status
                    ?: -1) == 0
            ) View.VISIBLE else View.GONE
            if (this.binding.followButton.visibility == View.VISIBLE) {
                this.binding.followButton.apply {
                    setTextBold()
                    setTextSize(12)
                    bindData(userInfo, "")
                    // Re-checks the status after every follow change, so the button disappears
                    // once the user is followed.
                    setOnFollowStateChangedListener { _, _, user ->
                        this@Note2VideoDetailActivity.binding.followButton.visibility =
                            if ((user.user_status?.follow_status ?: -1) == 0) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        val titleText = bean.display?.text_title
        this.binding.title.apply {
            visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (visibility == View.VISIBLE) {
                // Width is the screen width minus 64dp and 32dp. For example, a 1080px screen at
                // density 3 gives 1080 − 192 − 96 = 792px.
                setLayoutWidth(
                    com.ns.module.common.utils.CommonUtils.getScreenWidth() - DensityUtil.dp2px(
                        context,
                        64f
                    ) - DensityUtil.dp2px(
                        context,
                        32f
                    )
                )
                maxLines = 2
                if (visibility == View.VISIBLE) {
                    setOriginText(titleText, null)
                }
                setOnClickListener { this@Note2VideoDetailActivity.showCommentFragment(true) }
            }
        }

        val notFound = this.resources.getString(R.string.note_article_not_found)
        // Each calculate call yields a pair of a presence flag and a label, and is given the
        // not-found string. The relate view shows if either flag is set.
        val (hasArticleRelate, articleRelate) = bean.calculateArticleRelate(notFound)
        val (hasBookmarkRelate, bookmarkRelate) = bean.calculateBookmarkRelate(notFound)
        this.binding.noteDetailRelateView.visibility =
            if (hasArticleRelate || hasBookmarkRelate) View.VISIBLE else View.GONE
        if (this.binding.noteDetailRelateView.visibility == View.VISIBLE) {
            this.binding.noteDetailRelateView.bind(hasArticleRelate, articleRelate, {
                VideoDetailLauncher.openVideoDetail(videoId = bean.article_info?.id)
            }, hasBookmarkRelate, bookmarkRelate, {
                // The bookmark callback does nothing when the folder has no id.
                if (bean.folder_info?.id != null) {
                    ActionRouter.openBookmarksDetail(
                        bean.folder_info?.id!!,
                        null,
                        null,
                        null,
                        -1L,
                        null,
                        null,
                        false
                    )
                }
            })
        }

        // Builds the publish line as the relative date alone, or "date · location" when
        // ip_location is non-empty. A missing add_time is passed as 0.
        val addTime = bean.add_time ?: 0L
        val ipLocation = bean.ip_location ?: ""
        val publishText = CommonUtils.formatRelativeDate(addTime) ?: ""
        val publishTimeIp = if (ipLocation.isEmpty()) publishText else "$publishText · $ipLocation"
        this.binding.noteDetailPublish.text = publishTimeIp
    }


    /**
     * Reads its state from noteDetail, not from the bean parameter. In the like handler both are
     * the same object, so after changeLike it shows the toggled state.
     */
    private fun bindLikeState(bean: NoteDetailBean) {
        val liked = this.noteDetail?.is_liked == true
        this.binding.like.isSelected = liked
        this.binding.likeCount.isSelected = liked
        this.binding.likeCount.text =
            this.noteDetail?.count?.count_like?.takeIf { it > 0L }?.let { CommonUtils.formatPlayCount(it) }
                ?: ResourceUtils.getStringById(R.string.like)
    }

    private fun bindShareButton(bean: NoteDetailBean) {
        // The lazy value is read on the next line, so the label is computed right away. Positive
        // share counts are formatted; otherwise the "share" string is shown.
        val shareLabel = lazy {
            bean.count?.count_share?.takeIf { it > 0 }
                ?.let { CommonUtils.formatPlayCount(it) } ?: ResourceUtils.getStringById(R.string.share)
        }

        this.binding.shareCount.text = shareLabel.value

        this.binding.shareLayout.setOnClickListener {
            // Deleting from the share dialog goes through the view model with the intent's noteId.
            NoteShareUtil.showShareDialog(bean, this, "手记详情页", {
                this.detailViewModel.delete(this.noteId)
            }, null, null, null)
        }

        // When the hub reports a deleted id equal to the current note's id, the player is paused
        // and released and the page closes. Other ids are ignored. Each call to this method adds
        // another observer, each with its own removal on destroy.
        val observer = Observer<Long?> { deletedId ->
            val current = this.noteDetail ?: return@Observer
            if (current.id != deletedId) return@Observer
            this.playerViewModel.pause()
            this.playerViewModel.release()
            finish()
        }
        NoteActionHub.getDeleteAction().observeForever(observer)
        this.destroyDisposableList.add(Disposables.onDispose {
            NoteActionHub.getDeleteAction().removeObserver(observer)
        })
    }

    /**
     * True only for a note with a positive id and a non-empty vid. A cached JSON without a video
     * therefore makes the page wait for the network before binding.
     */
    private fun hasVideo(): Boolean {
        val bean = this.noteDetail ?: return false
        return (bean.id ?: 0L) > 0 && !bean.video?.vid.isNullOrEmpty()
    }

    /**
     * With refresh true, the related search is forced to run again and the immediate cached bind
     * is skipped.
     */
    internal fun loadNoteDetail(refresh: Boolean = false) {
        // Prefers the loaded note's id over the intent id.
        val detailId = this.noteDetail?.id ?: this.noteId
        this.requestRelatedSearch(detailId, refresh)

        // Tells the nudge dispatcher when the current user is the note's author, starts playback
        // if there is a vid, binds all views and tracks exposure. Each call to loadNoteDetail runs
        // it at most once.
        val bindDetail = Runnable {
            if (MagicSession.getInstance().isUser(this.noteDetail?.user_info?.id ?: 0L)) {
                NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.ENTER_NOTE_DETAIL)
            }
            val vid = this.noteDetail?.video?.vid
            if (!vid.isNullOrEmpty()) {
                this.playerViewModel.start(vid)
            }
            this.bindNoteDetail()
            this.bindDescription()
            NoteTracker.trackNoteExposure(this.noteDetail, this.pageFrom)
        }

        // Example: opened with a noteJson that has a video and refresh false, the page binds now.
        // The later network result then replaces noteDetail, but bindDetail is not run again.
        val isLoaded = this.hasVideo() && !refresh
        if (isLoaded) {
            bindDetail.run()
        }

        lifecycleScope.launch {
            // Always fetches by the intent's noteId, not by detailId.
            NoteApi()
                .getNoteDetail(noteId)

                .catch {
                    // 该视频已被作者删除
                    if (it is MagicException) {
                        // Only a response body whose JSON "code" is NOTE_DELETED switches to the
                        // not-found state. Other codes leave the screen as it is, and a
                        // JSONException is only printed.
                        it.networkResponse?.let {
                            try {
                                val contentStr = MagicApiResponse.parseContent(it)
                                val errorJsonObj = JSONObject(contentStr!!)
                                val errorCode = errorJsonObj.getString("code")
                                if ("NOTE_DELETED" == errorCode) {
                                    this@Note2VideoDetailActivity.binding.pageState.visibility =
                                        View.VISIBLE
                                    this@Note2VideoDetailActivity.binding.transcodingState.visibility =
                                        View.GONE
                                    this@Note2VideoDetailActivity.binding.pageError.visibility =
                                        View.VISIBLE
                                    this@Note2VideoDetailActivity.binding.errorNotFound.visibility =
                                        View.VISIBLE
                                    this@Note2VideoDetailActivity.binding.normalError.visibility =
                                        View.GONE
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Any other failure shows a toast and the generic error view.
                        showToast(HttpErrors.getErrorMessage(it))
                        this@Note2VideoDetailActivity.binding.pageState.visibility = View.VISIBLE
                        this@Note2VideoDetailActivity.binding.transcodingState.visibility = View.GONE
                        this@Note2VideoDetailActivity.binding.pageError.visibility = View.VISIBLE
                        this@Note2VideoDetailActivity.binding.errorNotFound.visibility = View.GONE
                        this@Note2VideoDetailActivity.binding.normalError.visibility = View.VISIBLE
                        // Tapping the generic error view retries as a normal load, not a refresh.
                        this@Note2VideoDetailActivity.binding.normalError.setOnClickListener {
                            this@Note2VideoDetailActivity.loadNoteDetail(false)
                        }
                    }
                }
                .collect {
                    this@Note2VideoDetailActivity.noteDetail = it?.note
                    // A null note or any card type other than "video" opens the regular note
                    // detail, with id -1 if there is none, and closes this page.
                    if (this@Note2VideoDetailActivity.noteDetail?.display?.card_type != "video") {
                        ActionRouter.openNoteDetail(
                            this@Note2VideoDetailActivity.noteDetail?.id ?: -1
                        )
                        finish()
                    } else {
                        val id = this@Note2VideoDetailActivity.noteDetail?.id
                            ?: this@Note2VideoDetailActivity.noteId
                        // A no-op when this id is already pending or completed; it only sends a
                        // request when the fetched id differs from the one requested earlier.
                        this@Note2VideoDetailActivity.requestRelatedSearch(id, false)
                        if (!isLoaded) {
                            bindDetail.run()
                        }
                    }

                    // Consumed once. Posting it runs the sheet after the current binding finishes,
                    // and onPause cancels it if still pending.
                    if (this@Note2VideoDetailActivity.scrollToComment == true) {
                        this@Note2VideoDetailActivity.scrollToComment = false
                        this@Note2VideoDetailActivity.mainHandler.post(this@Note2VideoDetailActivity.showCommentsRunnable)
                    }
                }
        }
    }

    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDarkMode: Boolean) {
        super.setStatusBarTheme(isDarkMode)
        setStatusBarStyle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before NoteDetailPlayer is built, because the player receives it.
        this.binding = ActivityNote2VideoDetailBinding.inflate(LayoutInflater.from(this))
        this.setContentView(this.binding.root)
        ui.bindView(true)
        setStatusBarStyle()

        mToolbar.visibility = View.GONE
        mToolbar.elevation = 0f

        this.detailViewModel = ViewModelProvider(this).get(NoteDetailViewModel::class.java)
        // The player gets the intent's noteId and the binding. loadNoteDetail starts it later with
        // the note's vid.
        this.playerViewModel = NoteDetailPlayer(
            this,
            this,
            this.noteId,
            this.binding
        )

        binding.back.apply {
            // The status bar is transparent, so the back and search buttons are pushed down by its
            // height.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                topMargin =
                    StatusBarHeightHelper.getInstance().getStatusBarHeight(this@Note2VideoDetailActivity)
            }
            setOnClickListener { finish() }
        }

        binding.search.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                topMargin =
                    StatusBarHeightHelper.getInstance().getStatusBarHeight(this@Note2VideoDetailActivity)
            }
            setOnClickListener {
                // Posts a search-page event that carries this activity and a fixed keyword.
                NoteEvents.INSTANCE.startSearchPage
                    .postValue(NoteEvents.SearchPageEvent().apply {
                        this.activity = this@Note2VideoDetailActivity
                        this.keyword = "手记视频类型"
                    })
            }
        }

        // Ignored until a note has been loaded or parsed.
        binding.commentBar.setOnClickListener {
            if (this.noteDetail == null) return@setOnClickListener
            this.showCommentFragment(false)
        }

        // Parsed before loadNoteDetail, so hasVideo can use the cached note for an immediate bind.
        noteJson?.let {
            this.noteDetail = Gson().fromJson(it, NoteDetailBean::class.java)
        }

        loadNoteDetail(false)

        FeedEventLogger.reportNoteView(this@Note2VideoDetailActivity.noteId)

        // Sends the new like state to the server, then toggles locally and rebinds without waiting
        // for the response. Logged-out users are sent to login instead.
        binding.likeLayout.setOnClickListener {
            if (!MagicSession.getInstance().isLoggedIn) {
                LoginNavigator.startLogin(this)
                return@setOnClickListener
            }
            val currentNote = this.noteDetail ?: return@setOnClickListener
            // A null is_liked counts as not liked, so the first tap sends a like.
            val shouldLike = !(currentNote.is_liked ?: false)
            this.detailViewModel.like(
                currentNote.id,
                shouldLike,
                "手记详情页"
            )

            currentNote.changeLike()
            this.binding.like.setAnimationEnabled(true)
            this.bindLikeState(currentNote)
        }

        binding.videoViewContainer.setOnLikeViewListener(object :
                LikeAnimationPopView.OnLikeViewListener {
                override fun onLongPress() {
                    playerViewModel.onLongPressStart()
                }

                override fun onTouchUp() {
                    playerViewModel.onLongPressEnd()
                }

                // A swipe left opens the author's profile with haptic feedback. It does nothing
                // when the author is unknown.
                override fun onMoveToLeft() {
                    val currentUserId = this@Note2VideoDetailActivity.noteDetail?.user_info?.id
                    if (currentUserId != null) {
                        this@Note2VideoDetailActivity.binding.videoViewContainer.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY
                        )
                        ActionRouter.openUserDetail(currentUserId)
                    }
                }

                // A double tap only ever likes, never unlikes. It goes through performClick so the
                // login check and local toggle are reused.
                override fun onDoubleTapLike() {
                    val isLiked = this@Note2VideoDetailActivity.noteDetail?.is_liked ?: false
                    if (!isLiked) {
                        SpinnerUtils.vibrateShort(this@Note2VideoDetailActivity)
                        this@Note2VideoDetailActivity.binding.likeLayout.performClick()
                    }
                }

                override fun onSingleTap() {
                    playerViewModel.togglePlay()
                }

                override fun onLikeAnimationEnd() {
                }
            }
        )

        // Reload the note when an event carrying this note's id arrives
        val updateObserver = Observer<NotePublishEventInfo?> { event ->
            // Only a finished edit of this note (by noteId, not the loaded detail's id) forces a
            // refresh reload.
            if (event?.success != true) return@Observer
            if (event.noteId == noteId) {
                loadNoteDetail(true)
            }
        }
        // Registered with observeForever, so it stays active in the background. The disposable
        // below removes it on destroy.
        NotePublisher.updateEvent.observeForever(updateObserver)
        this.destroyDisposableList.add(Disposables.onDispose {
            NotePublisher.updateEvent.removeObserver(updateObserver)
        })
    }

    /**
     * These two ids dedupe related-search requests, and -1 means none. For example, a request for
     * id 5 sets pending to 5, a second unforced call for 5 returns early, and the response sets
     * completed to 5.
     */
    private var pendingSearchId: Long = -1
    private var completedSearchId: Long = -1

    /**
     * Ids of zero or below are ignored. Unless forced, an id that is already pending or completed
     * is not requested again.
     */
    internal fun requestRelatedSearch(articleId: Long, force: Boolean = false) {
        if (articleId <= 0L) return
        if (!force && (pendingSearchId == articleId || completedSearchId == articleId)) return
        // Any earlier request is cancelled, and the old query cleared, before the new one is sent.
        relatedSearchRequest?.cancel()
        relatedSearchRequest = null
        pendingSearchId = articleId
        completedSearchId = -1
        relatedSearchQuery = null
        relatedSearchRequest = MagicApiRequest.builder(AIChatRelatedSearchBean::class.java)
            .url(NSAIChatLauncher.relatedSearchUrl(articleId))
            .setShouldCache(true)
            .setResponseListener { response ->
                if (pendingSearchId == articleId) {
                    relatedSearchRequest = null
                    completedSearchId = articleId
                    relatedSearchQuery = buildSearchQuery(response?.data)
                    if (this.commentFragment != null) {
                        this.commentFragment!!.setRelatedSearchQuery(relatedSearchQuery)
                    }
                }
            }
            .setErrorListener { _ ->
                if (pendingSearchId == articleId) {
                    relatedSearchRequest = null
                    // An error also counts as completed, so the same id is not retried unless
                    // forced.
                    completedSearchId = articleId
                    relatedSearchQuery = null
                    commentFragment?.setRelatedSearchQuery(null)
                }
            }
            .send()
    }

    /**
     * Drops null and blank entries, trims the rest, and picks one at random. For example, [" a ",
     * "", null] gives "a"; an empty or missing list gives null.
     */
    private fun buildSearchQuery(queries: AIChatRelatedSearchBean?): String? {
        return queries?.queries?.filterNotNull()?.map { it.trim() }?.filter { it.isNotBlank() }?.randomOrNull()
    }

    /**
     * Does nothing if the note is gone by the time it runs.
     */
    private val showCommentsRunnable = Runnable {
        this@Note2VideoDetailActivity.noteDetail ?: return@Runnable
        this@Note2VideoDetailActivity.showCommentFragment(false)
    }

    /**
     * A new sheet is built on each call. It receives the note as JSON, the current query (which
     * may still be null and is pushed in later), the header flag and commentStatus. Only a title
     * tap asks for the header.
     */
    private fun showCommentFragment(showDetailHeader: Boolean = false) {
        val bean = this.noteDetail ?: return
        val fragment = Note2CommentFragment()
        val argument = Bundle().apply {
            this.putLong("note_id", this@Note2VideoDetailActivity.noteId)
            this.putLong("note_author_id", bean.user_info?.id ?: 0L)
            this.putString("note_json", Gson().toJson(this@Note2VideoDetailActivity.noteDetail))
            this.putString("note_related_search_query", relatedSearchQuery)
            this.putBoolean("note_with_detail_header", showDetailHeader)
            this.putString("note_with_comment_status", this@Note2VideoDetailActivity.commentStatus)
        }
        fragment.arguments = argument
        this.commentFragment = fragment
        fragment.showForResult(this, 111, false)
    }

    /**
     * Cancelling the request keeps its listener from firing after destroy. The player is released
     * before the base class finishes destroying.
     */
    override fun onDestroy() {
        relatedSearchRequest?.cancel()
        relatedSearchRequest = null
        this.playerViewModel.release()
        super.onDestroy()
    }

    override fun onPause() {
        this.paused = true
        this.playerViewModel.pause()
        // Removes every pending callback, including a queued open of the comment sheet.
        this.mainHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback only after onPause has set paused, so the first resume after onCreate
        // does not call play.
        if (paused) {
            paused = false
            this.playerViewModel.play(true)
        }
    }
}
