/*
 * Shows which members of a group chat are muted and lets a manager mute or unmute them, in one of
 * three modes chosen by an intent extra. Overview mode draws muted members as a grid with add and
 * remove tiles, and each tile opens this same activity in a picker mode. Picker modes list the
 * candidates grouped by initial letter, with search, a letter index bar, a strip of selected
 * avatars and a confirm button. Each group state change reloads the member list into members and
 * renders it, then fetches creator cards and renders again with richer data. Confirming sends one
 * mute request per selected member in sequence, shows a summary toast, and finishes after any
 * success.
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

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.http.BatchUserLoader
import com.ns.module.common.image.ImageModels
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore

import kotlinx.coroutines.launch

/**
 * 群聊禁言成员页面。
 *
 * [MODE_OVERVIEW]：已禁言成员网格 + 添加/解除入口。
 * [MODE_ADD]：可禁言成员列表 + 已选头像 + 完成按钮。
 * [MODE_REMOVE]：已禁言成员列表 + 已选头像 + 完成按钮。
 */
class GroupMuteMembersActivity : GroupStateActivity(), IFragmentResultListener {

    /**
     * Set once in onCreate and defaults to overview when the extra is missing. It picks the layout
     * and which lateinit views get bound, so overview-only and picker-only fields may only be
     * touched on the code path of the matching mode.
     */
    private lateinit var mode: String
    private lateinit var groupId: String

    /**
     * Bound only in overview mode by bindOverviewViews.
     */
    private lateinit var muteContainer: GridLayout
    private lateinit var muteCountView: TextView
    /**
     * This field and the ones below are bound only in the picker modes by bindPickerViews.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchView: EditText
    private lateinit var emptyView: TextView
    private lateinit var memberIndex: LinearLayout
    private lateinit var actionBar: View
    private lateinit var actionView: Button
    private lateinit var selectedScroll: HorizontalScrollView
    private lateinit var selectedAvatars: LinearLayout

    /**
     * True from submitMute until applyMuteSequentially has handled the last member. While it is
     * true the confirm button is disabled and onActionClick ignores clicks.
     */
    private var isSubmitting = false
    /**
     * allRows holds the whole picker list, including header and footer rows, and filteredRows is
     * the subset shown. The adapter keeps a reference to filteredRows, so that list is changed in
     * place and never reassigned.
     */
    private val allRows = ArrayList<MemberRow>()
    private val filteredRows = ArrayList<MemberRow>()
    /**
     * Insertion order is kept, so the selected-avatar strip shows members in the order they were
     * picked.
     */
    private val selectedIds = linkedSetOf<String>()
    /**
     * Keyed by the card id as a string, so it can be looked up with a member's userID.
     */
    private val creatorCards = HashMap<String, CreatorCardBean>()
    /**
     * The id set last sent to prefetchCards, so a reload with the same members does not fetch
     * cards again.
     */
    private var loadedUserIds: Set<Long> = emptySet()
    private var members: List<V2TIMGroupMemberFullInfo> = emptyList()
    /**
     * Built at field initialisation around the live filteredRows and selectedIds collections, with
     * toggleMember as the row click callback.
     */
    private val adapter = MemberAdapter(filteredRows, selectedIds, ::toggleMember)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing group id becomes an empty string rather than null.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_OVERVIEW

