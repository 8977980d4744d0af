/*
 * Hosts the vertical fullscreen article list, taking a header article and an optional player
 * handoff session from the caller and handing a return card or session back when it closes.
 * onCreate finds the header article, attaches a transition snapshot and adds or reuses the list
 * fragment. onResume registers forever-observers for close, share, download and back events, and
 * each one is paired with a removal action in pauseDisposableList. dispatchTouchEvent first offers
 * touches to a seek handler that can take over a gesture in a bottom strip of the screen. finish
 * runs once and builds the result from the fragment's return card and session.
 */
package com.bralalix.newstudios.videodetail.fullscreen.vertical

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.events.BoringCallbacks
import app.events.VideoCardInfo
import app.events.VideoShareController
import app.share.ShareEvents
import com.ns.module.card.StatusBarState
import com.ns.module.card.holder.item.play.VideoCardPlayHolder
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.PageStackType
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.PlayerPool
import com.ns.module.common.utils.FullscreenHandoffManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.VerticalFullscreenState
import com.ns.module.common.views.gesture.SeekBarTouchHandler
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityVerticalArticleFullscreenBinding
import com.bralalix.newstudios.main.home.ShareDialogUtil
import com.bralalix.newstudios.main.home.vertical.dispatchHoverBackPress
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.videodetail.IVideoDetailAction
import com.bralalix.newstudios.videodetail.player.VideoFullscreenTransition

/**
 * getCurrent returns this activity itself, so the IVideoDetailAction callers get this instance.
 */
class FullscreenVerticalArticleActivity : BaseMagicActivity(), IVideoDetailAction {
    var pageStackType: PageStackType? = null
    var pageLoading: View? = null
    private lateinit var binding: ActivityVerticalArticleFullscreenBinding
    private var listFragment: FullscreenVerticalArticleListFragment? = null
    /**
     * The result code and intent are filled in by backObserver and by finish. They are only sent
     * when the code is RESULT_OK or an intent exists.
     */
    private var resultCode = Activity.RESULT_CANCELED
    private var resultIntent: Intent? = null
    private var fullscreenTransition: VideoFullscreenTransition? = null
    /**
     * finish can be reached from the back button, the close-page event and the back event. This
     * flag makes the result building and the transition dismissal run only on the first call.
     */
    private var finishing = false
    val lastPageStackType: PageStackType? by lazy { intent.getParcelableExtra(LAST_PAGE_STACK_TYPE) }
    val pageFrom: String? by lazy { intent.getStringExtra(KEY_PAGE_FROM) }
    val lastBookmarkVideoRequestUrl: String? by lazy { intent.getStringExtra(LAST_BOOKMARK_VIDEO_REQUEST_URL) }
    val handoffToken: String? by lazy { intent.getStringExtra(KEY_HANDOFF_TOKEN) }
    /**
     * The first non-null source wins: the handoff session, then the intent extra, then
     * VerticalFullscreenState. A live session's header article overrides any extra in the intent.
     */
    private val headerArticle: VideoCardBean? by lazy {
        FullscreenHandoffManager.getSession(handoffToken)?.headerArticle
            ?: intent.getParcelableExtra<VideoCardBean>(KEY_HEADER_ARTICLE)
            ?: VerticalFullscreenState.headerArticle
    }
    private val initialRecommendedRequestId: String? by lazy {
        intent.getStringExtra(KEY_RECOMMENDED_REQUEST_ID) ?: VerticalFullscreenState.recommendedRequestId
    }
    /**
     * True only when the token is non-empty, a session exists with that same token, its player has
     * rendered a first frame, and the session's current vid equals the header article's vid.
     * Because it is lazy, the value is fixed at first access.
     */
    private val isSeamlessPlayerHandoff: Boolean by lazy {
        val session = FullscreenHandoffManager.getSession(handoffToken)
        !handoffToken.isNullOrEmpty() &&
            session != null &&
            session.token == handoffToken &&
            session.player.isFirstFrameRendered &&
            session.currentVid == headerArticle?.vid
    }
    /**
     * The handler reads the fragment's time bar on every call, so it follows fragment changes. It
     * also gets the root strip bounds and a way to cancel the views that already received the
     * gesture.
     */
    private val seekGestureHandler by lazy {
        SeekBarTouchHandler(
            this,
            { listFragment?.findTimeBar() },
            ::getRootSeekGestureBounds,
            ::cancelOriginalTouchTarget
        )
    }

