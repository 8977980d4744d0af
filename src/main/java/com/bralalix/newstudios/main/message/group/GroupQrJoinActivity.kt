/*
 * Turns a group invite QR code, given either as a URL or as a group id with an expiry time, into a
 * screen where the signed-in user can join the group directly, apply for approval, or open the
 * chat if already a member. The flow runs from onCreate or onNewIntent to activateLink and
 * continueLoginOrJoin, which logs in if needed. From there it goes to joinImChatGroup, then
 * loadGroupInfo for the remote state and loadImGroupInfo for the SDK info, and finally to the
 * approval or direct-join branch. A generation counter, the current link and a claim in
 * OperationClaims keyed by the link's invite key together decide whether a callback still belongs
 * to the live session; resetSession bumps the generation and cancels pending work. The owner token
 * survives recreation through saved state, while the request token is new for each instance.
 * Retryable failures store a closure in retryAction, which the error view replays.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.android.volley.Request
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.BatchUserBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.BatchUserLoader
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager

import java.util.LinkedHashMap
import java.util.UUID

import kotlin.jvm.JvmStatic

import me.galterix.utils.async.resolver.DoneResolver

/**
 * Registered with ARouter under this path; launch, launchLink and the two intent builders below
 * also start it directly.
 */
@Route(path = "/app/group/qr_join")
class GroupQrJoinActivity : BaseMagicActivity() {

    /**
     * Holds the intent extra keys, saved-state keys and timing limits, plus the entry points that
     * build intents. A URL intent carries only EXTRA_URL, while a link intent carries the group id
     * and expiry, and parseLink checks them in that order.
     */
    companion object {
        private const val LOG_TAG = "GroupQrJoin"

        /**
         * Public so callers can put a raw invite URL on their own intents; when present it takes
         * precedence over the group id and expiry extras.
         */
        const val EXTRA_URL = "group_qr_url"
        private const val EXTRA_GROUP_ID = "group_qr_group_id"
        private const val EXTRA_EXPIRES_AT = "group_qr_expires_at"
        /**
         * These keys keep the owner token, claim key and login flag across recreation; the request
         * token is not among them, so each instance gets a fresh one.
         */
        private const val STATE_OWNER_TOKEN = "group_qr_owner_token"
        private const val STATE_CLAIM_KEY = "group_qr_claim_key"
        private const val STATE_LOGIN_STARTED = "group_qr_login_started"
        /**
         * Delay before scheduleLoginCheck re-examines a login flow that was started but has not
         * reported back.
         */
        private const val LOGIN_RECOVERY_DELAY_MS = 1100L

        /**
         * Polling limits share the 250 ms delay. Membership is checked up to 20 times (19 waits,
         * about 4.75 s) and an in-flight application up to 40 times (39 waits, about 9.75 s)
         * before a retryable error is shown.
         */
        private const val MAX_MEMBERSHIP_CHECKS = 20
        private const val MAX_APPLICATION_CHECKS = 40
        private const val MEMBERSHIP_CHECK_DELAY_MS = 250L

        /**
         * Java-callable entry that starts the screen from a raw invite URL.
         */
        @JvmStatic
        fun launch(context: Context, url: String) {
            context.startActivity(buildUrlIntent(context, url))
        }

        fun launchLink(context: Context, link: GroupQrLink) {
            context.startActivity(intentForLink(context, link))
        }

        /**
         * Builds an intent from an already parsed link; parseLink rejects it later if the group id
         * is blank or the expiry is not positive.
         */
        fun intentForLink(context: Context, link: GroupQrLink): Intent {
            return Intent(context, GroupQrJoinActivity::class.java)
                    .putExtra(EXTRA_GROUP_ID, link.groupId)
                    .putExtra(EXTRA_EXPIRES_AT, link.expireAt)
        }

        @JvmStatic
        fun buildUrlIntent(context: Context, url: String): Intent {
            return Intent(context, GroupQrJoinActivity::class.java)
                    .putExtra(EXTRA_URL, url)
        }
    }

    /**
     * Views bound in onCreate; groupIntro receives the member count text, but bindGroupInfo keeps
     * it hidden.
     */
    private lateinit var groupName: TextView
    private lateinit var groupIntro: TextView
    private lateinit var pageTitle: TextView
    private lateinit var pageDescription: TextView
    private lateinit var action: TextView
    private lateinit var loading: ProgressBar
    private lateinit var customAvatar: ImageView
    private lateinit var defaultAvatar: GroupAvatarView

    /**
     * First child of the content frame, recoloured by setStatusBarTheme; null until onCreate binds
     * it.
     */
    private var contentRoot: View? = null

    /**
     * Remembers whether showActionPage greyed the button, so setStatusBarTheme can reapply the
     * same tint after resetting the background.
     */
    private var actionMuted: Boolean = false

    /**
     * The link of the live session. resetSession clears it, activateLink sets it, and
     * isCurrentSession requires callbacks to match it.
     */
    private var currentLink: GroupQrLink? = null

    /**
     * Set only by showAlreadyMember; while non-null, the action button opens the chat instead of
     * applying.
     */
    private var joinedGroupInfo: V2TIMGroupInfo? = null
    /**
     * Closure replayed by onErrorViewClicked. showRetryableError sets it, and every loading or
     * page state clears it.
     */
    private var retryAction: (() -> Unit)? = null
    /**
     * In-flight remote group info request; it is cancelled when a new one starts or the session
     * resets.
     */
    private var pendingRequest: Request<String>? = null
    /**
     * Batch user lookup for the fallback avatar; it is cancelled with cancelAll on reset or when
     * the next chunk starts.
     */
    private var pendingAvatarRequest: com.ns.module.common.http.CommentTimeRange.RequestGroup? = null
    /**
     * Main-looper handler for delayed login checks and polling; removeCallbacksAndMessages(null)
     * on it drops every pending step at once.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // Bumped on every reset so that late callbacks of an older session are ignored.
    private var generation: Long = 0

    /**
     * Fresh for every instance, unlike ownerToken; both are passed with each claim and to isHeldBy
     * in isCurrentSession.
     */
    private val requestToken: String = UUID.randomUUID().toString()
    /**
     * Restored from saved state in onCreate or newly generated. Operation lookups and completions
     * use it, so a recreated instance queries operations with the same token its predecessor used.
     */
    private lateinit var ownerToken: String
    /**
     * Invite key this instance currently holds; it is null before the first claim and after
     * resetSession(true).
     */
    private var claimKey: String? = null
    /**
     * True while a login flow opened by continueLoginOrJoin is outstanding. It keeps login from
     * being opened twice and is saved across recreation.
     */
    private var loginStarted: Boolean = false

