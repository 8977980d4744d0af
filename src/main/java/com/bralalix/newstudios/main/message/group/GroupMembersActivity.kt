/*
 * Shows a group's members in one of seven modes chosen by an intent extra: a plain list, a mention
 * picker, a removal picker, an admin grid, admin add and remove pickers, and an owner-transfer
 * picker. onCreate reads the extras and binds views. Loading runs from onGroupStateChanged, which
 * checks the caller's role against the mode and then fetches all members. Those members either
 * fill the admin grid or become a flat list of headers, members and a footer. applySearch copies
 * that list into filteredRows, which the adapter reads directly, so each change to rows or
 * selectedIds needs a notify call. Kicks, admin changes and transfers set pendingChange while in
 * flight, and any success closes with RESULT_OK, except a partly failed removal, which stays open.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import clicktrack.ClickTracker
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSCustomNameView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.launch

// Member roles: 400 is the owner, 300 an admin, 200 an ordinary member.
class GroupMembersActivity : GroupStateActivity() {
    /**
     * Read once in onCreate; a missing extra becomes an empty string, which is still passed to
     * every service call.
     */
    private lateinit var groupId: String
    /**
     * Internal so MemberViewHolder.bind can read it through the activity context;
     * onGroupStateChanged checks isInitialized, so a call before onCreate assigns it returns
     * instead of throwing.
     */
    internal lateinit var mode: String
    /**
     * This and the list views below are bound only in setupViews, which onCreate skips in
     * MODE_ADMIN_LIST, so on that path they stay uninitialized and no list code may touch them.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchView: EditText
    private lateinit var emptyView: TextView
    private lateinit var actionView: TextView
    private lateinit var actionBar: View
    private lateinit var selectedScroll: HorizontalScrollView
    private lateinit var selectedAvatars: LinearLayout
    private lateinit var memberIndex: LinearLayout
    /**
     * Bound only by bindAdminViews in MODE_ADMIN_LIST; the list modes never touch it.
     */
    private lateinit var adminContainer: GridLayout
    private lateinit var adminCountView: TextView
    /**
     * Both are derived in loadMembers from the effective role; isAdmin is also true for the owner,
     * so checks on isAdmin cover both managers.
     */
    private var isOwner = false
    private var isAdmin = false
    private var memberCount = 0
    /**
     * True while a kick, admin change or transfer is in flight; it disables the action button and
     * makes showTransferConfirm ignore further taps.
     */
    private var pendingChange = false
    /**
     * Upper bound on the selection size, clamped to at least 1 in onCreate; selectMember ignores
     * it when adding admins.
     */
    private var limit = Int.MAX_VALUE
    /**
     * Holds the numeric ids of every loaded member whose userID parses as a Long, not only admins;
     * syncAdminIds compares against it to avoid refetching cards for an unchanged member set.
     */
    private var adminIds: Set<Long> = emptySet()
    /**
     * Filled by syncAdminIds, keyed by each card's id turned into a string so that lookups by
     * member userID match.
     */
    internal val cardCache = hashMapOf<String, CreatorCardBean>()
    /**
     * An insertion-ordered set, so the selected-avatar strip shows picks in the order they were
     * made and scrolling right reveals the newest.
     */
    private val selectedIds = linkedSetOf<String>()
    /**
     * rows is the full list with headers and footer; filteredRows is the subset currently shown
     * and is rebuilt from rows by applySearch.
     */
    private val rows = mutableListOf<MemberRow>()
    private val filteredRows = mutableListOf<MemberRow>()
    /**
     * The adapter holds the same filteredRows list and selectedIds set, so changes to them show up
     * on the next notifyDataSetChanged.
     */
    private val memberAdapter = MemberAdapter(filteredRows, selectedIds, ::selectMember)

    /**
     * Recomputes the bottom bar from mode and selection. The bar slides in only in the three
     * multi-select modes with at least one pick, and MODE_REMOVE also needs isAdmin. The label
     * shows the count, e.g. three picks give "完成 (3)". The button is disabled while pendingChange
     * is set, or with an empty selection in those modes. The call also redraws the selected-avatar
     * strip, so callers do not do that separately.
     */
    private fun refreshActionState() {
        setActionBarVisible(
            when (mode) {
                MODE_REMOVE -> isAdmin && selectedIds.isNotEmpty()
                MODE_ADMIN_ADD, MODE_ADMIN_REMOVE -> selectedIds.isNotEmpty()
                else -> false
            },
        )
        actionView.visibility = View.VISIBLE
        actionView.text = when (mode) {
            MODE_REMOVE, MODE_ADMIN_REMOVE, MODE_ADMIN_ADD -> "完成 (${selectedIds.size})"
            MODE_LIST -> "添加群成员"
            else -> "确定"
        }
        actionView.isEnabled = !pendingChange &&
            !(mode in listOf(MODE_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE) && selectedIds.isEmpty())
        updateSelectedAvatars()
        if (mode in listOf(MODE_ADMIN_ADD, MODE_ADMIN_REMOVE)) {
            rightText.visibility = View.GONE
        }
    }

    /**
     * Owner-only. The confirmed batch is a copy of the selection taken by toList, so later taps in
     * the list cannot change which ids updateAdmins works through.
     */
    private fun confirmAddAdmins() {
        if (!isOwner || selectedIds.isEmpty()) return
        AlertDialog.Builder(this)
            .setMessage("确定将已选择的 ${selectedIds.size} 人设为群管理员？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { dialog, which ->
                ClickTracker.onDialogClick(dialog, which)
                pendingChange = true
                refreshActionState()
                // Starts the sequential chain at index 0 with zero success and failure counts and
                // no error yet.
                updateAdmins(selectedIds.toList(), true, 0, 0, 0, null)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .show()
    }

    /**
     * Requires isAdmin, which includes the owner. The ids are copied before the asynchronous kick
     * so handleRemoveResult compares results against exactly what was requested. On a service
     * error the flag is cleared and the selection kept so the user can retry. The isFinishing
     * check keeps the callback from touching views once the activity is closing.
     */
    private fun confirmRemove() {
        if (!isAdmin || selectedIds.isEmpty()) return
        AlertDialog.Builder(this)
            .setMessage("确定将已选择的 ${selectedIds.size} 人移出群聊？")
            .setNegativeButton("取消", null)
            .setPositiveButton("移出") { dialog, which ->
                ClickTracker.onDialogClick(dialog, which)
                val ids = selectedIds.toList()
                pendingChange = true
                refreshActionState()
                GroupChatService.getInstance().kickMembers(groupId, ids) { results, error ->
                    if (isFinishing) return@kickMembers
                    if (error != null) {
                        pendingChange = false
                        refreshActionState()
                        this.showGroupError(error, "移除失败")
                        return@kickMembers
                    }
                    handleRemoveResult(ids, results.orEmpty())
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .show()
    }

    /**
     * Owner-only mirror of confirmAddAdmins; the same updateAdmins chain runs with add set to
     * false.
     */
    private fun confirmRemoveAdmins() {
        if (!isOwner || selectedIds.isEmpty()) return
        AlertDialog.Builder(this)
            .setMessage("确定移除已选择的 ${selectedIds.size} 位群管理员？")
            .setNegativeButton("取消", null)
            .setPositiveButton("移除") { dialog, which ->
                ClickTracker.onDialogClick(dialog, which)
                pendingChange = true
                refreshActionState()
                updateAdmins(selectedIds.toList(), false, 0, 0, 0, null)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .show()
    }

    /**
     * Owner-only, and ignored while another change is pending. On success it toasts, returns
     * RESULT_OK and closes. On error it clears pendingChange and shows the error, leaving the
     * picker open. Unlike the kick and admin flows it never calls refreshActionState.
     */
    private fun showTransferConfirm(member: MemberRow) {
        if (!isOwner || pendingChange) return
        AlertDialog.Builder(this)
            .setTitle("确认转让群主吗？")
            .setMessage("将群主转让给“${member.name}”后，您将失去群主身份。")
            .setNegativeButton("取消", null)
            .setPositiveButton("转让") { dialog, which ->
                ClickTracker.onDialogClick(dialog, which)
                pendingChange = true
                GroupChatService.getInstance().transferOwner(groupId, member.id) { _, error ->
                    pendingChange = false
                    if (error != null) {
                        this.showGroupError(error, "转让失败")
                        return@transferOwner
                    }
                    Toast.makeText(this, "群主已转让", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .show()
    }

    /**
     * Takes the first non-blank of group name card, friend remark and nickname, else the raw
     * userID; e.g. a blank name card, a null remark and nickname "abc" give "abc".
     */
    private fun displayName(member: V2TIMGroupMemberFullInfo): String =
        member.nameCard?.takeIf(String::isNotBlank)
            ?: member.friendRemark?.takeIf(String::isNotBlank)
            ?: member.nickName?.takeIf(String::isNotBlank)
            ?: member.userID

    /**
     * Rebuilds filteredRows from rows. An empty or whitespace-only query shows everything,
     * including headers and footer. Any other query keeps only member rows whose name or id
     * contains it, ignoring case, so section headers disappear while searching. The everyone row
     * counts as a member row and can match too.
     */
    private fun applySearch(query: String?) {
        val keyword = query.orEmpty().trim()
        filteredRows.clear()
        if (keyword.isEmpty()) {
            filteredRows += rows
        } else {
            filteredRows += rows.filter {
                !it.header && !it.footer &&
                    (it.name.contains(keyword, ignoreCase = true) || it.id.contains(keyword, ignoreCase = true))
            }
        }
        memberAdapter.notifyDataSetChanged()
        // Only member rows count here, so a list holding just headers or the footer still shows
        // the empty view.
        emptyView.visibility = if (filteredRows.none { !it.header && !it.footer }) View.VISIBLE else View.GONE
        // With no query in removal mode, an empty list means nobody can be removed; otherwise the
        // search found nothing.
        emptyView.text = if (mode == MODE_REMOVE && keyword.isEmpty()) {
            "暂无可移除的群成员"
        } else {
            "没有找到相关群成员"
        }
        // The letter index is shown only without a query, because a filtered list has no headers
        // to jump to.
        updateIndex(keyword.isEmpty())
    }

    /**
     * Converts dp to pixels and truncates; e.g. 60 at density 2.75 gives 165.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Matches each requested id to its result by memberID, and an id with no result counts as
     * failed. Example: requesting a, b and c with results a=1 and b=0 gives removed [a] and failed
     * [b, c], and the toast "成功移出 1 人，2 人移出失败". Only a fully successful batch returns RESULT_OK
     * and closes; otherwise the screen stays open and refreshGroupState is called.
     */
    private fun handleRemoveResult(requested: List<String>, results: List<V2TIMGroupMemberOperationResult>) {
        val resultById = results.associateBy { it.memberID }
        // A result code of 1 marks a member that was removed.
        val removed = requested.filter { resultById[it]?.result == 1 }
        val failed = requested - removed.toSet()
        Toast.makeText(
            this,
            when {
                removed.isNotEmpty() && failed.isNotEmpty() ->
                    "成功移出 ${removed.size} 人，${failed.size} 人移出失败"
                removed.isNotEmpty() -> "已移出 ${removed.size} 人"
                else -> "移出失败"
            },
            Toast.LENGTH_SHORT,
        ).show()
        pendingChange = false
        // The selection is replaced by the failures, so a retry targets only the members that were
        // not removed.
        selectedIds.clear()
        selectedIds += failed
        if (removed.isNotEmpty() && failed.isEmpty()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        refreshGroupState()
    }

    /**
     * Re-checks that the current role still permits the mode: a manager for removal, the owner for
     * the admin pages and transfer, anyone for list and mention. If not, it closes with a toast.
     * Otherwise it reloads members with the group-info role, which may be null.
     */
    override fun onGroupStateChanged(state: GroupState) {
        if (!::mode.isInitialized || isFinishing) return
        val activeRole = when (mode) {
            MODE_REMOVE -> state.role.isManager()
            MODE_ADMIN_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_LIST, MODE_TRANSFER -> state.role == GroupRole.OWNER
            else -> true
        }
        if (!activeRole) {
            Toast.makeText(this, "你的群权限已发生变化", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        loadMembers(state.groupInfo?.role)
    }

    /**
     * Reads the extras before choosing a layout. Admin-list mode inflates the admin grid, binds
     * only its two views and returns before setupViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_LIST
        // A limit of 0 or below becomes 1, e.g. 0 turns into 1, so the selection check always has
        // a positive bound.
        limit = intent.getIntExtra(EXTRA_LIMIT, Int.MAX_VALUE).coerceAtLeast(1)
        setContentView(
            if (mode == MODE_ADMIN_LIST) {
                R.layout.activity_group_admins
            } else {
                R.layout.activity_group_members
            },
        )
        ui.bindView(true)
        updateTitle()
        if (mode == MODE_ADMIN_LIST) {
            bindAdminViews()
            return
        }
        setupViews()
    }

    /**
     * Fetches every member, then sets isOwner and isAdmin from the given role, or from the login
     * user's own entry when that role is null. E.g. a null role and an own entry with role 300
     * give isOwner false and isAdmin true. A non-admin in removal mode is sent away. The view is
     * built at once from whatever cards are cached, and syncAdminIds may rebuild it after cards
     * load.
     */
    private fun loadMembers(role: Int?) {
        GroupChatService.getInstance().getAllMembers(groupId) { response, error ->
            if (isFinishing) return@getAllMembers
            if (error != null) {
                this.showGroupError(error, "群成员加载失败")
                return@getAllMembers
            }
            val members = response.orEmpty()
            memberCount = members.size
            // Without a role from the group state, fall back to our own entry in the member list.
            val myMemberRole = members.firstOrNull {
                it.userID == V2TIMManager.getInstance().loginUser
            }?.role
            // The role from the group state wins; the member-list entry is used only when that
            // role is null.
            val effectiveRole = role ?: myMemberRole
            isOwner = effectiveRole == 400
            isAdmin = isOwner || effectiveRole == 300

            if (mode == MODE_REMOVE && !isAdmin) {
                Toast.makeText(this, "仅群主或群管理员可移除成员", Toast.LENGTH_SHORT).show()
                finish()
                return@getAllMembers
            }
            if (mode == MODE_ADMIN_LIST) {
                showAdminList(members)
            } else {
                buildMemberRows(members)
            }
            // Runs after the first build, so a first visit shows names without card details until
            // the background fetch completes.
            syncAdminIds(members)
        }
    }

    /**
     * Dispatches to the confirm dialog for the current multi-select mode; the other modes have no
     * branch here.
     */
    private fun onActionClick() {
        when (mode) {
            MODE_ADMIN_ADD -> confirmAddAdmins()
            MODE_ADMIN_REMOVE -> confirmRemoveAdmins()
            MODE_REMOVE -> confirmRemove()
        }
    }

    /**
     * Rebuilds the admin grid from scratch. Admins come first, then an add cell for the owner,
     * then a remove cell if the owner has at least one admin, then invisible padding cells. Avatar
     * and verification badge use cardCache when an entry exists, so a second call after cards load
     * fills them in.
     */
    internal fun showAdminList(members: List<V2TIMGroupMemberFullInfo>) {
        val admins = members.filter {
            // Sorted by plain string comparison of display names, unlike the Pinyin comparator
            // used for the member list.
            it.role == 300
        }.sortedBy(::displayName)
        adminCountView.text = "群管理员 (${admins.size})"
        adminContainer.removeAllViews()

        admins.forEach { member ->
            val view = LayoutInflater.from(this).inflate(
                R.layout.item_group_member_preview,
                adminContainer,
                false,
            )
            view.findViewById<TextView>(R.id.preview_name).text = displayName(member)
            val card = cardCache[member.userID]
            // A blank face URL falls back to the avatar from the creator card.
            val rawAvatarUrl = member.faceUrl?.takeIf(String::isNotBlank) ?: card?.avatar
            val avatar = view.findViewById<AvatarWithVView>(R.id.preview_avatar)
            // Without a cached card the flags are 0.
            val verificationFlags = card?.let { UserInfoFormatter.getFlagsForLevel(it.vuiType) }
                ?: 0
            avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_42_V_11, verificationFlags))
            ImageLoader2.loadAvatarActivity(
                this,
                rawAvatarUrl,
                avatar.getAvatar()
            )
            addToGrid(adminContainer, view)
        }

        if (isOwner) {
            val view = LayoutInflater.from(this).inflate(
                R.layout.item_group_member_action,
                adminContainer,
                false,
            )
            view.findViewById<TextView>(R.id.action_icon).text = "+"
            view.findViewById<TextView>(R.id.action_name).text = "添加"
            view.setOnClickListener {
                ClickTracker.onViewClick(it)
                // Opens a fresh copy of this screen in admin-add mode; this grid is not rebuilt
                // when that screen returns.
                startActivity(createIntent(this, groupId, MODE_ADMIN_ADD))
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            addToGrid(adminContainer, view)
        }
        if (isOwner && admins.isNotEmpty()) {
            val view = LayoutInflater.from(this).inflate(
                R.layout.item_group_member_action,
                adminContainer,
                false,
            )
            view.findViewById<TextView>(R.id.action_icon).text = "\u2212"
            view.findViewById<TextView>(R.id.action_name).text = "删除"
            view.setOnClickListener {
                ClickTracker.onViewClick(it)
                // The current admin count becomes the removal picker's limit, so at most every
                // listed admin can be picked.
                startActivity(createIntent(this, groupId, MODE_ADMIN_REMOVE, admins.size))
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            addToGrid(adminContainer, view)
        }

        // Must run last because the padding count depends on how many real cells were added.
        addPlaceholders(adminContainer)
    }

    /**
     * Turns the member list into rows for the current mode. It filters eligible members, maps each
     * to a MemberRow with a mode-specific subtitle, and sorts them with
     * PinyinSortHelper.compareChinese. List mode then groups managers and ordinary members; the
     * picker modes group by initial letter and, in the three multi-select modes, append an end
     * footer. Finally it drops picks that are no longer eligible and re-runs the current search,
     * so a reload keeps the query and valid picks.
     */
    internal fun buildMemberRows(members: List<V2TIMGroupMemberFullInfo>) {
        rows.clear()
        // The everyone row heads the mention list when identity(isAdmin) is true; its fixed id
        // string is what selectMember returns as RESULT_USER_ID when it is picked.
        if (mode == MODE_AT && identity(isAdmin)) {
            rows += MemberRow(
                id = "__kImSDK_MesssageAtALL__",
                name = "所有人",
                avatar = null,
                role = 0,
                everyone = true,
            )
        }

        val myId = V2TIMManager.getInstance().loginUser
        // Removal excludes yourself and the owner and needs isAdmin; admin removal lists only
        // admins; admin add and transfer exclude the owner; list mode keeps everyone.
        val eligible = members.filter { member ->
            when (mode) {
                MODE_REMOVE -> isAdmin && member.userID != myId &&
                    member.role != 400
                MODE_ADMIN_REMOVE -> member.role == 300
                MODE_AT -> isScopeChanged(member.userID, myId)
                MODE_ADMIN_ADD, MODE_TRANSFER -> member.role != 400
                else -> true
            }
        }.map { member ->
            val card = cardCache[member.userID]
            MemberRow(
                id = member.userID,
                name = displayName(member),
                // A blank face URL falls back to the avatar from the creator card.
                avatar = member.faceUrl?.takeIf(String::isNotBlank) ?: card?.avatar,
                role = member.role,
                everyone = false,
                subtitle = when (mode) {
                    MODE_REMOVE, MODE_LIST -> ""
                    MODE_AT -> if (member.role == 400) {
                        "群主"
                    } else {
                        ""
                    }
                    else -> memberSubtitle(card)
                },
                // Existing admins are shown locked when adding admins.
                locked = mode == MODE_ADMIN_ADD && member.role == 300,
                authorType = card?.author_type ?: -1,
                profile = card,
            )
        }.sortedWith { first, second -> PinyinSortHelper.compareChinese(first.name, second.name) }

        if (mode == MODE_LIST) {
            // The owner (400) comes before admins (300) through a descending role sort, and
            // because that sort is stable the Pinyin order holds within each role.
            addSection("群主及群管理员", eligible.filter {
                it.role != 200
            }.sortedByDescending { it.role })
            addSection("群成员", eligible.filter {
                it.role == 200
            })
        } else if (mode in listOf(MODE_AT, MODE_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE, MODE_TRANSFER)) {
            // Grouping keeps first-seen order, but toSortedMap then orders the sections by letter
            // key, e.g. keys B then A become A then B.
            LinkedHashMap<String, MutableList<MemberRow>>().also { grouped ->
                eligible.forEach {
                    grouped.getOrPut(PinyinSortHelper.getInitialLetter(it.name)) {
                        mutableListOf()
                    } += it
                }
            }.toSortedMap().forEach { (letter, sectionRows) ->
                addSection(letter, sectionRows)
            }

            // The footer, like the headers, uses the empty id; no eligible row has it, so
            // retainAll below never keeps it.
            if (mode in listOf(MODE_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE) && eligible.isNotEmpty()) {
                rows += MemberRow(
                    id = "",
                    name = "- THE END -",
                    avatar = null,
                    role = 0,
                    everyone = false,
                    footer = true,
                )
            }
        } else {
            rows += eligible
        }
        // Drops picks that left the eligible set since the last load, e.g. a member who is no
        // longer in the group.
        selectedIds.retainAll(eligible.map(MemberRow::id).toSet())
        applySearch(searchView.text.toString())
        refreshActionState()
        // Only list mode shows a count, and it is the full member total, not the number of
        // eligible rows.
        updateTitle(if (mode == MODE_LIST) members.size else null)
    }

    /**
     * Runs only in the multi-select modes. It redraws one avatar per selected id in selection
     * order, skips ids without a row, and deselects an id when its avatar is tapped.
     */
    private fun updateSelectedAvatars() {
        if (mode !in listOf(MODE_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE)) return
        // Headers and the footer share the empty id, so they are dropped before keying rows by id.
        val rowsById = rows.filter { !it.header && !it.footer }.associateBy { it.id }
        selectedAvatars.removeAllViews()
        for (id in selectedIds) {
            val row = rowsById[id] ?: continue
            val view = LayoutInflater.from(this).inflate(
                R.layout.item_group_selected_avatar,
                selectedAvatars,
                false,
            )
            ImageLoader2.loadAvatarActivity(
                this,
                row.avatar,
                view.findViewById<ImageView>(R.id.selected_avatar)
            )
            view.setOnClickListener {
                ClickTracker.onViewClick(it)
                selectedIds.remove(id)
                memberAdapter.notifyDataSetChanged()
                refreshActionState()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            selectedAvatars.addView(view)
        }
        // Posted so the scroll runs after the new children are laid out; scrolling at once would
        // use the old width.
        selectedScroll.post { selectedScroll.fullScroll(View.FOCUS_RIGHT) }
    }

    // Applies the admin change to one member at a time, then reports the totals.
    private fun updateAdmins(
        userIds: List<String>,
        add: Boolean,
        index: Int,
        successCount: Int,
        failCount: Int,
        lastError: String?,
    ) {
        // The chain ends once every id has been tried; each call starts from the previous
        // callback, so the requests run one after another. With mixed results the last error text
        // is preferred, e.g. 2 successes and 1 failure whose message is "x" show "成功处理 2 人，x".
        // With no success it shows the last error or a default text.
        if (index >= userIds.size) {
            pendingChange = false
            val message = if (successCount > 0 && failCount > 0) {
                lastError?.let { "成功处理 $successCount 人，$it" }
                    ?: "成功处理 $successCount 人，$failCount 人处理失败"
            } else if (successCount > 0 && add) {
                "已添加 $successCount 位群管理员"
            } else if (successCount > 0) {
                "已移除 $successCount 位群管理员"
            } else {
                lastError ?: "管理员设置失败"
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Any success returns RESULT_OK and closes, even with failures; with none the screen
            // stays and only the button is re-enabled.
            if (successCount > 0) {
                setResult(RESULT_OK)
                finish()
                return
            }
            refreshActionState()
            return
        }
        // Each failure is turned into text by toErrorMessage; a later success passes null, so
        // errorMessage ?: lastError keeps the most recent failure message.
        GroupChatService.getInstance().setAdministrator(groupId, userIds[index], add) { _, error ->
            val errorMessage = if (error != null) {
                toErrorMessage(error, "管理员设置失败")
            } else {
                null
            }
            updateAdmins(
                userIds,
                add,
                index + 1,
                successCount + (if (error == null) 1 else 0),
                failCount + (if (error == null) 0 else 1),
                errorMessage ?: lastError,
            )
        }
    }

    /**
     * Slides the bottom bar in and out without restarting a slide that is already shown.
     */
    private fun setActionBarVisible(visible: Boolean) {
        // Stops any running slide first, so an unfinished animation does not keep moving the bar
        // after this call.
        actionBar.animate().cancel()
        if (!visible) {
            actionBar.visibility = View.GONE
            actionBar.translationY = 0f
            return
        }
        // An already visible bar is left as is, so repeated refreshes do not replay the slide.
        if (actionBar.visibility == View.VISIBLE) return
        // Starts 60dp below its resting place and slides up over 180 ms.
        actionBar.translationY = dp(60).toFloat()
        actionBar.visibility = View.VISIBLE
        actionBar.animate().translationY(0f).setDuration(180L).start()
    }

    /**
     * Joins the card's occupation and city with " / ", skipping blanks; e.g. occupation "Director"
     * and no city give "Director". With no card, or both parts blank, it falls back to the default
     * member label.
     */
    private fun memberSubtitle(card: CreatorCardBean?): String {
        if (card == null) return "群成员"
        val fetchUserInfo = FetchUserInfo().apply { location = card.location }
        val cityName = UserInfoFormatter.getLocationName(fetchUserInfo)
        return listOfNotNull(
            card.occupation?.takeIf(String::isNotBlank),
            cityName?.takeIf(String::isNotBlank),
        ).joinToString(" / ").ifBlank { "群成员" }
    }

    /**
     * Locked rows do nothing. Mention mode returns the id and name at once. List mode opens the
     * member management page, or, when GroupMessageFilter.isDeliverable returns false, a profile
     * list by author type. Transfer mode selects exactly one member and asks for confirmation. The
     * three multi-select modes fall through and toggle the id.
     */
    internal fun selectMember(member: MemberRow) {
        if (member.locked) return
        when (mode) {
            MODE_AT -> {
                setResult(RESULT_OK, Intent()
                    .putExtra(RESULT_USER_ID, member.id)
                    .putExtra(RESULT_USER_NAME, member.name))
                finish()
                return
            }
            MODE_LIST -> {
                val myId = V2TIMManager.getInstance().loginUser
                if (!GroupMessageFilter.isDeliverable(
                        myId, isOwner, isAdmin, member.id, member.role,
                    )
                ) {
                    // Ids that do not parse as a Long open nothing.
                    member.id.toLongOrNull()?.let {
                        AppRouter.openUserListByAuth(this, it, member.authorType, "群成员")
                    }
                    return
                }
                startActivity(
                    GroupMemberManagementActivity.createIntent(
                        this, groupId, member.id, member.name, member.avatar
                    )
                )
                return
            }
            MODE_TRANSFER -> {
                // The single pick is cleared and replaced so the list marks only the transfer
                // target.
                selectedIds.clear()
                selectedIds += member.id
                memberAdapter.notifyDataSetChanged()
                showTransferConfirm(member)
                return
            }
            MODE_REMOVE, MODE_ADMIN_REMOVE, MODE_ADMIN_ADD -> Unit
            else -> return
        }
        // Removing an existing pick always succeeds; only a new pick is checked against the limit.
        if (!selectedIds.remove(member.id)) {
            // E.g. with limit 3 and three picks, a fourth tap shows the toast and changes nothing;
            // admin add has no such cap.
            if (mode != MODE_ADMIN_ADD && selectedIds.size >= limit) {
                Toast.makeText(this, "本次最多选择 $limit 人", Toast.LENGTH_SHORT).show()
                return
            }
            selectedIds += member.id
        }
        memberAdapter.notifyDataSetChanged()
        refreshActionState()
    }

    /**
     * Adds a view to the grid as one of several equal-width cells.
     */
    private fun addToGrid(grid: GridLayout, view: View) {
        val params = view.layoutParams as? GridLayout.LayoutParams ?: GridLayout.LayoutParams()
        // Zero width with column weight 1 makes every cell share the row width equally; params
        // from the inflated view are reused when they are already GridLayout params.
        params.width = 0
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
        params.setGravity(Gravity.FILL_HORIZONTAL)
        grid.addView(view, params)
    }

    // Fills the last grid row with invisible cells so the real items keep their width.
    private fun addPlaceholders(grid: GridLayout) {
        // The count comes from GroupMemberGridUtils.getGridPadding on the current child count, and
        // each placeholder is also hidden from accessibility services.
        val count = GroupMemberGridUtils.getGridPadding(grid.childCount)
        repeat(count) {
            val placeholder = View(this).apply {
                visibility = View.INVISIBLE
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            addToGrid(grid, placeholder)
        }
    }

    /**
     * Empty sections are skipped so no header appears without members; headers carry the empty id
     * and are never clickable, since the view holder clears its click target for them.
     */
    private fun addSection(title: String, sectionRows: List<MemberRow>) {
        if (sectionRows.isEmpty()) return
        rows += MemberRow(
            id = "",
            name = title,
            avatar = null,
            role = 0,
            everyone = false,
            header = true,
        )
        rows += sectionRows
    }

    /**
     * Binds the list views and listeners. buildMemberRows reads searchView and refreshActionState
     * uses the action views, so this must run before any member list is built.
     */
    private fun setupViews() {
        // Mention mode shows a text cancel button instead of the back icon.
        if (mode == MODE_LIST || mode == MODE_AT) toolbar.elevation = 0f
        if (mode == MODE_AT) {
            // Mention mode shows a text cancel button instead of the back icon.
            leftImageView.visibility = View.GONE
            leftText.apply {
                visibility = View.VISIBLE
                text = getString(R.string.cancel)
                setTextColor(resources.getColor(R.color.grey800))
                setOnClickListener {
                    ClickTracker.onViewClick(it)
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            rightImageView.visibility = View.GONE
            rightText.visibility = View.GONE
        }
        recyclerView = findViewById<RecyclerView>(R.id.member_list).apply {
            layoutManager = LinearLayoutManager(this@GroupMembersActivity)
            adapter = memberAdapter
        }
        searchView = findViewById<EditText>(R.id.search_member).apply {
            hint = if (mode in listOf(MODE_AT, MODE_LIST, MODE_ADMIN_ADD, MODE_TRANSFER)) {
                "搜索"
            } else {
                "搜索群成员"
            }
            // Each keystroke re-runs the filter over the full row list.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    applySearch(s?.toString())
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
        }
        emptyView = findViewById(R.id.member_empty)
        actionView = findViewById(R.id.member_action)
        actionBar = findViewById(R.id.member_action_bar)
        selectedScroll = findViewById(R.id.member_selected_scroll)
        selectedAvatars = findViewById(R.id.member_selected_avatars)
        memberIndex = findViewById(R.id.member_index)
        actionView.setOnClickListener {
            ClickTracker.onViewClick(it)
            onActionClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (mode == MODE_ADMIN_ADD || mode == MODE_ADMIN_REMOVE) {
            leftImageView.visibility = View.VISIBLE
            leftText.visibility = View.GONE
            rightText.visibility = View.GONE
        }
        // Admin removal hides search, so applySearch always sees an empty query there and the
        // letter index stays available.
        if (mode == MODE_ADMIN_REMOVE) searchView.visibility = View.GONE
    }

    /**
     * Only list mode adds a count, e.g. 25 members give "群成员(25)"; a null count adds no suffix.
     */
    private fun updateTitle(count: Int? = null) {
        val countLabel = count?.let { "($it)" }.orEmpty()
        if (mode == MODE_LIST) {
            titleText.setTypeface(null, Typeface.NORMAL)
            titleText.textSize = 18f
        }
        titleText.text = when (mode) {
            MODE_REMOVE -> "移除成员"
            MODE_ADMIN_REMOVE -> "移除群管理员"
            MODE_AT -> "选择提醒的人"
            MODE_ADMIN_ADD -> "添加群管理员"
            MODE_ADMIN_LIST -> "群管理员"
            MODE_TRANSFER -> "选择新群主"
            else -> "群成员$countLabel"
        }
    }

    // Shows a letter index for the single-letter section headers of the picker modes.
    private fun updateIndex(showIndex: Boolean) {
        // Built from the header positions in filteredRows, so it must run after filtering; a tap
        // scrolls that header to the top of the list.
        memberIndex.removeAllViews()
        // Only one-character headers count, so list mode's two titled sections and the footer are
        // never indexed.
        if (showIndex && mode in listOf(MODE_AT, MODE_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE, MODE_TRANSFER)) {
            val letters = filteredRows.mapIndexedNotNull { index, row ->
                if (row.header && row.name.length == 1) row.name to index else null
            }
            // Hidden when there are fewer than two letters, e.g. when every member's name starts
            // with A.
            memberIndex.visibility = if (letters.size > 1) View.VISIBLE else View.GONE
            letters.forEach { (letter, position) ->
                val label = TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(dp(24), dp(20))
                    gravity = Gravity.CENTER
                    text = letter
                    textSize = 10f
                    setTextColor(resources.getColor(R.color.grey500))
                    setOnClickListener {
                        ClickTracker.onViewClick(it)
                        (recyclerView.layoutManager as? LinearLayoutManager)
                            ?.scrollToPositionWithOffset(position, 0)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                memberIndex.addView(label)
            }
            return
        }
        memberIndex.visibility = View.GONE
    }

    /**
     * Only these two views exist in the admin layout, and showAdminList needs both.
     */
    private fun bindAdminViews() {
        adminContainer = findViewById(R.id.admin_container)
        adminCountView = findViewById(R.id.admin_count)
    }

    /**
     * Loads creator cards in the background for members with numeric ids, caches them, and
     * rebuilds the current view once so subtitles, avatars and badges can use them.
     */
    private fun syncAdminIds(members: List<V2TIMGroupMemberFullInfo>) {
        if (mode !in listOf(MODE_LIST, MODE_REMOVE, MODE_ADMIN_LIST, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE,
                MODE_TRANSFER, MODE_AT)
        ) {
            return
        }
        // Ids that do not parse as a Long are skipped, so their rows never get a card.
        val ids = members.mapNotNull { it.userID.toLongOrNull() }.toSet()
        if (ids.isEmpty() || ids == adminIds) return
        adminIds = ids
        // Runs in lifecycleScope, so the fetch is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            loadMemberCard(ids).forEach { card ->
                cardCache[card.id.toString()] = card
            }
            if (mode == MODE_ADMIN_LIST) showAdminList(members) else buildMemberRows(members)
        }
    }

    /**
     * One layout serves headers, the footer and members, and bind toggles which child views show.
     * current holds the row passed on click; it is null for headers, the footer and locked rows,
     * so taps on them do nothing.
     */
    private class MemberViewHolder(
        itemView: View,
        private val click: (MemberRow) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private var current: MemberRow? = null
        private val avatar = itemView.findViewById<AvatarWithVView>(R.id.avatar)
        private val name = itemView.findViewById<NSCustomNameView>(R.id.name)
        private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
        private val role = itemView.findViewById<TextView>(R.id.role_tag)
        private val selected = itemView.findViewById<ImageView>(R.id.selected)
        private val section = itemView.findViewById<TextView>(R.id.section_name)
        private val divider = itemView.findViewById<View>(R.id.member_divider)

        init {
            name.nameView.includeFontPadding = false
            itemView.setOnClickListener {
                ClickTracker.onViewClick(it)
                current?.let(click)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        fun bind(item: MemberRow, isSelected: Boolean) {
            // The mode is read through the context; if that context is not this activity the mode
            // is empty and the picker styling applies.
            val activity = itemView.context as? GroupMembersActivity
            val mode = activity?.mode.orEmpty()
            val dp = itemView.resources.displayMetrics.density
            // Header rows are 32dp and the footer 72dp; both show only the section text.
            if (item.header || item.footer) {
                current = null
                itemView.alpha = 1f
                itemView.setBackgroundColor(
                    itemView.resources.getColor(
                        if (item.header) R.color.group_page_background else R.color.group_surface_background,
                    ),
                )
                itemView.layoutParams.height = ((if (item.footer) 72 else 32) * dp).toInt()
                itemView.minimumHeight = 0
                itemView.setPaddingRelative(
                    itemView.paddingStart,
                    0,
                    itemView.paddingEnd,
                    0,
                )
                avatar.visibility = View.GONE
                name.visibility = View.GONE
                subtitle.visibility = View.GONE
                role.visibility = View.GONE
                selected.visibility = View.GONE
                divider.visibility = View.GONE
                section.apply {
                    visibility = View.VISIBLE
                    text = item.name
                    gravity = if (item.footer) Gravity.CENTER else Gravity.CENTER_VERTICAL
                    setTextColor(resources.getColor(if (mode == MODE_LIST) R.color.grey500 else R.color.grey400))
                    setTypeface(this.typeface, if (mode == MODE_LIST) Typeface.BOLD else Typeface.NORMAL)
                }
                return
            }

            // Member rows reset height, padding and visibility each time because recycled views
            // may last have shown a header or footer.
            current = item.takeUnless { it.locked }
            // Locked rows are faded to 35% opacity.
            itemView.alpha = if (item.locked) 0.35f else 1f
            itemView.setBackgroundColor(
                itemView.resources.getColor(R.color.group_surface_background),
            )
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.minimumHeight = (72 * dp).toInt()
            itemView.setPaddingRelative(
                itemView.paddingStart,
                0,
                itemView.paddingEnd,
                0,
            )
            section.visibility = View.GONE
            // Dividers appear only in the list and removal modes.
            divider.visibility = if (mode in listOf(MODE_LIST, MODE_REMOVE)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            avatar.visibility = View.VISIBLE
            name.visibility = View.VISIBLE
            val verificationFlags = item.profile?.let { UserInfoFormatter.getFlagsForLevel(it.vuiType) }
                ?: 0
            avatar.setMode(
                AvatarWithVView.withMode(AvatarWithVView.AVATAR_42_V_11, verificationFlags),
            )
            // The id passed last is the card's id, else the numeric userID, else -1.
            name.bindNameLabel(
                item.name,
                item.profile?.let(NSNameViewUtil::getCardVipType),
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                item.profile?.vip_icon_code,
                item.profile?.id ?: item.id.toLongOrNull() ?: -1L,
            )
            subtitle.apply {
                val value = item.subtitle
                text = value
                visibility = if (value.isBlank()) View.GONE else View.VISIBLE
                setBackgroundResource(0)
                setPadding(0, 0, 0, 0)
            }
            role.apply {
                // The role tag is only shown in the plain member list.
                val value = if (mode == MODE_LIST) roleName(item.role) else ""
                text = value
                visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            }
            selected.apply {
                // Locked rows appear checked but disabled, e.g. an existing admin in the add-admin
                // picker.
                this.isSelected = isSelected || item.locked
                isEnabled = !item.locked
                visibility = if (mode in listOf(MODE_AT, MODE_REMOVE, MODE_ADMIN_ADD, MODE_ADMIN_REMOVE, MODE_TRANSFER)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Clears any pending Glide load for this recycled view before setting the fixed
            // drawable, so an earlier member's image cannot arrive later and replace it.
            if (item.everyone) {
                Glide.with(itemView).clear(avatar.getAvatar())
                avatar.getAvatar().setImageResource(R.drawable.group_at_all_avatar)
            } else {
                ImageLoader2.loadAvatar(
                    itemView.context,
                    item.avatar,
                    avatar.getAvatar()
                )
            }
        }
    }

    /**
     * A single view type; whether a row is selected is checked against the shared set on every
     * bind.
     */
    private class MemberAdapter(
        private val data: List<MemberRow>,
        private val selected: Set<String>,
        private val click: (MemberRow) -> Unit,
    ) : RecyclerView.Adapter<MemberViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_group_member_select,
                parent,
                false,
            )
            return MemberViewHolder(view, click)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            // Selection is checked by id, so headers and the footer, whose ids are empty, never
            // appear selected.
            holder.bind(data[position], data[position].id in selected)
        }

        override fun getItemCount() = data.size
    }

    /**
     * Holds one of four kinds: a member, a section header (header true, empty id), the end footer
     * (footer true, empty id) or the mention-everyone row (everyone true).
     */
    data class MemberRow(
        val id: String,
        val name: String,
        val avatar: String?,
        val role: Int,
        val everyone: Boolean,
        val subtitle: String = "",
        val header: Boolean = false,
        val footer: Boolean = false,
        val locked: Boolean = false,
        val authorType: Int = -1,
        val profile: CreatorCardBean? = null,
    )

    companion object {
        const val MODE_LIST = "list"
        const val MODE_REMOVE = "remove"
        const val MODE_AT = "at"
        const val MODE_ADMIN_LIST = "admin_list"
        const val MODE_ADMIN_ADD = "admin_add"
        const val MODE_ADMIN_REMOVE = "admin_remove"
        const val MODE_TRANSFER = "transfer"
        /**
         * Extras on the result intent when a row is picked in mention mode.
         */
        const val RESULT_USER_ID = "user_id"
        const val RESULT_USER_NAME = "user_name"
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_MODE = "mode"
        private const val EXTRA_LIMIT = "limit"
        /**
         * Builds the launch intent; limit defaults to no cap and is only checked when selecting
         * for removal or admin removal.
         */
        fun createIntent(
            context: Context,
            groupId: String,
            mode: String,
            limit: Int = Int.MAX_VALUE,
        ): Intent {
            return Intent(context, GroupMembersActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_MODE, mode)
                putExtra(EXTRA_LIMIT, limit)
            }
        }

        /**
         * Opens either the mention picker or the plain member list, always without a selection
         * limit.
         */
        fun createMemberPickerIntent(
            context: Context,
            groupId: String,
            atMode: Boolean = false,
        ): Intent {
            return createIntent(context, groupId, if (atMode) MODE_AT else MODE_LIST)
        }

    }

}
