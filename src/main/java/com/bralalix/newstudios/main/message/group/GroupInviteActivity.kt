/*
 * Lets the user pick contacts to add to a group chat: mutual friends by default, or recent and
 * followed creators in card mode. A group state change starts an invite-permission check, and only
 * the newest check is honoured. A selectable result loads the current members and then the
 * contacts into items, which MemberAdapter filters and renders. The adapter and the avatar strip
 * share selectedUserIds, and updateActionState redraws the action bar from it. On submit the group
 * info and invite scope are fetched again and the member limit is checked; then members are added
 * directly or invitation cards are sent one by one, and whatever did not go through stays
 * selected.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.GroupInvitationPayload
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSCustomNameView
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.instantmsg.IMException
import com.bralalix.newstudios.main.message.NoteDraftStore

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class GroupInviteActivity : GroupStateActivity() {

    /**
     * All contact rows, shared with the adapter by reference. The adapter keeps its own filtered
     * copy, so after items changes filterContacts must run before the list shows the change.
     */
    private val items = mutableListOf<InviteItem>()
    /**
     * Insertion order is kept, so the avatar strip lists picks in the order they were made and
     * scrolling to the end shows the newest. Ids are Longs here, but the IM calls take strings.
     */
    private val selectedUserIds = linkedSetOf<Long>()
    /**
     * userID strings of the current group members; the adapter greys out and locks rows whose id
     * is in this set.
     */
    private val existingMemberIds = hashSetOf<String>()

    /**
     * The lambdas read cardMode and memberCount on each call, so later updates take effect. The
     * remaining slots are 200 minus memberCount, floored at 0: 195 members gives 5 and 210 members
     * gives 0.
     */
    private val adapter = MemberAdapter(items, selectedUserIds, existingMemberIds,
        { cardMode },
        { (200 - memberCount).coerceAtLeast(0) }
    ) { updateActionState() }

    /**
     * Starts as UNAVAILABLE and is replaced only by the mode that a scope check resolves.
     */
    private var permission = GroupInviteMode.UNAVAILABLE
    private var cardMode = false
    private var memberCount = 0
    /**
     * Increases with each permission request; a result carrying an older number is dropped.
     */
    private var requestSeq = 0
    /**
     * True while a submit is in flight. It blocks a second submit, keeps the button disabled and
     * makes onGroupStateChanged ignore updates.
     */
    private var submitting = false
    /**
     * At most four non-blank member avatar URLs, copied into every invitation card.
     */
    private var memberFaceUrls = listOf<String>()

    private lateinit var groupId: String
    private lateinit var actionButton: Button
    private lateinit var actionBar: View
    private lateinit var selectedScroll: HorizontalScrollView
    private lateinit var selectedAvatars: LinearLayout
    private lateinit var emptyView: TextView

    companion object {

        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_CARD_MODE = "card_mode"

        /**
         * The card-mode extra is not set here, so onCreate reads it as false.
         */
        fun createIntent(context: Context, groupId: String): Intent {
            return Intent(context, GroupInviteActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)
        }

        fun createCardIntent(context: Context, groupId: String): Intent {
            return Intent(context, GroupInviteActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_CARD_MODE, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty group id.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        cardMode = intent.getBooleanExtra(EXTRA_CARD_MODE, false)
        setContentView(R.layout.activity_group_members)
        ui.bindView(true)
        titleText.text = if (cardMode) "邀请创作者" else "选择互关好友"
        val searchMember = findViewById<EditText>(R.id.search_member)
        searchMember.hint = "搜索"
        searchMember.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Re-filters on every keystroke. The empty message depends only on User rows, so
            // headers or the end marker alone still count as no results.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val hasResults = adapter.filterContacts(s?.toString())
                if (!hasResults) {
                    showEmptyMessage("没有找到相关联系人")
                } else {
                    showEmptyMessage(null)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<RecyclerView>(R.id.member_list).apply {
            layoutManager = LinearLayoutManager(this@GroupInviteActivity)
            adapter = this@GroupInviteActivity.adapter
        }
        actionButton = findViewById(R.id.member_action)
        actionBar = findViewById(R.id.member_action_bar)
        selectedScroll = findViewById(R.id.member_selected_scroll)
        selectedAvatars = findViewById(R.id.member_selected_avatars)
        emptyView = findViewById(R.id.member_empty)
        actionButton.setOnClickListener {
            // A muted user gets a toast and nothing is submitted.
            if (NoteDraftStore.toastIfSelfMuted(it.context)) return@setOnClickListener
            submitSelection()
        }
        // This must come after the lateinit view assignments above, because it touches actionBar,
        // actionButton and selectedAvatars.
        updateActionState()
    }

    /**
     * Does nothing without group info or during a submit, so a refresh cannot reset the permission
     * halfway through. Otherwise it disables the action by resetting permission before it asks for
     * a new scope.
     */
    override fun onGroupStateChanged(state: GroupState) {
        val groupInfo = state.groupInfo ?: return
        if (submitting) return
        memberCount = groupInfo.memberCount
        permission = GroupInviteMode.UNAVAILABLE
        updateActionState()
        // If two state changes give seq 1 and then seq 2, a late reply for seq 1 fails the check
        // in handleRoleResult and is ignored.
        val seq = ++requestSeq
        GroupInviteVerifier.fetchInviteScope(groupId, groupInfo) { scope, error ->
            handleRoleResult(seq, groupInfo, scope, error)
        }
    }

    //只处理最近一次请求的邀请权限结果
    private fun handleRoleResult(
        requestSeq: Int,
        groupInfo: V2TIMGroupInfo,
        scope: GroupInviteRuleState?,
        error: Exception?
    ) {
        // Results that arrive after the activity started closing are dropped too.
        if (requestSeq != this.requestSeq || isFinishing || isDestroyed) return
        // A failed or empty scope shows the error and closes the screen.
        if (error != null || scope == null) {
            this.showGroupError(error, "邀请权限加载失败")
            finish()
            return
        }
        // resolveAction maps the user's group role to an invite mode; a mode that is not
        // selectable closes the screen with a toast saying only the owner can invite.
        permission = scope.rule.resolveAction(groupInfo.role)
        if (!permission.isSelectable) {
            Toast.makeText(this, "当前仅群主可邀请", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        updateActionState()
        // Members load only after the permission is confirmed, and contacts only after the
        // members, so existingMemberIds is filled before any contact row binds.
        loadGroupMembers()
    }
    //加载群成员列表
    private fun loadGroupMembers() {
        // On error this shows a message and returns, so contacts are never loaded and no retry is
        // offered on this path.
        GroupChatService.getInstance().getAllMembers(groupId) { members, error ->
            if (error != null) {
                this.showGroupError(error, "群成员加载失败")
                return@getAllMembers
            }
            // A null member list is treated as empty.
            val allMembers = members.orEmpty()
            existingMemberIds.clear()
            existingMemberIds.addAll(allMembers.map { it.userID })
            //取前4个群成员头像
            memberFaceUrls = allMembers
                .mapNotNull { it.faceUrl?.takeIf { url -> url.isNotBlank() } }
                .take(4)
            //加载联系人
            loadContacts()
        }
    }
    //加载联系人
    private fun loadContacts() {
        // With no logged-in user, the login hint is shown and loading stops.
        val currentUserId = MagicSession.getInstance().getUser()?.id
            ?: return showEmptyMessage("登录后才能选择联系人")
        showEmptyMessage("正在加载联系人…")
        // The coroutine is tied to the activity lifecycle. items is cleared first, so a retry
        // rebuilds the rows instead of adding a second copy.
        lifecycleScope.launch {
            try {
                items.clear()
                if (cardMode) {
                    val groups = CreatorContactRepository.loadContacts(currentUserId)
                    // In card mode the recent section comes before the following section; an empty
                    // section adds nothing.
                    appendSection("最近联系", groups.recent)
                    //关注创作者
                    appendSection("我的关注", groups.following)
                } else {
                    //获取互关好友列表
                    items.addAll(
                        CreatorContactRepository.fetchDistinctRelationUsers(currentUserId).map { creator ->
                            InviteItem.User(creator, "")
                        }
                    )
                    // The end marker is added only in friends mode and only when there is at least
                    // one friend.
                    if (items.isNotEmpty()) {
                        items.add(InviteItem.EndMarker)
                    }
                }
                // Reapplies any text typed while the list was loading, so the view matches the
                // current search.
                val hasResults = adapter.filterContacts(findViewById<EditText>(R.id.search_member).text?.toString())
                showEmptyMessage(
                    if (hasResults) {
                        null
                    } else if (cardMode) {
                        "暂无可选择的联系人"
                    } else {
                        "暂无互关好友"
                    }
                )
            } catch (error: Exception) {
                // Cancellation is rethrown, so a lifecycle cancel is not reported as a load
                // failure.
                if (error is CancellationException) throw error
                showEmptyMessage("联系人加载失败，点击重试")
                // The empty view works as a retry button; showEmptyMessage(null) removes this
                // listener later.
                emptyView.setOnClickListener {
                    loadContacts()
                }
                Toast.makeText(this@GroupInviteActivity, error.message ?: "好友加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * An empty list adds no header. Each User row is tagged with its section name, which card mode
     * shows as the subtitle.
     */
    private fun appendSection(name: String, creators: List<CreatorCardBean>) {
        if (creators.isEmpty()) return
        items.add(InviteItem.Header(name))
        items.addAll(creators.map { InviteItem.User(it, name) })
    }
    //显示提示信息
    private fun showEmptyMessage(message: String?) {
        // Null hides the view; any string, even empty, shows it.
        emptyView.text = message.orEmpty()
        emptyView.visibility = if (message == null) View.GONE else View.VISIBLE
        if (message == null) {
            //清除 emptyView 的点击事件监听器
            emptyView.setOnClickListener(null)
        }
    }
    //更新按钮状态
    private fun updateActionState() {
        // The bar is hidden when nothing is selected. The button also needs a selectable
        // permission and no submit in flight. The label shows the count, for example "完成 (3)".
        val isEmpty = selectedUserIds.isEmpty()
        actionBar.visibility = if (isEmpty) View.GONE else View.VISIBLE
        actionButton.isEnabled = !isEmpty && permission.isSelectable && !submitting
        actionButton.text = "完成 (${selectedUserIds.size})"
        refreshSelectedAvatars()
    }
    //刷新已选成员头像
    private fun refreshSelectedAvatars() {
        // Maps the loaded rows by creator id; a selected id with no matching row in items gets no
        // avatar.
        val creatorMap = items.filterIsInstance<InviteItem.User>()
            .associateBy { it.creator.id }
        // The strip is rebuilt from scratch on each update.
        selectedAvatars.removeAllViews()
        selectedUserIds.forEach { userId ->
            val creator = creatorMap[userId] ?: return@forEach
            val avatar = creator.creator ?: return@forEach
            //R.layout.item_group_selected_avatar 选择的成员 上面小头像对应的 ItemView
            LayoutInflater.from(this).inflate(R.layout.item_group_selected_avatar, selectedAvatars, false).apply {
                //加载头像
                com.ns.module.common.image.ImageLoader2.loadAvatarActivity(this@GroupInviteActivity, avatar.getAvatar(), findViewById(R.id.selected_avatar))
                //onclick 监听
                setOnClickListener {
                    if (NoteDraftStore.toastIfSelfMuted(it.context)) return@setOnClickListener
                    //移除成员
                    selectedUserIds.remove(userId)
                    adapter.notifyDataSetChanged()
                    updateActionState()
                }
            }.also(selectedAvatars::addView)
        }
        // Posted so the scroll runs after the new children are laid out; an immediate fullScroll
        // would use the old content width.
        selectedScroll.post { scrollSelectedToEnd() }
    }
    //使列表滚动到末尾
    private fun scrollSelectedToEnd() {
        selectedScroll.fullScroll(View.FOCUS_RIGHT)
    }
    //点击确定
    private fun submitSelection() {
        // Guards against double taps and empty submits.
        if (submitting || selectedUserIds.isEmpty()) return
        submitting = true
        updateActionState()
        // A string snapshot of the selection for the IM calls; later changes to the selection do
        // not change this request.
        val targetUserIds = selectedUserIds.map { it.toString() }
        //获取群信息
        GroupChatService.getInstance().fetchGroupInfo(groupId) { groupInfo, error ->
            if (isFinishing || isDestroyed) return@fetchGroupInfo
            if (error != null || groupInfo == null) {
                showPermissionError(error)
                return@fetchGroupInfo
            }
            GroupInviteVerifier.fetchInviteScope(groupId, groupInfo) { scope, verifyError ->
                if (isFinishing || isDestroyed) return@fetchInviteScope
                if (verifyError != null || scope == null) {
                    showPermissionError(verifyError)
                    return@fetchInviteScope
                }
                // memberCount is refreshed here too, which also changes the adapter's selection
                // limit.
                memberCount = groupInfo.memberCount
                permission = scope.rule.resolveAction(groupInfo.role)
                if (!permission.isSelectable) {
                    submitting = false
                    updateActionState()
                    Toast.makeText(this, "群主已关闭群成员邀请", Toast.LENGTH_SHORT).show()
                    finish()
                    return@fetchInviteScope
                }
                //群人数上限，最多200人
                val memberLimit = groupInfo.memberMaxCount.toLong()
                    ?.takeIf { it > 0 }
                    ?.coerceAtMost(200L)
                    ?: 200L
                // With a limit of 200, 198 members and 3 picked, 201 > 200 shows the dialog and
                // keeps the selection for editing.
                if (memberCount + targetUserIds.size > memberLimit) {
                    submitting = false
                    updateActionState()
                    AlertDialog.Builder(this)
                        .setTitle("超出群人数上限")
                        .setMessage(buildLimitMessage(groupInfo, memberLimit, targetUserIds.size))
                        .setPositiveButton("知道了", null)
                        .show()
                    return@fetchInviteScope
                }
                // Sends the request in the resolved mode: a direct add or invitation cards.
                when (permission) {
                    GroupInviteMode.ADD_DIRECTLY -> addMembersDirectly(targetUserIds)
                    GroupInviteMode.SEND_INVITATION_CARD -> sendInvitationCards(targetUserIds, groupInfo)
                    GroupInviteMode.UNAVAILABLE -> Unit
                }
            }
        }
    }
    //超出群人数上限 提示
    private fun buildLimitMessage(groupInfo: V2TIMGroupInfo, limit: Long, targetCount: Int): String {
        // Floored at zero: a limit of 200 with 198 members leaves 2.
        val remaining = (limit - groupInfo.memberCount).coerceAtLeast(0)
        return "群成员上限为 ${limit} 人，当前已有 ${groupInfo.memberCount} 人，本次选择 $targetCount 人，还可添加 $remaining 人"
    }
    //展示权限Error
    private fun showPermissionError(error: Exception?) {
        // Resets the submit state so the user can try again.
        submitting = false
        updateActionState()
        this.showGroupError(error, "邀请权限校验失败")
    }
    //直接拉成员入群
    private fun addMembersDirectly(userIds: List<String>) {
        GroupChatService.getInstance().inviteMembers(groupId, userIds) { results, error ->
            onAddMembersResult(userIds, results, error)
        }
    }
    //处理拉人入群结果，未处理的成员保留为已选
    private fun onAddMembersResult(
        userIds: List<String>,
        operationResults: List<V2TIMGroupMemberOperationResult>?,
        error: Exception?
    ) {
        // A late callback after the activity started closing is ignored.
        if (isFinishing || isDestroyed) return
        // Even on error, the partial results are applied. Ids with result 1 (joined) or 3
        // (awaiting approval) are deselected, and only joined ids are marked as existing so their
        // rows grey out.
        if (error != null) {
            //已加入或等待审批的成员
            val successSet = operationResults.orEmpty()
                .filter { it.result == 1 || it.result == 3 }
                .map { it.memberID }
                .toSet()
            existingMemberIds.addAll(
                operationResults.orEmpty()
                    .filter { it.result == 1 }
                    .map { it.memberID }
            )
            // Selected ids are Longs, so they are compared as strings against the result member
            // ids.
            selectedUserIds.removeAll { it.toString() in successSet }
            adapter.notifyDataSetChanged()
            submitting = false
            updateActionState()
            // Error code 10038 gets the group-limit message; any other error gets a generic
            // failure toast.
            val message = if ((error as? IMException)?.errorCode == 10038) {
                "邀请成员总数已达群上限"
            } else {
                "邀请失败"
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        }
        // A user with no entry in the results counts as unprocessed.
        val resultMap = operationResults.orEmpty().associateBy { it.memberID }
        //成功直接加入群中
        val successIds = userIds.filter { uid -> resultMap[uid]?.result == 1 }
        //等待审批
        val pendingApprovalIds = userIds.filter { uid -> resultMap[uid]?.result == 3 }
        val processedIds = (successIds + pendingApprovalIds).toSet()
        //未处理的成员
        val pendingIds = userIds.filterNot(processedIds::contains)
        // Any unprocessed user makes the toast a failure, even if others went through. For
        // example, results of 1, 3 and none for three users give "邀请失败", and only the third user
        // stays selected.
        val message = when {
            pendingIds.isNotEmpty() -> "邀请失败"
            successIds.isNotEmpty() && pendingApprovalIds.isNotEmpty() ->
                "已添加 ${successIds.size} 人，${pendingApprovalIds.size} 人等待审批"
            successIds.isNotEmpty() -> "已添加 ${successIds.size} 人"
            pendingApprovalIds.isNotEmpty() -> "已提交 ${pendingApprovalIds.size} 人的入群邀请"
            else -> "邀请失败"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // Closes with RESULT_OK only when every user was either added or sent for approval.
        if (processedIds.isNotEmpty() && pendingIds.isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        submitting = false
        selectedUserIds.clear()
        // The selection is replaced by the unprocessed ids; an id that does not parse as a Long is
        // dropped.
        selectedUserIds.addAll(pendingIds.mapNotNull { it.toLongOrNull() })
        adapter.notifyDataSetChanged()
        updateActionState()
    }
    //逐个发送入群邀请卡片
    private fun sendInvitationCards(userIds: List<String>, groupInfo: V2TIMGroupInfo) {
        // Without a logged-in user, the submit is reset and a re-login toast is shown.
        val currentUser = MagicSession.getInstance().getUser() ?: run {
            submitting = false
            updateActionState()
            Toast.makeText(this, "登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show()
            return
        }
        // Each card is sent only after the previous callback returns, so sends happen one at a
        // time in selection order, with the counts passed through the arguments.
        fun sendNext(index: Int, successCount: Int, failedIds: List<String>) {
            // When every send succeeded the screen closes with RESULT_OK; otherwise only the
            // failed ids stay selected.
            if (index >= userIds.size) {
                Toast.makeText(
                    this,
                    if (failedIds.isEmpty()) "已发送 ${successCount} 人的入群邀请" else "邀请失败",
                    Toast.LENGTH_SHORT
                ).show()
                if (failedIds.isEmpty()) {
                    setResult(RESULT_OK)
                    finish()
                    return
                }
                submitting = false
                selectedUserIds.clear()
                selectedUserIds.addAll(failedIds.mapNotNull { it.toLongOrNull() })
                adapter.notifyDataSetChanged()
                updateActionState()
                return
            }

            val userId = userIds[index]
            // A payload is built for each recipient from the group info and the current user;
            // requiresAdminApproval is always true, and the member avatar URLs are copied into a
            // new list.
            val invitation = GroupInvitationPayload().apply {
                this.groupID = groupInfo.groupID
                this.groupName = groupInfo.groupName
                this.introduction = groupInfo.introduction
                this.faceURL = groupInfo.faceUrl
                this.inviterUserID = currentUser.id.toString()
                this.inviterName = currentUser.nickname.orEmpty()
                this.inviterFaceURL = currentUser.avatar
                this.memberFaceURLs = ArrayList(memberFaceUrls)
                this.requiresAdminApproval = true
                this.memberCount = groupInfo.memberCount
            }
            //发送邀请
            GroupChatService.getInstance().sendInvitation(userId, invitation, object : GroupChatService.ProgressResult<V2TIMMessage> {
                override fun onResult(message: V2TIMMessage?, error: Exception?) {
                    // If the activity is closing, the chain stops here and the remaining users get
                    // no card.
                    if (isFinishing || isDestroyed) return
                    // For three users where the second send fails, the end state is a success
                    // count of 2 and failed ids holding only the second user.
                    val nextSuccess = if (error == null) successCount + 1 else successCount
                    val nextFailed = if (error != null) failedIds + userId else failedIds
                    sendNext(index + 1, nextSuccess, nextFailed)
                }

                override fun onProgress(progress: Int) {}
            })
        }
        sendNext(index = 0, successCount = 0, failedIds = emptyList())
    }

    /**
     * Row kinds: a section title, a contact tagged with its section, and a footer shown after the
     * friend list.
     */
    private sealed class InviteItem {
        data class Header(val title: String) : InviteItem()
        data class User(val creator: CreatorCardBean, val section: String) : InviteItem()
        //END marker
        object EndMarker : InviteItem()
    }
    //内部成员列表
    private class MemberAdapter(
        //成员列表
        private val data: List<InviteItem>,
        //已选成员
        private val selected: MutableSet<Long>,
        //已在群内的成员
        private val existingMemberIds: Set<String>,
        private val cardMode: () -> Boolean,
        private val selectionLimit: () -> Int,
        private val changed: () -> Unit
    ) : RecyclerView.Adapter<MemberViewHolder>() {
        //过滤的成员列表
        private val filtered = data.toMutableList()
        //过滤联系人
        fun filterContacts(name: String?): Boolean {
            //去除首尾空格
            val keyword = name?.trim().orEmpty()
            filtered.clear()
            if (keyword.isEmpty()) {
                filtered.addAll(data)
            } else {
                filtered.addAll(
                    data.filterIsInstance<InviteItem.User>().filter { item ->
                        item.creator.uiUsername.contains(keyword, ignoreCase = true) ||
                                item.creator.id.toString().contains(keyword)
                    }
                )
            }
            notifyDataSetChanged()
            //判断是否有 User 项
            return filtered.any { it is InviteItem.User }
        }

        override fun getItemCount(): Int = filtered.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_member_select, parent, false)
            return MemberViewHolder(view)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            // Headers and the end marker clear the item's click listener in bindHeader, because
            // the holders are recycled from contact rows.
            when (val item = filtered[position]) {
                //bindHeader
                is InviteItem.Header -> holder.bindHeader(item.title)
                //结束
                is InviteItem.EndMarker -> holder.bindEnd()
                is InviteItem.User -> {
                    val creator = item.creator
                    //已在群内
                    val existing = existingMemberIds.contains(creator.id.toString())
                    val status = creator.status
                    //不正常
                    val abnormal = !status.isNullOrBlank() && status != "normal"
                    holder.bind(creator, item.section, selected.contains(creator.id), existing, abnormal, cardMode())
                    holder.itemView.setOnClickListener {
                        if (NoteDraftStore.toastIfSelfMuted(it.context)) return@setOnClickListener
                        // Existing members and abnormal users cannot be toggled.
                        if (existing || abnormal) return@setOnClickListener
                        if (selected.contains(creator.id)) {
                            selected.remove(creator.id)
                        } else {
                            // The limit applies only when adding; removing is always allowed. With
                            // 2 slots left and 2 picked, a third tap only shows a toast.
                            if (selected.size >= selectionLimit()) {
                                Toast.makeText(it.context, "群聊剩余名额不足", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                            selected.add(creator.id)
                        }
                        // A full refresh, because the checked state of every row depends on the
                        // shared set.
                        notifyDataSetChanged()
                        changed()
                    }
                }
            }
        }
    }

    /**
     * One layout serves all row kinds, so each bind method sets every visibility and no state from
     * a recycled row remains.
     */
    private class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //头像
        private val avatar = itemView.findViewById<AvatarWithVView>(R.id.avatar)
        //昵称
        private val name = itemView.findViewById<NSCustomNameView>(R.id.name)
        //副标题
        private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
        //选中状态
        private val selected = itemView.findViewById<ImageView>(R.id.selected)
        //章节名称
        private val sectionName = itemView.findViewById<TextView>(R.id.section_name)

        init {
            name.nameView.includeFontPadding = false
        }
        //绑定数据
        fun bind(user: CreatorCardBean, source: String, isChecked: Boolean, existed: Boolean, disabled: Boolean, showSubtitle: Boolean) {
            // dp values are converted with the screen density: 72dp at density 3 is 216 px.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.minimumHeight = (72 * itemView.resources.displayMetrics.density).toInt()
            sectionName.visibility = View.GONE
            avatar.visibility = View.VISIBLE
            name.visibility = View.VISIBLE
            subtitle.visibility = View.GONE
            selected.visibility = View.VISIBLE
            avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_42_V_11, UserInfoFormatter.getFlagsForLevel(user.author_type)))
            name.bindNameLabel(user.uiUsername, NSNameViewUtil.getCardVipType(user), null, null, null,
                null, false, null, false, false, user.vip_icon_code, user.id)
            subtitle.text = source
            // The subtitle shows the section name, and only in card mode.
            subtitle.visibility = if (showSubtitle && source.isNotBlank()) View.VISIBLE else View.GONE
            // Existing members appear checked but disabled, drawn at 45% opacity like abnormal
            // users.
            selected.isSelected = isChecked || existed
            //不正常
            selected.isEnabled = !existed && !disabled
            itemView.alpha = if (existed || disabled) 0.45f else 1f
            //加载头像
            ImageLoader2.loadAvatar(itemView.context, user.avatar, avatar.avatar)
        }
        //列表结束标记
        fun bindEnd() {
            // THE END
            bindHeader("- THE END -")
            // Reuses the header layout, then sets the taller 72dp minimum height and centres the
            // text.
            itemView.minimumHeight = (72 * itemView.resources.displayMetrics.density).toInt()
            sectionName.gravity = Gravity.CENTER
        }
        //绑定分组标题
        fun bindHeader(title: String) {
            // Removes any listener left over from when this holder showed a contact row.
            itemView.setOnClickListener(null)
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.minimumHeight = (40 * itemView.resources.displayMetrics.density).toInt()
            avatar.visibility = View.GONE
            name.visibility = View.GONE
            subtitle.visibility = View.GONE
            selected.visibility = View.GONE
            this.sectionName.visibility = View.VISIBLE
            this.sectionName.text = title
            itemView.alpha = 1f
        }
    }
}