    /**
     * Prevents stacking several delayed login checks; it is cleared when the check runs or the
     * session resets.
     */
    private var loginCheckScheduled: Boolean = false

    /**
     * connecting is set once the IM login starts and blocks re-entry into continueLoginOrJoin.
     * joining marks a join or application in progress and blocks new ones.
     */
    private var connecting: Boolean = false
    private var joining: Boolean = false

    /**
     * requiresApproval comes from the remote join mode and gates applyForMembership. linkInvalid
     * is set by showExpiredPage and stops avatar loading from drawing over the expired state.
     */
    private var requiresApproval: Boolean = false
    private var linkInvalid: Boolean = false

    /**
     * Forces the dark theme for this screen through the base activity.
     */
    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Login listener that hops to the UI thread and ignores events for stale sessions. Once the
     * user is logged in, it clears loginStarted and resumes the flow, but only with window focus;
     * without focus, onResume carries on instead.
     */
    private val loginListener: MagicSession.UserEventLogin =
            MagicSession.UserEventLogin {
                runOnUiThread {
                    val link: GroupQrLink = currentLink ?: return@runOnUiThread
                    // Captured once so the session check and the continuation use the same
                    // generation.
                    val expectedGeneration: Long = generation
                    if (!isCurrentSession(link, expectedGeneration)) {
                        return@runOnUiThread
                    }
                    if (MagicSession.getInstance().isLoggedIn) {
                        loginStarted = false
                        if (hasWindowFocus()) {
                            continueLoginOrJoin(link, expectedGeneration)
                        }
                    }
                }
            }

    /**
     * Restores the tokens, binds the views, registers the login listener and wires the action
     * button, then claims the invite key. The claim must succeed before activateLink; if claim
     * returns false, the activity finishes without showing the group.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance reuses its saved owner token; a fresh launch generates one.
        ownerToken = savedInstanceState?.getString(STATE_OWNER_TOKEN) ?: UUID.randomUUID().toString()
        // Only a restored instance can resume an outstanding login; a fresh launch starts with
        // false.
        loginStarted =
                savedInstanceState != null &&
                        savedInstanceState.getBoolean(STATE_LOGIN_STARTED, false)
        setContentView(R.layout.activity_group_qr_join)
        ui.bindView(true)
        contentRoot = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        titleText.text = "申请进群"
        rightImageView.isVisible = false
        groupName = findViewById(R.id.group_qr_name)
        groupIntro = findViewById(R.id.group_qr_member_count)
        pageTitle = findViewById(R.id.group_qr_page_title)
        pageDescription = findViewById(R.id.group_qr_page_description)
        action = findViewById(R.id.group_qr_action)
        loading = findViewById(R.id.group_qr_loading)
        customAvatar = findViewById(R.id.group_qr_avatar)
        defaultAvatar = findViewById(R.id.group_qr_avatar_default)
        // Registered before any flow starts so login events during the flow reach this screen;
        // onDestroy removes it.
        MagicSession.getInstance().addEventListener(loginListener)
        showLoadingState("正在获取群聊信息")
        // The button either opens the chat for a confirmed member or sends an approval
        // application. applyForMembership itself ignores clicks unless requiresApproval is set and
        // nothing is joining.
        action.setOnClickListener { v ->
            val link: GroupQrLink = currentLink ?: return@setOnClickListener
            val expectedGeneration: Long = generation
            val joinedInfo: V2TIMGroupInfo? = joinedGroupInfo
            if (joinedInfo != null) {
                openGroupChat(link, expectedGeneration, joinedInfo)
            } else {
                applyForMembership(link, expectedGeneration)
            }
        }

        val intent: Intent = getIntent()
        val link: GroupQrLink? = parseLink(intent)
        // An unparseable intent releases any claim through resetSession(true) and shows the
        // invalid page.
        if (link == null) {
            resetSession(true)
            showInvalidPage("二维码无效")
            return
        }
        // On recreation the saved claim key is handed to claim along with the owner token; on a
        // fresh launch it is null.
        val existingClaimKey: String? = savedInstanceState?.getString(STATE_CLAIM_KEY)
        val claimId: String = link.inviteKey()
        if (!OperationClaims.claim(claimId, ownerToken, requestToken, existingClaimKey)) {
            finish()
            return
        }
        claimKey = claimId
        // The restored flag keeps activateLink from clearing loginStarted.
        activateLink(link, savedInstanceState != null)
    }

    /**
     * Bumps generation first so callbacks landing during teardown fail isCurrentSession, then
     * drops posted steps, the retry closure and network requests. The claim is released only when
     * the activity is not changing configuration; otherwise the recreated instance reclaims it
     * with the saved owner token and claim key.
     */
    override fun onDestroy() {
        generation += 1
        mainHandler.removeCallbacksAndMessages(null)
        retryAction = null
        pendingRequest?.cancel()
        pendingRequest = null
        pendingAvatarRequest?.cancelAll()
        pendingAvatarRequest = null
        MagicSession.getInstance().removeEventListener(loginListener)
        if (!isChangingConfigurations) {
            OperationClaims.removeClaim(claimKey, ownerToken, requestToken)
        }
        super.onDestroy()
    }

