/*
 * Shows a temporary banner for an incoming group message on top of the activity that was most
 * recently resumed. install registers lifecycle callbacks that keep activityRef on the resumed
 * activity and increase requestSerial when that activity pauses. showForMessage then runs through
 * an options refresh and a group-info fetch, and each callback is posted to the main handler and
 * checked against its request id before the banner is inflated, added to the decor view, animated
 * in and given a dismiss timer. Only one banner is held in activeBanner, and dismissBanner clears
 * it first, so later timers, touches and callbacks compare their view against it and stop if it
 * has changed. Tapping the banner pauses auto playback and records the activity, so the guard is
 * lifted after that activity resumes.
 */
package com.bralalix.newstudios.main.message.group

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.PlaybackCache
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Shows a short-lived group message banner over the current screen.
 */
object GroupMessageBanner {
    /**
     * The banner stays this long after it appears, or after a touch ends without a swipe, before
     * the timed dismissal runs.
     */
    private const val DISPLAY_DURATION_MS = 5000L
    private const val ENTER_DURATION_MS = 280L
    private const val EXIT_DURATION_MS = 180L
    /**
     * After the tapped-from activity resumes, suppression of auto-resume is lifted only after this
     * delay.
     */
    private const val PLAYBACK_GUARD_CLEAR_DELAY_MS = 1_200L
    /**
     * Converted to pixels per second in setupTouchListener and passed to shouldDismissSwipe as the
     * fling threshold.
     */
    private const val SWIPE_DISMISS_VELOCITY_DP_PER_SECOND = 600f
    /**
     * Delayed dismissals, guard clears and callback hops all go through this one main-looper
     * handler, so removeCallbacks must use the same instance that posted.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Weak reference to the activity that was resumed last, which becomes the banner target. It is
     * cleared when that activity pauses.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    /**
     * Activity from which the banner was tapped while auto-resume is suppressed. It is cleared
     * after that activity resumes again or when it is destroyed.
     */
    private var playbackSourceRef: WeakReference<Activity?> = WeakReference(null)
    private var activeBanner: ActiveBanner? = null
    /**
     * Increased for each show request and each time the tracked activity pauses, and a callback
     * whose captured id differs drops out. For example, request 3 is in flight, the activity
     * pauses and the serial becomes 4, so the callbacks of request 3 return early.
     */
    private var requestSerial = 0L
    /**
     * Makes install run its registration once, however many times it is called.
     */
    private var initialized = false

    /**
     * Keeps the owning activity so that lifecycle events can remove the banner. It also keeps the
     * exact Runnable that was posted, because removeCallbacks only cancels that same instance.
     */
    private data class ActiveBanner(
        val view: View,
        val owner: Activity,
        val dismissTask: Runnable,
    )

    /**
     * Each banner gets its own Runnable that captures its view, so a timer that fires after a
     * newer banner has replaced it does nothing in autoDismissBanner.
     */
    private fun buildDismissTask(view: View): Runnable {
        val dismissTask = Runnable { autoDismissBanner(view) }
        return dismissTask
    }

    /**
     * Uses the operator member of the tips element when it is present, otherwise the sender. In
     * CHECK_GROUP_OWNER mode this id is compared with the group owner.
     */
    private fun resolveOperatorUserId(message: com.tencent.imsdk.v2.V2TIMMessage): String {
        val tipsElem = message.groupTipsElem
        return tipsElem?.opMember?.userID ?: message.sender
    }

