/*
 * Shows a follow prompt card on another user's profile page once the app bar has stayed collapsed
 * for a configured delay, then hides it after a second delay. setUserInfo must run first: it
 * decides whether detection is allowed, binds the card's views and attaches the app-bar listener.
 * Collapsing posts a delayed reveal, and any other app-bar state cancels it. Revealing turns
 * detection off for good, so the card is shown at most once per helper. Tapping the card's follow
 * button sends a follow request whose result updates the button, hides the card and notifies the
 * registered callback.
 */
package com.bralalix.newstudios.userinfo.detail

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.appbar.AppBarLayout
import com.ns.module.common.AppConfigManager
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AppBarStateListener
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.FollowButton
import com.ns.module.common.views.NSCustomNameView
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import app.stats.LoginNavigator
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 个人主页关注引导气泡：在 AppBar 折叠一段时间后显示，并在延时后自动隐藏。
 */
class UserInfoShowFollowGuideHelper(val life: IUserDetailHelperLife) {
    private var guideView: View? = null
    private var followButton: FollowButton? = null
    private var appBarLayout: AppBarLayout? = null
    private var userInfo: FetchUserInfo? = null
    private var followCallback: OnFollowCallback? = null
    /**
     * Set by finishDetect from its argument, so it is true only after suspendDetect.
     * resumeDetectIfCollapsed reads it to restart the countdown.
     */
    var isSuspended: Boolean = false
    /**
     * Set only by onLifecycleStop and never cleared, so a stopped helper never shows or hides the
     * card or handles follow results again.
     */
    private var stopped: Boolean = false
    /**
     * One-way switch: it starts true, and setUserInfo (null user, own profile, or already-followed
     * status) or disableDetect set it to false. Nothing sets it back to true.
     */
    private var detectAllowed: Boolean = true
    /**
     * Last state reported by the app-bar listener. resumeDetectIfCollapsed uses it to tell whether
     * the bar is still collapsed.
     */
    private var appBarState: AppBarStateListener.AppBarState? = AppBarStateListener.AppBarState.IDLE

    /**
     * Separate handlers let each delay be cancelled with removeCallbacksAndMessages(null) without
     * touching the other queue.
     */
    private val showHandler: Handler = Handler(Looper.getMainLooper())
    private val hideHandler: Handler = Handler(Looper.getMainLooper())
    private val hideRunnable: Runnable = Runnable { this.hideGuide() }
    private val showRunnable: Runnable = Runnable { this.revealGuide() }
    /**
     * These defaults are always replaced in init by values from AppConfigManager.
     */
    private var showDelay: Long = 6000L
    private var hideDelay: Long = 4000L