    /**
     * Saves what a recreated instance needs to reclaim the same invite and resume a pending login.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_OWNER_TOKEN, ownerToken)
        outState.putString(STATE_CLAIM_KEY, claimKey)
        outState.putBoolean(STATE_LOGIN_STARTED, loginStarted)
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles a new invite arriving at the running screen. The same link under the same claim only
     * replaces the intent, and an unparseable one resets everything. While a join runs or the held
     * operation is IN_FLIGHT, the new intent is ignored. Otherwise the new invite key is claimed,
     * passing the old key, and the flow restarts with loginStarted cleared.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val link: GroupQrLink? = parseLink(intent)
        val previousLink: GroupQrLink? = currentLink
        if (link != null && previousLink == link && claimKey == link.inviteKey()) {
            setIntent(intent)
            return
        }
        if (link == null) {
            setIntent(intent)
            resetSession(true)
            showInvalidPage("二维码无效")
            return
        }
        val claimId: String? = claimKey
        val handoffState =
                if (claimId == null) null else OperationClaims.getOperationState(claimId, ownerToken)
        // Example: if a direct join recorded for this owner is still IN_FLIGHT, scanning a second
        // code leaves the first flow running and the intent unchanged.
        if (joining || handoffState?.outcome == OperationClaims.ClaimOutcome.IN_FLIGHT) {
            return
        }
        val replacementClaimKey: String = link.inviteKey()
        val replacementClaimed =
                OperationClaims.claim(
                        replacementClaimKey,
                        ownerToken,
                        requestToken,
                        claimId
                )
        // If the new key cannot be claimed, the current session stays as it is.
        if (!replacementClaimed) {
            return
        }
        claimKey = replacementClaimKey
        setIntent(intent)
        activateLink(link, restoredState = false)
    }

    /**
     * Resumes the flow when the screen returns. If the user is logged in it continues straight
     * away; otherwise, if a login was started, it schedules a delayed check. Nothing happens while
     * the IM connection is in progress.
     */
    override fun onResume() {
        super.onResume()
        val link = currentLink ?: return
        val expectedGeneration = generation
        if (!connecting && MagicSession.getInstance().isLoggedIn) {
            loginStarted = false
            continueLoginOrJoin(link, expectedGeneration)
        } else if (!connecting && loginStarted) {
            scheduleLoginCheck(link, expectedGeneration)
        }
    }

    /**
     * A URL extra is parsed by GroupInviteLinkParser and its result returned as is, even null;
     * only without a URL are the id and expiry extras used. Example: id "g1" with expiry 0 gives
     * null, as does a blank id with any expiry.
     */
    private fun parseLink(intent: Intent): GroupQrLink? {
        val url: String? = intent.getStringExtra(EXTRA_URL)
        if (url != null) {
            return GroupInviteLinkParser.parseDefaultHostInvite(url)
        }
        val groupKey = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        val expiryTime = intent.getLongExtra(EXTRA_EXPIRES_AT, 0L)
        return if (groupKey.isNotBlank() && expiryTime > 0L) GroupQrLink(groupKey, expiryTime) else null
    }

    /**
     * Handles only request code 201. It clears loginStarted and finishes the screen unless the
     * result is OK and the session is logged in. With window focus, it then continues the flow
     * under the current generation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201) {
            loginStarted = false
            if (resultCode != RESULT_OK || !MagicSession.getInstance().isLoggedIn) {
                finish()
                return
            }
            if (hasWindowFocus()) {
                val link: GroupQrLink = currentLink ?: return
                continueLoginOrJoin(link, generation)
            }
        }
    }

    /**
     * Posts one delayed check LOGIN_RECOVERY_DELAY_MS later. If by then the session is unchanged,
     * no IM connection is running, the user is still logged out and the window has focus, it
     * clears loginStarted and runs continueLoginOrJoin again, which reopens login. If the user did
     * log in, the check does nothing and the listener or onResume carries on.
     */
    private fun scheduleLoginCheck(link: GroupQrLink, expectedGeneration: Long) {
        if (loginCheckScheduled) return
        loginCheckScheduled = true
        mainHandler.postDelayed(
                {
                    loginCheckScheduled = false
                    if (!isCurrentSession(link, expectedGeneration) ||
                                    connecting ||
                                    MagicSession.getInstance().isLoggedIn ||
                                    !hasWindowFocus()
                    ) {
                        return@postDelayed
                    }
                    loginStarted = false
                    continueLoginOrJoin(link, expectedGeneration)
                },
                LOGIN_RECOVERY_DELAY_MS
        )
    }

    /**
     * Starts a new session for a link. resetSession(false) keeps the claim and loginStarted, then
     * the link becomes current. An already expired link goes straight to the expired page without
     * logging in.
     */
    private fun activateLink(link: GroupQrLink, restoredState: Boolean) {
        LogUtils.log(LOG_TAG, "activate group=${link.groupId} expireAt=${link.expireAt} expired=${link.isExpiredAt()}")
        val expectedGeneration = resetSession(false)
        currentLink = link
        if (!restoredState) {
            loginStarted = false
        }
        if (link.isExpiredAt()) {
            showExpiredPage()
            return
        }
        continueLoginOrJoin(link, expectedGeneration)
    }

    /**
     * Invalidates pending callbacks by bumping generation, clears the per-session flags and
     * requests, and returns the new generation for the caller to capture. With clearLoginStarted
     * it also releases the claim and forgets the claim key and login flag. removeClaim runs before
     * claimKey is nulled so it receives the key being released.
     */
    private fun resetSession(clearLoginStarted: Boolean): Long {
        generation += 1
        mainHandler.removeCallbacksAndMessages(null)
        loginCheckScheduled = false
        joinedGroupInfo = null
        requiresApproval = false
        linkInvalid = false
        connecting = false
        joining = false
        currentLink = null
        if (clearLoginStarted) {
            OperationClaims.removeClaim(claimKey, ownerToken, requestToken)
            claimKey = null
            loginStarted = false
        }
        pendingRequest?.cancel()
        pendingRequest = null
        pendingAvatarRequest?.cancelAll()
        pendingAvatarRequest = null
        return generation
    }

    /**
     * Gate between login and the IM connection. When logged out, it shows loading and opens login
     * once per outstanding attempt, with a delayed check as backup. When logged in, it sets
     * connecting, which blocks re-entry until a failure clears it.
     */
    private fun continueLoginOrJoin(link: GroupQrLink, expectedGeneration: Long) {
        if (!isCurrentSession(link, expectedGeneration) || connecting) {
            return
        }
        if (!MagicSession.getInstance().isLoggedIn) {
            showLoadingState("正在准备群聊")
            if (!loginStarted) {
                loginStarted = true
                app.stats.LoginRouter.openLogin(this)
                scheduleLoginCheck(link, expectedGeneration)
            }
            return
        }
        // Set before the SDK call so a login event or onResume arriving meanwhile cannot start a
        // second connection.
        connecting = true
        joinImChatGroup(link, expectedGeneration)
    }

