/*
 * A FrameLayout that shows a landscape fullscreen player on top of an NSPlayer the caller already
 * owns. enterFullscreen takes the activity, player, show and hide tasks, video card and mod
 * result. It rotates the screen, binds the player to the inflated NSVideoView and wires each
 * control-bar button to a handler in the companion object, which reaches instance state through
 * the view passed to it. exitFullscreen tears this down: release clears handler work, overlays,
 * pickers, listeners, the collect observer and player subscriptions, then the screen returns to
 * portrait and the caller's hide task runs. The stored hide task doubles as the fullscreen flag.
 * Network results come back through DirectResolver objects that update the card bean and redraw
 * the controls, while brightness and volume use a floating indicator over a transparent touch mask
 * that hides itself after a delay.
 */
package com.bralalix.newstudios.main.home.vertical

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.AuthorBean
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowStatusResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoDetailUserPermissionBean
import com.ns.module.common.bean.xin.ModProgressiveBean
import com.ns.module.common.bean.xin.ModResourceBean
import com.ns.module.common.bean.xin.ModResult
import com.ns.module.common.bean.xin.SpriteBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.bean.DownloadSelectListResult
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.ArticleRequests
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSLoadingProgressBar
import com.ns.module.common.views.NSSpriteView
import com.ns.module.common.views.PlayerFollowView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.QualityLevel
import com.dorrono.libs.player2.utils.QualityUtils
import com.dorrono.libs.player2.view.NSOnControlViewListener
import com.dorrono.libs.player2.view.NSOnPlayerGestureListener
import com.dorrono.libs.player2.view.NSPlayerControlView
import com.dorrono.libs.player2.view.NSVideoView
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.transport.download.DownloadSelectHelper
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup
import com.bralalix.newstudios.videodetail.player.FullscreenPlayerCommentHelper
import com.bralalix.newstudios.videodetail.player.WindowInsetsHelper
import com.bralalix.newstudios.videodetail.player.VideoScaleToggle
import com.bralalix.newstudios.videodetail.player.MenuItemConverter
import com.bralalix.newstudios.videodetail.VideoDetailStatistics
import com.bralalix.newstudios.views.NSQualitySelectView
import com.bralalix.newstudios.views.NSSpeedSelectView
import com.bralalix.newstudios.views.DialogStyle
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.play.VideoQualityLabels
import com.bralalix.newstudios.videodetail.player.VideoQualityPicker
import com.bralalix.newstudios.R
import java.util.ArrayList
import me.galterix.sbeauty.container.UIHelper
import me.galterix.utils.async.resolver.DirectResolver
import app.status.StatusBus
import app.status.CollectState
import app.events.BookmarkLiveData
import app.events.VideoShareController
import app.handlers.VideoShareStore
import app.stats.LoginRouter
import clickaspect.ViewClickTracker

/**
 * 悬停全屏视频播放器。
 */
class HoverFullscreenVideoView : FrameLayout {

    /**
     * Main-looper handler shared by tip hiding, control-overlay hiding and the posted picker
     * dismissals. release clears all of its callbacks and messages at once, so anything posted
     * here is dropped when fullscreen ends or restarts.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Holds the player-event subscriptions added in enterFullscreen and the cleanup disposables
     * added by the quality tip handlers. release disposes every entry and clears the list, so each
     * enterFullscreen starts with an empty list.
     */
    private val disposables = mutableListOf<IDisposable>()

