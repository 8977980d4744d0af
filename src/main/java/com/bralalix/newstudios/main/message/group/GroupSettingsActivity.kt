/*
 * Drives a group chat's settings screen: a header with the group's avatar, name and intro, a grid
 * previewing members with optional add and remove cells, and grouped rows that open other screens
 * or run group actions. Each group state update from the base class rebinds the header and starts
 * three async loads: conversation options plus pin state, the invite rule followed by the member
 * list, and the QR flag. Results are written into fields, and the rows are rebuilt from those
 * fields as results arrive. Per-request sequence counters drop stale callbacks, and creator cards
 * fetched in batches patch member avatars that are already on screen.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.GroupConversationOptions
import com.ns.module.common.http.BatchUserLoader
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.launch

class GroupSettingsActivity : GroupStateActivity() {

    /**
     * Callers either start the screen directly or take the intent from createIntent, for example
     * to launch it for a result; both put the group id under the same extra key that onCreate
     * reads.
     */
    companion object GroupSettingsLauncher {
        /**
         * Extra key set to true in the result intent after chat history is cleared, so a caller
         * that launched this screen for a result can react.
         */
        const val RESULT_HISTORY_CLEARED = "result_history_cleared"
        private const val INVITE_LOG_TAG = "GroupSettingsInvite"
        fun start(context: Context, groupId: String) {
            context.startActivity(createIntent(context, groupId))
        }
        fun createIntent(context: Context, groupId: String): Intent {
            return  Intent(context, GroupSettingsActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
        }

        private const val EXTRA_GROUP_ID = "group_id"
        /**
         * Number of user ids sent per creator-card request; 23 uncached ids become batches of 10,
         * 10 and 3.
         */
        private const val USER_PROFILE_BATCH_SIZE = 10
    }

    private lateinit var groupId: String
    private lateinit var groupDetailsRows: LinearLayout
    private lateinit var searchRows: LinearLayout
    private lateinit var conversationRows: LinearLayout
    private lateinit var supportRows: LinearLayout
    private lateinit var dangerRows: LinearLayout
    private lateinit var memberPreview: GridLayout
    /**
     * Last group info from onGroupStateChanged; later callbacks read it to rebuild rows and
     * resolve the invite action, and skip that work while it is still null.
     */
    private var groupInfo: V2TIMGroupInfo? = null
    private var isOwner = false
    private var isAdmin = false
    private var isPinned = false
    /**
     * Together with lastAvatarUrl, lets bindGroupInfo skip reloading the header avatar when a
     * repeated state update carries the same face URL.
     */
    private var avatarLoaded = false
    private var lastAvatarUrl: String? = null
    /**
     * Names and faces of the first four sorted members, kept so the default avatar is drawn from
     * members and redrawn only when they change.
     */
    private var memberAvatars: List<GroupAvatarView.Member>? = null
    /**
     * One string per sorted member plus a final string for the action layout; an equal list means
     * the grid can be left as it is.
     */
    private var previewSignature: List<String>? = null
    /**
     * Each loader increments its own counter before issuing a request and compares it in the
     * callback, so only the newest request's result is applied. For example, requests 1 and 2 are
     * issued and request 1 answers last: 1 != 2, so it is dropped. inviteRuleSeq and groupFlagsSeq
     * work the same way.
     */
    private var memberLoadSeq = 0
    private var inviteRuleSeq = 0
    private var groupFlagsSeq = 0
    private var inviteRule = GroupInvitePermission.OWNER_ONLY
    private var isQrEnabled = false
    private var myNickname = ""
    private var conversationOptions = GroupConversationOptions()
    /**
     * Creator cards keyed by user id as a string, filled by loadCreatorCards and read when binding
     * avatars and opening a member's page.
     */
    private val creatorCards = HashMap<String, CreatorCardBean>()
    /**
     * Ids whose cards were fetched successfully; pendingUserIds holds ids whose batch is still in
     * flight, so the same id is not requested twice at once.
     */
    private val loadedUserIds = HashSet<Long>()
    private val pendingUserIds = HashSet<Long>()
    /**
     * Holds only members currently shown in the preview grid, keyed by user id; cleared with the
     * grid so late card results patch only views that still exist.
     */
    private val memberInfos = HashMap<String, V2TIMGroupMemberFullInfo>()
    private val memberAvatarViews = HashMap<String, AvatarWithVView>()

    /**
     * Used for the owner's transfer flow: when the member picker for a new owner finishes with
     * RESULT_OK, the owner then leaves the group through exitGroup.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            exitGroup()
        }
    }

    override fun onGroupStateChanged(state: GroupState) {
        // Without group info nothing can be bound, so the update is ignored and the earlier fields
        // stay in place.
        val info = state.groupInfo ?: return
        groupInfo = info
        isOwner = state.role == GroupRole.OWNER
        // isAdmin follows the role's isManager, separately from the OWNER check that sets isOwner.
        isAdmin = state.role.isManager
        LogUtils.log(INVITE_LOG_TAG, "group=$groupId event=active_state role=${state.role} groupRole=${info.role} memberCount=${info.memberCount} groupApproveOpt=${info.groupApproveOpt}")

        bindGroupInfo(info)
        // Options and then the pinned flag are fetched one after the other, and rows are rebuilt
        // only once both are in place and only if the screen is not finishing.
        GroupConversationOptionsRepository.refreshOptions(groupId) { options, _ ->
            conversationOptions = options
            GroupChatService.getInstance().getConversation(groupId) { conversation, _ ->
                isPinned = conversation?.isPinned == true
                if (!isFinishing) refreshRows(info)
            }
        }
        // The invite rule must be known before the member preview can decide whether to show the
        // add cell, so loadInviteRule starts the member load itself.
        loadInviteRule(info)
        loadGroupFlags(info)
    }

    override fun onChangeHandled(changeType: GroupChangeType) {
        // Only info or attribute changes reload the QR flag; other change types are ignored here.
        if (changeType == GroupChangeType.GROUP_INFO_CHANGED ||
            changeType == GroupChangeType.GROUP_ATTRIBUTE_CHANGED
        ) {
            groupInfo?.let(::loadGroupFlags)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields an empty group id rather than null.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        setContentView(R.layout.activity_group_settings)
        ui.bindView(true)
        titleText.text = "聊天设置"
        rightText.isVisible = false
        rightImageView.isVisible = false
        secondRightImageView.isVisible = false
        thirdRightImageView.isVisible = false
        groupDetailsRows = findViewById(R.id.group_details_rows)
        searchRows = findViewById(R.id.search_rows)
        conversationRows = findViewById(R.id.conversation_rows)
        supportRows = findViewById(R.id.support_rows)
        dangerRows = findViewById(R.id.danger_rows)
        memberPreview = findViewById(R.id.member_preview)
        findViewById<View>(R.id.group_profile).setOnClickListener {
            // When NoteDraftStore.toastIfSelfMuted returns true the editor is not opened; isAdmin
            // is passed on so the editor gets the caller's rights.
            if (NoteDraftStore.toastIfSelfMuted(this)) return@setOnClickListener
            GroupProfileEditActivity.start(this, groupId, isAdmin)
        }
        findViewById<View>(R.id.member_all).setOnClickListener {
            startActivity(GroupMembersActivity.createMemberPickerIntent(this, groupId))
        }
    }

    private fun bindGroupInfo(info: V2TIMGroupInfo) {
        findViewById<TextView>(R.id.group_name).text = info.groupName
        // A null or blank intro shows the "not set" placeholder text.
        findViewById<TextView>(R.id.group_intro).text = info.introduction?.takeIf { it.isNotBlank() } ?: "未设置群介绍"
        val faceUrl = info.faceUrl?.takeIf { it.isNotBlank() }
        // True on the first bind, or when the face URL differs from the last bound one, including
        // a change to or from no URL.
        val avatarChanged = !avatarLoaded || lastAvatarUrl != faceUrl
        val defaultAvatar = findViewById<GroupAvatarView>(R.id.group_avatar_default)
        val remoteAvatar = findViewById<ImageView>(R.id.group_avatar)
        // A custom face URL shows the remote image; otherwise that view is hidden and the
        // member-composed default avatar shows instead.
        remoteAvatar.isVisible = faceUrl != null
        if (faceUrl != null && avatarChanged) {
            ImageLoader2.loadAvatarWithPlaceholder(
                this,
                faceUrl,
                remoteAvatar,
                R.drawable.group_conversation_default_avatar
            )
        }
        if (faceUrl == null && avatarChanged) {
            // Without a custom avatar, the default view shows member faces if the preview has
            // already loaded them, otherwise a loading state until loadMemberPreview fills it.
            memberAvatars?.let(defaultAvatar::setMembers) ?: defaultAvatar.showLoading()
        }
        avatarLoaded = true
        lastAvatarUrl = faceUrl
        // The arrow next to the profile is shown only to admins.
        findViewById<View>(R.id.group_profile_arrow).isVisible = isAdmin
        findViewById<TextView>(R.id.member_count).text = "群成员 (${info.memberCount})"
    }
    private fun loadInviteRule(info: V2TIMGroupInfo) {
        // Follows the sequencing described at memberLoadSeq; a result is also dropped once the
        // screen is finishing or destroyed.
        val requestSeq = ++inviteRuleSeq
        GroupInviteVerifier.fetchInviteScope(groupId, info) { inviteScope, error ->
            // Ignore results of superseded requests
            if (requestSeq != inviteRuleSeq || isFinishing || isDestroyed) return@fetchInviteScope
            // When no invite scope came back, the rule is derived from the group info alone.
            inviteRule = inviteScope?.rule ?: GroupInvitePermission.fromGroupInfo(info, null)
            LogUtils.log(INVITE_LOG_TAG, "group=$groupId event=invite_rule_loaded scope=${inviteScope?.rawInviteScope} rule=$inviteRule groupApproveOpt=${info.groupApproveOpt} fallback=${inviteScope == null} error=${error?.message}")
            loadMemberPreview()
        }
    }

    private fun loadMemberPreview() {
        val requestSeq = ++memberLoadSeq
        GroupChatService.getInstance().getAllMembers(groupId) { members, error ->
            if (isFinishing || requestSeq != memberLoadSeq) return@getAllMembers
            if (error != null || members == null) {
                LogUtils.log(INVITE_LOG_TAG, "group=$groupId event=member_preview_failed error=${error?.message}")
                // On failure the default avatar falls back to a preview built from the group name
                // and member count (1 if unknown), but only when there is no custom face and no
                // member avatars were ever loaded; an earlier member-based avatar is kept.
                if (groupInfo?.faceUrl.isNullOrBlank() && memberAvatars == null) {
                    findViewById<GroupAvatarView>(R.id.group_avatar_default)
                        .setPreview(groupInfo?.groupName, groupInfo?.memberCount ?: 1)
                }
                return@getAllMembers
            }
            // MemberRoleComparator puts members whose role equals 400 first; sortedWith is stable,
            // so the other members keep the order the service returned.
            val sortedMembers = members.sortedWith(MemberRoleComparator())
            val memberCount = sortedMembers.size
            // Without group info no role can be resolved, so the add action is treated as
            // unavailable.
            val inviteAction = groupInfo?.let { inviteRule.resolveAction(it.role) } ?: GroupInviteMode.UNAVAILABLE
            // From the member count, whether inviting is selectable and admin rights, the planner
            // decides how many member cells to show, whether add and remove cells appear and how
            // many blank cells pad the grid.
            val preview = GroupMemberPreviewPlanner.INSTANCE.plan(
                memberCount,
                inviteAction.isSelectable,
                isAdmin
            )
            LogUtils.log(INVITE_LOG_TAG, "group=$groupId event=invite_action rule=$inviteRule role=${groupInfo?.role} memberCount=$memberCount action=$inviteAction showAdd=${preview.isAddEnabled} showRemove=${preview.isRemoveEnabled} visibleMemberCount=${preview.memberCount}")
            val avatars = sortedMembers.take(4).map { member ->
                GroupAvatarView.Member(getDisplayName(member), member.faceUrl)
            }
            // The list comparison keeps the default avatar from being redrawn on every refresh
            // with unchanged members.
            if (memberAvatars != avatars) {
                memberAvatars = avatars
                if (groupInfo?.faceUrl.isNullOrBlank()) {
                    findViewById<GroupAvatarView>(R.id.group_avatar_default)
                        .setMembers(avatars)
                }
            }
            // Taken from the full member list rather than the preview cut, with the same name
            // fallback chain; empty when the login user is not in the list.
            myNickname = members.firstOrNull { it.userID == V2TIMManager.getInstance().loginUser }
                ?.let(::getDisplayName).orEmpty()
            // The grid is only rebuilt when members or the action buttons change
            val signature = sortedMembers.map { member ->
                listOf(
                    member.userID,
                    member.role,
                    getDisplayName(member),
                    member.faceUrl.orEmpty()
                ).joinToString("\u0000")
            } + "${preview.isAddEnabled}:${preview.isRemoveEnabled}:${preview.memberCount}"
            // The NUL separator keeps field boundaries apart, so "ab"+"c" and "a"+"bc" cannot give
            // the same string. When the signature matches, the grid and maps are kept, but cards
            // are still requested and rows rebuilt from the latest fields.
            if (previewSignature == signature) {
                loadCreatorCards(sortedMembers)
                groupInfo?.let(::refreshRows)
                return@getAllMembers
            }
            previewSignature = signature
            // The grid and both maps are cleared together, so the maps only ever point at views
            // that are in the grid.
            memberPreview.removeAllViews()
            memberInfos.clear()
            memberAvatarViews.clear()
            sortedMembers.take(preview.memberCount).forEach { member ->
                val item = LayoutInflater.from(this)
                    .inflate(R.layout.item_group_member_preview, memberPreview, false)
                item.findViewById<TextView>(R.id.preview_name).text = getDisplayName(member)
                val avatar = item.findViewById<AvatarWithVView>(R.id.preview_avatar)
                // Binds with whatever card is cached so far; cards that arrive later are applied
                // by loadCreatorCards through memberAvatarViews.
                bindMemberAvatar(member, avatar)
                memberInfos[member.userID] = member
                memberAvatarViews[member.userID] = avatar
                item.setOnClickListener {
                    onMemberClicked(member)
                }
                addRowView(item)
            }
            // Called after the maps are filled, so a fresh batch result can find these views.
            loadCreatorCards(sortedMembers)
            if (preview.isAddEnabled) {
                addActionRow("＋", "添加") {
                    LogUtils.log(INVITE_LOG_TAG, "group=$groupId event=add_clicked memberCount=$memberCount max=200 full=${memberCount >= 200}")
                    // memberCount is the loaded list size captured when the grid was built: 200
                    // members opens the full-group dialog, 199 opens the invite screen.
                    if (memberCount >= 200) {
                        showGroupFullDialog()
                    } else {
                        startActivity(GroupInviteActivity.createIntent(this, groupId))
                    }
                }
            }
            if (preview.isRemoveEnabled) {
                addActionRow("−", "移除") {
                    startActivity(GroupMembersActivity.createIntent(this, groupId, "remove", 100))
                }
            }
            // Blank cells fill the rest of the last row so the weighted columns keep equal widths.
            addPlaceholderViews(preview.placeholderSlots)
            // Runs after myNickname is set above, so the nickname row shows the new value.
            groupInfo?.let(::refreshRows)
        }
    }
    private fun bindMemberAvatar(member: V2TIMGroupMemberFullInfo, avatarView: AvatarWithVView) {
        // The avatar mode and fallback image come from the cached card, if there is one yet.
        val userInfo = creatorCards[member.userID]
        applyAvatarMode(userInfo, avatarView)
        // The member's own face wins; the card avatar is used only when that face is null or
        // blank.
        ImageLoader2.loadAvatarActivity(
            this,
            member.faceUrl?.takeIf { it.isNotBlank() } ?: userInfo?.avatar,
            avatarView.avatar
        )
    }

    private fun applyAvatarMode(
        userInfo: CreatorCardBean?,
        avatarView: AvatarWithVView
    ) {
        // With no card the flag value is 0; otherwise the flags come from the card's vuiType.
        avatarView.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_42_V_11,
                userInfo?.let { UserInfoFormatter.getFlagsForLevel(it.vuiType) } ?: 0
            )
        )
    }

    private fun addRowView(view: View) {
        // Each cell gets width 0 and column weight 1, so the cells of a row split the grid width
        // evenly; height is 76 dp in pixels, for example density 3.0 gives 228 px.
        view.layoutParams = GridLayout.LayoutParams().apply {
            width = 0
            height = (76 * resources.displayMetrics.density).toInt()
            columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        }
        memberPreview.addView(view)
    }

    private fun onMemberClicked(member: V2TIMGroupMemberFullInfo) {
        val userInfo = creatorCards[member.userID]
        val avatar = member.faceUrl?.takeIf { it.isNotBlank() } ?: userInfo?.avatar
        // When GroupMessageFilter.isDeliverable accepts this caller and target, the member
        // management screen opens with the display name and resolved avatar; otherwise the
        // member's user page opens.
        if (GroupMessageFilter.isDeliverable(
                self = V2TIMManager.getInstance().loginUser,
                selfIsOwner = isOwner,
                selfIsAdmin = isAdmin,
                targetId = member.userID,
                targetRole = member.role
            )
        ) {
            startActivity(
                GroupMemberManagementActivity.createIntent(
                    this,
                    groupId,
                    member.userID,
                    getDisplayName(member),
                    avatar
                )
            )
        } else {
            // A non-numeric user id opens nothing; a missing card passes -1 as author_type.
            member.userID.toLongOrNull()?.let {
                AppRouter.openUserListByAuth(
                    this,
                    it,
                    userInfo?.author_type ?: -1,
                    "群成员"
                )
            }
        }
    }
    private fun addActionRow(icon: String, text: String, onClick: () -> Unit) {
        val item = LayoutInflater.from(this)
            .inflate(R.layout.item_group_member_action, memberPreview, false)
        item.findViewById<TextView>(R.id.action_icon).text = icon
        item.findViewById<TextView>(R.id.action_name).text = text
        // An action cell runs its action only when toastIfSelfMuted returns false.
        item.setOnClickListener {
            if (!NoteDraftStore.toastIfSelfMuted(this)) {
                onClick()
            }
        }
        addRowView(item)
    }

    private fun addPlaceholderViews(count: Int) {
        repeat(count) {
            addRowView(View(this).apply {
                // isInvisible hides the cell but keeps its space in the grid; it is also kept out
                // of accessibility services.
                isInvisible = true
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            })
        }
    }

    private fun showGroupFullDialog() {
        AlertDialog.Builder(this)
            .setTitle("群聊已满")
            .setMessage("群聊已满，无法添加新用户")
            .setPositiveButton("知道了", null)
            .show()
    }

    private fun loadCreatorCards(members: List<V2TIMGroupMemberFullInfo>) {
        // Non-numeric ids are skipped, duplicates removed, and ids already loaded or in flight
        // filtered out; for example ids 5, 5, "x" and 7 with 7 already loaded leave only 5.
        val uncachedIds = members.mapNotNull { member -> member.userID.toLongOrNull() }
            .distinct()
            .filterNot { it in loadedUserIds || it in pendingUserIds }
        if (uncachedIds.isEmpty()) return
        // Ids are marked pending before the launch, so a call made while this load runs does not
        // request them again.
        pendingUserIds.addAll(uncachedIds)
        lifecycleScope.launch {
            // Batches run one after another and their lists are merged in order; a failure in any
            // batch fails the whole load.
            val loadResult = runCatching {
                uncachedIds.chunked(USER_PROFILE_BATCH_SIZE).fold(mutableListOf<CreatorCardBean>()) { result, idBatch ->
                    val data = BatchUserLoader.create3(idBatch.joinToString(separator = ",")).awaitBatchUsers()
                    data.list?.let { result += it }
                    result
                }
            }
            // Pending marks are cleared whatever the outcome, so failed ids can be requested on a
            // later call; only a successful load adds them to loadedUserIds.
            pendingUserIds.removeAll(uncachedIds.toSet())
            if (isFinishing || isDestroyed) return@launch
            loadResult.onSuccess { result ->
                loadedUserIds.addAll(uncachedIds)
                // Cards are keyed by id as a string so they match member user ids.
                result.forEach { creatorCards[it.id.toString()] = it }
                result.forEach { userInfo ->
                    val userId = userInfo.id.toString()
                    // Cards for members without a cell on screen only fill the cache.
                    val member = memberInfos[userId] ?: return@forEach
                    val avatarView = memberAvatarViews[userId] ?: return@forEach
                    applyAvatarMode(userInfo, avatarView)
                    val avatarUrl = userInfo.avatar
                    // The card avatar replaces the image only when the member has no face of their
                    // own, the same order bindMemberAvatar uses.
                    if (member.faceUrl.isNullOrBlank() && !avatarUrl.isNullOrBlank()) {
                        ImageLoader2.loadAvatarActivity(this@GroupSettingsActivity, avatarUrl, avatarView.avatar)
                    }
                }
            }
        }
    }

    private fun getDisplayName(member: V2TIMGroupMemberFullInfo): String {
        // Name order: group name card, then friend remark, then nickname, each only when not
        // blank, with the user id as the last resort.
        return member.nameCard?.takeIf { it.isNotBlank() }
            ?: member.friendRemark?.takeIf { it.isNotBlank() }
            ?: member.nickName?.takeIf { it.isNotBlank() }
            ?: member.userID
    }

    private fun refreshRows(info: V2TIMGroupInfo) {
        // All five containers are emptied and rebuilt from the current fields, so the many
        // callbacks that call this leave no duplicate rows.
        groupDetailsRows.removeAllViews()
        searchRows.removeAllViews()
        conversationRows.removeAllViews()
        supportRows.removeAllViews()
        dangerRows.removeAllViews()

        // The row shows the announcement cut by ellipsizeText with 18. Passing adminOnly = isAdmin
        // applies the mute check only for admins, who open the editor; others see the read-only
        // dialog.
        addSettingRow(
            groupDetailsRows,
            "群公告",
            GroupTextUtils.ellipsizeText(info.notification, 18),
            false,
            adminOnly = isAdmin
        ) {
            if (isAdmin) {
                GroupTextSettingActivity.start(this, groupId, "announcement")
            } else {
                showAnnouncementDialog(info.notification)
            }
        }
        addSettingRow(
            groupDetailsRows,
            "我在本群的昵称",
            myNickname.ifBlank { "未设置" },
            false
        ) {
            GroupTextSettingActivity.start(this, groupId, "nickname")
        }
        addSettingRow(
            groupDetailsRows,
            "群备注",
            conversationOptions.remark.orEmpty().ifBlank { "未设置" },
            false
        ) {
            GroupTextSettingActivity.start(this, groupId, "remark")
        }
        // The management row is added only for admins, and the QR row only after loadGroupFlags
        // has found the QR code enabled.
        if (isAdmin) addSettingRow(groupDetailsRows, "群管理", "", false) {
            GroupManagementActivity.start(this, groupId)
        }
        if (isQrEnabled) addSettingRow(groupDetailsRows, "群二维码", "", false) {
            GroupQrActivity.start(this, groupId)
        }

        // Search and the group convention rows pass adminOnly = false, so they run without the
        // mute check.
        addSettingRow(searchRows, "查找聊天记录", "", false, adminOnly = false) {
            GroupSearchActivity.launch(this, groupId)
        }

        addSettingRow(
            conversationRows,
            "免打扰设置",
            notificationModeLabel(conversationOptions.notificationMode),
            false,
        ) {
            GroupNotificationActivity.start(this, groupId)
        }
        // Passing isPinned turns this into a switch row showing the pinned state; a tap calls
        // toggleMute.
        addSettingRow(conversationRows, "置顶聊天", "", false, isPinned) {
            toggleMute()
        }

        addSettingRow(supportRows, "群聊公约", "", false, adminOnly = false) {
            startActivity(Intent(this, GroupConventionActivity::class.java))
        }
        addSettingRow(supportRows, "清空聊天记录", "", false) {
            showClearHistoryDialog()
        }

        // Which leave actions are offered depends only on isOwner, through
        // GroupTextUtils.getLeaveActions.
        GroupTextUtils.getLeaveActions(isOwner).forEach { action ->
            when (action) {
                GroupLeaveAction.TRANSFER -> {
                    addSettingRow(dangerRows, "转让群主", "", true) {
                        startActivity(
                            GroupMembersActivity.createIntent(
                                this,
                                groupId,
                                mode = "transfer"
                            )
                        )
                    }
                }

                GroupLeaveAction.DELETE_AND_EXIT -> {
                    addSettingRow(dangerRows, "删除并退出", "", true) {
                        // An owner must pick a new owner first, so owners get the transfer dialog
                        // and everyone else the plain exit confirmation.
                        if (isOwner) showOwnerTransferDialog() else showExitDialog()
                    }
                }

                GroupLeaveAction.DISMISS -> {
                    addSettingRow(dangerRows, "解散群聊", "", true) { showDissolveDialog() }
                }
            }
        }
    }

    private fun addSettingRow(
        container: LinearLayout,
        title: String,
        value: String,
        isDanger: Boolean,
        showSwitch: Boolean? = null,
        adminOnly: Boolean = true,
        onClick: () -> Unit
    ) {
        // A divider goes before every non-danger row except the first in its container; danger
        // rows get no divider and instead stand as separate cards with a 16 dp top margin.
        if (!isDanger && container.childCount > 0) {
            LayoutInflater.from(this).inflate(R.layout.item_group_setting_divider, container, true)
        }
        val row = LayoutInflater.from(this).inflate(R.layout.item_group_setting_row, container, false)
        val label = row.findViewById<TextView>(R.id.label)
        label.text = title
        if (isDanger) {
            label.gravity = Gravity.CENTER
            // Width 0 with weight 1 makes the label fill the row, so centered gravity centers the
            // text across the whole row.
            label.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)
            label.setTextColor(label.resources.getColor(R.color.red6))
        }
        val valueView = row.findViewById<TextView>(R.id.value)
        valueView.text = value
        if (isDanger) valueView.isVisible = false
        if (isDanger) {
            row.findViewById<View>(R.id.arrow).isVisible = false
            row.setBackgroundResource(R.drawable.group_ui_card_bg)
            row.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = (16 * resources.displayMetrics.density).toInt()
            }
        }
        // A non-null showSwitch shows the switch with that state and hides the arrow; null leaves
        // the layout's switch and arrow as they are.
        if (showSwitch != null) {
            row.findViewById<SwitchCompat>(R.id.toggle).apply {
                isVisible = true
                isChecked = showSwitch
            }
            row.findViewById<View>(R.id.arrow).isVisible = false
        }
        row.setOnClickListener {
            // With adminOnly true the click runs only when toastIfSelfMuted returns false; with
            // false it always runs.
            if (!adminOnly || !NoteDraftStore.toastIfSelfMuted(this)) {
                onClick()
            }
        }
        container.addView(row)
    }

    private fun showOwnerTransferDialog() {
        AlertDialog.Builder(this)
            .setTitle("删除并退出")
            .setMessage("群主退出前需先转让群主。转让成功后将自动退出群聊。")
            .setNegativeButton("取消", null)
            .setPositiveButton("选择新群主") { _, _ ->
                activityResultLauncher.launch(
                    GroupMembersActivity.createIntent(
                        this,
                        groupId,
                        mode = "transfer"
                    )
                )
            }
            .show()
    }

    private fun showClearHistoryDialog() {
        AlertDialog.Builder(this)
            .setTitle("清空聊天记录")
            .setMessage("确认清空当前聊天记录？")
            .setNegativeButton("取消", null)
            .setPositiveButton("清空") { _, _ ->
                GroupChatService.getInstance().clearHistory(groupId) { _, error ->
                    if (error != null) {
                        showGroupError(error, "清空聊天记录失败")
                    } else {
                        // The result is set but the screen stays open; the caller receives the
                        // extra only once this screen finishes.
                        setResult(RESULT_OK, Intent().putExtra(RESULT_HISTORY_CLEARED, true))
                        Toast.makeText(this, "聊天记录已清空", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .show()
    }

    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle("删除并退出")
            .setMessage("确认清空当前聊天记录并退出群聊？")
            .setNegativeButton("取消", null)
            .setPositiveButton("退出") { _, _ ->
                exitGroup()
            }
            .show()
    }

    private fun exitGroup() {
        // On success the screen closes; on error it stays open and shows the error.
        GroupChatService.getInstance().leaveAndClear(groupId) { _, error ->
            if (error != null) {
                showGroupError(error, "删除并退出失败")
            } else {
                finish()
            }
        }
    }

    private fun showDissolveDialog() {
        AlertDialog.Builder(this)
            .setTitle("解散群聊")
            .setMessage("所有群成员将退出此群，无法收发消息")
            .setNegativeButton("取消", null)
            .setPositiveButton("解散") { _, _ ->
                GroupChatService.getInstance().dismissGroup(groupId) { _, error ->
                    if (error != null) {
                        showGroupError(error, "解散群聊失败")
                    } else {
                        finish()
                    }
                }
            }
            .show()
    }

    private fun showAnnouncementDialog(announcement: String) {
        AlertDialog.Builder(this)
            .setTitle("群公告")
            .setMessage(GroupTextUtils.ellipsizeText(announcement, null))
            .setPositiveButton("知道了", null)
            .show()
    }

    /**
     * "important" and "none" get their own labels; any other value, including unknown ones, shows
     * the all-messages label.
     */
    private fun notificationModeLabel(mode: String): String {
        return when (mode) {
            "important" -> "仅通知重要消息"
            "none" -> "不通知任何消息"
            else -> "通知全部消息"
        }
    }

    private fun loadGroupFlags(info: V2TIMGroupInfo) {
        // Follows the sequencing described at memberLoadSeq.
        val requestSeq = ++groupFlagsSeq
        GroupQrRepository.loadQrSettings(groupId, info) { qrSettings, error ->
            if (requestSeq != groupFlagsSeq || isFinishing || isDestroyed) return@loadQrSettings
            // An error or an empty result leaves the current QR flag unchanged.
            if (error != null || qrSettings == null) return@loadQrSettings
            runOnUiThread {
                // Checked again on the UI thread, since a newer request may have started or the
                // screen may have finished after the callback ran.
                if (requestSeq != groupFlagsSeq || isFinishing || isDestroyed) return@runOnUiThread
                val qrEnabled = qrSettings.isQRCodeEnabled
                // Rows are rebuilt only when the flag actually changes.
                if (qrEnabled != isQrEnabled) {
                    isQrEnabled = qrEnabled
                    groupInfo?.let(::refreshRows)
                }
            }
        }
    }

    private fun toggleMute() {
        // Asks the service for the opposite of isPinned; the field and rows change only after it
        // confirms, and on error the state stays as it was.
        val nextMuted = !isPinned
        GroupChatService.getInstance().pinConversation(groupId, nextMuted) { _, error ->
            if (error != null) {
                showGroupError(error, "设置失败")
            } else {
                isPinned = nextMuted
                groupInfo?.let(::refreshRows)
            }
        }
    }

}