    /**
     * Logs in to the IM SDK and proceeds only when there is no error and the SDK's login user id
     * equals the app session user's id as a string. For example, session user 42 with IM user "42"
     * proceeds, while a missing user or a different IM account yields a retryable error.
     * connecting is cleared on failure so the retry can re-enter continueLoginOrJoin.
     */
    private fun joinImChatGroup(link: GroupQrLink, expectedGeneration: Long) {
        showLoadingState("正在准备群聊")
        TencentIMManager.getInstance().login2().done(
                object : DoneResolver<String>() {
                    override fun callback(e: Exception?, result: String?) {
                        runOnUiThread {
                            if (!isCurrentSession(link, expectedGeneration)) {
                                return@runOnUiThread
                            }
                            val userId = MagicSession.getInstance().user?.id?.toString()
                            val loginUserId = TencentIMManager.getInstance().loginUserId
                            if (e == null && !userId.isNullOrBlank() && loginUserId == userId) {
                                loadGroupInfo(link, expectedGeneration)
                                return@runOnUiThread
                            }
                            connecting = false
                            showRetryableError(
                                    e ?: IllegalStateException("群聊连接失败")
                            ) {
                                if (isCurrentSession(link, expectedGeneration)) {
                                    // Cleared again before retrying because continueLoginOrJoin
                                    // refuses to run while connecting is set.
                                    connecting = false
                                    continueLoginOrJoin(link, expectedGeneration)
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * First of two group info fetches: reads the remote group state through
     * TencentImGroupInfoFetcher and keeps the request in pendingRequest so a reset can cancel it.
     * The converted GroupQrRemoteState goes on to loadImGroupInfo. A dismissed-group error shows
     * the dissolved page; any other failure, including a null result without an error, offers a
     * retry of this step.
     */
    private fun loadGroupInfo(link: GroupQrLink, expectedGeneration: Long) {
        if (!isCurrentSession(link, expectedGeneration)) {
            return
        }
        showLoadingState("正在获取群聊信息")
        pendingRequest?.cancel()
        pendingRequest =
                TencentImGroupInfoFetcher.fetchGroupInfo(link.groupId) { remote, e ->
                    runOnUiThread {
                        if (!isCurrentSession(link, expectedGeneration)) {
                            return@runOnUiThread
                        }
                        pendingRequest = null
                        if (e != null || remote == null) {
                            LogUtils.log(LOG_TAG, "remote groupInfo failed group=${link.groupId} error=${e?.message}")
                            if (isGroupDismissedError(e)) {
                                showDissolvedPage()
                            } else {
                                showRetryableError(e ?: IllegalStateException("群聊信息获取失败")) {
                                    loadGroupInfo(link, expectedGeneration)
                                }
                            }
                            return@runOnUiThread
                        }
                        val remoteState: GroupQrRemoteState =
                                remote.toGroupQrRemoteState()
                        LogUtils.log(
                                LOG_TAG,
                                "remote groupInfo group=${link.groupId} type=${remoteState.type} " +
                                        "members=${remoteState.memberCount}/${remoteState.maxMemberCount} " +
                                        "qrEnabled=${remoteState.isQrCodeEnabled} joinMode=${remoteState.joinMode} " +
                                        "inviteJoinOption=${remoteState.inviteJoinOption}"
                        )
                        loadImGroupInfo(link, expectedGeneration, remoteState)
                    }
                }
    }

    /**
     * Second fetch, through GroupChatService, supplies the caller's role. Decision order matters:
     * members get in even if the link has expired or the code was closed. After that come the
     * expiry check, closed code or closed join mode, a full group, and finally the join mode
     * choosing the approval or direct-join branch. Example: an expired link scanned by an existing
     * member still shows the enter-chat page.
     */
    private fun loadImGroupInfo(
            link: GroupQrLink,
            expectedGeneration: Long,
            remote: GroupQrRemoteState
    ) {
        GroupChatService.getInstance()
                .fetchGroupInfo(link.groupId) { info, e ->
                    runOnUiThread {
                        if (!isCurrentSession(link, expectedGeneration)) {
                            return@runOnUiThread
                        }
                        if (e != null || info == null) {
                            LogUtils.log(LOG_TAG, "sdk groupInfo failed group=${link.groupId} error=${e?.message}")
                            if (isGroupDismissedError(e)) {
                                showDissolvedPage()
                            } else {
                                showRetryableError(e ?: IllegalStateException("群聊信息获取失败")) {
                                    loadImGroupInfo(link, expectedGeneration, remote)
                                }
                            }
                            return@runOnUiThread
                        }
                        // Header and avatar are bound before the checks, so the later pages show
                        // the group's name and avatar; the expired page overwrites them.
                        bindGroupInfo(remote, link, expectedGeneration)
                        if (isGroupMember(info)) {
                            showAlreadyMember(link, info)
                            return@runOnUiThread
                        }
                        if (link.isExpiredAt()) {
                            showExpiredPage()
                            return@runOnUiThread
                        }
                        if (!remote.isQrCodeEnabled ||
                            remote.joinMode == GroupJoinMode.CLOSED) {
                            showClosedPage(
                                "remote qrEnabled=${remote.isQrCodeEnabled} apply=${remote.joinMode}"
                            )
                            return@runOnUiThread
                        }
                        if (remote.isFull) {
                            showInvalidPage("群聊人数已满")
                            return@runOnUiThread
                        }
                        if (remote.joinMode == GroupJoinMode.APPROVAL) {
                            requiresApproval = true
                            handleApplicationState(link, expectedGeneration)
                        } else {
                            requiresApproval = false
                            handleDirectJoinState(link, expectedGeneration)
                        }
                    }
                }
    }

    /**
     * True only for the member, admin and owner roles; any other role value counts as not a
     * member.
     */
    private fun isGroupMember(info: V2TIMGroupInfo): Boolean =
            info.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER ||
                    info.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ||
                    info.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER

    /**
     * Resumes an application recorded under this invite key and owner. IN_FLIGHT polls, SUCCEEDED
     * stores the applied flag and closes, and FAILED releases the operation and shows the apply
     * page again. A state of another kind, or none, falls back to the locally stored applied flag.
     */
    private fun handleApplicationState(link: GroupQrLink, expectedGeneration: Long) {
        val claimId = link.inviteKey()
        val state = OperationClaims.getOperationState(claimId, ownerToken)
        if (state != null && state.kind == OperationClaims.ClaimKind.APPLICATION) {
            when (state.outcome) {
                OperationClaims.ClaimOutcome.IN_FLIGHT -> {
                    joining = true
                    pollApplicationState(link, expectedGeneration, 0)
                    return
                }
                OperationClaims.ClaimOutcome.SUCCEEDED -> {
                    GroupInvitationApplicationState.markApplied(this, link.groupId)
                    Toast.makeText(this, "申请已提交", Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                OperationClaims.ClaimOutcome.FAILED -> {
                    OperationClaims.release(link.inviteKey(), ownerToken, requestToken)
                    joining = false
                    showApplyPage()
                    return
                }
            }
        }
        if (GroupInvitationApplicationState.isApplied(this, link.groupId)) {
            showAppliedPage()
        } else {
            showApplyPage()
        }
    }

    /**
     * Rechecks the recorded application every MEMBERSHIP_CHECK_DELAY_MS. A missing state means
     * nothing is pending, so the apply page returns. Outcomes match handleApplicationState; the
     * retry after the limit restarts the count at 0.
     */
    private fun pollApplicationState(link: GroupQrLink, expectedGeneration: Long, attempt: Int) {
        if (!isCurrentSession(link, expectedGeneration)) return
        showLoadingState("正在提交申请")
        val claimId = link.inviteKey()
        val state = OperationClaims.getOperationState(claimId, ownerToken)
        when (state?.outcome) {
            null -> {
                joining = false
                showApplyPage()
            }
            OperationClaims.ClaimOutcome.IN_FLIGHT -> {
                // attempt counts from 0, so attempt 38 posts the last check and attempt 39 falls
                // through to the error.
                if (attempt + 1 < MAX_APPLICATION_CHECKS) {
                    mainHandler.postDelayed(
                        { pollApplicationState(link, expectedGeneration, attempt + 1) },
                        MEMBERSHIP_CHECK_DELAY_MS
                    )
                    return
                }
                showRetryableError(IllegalStateException("申请正在处理中")) {
                    pollApplicationState(link, expectedGeneration, 0)
                }
            }
            OperationClaims.ClaimOutcome.SUCCEEDED -> {
                GroupInvitationApplicationState.markApplied(this, link.groupId)
                Toast.makeText(this, "申请已提交", Toast.LENGTH_SHORT).show()
                finish()
            }
            OperationClaims.ClaimOutcome.FAILED -> {
                OperationClaims.release(link.inviteKey(), ownerToken, requestToken)
                joining = false
                showApplyPage()
            }
        }
    }

    /**
     * Sends an approval application at most once per recorded operation. When beginOperation
     * returns false, this screen does not send and only polls the recorded state. When it returns
     * true, the button is disabled and joinGroup is called with the approval flag set;
     * onApplicationSent handles the outcome.
     */
    private fun applyForMembership(link: GroupQrLink, expectedGeneration: Long) {
        if (!isCurrentSession(link, expectedGeneration) || joining || !requiresApproval) return
        val claimId = link.inviteKey()
        val claimStarted =
            OperationClaims.beginOperation(
                claimId,
                ownerToken,
                requestToken,
                OperationClaims.ClaimKind.APPLICATION
            )
        if (!claimStarted) {
            joining = true
            pollApplicationState(link, expectedGeneration, 0)
            return
        }
        joining = true
        action.isEnabled = false
        GroupChatService.getInstance().joinGroup(
            link.groupId,
            "通过群聊二维码申请加入",
            true
        ) { _, e ->
            onApplicationSent(claimId, link, expectedGeneration, e)
        }
    }

    /**
     * Records the outcome in OperationClaims before any session check, so the state is saved even
     * if this screen was reset meanwhile. The applied flag is stored with the application context
     * when this owner still owns the claim. The UI part runs on the main thread and only for the
     * current session: a failure re-enables the button and shows a toast or the dissolved page,
     * while success shows a toast and closes.
     */
    private fun onApplicationSent(
        claimId: String,
        link: GroupQrLink,
        expectedGeneration: Long,
        error: Exception?
    ) {
        OperationClaims.completeOperation(
            claimId,
            ownerToken,
            OperationClaims.ClaimKind.APPLICATION,
            error == null
        )
        if (error == null && OperationClaims.isOwnedBy(claimId, ownerToken)) {
            GroupInvitationApplicationState.markApplied(applicationContext, link.groupId)
        }
        runOnUiThread {
            if (!isCurrentSession(link, expectedGeneration)) return@runOnUiThread
            if (error != null) {
                joining = false
                action.isEnabled = true
                if (isGroupDismissedError(error)) {
                    showDissolvedPage()
                } else {
                    showJoinError(error)
                }
                return@runOnUiThread
            }
            Toast.makeText(this, "申请已提交", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Resumes a direct join recorded for this owner. IN_FLIGHT and SUCCEEDED both go to membership
     * polling, since in both cases the membership check decides the result. FAILED offers a retry
     * of continueJoin; without a matching state, a new join starts.
     */
    private fun handleDirectJoinState(link: GroupQrLink, expectedGeneration: Long) {
        val claimId = link.inviteKey()
        val state = OperationClaims.getOperationState(claimId, ownerToken)
        if (state != null && state.kind == OperationClaims.ClaimKind.DIRECT_JOIN) {
            when (state.outcome) {
                OperationClaims.ClaimOutcome.IN_FLIGHT, OperationClaims.ClaimOutcome.SUCCEEDED -> {
                    joining = true
                    showLoadingState("正在加入群聊")
                    joinGroupWithRetry(link, expectedGeneration, 0)
                    return
                }
                OperationClaims.ClaimOutcome.FAILED -> {
                    joining = false
                    showRetryableError(IllegalStateException("加入群聊失败")) {
                        continueJoin(link, expectedGeneration)
                    }
                    return
                }
            }
        }
        continueJoin(link, expectedGeneration)
    }

    /**
     * Starts a direct join unless one is running; if beginOperation refuses, it follows the
     * existing operation by polling membership. Otherwise joinGroup is sent without the approval
     * flag and its outcome is recorded before switching threads. A failure goes to
     * refreshAfterRejection to learn whether the group settings changed, and success still
     * confirms membership by polling.
     */
    private fun continueJoin(link: GroupQrLink, expectedGeneration: Long) {
        if (!isCurrentSession(link, expectedGeneration) || joining) {
            return
        }
        val claimId: String = link.inviteKey()
        val claimStarted: Boolean =
                OperationClaims.beginOperation(
                        claimId,
                        ownerToken,
                        requestToken,
                        OperationClaims.ClaimKind.DIRECT_JOIN
                )
        if (!claimStarted) {
            joining = true
            showLoadingState("正在加入群聊")
            joinGroupWithRetry(link, expectedGeneration, 0)
            return
        }
        joining = true
        showLoadingState("正在加入群聊")
        GroupChatService.getInstance()
                .joinGroup(link.groupId, "通过群聊二维码加入", false) { _, e ->
                    OperationClaims.completeOperation(
                            claimId,
                            ownerToken,
                            OperationClaims.ClaimKind.DIRECT_JOIN,
                            e == null
                    )
                    if (e != null) {
                        runOnUiThread {
                            if (!isCurrentSession(link, expectedGeneration)) {
                                return@runOnUiThread
                            }
                            joining = false
                            if (isGroupDismissedError(e)) {
                                showDissolvedPage()
                            } else {
                                refreshAfterRejection(link, expectedGeneration, e,
                                        expectApproval = false)
                            }
                        }
                        return@joinGroup
                    }
                    runOnUiThread {
                        if (isCurrentSession(link, expectedGeneration)) {
                            joinGroupWithRetry(link, expectedGeneration, 0)
                        }
                    }
                }
    }

    /**
     * Polls the SDK group info until the caller's role shows membership, then clears any stored
     * applied flag and opens the chat. A recorded FAILED direct join stops polling at once. After
     * 20 checks 250 ms apart, about 4.75 s plus fetch time, the last error or a generic one is
     * shown with a retry that restarts from attempt 0.
     */
    private fun joinGroupWithRetry(link: GroupQrLink, expectedGeneration: Long, attempt: Int) {
        if (!isCurrentSession(link, expectedGeneration)) {
            return
        }
        val claimId: String = link.inviteKey()
        val state = OperationClaims.getOperationState(claimId, ownerToken)
        if (state != null &&
                        state.kind == OperationClaims.ClaimKind.DIRECT_JOIN &&
                        state.outcome == OperationClaims.ClaimOutcome.FAILED
        ) {
            joining = false
            showRetryableError(IllegalStateException("加入群聊失败")) {
                continueJoin(link, expectedGeneration)
            }
            return
        }
        GroupChatService.getInstance().fetchGroupInfo(link.groupId) { info, e ->
            runOnUiThread {
                if (!isCurrentSession(link, expectedGeneration)) {
                    return@runOnUiThread
                }
                if (e == null && info != null && isGroupMember(info)) {
                    GroupInvitationApplicationState.clear(this, link.groupId)
                    joining = false
                    openGroupChat(link, expectedGeneration, info)
                    return@runOnUiThread
                }
                if (isGroupDismissedError(e)) {
                    joining = false
                    showDissolvedPage()
                    return@runOnUiThread
                }
                if (attempt + 1 < MAX_MEMBERSHIP_CHECKS) {
                    mainHandler.postDelayed(
                            { joinGroupWithRetry(link, expectedGeneration, attempt + 1) },
                            MEMBERSHIP_CHECK_DELAY_MS
                    )
                    return@runOnUiThread
                }
                joining = false
                showRetryableError(e ?: IllegalStateException("加入群聊失败")) {
                    // Sets joining again since it was cleared just above, keeping new joins and
                    // applications blocked while polling resumes.
                    joining = true
                    joinGroupWithRetry(link, expectedGeneration, 0)
                }
            }
        }
    }

    /**
     * After a failed join, re-reads the remote group state to choose a clearer page: dissolved,
     * expired, closed, full, or a changed join mode, which asks for a rescan. If nothing changed,
     * it shows the original join error with a retry that reloads the whole group info. Example: a
     * direct join after the group switched to approval gives actualApproval true against
     * expectApproval false, so the rescan page appears.
     */
    private fun refreshAfterRejection(
        link: GroupQrLink,
        expectedGeneration: Long,
        joinError: Exception?,
        expectApproval: Boolean
    ) {
        if (isJoinForbiddenError(joinError)) {
            LogUtils.log(
                LOG_TAG,
                "join rejected group=${link.groupId}; refreshing remote state"
            )
        }
        showLoadingState("正在刷新群聊状态")
        pendingRequest?.cancel()
        // Stored in pendingRequest so a reset cancels this refresh just like the first fetch.
        pendingRequest = TencentImGroupInfoFetcher.fetchGroupInfo(link.groupId) { remote, e ->
            runOnUiThread {
                if (!isCurrentSession(link, expectedGeneration)) return@runOnUiThread
                pendingRequest = null
                if (e != null || remote == null) {
                    if (isGroupDismissedError(e) ||
                        isGroupDismissedError(joinError)
                    ) {
                        showDissolvedPage()
                    } else {
                        showRetryableError(e ?: joinError) {
                            refreshAfterRejection(
                                link,
                                expectedGeneration,
                                joinError,
                                expectApproval
                            )
                        }
                    }
                    return@runOnUiThread
                }
                if (link.isExpiredAt()) {
                    showExpiredPage()
                    return@runOnUiThread
                }
                val remoteState = remote.toGroupQrRemoteState()
                LogUtils.log(
                    LOG_TAG,
                    "join failure refresh group=${link.groupId} " +
                        "qrEnabled=${remoteState.isQrCodeEnabled} " +
                        "joinMode=${remoteState.joinMode} " +
                        "members=${remoteState.memberCount}/${remoteState.maxMemberCount} " +
                        "expectedApproval=$expectApproval"
                )
                if (!remoteState.isQrCodeEnabled ||
                    remoteState.joinMode == GroupJoinMode.CLOSED
                ) {
                    showClosedPage("refresh remote state")
                    return@runOnUiThread
                }
                if (remoteState.isFull) {
                    showInvalidPage("群聊人数已满")
                    return@runOnUiThread
                }
                val actualApproval =
                    remoteState.joinMode == GroupJoinMode.APPROVAL
                if (actualApproval != expectApproval) {
                    showInvalidPage("进群设置已更新，请重新扫码")
                    return@runOnUiThread
                }
                requiresApproval = actualApproval
                showRetryableError(joinError) {
                    loadGroupInfo(link, expectedGeneration)
                }
            }
        }
    }

    /**
     * Opens the chat screen with the group id and the SDK's group name, then closes this one; a
     * stale session, such as a button click after a reset, is ignored.
     */
    private fun openGroupChat(link: GroupQrLink, expectedGeneration: Long, info: V2TIMGroupInfo) {
        if (!isCurrentSession(link, expectedGeneration)) {
            return
        }
        GroupChatActivity.start(this, link.groupId, info.groupName)
        finish()
    }

    /**
     * Staleness test used by the asynchronous callbacks, and all six conditions must hold. The
     * activity must be alive, no reset may have happened since the caller captured its generation,
     * and the same link must be current. The held claim key must match the link's invite key, and
     * OperationClaims must still report that key held by this owner and request token. Example:
     * after onNewIntent swaps links, old callbacks fail on generation and link.
     */
    private fun isCurrentSession(link: GroupQrLink, expectedGeneration: Long): Boolean {
        return !isFinishing &&
                !isDestroyed &&
                generation == expectedGeneration &&
                currentLink == link &&
                claimKey == link.inviteKey() &&
                OperationClaims.isHeldBy(link.inviteKey(), ownerToken, requestToken)
    }

    /**
     * Also clears retryAction, so a retry closure must be read before calling this, as
     * onErrorViewClicked does. The parameter shadows the action field, hence this.action for the
     * button.
     */
    private fun showLoadingState(action: String) {
        retryAction = null
        setErrorVisible(false, null)
        setLoadingVisible(true)
        loading.isVisible = false
        this.action.isVisible = false
        pageTitle.text = action
        pageDescription.text = "请稍候"
    }

    /**
     * Common reset for the static pages; like showLoadingState, it drops the retry closure.
     */
    private fun resetPageState() {
        retryAction = null
        setLoadingVisible(false)
        setErrorVisible(false, null)
        loading.isVisible = false
    }

    /**
     * Fills the header from the remote state, falling back to a fixed title when the name is
     * blank. A face URL is loaded directly; without one, the composite avatar shows loading and
     * member avatars are fetched. It clears linkInvalid, which lets avatar loading draw again.
     */
    private fun bindGroupInfo(
            remote: GroupQrRemoteState,
            link: GroupQrLink,
            expectedGeneration: Long
    ) {
        linkInvalid = false
        groupName.text =
                if (remote.name.isBlank()) {
                    "群聊"
                } else {
                    remote.name
                }
        groupIntro.text = "${remote.memberCount}人"
        groupIntro.isVisible = false
        val faceUrl: String = remote.faceUrl
        val hasFaceUrl: Boolean = faceUrl.isNotBlank()
        customAvatar.isVisible = hasFaceUrl
        defaultAvatar.isVisible = !hasFaceUrl
        if (hasFaceUrl) {
            ImageModels.loadAvatarWithPlaceholder(
                    this,
                    faceUrl,
                    customAvatar,
                    R.drawable.group_conversation_default_avatar
            )
        } else {
            defaultAvatar.showLoading()
            loadAvatarIds(remote, link, expectedGeneration)
        }
    }

    /**
     * Takes the first four member ids and drops non-numeric ones and duplicates. Example: ["12",
     * "x", "12", "7"] becomes [12, 7]. With none left, the preview shows the name and count. Ids
     * are requested in chunks of ten, so at most four ids always make a single chunk.
     */
    private fun loadAvatarIds(
            remote: GroupQrRemoteState,
            link: GroupQrLink,
            expectedGeneration: Long
    ) {
        val memberIds: List<Long> =
                remote.memberIds.take(4).mapNotNull(String::toLongOrNull).distinct()
        if (memberIds.isEmpty()) {
            defaultAvatar.setPreview(remote.name, remote.memberCount)
            return
        }
        loadMemberAvatars(
                remote,
                link,
                expectedGeneration,
                memberIds.chunked(10),
                0,
                linkedMapOf()
        )
    }

    /**
     * Fetches one chunk per call and recurses with index + 1 from the success listener, collecting
     * users keyed by their id string. When all chunks are done, the avatar members follow the
     * order of the first four member ids, skipping ids that returned no user. A chunk error falls
     * back to the name preview, while linkInvalid or a stale session stops the chain silently.
     */
    private fun loadMemberAvatars(
            remote: GroupQrRemoteState,
            link: GroupQrLink,
            expectedGeneration: Long,
            avatarIds: List<List<Long>>,
            index: Int,
            avatars: LinkedHashMap<String, CreatorCardBean>
    ) {
        if (!isCurrentSession(link, expectedGeneration) || linkInvalid) {
            return
        }
        if (index >= avatarIds.size) {
            val members =
                    remote.memberIds.take(4).mapNotNull {
                            memberId ->
                        val user = avatars[memberId] ?: return@mapNotNull null
                        // A blank display name falls back to the member id string.
                        GroupAvatarView.Member(user.uiUsername.ifBlank { memberId }, user.avatar)
                    }.take(4)
            if (members.isEmpty()) {
                defaultAvatar.setPreview(remote.name, remote.memberCount)
            } else {
                defaultAvatar.setMembers(members)
            }
            return
        }
        pendingAvatarRequest?.cancelAll()
        pendingAvatarRequest =
                BatchUserLoader.create(avatarIds[index].joinToString(","))
                        .setSuccessListener { response ->
                            pendingAvatarRequest = null
                            // The response data is cast to BatchUserBean, and a null list counts
                            // as no users.
                            val users: List<CreatorCardBean> =
                                    (response.data as BatchUserBean).list.orEmpty()
                            users.forEach { user -> avatars[user.id.toString()] = user }
                            loadMemberAvatars(
                                    remote,
                                    link,
                                    expectedGeneration,
                                    avatarIds,
                                    index + 1,
                                    avatars
                            )
                        }
                        .setErrorListener {
                            pendingAvatarRequest = null
                            if (isCurrentSession(link, expectedGeneration) && !linkInvalid) {
                                defaultAvatar.setPreview(remote.name, remote.memberCount)
                            }
                        }
                        .launchBatch()
    }

    /**
     * Terminal page with no action button, used for bad codes, full groups and changed join
     * settings.
     */
    private fun showInvalidPage(title: String) {
        linkInvalid = false
        resetPageState()
        action.isVisible = false
        pageTitle.text = title
        pageDescription.text = "请返回后重新扫码"
    }

    /**
     * Replaces the header with the expired text and a loading composite avatar. It sets
     * linkInvalid so any avatar chain still running stops, and shows a greyed, disabled button.
     */
    private fun showExpiredPage() {
        linkInvalid = true
        joinedGroupInfo = null
        requiresApproval = false
        customAvatar.isVisible = false
        defaultAvatar.isVisible = true
        defaultAvatar.showLoading()
        groupIntro.isVisible = false
        groupName.text = "二维码已失效"
        showActionPage(
            action = "二维码已失效",
            title = "该群二维码已过期",
            description = "请联系群成员获取新的群二维码",
            enabled = false,
            muted = true
        )
    }

    /**
     * source is only logged, to tell which check rendered the page.
     */
    private fun showClosedPage(source: String) {
        LogUtils.log(LOG_TAG, "render closed page group=${currentLink?.groupId} source=$source")
        linkInvalid = false
        joinedGroupInfo = null
        requiresApproval = false
        titleText.text = "申请进群"
        showActionPage(
            action = "群二维码已关闭",
            title = "群二维码已关闭",
            description = "请联系群管理员重新获取群二维码",
            enabled = false,
            muted = true
        )
    }

    /**
     * Clears joining along with the other flags, and shows a greyed, disabled button with no
     * description.
     */
    private fun showDissolvedPage() {
        linkInvalid = false
        joinedGroupInfo = null
        requiresApproval = false
        joining = false
        showActionPage("群聊已解散", "该群聊已解散", "", false, true)
    }

    /**
     * Stores the SDK info so the action button opens the chat, and clears any stored applied flag
     * for the group.
     */
    private fun showAlreadyMember(link: GroupQrLink, info: V2TIMGroupInfo) {
        if (currentLink != link) return
        GroupInvitationApplicationState.clear(this, link.groupId)
        joinedGroupInfo = info
        joining = false
        titleText.text = "群聊"
        showActionPage("进入群聊", "你已是该群成员", "", true, false)
    }

    /**
     * The button is enabled only while no join or application is running.
     */
    private fun showApplyPage() {
        LogUtils.log(LOG_TAG, "render approval page group=${currentLink?.groupId} requiresApproval=$requiresApproval")
        joinedGroupInfo = null
        titleText.text = "申请进群"
        showActionPage(
            action = "申请进群",
            title = "进群需要向群主/群管理员申请",
            description = "你的申请将发送给群主或管理员，待同意后即可加入群聊",
            enabled = !joining
        )
    }

    /**
     * Shown when the local applied flag is set; the button stays disabled.
     */
    private fun showAppliedPage() {
        joinedGroupInfo = null
        titleText.text = "申请进群"
        showActionPage(
            action = "已申请",
            title = "进群需要群主/群管理员确认",
            description = "你的申请已发送给群主或管理员，请等待审核",
            enabled = false,
            muted = false
        )
    }

    /**
     * Shared layout for every page with a button: it resets the page, sets the texts and enabled
     * state, and applies the grey tint when muted. actionMuted keeps that choice so a theme
     * refresh reapplies the same tint.
     */
    private fun showActionPage(
        action: String,
        title: String,
        description: String,
        enabled: Boolean,
        muted: Boolean = false
    ) {
        resetPageState()
        actionMuted = muted
        pageTitle.text = title
        pageDescription.text = description
        this.action.text = action
        this.action.backgroundTintList =
            if (muted) ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey300)) else null
        this.action.isVisible = true
        this.action.isEnabled = enabled
    }

    /**
     * Stores the retry closure, shows the base error view with the error and hides the button;
     * onErrorViewClicked replays the closure.
     */
    private fun showRetryableError(error: Exception?, action: () -> Unit) {
        retryAction = action
        setLoadingVisible(false)
        setErrorVisible(true, error)
        loading.isVisible = false
        this.action.isVisible = false
    }

    /**
     * Passes the exception message, or a fixed failure text when it is missing or blank, to
     * toErrorMessage along with the error, and toasts the result.
     */
    private fun showJoinError(error: Exception?) {
        val fallback = "加入群聊失败"
        val description = error?.message?.takeIf(String::isNotBlank) ?: fallback
        Toast.makeText(this, toErrorMessage(error, description), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Reads retryAction into a local first, because showLoadingState clears the field; without a
     * stored closure, the click does nothing beyond the base handling.
     */
    override fun onErrorViewClicked() {
        super.onErrorViewClicked()
        val action: () -> Unit = retryAction ?: return
        showLoadingState("正在重新加载")
        action.invoke()
    }

    /**
     * Reapplies the page colours. It returns early until defaultAvatar is assigned, and since that
     * is the last view bound in onCreate, every view used below exists by then. The tint follows
     * actionMuted so a muted button stays grey.
     */
    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
        if (!::defaultAvatar.isInitialized) return
        contentRoot?.setBackgroundResource(R.color.group_flat_page_background)
        groupName.setTextColor(ContextCompat.getColor(this, R.color.group_qr_join_title))
        groupIntro.setTextColor(ContextCompat.getColor(this, R.color.group_qr_join_meta))
        pageTitle.setTextColor(ContextCompat.getColor(this, R.color.group_qr_join_title))
        pageDescription.setTextColor(ContextCompat.getColor(this, R.color.group_qr_join_hint))
        action.setBackgroundResource(R.drawable.group_qr_join_action_bg)
        action.backgroundTintList =
                if (actionMuted) {
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey300))
                } else {
                    null
                }
        findViewById<View>(R.id.group_qr_avatar_default).refreshDrawableState()
    }
}
