/*
 * Runs a combined keyword search over one-to-one conversations, joined groups and message history,
 * and shows the hits as a sectioned list. Groups and conversations are loaded in parallel when the
 * screen opens; a query typed before both arrive is parked and replayed. Each search takes a new
 * searchVersion, so callbacks from older searches are dropped. Results arrive in stages: recent
 * contacts and name-matched groups at once, member-name matches once every group's member list has
 * loaded, and message hits from MessageSearchService. pendingLoads counts the two late stages. The
 * flattened rows go to SearchAdapter, whose holders send taps back to the open* methods.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.utils.CommonUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMConversationBean
import com.bralalix.newstudios.main.message.IMSystemMuteUi
import com.bralalix.newstudios.main.message.MessageSearchService
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.main.message.more.MessageHistorySearchActivity
import com.bralalix.newstudios.util.AppRouter

/**
 * onSystemMuteChanged reruns the current query so the rows are rebuilt.
 */
class GroupGlobalSearchActivity : BaseMagicActivity(), IMSystemMuteUi.Listener {
    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        // Runs after the super call, so this color is the last one applied to the status bar.
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    companion object {
        private const val FROM = "消息搜索"
        /**
         * The group section shows at most this many rows until the user taps the section's more
         * action.
         */
        private const val COLLAPSED_GROUP_COUNT = 3
        private const val RECENT_RESULT_COUNT = 3
        /**
         * Debounce window: each edit restarts the timer, so a search runs only after this long
         * without typing.
         */
        private const val SEARCH_DELAY_MS = 650L
        /**
         * Upper bound on getAllMembers requests running at the same time during a member-load
         * round.
         */
        private const val MEMBER_LOAD_CONCURRENCY = 4

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, GroupGlobalSearchActivity::class.java))
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var searchInput: EditText
    private lateinit var clearButton: View
    private lateinit var emptyView: TextView

    private val allGroups = ArrayList<V2TIMGroupInfo>()
    private val conversations = ArrayList<V2TIMConversation>()
    /**
     * Member lists keyed by group ID, filled as load callbacks return. A failed load is stored as
     * an empty list.
     */
    private val membersByGroup = LinkedHashMap<String, List<V2TIMGroupMemberFullInfo>>()
    /**
     * Actions waiting for the member-load round to finish. flushPending runs them once and then
     * clears the list.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    /**
     * Bumped by every search, by a blank query and in onDestroy. An async result is applied only
     * if it carries the current value.
     */
    private var searchVersion = 0
    /**
     * Identifies the current member-load round. Callbacks that carry an older value are ignored.
     */
    private var generation = 0
    private var groupsLoaded = false
    private var conversationsLoaded = false
    private var pendingKeyword: String? = null
    /**
     * Number of late stages still outstanding for the current search. It starts at 2: the
     * member-match stage and the message-search stage.
     */
    private var pendingLoads = 0
    private var groupsExpanded = false
    private var keyword = ""
    private var recentResults: List<RecentResult> = emptyList()
    private var groupResults: List<GroupResult> = emptyList()
    private var messageResults: List<MessageResult> = emptyList()

    /**
     * flushScheduled is true while a load round is running. flushed becomes true when the round
     * ends and is never reset here, so member lists load at most once per activity.
     */
    private var flushScheduled = false
    private var flushed = false
    /**
     * groupLoadCursor is the index in allGroups of the next group to request. inFlightGroupLoads
     * counts requests that have not called back yet.
     */
    private var groupLoadCursor = 0
    private var inFlightGroupLoads = 0

    /**
     * Each lambda routes a tap on a row type back to the matching handler in this activity.
     */
    private val adapter = SearchAdapter(
        { row -> openRecent(row) },
        { row -> openGroup(row) },
        { row -> openGroupChat(row) },
        { row -> openMessage(row) },
        { showAllGroups() }
    )
    /**
     * Kept as one instance so removeCallbacks can cancel the exact pending debounce post.
     */
    private val searchRunnable = Runnable { runSearchFromInput() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_global_search)
        ui.bindView(true)
        toolbar.visibility = android.view.View.GONE

        searchInput = findViewById(R.id.search_input)
        clearButton = findViewById(R.id.search_clear)
        emptyView = findViewById(R.id.empty_text)
        findViewById<RecyclerView>(R.id.search_results).apply {
            layoutManager = LinearLayoutManager(this@GroupGlobalSearchActivity)
            adapter = this@GroupGlobalSearchActivity.adapter
        }
        findViewById<android.view.View>(R.id.search_cancel).setOnClickListener { finish() }
        clearButton.setOnClickListener { searchInput.text.clear() }

        setupSearchInput()
        // Both loads start together. Each callback ends in retryPendingSearch, which proceeds only
        // after both flags are set.
        loadGroups()
        loadConversations()
        searchInput.requestFocus()
        // Posting defers the keyboard request until the input has been attached and laid out.
        searchInput.post { showKeyboard() }
    }

    override fun onDestroy() {
        // Cancels the debounce and bumps both counters, so any search or member callback that
        // arrives later fails its version or generation check.
        mainHandler.removeCallbacks(searchRunnable)
        searchVersion++
        generation++
        pendingActions.clear()
        flushScheduled = false
        super.onDestroy()
    }

    override fun onSystemMuteChanged() {
        // The text is trimmed the same way as in the debounced and editor-action paths.
        performSearch(searchInput.text.toString().trim())
    }

    private fun performSearch(query: String) {
        // A blank query bumps the version so in-flight callbacks are discarded. It resets every
        // result list and pendingLoads, and refreshList then hides the empty view.
        if (query.isBlank()) {
            searchVersion++
            pendingKeyword = null
            keyword = ""
            recentResults = emptyList()
            groupResults = emptyList()
            messageResults = emptyList()
            pendingLoads = 0
            groupsExpanded = false
            refreshList()
            return
        }
        // Before both lists arrive, only the latest query is kept in pendingKeyword.
        // retryPendingSearch replays it later.
        if (!groupsLoaded || !conversationsLoaded) {
            pendingKeyword = query
            emptyView.text = "正在加载会话…"
            emptyView.visibility = android.view.View.VISIBLE
            return
        }
        keyword = query
        groupsExpanded = false
        // This search's version is captured so its async callbacks can later check that they are
        // still current.
        val version = ++searchVersion
        // Recent rows: only one-to-one conversations whose display name or peer ID contains the
        // query, ignoring case. They are ordered by orderKey, highest first, and capped at three.
        recentResults = conversations.asSequence()
            .filter { it.type == V2TIMConversation.V2TIM_C2C }
            .filter { conversation ->
                val bean = IMConversationBean(conversation)
                bean.displayName.contains(query, ignoreCase = true) ||
                    bean.peerId.contains(query, ignoreCase = true)
            }
            .sortedByDescending { it.orderKey }
            .take(RECENT_RESULT_COUNT)
            .map(::RecentResult)
            .toList()
        // Groups match on the display name, which falls back to the ID when the name is blank.
        // Keying by groupID means a repeated ID keeps only the last group.
        val groups = allGroups.filter { groupDisplayName(it).contains(query, ignoreCase = true) }
            .associateBy { it.groupID }
        // Name matches appear at once with no member names and no avatars. buildSearchResults
        // fills these in once the members are known.
        groupResults = groups.values.map { GroupResult(it, emptyList(), emptyList()) }
        messageResults = emptyList()
        pendingLoads = 2
        refreshList()
        // Runs immediately when member lists are already cached. Otherwise it waits for the load
        // round.
        runWhenReady {
            buildSearchResults(version, query, groups)
        }
        // The message search runs alongside the member stage and can finish before or after it.
        // Its second callback argument is ignored, and null hits count as none.
        MessageSearchService.getInstance().searchHits(query) { hits, _ ->
            onMessagesSearched(version, query, hits)
        }
    }

    // Runs the action once the member lists of all groups are loaded, starting that load if needed.
    private fun runWhenReady(action: () -> Unit) {
        // While the activity is finishing the action is dropped and no load starts.
        if (isFinishing || isDestroyed) return
        if (flushed) {
            action()
            return
        }
        pendingActions += action
        // Only the first caller in a round starts loading; later callers only queue. If two
        // searches queue while loading, the stale one exits early in buildSearchResults through
        // its version check.
        if (!flushScheduled) {
            flushScheduled = true
            groupLoadCursor = 0
            inFlightGroupLoads = 0
            // The new generation turns any callbacks from an earlier round into no-ops.
            val loadGeneration = ++generation
            loadGroupMembers(loadGeneration)
        }
    }

    private fun flushPending(loadGeneration: Int) {
        if (!isCurrentGeneration(loadGeneration)) return
        // Keeps a second completion from running the queue again.
        if (flushed) return
        flushScheduled = false
        flushed = true
        // The actions are copied and the list cleared before running, so the list is not changed
        // while it is being iterated.
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it() }
    }

    private fun buildSearchResults(
        version: Int,
        query: String,
        matchedGroups: Map<String, V2TIMGroupInfo>
    ) {
        // Drops the result if a newer search, a blank query or destruction has happened since this
        // search started.
        if (!isActiveSearch(version, query)) return

        val grouped = LinkedHashMap<String, GroupResult>()
        // Name matches come first, now with avatars. A group that also matches by member later
        // replaces its entry with the member names.
        matchedGroups.values.forEach { grouped[it.groupID] = GroupResult(it, emptyList(), avatarsFor(it.groupID)) }
        // Members match on display name or user ID. Names are deduplicated, so two members shown
        // as the same name appear once.
        membersByGroup.forEach { (groupId, members) ->
            val matchedMembers = members.filter { member -> memberMatches(member, query) }
                .map(::memberDisplayName)
                .distinct()
            if (matchedMembers.isNotEmpty()) {
                // Member lists for groups that are not in allGroups are skipped.
                allGroups.firstOrNull { it.groupID == groupId }?.let { group ->
                    grouped[groupId] = GroupResult(group, matchedMembers, avatarsFor(groupId))
                }
            }
        }
        // Groups are ordered by conversation order key, falling back to the group's last message
        // time when no conversation exists.
        groupResults = grouped.values.sortedByDescending { conversationOrderKey(it.group) }
        // Message rows that arrived before the members loaded get their group avatars here. Rows
        // built later get them in buildMessageResults.
        messageResults = messageResults.map { row ->
            if (row.isGroup) row.copy(avatarMembers = avatarsFor(row.targetId)) else row
        }
        // Marks the member stage done, which refreshList uses when choosing the empty-state text.
        pendingLoads--
        refreshList()
    }

    private fun onMessagesSearched(
        version: Int,
        query: String,
        hits: List<MessageSearchService.SearchHit>?,
    ) {
        if (!isActiveSearch(version, query)) return
        // Replaces any earlier message rows for this search.
        messageResults = buildMessageResults(hits ?: emptyList())
        pendingLoads--
        refreshList()
    }

    private fun buildMessageResults(hits: List<MessageSearchService.SearchHit>): List<MessageResult> {
        // Lookup maps are rebuilt on each call from the current groups and conversations.
        val groupsById = allGroups.associateBy { it.groupID }
        val conversationsById = conversations.associateBy { it.conversationID }
        return hits.mapNotNull { hit ->
            val conversationId = hit.conversationID.orEmpty()
            // Hits without a conversation ID are skipped.
            if (conversationId.isBlank()) return@mapNotNull null
            val conversation = conversationsById[conversationId]
            // When the conversation is not loaded, the ID prefix decides. For example, "group_abc"
            // with no conversation counts as a group with target ID "abc".
            val isGroup = conversation?.type == V2TIMConversation.V2TIM_GROUP ||
                conversationId.startsWith("group_")
            val targetId = when {
                // Prefers the conversation's own group or user ID. Otherwise the prefix is
                // stripped, so "c2c_u1" gives "u1".
                isGroup -> conversation?.groupID?.ifBlank { null } ?: conversationId.removePrefix("group_")
                else -> conversation?.userID?.ifBlank { null } ?: conversationId.removePrefix("c2c_")
            }
            val group = if (isGroup) groupsById[targetId] else null
            // Hits in groups missing from the joined list are dropped.
            if (isGroup && group == null) return@mapNotNull null
            // Group hits keep only the messages that GroupTipsFilter.isVisibleGroupTips accepts;
            // one-to-one hits keep every message. The newest comes first.
            val visibleMessages = (hit.visibleMessages ?: emptyList())
                .filter { !isGroup || GroupTipsFilter.isVisibleGroupTips(it) }
                .sortedByDescending { it.timestamp }
            val firstMessage = visibleMessages.firstOrNull()
            // Takes the larger of the reported count and the kept list size, with a floor of 1.
            // For example, visibleCount 0 with two kept messages gives 2, and 0 with none gives 1.
            val count = maxOf(hit.visibleCount, visibleMessages.size).coerceAtLeast(1)
            // Falls back to the conversation's last message time, then to 0, which sorts last.
            val sortTime = firstMessage?.timestamp
                ?: conversation?.lastMessage?.timestamp
                ?: 0L
            MessageResult(
                conversationId = conversationId,
                conversation = conversation,
                group = group,
                targetId = targetId,
                isGroup = isGroup,
                message = firstMessage,
                count = count,
                sortTime = sortTime,
                avatarMembers = if (isGroup) avatarsFor(targetId) else emptyList(),
            )
        }.sortedByDescending { it.sortTime }
    }

    private fun loadGroupMembers(loadGeneration: Int) {
        if (!isCurrentGeneration(loadGeneration)) return
        // With no groups there is nothing to load, so the queue is flushed at once.
        if (allGroups.isEmpty()) {
            flushPending(loadGeneration)
            return
        }
        // Fills up to four slots; each callback re-enters to fill the slot it freed. With ten
        // groups, requests 0–3 start first, later ones start as slots free, and the flush follows
        // the tenth callback.
        while (inFlightGroupLoads < MEMBER_LOAD_CONCURRENCY && groupLoadCursor < allGroups.size) {
            val group = allGroups[groupLoadCursor]
            groupLoadCursor++
            inFlightGroupLoads++
            GroupChatService.getInstance().getAllMembers(group.groupID) { members, _ ->
                onGroupMembersLoaded(loadGeneration, group, members)
            }
        }
    }

    private fun onGroupMembersLoaded(
        loadGeneration: Int,
        group: V2TIMGroupInfo,
        members: List<V2TIMGroupMemberFullInfo>?,
    ) {
        if (!isCurrentGeneration(loadGeneration)) return
        // A null list is stored as empty so the group still counts as loaded.
        membersByGroup[group.groupID] = members ?: emptyList()
        inFlightGroupLoads--
        if (groupLoadCursor >= allGroups.size && inFlightGroupLoads == 0) {
            flushPending(loadGeneration)
        } else {
            loadGroupMembers(loadGeneration)
        }
    }

    /**
     * Uses the first four members in stored order, or none if this group's list was never loaded.
     */
    private fun avatarsFor(groupId: String): List<GroupAvatarView.Member> {
        return membersByGroup[groupId].orEmpty()
            .take(4)
            .map { GroupAvatarView.Member(memberDisplayName(it), it.faceUrl) }
    }

    private fun conversationOrderKey(group: V2TIMGroupInfo): Long {
        // Scans the conversations linearly and falls back to the group's last message time when
        // none matches.
        return conversations.firstOrNull { it.groupID == group.groupID }?.orderKey
            ?: group.lastMessageTime
    }

    private fun groupDisplayName(group: V2TIMGroupInfo): String {
        return group.groupName?.ifBlank { null } ?: group.groupID
    }

    private fun memberDisplayName(member: V2TIMGroupMemberFullInfo): String {
        // Precedence: group name card, then friend remark, then nickname, then user ID, skipping
        // blank values.
        return member.nameCard?.ifBlank { null }
            ?: member.friendRemark?.ifBlank { null }
            ?: member.nickName?.ifBlank { null }
            ?: member.userID
    }

    private fun memberMatches(member: V2TIMGroupMemberFullInfo, keyword: String): Boolean {
        return memberDisplayName(member).contains(keyword, ignoreCase = true) ||
            member.userID.contains(keyword, ignoreCase = true)
    }

    private fun showKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun setupSearchInput() {
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The clear button is shown only while there is text.
                clearButton.visibility = if (s.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
                // Removing the earlier post before reposting restarts the debounce window on every
                // edit.
                mainHandler.removeCallbacks(searchRunnable)
                mainHandler.postDelayed(searchRunnable, SEARCH_DELAY_MS)
            }
        })
        searchInput.setOnEditorActionListener { field, actionId, event ->
            val shouldSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
            if (shouldSearch) {
                mainHandler.removeCallbacks(searchRunnable)
                performSearch(field.text.toString().trim())
                ui.hideInputMethod()
            }
            shouldSearch
        }
    }

    private fun isActiveSearch(version: Int, query: String): Boolean {
        // Both the version and the keyword must still match. A blank query resets the keyword,
        // which also fails this check.
        return !isFinishing && !isDestroyed && version == searchVersion && query == keyword
    }

    private fun runSearchFromInput() {
        performSearch(searchInput.text.toString().trim())
    }

    private fun isCurrentGeneration(loadGeneration: Int): Boolean {
        return loadGeneration == generation && !isFinishing && !isDestroyed
    }

    private fun loadGroups() {
        GroupChatService.getInstance().getJoinedGroups { groups, e ->
            if (isFinishing || isDestroyed) return@getJoinedGroups
            // The flag is set even on error, so a parked query is not blocked for good. On error,
            // allGroups keeps its earlier contents.
            groupsLoaded = true
            if (e != null) {
                Toast.makeText(this, toErrorMessage(e, "群聊加载失败"), Toast.LENGTH_SHORT).show()
            } else {
                allGroups.clear()
                allGroups.addAll(groups.orEmpty())
            }
            retryPendingSearch()
        }
    }

    private fun loadConversations() {
        MessageSearchService.getInstance().loadAllConversations { loaded, e ->
            if (isFinishing || isDestroyed) return@loadAllConversations
            // As with groups, an error still counts as loaded and leaves the list as it was.
            conversationsLoaded = true
            if (e != null) {
                Toast.makeText(this, toErrorMessage(e, "会话加载失败"), Toast.LENGTH_SHORT).show()
            } else {
                conversations.clear()
                conversations.addAll(loaded.orEmpty())
            }
            retryPendingSearch()
        }
    }

    private fun retryPendingSearch() {
        // Replays a parked query only after both loads have reported.
        if (!groupsLoaded || !conversationsLoaded) return
        pendingKeyword?.let {
            // Cleared before the call so the replay is not parked again by mistake.
            pendingKeyword = null
            performSearch(it)
        }
    }

    private fun refreshList() {
        // A blank keyword clears the list and hides the empty view.
        if (keyword.isBlank()) {
            adapter.setItems(emptyList(), "")
            emptyView.visibility = android.view.View.GONE
            return
        }

        val rows = ArrayList<ListItem>()
        if (recentResults.isNotEmpty()) {
            rows += ListItem.Section("最近常用", false)
            rows += recentResults.map { ListItem.Recent(it) }
        }
        if (groupResults.isNotEmpty()) {
            // The section collapses only with more than three groups while not expanded. Five
            // groups show three rows and the more action; performSearch collapses the section
            // again.
            val collapsed = !groupsExpanded && groupResults.size > COLLAPSED_GROUP_COUNT
            rows += ListItem.Section("群聊", collapsed)
            rows += (if (collapsed) groupResults.take(COLLAPSED_GROUP_COUNT) else groupResults)
                .map { ListItem.Group(it) }
        }
        if (messageResults.isNotEmpty()) {
            rows += ListItem.Section("聊天记录", false)
            rows += messageResults.map { ListItem.Message(it) }
        }
        adapter.setItems(rows, keyword)
        // The empty text shows the searching message while a stage is pending and the not-found
        // message after that. It is visible only when there are no rows.
        emptyView.text = if (pendingLoads > 0) "搜索中…" else "未找到相关结果"
        emptyView.visibility = if (rows.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun showAllGroups() {
        groupsExpanded = true
        refreshList()
    }

    /**
     * Opens the peer's chat. The -1 and true arguments are passed to the router as they are.
     */
    private fun openRecent(row: RecentResult) {
        AppRouter.openChatFromMessageList(
            this,
            row.bean.peerId,
            FROM,
            -1,
            true,
        )
    }

    private fun openGroup(row: GroupResult) {
        // Groups matched through a member open the chat directly. Groups matched only by name open
        // the in-group search with the keyword.
        if (row.matchedMembers.isNotEmpty()) {
            openGroupChat(row)
            return
        }
        GroupSearchActivity.launchWithKeyword(this, row.group.groupID, keyword)
    }

    private fun openGroupChat(row: GroupResult) {
        GroupChatActivity.start(this, row.group.groupID, groupDisplayName(row.group))
    }

    private fun openMessage(row: MessageResult) {
        // Group message rows open the in-group search. A one-to-one row with a single hit and a
        // message opens the chat at that message; any other row opens the history search.
        if (row.isGroup) {
            GroupSearchActivity.launchWithKeyword(this, row.targetId, keyword)
            return
        }
        val message = row.message
        // count is never below 1 here, so this branch means exactly one hit.
        if (row.count <= 1 && message != null) {
            AppRouter.openChatWithLastMessage(this, row.targetId, FROM, message, -1)
        } else {
            MessageHistorySearchActivity.launch(this, row.conversationId, keyword)
        }
    }

    /**
     * matchedMembers holds display names for the summary line; avatarMembers holds at most four
     * entries from avatarsFor.
     */
    private data class GroupResult(
        val group: V2TIMGroupInfo,
        val matchedMembers: List<String>,
        val avatarMembers: List<GroupAvatarView.Member>,
    )

    /**
     * The bean is built from the conversation by default and supplies the name, peer ID and face
     * URL used by the row.
     */
    private data class RecentResult(
        val conversation: V2TIMConversation,
        val bean: IMConversationBean = IMConversationBean(conversation),
    )

    /**
     * targetId is the group or user ID. message is the newest kept hit, count is the hit total,
     * and sortTime orders the section.
     */
    private data class MessageResult(
        val conversationId: String,
        val conversation: V2TIMConversation?,
        val group: V2TIMGroupInfo?,
        val targetId: String,
        val isGroup: Boolean,
        val message: V2TIMMessage?,
        val count: Int,
        val sortTime: Long,
        val avatarMembers: List<GroupAvatarView.Member>,
    )

    /**
     * Each subtype maps to a single view type in SearchAdapter.getItemViewType.
     */
    private sealed class ListItem {
        data class Section(val title: String, val showMore: Boolean) : ListItem()
        data class Recent(val value: RecentResult) : ListItem()
        data class Group(val value: GroupResult) : ListItem()
        data class Message(val value: MessageResult) : ListItem()
    }

    private class SearchAdapter(
        private val openRecent: (RecentResult) -> Unit,
        private val openGroup: (GroupResult) -> Unit,
        private val openGroupChat: (GroupResult) -> Unit,
        private val openMessage: (MessageResult) -> Unit,
        private val showMore: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<ListItem>()
        private var keyword = ""

        /**
         * Replaces the whole list and redraws everything. The keyword is kept for highlighting in
         * later binds.
         */
        fun setItems(value: List<ListItem>, keyword: String) {
            items.clear()
            items.addAll(value)
            this.keyword = keyword
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is ListItem.Section -> TYPE_SECTION
                is ListItem.Recent -> TYPE_RECENT
                is ListItem.Group -> TYPE_GROUP
                is ListItem.Message -> TYPE_MESSAGE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any view type other than the three result types builds a section header.
            return when (viewType) {
                TYPE_RECENT -> RecentResultHolder(
                    inflater.inflate(R.layout.item_group_global_search_recent, parent, false),
                    openRecent,
                )

                TYPE_GROUP -> GroupResultHolder(
                    inflater.inflate(R.layout.item_group_global_search_group, parent, false),
                    openGroup,
                    openGroupChat,
                )

                TYPE_MESSAGE -> MessageResultHolder(
                    inflater.inflate(R.layout.item_group_global_search_message, parent, false),
                    openMessage,
                )

                else -> SectionHolder(
                    inflater.inflate(R.layout.item_group_global_search_section, parent, false),
                    showMore,
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts hold because onCreateViewHolder builds each holder type from the view type
            // of the same row.
            when (val row = items[position]) {
                is ListItem.Section -> (holder as SectionHolder).bind(row)
                is ListItem.Recent -> (holder as RecentResultHolder).bind(row.value, keyword)
                is ListItem.Group -> (holder as GroupResultHolder).bind(row.value, keyword)
                is ListItem.Message -> (holder as MessageResultHolder).bind(row.value, keyword)
            }
        }

        private companion object {
            const val TYPE_SECTION = 0
            const val TYPE_RECENT = 1
            const val TYPE_GROUP = 2
            const val TYPE_MESSAGE = 3
        }
    }

    /**
     * The section header's action is bound to showMore, which expands the group section. Only the
     * group section is ever built with showMore true.
     */
    private class SectionHolder(
        itemView: android.view.View,
        private val showMore: () -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.section_title)
        private val actionView: TextView = itemView.findViewById(R.id.section_action)

        init {
            actionView.setOnClickListener { showMore() }
        }

        /**
         * The action is shown only for a collapsed group section.
         */
        fun bind(row: ListItem.Section) {
            titleView.text = row.title
            actionView.visibility = if (row.showMore) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    private class RecentResultHolder(
        itemView: android.view.View,
        private val onClick: (RecentResult) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        private val nameText: TextView = itemView.findViewById(R.id.name)
        /**
         * The bound result is kept so the listeners set once in init act on the current row after
         * recycling.
         */
        private var result: RecentResult? = null

        init {
            // The whole row and the chat action both open the same recent chat.
            itemView.setOnClickListener { result?.let(onClick) }
            itemView.findViewById<android.view.View>(R.id.chat_action).setOnClickListener { result?.let(onClick) }
        }

        fun bind(result: RecentResult, keyword: String) {
            this.result = result
            nameText.text = highlightKeyword(
                itemView,
                result.bean.displayName,
                keyword,
            )
            loadImage(itemView, avatarView, result.bean.faceUrl)
        }
    }

    private class GroupResultHolder(
        itemView: android.view.View,
        private val onClick: (GroupResult) -> Unit,
        private val onChat: (GroupResult) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.avatar)
        private val avatarView: GroupAvatarView = itemView.findViewById(R.id.avatar_default)
        private val nameText: TextView = itemView.findViewById(R.id.name)
        private val summaryText: TextView = itemView.findViewById(R.id.summary)
        private var result: GroupResult? = null

        init {
            itemView.setOnClickListener { result?.let(onClick) }
            // The row body goes to openGroup, which can open the in-group search. The chat action
            // always opens the group chat.
            itemView.findViewById<android.view.View>(R.id.chat_action).setOnClickListener {
                result?.let(onChat)
            }
        }

        fun bind(result: GroupResult, keyword: String) {
            this.result = result
            val group = result.group
            // Uses the same name fallback as groupDisplayName.
            val displayName = group.groupName?.ifBlank { null } ?: group.groupID
            nameText.text = highlightKeyword(itemView, displayName, keyword)
            // Member matches list up to three names joined with "、". Otherwise the summary shows
            // the introduction or, if that is blank, the member count.
            val summary = if (result.matchedMembers.isNotEmpty()) {
                "包含：${result.matchedMembers.take(3).joinToString("、")}"
            } else {
                group.introduction?.ifBlank { null } ?: "${group.memberCount} 人"
            }
            summaryText.text = highlightKeyword(itemView, summary, keyword)
            bindGroupAvatar(itemView, avatarView, imageView, group, result.avatarMembers)
        }
    }

    private class MessageResultHolder(
        itemView: android.view.View,
        private val onClick: (MessageResult) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.avatar)
        private val avatarView: GroupAvatarView = itemView.findViewById(R.id.avatar_default)
        private val nameText: TextView = itemView.findViewById(R.id.name)
        private val timeText: TextView = itemView.findViewById(R.id.time)
        private val summaryText: TextView = itemView.findViewById(R.id.summary)
        private var result: MessageResult? = null

        init {
            itemView.setOnClickListener { result?.let(onClick) }
        }

        fun bind(result: MessageResult, keyword: String) {
            this.result = result
            // A blank or missing group name or show name falls back to the target ID.
            val title = when {
                result.isGroup -> result.group?.groupName?.ifBlank { null } ?: result.targetId
                else -> result.conversation?.showName?.ifBlank { null } ?: result.targetId
            }
            nameText.text = highlightKeyword(itemView, title, keyword)
            // Several hits, or no kept message, show a hit count. A single hit shows that
            // message's notification text with the keyword highlighted.
            summaryText.text = if (result.count > 1 || result.message == null) {
                "${result.count} 条相关聊天记录"
            } else {
                highlightKeyword(
                    itemView,
                    IMNotificationHelper.getNotificationText(result.message),
                    keyword,
                )
            }
            // Uses the hit's time, else the conversation's last message time. A value of 0 leaves
            // the time blank.
            val timestamp = result.message?.timestamp
                ?: result.conversation?.lastMessage?.timestamp
                ?: 0L
            timeText.text = if (timestamp > 0) CommonUtils.formatRelativeDate(timestamp) else ""

            val group = result.group
            // A group row with a known group gets the group avatar. Any other row hides the group
            // avatar and loads the conversation's face URL.
            if (result.isGroup && group != null) {
                bindGroupAvatar(
                    itemView,
                    avatarView,
                    imageView,
                    group,
                    result.avatarMembers,
                )
            } else {
                avatarView.visibility = android.view.View.GONE
                imageView.visibility = android.view.View.VISIBLE
                loadImage(itemView, imageView, result.conversation?.faceUrl)
            }
        }
    }
}