    // Strip along the bottom of the root view where the expanded seek gesture is accepted
    private fun getRootSeekGestureBounds(): Rect? {
        // Before onCreate assigns binding, or before the root has been laid out, no strip exists
        // and the handler gets null.
        if (!::binding.isInitialized) return null
        if (binding.root.width <= 0 || binding.root.height <= 0) return null
        val location = IntArray(2)
        binding.root.getLocationOnScreen(location)
        // The strip spans the full root width, from ROOT_SEEK_GESTURE_HEIGHT_DP converted by dp2px
        // above the root's bottom edge down to that edge. For example, with the root at screen y
        // 0, a height of 2000px and a conversion of 360px, the strip covers y 1640 to 2000.
        return Rect(
            location[0],
            location[1] + binding.root.height - DensityUtil2.dp2px(this, ROOT_SEEK_GESTURE_HEIGHT_DP.toFloat()),
            location[0] + binding.root.width,
            location[1] + binding.root.height
        )
    }

    /**
     * Screen bounds of the real time bar, or null when it is detached or has no size. In this
     * class it is read only for the down-event log.
     */
    private val seekBarBounds: Rect?
        get() {
            val seekBar = listFragment?.findTimeBar() ?: return null
            if (!seekBar.isAttachedToWindow || seekBar.width <= 0 || seekBar.height <= 0) return null
            val location = IntArray(2)
            seekBar.getLocationOnScreen(location)
            return Rect(
                location[0],
                location[1],
                location[0] + seekBar.width,
                location[1] + seekBar.height
            )
        }
    /**
     * Marks that the current gesture is already owned by the seek handler, so the takeover is
     * logged once per gesture. It is cleared on UP or CANCEL.
     */
    private var takingOverTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before any touch reaches getRootSeekGestureBounds, which checks
        // isInitialized.
        binding = ActivityVerticalArticleFullscreenBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        // The snapshot is keyed by the handoff token and the header id, which is -1 when there is
        // no header.
        fullscreenTransition = VideoFullscreenTransition.attach(
            this,
            VideoFullscreenTransition.takeSnapshot(
                handoffToken,
                headerArticle?.id ?: -1L
            )
        )
        pageLoading = binding.activityLoadingLayout
        // During a seamless handoff the player already shows a frame, so the loader starts hidden.
        binding.activityLoadingLayout.visibility = if (isSeamlessPlayerHandoff) View.GONE else View.VISIBLE
        ui.setStatusBarDarkIcon(false)
        ui.setStatusBarColor(Color.BLACK)
        toolbar.visibility = View.GONE
        toolbar.elevation = 0f
        pageStackType = PageStackType().apply {
            type = "fullscreen_article"
            pageId = headerArticle?.id ?: -1L
        }
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // After recreation the fragment manager restores the list under this tag. Reusing it
        // avoids adding a second list, and the arguments below are built only for a new fragment.
        val existing = fm.findFragmentByTag("article_queue_list") as? FullscreenVerticalArticleListFragment
        if (existing != null) {
            listFragment = existing
        } else {
        val fragment = FullscreenVerticalArticleListFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "article_queue_session",
                    intent.getStringExtra("article_queue_session")
                )
                putInt(
                    "article_queue_window_start",
                    intent.getIntExtra("article_queue_window_start", 0)
                )
                putString(KEY_PAGE_FROM, pageFrom)
                putLong("first_article_id", headerArticle?.id ?: -1L)
                // Only the presence of the bookmark URL extra matters here, not its value.
                putBoolean("with_last_bookmark_article", lastBookmarkVideoRequestUrl != null)
                putString(KEY_HANDOFF_TOKEN, handoffToken)
                putParcelable(KEY_HEADER_ARTICLE, headerArticle)
                putString(KEY_RECOMMENDED_REQUEST_ID, initialRecommendedRequestId)
                putBoolean(KEY_SEAMLESS_PLAYER_HANDOFF, isSeamlessPlayerHandoff)
            }
        }
        ft.add(R.id.fragment_container, fragment, "article_queue_list")
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        ft.commitAllowingStateLoss()
            listFragment = fragment
        }

        // The top margin equals the status bar height, which pushes the title row below the status
        // bar.
        binding.titleContainer.layoutParams = (binding.titleContainer.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = StatusBarHeightHelper.getInstance().getStatusBarHeight(this@FullscreenVerticalArticleActivity)
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.search.setOnClickListener {
            AppRouter.openSearchWithTransition(this, null, false, null, null, "竖屏模式", null)
        }
        binding.shortsSwitchLandscape.visibility = View.GONE
        // The click targets whichever holder AutoPlayRegistry currently holds, and only if it is a
        // VideoCardPlayHolder. Any exception is printed and swallowed.
        binding.shortsSwitchLandscape.setOnClickListener {
            try {
                (AutoPlayRegistry.sAutoPlayingHolder as? VideoCardPlayHolder)?.setFullscreenButtonVisible(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Showing the loader also dismisses the transition snapshot, so the cover is not left over the
     * loading state.
     */
    fun showLoading() {
        pageLoading?.visibility = View.VISIBLE
        binding.activityLoadingLayout.visibility = View.VISIBLE
        releaseFullscreenTransition()
    }

    fun hideLoading() {
        pageLoading?.visibility = View.GONE
        binding.activityLoadingLayout.visibility = View.GONE
    }

    fun alignVerticalFullscreenHandoffCover(targetPlayerContainer: View) {
        fullscreenTransition?.beginEnter(targetPlayerContainer, true)
    }

    /**
     * Callbacks whose token is missing or belongs to another handoff are ignored, so only this
     * activity's own handoff marks the source ready.
     */
    fun onTransitionTargetReady(token: String?, reason: String) {
        if (token.isNullOrEmpty() || token != handoffToken) return
        fullscreenTransition?.markSourceReady()
        Logger2.log(
            "VerticalFullscreenPerf",
            "event=transition_target_ready token=$token reason=$reason"
        )
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the pooled player lease for the session is moved to a key scoped to this
        // token.
        FullscreenHandoffManager.getSession(handoffToken)?.let {
            PlayerPool.findLease(it.player)?.transferTo(
                "fullscreen_vertical:${it.token}",
                "fullscreen_current"
            )
        }
        val closePageObserver = Observer<Boolean> { value ->
            if (value && ui.isResumed) {
                finish()
                StatusBarState.getClosePageEvent().value = false
            }
        }
        StatusBarState.getClosePageEvent().observeForever(closePageObserver)
        pauseDisposableList.add(Disposables.fromAction { StatusBarState.getClosePageEvent().removeObserver(closePageObserver) })
        val shareObserver = Observer<VideoShareController> { value ->
            ShareDialogUtil.showShareDialogWithBoring(
                value.video,
                value.activity,
                value.container,
                null,
                value.video?.from,
                {
                    // When the share dialog's callback runs, the controller is posted to
                    // boringCallback.
                    BoringCallbacks.boringCallback.value = value
                },
                true
            )
        }
        ShareEvents.share.observeForever(shareObserver)
        pauseDisposableList.add(Disposables.fromAction { ShareEvents.share.removeObserver(shareObserver) })
        val downloadObserver = Observer<VideoCardInfo> { value ->
            if (!isFinishing) {
                // downloadCallback is true while the download dialog is open and is set back to
                // false by the dialog's callback.
                ShareEvents.downloadCallback.value = true
                AppRouter.openDownloadDialog(this@FullscreenVerticalArticleActivity, value.video, "") {
                    ShareEvents.downloadCallback.value = false
                }
            }
        }
        ShareEvents.download.observeForever(downloadObserver)
        pauseDisposableList.add(Disposables.fromAction { ShareEvents.download.removeObserver(downloadObserver) })
        val backObserver = Observer<Int?> { from ->
            if (!isFinishing) {
                // The event is cleared first so it is not delivered again. A null value only
                // clears it and does not finish the page.
                VerticalFullscreenState.backEventFromVerticalPlayViewModel.value = null
                from ?: return@Observer
                // For example, from = 2 gives RESULT_OK with an extra "from" = 2. finish then adds
                // the return data to this same intent.
                resultCode = Activity.RESULT_OK
                resultIntent = Intent().apply {
                    putExtra("from", from)
                }
                finish()
            }
        }
        VerticalFullscreenState.backEventFromVerticalPlayViewModel.observeForever(backObserver)
        pauseDisposableList.add(Disposables.fromAction {
            VerticalFullscreenState.backEventFromVerticalPlayViewModel.removeObserver(backObserver)
        })
    }

    /**
     * The bar stays black with light icons whatever dark value the base class applies.
     */
    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(Color.BLACK)
        ui.setStatusBarDarkIcon(false)
    }
    override fun shouldUseDarkTheme(): Boolean = true
    override fun shouldShowAd(): Boolean = false
    override fun getCurrent(): BaseMagicActivity = this

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN events inside the expanded strip are logged.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) logExpandedSeekDown(ev)
        // The seek gesture handler consumes the whole gesture once it takes over
        if (seekGestureHandler.onTouchEvent(ev)) {
            if (!takingOverTouch) {
                takingOverTouch = true
                Logger2.log(
                    EXPANDED_SEEK_LOG_TAG,
                    "event=takeover action=${ev.actionMasked} rawX=${ev.rawX} rawY=${ev.rawY}"
                )
            }
            if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                Logger2.log(
                    EXPANDED_SEEK_LOG_TAG,
                    "event=end action=${ev.actionMasked} rawX=${ev.rawX} rawY=${ev.rawY}"
                )
                takingOverTouch = false
            }
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun logExpandedSeekDown(ev: MotionEvent) {
        val bounds = getRootSeekGestureBounds() ?: return
        if (!bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())) return
        Logger2.log(
            EXPANDED_SEEK_LOG_TAG,
            "event=down rawX=${ev.rawX} rawY=${ev.rawY} expandedBounds=$bounds seekBarBounds=${seekBarBounds}"
        )
    }

    override fun onDestroy() {
        releaseFullscreenTransition()
        seekGestureHandler.reset()
        super.onDestroy()
    }

    override fun onStop() {
        releaseFullscreenTransition()
        super.onStop()
    }

    override fun onBackPressed() {
        // A hover consumer gets the back press first. Only when it does not take it does normal
        // back handling finish the page.
        if (dispatchHoverBackPress(this)) return
        super.onBackPressed()
    }

    override fun finish() {
        if (finishing) return
        finishing = true
        val traceStart = SystemClock.elapsedRealtime()
        Log.d("VideoFullscreenMotion", "event=return_requested")
        releaseFullscreenTransition()
        // A non-null return card makes the result RESULT_OK with its id and the queue session.
        val returnArticle = listFragment?.buildReturnCard()
        if (returnArticle != null) {
            resultCode = Activity.RESULT_OK
            resultIntent = (resultIntent ?: Intent()).apply {
                putExtra(KEY_RETURN_ARTICLE_ID, returnArticle.id)
                putExtra(
                    "article_queue_session",
                    intent.getStringExtra("article_queue_session")
                )
            }
        }
        // This is true only when the fragment started its own return transition. In that case the
        // window animations below are set to 0.
        val hasReturnTransition = listFragment?.tryStartFullscreenTransition(returnArticle) == true
        Log.d("VideoFullscreenMotion", "event=return_captured elapsedMs=${SystemClock.elapsedRealtime() - traceStart}")
        // A prepared return session puts its token, article id and vid into the result. Without
        // one, an existing session for this token is cancelled if its detail page was destroyed.
        // Otherwise only the token is echoed back.
        val returnSession = listFragment?.prepareReturnSession(returnArticle)
        if (returnSession != null) {
            resultCode = Activity.RESULT_OK
            resultIntent = (resultIntent ?: Intent()).apply {
                putExtra(KEY_HANDOFF_TOKEN, returnSession.token)
                putExtra("handoff_article_id", returnSession.articleId)
                putExtra("handoff_vid", returnSession.vid)
            }
        } else {
            val token = handoffToken
            if (!token.isNullOrEmpty()) {
                val session = FullscreenHandoffManager.getSession(token)
                if (session != null && session.token == token && session.detailDestroyed) {
                    FullscreenHandoffManager.cancelSession(
                        token,
                        "fullscreen_finish_without_return_detail_destroyed",
                        true
                    )
                } else if (session != null && session.token == token) {
                    resultIntent = (resultIntent ?: Intent()).apply {
                        putExtra(KEY_HANDOFF_TOKEN, token)
                    }
                }
            }
        }
        // With neither an OK code nor an intent, setResult is never called, so the result stays as
        // the platform default.
        if (resultCode == Activity.RESULT_OK || resultIntent != null) {
            Log.i(
                "VideoReturnTrace",
                "event=result_sent article=${returnArticle?.id} vid=${returnArticle?.vid} returnVid=${returnSession?.returnVid}"
            )
            setResult(resultCode, resultIntent)
        }
        super.finish()
        // Both animations are 0 when the fragment's transition is running, and the fade pair is
        // used otherwise.
        overridePendingTransition(
            if (hasReturnTransition) 0 else android.R.anim.fade_in,
            if (hasReturnTransition) 0 else android.R.anim.fade_out
        )
    }

    // Sends a cancel to the views that already received the gesture before the seek handler took it over
    private fun cancelOriginalTouchTarget(event: MotionEvent) {
        // The copy is recycled in finally, even if dispatch throws.
        val cancelEvent = MotionEvent.obtain(event)
        cancelEvent.action = MotionEvent.ACTION_CANCEL
        try {
            // Calling super sends the cancel past this class's override, so it does not go back
            // into the seek handler.
            super.dispatchTouchEvent(cancelEvent)
        } finally {
            cancelEvent.recycle()
        }
    }

    /**
     * The field is nulled after dismiss, so the later calls from onStop, onDestroy, finish and
     * showLoading do nothing.
     */
    private fun releaseFullscreenTransition() {
        fullscreenTransition?.dismiss()
        fullscreenTransition = null
    }

    /**
     * These keys are shared by the intent extras, the fragment arguments and the result intent.
     */
    companion object {
        const val LAST_PAGE_STACK_TYPE = "lastPageStackType"
        const val KEY_PAGE_FROM = "page_from"
        const val LAST_BOOKMARK_VIDEO_REQUEST_URL = "lastBookmarkVideoRequestUrl"
        const val KEY_HANDOFF_TOKEN = "handoff_token"
        const val KEY_HEADER_ARTICLE = "header_article"
        const val KEY_RECOMMENDED_REQUEST_ID = "recommended_request_id"
        const val KEY_RETURN_ARTICLE_ID = "queue_return_article_id"
        const val KEY_SEAMLESS_PLAYER_HANDOFF = "seamless_player_handoff"
        /**
         * Height of the bottom strip in which the seek handler may take over a gesture.
         */
        private const val ROOT_SEEK_GESTURE_HEIGHT_DP = 120f
        private const val EXPANDED_SEEK_LOG_TAG = "VerticalExpandedSeek"
    }
}