        val contentLayout =
            if (mode == MODE_OVERVIEW) R.layout.activity_group_mute_members
            else R.layout.activity_group_mute_member_picker
        setContentView(contentLayout)
        ui.bindView(true)
        if (mode == MODE_OVERVIEW) {
            bindOverviewViews()
        } else {
            bindPickerViews()
        }
    }

    /**
     * A caller who is not a manager gets a toast and the activity finishes. Otherwise every state
     * change reloads the member list. If the activity is already finishing, loadMembers still
     * runs, but its callback returns at once.
     */
    override fun onGroupStateChanged(state: GroupState) {
        if (!state.role.isManager && !isFinishing) {
            Toast.makeText(this, "仅群主或群管理员可管理成员禁言", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        loadMembers()
    }

    /**
     * Acts only on the duration dialog's request code, an OK result and a non-empty selection.
     * When findSelectedDuration yields nothing, nothing is submitted.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == REQUEST_MUTE_DURATION && resultCode == RESULT_OK && selectedIds.isNotEmpty()) {
            val result = findSelectedDuration(data) ?: return
            submitMute(result.seconds, result.label)
        }
    }

    private fun bindOverviewViews() {
        titleText.text = "禁言成员"
        muteContainer = findViewById(R.id.mute_member_container)
        muteCountView = findViewById(R.id.mute_member_count)
    }

    private fun bindPickerViews() {
        // Both picker modes share one layout, and only the title, search hint and empty texts
        // differ.
        titleText.text = if (mode == MODE_ADD) "添加禁言成员" else "解除成员禁言"
        leftImageView.visibility = View.VISIBLE
        rightImageView.visibility = View.GONE
        secondRightImageView.visibility = View.GONE
        recyclerView = findViewById<RecyclerView>(R.id.mute_member_list).apply {
            layoutManager = LinearLayoutManager(this@GroupMuteMembersActivity)
            adapter = this@GroupMuteMembersActivity.adapter
        }
        searchView = findViewById<EditText>(R.id.mute_search_member).apply {
            hint = if (mode == MODE_ADD) "搜索" else "搜索群成员"
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Every keystroke filters allRows again from scratch.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    applySearch(s?.toString())
                }
            })
        }
        emptyView = findViewById(R.id.mute_member_empty)
        memberIndex = findViewById(R.id.mute_member_index)
        actionBar = findViewById(R.id.mute_action_bar)
        actionView = findViewById<Button>(R.id.mute_action).apply {
            setOnClickListener {
                // When toastIfSelfMuted returns true, the click is dropped. The same guard wraps
                // every click handler in this activity.
                if (!NoteDraftStore.toastIfSelfMuted(it.context)) {
                    onActionClick()
                }
            }
        }
        selectedScroll = findViewById(R.id.mute_selected_scroll)
        selectedAvatars = findViewById(R.id.mute_selected_avatars)
    }

    private fun loadMembers() {
        // Ignores the result once the activity is finishing. A null list is treated as no members.
        // Rows are rendered first with whatever cards are cached, and prefetchCards renders again
        // when new cards arrive.
        GroupChatService.getInstance().getAllMembers(groupId) { list, error ->
            if (isFinishing) return@getAllMembers
            if (error != null) {
                showGroupError(error, "群成员加载失败")
                return@getAllMembers
            }
            members = list ?: emptyList()
            refreshRows()
            prefetchCards(members)
        }
    }

    private fun refreshRows() {
        if (mode == MODE_OVERVIEW) {
            renderOverview()
        } else {
            rebuildPickerRows()
        }
    }

    /**
     * Rebuilds the whole grid on each call. Muted members are sorted by plain display-name order,
     * not pinyin. The add tile appears only if someone can still be muted, and the remove tile
     * only if someone is muted.
     */
    private fun renderOverview() {
        val muted = members.filter(::isMuted).sortedBy(::displayNameOf)
        muteCountView.text = "禁言成员 (${muted.size})"
        muteContainer.removeAllViews()
        muted.forEach { member ->
            addToGrid(buildPreviewItem(member))
        }
        if (members.any(::isSelectable)) {
            addActionTile("+", "添加") { openAddPicker() }
        }
        if (muted.isNotEmpty()) {
            addActionTile("−", "解除") { openRemovePicker() }
        }
        fillGridPlaceholders()
    }

    /**
     * 按拼音首字母分组构建选择页的成员行，"#" 分组排在最后。
     */
    private fun rebuildPickerRows() {
        // Add mode offers members that can be muted. Remove mode offers members that are muted
        // now.
        val candidates = members.filter { member ->
            if (mode == MODE_ADD) isSelectable(member) else isMuted(member)
        }
        // The avatar prefers the IM face URL and falls back to the creator card's avatar when the
        // URL is null or blank.
        val rows = candidates.map { member ->
            val profile = creatorCards[member.userID]
            MemberRow(
                id = member.userID,
                name = displayNameOf(member),
                avatar = member.faceUrl?.takeIf { it.isNotBlank() } ?: profile?.avatar,
                subtitle = buildSubtitle(profile),
                profile = profile,
            )
        }.sortedBy { PinyinSortHelper.getSortKey(it.name) }
        // The comparator sorts false before true on 'it == "#"' and then sorts alphabetically. For
        // example, groups B, #, A come out as A, B, #. Each group is preceded by a header row with
        // an empty id.
        allRows.clear()
        rows.groupBy { PinyinSortHelper.getInitialLetter(it.name) }
            .toSortedMap(compareBy<String> { it == "#" }.thenBy { it })
            .forEach { (initial, sectionRows) ->
                allRows.add(MemberRow(id = "", name = initial, avatar = null, header = true))
                allRows.addAll(sectionRows)
            }
        // The footer is added only when there is at least one candidate, so an empty list shows
        // just the empty view.
        if (rows.isNotEmpty()) {
            allRows.add(MemberRow(id = "", name = "- THE END -", avatar = null, footer = true))
        }
        // Drops selections that are no longer candidates, for example a member who left or was
        // muted elsewhere. Header and footer ids are never in the set, because rows holds only
        // member rows.
        selectedIds.retainAll(rows.mapTo(hashSetOf()) { it.id })
        // Applies the current search text again, so a refresh keeps the user's filter.
        applySearch(searchView.text.toString())
        updateActionButton()
    }

    /**
     * With a blank keyword, every row is shown, including headers and footer. Otherwise only
     * member rows whose name or id contains the trimmed keyword, ignoring case, are kept. For
     * example, "ab" matches the name "Abby" and the id "91ab".
     */
    private fun applySearch(text: String?) {
        val keyword = text.orEmpty().trim()
        filteredRows.clear()
        if (keyword.isEmpty()) {
            filteredRows.addAll(allRows)
        } else {
            filteredRows.addAll(
                allRows.filter {
                    !it.header && !it.footer &&
                        (it.name.contains(keyword, ignoreCase = true) ||
                            it.id.contains(keyword, ignoreCase = true))
                }
            )
        }
        // A full rebind, because the list is rebuilt rather than edited item by item.
        adapter.notifyDataSetChanged()
        val hasMember = filteredRows.any { !it.header && !it.footer }
        emptyView.visibility = if (hasMember) View.GONE else View.VISIBLE
        // The text is set every time, but it is visible only when no member row is shown.
        emptyView.text = when {
            keyword.isNotEmpty() -> "没有找到相关群成员"
            mode == MODE_ADD -> "暂无可禁言的群成员"
            else -> "暂无被禁言的群成员"
        }
        // The index bar is shown only when no search is active, because search results carry no
        // headers.
        rebuildIndexBar(keyword.isEmpty())
    }

    private fun rebuildIndexBar(show: Boolean) {
        memberIndex.removeAllViews()
        if (!show) {
            memberIndex.visibility = View.GONE
            return
        }
        // Pairs each single-character header with its adapter position. For example, rows A(0),
        // a1, a2, B(3), b1 and the footer give A→0 and B→3, and tapping B scrolls position 3 to
        // the top. The bar stays hidden when there is only one section.
        val sections = filteredRows
            .mapIndexedNotNull { index, row ->
                if (row.header && row.name.length == 1) row.name to index else null
            }
        memberIndex.visibility = if (sections.size > 1) View.VISIBLE else View.GONE
        sections.forEach { (letter, position) ->
            memberIndex.addView(
                TextView(this).apply {
                    // Each letter cell is 24 by 20 dp, converted with dpToPx.
                    layoutParams = LinearLayout.LayoutParams(dpToPx(24), dpToPx(20))
                    gravity = Gravity.CENTER
                    text = letter
                    textSize = 10f
                    setTextColor(resources.getColor(R.color.grey500))
                    setOnClickListener {
                        (recyclerView.layoutManager as? LinearLayoutManager)
                            ?.scrollToPositionWithOffset(position, 0)
                    }
                }
            )
        }
    }

    /**
     * 每批 50 个拉取成员的创作者资料，用于补齐头像、认证与职业等信息。
     */
    private fun prefetchCards(list: List<V2TIMGroupMemberFullInfo>) {
        // User ids that are not numeric are skipped. Because loadedUserIds is set before the
        // request, a later call with the same ids does nothing even if this request fails.
        val ids = list.mapNotNull { it.userID.toLongOrNull() }.toSet()
        if (ids.isEmpty() || ids == loadedUserIds) return
        loadedUserIds = ids
        // Runs in lifecycleScope, so the work is cancelled together with the activity.
        lifecycleScope.launch {
            // Chunks are fetched one after another. For example, 120 ids make requests of 50, 50
            // and 20. An exception in any chunk discards all of the results, and since there is no
            // failure branch, nothing is shown to the user.
            runCatching {
                ids.chunked(50).flatMap { chunk ->
                    BatchUserLoader.create(chunk.joinToString(","))
                        .awaitBatchUsers()
                        .list
                        .orEmpty()
                }
            }.onSuccess { cards ->
                if (isFinishing) return@onSuccess
                // Cards are merged into the cache by id string, and the current mode is rendered
                // again so avatars, badges and subtitles fill in.
                cards.forEach { creatorCards[it.id.toString()] = it }
                refreshRows()
            }
        }
    }

    /**
     * Joins the occupation and location names with " / ", dropping blank parts. For example,
     * "Director" and "Beijing" give "Director / Beijing". "群成员" is returned when there is no card
     * or both parts are blank.
     */
    private fun buildSubtitle(card: CreatorCardBean?): String {
        if (card == null) return "群成员"
        val location = UserInfoFormatter.getLocationName(
            FetchUserInfo().apply { location = card.location },
        )
        val parts = listOf(card.occupation?.takeIf { it.isNotBlank() }, location?.takeIf { it.isNotBlank() })
        return parts.filterNotNull().joinToString(" / ").ifBlank { "群成员" }
    }

    /**
     * 概览网格中的已禁言成员项：头像 + 名称。
     */
    private fun buildPreviewItem(member: V2TIMGroupMemberFullInfo): View {
        // Inflated without attaching, so that addToGrid can apply its own grid layout params.
        val item = LayoutInflater.from(this).inflate(
            R.layout.item_group_member_preview,
            muteContainer,
            false,
        )
        item.findViewById<TextView>(R.id.preview_name).text = displayNameOf(member)
        val profile = creatorCards[member.userID]
        val avatar = member.faceUrl?.takeIf { it.isNotBlank() } ?: profile?.avatar
        val avatarView = item.findViewById<AvatarWithVView>(R.id.preview_avatar)
        // The verification flag comes from the card's vuiType. Without a card it is 0.
        avatarView.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_42_V_11,
                profile?.let { UserInfoFormatter.getFlagsForLevel(it.vuiType) } ?: 0,
            ),
        )
        ImageModels.loadAvatarActivity(this, avatar, avatarView.avatar)
        return item
    }

    /**
     * Width 0 with a column weight of 1 splits the columns equally. UNDEFINED lets GridLayout put
     * each view in the next free cell, and the column count comes from the layout.
     */
    private fun addToGrid(view: View) {
        val params = view.layoutParams as? GridLayout.LayoutParams ?: GridLayout.LayoutParams()
        params.width = 0
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
        params.setGravity(Gravity.FILL_HORIZONTAL)
        muteContainer.addView(view, params)
    }

    /**
     * 用不可见的占位视图补齐网格，使各列宽度保持一致。
     */
    private fun fillGridPlaceholders() {
        // The padding count is derived from the current child count, which includes member items
        // and action tiles. That is why this must run after all of them are added.
        val count = GroupMemberGridUtils.getGridPadding(muteContainer.childCount)
        for (i in 0 until count) {
            val placeholder = View(this)
            placeholder.visibility = View.INVISIBLE
            // Placeholders exist only for layout, so they are hidden from accessibility services.
            placeholder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            addToGrid(placeholder)
        }
    }

    private fun addActionTile(icon: String, name: String, action: () -> Unit) {
        val tile = LayoutInflater.from(this).inflate(
            R.layout.item_group_member_action,
            muteContainer,
            false,
        )
        tile.findViewById<TextView>(R.id.action_icon).text = icon
        tile.findViewById<TextView>(R.id.action_name).text = name
        tile.setOnClickListener {
            if (!NoteDraftStore.toastIfSelfMuted(it.context)) {
                action()
            }
        }
        addToGrid(tile)
    }

    /**
     * Opens a new picker instance on top of the overview, without waiting for a result.
     */
    private fun openAddPicker() {
        startActivity(buildIntent(this, groupId, MODE_ADD))
    }

    private fun openRemovePicker() {
        startActivity(buildIntent(this, groupId, MODE_REMOVE))
    }

    /**
     * Excludes the owner, the logged-in user and anyone already muted. Other managers can still be
     * selected.
     */
    private fun isSelectable(member: V2TIMGroupMemberFullInfo): Boolean {
        return member.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER &&
            member.userID != V2TIMManager.getInstance().loginUser &&
            !isMuted(member)
    }

    /**
     * muteUntil is compared in seconds against the current time in seconds, so a past timestamp
     * counts as unmuted. The owner never counts as muted.
     */
    private fun isMuted(member: V2TIMGroupMemberFullInfo): Boolean {
        return member.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER &&
            member.muteUntil > System.currentTimeMillis() / 1000L
    }

    /**
     * Fallback order is group name card, then friend remark, then nickname, then the raw user id.
     * Blank values are skipped.
     */
    private fun displayNameOf(info: V2TIMGroupMemberFullInfo): String {
        return info.nameCard?.takeIf { it.isNotBlank() }
            ?: info.friendRemark?.takeIf { it.isNotBlank() }
            ?: info.nickName?.takeIf { it.isNotBlank() }
            ?: info.userID
    }

    /**
     * The result is truncated, not rounded.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * remove returns false when the id was not selected, and in that case the id is added instead.
     */
    private fun toggleMember(row: MemberRow) {
        if (!selectedIds.remove(row.id)) {
            selectedIds.add(row.id)
        }
        adapter.notifyDataSetChanged()
        updateActionButton()
    }

    /**
     * Add mode asks for a duration, and the answer arrives in onFragmentResult. Remove mode asks
     * for confirmation and then submits a duration of 0, which means unmute.
     */
    private fun onActionClick() {
        if (selectedIds.isEmpty() || isSubmitting) return
        if (mode == MODE_ADD) {
            showMuteDurationDialog("禁言已选择的 ${selectedIds.size} 位群成员", REQUEST_MUTE_DURATION)
            return
        }
        AlertDialog.Builder(this)
            .setMessage("确定解除已选择的 ${selectedIds.size} 位群成员的禁言？")
            .setNegativeButton("取消", null)
            .setPositiveButton("解除") { _, _ -> submitMute(0, null) }
            .show()
    }

    /**
     * The selection is copied to a list, so taps during the run do not change which members are
     * processed.
     */
    private fun submitMute(duration: Int, label: String?) {
        isSubmitting = true
        updateActionButton()
        applyMuteSequentially(selectedIds.toList(), duration, label, 0, 0, 0, null)
    }

    /**
     * 逐个设置成员禁言时长（0 表示解除），全部处理完后汇总提示。
     */
    private fun applyMuteSequentially(
        userIds: List<String>,
        duration: Int,
        label: String?,
        index: Int,
        successCount: Int,
        failCount: Int,
        lastError: String?,
    ) {
        // Recurses from each callback, so only one request is in flight at a time. When index
        // reaches the list size, the counts are turned into a toast. The result is set and the
        // activity finishes after at least one success; otherwise the button is enabled again.
        val isMute = duration > 0
        if (index >= userIds.size) {
            isSubmitting = false
            // For example, with 3 members, 2 successes and a last error "X", the toast reads "成功处理
            // 2 人，X".
            val message = when {
                successCount > 0 && failCount > 0 ->
                    lastError?.let { "成功处理 $successCount 人，$it" }
                        ?: "成功处理 $successCount 人，$failCount 人处理失败"
                // A null label leaves empty brackets.
                successCount > 0 && isMute -> "已禁言 $successCount 位群成员（${label ?: ""}）"
                successCount > 0 -> "已解除 $successCount 位群成员的禁言"
                // Everything failed without any readable error, so a generic text for mute or
                // unmute is shown.
                lastError == null -> if (isMute) "成员禁言设置失败" else "解除禁言失败"
                else -> lastError
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (successCount > 0) {
                setResult(RESULT_OK)
                finish()
                return
            }
            updateActionButton()
            return
        }
        GroupChatService.getInstance().muteMember(groupId, userIds[index], duration) { _, error ->
            if (isFinishing) return@muteMember
            // Keeps the most recent readable error message. When toErrorMessage returns null, the
            // earlier message is kept.
            val nextError =
                if (error != null) toErrorMessage(error, "成员禁言设置失败") ?: lastError
                else lastError
            applyMuteSequentially(
                userIds,
                duration,
                label,
                index + 1,
                successCount + if (error == null) 1 else 0,
                failCount + if (error == null) 0 else 1,
                nextError,
            )
        }
    }

    /**
     * The button shows the selection count and is enabled only with a selection and no running
     * submit. The avatar strip is rebuilt on every call.
     */
    private fun updateActionButton() {
        setActionBarVisible(selectedIds.isNotEmpty())
        actionView.text = "完成 (${selectedIds.size})"
        actionView.isEnabled = selectedIds.isNotEmpty() && !isSubmitting
        refreshSelectedAvatars()
    }

    /**
     * Any running animation is cancelled first. Hiding is immediate. Showing slides the bar up
     * from 60 dp below over 180 ms, but only when it was not already visible, so repeated calls do
     * not restart the animation.
     */
    private fun setActionBarVisible(visible: Boolean) {
        actionBar.animate().cancel()
        if (!visible) {
            actionBar.visibility = View.GONE
            actionBar.translationY = 0f
            return
        }
        if (actionBar.visibility == View.VISIBLE) return
        actionBar.translationY = dpToPx(60).toFloat()
        actionBar.visibility = View.VISIBLE
        actionBar.animate().translationY(0f).setDuration(180L).start()
    }

    /**
     * Rows are looked up in allRows rather than filteredRows, so selections hidden by the current
     * search still appear. Ids without a row are skipped.
     */
    private fun refreshSelectedAvatars() {
        val rowMap = allRows
            .filterNot { it.header || it.footer }
            .associateBy { it.id }
        selectedAvatars.removeAllViews()
        selectedIds.forEach { selectedId ->
            val row = rowMap[selectedId] ?: return@forEach
            selectedAvatars.addView(
                LayoutInflater.from(this).inflate(
                    R.layout.item_group_selected_avatar,
                    selectedAvatars,
                    false,
                ).also { view ->
                    ImageModels.loadAvatarActivity(
                        this,
                        row.avatar,
                        view.findViewById<ImageView>(R.id.selected_avatar),
                    )
                    // Tapping a selected avatar removes it from the selection.
                    view.setOnClickListener {
                        if (!NoteDraftStore.toastIfSelfMuted(it.context)) {
                            selectedIds.remove(selectedId)
                            adapter.notifyDataSetChanged()
                            updateActionButton()
                        }
                    }
                },
            )
        }
        // Posted so the scroll runs after the new children are laid out, which keeps the most
        // recent selection in view.
        selectedScroll.post { selectedScroll.fullScroll(View.FOCUS_RIGHT) }
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_MODE = "mode"
        private const val MODE_OVERVIEW = "overview"
        private const val MODE_ADD = "add"
        private const val MODE_REMOVE = "remove"
        /** 发起选择禁言时长弹窗的 requestCode。 */
        private const val REQUEST_MUTE_DURATION = 1202

        /**
         * The only public way to build an intent for this activity. Picker intents are built
         * privately by the overview.
         */
        fun createOverviewIntent(context: Context, groupId: String): Intent =
            Intent(context, GroupMuteMembersActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_MODE, MODE_OVERVIEW)
            }

        private fun buildIntent(context: Context, groupId: String, mode: String): Intent =
            Intent(context, GroupMuteMembersActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_MODE, mode)
            }
    }

    /**
     * Header and footer rows use an empty id. Their name holds the section letter or the end text.
     */
    data class MemberRow(
        val id: String,
        val name: String,
        val avatar: String?,
        val subtitle: String = "",
        val header: Boolean = false,
        val footer: Boolean = false,
        val profile: CreatorCardBean? = null,
    )

    /**
     * Has a single view type. Header, footer and member rows share one layout, and bind switches
     * the parts on and off.
     */
    private class MemberAdapter(
        private val rows: List<MemberRow>,
        private val selected: Set<String>,
        private val onClick: (MemberRow) -> Unit,
    ) : RecyclerView.Adapter<MemberViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group_mute_member_select, parent, false)
            return MemberViewHolder(view, onClick)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val row = rows[position]
            holder.bind(row, selected.contains(row.id))
        }

        override fun getItemCount(): Int = rows.size
    }

    private class MemberViewHolder(
        itemView: View,
        private val onClick: (MemberRow) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {

        private val avatarView: AvatarWithVView = itemView.findViewById(R.id.mute_avatar)
        private val nameView: NSCustomNameView = itemView.findViewById(R.id.mute_name)
        private val subtitleView: TextView = itemView.findViewById(R.id.mute_subtitle)
        private val selectedIcon: ImageView = itemView.findViewById(R.id.mute_selected)
        private val sectionName: TextView = itemView.findViewById(R.id.mute_section_name)
        private val divider: View = itemView.findViewById(R.id.mute_member_divider)
        /**
         * Null for header and footer rows, so taps on them do nothing.
         */
        private var boundRow: MemberRow? = null

        init {
            nameView.nameView.includeFontPadding = false
            itemView.setOnClickListener {
                if (!NoteDraftStore.toastIfSelfMuted(it.context)) {
                    boundRow?.let(onClick)
                }
            }
        }

        /**
         * Views are recycled between row kinds, so each branch must reset every visibility, the
         * height and the background.
         */
        fun bind(row: MemberRow, checked: Boolean) {
            val density = itemView.resources.displayMetrics.density
            if (row.header || row.footer) {
                boundRow = null
                itemView.setBackgroundColor(
                    itemView.resources.getColor(
                        if (row.header) R.color.group_page_background else R.color.group_surface_background,
                    ),
                )
                // A footer is 72 dp tall and a header 32 dp. The minimum height is cleared so a
                // header can be shorter than a member row's 72 dp minimum.
                itemView.layoutParams.height = if (row.footer) (72 * density).toInt() else (32 * density).toInt()
                itemView.minimumHeight = 0
                avatarView.visibility = View.GONE
                nameView.visibility = View.GONE
                subtitleView.visibility = View.GONE
                selectedIcon.visibility = View.GONE
                divider.visibility = View.GONE
                sectionName.visibility = View.VISIBLE
                sectionName.text = row.name
                sectionName.gravity = if (row.footer) Gravity.CENTER else Gravity.CENTER_VERTICAL
            } else {
                boundRow = row
                itemView.setBackgroundColor(
                    itemView.resources.getColor(R.color.group_surface_background),
                )
                // Member rows wrap their content with a 72 dp minimum height.
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.minimumHeight = (72 * density).toInt()
                sectionName.visibility = View.GONE
                avatarView.visibility = View.VISIBLE
                nameView.visibility = View.VISIBLE
                selectedIcon.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                avatarView.setMode(
                    AvatarWithVView.withMode(
                        AvatarWithVView.AVATAR_42_V_11,
                        row.profile?.let { UserInfoFormatter.getFlagsForLevel(it.vuiType) } ?: 0,
                    ),
                )
                // The user id prefers the card id, then the numeric row id, and falls back to -1.
                nameView.bindNameLabel(
                    name = row.name,
                    vipType = row.profile?.let(NSNameViewUtil::getCardVipType),
                    vipIconCode = row.profile?.vip_icon_code,
                    userId = row.profile?.id ?: row.id.toLongOrNull() ?: -1L,
                )
                subtitleView.text = row.subtitle
                subtitleView.visibility = if (row.subtitle.isBlank()) View.GONE else View.VISIBLE
                // The checked look comes from the icon's selected drawable state.
                selectedIcon.isSelected = checked
                ImageModels.loadAvatar(itemView.context, row.avatar, avatarView.avatar)
            }
        }
    }

}