    companion object {
        // How long the brightness or volume indicator, its button snapshot and the touch mask stay
        // up. The delay is counted from when the indicator appears or from the end of a drag that
        // changed the value.
        private const val LANDSCAPE_ADJUST_HIDE_DELAY_MS : Long = 3000

        /** The views and state GestureListenerFactory builds the player gesture listener from. */
        internal fun getVideoView(view: HoverFullscreenVideoView): NSVideoView = view.videoView

        // Delegates to buildSpriteConfig. It returns null unless the locally cached mod result for
        // vid has a non-empty sprite image list.
        internal fun getSpriteConfig(view: HoverFullscreenVideoView, vid: String?): NSSpriteView.SpriteData? =
            view.buildSpriteConfig(vid)

        internal fun getSelectedSpeedItem(view: HoverFullscreenVideoView): BottomShowItem<Float>? =
            view.selectedSpeedItem

        /** The state the top-level bookmark and download resolvers read and write. */
        internal fun getActivity(view: HoverFullscreenVideoView): BaseMagicActivity? = view.activity

        internal fun getVideoCardBean(view: HoverFullscreenVideoView): VideoCardBean? = view.videoCardBean

        internal fun getHideTask(view: HoverFullscreenVideoView): Runnable? = view.hideTask

        internal fun getDownloadHelper(view: HoverFullscreenVideoView): DownloadSelectPopup? = view.downloadHelper

        internal fun setDownloadHelper(view: HoverFullscreenVideoView, helper: DownloadSelectPopup?) {
            view.downloadHelper = helper
        }

        // Speed button handler. It opens a fresh speed picker anchored on the video view, with the
        // current selection marked. The picker is kept in speedSelectView so that
        // dismissSpeedSelect and release can dispose it. As in every click handler here, the
        // ViewClickTracker and SensorsData calls bracket the work, including on early returns.
        private fun onSpeedClick(view: HoverFullscreenVideoView, player: NSPlayer, view1: View) {
            ViewClickTracker.onViewClick(view1)
            val speedView = NSSpeedSelectView()
            view.speedSelectView = speedView
            speedView.show(view.videoView, view.selectedSpeedItem) { item -> onSpeedItemSelected(view, player, item) }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Applies a picked speed. The item is stored as the selection and its value becomes the
        // player's playSpeed. The value must be a non-null Float, or the cast or !! throws. The
        // speed label and tip are then refreshed, and the picker is disposed on a later main-loop
        // pass rather than from inside its own selection callback.
        private fun onSpeedItemSelected(view: HoverFullscreenVideoView, player: NSPlayer, item: BottomShowItem<*>) {
            view.selectedSpeedItem = item as BottomShowItem<Float>
            val value = item.value!! as Float
            player.playSpeed = value
            view.refreshSpeedText()
            view.showSpeedTip()
            Handler(Looper.getMainLooper()).post { dismissSpeedSelect(view) }
        }

        // Requires speedSelectView to be set. onSpeedClick assigns it before the picker can call
        // back.
        private fun dismissSpeedSelect(view: HoverFullscreenVideoView) {
            view.speedSelectView!!.dispose()
        }

        // The back button only leaves fullscreen. exitFullscreen returns at once if hideTask is
        // already null.
        private fun onBackClick(view: HoverFullscreenVideoView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            view.exitFullscreen()
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Follow button handler. Nothing happens for a null card, when followStatus is 1, or when
        // the card belongs to the viewer. With followStatus 0 and author userinfo present, the
        // follow view shows state 2 and a follow request goes out with the card's recommended
        // request id; followResolver handles the answer. Any other status opens the author profile
        // instead.
        private fun onFollowClick(bean: VideoCardBean?, view: HoverFullscreenVideoView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            if (bean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            if (view.followStatus != 1 && !VideoCardBean.isAuthor(bean)) {
                val author = bean.author
                if (view.followStatus == 0) {
                    if (bean.author.userinfo != null) {
                        val v = view.followView!!
                        v.setState(2)
                        // The empty last argument and the recommended request id are passed
                        // through as given. The response only updates state through
                        // followResolver.
                        FollowRequests.setFollowCreator(author.userinfo.id, true, bean.attr.recommended_request_id, "")
                            .then(view.followResolver)
                    }
                } else {
                    view.openAuthorProfile()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Collect LiveData callback. The id comes from the current card (-1 without one), while
        // the collected flag comes from the bean captured when the observer was created (false if
        // absent). Only when StatusBus reports a change for that id and flag does the bean toggle
        // its collect state and the collect button redraw.
        private fun onCollectChanged(view: HoverFullscreenVideoView, bean: VideoCardBean?, a: CollectState) {
            val currentBean = view.videoCardBean
            val id : Long  = currentBean?.id ?: -1L
            val isCollected: Boolean = bean?.user_status?.isIs_collected ?: false
            if (StatusBus.isCollectChanged(id, isCollected, a)) {
                bean?.changeCollect()
                view.refreshCollectUi()
            }
        }

        // Download button handler. It first hides the control bar. For a non-null card it shows
        // the loading dialog and fetches the download choice list by card id;
        // DownloadSelectDeferred later closes the dialog and opens the popup or shows a toast.
        private fun onDownloadClick(view: HoverFullscreenVideoView, bean: VideoCardBean?, activity: BaseMagicActivity, view1: View) {
            ViewClickTracker.onViewClick(view1)
            view.controlView?.hide()
            if (bean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            DownloadSelectHelper.toggleLoadingDialog(activity, true)
            DownloadSelectHelper.fetchDownloadSelectList(activity, bean.id.toString(), "").then(com.bralalix.newstudios.main.home.vertical.DownloadSelectDeferred(activity, view, bean))
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Runs when a quality change is requested. It sets switching so that onQualityChanged will
        // show the "switched" tip, refreshes the quality label and shows a "switching" tip for 3
        // seconds. No tip is shown when the label for the requested level is empty, but switching
        // stays set.
        private fun onQualityRequested(view: HoverFullscreenVideoView, activity: BaseMagicActivity, t: QualityLevel) {
            view.switching = true
            view.refreshQualityText()
            val s = VideoQualityLabels.getQualityLabel(VideoQualityPicker.getCurrentQualityLabel(t, view.getModResult()))
            if (!TextUtils.isEmpty(s)) {
                view.controlView?.hide()
                view.playerTipTv.setVisibility(View.VISIBLE)
                val string = activity.resources.getString(R.string.video_detail_switching)
                val s2 = String.format(string, s)
                val string1 = SpannableString(s2)
                val color = activity.resources.getColor(R.color.colorAccent)
                // The span colors exactly s.length characters starting at offset 5 of the
                // formatted string. It relies on the resource text placing the label there; a span
                // ending past the string length makes setSpan throw.
                string1.setSpan(ForegroundColorSpan(color), 5, s.length + 5, 33)
                view.playerTipTv.setText(string1)
                view.handler.removeCallbacks(view.hideTipRunnable)
                view.handler.postDelayed(view.hideTipRunnable, 3000L)
                // The disposable only removes a pending hide callback, so disposing it in release
                // cancels a tip hide that has not run yet.
                val disposable = Disposables.toDisposable { hideTipStatic(view) }
                view.disposables.add(disposable)
            }
        }

        private fun hideTipStatic(view: HoverFullscreenVideoView) {
            view.handler.removeCallbacks(view.hideTipRunnable)
        }

        // Runs when the player reports a finished quality change. Only after a request has set
        // switching does it show the "switched" tip: the label is colored from offset 4 and hidden
        // after 1.5 seconds. switching is cleared in every case, so a change that was never
        // requested through onQualityRequested shows no tip.
        private fun onQualityChanged(view: HoverFullscreenVideoView, activity: BaseMagicActivity, t: QualityLevel) {
            if (view.switching) {
                val s = VideoQualityLabels.getQualityLabel(VideoQualityPicker.getCurrentQualityLabel(t, view.getModResult()))
                if (!TextUtils.isEmpty(s)) {
                    view.controlView?.hide()
                    view.playerTipTv.setVisibility(View.VISIBLE)
                    val string = activity.resources.getString(R.string.video_detail_switched)
                    val s2 = String.format(string, s)
                    val string1 = SpannableString(s2)
                    val color = activity.resources.getColor(R.color.red6)
                    string1.setSpan(ForegroundColorSpan(color), 4, s.length + 4, 33)
                    view.playerTipTv.setText(string1)
                    view.handler.removeCallbacks(view.hideTipRunnable)
                    view.handler.postDelayed(view.hideTipRunnable, 1500L)
                    val disposable = Disposables.toDisposable { hideTipStaticRunnable(view) }
                    view.disposables.add(disposable)
                }
            }
            view.switching = false
        }

        private fun hideTipStaticRunnable(view: HoverFullscreenVideoView) {
            view.handler.removeCallbacks(view.hideTipRunnable)
        }

        // Quality button handler. It builds one DialogStyle per progressive stream of the mod
        // result, carrying bitrate, width, height and quality in textSize, topMargin, bottomMargin
        // and colorName. It then shows the quality picker with the item converted from the
        // player's next quality level and a default item chosen from the list. With no mod result
        // or an empty progressive list, no picker opens.
        private fun onQualityClick(player: NSPlayer, view: HoverFullscreenVideoView, activity: BaseMagicActivity, view1: View) {
            ViewClickTracker.onViewClick(view1)
            val nextQualityLevel = player.nextQualityLevel
            val y = MenuItemConverter.toMenuItem(nextQualityLevel)
            val list = ArrayList<DialogStyle>()
            val result = view.getModResult()
            val progressive: List<ModProgressiveBean>? = result?.resource?.progressive
            if (progressive != null && !progressive.isEmpty()) {
                val collection1 = ArrayList<DialogStyle>(progressive.size)
                for (bean in progressive) {
                    val y1 = DialogStyle()
                    y1.textSize = bean.bitrate
                    y1.dimensionRatio = 0.0f
                    y1.topMargin = bean.width
                    y1.bottomMargin = bean.height
                    y1.colorName = bean.quality
                    collection1.add(y1)
                }
                list.addAll(collection1)
                val view2 = NSQualitySelectView()
                view.qualitySelectView = view2
                val a2 = view.videoView
                // The picker callback receives the chosen DialogStyle. onQualitySelected turns it
                // back into a QualityLevel through MenuItemConverter.
                view2.show(a2, player, list, y, VideoQualityPicker.selectDefaultItem(list), false) { yItem ->
                    onQualitySelected(activity, player, view, yItem)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Handles a picked quality. A logged-out user who picks an item VideoQualityPicker treats
        // as high resolution is sent to login, and the picker stays open. Otherwise the player is
        // asked for that quality id, the label refreshes, and the picker is disposed on the next
        // pass of this view's handler.
        private fun onQualitySelected(activity: BaseMagicActivity, player: NSPlayer, view: HoverFullscreenVideoView, selectedMenu: DialogStyle) {
            if (!MagicSession.getInstance().isLoggedIn() && VideoQualityPicker.isHighResolution(selectedMenu)) {
                LoginRouter.startLogin(activity, LoginFromEvent("播放器", "清晰度"))
                return
            }
            player.requestQualityById(QualityUtils.getQualityId(MenuItemConverter.toLevel(selectedMenu)))
            view.refreshQualityText()
            view.handler.post { view.dismissQualitySelect() }
        }

        // Collect button handler. Without an activity it does nothing. Otherwise it hides the
        // video shutter, shows the bookmark loading state and fetches the bookmark list for the
        // card id (-1 without a card). BookmarkListResolver then only hides the loading state or
        // toasts the error.
        private fun onCollectClick(view: HoverFullscreenVideoView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            if (view.activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            view.videoView.hideShutter()
            BookmarkManager.showLoading(view.activity, true)
            val bean = view.videoCardBean
            BookmarkManager.fetchBookmarkList("播放器", bean?.id ?: -1L).then(HoverFullscreenVideoView.BookmarkListResolver(view))
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Playback reporting true hides the loading spinner. false or null leaves the spinner as
        // it is.
        private fun onPlayingChanged(view: HoverFullscreenVideoView, b1 : Boolean?) {
            if (b1 == true) {
                view.loadingBar?.hide()
            }
        }

        // A buffering start shows the spinner only while the player is not paused. A buffering
        // end, or null, always hides it.
        private fun onBufferingChanged(player: NSPlayer, view: HoverFullscreenVideoView, b1: Boolean?) {
            if (b1 == true) {
                if (!player.isPaused) {
                    view.loadingBar?.show()
                }
            } else {
                view.loadingBar?.hide()
            }
        }

        // Comment button handler. It builds a FullscreenPlayerCommentHelper with the key
        // "short:fullscreen:comment:" plus the card id (-1 without a card), the activity's UI
        // helper and fragment manager, the video view and three views looked up in the inflated
        // layout, any of which may be null. It then hides the control bar and shows the comment
        // panel. A fresh helper and FullscreenBridge are built on every tap.
        private fun onCommentClick(view: HoverFullscreenVideoView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            val dActivity = view.activity
            if (dActivity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            val uiHelper = dActivity.getUIHelper()
            val builder = StringBuilder().append("short:fullscreen:comment:")
            val bean = view.videoCardBean
            val s = builder.append(bean?.id ?: -1L).toString()
            val supportFragmentManager: FragmentManager = dActivity.supportFragmentManager
            val a2 = view.videoView
            val n = view.rootView
            val group: ViewGroup? = n?.findViewById(R.id.videoGroup)
            val n2 = view.rootView
            val commentMaskLayout: View? = n2?.findViewById(R.id.comment_mask_layout)
            val n3 = view.rootView
            val maskView: View? = n3?.findViewById(R.id.commentStatePlayerMask)
            val e2 = view.videoCardBean
            val c1 = com.bralalix.newstudios.main.home.vertical.FullscreenBridge()
            val helper = FullscreenPlayerCommentHelper(uiHelper, dActivity, s, supportFragmentManager, a2, group, commentMaskLayout, maskView, e2, c1)
            view.controlView?.hide()
            helper.showComment()
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Avatar tap handler. For a non-null card it opens the author profile, and
        // openAuthorProfile further needs an activity and author userinfo.
        private fun onAuthorAvatarClick(bean: VideoCardBean?, view: HoverFullscreenVideoView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            if (bean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            view.openAuthorProfile()
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Passes the tapped icon to adjustBrightness, which positions the indicator and the
        // snapshot over that icon.
        private fun onBrightnessClick(view: HoverFullscreenVideoView, view1: ImageView, view2: View) {
            ViewClickTracker.onViewClick(view2)
            view.adjustBrightness(view1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view2)
        }

        // On ACTION_DOWN the mask removes the indicators, the snapshot and the mask itself, so the
        // first tap outside an indicator only dismisses it.
        private fun onTouchMaskTouch(view: HoverFullscreenVideoView, view1: View, event: MotionEvent): Boolean {
            if  (event.actionMasked == MotionEvent.ACTION_DOWN) {
                view.hideAllOverlays()
            }
            // 遮罩始终拦截触摸，防止控件穿透
            return true
        }

        private fun onVolumeClick(view: HoverFullscreenVideoView, view1: ImageView, view2: View) {
            ViewClickTracker.onViewClick(view2)
            view.adjustVolume(view1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view2)
        }

        // Like button handler. It needs an activity and a logged-in session, and a logged-out user
        // is sent to login. The card's like state toggles locally and the UI redraws before the
        // request. setArticleLiked then receives the already toggled approved flag and no
        // callback.
        private fun onLikeClick(view: HoverFullscreenVideoView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            if (view.activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginRouter.startLogin(view.activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(view1)
                return
            }
            view.videoCardBean?.changeLike()
            view.resetLikeState()
            view.refreshLikeUi()
            val e2 = view.videoCardBean
            val s = (e2?.id ?: -1L).toString()
            val e3 = view.videoCardBean
            val isApproved: Boolean = e3?.user_status?.isIs_approved ?: false
            ArticleRequests.setArticleLiked(s, isApproved, view.videoCardBean, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        private fun onGestureTouch(view: HoverFullscreenVideoView, isBrightness: Boolean, view1: View, event: MotionEvent): Boolean {
            return view.handleGestureTouch(view1, event, isBrightness)
        }

        // Publishes a VideoShareController holding the card as the value of VideoShareStore.share,
        // with position -1 and no playing state. This view does not show a share panel itself.
        private fun postSharePanel(bean: VideoCardBean) {
            val controller = VideoShareController()
            controller.position = -1
            controller.fixedTitle = false
            controller.video = bean
            controller.playingState = null
            VideoShareStore.share.value = controller
        }

        // Posted by updateSnapshotPosition so the positioning can run again once the video group
        // has a width.
        private fun retryUpdateSnapshotPosition(view: HoverFullscreenVideoView, view1: View) {
            view.updateSnapshotPosition(view1)
        }

        // Tapping the share count forwards to the share icon's performClick, so both views end up
        // in onShareClick.
        private fun onShareCountClick(view: ImageView, view1: View) {
            ViewClickTracker.onViewClick(view1)
            view.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }

        // Shows "speed switched" using the selected item's text and hides it after 1.5 seconds.
        // Nothing happens when no speed item is selected.
        private fun showSpeedSwitchedTip(view: HoverFullscreenVideoView) {
            val string = view.context.resources.getString(R.string.video_detail_speed_switched)
            val speedItem = view.selectedSpeedItem ?: return
            val s = String.format(string, speedItem.text)
            val tip = view.playerTipTv
            tip.setText(s)
            view.playerTipTv.setVisibility(View.VISIBLE)
            view.handler.removeCallbacks(view.hideTipRunnable)
            view.handler.postDelayed(view.hideTipRunnable, 1500L)
        }

        // Posted by layoutGestureIndicator so the layout can run again once the video group has a
        // width.
        private fun retryLayoutGestureIndicator(view: HoverFullscreenVideoView, view1: View, view2: View) {
            view.layoutGestureIndicator(view1, view2)
        }

        private fun hideControlsStatic(view: HoverFullscreenVideoView) {
            view.hideAllOverlays()
        }

        // Body of hideTipRunnable. release runs that runnable directly, so any visible tip is
        // hidden on teardown.
        private fun hidePlayerTip(view: HoverFullscreenVideoView) {
            view.playerTipTv.setVisibility(View.GONE)
        }
    }

    private var player: NSPlayer? = null
    /**
     * The caller's restore task. It is non-null exactly while fullscreen is active, which makes it
     * the flag behind isFullscreen and exitFullscreen.
     */
    private var hideTask: Runnable? = null
    private var activity: BaseMagicActivity? = null
    private var videoCardBean: VideoCardBean? = null
    /**
     * Mod result for the current card. It is filled by enterFullscreen or lazily from
     * PlaybackCache by getModResult, and cleared by release.
     */
    private var modResult: ModResult? = null
    private var selectedSpeedItem: BottomShowItem<Float>? = null
    /**
     * Default "1.0X" item created once in initView. refreshSpeedText resets the selection to it
     * whenever the player speed is exactly 1.
     */
    private var defaultSpeedItem: BottomShowItem<Float>? = null
    private var downloadHelper: DownloadSelectPopup? = null
    private var speedSelectView: NSSpeedSelectView? = null
    private var qualitySelectView: NSQualitySelectView? = null
    /**
     * True between a quality request and the next quality change. It makes the "switched" tip
     * appear only for switches that were requested.
     */
    private var switching = false
    /**
     * Follow status taken from the last follow response or from the card's user status.
     * onFollowClick branches on it, and refreshFollowUi resets it to 0 for logged-out users.
     */
    private var followStatus = 0
    /**
     * The lock-button view whose layout is changed while the player is locked, with a copy of its
     * original params for restoring.
     */
    private var lockedView: View? = null
    private var lockedLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Raw Y position and progress recorded at ACTION_DOWN on an indicator. handleGestureTouch
     * computes later progress relative to them.
     */
    private var gestureStartY = 0f
    private var gestureStartValue = 0
    /**
     * Set once a drag changes the value. Only then do UP and CANCEL restart the overlay hide
     * timer.
     */
    private var gestureMoved = false
    /**
     * ImageView copy of the tapped brightness or volume button. It is placed over the touch mask
     * so the button still shows while the mask covers the video group.
     */
    private var snapshotView : ImageView? = null
    private var touchMaskView: View? = null
    private var videoGroup: FrameLayout? = null
    private var rootView: View? = null
    private var controlView: NSPlayerControlView? = null
    /**
     * Collect LiveData and its observer, registered with observeForever in enterFullscreen. No
     * lifecycle owner removes them, so release removes the observer explicitly.
     */
    private var collectData: LiveData<CollectState>? = null
    private var collectObserver: Observer<CollectState?>? = null

    // 手势相关
    private var brightnessLayout: View? = null
    private var volumeLayout: View? = null
    private var brightnessProgressTop: ProgressBar? = null

    private var volumeProgressBar: ProgressBar? = null
    private lateinit var playerTipTv: TextView
    /**
     * lateinit fields assigned in initView, which every constructor calls. They are therefore set
     * before any other method runs.
     */
    private lateinit var videoView: NSVideoView

    private var loadingBar: NSLoadingProgressBar? = null


    /**
     * Every constructor inflates the layout and creates the default speed item through initView.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, set, defStyleAttr, defStyleRes) {
        initView(context)
    }

    private fun resetLikeState() {
    }

    /**
     * Detaches the mask from whatever parent holds it and drops the reference. showTouchMask
     * creates a new mask the next time it runs.
     */
    private fun removeTouchMask() {
        val view = touchMaskView
        val parent: ViewParent? = view?.parent
        val group: ViewGroup? = parent as? ViewGroup
        group?.removeView(touchMaskView)
        touchMaskView = null
    }

    /**
     * Detaches the snapshot from its parent and drops the reference. updateSnapshot creates a new
     * one on the next indicator show.
     */
    private fun removeSnapshot() {
        val view = snapshotView
        val parent: ViewParent? = view?.parent
        val group: ViewGroup? = parent as? ViewGroup
        group?.removeView(snapshotView)
        snapshotView = null
    }



    /**
     * Shared teardown, run at the start of enterFullscreen and inside exitFullscreen. Handler work
     * is cleared first so no delayed hide or tip runs on released state. Then overlays and the
     * lock layout are restored, the tip is hidden, and the pickers and download popup are
     * disposed. Next the video view is detached from the player and the control listener cleared,
     * the collect observer removed and the subscriptions disposed. Player, mod result and card are
     * dropped, while activity and hideTask are left as they are.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun release() {
        handler.removeCallbacksAndMessages(null)
        hideAllOverlays()
        restoreLockedView()
        // Runs the hide directly instead of posting it, because the handler queue was just
        // cleared.
        hideTipRunnable.run()
        if (loadingBar != null) {
            loadingBar!!.hide()
        }
        if (speedSelectView != null) {
            speedSelectView!!.dispose()
            speedSelectView = null
        }
        if (qualitySelectView != null) {
            qualitySelectView!!.dispose()
            qualitySelectView = null
        }
        if (downloadHelper != null) {
            downloadHelper!!.dispose()
            downloadHelper = null
        }

        // Clearing the gesture listener and the player lets the video view drop the objects bound
        // to this session.
        videoView.setOnGenerateGestureDetectorListener(null)
        videoView.hideShutter()
        videoView.setPlayer(null)
        if (controlView != null) {
            controlView!!.setOnControlViewListener(null)
            controlView = null
        }
        val observer = collectObserver
        if (observer != null) {
            collectData?.removeObserver(observer)
        }
        collectObserver = null
        collectData = null
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables.clear()
        player = null
        modResult = null
        videoCardBean = null
    }



    /**
     * Returns the stored mod result or, failing that, the PlaybackCache entry for the card's vid,
     * which is then kept in modResult. It returns null when there is no card, no vid or no cached
     * entry. Because release clears modResult, the next session looks the value up again.
     */
    private fun getModResult(): ModResult? {
        val x = modResult
        if (x != null) {
            return x
        }
        val bean = videoCardBean
        if (bean != null) {
            val vid = bean.vid
            if (vid != null) {
                val result = PlaybackCache.getLocalModResult(vid)
                if (result != null) {
                    modResult = result
                    return result
                }
            }
        }
        return null
    }

    /**
     * Puts a copy of the params saved by lockView back on the view, then forgets both. If either
     * is missing, the view is left untouched but both references are still cleared.
     */
    private fun restoreLockedView() {
        val view = lockedView
        val params = lockedLayoutParams
        if (view != null && params != null) {
            view.layoutParams = copyLayoutParams(params)
        }
        lockedView = null
        lockedLayoutParams = null
    }

    /**
     * Saves the original params once per view; switching to a different view first restores the
     * previous one. It then edits the live FrameLayout params in place. Params of any other type
     * are saved but not changed.
     */
    private fun lockView(view: View?) {
        if (view != null) {
            if (lockedView !== view) {
                restoreLockedView()
                lockedView = view
                // A copy is saved because the live params object is edited in place just below,
                // which would otherwise change the saved values too.
                lockedLayoutParams = copyLayoutParams(view.getLayoutParams())
            }
            val layoutParams = view.getLayoutParams()
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                // Together with the zeroed margins, this pins the lock button to the vertical
                // middle of the start edge.
                layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                view.setLayoutParams(layoutParams)
            }
        }
    }


    /**
     * Called from the controller's lock listener. It hides any open indicator, shows the
     * brightness and volume buttons only while unlocked, and pins or restores the lock button
     * layout. Without a control view nothing happens.
     */
    private fun updateLockedControls(locked: Boolean) {
        val m = controlView ?: return
        hideAllOverlays()
        val view = m.findViewById<View?>(R.id.player_control_brightness)
        val view1 = m.findViewById<View?>(R.id.player_control_volume)
        // 解锁时这些按钮应可见，锁定时不可见
        if (view != null) {
            // The buttons are visible only while unlocked.
            view.visibility = if (!locked) View.VISIBLE else View.GONE
        }
        if (view1 != null) {
            view1.visibility = if (!locked) View.VISIBLE else View.GONE
        }
        val view2 = m.findViewById<View?>(R.id.ns_player_control_lock_layout)
        if (locked) {
            lockView(view2)
        } else {
            restoreLockedView()
        }
    }

    /**
     * Draws the collect button's selected state and count from the card. A count of 0 or a missing
     * count shows the "collect" string, and any other count is formatted by CommonUtils. The click
     * listener is set again on each refresh, which replaces the earlier one.
     */
    private fun refreshCollectUi() {
        val m = controlView ?: return
        val view = m.findViewById<ImageView>(R.id.player_control_collect)
        val view1 = m.findViewById<TextView>(R.id.player_control_collect_count)
        val bean = videoCardBean
        val isCollected: Boolean = bean?.user_status?.isIs_collected ?: false
        val e2 = videoCardBean
        val countCollect: Long = e2?.count?.count_collect ?: 0L
        view.setSelected(isCollected)
        view1.setSelected(isCollected)
        view1.setText(if (countCollect > 0L) CommonUtils.formatPlayCount(countCollect) else this.resources.getString(R.string.collect))
        val view2 = this
        m.findViewById<View>(R.id.player_control_collect_action)
            .setOnClickListener { v -> onCollectClick(view2, v) }
    }

    /**
     * Requires qualitySelectView to be set. onQualityClick assigns it before the picker can call
     * back.
     */
    private fun dismissQualitySelect() {
        qualitySelectView!!.dispose()
    }

    /**
     * Shows the comment count formatted, or the "comment" string when the count is 0 or missing,
     * and rebinds the comment action on each refresh.
     */
    private fun refreshCommentUi() {
        val m = controlView ?: return
        val view = m.findViewById<TextView>(R.id.player_control_comment_count)
        val bean = videoCardBean
        val countComment: Long = bean?.count?.count_comment ?: 0L
        view.setText(if (countComment > 0L) CommonUtils.formatPlayCount(countComment) else this.resources.getString(R.string.comment))
        val view1 = this
        m.findViewById<View>(R.id.player_control_comment_action)
            .setOnClickListener { view3 -> onCommentClick(view1, view3) }
    }

    /**
     * The icons are looked up as optional, so a layout without one of them simply gets no listener
     * for it.
     */
    private fun bindBrightnessVolumeClicks(view: NSPlayerControlView) {
        val view1 = view.findViewById<ImageView?>(R.id.player_control_brightness)
        val view2 = view.findViewById<ImageView?>(R.id.player_control_volume)
        if (view1 != null) {
            val view3 = this
            view1.setOnClickListener { view6 -> onBrightnessClick(view3, view1, view6) }
        }
        if (view2 != null) {
            val view3 = this
            view2.setOnClickListener { view6 -> onVolumeClick(view3, view2, view6) }
        }
    }

    /**
     * Needs the video group. A mask still attached to a parent is reused, and otherwise a
     * clickable, transparent, non-focusable view is added over the whole group. Either way the
     * mask is made visible and raised above the group's other children.
     */
    private fun showTouchMask() {
        val c1 = videoGroup ?: return
        if (touchMaskView?.parent == null) {
            val view1 = View(c1.context)
            view1.setBackgroundColor(Color.TRANSPARENT)
            view1.setClickable(true)
            view1.setFocusable(false)
            val view2 = this
            view1.setOnTouchListener { v, event -> onTouchMaskTouch(view2, v, event) }
            // The transparent mask covers the whole video group and takes every tap while an
            // indicator is shown.
            c1.addView(view1, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            touchMaskView = view1
        }
        touchMaskView?.visibility = View.VISIBLE
        touchMaskView?.bringToFront()
    }

    /**
     * Copies the tapped button into the video group. Only an ImageView with nonzero width and
     * height qualifies; anything else removes an existing snapshot. The ImageView is created once,
     * sized to the button, and given its scale type, content description and a copied background.
     * The image drawable is copied again on every call before the snapshot is positioned over the
     * button.
     */
    private fun updateSnapshot(view: View?) {
        val c1 = videoGroup ?: return
        val view1: ImageView? = view as? ImageView
        if (view1 == null) {
            removeSnapshot()
            return
        }
        if (view1.getWidth() != 0 && view1.getHeight() != 0) {
            if (snapshotView?.parent == null) {
                val view3 = ImageView(c1.context)
                view3.setClickable(false)
                view3.setFocusable(false)
                view3.setScaleType(view1.getScaleType())
                view3.setContentDescription(view1.getContentDescription())
                view3.setBackground(copyDrawable(view1.getBackground()))
                snapshotView = view3
                c1.addView(view3, FrameLayout.LayoutParams(view1.getWidth(), view1.getHeight()))
            }
            // Drawables are copied through their constant state and mutated, so the snapshot and
            // the button do not share one drawable instance.
            snapshotView?.setImageDrawable(copyDrawable(view1.getDrawable()))
            snapshotView?.visibility = View.VISIBLE
            updateSnapshotPosition(view1)
            return
        }
        removeSnapshot()
    }

    /**
     * Draws the like button's selected state from the approved flag and the like count, or the
     * "like" string when the count is 0. The like action is rebound on each refresh.
     */
    private fun refreshLikeUi() {
        val m = controlView ?: return
        val view = m.findViewById<ImageView>(R.id.player_control_like)
        val view1 = m.findViewById<TextView>(R.id.player_control_like_count)
        val bean = videoCardBean
        val isApproved: Boolean = bean?.user_status?.isIs_approved ?: false
        val e2 = videoCardBean
        val countLike: Long = e2?.count?.count_like ?: 0L
        view.setSelected(isApproved)
        view1.setSelected(isApproved)
        view1.setText(if (countLike > 0L) CommonUtils.formatPlayCount(countLike) else this.resources.getString(R.string.like))
        val view2 = this
        m.findViewById<View>(R.id.player_control_like_action)
            .setOnClickListener { v -> onLikeClick(view2, v) }
    }

    /**
     * The order matters. The pending hide is cancelled, the indicator is positioned, and the mask
     * and snapshot are added. The indicator and snapshot are raised after the mask so both sit
     * above it, with the snapshot on top. The control bar hides, and the overlays hide again after
     * the delay unless a drag restarts the timer.
     */
    private fun showGestureIndicator(view: View, view1: View, isBrightness: Boolean) {
        handler.removeCallbacks(hideControlsRunnable)
        layoutGestureIndicator(view, view1)
        showTouchMask()
        updateSnapshot(view1)
        view.visibility = View.VISIBLE
        view.bringToFront()
        snapshotView?.bringToFront()
        val view3 = this
        // The indicator itself handles the vertical drag. isBrightness selects brightness (true) or volume
        // (false).
        view.setOnTouchListener { view5, event -> onGestureTouch(view3, isBrightness, view5, event) }
        controlView?.hide()
        handler.postDelayed(hideControlsRunnable, LANDSCAPE_ADJUST_HIDE_DELAY_MS)
    }

    /**
     * Shows the plain "speed" string at exactly 1x and "<speed>X" otherwise; for example, 1.5f
     * gives "1.5X". At 1x the selection is reset to the default item. Nothing happens without both
     * a player and a control view.
     */
    private fun refreshSpeedText() {
        val l = player
        val m = controlView
        if (l != null && m != null) {
            val playSpeed = l.playSpeed
            val view = m.findViewById<TextView>(R.id.player_control_speed)
            val string: String?
            if (1.0f == playSpeed) {
                string = this.context?.resources?.getString(R.string.player_speed)
            } else {
                // String.format with %s prints the Float as Kotlin's toString does, so 2.0f
                // becomes "2.0X".
                string = String.format("%sX", playSpeed)
            }
            view.setText(string)
            if (playSpeed == 1.0f) {
                selectedSpeedItem = defaultSpeedItem
            }
        }
    }

    /**
     * Needs the brightness bar and layout. It hides the volume indicator and sets the bar from the
     * UI helper's brightness as a percentage: 0.45 gives 45, the value is clamped to 0..100, and
     * it is 0 without a helper. Then the brightness indicator is shown over the tapped icon.
     */
    private fun adjustBrightness(view: View) {
        val bar = brightnessProgressTop ?: return
        val brightnessIndicator = brightnessLayout ?: return
        val volumeIndicator = volumeLayout
        // Only one indicator is shown at a time.
        volumeIndicator?.setVisibility(View.GONE)
        val uiHelper: UIHelper? = activity?.getUIHelper()
        val brightness: Float = uiHelper?.brightness ?: 0.0f
        bar.setProgress((brightness * 100.0f).toInt().coerceIn(0, 100))
        showGestureIndicator(brightnessIndicator, view, true)
    }

    /**
     * Shows the share count formatted, or the "share" string for 0. The icon opens sharing through
     * onShareClick, and a tap on the count is forwarded to the icon.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun refreshShareUi() {
        val m = controlView ?: return
        val view = m.findViewById<ImageView>(R.id.player_control_share)
        val view1 = m.findViewById<TextView>(R.id.player_control_share_count)
        val bean = videoCardBean
        val countShare: Long = bean?.count?.count_share ?: 0L
        view1.setText(if (countShare > 0L) CommonUtils.formatPlayCount(countShare) else resources!!.getString(R.string.share))
        val view2 = this
        view.setOnClickListener { v -> onShareClick(view2, v) }
        view1.setOnClickListener { v -> onShareCountClick(view,v) }
    }

    /**
     * Needs the volume bar and layout. It hides the brightness indicator and uses the player's
     * volume directly as the percentage, clamped to 0..100 and 0 without a player. Then the volume
     * indicator is shown over the tapped icon.
     */
    private fun adjustVolume(view: View) {
        val bar = volumeProgressBar ?: return
        val volumeIndicator = volumeLayout ?: return
        val brightnessIndicator = brightnessLayout
        brightnessIndicator?.setVisibility(View.GONE)
        val l = player
        bar.setProgress((l?.volume ?: 0).coerceIn(0, 100))
        showGestureIndicator(volumeIndicator, view, false)
    }

    /**
     * Places the snapshot exactly over the button, relative to the video group. Until the group
     * has a width, the work is retried from a posted runnable. Example: a button at screen x 900
     * inside a group at x 100 that is 1000 wide, with a 60-wide button, gives leftMargin 800,
     * which is kept within 0..940. topMargin is not clamped.
     */
    private fun updateSnapshotPosition(view: View) {
        val c1 = videoGroup ?: return
        val view1 = snapshotView ?: return
        if (c1.getWidth() == 0) {
            val view2 = this
            c1.post { retryUpdateSnapshotPosition(view2, view) }
            return
        }
        val iss = IntArray(2)
        val is1 = IntArray(2)
        view.getLocationOnScreen(iss)
        c1.getLocationOnScreen(is1)
        val layoutParams = view1.getLayoutParams()
        var params: FrameLayout.LayoutParams? =
            if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
        if (params == null) {
            params = FrameLayout.LayoutParams(view.getWidth(), view.getHeight())
        }
        params.width = view.getWidth()
        params.height = view.getHeight()
        params.leftMargin = (iss[0] - is1[0]).coerceIn(0, (c1.getWidth() - view.getWidth()).coerceAtLeast(0))
        params.topMargin = iss[1] - is1[1]
        // The margins are measured from the top-left corner.
        params.gravity = Gravity.START or Gravity.TOP
        view1.setLayoutParams(params)
    }

    /**
     * Needs an activity and a card. It leaves fullscreen first, then asks for the share panel 100
     * ms later through a separate main-looper Handler. That posted message is not removed by
     * release clearing this view's own handler.
     */
    private fun onShareClick(view: HoverFullscreenVideoView, view1: View) {
        ViewClickTracker.onViewClick(view1)
        if (view.activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
            return
        }
        val bean = view.videoCardBean
        if (bean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
            return
        }
        view.exitFullscreen()
        Handler(Looper.getMainLooper()).postDelayed({ postSharePanel(bean) }, 100L)
        SensorsDataAutoTrackHelper.trackViewOnClick(view1)
    }

    /**
     * Label for the player's next quality level. It comes from VideoQualityPicker using the mod
     * result, falls back to QualityUtils when that label is empty, and is the fixed "清晰度" text
     * when there is no player or no next level.
     */
    private fun getQuality(): String {
        val l = player
        if (l != null) {
            val nextQualityLevel = l.nextQualityLevel
            if (nextQualityLevel != null) {
                val s = VideoQualityPicker.getCurrentQualityLabel(nextQualityLevel, getModResult())
                if (s.isEmpty()) {
                    return QualityUtils.getQualityLabel(nextQualityLevel)
                }
                return s
            }
        }
        return "清晰度"
    }

    /**
     * Updates the matching bar and applies the value. Brightness becomes progress/100 with a floor
     * of 1, so 0 gives 0.01 and 50 gives 0.5, and 0 is never passed. Volume receives the raw
     * 0..100 progress. Without a UI helper only the bar changes.
     */
    private fun setGestureProgress(view: View, isBrightness: Boolean, progress: Int) {
        val bar: ProgressBar? = if (isBrightness) brightnessProgressTop else volumeProgressBar
        bar?.setProgress(progress)
        if (isBrightness) {
            val uiHelper = activity?.getUIHelper()
            if (uiHelper != null) {
                uiHelper.setBrightness(progress.coerceAtLeast(1) / 100.0f)
                return
            }
        } else {
            player?.setVolume(progress)
        }
    }

    /**
     * Hides the control bar, then posts the tip so it is shown on a later main-loop pass than the
     * current click handling.
     */
    private fun showSpeedTip() {
        controlView?.hide()
        val view = this
        handler.post { showSpeedSwitchedTip(view) }
    }

    /**
     * Makes the indicator 40dp by 180dp and centers it horizontally over the tapped button,
     * vertically centered in the video group. It skips when the button has no width and retries
     * after layout when the group has none. Example: a button at relative x 500 that is 60 wide,
     * with a 120 px indicator, gives leftMargin 500 + 30 - 60 = 470, kept within
     * 0..groupWidth-120.
     */
    private fun layoutGestureIndicator(view: View, view1: View) {
        val c1 = videoGroup ?: return
        if (view1.getWidth() == 0) {
            return
        }
        if (c1.getWidth() == 0) {
            val view2 = this
            c1.post { retryLayoutGestureIndicator(view2, view, view1) }
            return
        }
        val iss = IntArray(2)
        val is1 = IntArray(2)
        view1.getLocationOnScreen(iss)
        c1.getLocationOnScreen(is1)
        val a2 = DensityUtil2.dp2px(this.context, 40.0f)
        val a3 = DensityUtil2.dp2px(this.context, 180.0f)
        val leftMargin = (iss[0] - is1[0] + view1.getWidth() / 2 - a2 / 2).coerceIn(0, (c1.getWidth() - a2).coerceAtLeast(0))
        val layoutParams = view.getLayoutParams()
        val params: FrameLayout.LayoutParams =
            if (layoutParams is FrameLayout.LayoutParams) layoutParams else FrameLayout.LayoutParams(a2, a3)
        params.width = a2
        params.height = a3
        params.leftMargin = leftMargin
        params.rightMargin = 0
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setLayoutParams(params)
        // The inner bar is looked up first by the brightness id and then by the volume id, because
        // this method lays out either indicator. The bar is then sized to match its container.
        var view2: View? = view.findViewById<ProgressBar?>(R.id.video_detail_brightness_progressbar)
        if (view2 == null) {
            view2 = view.findViewById<View>(R.id.video_detail_volume_progressbar)
        }
        val layoutParams1 = view2.getLayoutParams()
        if (layoutParams1 != null) {
            layoutParams1.width = a2
            layoutParams1.height = a3
        }
        view2.setLayoutParams(layoutParams1)
    }

    /**
     * Returns a new, mutated drawable built from the constant state. Without a constant state it
     * returns the original drawable, or null for null input.
     */
    private fun copyDrawable(drawable: Drawable?): Drawable? {
        if (drawable != null) {
            val constantState = drawable.getConstantState()
            if (constantState != null) {
                val drawable1 = constantState.newDrawable()
                if (drawable1 != null) {
                    val drawable2 = drawable1.mutate()
                    if (drawable2 != null) {
                        return drawable2
                    }
                }
            }
        }
        return drawable
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun refreshQualityText() {
        val quality = getQuality()
        val m = controlView
        val view: TextView? = m?.findViewById(R.id.player_control_quality)
        view?.text = quality
    }

    /**
     * FrameLayout params go through the FrameLayout copy constructor, which keeps margins and
     * gravity. Any other type is copied as plain ViewGroup params with only width and height.
     */
    private fun copyLayoutParams(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        if (params == null) {
            return null
        }
        if (params is FrameLayout.LayoutParams) {
            return FrameLayout.LayoutParams(params)
        }
        return ViewGroup.LayoutParams(params)
    }

    /**
     * System bar handling is left to WindowInsetsHelper. Without an activity the call is skipped.
     */
    private fun enterFullscreenMode() {
        val act = activity
        if (act != null) {
            WindowInsetsHelper.enterFullscreen(act)
        }
    }

    private fun exitFullscreenMode() {
        val act = activity
        if (act != null) {
            WindowInsetsHelper.exitFullscreen(act)
        }
    }

    /**
     * Follows the cached mod result for the vid through resource and sprite to the image list,
     * returning null at any missing step or for an empty list. The frames are copied into a new
     * list, and interval, cell size and grid size are copied from the sprite bean. articleId falls
     * back to a fixed id when there is no card.
     */
    private fun buildSpriteConfig(s: String?): NSSpriteView.SpriteData? {
        if (s == null) {
            return null
        }
        val result = PlaybackCache.getLocalModResult(s)
        if (result == null) {
            return null
        }
        val resource: ModResourceBean? = result.resource
        if (resource == null) {
            return null
        }
        val sprite: SpriteBean? = resource.sprite
        if (sprite == null) {
            return null
        }
        val images: MutableList<String?>? = sprite.images
        if (images == null) {
            return null
        }
        if (images.isEmpty()) {
            return null
        }
        val c = NSSpriteView.SpriteData()
        val interval = sprite.interval
        val subImageWidth = sprite.subImageWidth
        val subImageHeight = sprite.subImageHeight
        val matrixWidth = sprite.matrixWidth
        val matrixHeight = sprite.matrixHeight
        val list = ArrayList<String?>()
        c.frameUrls = list
        list.addAll(images)
        c.frameDuration = interval
        c.cellWidth = subImageWidth
        c.cellHeight = subImageHeight
        c.columns = matrixWidth
        c.rows = matrixHeight
        val bean = videoCardBean
        val id: Long = if (bean != null) bean.id else 12345L
        c.articleId = id
        return c
    }

    /**
     * Turns a vertical drag on an indicator into a 0..100 value. MOVE computes delta = (startY -
     * rawY) * 100 / height, so dragging up raises the value. Example: a 540 px indicator, a start
     * value of 40 and a finger 135 px higher give delta 25 and progress 65; 300 px lower gives
     * -55, clamped to 0. UP and CANCEL restart the hide timer only after a change, and other
     * actions are consumed without effect.
     */
    private fun handleGestureTouch(view: View, event: MotionEvent, isBrightness: Boolean): Boolean {
        val actionMasked = event.getActionMasked()
        // Every event is consumed, including unknown actions.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    // The height floor of 1 avoids dividing by zero on an indicator that has not
                    // been measured.
                    val delta = ((gestureStartY - event.getRawY()) * 100.0f / view.getHeight().coerceAtLeast(1)).toInt()
                    val progress = (gestureStartValue + delta).coerceIn(0, 100)
                    if (progress != gestureStartValue) {
                        gestureMoved = true
                    }
                    setGestureProgress(view, isBrightness, progress)
                    return true
                }
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    return true
                }
            }
            if (gestureMoved) {
                handler.removeCallbacks(hideControlsRunnable)
                handler.postDelayed(hideControlsRunnable, LANDSCAPE_ADJUST_HIDE_DELAY_MS)
            }
            return true
        }
        // DOWN cancels the pending hide so the indicator stays up during the drag. It records the
        // current brightness or volume as the start value and applies it right away.
        handler.removeCallbacks(hideControlsRunnable)
        gestureStartY = event.rawY
        val current: Int
        if (isBrightness) {
            val uiHelper = activity?.getUIHelper()
            val brightness: Float = uiHelper?.brightness ?: 0.0f
            current = (brightness * 100.0f).toInt()
        } else {
            current = player?.volume ?: 0
        }
        val progress = current.coerceIn(0, 100)
        gestureStartValue = progress
        gestureMoved = false
        setGestureProgress(view, isBrightness, progress)
        return true
    }

    /**
     * Returns at once when not fullscreen. hideTask is taken and cleared before release, so a
     * repeated call does nothing and isFullscreen is already false during teardown.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    fun exitFullscreen() {
        val k = hideTask ?: return
        hideTask = null
        release()

        // The host's hideTask runs only after orientation, screen mode and system bars are
        // restored.
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        videoView.setScreenMode(1)

        exitFullscreenMode()
        k.run()
    }

    /**
     * Shared by lock changes, mask taps, the delayed hide and release. It also resets
     * gestureMoved, so a later UP event cannot restart the timer from a stale drag.
     */
    private fun hideAllOverlays() {
        handler.removeCallbacks(hideControlsRunnable)
        brightnessLayout?.setVisibility(View.GONE)
        volumeLayout?.setVisibility(View.GONE)
        gestureMoved = false
        removeSnapshot()
        removeTouchMask()
    }

    /**
     * Inflates the layout into this FrameLayout and caches its views. The loading bar starts
     * hidden with a 150 ms delay. The default speed item "1.0X" with value 1.0f is created once
     * and becomes the starting selection.
     */
    private fun initView(context: Context) {




        val view = View.inflate(context, R.layout.hover_fullscreen_video_layout, this)
        rootView = view
        videoGroup = view.findViewById(R.id.videoGroup)

        videoView = view.findViewById(R.id.fullscreen_video_layout)
        playerTipTv = view.findViewById(R.id.mobilePlayTipTv)

        brightnessLayout = view.findViewById(R.id.brightnessLayout)
        volumeLayout = view.findViewById(R.id.volumeLayout)

        brightnessProgressTop = brightnessLayout?.findViewById(R.id.video_detail_brightness_progressbar)
        volumeProgressBar = volumeLayout?.findViewById(R.id.video_detail_volume_progressbar)
        val bar = findViewById<NSLoadingProgressBar>(R.id.videoControlLoading)
        bar.hide()
        bar.setDelayTime(150L)
        loadingBar = bar

        if (defaultSpeedItem == null) {
            val item = BottomShowItem<Float>()
            defaultSpeedItem = item
            val s = String.format("%sX", 1.0f)
            item.setText(s)
            val speedItem = defaultSpeedItem
            speedItem?.setValue(1.0f)
        }
        if (selectedSpeedItem == null) {
            selectedSpeedItem = defaultSpeedItem
        }
    }

    /**
     * Handles follow results. Nothing happens while the activity is finishing. A MagicException
     * with code HAS_FOLLOWED or NOT_FOLLOW_USER has its response body parsed as FollowStatusResult
     * and the user status applied to the card; parse errors are only printed. Any other exception
     * resets the card's follow status to 0. In every case the follow UI redraws and an error toast
     * shows.
     */
    private val followResolver: DirectResolver<MagicApiResponse<CreatorCardBean?>?, Void?> =
        object : DirectResolver<MagicApiResponse<CreatorCardBean?>?, Void?> {
            override fun reject(exception: Exception): Void? {
                val activity = this@HoverFullscreenVideoView.activity
                if (activity != null && activity.isFinishing()) {
                    return null
                }
                if (exception is MagicException) {
                    try {
                        val s = exception.getCode()
                        if ("HAS_FOLLOWED" == s || "NOT_FOLLOW_USER" == s) {
                            val s2 = MagicApiResponse.parseContent(exception.networkResponse)
                            val userStatus = (Gson().fromJson<Any?>(s2, FollowStatusResult::class.java)
                                    as FollowStatusResult
                            ).data.getUser_status()
                            val bean = videoCardBean
                            bean?.changeFollowUserStatus(userStatus)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val bean = videoCardBean
                    bean?.changeFollowStatus(0)
                }
                refreshFollowUi()
                Toast.makeText(
                    activity, HttpErrors.getErrorMessage(
                        exception
                    ), Toast.LENGTH_SHORT
                )
                    .show()
                return null
            }

            // On success the follow status is read from the creator card's user status (0 when
            // absent) and posted on StatusBus for the author id (0 without userinfo). It is then
            // tracked, stored in followStatus and on the card, and the UI redraws. On failure the
            // card's status is reset to 0 and any non-empty server message is shown.
            override fun resolve(response: MagicApiResponse<CreatorCardBean?>?): Void? {
                val activity = this@HoverFullscreenVideoView.activity
                if (activity != null && activity.isFinishing()) {
                    return null
                }
                val data: CreatorCardBean? = response?.data
                var status = 0
                if (response != null && response.isSuccess) {
                    if (data != null) {
                        val userStatus = data.getUser_status()
                        if (userStatus != null) {
                            status = userStatus.getFollow_status()
                        }
                        val bean = videoCardBean
                        val a: AuthorBean? = bean?.author
                        val userinfo: CreatorCardBean? = a?.getUserinfo()
                        val id: Long = if (userinfo != null) userinfo.id else 0L
                        StatusBus.postCreatorFollow(id, status)
                    }
                    VideoDetailStatistics.trackCreatorFollow(data, status)
                    followStatus = status
                    val bean = videoCardBean
                    bean?.changeFollowStatus(status)
                    refreshFollowUi()
                } else {
                    val bean = videoCardBean
                    bean?.changeFollowStatus(0)
                    refreshFollowUi()
                    val message: String? = response?.message
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
                return null
            }
        }

    /**
     * Opens the author's user list only when there is an activity and the card has author
     * userinfo.
     */
    private fun openAuthorProfile() {
        if (activity != null) {
            val bean = videoCardBean
            val a : AuthorBean? = bean?.author
            val userinfo: CreatorCardBean? = a?.getUserinfo()
            if (userinfo != null) {
                AppRouter.openUserListByAuth(
                    activity!!,
                    userinfo.id,
                    userinfo.author_type,
                    "作品详情页 (创作人)"
                )
            }
        }
    }

    /**
     * Passed to the follow view whenever it is shown in state 1. Name taps open the author
     * profile, and the VIP icon opens the VIP page when an activity exists.
     */
    private val creatorClickListener: PlayerFollowView.OnCreatorClickListener =
        object : PlayerFollowView.OnCreatorClickListener {
            override fun onCreatorNameClick() {
                openAuthorProfile()
            }

            override fun onCreatorVipIconClick() {
                val act = activity
                if (act != null) {
                    AppRouter.openVipPage(act, "昵称后会员icon")
                }
            }
        }

    /** 当前是否处于全屏状态。 */
    val isFullscreen: Boolean
               get() = hideTask != null

    @Suppress("unused") private fun onFullscreenPaused() {
    }

    @Suppress("unused") private fun onFullscreenResumed() {
    }

    /**
     * 刷新创作者头像与关注按钮。
     */
    private fun refreshFollowUi() {

        // Without author userinfo the follow layout becomes invisible. When logged out, the view
        // is reset to state 0 with the "+  " text and followStatus to 0. The layout is visible
        // only for authors that are not migrate users, and only then is the avatar loaded. With a
        // logged-in user status, the outcome is state 1 for the viewer's own card, state 2 while
        // loading, state 0 for status 0 and state 1 otherwise.
        val bean = videoCardBean
        val userinfo: CreatorCardBean? = bean?.author?.userinfo
        if (userinfo == null) {
            val t = followLayout
            if (t != null) {
                // INVISIBLE keeps the layout's space while hidden.
                t.visibility = View.INVISIBLE
                return
            }
        } else {
            if (!MagicSession.getInstance().isLoggedIn()) {
                followView?.setState(0)
                val v1 = followView
                if (v1 != null) {
                    val builder = StringBuilder().append("+  ")
                    val ctx = this.context
                    val string: String? = ctx?.resources?.getString(R.string.un_follow_text)
                    v1.setUnFollowText(builder.append(string).toString())
                }
                followStatus = 0
            }
            val e2 = videoCardBean
            val userinfo1: CreatorCardBean? = e2?.author?.userinfo
            if (userinfo1 != null) {
                val t = followLayout
                if (t != null) {
                    // Migrate users keep the layout invisible, so their avatar and follow state
                    // are not updated by the steps below.
                    t.visibility = if (!userinfo1.isIs_dorrono_migrate_user) View.VISIBLE else View.INVISIBLE
                }
                val t2 = followLayout
                if (t2 != null && t2.getVisibility() == View.VISIBLE) {
                    avatarView?.setMode(
                        AvatarWithVView.withMode(
                            AvatarWithVView.AVATAR_22_V_8_COLOR,
                            UserInfoFormatter.getFlagsForLevel(
                                userinfo1.getVUIType()
                            )
                        )
                    )
                    val ctx = this.context
                    val avatar = userinfo1.avatar
                    val u1 = avatarView
                    ImageLoader2.loadAvatar(ctx, avatar, u1?.avatar)
                    val userStatus = userinfo1.user_status
                    if (userStatus != null && MagicSession.getInstance().isLoggedIn()) {
                        followStatus = userStatus.follow_status
                        if (VideoCardBean.isAuthor(videoCardBean)) {
                            followView?.setState(1)
                            followView?.setFollowedData(userinfo1, creatorClickListener)
                            return
                        } else if (userStatus.isLoading) {
                            followView?.setState(2)
                            return
                        } else if (followStatus == 0) {
                            followView?.setState(0)
                            followView?.setUnFollowText("+  " + this.context.resources.getString(R.string.un_follow_text))
                            return
                        } else {
                            followView?.setState(1)
                            followView?.setFollowedData(userinfo1, creatorClickListener)
                        }
                    }
                }
            }
        }
    }

    private var followLayout : LinearLayout? = null
    private var avatarView: AvatarWithVView? = null
    private var followView: PlayerFollowView? = null


    /**
     * Both runnables are kept as fields so the same instance can be removed with removeCallbacks
     * before it is posted again.
     */
    private val hideTipRunnable: Runnable = Runnable{ hidePlayerTip(this) }

    private val hideControlsRunnable: Runnable = Runnable { hideControlsStatic(this) }

    /**
     * Calls release first so a repeated enter starts without old listeners. Then it sets sensor
     * landscape, stores the session state, runs showTask and binds the player. Next it configures
     * the controller: a 3000 ms show timeout, the lock listener, 10dp top padding on both bars and
     * the title. After that the gesture factory and each button are wired, the collect observer
     * and player subscriptions are added, and full-screen system bars are applied last.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    fun enterFullscreen(
        activity: BaseMagicActivity,
        player: NSPlayer,
        showTask: Runnable,
        hideTask: Runnable,
        videoCardBean: VideoCardBean?,
        result: ModResult?
    ) {
        release()

        // 切换到横屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        this.activity = activity
        this.player = player
        this.hideTask = hideTask
        this.videoCardBean = videoCardBean
        // release has just cleared modResult and the new card is already stored, so the fallback
        // lookup uses the new card's vid.
        this.modResult = result ?: getModResult()
        showTask.run()



        videoView.setPlayer(player)
        videoView.setScreenMode(3)
        // checkNotNull throws IllegalStateException when the video view has no controller view.
        val controllerView: NSPlayerControlView = checkNotNull(videoView.getControllerView())
        controllerView.setControllerShowTimeoutMs(3000)
        controllerView.setOnControlViewListener(object : NSOnControlViewListener {
            override fun onLockStateChange(locked: Boolean) {
                updateLockedControls(locked)
            }

            override fun onVisibilityChange(visible: Boolean) {
            }
        })
        controlView = controllerView
        val a5 = DensityUtil2.dp2px(this.context, 10.0f)
        val view1 = controllerView.findViewById<View>(R.id.ns_player_control_top_layout)
        view1.setPadding(view1.getPaddingLeft(), a5, view1.getPaddingRight(), view1.getPaddingBottom())
        val view2 = controllerView.findViewById<View>(R.id.ns_player_control_bottom_layout)
        view2.setPadding(view2.getPaddingLeft(), a5, view2.getPaddingRight(), view2.getPaddingBottom())

        val view3 = controllerView.findViewById<TextView>(R.id.player_control_title)
        val title : String = videoCardBean?.title ?: "标题"
        view3.setText(title)

        videoView.setOnGenerateGestureDetectorListener(com.bralalix.newstudios.main.home.vertical.GestureListenerFactory(activity, player, this, videoCardBean))

        // 倍速按钮
        refreshSpeedText()
        val hoverView = this
        controllerView.findViewById<TextView>(R.id.player_control_speed)
            .setOnClickListener{ view10 -> onSpeedClick(hoverView, player, view10) }

        // 返回按钮
        controllerView.findViewById<View>(R.id.player_control_back)
            .setOnClickListener{ view10 ->  onBackClick(hoverView, view10) }

        bindBrightnessVolumeClicks(controllerView)


        refreshLikeUi()
        refreshCommentUi()
        refreshCollectUi()
        val data: LiveData<CollectState> =
            BookmarkLiveData.isCollect()
        val observer = HoverFullscreenVideoView.BookmarkResolver(hoverView, videoCardBean)
        data.observeForever(observer)
        collectData = data
        collectObserver = observer

        refreshShareUi()
        val userPermission: VideoDetailUserPermissionBean? =
            videoCardBean?.user_permission
        // The download icon is visible only when the card's user permission allows downloads; the
        // values 0 and 8 are View.VISIBLE and View.GONE.
        val i2 = if (userPermission != null && userPermission.isDownload_status) 1 else 0
        val view5 = controllerView.findViewById<View>(R.id.player_control_download)
        view5.visibility = if (i2 != 0) 0 else 8
        // The VIP download badge shows when allow_download_type equals 3, unless the viewer is
        // both the author and in the author team. A null card hides it.
        val i3 = if (videoCardBean == null || videoCardBean.allow_download_type != 3) 0 else if (VideoCardBean.isAuthor(
                videoCardBean
            ) && VideoCardBean.isInAuthorTeam(videoCardBean)
        ) 0 else 1
        val view6 = controllerView.findViewById<View>(R.id.player_control_download_vip)
        view6.visibility = if (i3 != 0) 0 else 8

        controllerView.findViewById<View>(R.id.player_control_download)
            .setOnClickListener{ view10 -> onDownloadClick(hoverView, videoCardBean, activity, view10) }

        val view7 = controllerView.findViewById<TextView>(R.id.player_control_quality)
        refreshQualityText()
        // Both subscriptions go into disposables, so release unsubscribes them.
        disposables.add(player.onQualityRequested.on{ t-> onQualityRequested(hoverView, activity, t) })
        disposables.add(player.onQualityChanged.on{ t-> onQualityChanged(hoverView, activity,  t) })
        view7.setOnClickListener { view10 -> onQualityClick(player, hoverView, activity, view10) }

        val view8 = controllerView.findViewById<View>(R.id.player_control_scale)
        // A fresh scale toggle is created on each enter and starts from state false.
        VideoScaleToggle(view8, videoView, player).updateState(false)

        disposables.add(player.onPlaying.on{ b1 ->  onPlayingChanged(hoverView, b1) })
        disposables.add(player.onBufferingStateChanged.on{ b1 -> onBufferingChanged(player, hoverView, b1) })

        // 创作者信息绑定
        followLayout = controllerView.findViewById(R.id.player_control_follow_layout)

        avatarView = controllerView.findViewById(R.id.player_control_header_avatar)
        followView = controllerView.findViewById(R.id.player_control_follow_view)

        avatarView?.setOnClickListener{ view10 -> onAuthorAvatarClick(videoCardBean, hoverView, view10) }

        followView?.setOnClickListener{ view10 -> onFollowClick(videoCardBean, hoverView, view10) }
        refreshFollowUi()

        // 进入全屏模式
        enterFullscreenMode()
    }

    /**
     * Receives the download list result. resolve casts the response to a MagicApiResponse with
     * DownloadSelectListResult data, and any other shape gives an empty list. After the loading
     * dialog closes, an empty list shows a toast. Otherwise a DownloadSelectPopup is anchored on
     * the video view and stored in downloadHelper, and its dismiss task disposes it and clears the
     * field. reject toasts the error and closes the dialog.
     */
    private class DownloadSelectDeferred : DirectResolver<Any?, Void?> {
        private var activity: BaseMagicActivity? = null
        private var bean: VideoCardBean? = null
        private var videoDetailView: HoverFullscreenVideoView? = null

        constructor(
            activity: BaseMagicActivity,
            videoDetailView: HoverFullscreenVideoView,
            bean: VideoCardBean
        ) {
            this.activity = activity
            this.videoDetailView = videoDetailView
            this.bean = bean
        }

        override fun reject(exception: Exception): Void? {
            Toast.makeText(activity, HttpErrors.getErrorMessage(exception), Toast.LENGTH_SHORT).show()
            DownloadSelectHelper.toggleLoadingDialog(activity, false)
            return null
        }

        override fun resolve(response: Any?): Void? {
            val selectResult = (response as? MagicApiResponse<*>)?.data as? DownloadSelectListResult
            val downloadSelectList = selectResult?.list.orEmpty()
            if (activity!!.isFinishing) {
                return null
            }
            DownloadSelectHelper.toggleLoadingDialog(activity, false)
            if (downloadSelectList.isEmpty()) {
                Toast.makeText(activity, activity!!.getString(R.string.no_can_download_item), Toast.LENGTH_SHORT).show()
                return null
            }
            val helper = DownloadSelectPopup()
            val g1 = HoverFullscreenVideoView.DailyHotQualitySelectDeferred(
                bean!!, videoDetailView!!
            )
            helper.setDismissTask { g1.resolve(null) }
            helper.show(videoDetailView!!.videoView, activity, bean!!, selectResult, "")
            videoDetailView!!.downloadHelper = helper
            return null
        }
    }

    /**
     * Dismiss handler for the download popup. Both outcomes dispose the stored popup and clear
     * downloadHelper, and reject also toasts the error.
     */
    private class DailyHotQualitySelectDeferred : DirectResolver<Any?, Void?> {
        private var videoCardBean: VideoCardBean? = null
        private var videoDetailView: HoverFullscreenVideoView? = null

        constructor(
            videoCardBean: VideoCardBean,
            videoDetailView: HoverFullscreenVideoView
        ) {
            this.videoCardBean = videoCardBean
            this.videoDetailView = videoDetailView
        }

        override fun reject(exception: Exception): Void? {
            Toast.makeText(
                videoDetailView!!.activity,
                HttpErrors.getErrorMessage(exception),
                Toast.LENGTH_SHORT
            ).show()
            val downloadHelper = videoDetailView!!.downloadHelper
            if (downloadHelper != null) {
                downloadHelper.dispose()
                videoDetailView!!.downloadHelper = null
            }
            return null
        }

        override fun resolve(response: Any?): Void? {
            val downloadHelper = videoDetailView!!.downloadHelper
            if (downloadHelper != null) {
                downloadHelper.dispose()
                videoDetailView!!.downloadHelper = null
            }
            return null
        }
    }

    /**
     * The fetched bookmark list is not read here. resolve only hides the loading state, and reject
     * also toasts the error.
     */
    private class BookmarkListResolver : DirectResolver<Any?, Void?> {
        private var videoDetailView: HoverFullscreenVideoView? = null

        constructor(videoDetailView: HoverFullscreenVideoView) {
            this.videoDetailView = videoDetailView
        }

        override fun reject(exception: Exception): Void? {
            BookmarkManager.showLoading(videoDetailView!!.activity, false)
            Toast.makeText(videoDetailView!!.activity, HttpErrors.getErrorMessage(exception), Toast.LENGTH_SHORT).show()
            return null
        }

        override fun resolve(response: Any?): Void? {
            BookmarkManager.showLoading(videoDetailView!!.activity, false)
            return null
        }
    }

    /**
     * LiveData observer that forwards each state to onCollectChanged with the card captured when
     * enterFullscreen registered it. A null state throws at the !!.
     */
    private class BookmarkResolver : Observer<CollectState?> {
        private var bean: VideoCardBean? = null
        private var videoDetailView: HoverFullscreenVideoView? = null

        constructor(view: HoverFullscreenVideoView, videoCardBean: VideoCardBean?) {
            bean = videoCardBean
            videoDetailView = view
        }

        override fun onChanged(collectState: CollectState?) {
            onCollectChanged(videoDetailView!!, bean, collectState!!)
        }
    }

    /**
     * Gives FullscreenPlayerCommentHelper fixed answers: the player is reported as fullscreen and
     * playing, and the layout params are full size. The mask visibility callback and the extra
     * methods have empty bodies or return null.
     */
    private class FullscreenBridge : FullscreenPlayerCommentHelper.OnFullscreenPlayerBridge {
        override fun isFullscreen(): Boolean {
            return true
        }

        override fun onCommentMaskVisibilityChanged(visible: Boolean) {
        }

        override fun getFullscreenLP(): LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        fun getVideoCardBean(): VideoCardBean? {
            return null
        }

        fun showMobilePlayLayout() {
        }

        fun play(b1: Boolean) {
        }

        fun showTeamSubmitBarrage(str: String?, str2: String?, i1: Int, str3: String?) {
        }


        fun toast(s: String?) {

        }

        fun showCommentSpriteUrl(s: String?) {
        }

        fun onCommentPlaying() {
        }

        fun onCommentViewChanged(z: Boolean) {
        }

        fun onCommentViewReady(z: Boolean) {
        }

        fun isPlaying(): Boolean {
            return true
        }
    }

    /**
     * Invoked by the video view to build its gesture listener. Each call creates a new
     * FullscreenGestureListener, and the stored activity and view must be non-null.
     */
    private class GestureListenerFactory : Function1<View?, NSOnPlayerGestureListener?> {
        private var player: NSPlayer? = null
        private var activity: BaseMagicActivity? = null
        private var videoCardBean: VideoCardBean? = null
        private var hoverFullscreenVideoView: HoverFullscreenVideoView? = null

        constructor(
            baseActivity: BaseMagicActivity,
            nSPlayer: NSPlayer?,
            videoDetailView: HoverFullscreenVideoView,
            bean: VideoCardBean?
        ) {
            activity = baseActivity
            player = nSPlayer
            hoverFullscreenVideoView = videoDetailView
            videoCardBean = bean
        }

        override fun invoke(view: View?): NSOnPlayerGestureListener? {
            return HoverFullscreenVideoView.FullscreenGestureListener(
                activity!!, player, videoCardBean, hoverFullscreenVideoView!!, view
            )
        }
    }

    /**
     * Reports a non-standard gesture set. It returns true only from onDown, and false for scroll,
     * single tap and double tap. onShowPress and onLongPress have empty bodies.
     */
    private class FullscreenGestureListener : NSOnPlayerGestureListener {
        private var activity: BaseMagicActivity? = null
        private var player: NSPlayer? = null
        private var videoCardBean: VideoCardBean? = null
        private var view: View? = null
        private var videoDetailView: HoverFullscreenVideoView? = null

        constructor(
            baseActivity: BaseMagicActivity,
            nSPlayer: NSPlayer?,
            bean: VideoCardBean?,
            videoDetailView: HoverFullscreenVideoView,
            view: View?
        ) {
            this.activity = baseActivity
            this.player = nSPlayer
            this.videoCardBean = bean
            this.view = view
            this.videoDetailView = videoDetailView
        }

        override fun isStandardGesture(): Boolean {
            return false
        }

        override fun onDown(motionEvent: MotionEvent): Boolean {
            return true
        }

        override fun onShowPress(motionEvent: MotionEvent) {
        }

        override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(motionEvent: MotionEvent) {
        }

        override fun onScroll(motionEvent: MotionEvent, motionEvent2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
            return false
        }
    }
}
