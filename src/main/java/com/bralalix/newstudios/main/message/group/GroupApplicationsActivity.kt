/*
 * Shows the join requests received for one group, or for every group when no group id is passed,
 * as a two-page pager of pending and processed requests. Single decisions and the "accept all"
 * batch each set a lock flag and bump requestToken, so list responses already in flight are
 * dropped. handledIds hides locally handled requests until the server list also reports them as
 * handled. The batch walks groups and then their requests one callback at a time, sharing one
 * summary object that is shown as a toast at the end.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewpager2.widget.ViewPager2
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityGroupApplicationsBinding
import com.bralalix.newstudios.main.message.NoteDraftStore

class GroupApplicationsActivity : GroupStateActivity() {

    /**
     * One mutable instance is passed through the whole processGroups/processBatch chain, and
     * showBatchSummary reads its final counts.
     */
    private data class BatchApprovalSummary(
        var accepted: Int = 0,
        var skippedFull: Int = 0,
        var failed: Int = 0
    )

    /**
     * Holds one group's share of the pending requests, as built by groupBy in acceptAll.
     */
    private data class PendingGroupApprovals(
        val groupId: String,
        val applications: List<V2TIMGroupApplication>
    )

    private lateinit var binding: ActivityGroupApplicationsBinding

    private lateinit var groupId: String
    /**
     * Holds the requests handed to the pager. A successful decision removes the request here
     * without waiting for the server list.
     */
    private val applications = ArrayList<V2TIMGroupApplication>()
    // Applications handled locally that the server list may not reflect yet
    private val handledIds = HashSet<String>()
    /**
     * Makes startInitialLoad run at most once per activity instance.
     */
    private var initialLoadStarted = false
    /**
     * While this or approving is true, decisions, accept-all and reloads are ignored, and the
     * right button is dimmed.
     */
    private var batchInProgress = false
    private var approving = false
    // Bumped on every request so stale list responses are ignored
    private var requestToken = 0L
    /**
     * Tracks the selected pager page and drives updateTabUi, including whether "accept all" is
     * shown.
     */
    private var pendingSelected = true

    /**
     * Row actions from the adapter go to decideApplication, and its refresh request goes to load,
     * so the adapter never calls the service itself.
     */
    private val pagerAdapter by lazy {
        GroupApplicationsPagerAdapter(
            action = { application, accept ->
                decideApplication(application, accept)
            },
            refresh = {
                load()
            }
        )
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            pendingSelected = position == PAGE_PENDING
            updateTabUi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupApplicationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)

        // A missing extra becomes blank, which makes the list include every group's requests.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        applyPageColors()

        titleText.text = "收到的进群申请"
        toolbar.elevation = 0f
        rightText.text = "全部同意"
        rightText.setTextColor(resources.getColor(R.color.group_application_accent))
        rightText.setOnClickListener {
            acceptAll()
        }

        binding.pendingTab.setOnClickListener {
            binding.applicationPager.setCurrentItem(PAGE_PENDING, true)
        }
        binding.processedTab.setOnClickListener {
            binding.applicationPager.setCurrentItem(PAGE_PROCESSED, true)
        }

        binding.applicationPager.apply {
            adapter = pagerAdapter
            offscreenPageLimit = 1
            registerOnPageChangeCallback(pageChangeCallback)
        }

        updateTabUi()

        // With no group id, loading starts at once. Otherwise it waits for onGroupStateChanged,
        // which first checks the manager role.
        if (groupId.isBlank()) {
            startInitialLoad()
        }
    }

    /**
     * Unregisters the callback registered in onCreate.
     */
    override fun onDestroy() {
        binding.applicationPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    override fun onGroupStateChanged(state: GroupState) {
        // Only a manager role may stay on this page. Anyone else gets a toast and the activity
        // finishes before any load.
        if (!state.role.isManager) {
            Toast.makeText(this, "仅群主或群管理员可处理进群申请", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        startInitialLoad()
    }

    override fun onChangeHandled(changeType: GroupChangeType) {
        // Reloads quietly on group changes, but only after onCreate has set binding and the first
        // load has started. It also skips while a decision is running, because that decision
        // triggers its own reload.
        if (::binding.isInitialized && initialLoadStarted && !batchInProgress && !approving) {
            loadApplications(showError = false)
        }
    }

    override fun onStateError(error: Exception?) {
        pagerAdapter.refreshPages()
        this.showGroupError(error, "群资料加载失败")
    }

    override fun setStatusBarTheme(darkText: Boolean) {
        super.setStatusBarTheme(darkText)
        applyPageColors()
    }

    override fun onResume() {
        super.onResume()
        applyPageColors()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            applyPageColors()
        }
    }

    /**
     * Text luminance decides the bar icons: a white page (luminance 1.0) gets dark icons, and a
     * page at or below 0.5 gets light ones.
     */
    private fun applyPageColors() {
        val pageColor = ContextCompat.getColor(this, R.color.group_application_page_background)
        val darkIcon = ColorUtils.calculateLuminance(pageColor) > 0.5

        window.decorView.setBackgroundColor(pageColor)
        window.statusBarColor = pageColor
        window.navigationBarColor = pageColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        ui.setStatusBarColor(pageColor)
        ui.setStatusBarDarkIcon(darkIcon)
        ui.setNavigationBarColor(pageColor)
        ui.setNavigationBarDarkIcon(darkIcon)

        // setStatusBarTheme can run before onCreate assigns binding, so the lateinit is checked
        // before use.
        if (::binding.isInitialized) {
            binding.root.setBackgroundColor(pageColor)
        }
        toolbar?.setBackgroundColor(pageColor)
    }

    private fun startInitialLoad() {
        if (initialLoadStarted) {
            return
        }
        initialLoadStarted = true
        load()
        // Marks requests read on first load. The callback result is ignored.
        GroupChatService.getInstance().markApplicationsRead { _, _ -> }
    }

    private fun load() {
        // While busy, only refreshHolders is called and no request is sent, so the list stays as
        // the running decision leaves it.
        if (batchInProgress || approving) {
            pagerAdapter.refreshHolders()
            return
        }
        loadApplications(showError = true)
    }

    private fun loadApplications(showError: Boolean) {
        // Each request takes a new token. A response whose token is no longer current is
        // discarded, including one superseded by a decision that bumped the token.
        val token = ++requestToken
        GroupChatService.getInstance().getApplicationList { result, error ->
            if (isFinishing || token != requestToken) {
                return@getApplicationList
            }
            pagerAdapter.refreshHolders()
            if (error != null) {
                pagerAdapter.refreshPages()
                if (showError) {
                    this.showGroupError(error, "申请加载失败")
                }
                return@getApplicationList
            }
            val list = result?.groupApplicationList ?: emptyList()
            // With a group id set, only that group's requests are kept. With a blank id, all are
            // kept.
            val filtered = list.filter { application ->
                groupId.isBlank() || application.groupID == groupId
            }
            // Requests the server now reports as not unhandled no longer need local hiding. For
            // example, if handledIds holds A and B and the server marks only A handled, B is still
            // filtered out below.
            val refreshedHandled = filtered
                .filter { it.handleStatus != V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED }
                .map { GroupApplicationUtils.buildIdentityKey(it) }
                .toSet()
            handledIds.removeAll(refreshedHandled)
            applications.clear()
            applications.addAll(
                filtered.filter { !handledIds.contains(GroupApplicationUtils.buildIdentityKey(it)) }
            )
            refreshList()
        }
    }

    private fun refreshList() {
        pagerAdapter.setApplications(applications)
        updateTabUi()
    }

    /**
     * Accepting first fetches group info and refuses when the group already has 200 or more
     * members. For example, 200 shows the full dialog and 199 submits. Rejecting submits at once.
     */
    private fun decideApplication(
        application: V2TIMGroupApplication,
        accept: Boolean
    ) {
        if (NoteDraftStore.toastIfSelfMuted(this)) {
            return
        }
        if (batchInProgress || approving) {
            return
        }

        approving = true
        // Bumping the token drops any list response already in flight, so it cannot re-add the
        // request being decided.
        requestToken++
        updateTabUi()

        if (accept) {
            GroupChatService.getInstance().fetchGroupInfo(application.groupID) { groupInfo, error ->
                if (error != null || groupInfo == null) {
                    approving = false
                    updateTabUi()
                    this.showGroupError(error, "审批失败")
                    return@fetchGroupInfo
                }

                if (groupInfo.memberCount >= 200) {
                    approving = false
                    updateTabUi()
                    showGroupFullDialog()
                    return@fetchGroupInfo
                }

                submitDecision(application, true)
            }
            return
        }

        submitDecision(application, false)
    }

    /**
     * The mute check runs again here because the accept path reaches this point only after the
     * asynchronous group fetch.
     */
    private fun submitDecision(application: V2TIMGroupApplication, accept: Boolean) {
        if (NoteDraftStore.toastIfSelfMuted(this)) {
            approving = false
            updateTabUi()
            return
        }
        // On success, refreshList runs, and it calls updateTabUi itself, which is why updateTabUi
        // is called directly only on error.
        GroupChatService.getInstance().handleApplication(application, accept) { _, error ->
            approving = false
            if (error != null) {
                updateTabUi()
            }
            if (error == null) {
                // The request is hidden locally and removed from the list, then a quiet reload
                // reconciles with the server.
                val key = GroupApplicationUtils.buildIdentityKey(application)
                handledIds.add(key)
                applications.removeAll { GroupApplicationUtils.buildIdentityKey(it) == key }
                refreshList()
                loadApplications(showError = false)
                return@handleApplication
            }
            if (accept) {
                this.showGroupError(error, "审批失败")
            } else {
                this.showGroupError(error, "拒绝失败")
            }
        }
    }

    private fun acceptAll() {
        if (NoteDraftStore.toastIfSelfMuted(this)) {
            return
        }
        if (batchInProgress || approving) {
            return
        }

        // Duplicates by identity key are dropped, then the list is sorted newest first by addTime.
        val pending = applications
            .filter { isHandledApplication(it) }
            .distinctBy { GroupApplicationUtils.buildIdentityKey(it) }
            .sortedByDescending { it.addTime }

        if (pending.isEmpty()) {
            Toast.makeText(this, "暂时没有进群申请", Toast.LENGTH_SHORT).show()
            return
        }

        batchInProgress = true
        requestToken++
        updateTabUi()

        // groupBy keeps the order in which each group first appears, so the group with the newest
        // request is processed first.
        val grouped = pending.groupBy { it.groupID }
            .map { (groupId, applications) ->
                PendingGroupApprovals(groupId = groupId, applications = applications)
            }

        processGroups(grouped, 0, BatchApprovalSummary())
    }

    /**
     * Processes one group per call and moves to the next only from inside a callback, so no two
     * groups run at once. The chain stops silently if the activity is finishing or destroyed.
     */
    private fun processGroups(
        groups: List<PendingGroupApprovals>,
        index: Int,
        summary: BatchApprovalSummary
    ) {
        if (isFinishing || isDestroyed) {
            return
        }

        if (index >= groups.size) {
            showBatchSummary(summary)
            return
        }

        val pendingGroup = groups[index]
        val targetGroupId = pendingGroup.groupId
        // A request with a blank group id cannot be fetched, so all of that group's requests count
        // as failed.
        if (targetGroupId.isBlank()) {
            summary.failed += pendingGroup.applications.size
            processGroups(groups, index + 1, summary)
            return
        }

        GroupChatService.getInstance().fetchGroupInfo(targetGroupId) { groupInfo, error ->
            if (isFinishing || isDestroyed) {
                return@fetchGroupInfo
            }
            if (error != null || groupInfo == null) {
                summary.failed += pendingGroup.applications.size
                processGroups(groups, index + 1, summary)
                return@fetchGroupInfo
            }

            // acceptCount from computeWindow caps how many successful accepts processBatch makes
            // for this group.
            val window = computeWindow(
                currentCount = groupInfo.memberCount,
                requested = pendingGroup.applications.size
            )
            processBatch(pendingGroup.applications, 0, window.acceptCount, summary) {
                processGroups(groups, index + 1, summary)
            }
        }
    }

    /**
     * remaining falls only on success. For example, with remaining 2 and requests a–d: a succeeds
     * (1 left), b fails, c succeeds (0 left), and d is counted as skippedFull.
     */
    private fun processBatch(
        list: List<V2TIMGroupApplication>,
        index: Int,
        remaining: Int,
        summary: BatchApprovalSummary,
        onComplete: () -> Unit
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (index >= list.size) {
            onComplete()
            return
        }

        // Once the cap is used up, every request not yet tried counts as skipped. For example,
        // list size 5 at index 3 adds 2.
        if (remaining <= 0) {
            summary.skippedFull += list.size - index
            onComplete()
            return
        }

        GroupChatService.getInstance().handleApplication(list[index], true) { _, error ->
            if (isFinishing || isDestroyed) {
                return@handleApplication
            }
            if (error == null) {
                val key = GroupApplicationUtils.buildIdentityKey(list[index])
                handledIds.add(key)
                applications.removeAll { GroupApplicationUtils.buildIdentityKey(it) == key }
                summary.accepted++
            } else if (isGroupFullError(error)) {
                summary.skippedFull += list.size - index
                onComplete()
                return@handleApplication
            } else {
                summary.failed++
            }
            processBatch(list, index + 1, remaining - if (error == null) 1 else 0, summary, onComplete)
        }
    }

    /**
     * Clears the batch lock before refreshList, so updateTabUi re-enables the button. The toast
     * joins the non-zero counts, for example accepted 3 and failed 1 gives two parts, and it falls
     * back when every count is zero.
     */
    private fun showBatchSummary(summary: BatchApprovalSummary) {
        batchInProgress = false
        refreshList()

        val message = buildList {
            if (summary.accepted > 0) {
                add("已同意 ${summary.accepted} 条")
            }
            if (summary.skippedFull > 0) {
                add("${summary.skippedFull} 条因群聊已满未处理")
            }
            if (summary.failed > 0) {
                add("${summary.failed} 条审批失败")
            }
        }.joinToString("，")

        Toast.makeText(
            this,
            message.ifBlank { "没有可处理的申请" },
            Toast.LENGTH_SHORT
        ).show()

        // A quiet reload picks up the server's view after the batch.
        loadApplications(showError = false)
    }

    /**
     * "Accept all" appears only on the pending page. While a decision runs it is disabled and
     * faded to 0.45 alpha, and it keeps that alpha on either page.
     */
    private fun updateTabUi() {
        val locked = batchInProgress || approving
        rightText.visibility = if (pendingSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }
        rightText.isEnabled = pendingSelected && !locked
        rightText.alpha = if (locked) 0.45f else 1f

        binding.pendingTab.setTextColor(
            resources.getColor(if (pendingSelected) R.color.grey900 else R.color.grey400)
        )
        binding.processedTab.setTextColor(
            resources.getColor(if (pendingSelected) R.color.grey400 else R.color.grey900)
        )
        binding.pendingTab.setTypeface(null, if (pendingSelected) Typeface.BOLD else Typeface.NORMAL)
        binding.processedTab.setTypeface(null, if (pendingSelected) Typeface.NORMAL else Typeface.BOLD)
        binding.pendingIndicator.visibility = if (pendingSelected) View.VISIBLE else View.INVISIBLE
        binding.processedIndicator.visibility = if (pendingSelected) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Shown when a single accept hits the member limit checked in decideApplication.
     */
    private fun showGroupFullDialog() {
        AlertDialog.Builder(this)
            .setTitle("群聊已满")
            .setMessage("群聊已满，无法添加新用户")
            .setPositiveButton("知道了", null)
            .show()
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val PAGE_PENDING = 0
        private const val PAGE_PROCESSED = 1

        /**
         * Without the extra, the page lists requests for all groups.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GroupApplicationsActivity::class.java)
        }

        fun createIntentForGroup(context: Context, groupId: String): Intent {
            return Intent(context, GroupApplicationsActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
        }
    }
}