    /**
     * Must run before any banner can appear, since activityRef is only set from onActivityResumed.
     */
    @JvmStatic
    fun install(application: Application) {
        if (initialized) {
            return
        }
        initialized = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
                // If the activity the banner was tapped from is back, lift the guard after the
                // delay. clearPlaybackGuard checks both references again, so a pause during the
                // delay keeps suppression on.
                if (playbackSourceRef.get() === activity) {
                    handler.postDelayed({
                        clearPlaybackGuard(activity)
                    }, PLAYBACK_GUARD_CLEAR_DELAY_MS)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // Only a pause of the tracked activity counts. Increasing the serial makes every
                // in-flight request stale.
                if (activityRef.get() === activity) {
                    activityRef.clear()
                    requestSerial += 1
                }
                // The banner is removed at once, without animation, because its window is leaving
                // the screen.
                if (activeBanner?.owner === activity) {
                    dismissBanner(animated = false)
                }
            }

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) {
                if (activeBanner?.owner === activity) {
                    dismissBanner(animated = false)
                }
                // The source activity died before its guard was cleared, so suppression is dropped
                // here and not left active.
                if (playbackSourceRef.get() === activity) {
                    playbackSourceRef.clear()
                    PlaybackCache.clearPlaybackAutoResumeSuppression()
                }
            }
        })
    }

    @JvmStatic
    fun showForMessage(messageBean: IMMessageBean?) {
        // A null bean or a message with no timMessage ends quietly. Otherwise the banner logic
        // continues in the refreshMessages callback.
        messageBean ?: return
        val message = messageBean.timMessage ?: return
        NoteDraftStore.refreshMessages(listOf(message)) {
            showGroupBanner(messageBean)
        }
    }

    private fun showGroupBanner(messageBean: IMMessageBean) {
        val message = messageBean.timMessage ?: return
        // A null or blank group id means there is no banner.
        val groupId = message.groupID?.takeIf { it.isNotBlank() } ?: return
        val activity = activityRef.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // True when the user is already in this group's chat, matched by the "group_id" intent
        // extra.
        val isCurrentGroupChat = activity is GroupChatActivity &&
            activity.intent.getStringExtra("group_id") == groupId
        val atUserList = message.groupAtUserList.orEmpty()
        val loginUserId = V2TIMManager.getInstance().loginUser
        val isGroupTips = message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS
        // True only for group tips whose operator member is the logged-in user. A null or blank
        // login id makes it false.
        val isMemberRoleChange = isGroupTips &&
            !loginUserId.isNullOrBlank() &&
            message.groupTipsElem?.opMember?.userID == loginUserId
        // Claims a new serial before the async work starts, so any later request or pause
        // supersedes this one.
        val requestId = ++requestSerial
        GroupConversationOptionsRepository.refreshOptions(groupId) { options, _ ->
            handler.post {
                if (!isActivityCurrent(requestId, activity)) {
                    return@post
                }
                // resolveNoticeVisibility turns these flags into a mode. HIDE stops here, and
                // CHECK_GROUP_OWNER needs the group info fetched next.
                val visibility = resolveNoticeVisibility(
                    options.notificationMode,
                    isCurrentGroupChat,
                    message.isSelf,
                    isMemberRoleChange,
                    isGroupTips,
                    GroupTipsFilter.shouldDisplay(message),
                    !loginUserId.isNullOrBlank() && atUserList.contains(loginUserId),
                    atUserList.contains("__kImSDK_MesssageAtALL__"),
                )
                if (visibility == GroupTipsMode.HIDE) {
                    return@post
                }
                fetchGroupInfoAndShow(activity, requestId, groupId, messageBean, visibility)
            }
        }
    }

    private fun fetchGroupInfoAndShow(
        activity: Activity,
        requestId: Long,
        groupId: String,
        messageBean: IMMessageBean,
        visibility: GroupTipsMode,
    ) {
        GroupChatService.getInstance().fetchGroupInfo(groupId) { fetchedGroupInfo, _ ->
            handler.post {
                if (!isActivityCurrent(requestId, activity)) {
                    return@post
                }
                // With null group info, or an operator who is not the owner, the owner-only mode
                // shows nothing. Other modes still show, with the fallback title.
                if (visibility == GroupTipsMode.CHECK_GROUP_OWNER &&
                    fetchedGroupInfo?.owner != resolveOperatorUserId(messageBean.timMessage)
                ) {
                    return@post
                }
                showBanner(activity, requestId, groupId, fetchedGroupInfo, messageBean)
            }
        }
    }

    private fun showBanner(
        activity: Activity,
        requestId: Long,
        groupId: String,
        groupInfo: V2TIMGroupInfo?,
        messageBean: IMMessageBean,
    ) {
        if (!isActivityCurrent(requestId, activity)) {
            return
        }
        // No window, or a decor view that is not a ViewGroup, means no banner.
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        // Removes any earlier banner at once. Because activeBanner becomes null, that banner's
        // listeners and timer turn into no-ops.
        dismissBanner(animated = false)
        // Inflates with the decor view as parent to resolve layout attributes, without attaching.
        // It is added later with explicit params.
        val banner = LayoutInflater.from(activity).inflate(R.layout.view_group_message_banner, decorView, false)
        banner.clipToOutline = true
        val groupName = groupInfo?.groupName?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.group_message_banner_fallback_title)
        val senderName = resolveSenderIdentity(messageBean.timMessage, null).displayName
        val groupTips = messageBean.timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS
        // Group tips use their plain tips text and other messages use the notification text.
        // buildNoticeText is told which kind it got.
        val content = buildNoticeText(
            senderName,
            if (groupTips) {
                GroupTipsText.getTipsPlainText(messageBean.timMessage)
            } else {
                IMNotificationHelper.getNotificationText(messageBean.timMessage)
            },
            groupTips,
        )
        bindBannerContent(banner, activity, groupInfo, groupName, content)
        val dismissTask = buildDismissTask(banner)
        // Set before any listener is attached, because the click, touch and avatar callbacks all
        // compare against it.
        activeBanner = ActiveBanner(
            view = banner,
            owner = activity,
            dismissTask = dismissTask,
        )
        // Does nothing if this banner is no longer the active one. Otherwise it removes the banner
        // at once, pauses playback and opens the group chat.
        val openClickListener = View.OnClickListener {
            val currentBanner = activeBanner
            if (currentBanner?.view !== banner) {
                return@OnClickListener
            }
            dismissBanner(animated = false)
            pauseAutoPlayback(activity)
            GroupChatActivity.start(activity, groupId, groupName)
        }
        banner.setOnClickListener(openClickListener)
        banner.findViewById<View>(R.id.banner_reply).setOnClickListener(openClickListener)
        setupTouchListener(banner, activity)

        // System-bar and cutout insets are combined. When they are null the margins are 12dp only.
        // For example, a 24 px top inset plus 12dp at density 3 (36 px) gives a top margin of 60
        // px.
        val insets = ViewCompat.getRootWindowInsets(decorView)?.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
        )
        val horizontalMargin = DensityUtil2.dp2px(activity, 12f)
        val topMargin = (insets?.top ?: 0) + DensityUtil2.dp2px(activity, 12f)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP,
        ).apply {
            leftMargin = (insets?.left ?: 0) + horizontalMargin
            rightMargin = (insets?.right ?: 0) + horizontalMargin
            this.topMargin = topMargin
        }
        // Attaches the banner first, then starts the avatar load, the 5 s timer and the enter
        // animation.
        decorView.addView(banner, lp)
        loadAvatarMembers(banner, groupId, groupInfo)
        handler.postDelayed(dismissTask, DISPLAY_DURATION_MS)
        animateIn(banner, topMargin)
    }

    /**
     * Every condition must hold: the serial is unchanged, the same activity is still tracked, and
     * it is neither finishing nor destroyed.
     */
    private fun isActivityCurrent(requestId: Long, activity: Activity): Boolean =
        requestSerial == requestId &&
            activityRef.get() === activity &&
            !activity.isFinishing &&
            !activity.isDestroyed

    private fun clearPlaybackGuard(activity: Activity) {
        // Clears the guard only if the activity is still the resumed one and is still the recorded
        // source.
        if (activityRef.get() === activity && playbackSourceRef.get() === activity) {
            playbackSourceRef.clear()
            PlaybackCache.clearPlaybackAutoResumeSuppression()
        }
    }

    private fun pauseAutoPlayback(activity: Activity) {
        // Suppression is set and the source is recorded before the current auto-playing holder is
        // paused. That holder is paused only if it is playing and has not ended.
        PlaybackCache.suppressPlaybackAutoResume()
        playbackSourceRef = WeakReference(activity)
        val holder = AutoPlayRegistry.sAutoPlayingHolder
            ?.takeIf { it.isPlayerPlaying() && !it.isEnded }
        holder?.pause()
    }

    private fun bindBannerContent(
        banner: View,
        activity: Activity,
        groupInfo: V2TIMGroupInfo?,
        groupName: String,
        content: String,
    ) {
        banner.findViewById<TextView>(R.id.banner_group_name).text = groupName
        banner.findViewById<TextView>(R.id.banner_content).text = content
        banner.contentDescription = activity.getString(
            R.string.group_message_banner_accessibility,
            groupName,
            content,
        )
        banner.findViewById<TextView>(R.id.banner_reply).contentDescription =
            activity.getString(R.string.group_message_banner_reply_accessibility, groupName)
        val avatarDefault = banner.findViewById<GroupAvatarView>(R.id.banner_avatar_default)
        // The default avatar starts in its loading state, and loadAvatarMembers fills it in when
        // the group has no face URL.
        avatarDefault.showLoading()
        avatarDefault.contentDescription = activity.getString(
            R.string.group_message_banner_avatar_accessibility,
            groupName,
        )
        val avatarImage = banner.findViewById<ImageView>(R.id.banner_avatar)
        // True only when group info exists and its face URL is not blank.
        val hasGroupAvatar = !(groupInfo?.faceUrl?.isNullOrBlank() ?: true)
        avatarImage.isVisible = hasGroupAvatar
        avatarImage.contentDescription = activity.getString(
            R.string.group_message_banner_avatar_accessibility,
            groupName,
        )
        if (hasGroupAvatar) {
            ImageLoader2.loadAvatarWithPlaceholder(
                activity,
                groupInfo?.faceUrl,
                avatarImage,
                R.drawable.group_conversation_default_avatar,
            )
        }
    }

    private fun loadAvatarMembers(
        banner: View,
        groupId: String,
        groupInfo: V2TIMGroupInfo?,
    ) {
        // A group with a face URL skips the member fetch.
        if (!groupInfo?.faceUrl.isNullOrBlank()) {
            return
        }
        GroupChatService.getInstance().getAllMembers(groupId) { members, error ->
            handler.post {
                // Members that arrive after the banner was replaced or dismissed are dropped.
                if (activeBanner?.view !== banner) {
                    return@post
                }
                val avatars = GroupAvatarUtils.buildAvatars(members)
                val avatarDefault = banner.findViewById<GroupAvatarView>(R.id.banner_avatar_default)
                if (error != null || avatars.isEmpty()) {
                    // On an error or an empty avatar list, shows a preview with the member count
                    // raised to at least 1. Null group info gives a count of 1.
                    avatarDefault.setPreview(groupInfo?.groupName, max(groupInfo?.memberCount ?: 1, 1))
                } else {
                    avatarDefault.setMembers(avatars)
                }
            }
        }
    }

    /**
     * The timer only acts if its own banner is still active.
     */
    private fun autoDismissBanner(view: View) {
        if (activeBanner?.view === view) {
            dismissBanner(animated = true)
        }
    }

    private fun animateIn(view: View, topMargin: Int) {
        // The banner is hidden until it is laid out. The posted block then knows its height and
        // returns if the banner was dismissed or detached in the meantime.
        view.alpha = 0f
        view.post {
            if (activeBanner?.view !== view || view.parent == null) {
                return@post
            }
            // Starts fully above its resting spot, offset by its height plus the top margin. For
            // example, a height of 200 and a margin of 60 start it at -260.
            view.translationY = -(view.height + topMargin).toFloat()
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(ENTER_DURATION_MS)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    // The content description is announced once the banner has fully entered.
                    view.announceForAccessibility(view.contentDescription)
                }
                .start()
        }
    }

    /**
     * Both the banner and its reply button get this one listener, so they share the down point,
     * swipe flag and velocity tracker.
     */
    private fun setupTouchListener(view: View, activity: Activity) {
        val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
        val dismissVelocity = DensityUtil2.dp2px(activity, SWIPE_DISMISS_VELOCITY_DP_PER_SECOND).toFloat()
        var downX = 0f
        var downY = 0f
        var swiping = false
        var velocityTracker: VelocityTracker? = null

        fun releaseVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }

        val touchListener = View.OnTouchListener { touchedView, event ->
            when (event.actionMasked) {
                // Uses raw coordinates so that moving the view does not change the deltas. It
                // starts a fresh tracker and cancels the pending dismissal while the finger is
                // down. Returning false lets click handling continue.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    swiping = false
                    releaseVelocityTracker()
                    velocityTracker = VelocityTracker.obtain().also {
                        it.addMovement(event)
                    }
                    activeBanner
                        ?.takeIf { it.view === view }
                        ?.let { handler.removeCallbacks(it.dismissTask) }
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    velocityTracker?.addMovement(event)
                    val deltaX = event.rawX - downX
                    val deltaY = event.rawY - downY
                    // A swipe starts only when the upward movement passes the touch slop and is
                    // larger than the sideways movement. It then cancels any running animation and
                    // clears the pressed state.
                    if (!swiping && deltaY < -touchSlop && abs(deltaY) > abs(deltaX)) {
                        swiping = true
                        view.animate().cancel()
                        view.isPressed = false
                        touchedView.isPressed = false
                    }
                    if (swiping) {
                        // Follows the finger upward only, since downward movement is clamped to 0.
                        // Alpha falls to 0.65 at a full height of travel. For example, a height of
                        // 200 moved -100 gives 1 - 0.5 × 0.35 = 0.825.
                        val upward = min(deltaY, 0f)
                        view.translationY = upward
                        view.alpha = 1f - (-upward / max(view.height, 1)).coerceIn(0f, 1f) * 0.35f
                        true
                    } else {
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    velocityTracker?.addMovement(event)
                    // Velocity is in pixels per second, and upward motion is negative on the
                    // Android y axis.
                    velocityTracker?.computeCurrentVelocity(1_000)
                    val velocityY = velocityTracker?.yVelocity ?: 0f
                    val wasSwiping = swiping
                    swiping = false
                    releaseVelocityTracker()
                    // A tap or a small move restarts the timer and returns false, so the click
                    // still runs. After a swipe, the banner either dismisses or snaps back.
                    if (!wasSwiping) {
                        scheduleAutoDismiss(view)
                    } else if (shouldDismissSwipe(
                            view.translationY,
                            view.height,
                            velocityY,
                            dismissVelocity,
                        )
                    ) {
                        dismissBanner(animated = true)
                    } else {
                        restoreBannerPosition(view)
                    }
                    wasSwiping
                }
                // A cancel never dismisses. It restores a swiped banner, or otherwise restarts the
                // timer.
                MotionEvent.ACTION_CANCEL -> {
                    val wasSwiping = swiping
                    swiping = false
                    releaseVelocityTracker()
                    if (wasSwiping) {
                        restoreBannerPosition(view)
                    } else {
                        scheduleAutoDismiss(view)
                    }
                    wasSwiping
                }
                else -> swiping
            }
        }
        view.setOnTouchListener(touchListener)
        view.findViewById<View>(R.id.banner_reply).setOnTouchListener(touchListener)
    }

    /**
     * Removes the pending timer first, so only one is queued, and then restarts the full 5 s.
     */
    private fun scheduleAutoDismiss(view: View) {
        activeBanner
            ?.takeIf { it.view === view }
            ?.let {
            handler.removeCallbacks(it.dismissTask)
            handler.postDelayed(it.dismissTask, DISPLAY_DURATION_MS)
        }
    }

    /**
     * Animates back with the exit duration, then arms the timer again.
     */
    private fun restoreBannerPosition(view: View) {
        if (activeBanner?.view !== view) {
            return
        }
        view.animate().cancel()
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(EXIT_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .start()
        scheduleAutoDismiss(view)
    }

    private fun dismissBanner(animated: Boolean) {
        // activeBanner is cleared and the timer removed before anything else, so every deferred
        // callback fails its identity check. A detached banner needs no further work.
        val banner = activeBanner ?: return
        activeBanner = null
        handler.removeCallbacks(banner.dismissTask)
        banner.view.animate().cancel()
        val parent = banner.view.parent as? ViewGroup ?: return
        // Without animation, or at zero height because it was never laid out, the banner is
        // removed at once. Otherwise it slides up by its height while fading out.
        if (!animated || banner.view.height == 0) {
            parent.removeView(banner.view)
            return
        }
        banner.view.animate()
            .alpha(0f)
            .translationY(-banner.view.height.toFloat())
            .setDuration(EXIT_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { removeBannerView(banner) }
            .start()
    }

    /**
     * Does nothing if the view has already been detached.
     */
    private fun removeBannerView(banner: ActiveBanner) {
        val parent = banner.view.parent as? ViewGroup ?: return
        parent.removeView(banner.view)
    }
}