    /**
     * COLLAPSED starts or restarts the reveal countdown. Any other state cancels both pending
     * runnables, unless detection is already disabled.
     */
    private val offsetListener: AppBarStateListener = object : AppBarStateListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarState?) {
            appBarState = state
            if (state == AppBarState.COLLAPSED) {
                scheduleReveal()
            } else {
                finishDetect()
            }
        }
    }

    init {
        showDelay = AppConfigManager.getFollowGuideTriggerThreshold()
        hideDelay = AppConfigManager.getFollowGuideAutoHideDelay()
    }

    /**
     * Runs on the main looper after showDelay. It animates the card in from below and arms the
     * auto-hide timer.
     */
    private fun revealGuide() {
        if (!stopped && !life.isDestroy) {
            Logger2.debug(TAG, "探测结束，直接显示")
            val guideView1 = guideView
            if (guideView1 != null) {
                // Measuring with UNSPECIFIED specs gives a height before layout has run, so the
                // start offset is right even on the first reveal.
                guideView1.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // For example, a card measuring 120px starts 170px below its place, then slides up
                // to 0 with an overshoot.
                guideView1.translationY = (guideView1.measuredHeight + 50).toFloat()
                guideView1.alpha = 0.0f
                guideView1.scaleY = 0.8f
                guideView1.visibility = View.VISIBLE
                bindUserName()
                guideView1.animate()
                    .translationY(0.0f)
                    .alpha(1.0f)
                    .scaleY(1.0f)
                    .setDuration(350L)
                    .setInterpolator(OvershootInterpolator(0.8f))
                    .start()
            }
            // This must run before the hide is posted, because disableDetect clears hideHandler.
            // It also stops later non-collapsed states from cancelling the hide through
            // finishDetect.
            disableDetect()
            Logger2.debug(TAG, "好，开启自动隐藏逻辑")
            hideHandler.postDelayed(hideRunnable, hideDelay.toLong())
        }
    }

    /**
     * Cancels both the pending reveal and the pending hide. It does nothing once detection is
     * disabled, so after a reveal the auto-hide still fires.
     */
    fun finishDetect(fromScroll: Boolean = false) {
        if (!detectAllowed) {
            Logger2.debug(TAG, "全局只探测一次")
            return
        }
        isSuspended = fromScroll
        Logger2.debug(TAG, "结束显示探测")
        showHandler.removeCallbacksAndMessages(null)
        hideHandler.removeCallbacksAndMessages(null)
    }

    private fun hideGuide() {
        if (!stopped && !life.isDestroy) {
            val guideView1 = guideView
            if (guideView1 != null) {
                guideView1.visibility = View.GONE
            }
            Logger2.debug(TAG, "自动隐藏触发了，直接隐藏了")
        }
    }

    /**
     * Users who are not logged in go to login and no request is sent. Otherwise the button is set
     * to state 3 while the request runs.
     */
    private fun requestFollow(fetchUserInfo: FetchUserInfo) {
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(life.getCurrentActivity())
        } else {
            followButton?.setState(3)
            FollowRequests.setFollowCreator(fetchUserInfo.id, true, null, null)
                .then(FollowRequestResolver(this, fetchUserInfo))
        }
    }

    /**
     * Missing user data falls back to vip flag 0 and id -1L. It is called both when binding and
     * again on each reveal.
     */
    private fun bindUserName() {
        val fetchUserInfo: FetchUserInfo? = this.userInfo
        val customNameView = life.getPageRootView().findViewById<NSCustomNameView>(R.id.follow_guide_user_name)
        customNameView.bindNameLabel(
            fetchUserInfo?.uiUsername,
            NSNameViewUtil.toVipType(fetchUserInfo?.vip_flag ?: 0),
            null,
            NSNameViewUtil.findCardGroupBadge(fetchUserInfo),
            { this.onNameClick() },
            { this.onVipClick() },
            false,
            null,
            false,
            fetchUserInfo?.isWithVipColor == true,
            fetchUserInfo?.vip_icon_code,
            fetchUserInfo?.id ?: -1L
        )
    }

    private fun onNameClick() {
    }

    private fun onVipClick() {
    }

    fun setFollowCallback(callback: OnFollowCallback) {
        this.followCallback = callback
    }

    /**
     * Posts the reveal after showDelay, but only while detection is allowed, the helper is not
     * stopped and a root view exists.
     */
    fun scheduleReveal() {
        if (!detectAllowed) {
            Logger2.debug(TAG, "全局只探测一次")
            return
        }
        val rootView = life.getPageRootView()
        if (!stopped && rootView != null) {
            // Clearing first means repeated COLLAPSED callbacks restart one timer instead of
            // queueing several reveals.
            showHandler.removeCallbacksAndMessages(null)
            Logger2.debug(TAG, "开始探测要显示了")
            showHandler.postDelayed(showRunnable, showDelay.toLong())
        } else {
            Logger2.debug(TAG, "Activity已销毁，不启动探测")
        }
    }

    /**
     * Decides whether detection applies to this user and binds the card. The user itself is stored
     * even when detection is turned off.
     */
    fun setUserInfo(fetchUserInfo: FetchUserInfo?) {
        userInfo = fetchUserInfo
        if (fetchUserInfo == null) {
            detectAllowed = false
        } else {
            val currentUser = MagicSession.getInstance().getUser()
            if (currentUser != null && currentUser.id == fetchUserInfo.id) {
                Logger2.debug(TAG, "是自己，不要探测")
                detectAllowed = false
                return
            }
            val statusBean = fetchUserInfo.user_status
            val followStatus = statusBean?.follow_status ?: 0
            // Only follow_status 0 or 4 (null counts as 0) gets the card. If the guide view is not
            // found, no listener is attached, so the card never appears even though detectAllowed
            // stays true.
            if (followStatus == 0 || followStatus == 4) {
                guideView = life.getPageRootView().findViewById(R.id.userinfo_detecting_show_follow_guide)
                if (guideView != null && guideView?.context != null) {
                    val context = guideView!!.context
                    val avatarView = life.getPageRootView().findViewById<AvatarWithVView>(R.id.follow_guide_avatar)
                    followButton = life.getPageRootView().findViewById<FollowButton>(R.id.follow_guide_follow_btn)
                    val customNameView = life.getPageRootView().findViewById<NSCustomNameView>(R.id.follow_guide_user_name)
                    val descText = life.getPageRootView().findViewById<TextView>(R.id.follow_guide_description)
                    descText.text = AppConfigManager.getFollowGuidePromptText()
                    avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(fetchUserInfo.vuiType)))
                    ImageLoader2.loadAvatar(context, fetchUserInfo.avatar, avatarView.getAvatar())
                    bindUserName()
                    followButton?.let {
                        it.setState(followStatus)
                        // The follow request captures this fetchUserInfo, not whatever userInfo
                        // holds later.
                        it.setOnChangeStateAction { this.requestFollow(fetchUserInfo) }
                    }
                    appBarLayout = life.getPageRootView().findViewById<AppBarLayout>(R.id.userinfo_appbar)
                    // Collapse detection starts only here, and only after all the card's views are
                    // bound.
                    appBarLayout?.addOnOffsetChangedListener(offsetListener)
                    return
                }
            } else {
                Logger2.debug(TAG, "关注状态不是未关注，滚")
                detectAllowed = false
                return
            }
        }
    }

    /**
     * Permanent shutdown: clears both timers and detaches the listener. The card's visibility is
     * left as it is.
     */
    fun onLifecycleStop() {
        Logger2.debug(TAG, "生命周期停止，探测结束")
        stopped = true
        showHandler.removeCallbacksAndMessages(null)
        hideHandler.removeCallbacksAndMessages(null)
        appBarLayout?.removeOnOffsetChangedListener(offsetListener)
    }

    /**
     * disableForever only changes the log line. Both paths turn detection off and cancel both
     * timers.
     */
    fun disableDetect(disableForever: Boolean = false) {
        if (disableForever) {
            Logger2.debug(TAG, "由于外部自己点了关注，变成了已关注状态")
        }
        detectAllowed = false
        showHandler.removeCallbacksAndMessages(null)
        hideHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Hides the card at once through the same guarded path as the auto-hide. It does nothing after
     * a stop or once the page is destroyed.
     */
    fun hideImmediately() {
        Logger2.debug(TAG, "外部力量生命周期停止，探测结束，控件隐藏")
        hideRunnable.run()
    }

    fun suspendDetect() {
        finishDetect(true)
    }

    /**
     * Restarts the countdown only after a suspendDetect when the last reported state was
     * COLLAPSED. scheduleReveal still refuses if detection is disabled.
     */
    fun resumeDetectIfCollapsed() {
        if (isSuspended && appBarState == AppBarStateListener.AppBarState.COLLAPSED) {
            scheduleReveal()
        }
    }

    /**
     * Handles the follow request result. Both paths do nothing once the helper is stopped or the
     * page is destroyed.
     */
    private class FollowRequestResolver(
        private val helper: UserInfoShowFollowGuideHelper,
        private val fetchUserInfo: FetchUserInfo
    ) : DirectResolver<MagicApiResponse<CreatorCardBean?>, Void?> {

        override fun resolve(magicApiResponse: MagicApiResponse<CreatorCardBean?>?): Void? {
            if (helper.stopped || helper.life.isDestroy) return null
            // A missing response or status is treated as 1 for tracking, the button and the
            // callback.
            val status = magicApiResponse?.data?.user_status?.follow_status ?: 1
            StatisticsManager.trackCreatorFollowWithBadge(
                fetchUserInfo, status, "个人主页", null, "个人主页提示关注"
            )
            helper.followButton?.setState(status)
            // The pending auto-hide is cancelled before hiding directly, so the card is not hidden
            // twice.
            helper.hideHandler.removeCallbacksAndMessages(null)
            helper.hideRunnable.run()
            helper.followCallback?.onFollowed(status)
            return null
        }

        override fun reject(e: Exception): Void? {
            if (helper.stopped || helper.life.isDestroy) return null
            Toast.makeText(helper.life.getPageRootView().rootView.context, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
            // On failure the button goes back to state 0, so the user can tap it again.
            helper.followButton?.setState(0)
            return null
        }
    }

    /**
     * Receives the follow status after a successful follow from the card.
     */
    interface OnFollowCallback {
        fun onFollowed(followStatus: Int)
    }

    companion object {
        private const val TAG = "UserInfoShowFollowGuideHelper"
    }
}
