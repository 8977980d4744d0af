/*
 * Shows the members of one shared space, opened through createIntent with the space id and name as
 * extras. loadMembers fetches the list from DndShareRepository, stores it in spaceMembers and
 * members, then redraws the adapter, the header count and the invite controls. When the current
 * user is the owner, tapping a member opens an option sheet whose choice comes back through
 * onFragmentResult as an "action:memberId" string. That choice leads to a role update or a
 * confirmed removal, and each success triggers a full reload. loadRequestId ties each response to
 * its request, so only the newest load updates the screen.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.DndShareSpaceMember
import com.ns.module.common.bean.DndShareSpaceMembers
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndSpaceMembersBinding

class DndShareMembersActivity : BaseDndShareActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IFragmentResultListener {

    override fun shouldUseDarkTheme(): Boolean = true

    companion object {
        private const val EXTRA_SPACE_ID = "spaceId"
        private const val EXTRA_SPACE_NAME = "spaceName"
        /**
         * Request code for the member option sheet; onFragmentResult ignores results carrying any
         * other code.
         */
        private const val REQUEST_MEMBER_PERMISSION = 8111

        fun createIntent(context: Context, spaceId: String, spaceName: String): Intent {
            return Intent(context, DndShareMembersActivity::class.java)
                .putExtra(EXTRA_SPACE_ID, spaceId)
                .putExtra(EXTRA_SPACE_NAME, spaceName)
        }
    }

    private lateinit var viewBinding: ActivityDndSpaceMembersBinding
    private var spaceMembers: DndShareSpaceMembers? = null
    private var optionSheetFragment: DndShareOptionSheetFragment? = null
    /**
     * Incremented by every loadMembers call and by onDestroy, so callbacks from older or orphaned
     * requests find a mismatch and do nothing.
     */
    private var loadRequestId = 0
    /**
     * The lambdas read members at call time, so owner-only actions follow the latest loaded list
     * rather than the state at construction.
     */
    private val memberAdapter = DndShareSpaceMemberFullAdapter(
        canShowActions = { isSpaceOwner() },
        onMore = { anchorView, member -> showMemberActions(anchorView, member) },
        onProfile = { member -> openSpace(member) }
    )
    private val members = mutableListOf<DndShareSpaceMember>()

    /**
     * Becomes an empty string when the extra is missing, and that value is still sent to the
     * repository.
     */
    private val spaceId: String
        get() = intent.getStringExtra(EXTRA_SPACE_ID).orEmpty()

    private val spaceName: String
        get() = intent.getStringExtra(EXTRA_SPACE_NAME).orEmpty()

    /**
     * False while members is empty, for example before the first load finishes, so owner features
     * stay hidden until data arrives.
     */
    private fun isSpaceOwner(): Boolean =
        members.any { it.id == DndShareSession.getUser()?.id && it.role == "owner" }

    /**
     * Ownership is checked first, so non-owners never reach DndSharePermissions. The member count
     * falls back to the list size when memberNum is absent, and the limit falls back to 0 when
     * usage is missing.
     */
    private val canInviteMembers: Boolean
        get() {
            if (!isSpaceOwner()) {
                return false
            }
            val currentMember = members.firstOrNull { it.id == DndShareSession.getUser()?.id }
            return DndSharePermissions.checkInvite(
                currentPermissions = spaceMembers?.permission.orEmpty(),
                currentRole = currentMember?.role,
                currentMemberCount = spaceMembers?.memberNum ?: members.size,
                memberLimit = spaceMembers?.usage?.maxCollaboratorNum ?: 0
            ) == DndSharePermissions.InviteCheckResult.ALLOWED
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDndSpaceMembersBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ui.bindView(true)
        applyStatusBarStyle(DndShareUi.isNightMode(this))
        setTitleText(spaceName)
        // The toolbar icon and the bottom invite button both call showInviteDialog, which rechecks
        // permission.
        setDndToolbarRightIcon(getDrawable(R.drawable.dnd_icon_invite_member)) {
            showInviteDialog()
        }
        // Both invite controls start hidden; refreshHeader shows them only after a load proves the
        // user can invite.
        setRightContainerVisible(false)
        viewBinding.spaceMembersInvite.visibility = View.GONE
        viewBinding.spaceMembersList.layoutManager = LinearLayoutManager(this)
        viewBinding.spaceMembersList.adapter = memberAdapter
        viewBinding.spaceMembersRefresh.setOnLoadingListener(this)
        viewBinding.spaceMembersList.setOnCheckMoreContentListener(this)
        viewBinding.spaceMembersInvite.setOnClickListener {
            showInviteDialog()
        }
        // The state view doubles as the retry control after a failed or empty load.
        viewBinding.spaceMembersState.setOnClickListener {
            loadMembers(silent = false)
        }
        DndShareUi.bindPressEffects(viewBinding.root)
        loadMembers(silent = false)
    }

    /**
     * The theme can change before onCreate has inflated the binding, so the adapter and header are
     * redrawn only once viewBinding exists.
     */
    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        super.setStatusBarTheme(isDarkTheme)
        applyStatusBarStyle(isDarkTheme)
        if (::viewBinding.isInitialized) {
            memberAdapter.setMembers(members)
            refreshHeader()
        }
    }

    /**
     * Bumping the id before teardown makes any in-flight load callback see a mismatch and skip
     * touching the views.
     */
    override fun onDestroy() {
        loadRequestId++
        optionSheetFragment?.dismiss()
        super.onDestroy()
    }

    private fun loadMembers(silent: Boolean) {
        // Responses from superseded requests are ignored by comparing request ids.
        val requestId = ++loadRequestId
        // The full-screen spinner appears only on a non-silent load while the list is still empty;
        // pull-to-refresh passes silent = true and relies on the refresh layout's own indicator.
        viewBinding.spaceMembersLoading.visibility = if (silent || members.isNotEmpty()) View.GONE else View.VISIBLE
        viewBinding.spaceMembersState.visibility = View.GONE
        DndShareRepository.fetchSpaceMembers(spaceId, object : DndShareApi.ResultCallback<DndShareSpaceMembers> {
            override fun onSuccess(data: DndShareSpaceMembers) {
                // The shared lists are replaced here before the UI block is posted, so stale or
                // finishing-activity responses must be rejected first.
                if (requestId != loadRequestId || isFinishing) {
                    return
                }
                spaceMembers = data
                members.clear()
                members.addAll(data.members)
                runOnUiThread {
                    // Checked again because a newer load can start between posting this block and
                    // running it.
                    if (requestId != loadRequestId) {
                        return@runOnUiThread
                    }
                    viewBinding.spaceMembersLoading.visibility = View.GONE
                    // The state view shows the empty text only for an empty list and is hidden
                    // otherwise.
                    viewBinding.spaceMembersState.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
                    viewBinding.spaceMembersState.text = if (members.isEmpty()) "暂无成员" else ""
                    memberAdapter.setMembers(members)
                    viewBinding.spaceMembersRefresh.stopLoadingOrRefresh()
                    viewBinding.spaceMembersList.updateFooterState()
                    // The footer stays hidden because canContentLoadMore always returns false and
                    // there is no paging.
                    viewBinding.spaceMembersList.footerView.visibility = View.GONE
                    refreshHeader()
                }
            }

            override fun onFailure(error: Throwable) {
                // A failure keeps the previous members, and the state view with its retry message
                // appears only when the list is empty, so a failed refresh leaves the old rows
                // visible.
                if (requestId != loadRequestId) {
                    return
                }
                runOnUiThread {
                    viewBinding.spaceMembersLoading.visibility = View.GONE
                    viewBinding.spaceMembersState.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
                    viewBinding.spaceMembersRefresh.stopLoadingOrRefresh()
                    viewBinding.spaceMembersState.text = error.message ?: "加载失败，点击重试"
                }
            }
        })
    }

    private fun refreshHeader() {
        if (!::viewBinding.isInitialized) {
            return
        }
        // For example, memberNum 3 with maxCollaboratorNum 5 shows "3/5", while a missing or zero
        // limit shows just 3.
        val maxCollaboratorNum = spaceMembers?.usage?.maxCollaboratorNum ?: 0
        val memberCount = spaceMembers?.memberNum ?: members.size
        viewBinding.spaceMembersCount.text = if (maxCollaboratorNum > 0) {
            "当前成员：$memberCount/$maxCollaboratorNum"
        } else {
            "当前成员：$memberCount"
        }
        viewBinding.spaceMembersInvite.visibility = if (canInviteMembers) View.VISIBLE else View.GONE
        setRightContainerVisible(canInviteMembers)
    }

    private fun applyStatusBarStyle(isDarkTheme: Boolean) {
        ui.setStatusBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setStatusBarDarkIcon(!isDarkTheme)
    }

    private fun showInviteDialog() {
        if (!canInviteMembers) {
            DndShareUi.showToast(this, "暂无邀请成员权限")
            return
        }
        DndShareInviteDialogFragment.show(supportFragmentManager, spaceId)
    }

    /**
     * Builds option values as "action:memberId" so onFragmentResult can recover both parts. For a
     * member with role "admin" and id "42", selected is "admin:42", which matches that member's
     * current option. Any open sheet is dismissed first so only one is tracked in
     * optionSheetFragment.
     */
    private fun showMemberActions(anchorView: View, member: DndShareSpaceMember) {
        if (!isSpaceOwner()) {
            return
        }
        val currentMember = members.firstOrNull { it.id == DndShareSession.getUser()?.id }
        val permissions = spaceMembers?.permission.orEmpty()
        val canEditRole = DndSharePermissions.canManageOtherMember(currentMember, permissions, member)
        val canRemove = DndSharePermissions.canRemoveMember(currentMember, permissions, member)
        // Owners who may neither edit nor remove this member get no sheet at all.
        if (!canEditRole && !canRemove) {
            return
        }
        optionSheetFragment?.dismiss()
        val removeAction = "delete:${member.id}"
        val menuOptions = mutableListOf<Pair<String, String>>()
        if (canEditRole) {
            menuOptions.add("管理员" to "admin:${member.id}")
            menuOptions.add("成员" to "editMember:${member.id}")
        }
        if (canRemove) {
            menuOptions.add("删除成员" to removeAction)
        }
        val fragment = DndShareOptionSheetFragment.newInstance(
            title = "成员权限",
            selected = "${member.role}:${member.id}",
            options = menuOptions.toList(),
            destructiveValues = listOf(removeAction),
            textColorRes = R.color.grey800
        )
        fragment.showForResult(this, REQUEST_MEMBER_PERMISSION, false)
        optionSheetFragment = fragment
    }

    /**
     * On success the whole list is reloaded rather than patched, so counts and permissions come
     * fresh from the server.
     */
    private fun updateMemberRole(member: DndShareSpaceMember, role: String) {
        DndShareRepository.updateMemberRole(member.id, role, spaceId, object : DndShareApi.ResultCallback<DndShareSpaceMember> {
            override fun onSuccess(data: DndShareSpaceMember) {
                loadMembers(silent = false)
            }

            override fun onFailure(error: Throwable) {
                DndShareUi.showToast(this@DndShareMembersActivity, error.message)
            }
        })
    }

    /**
     * Paging is disabled; onLoadMore does nothing and canContentLoadMore is false.
     */
    override fun onLoadMore() = Unit

    override fun canContentLoadMore(): Boolean = false

    override fun onRefresh() {
        loadMembers(silent = true)
    }

    override fun isDataValidSinceLastCalled(): Boolean = true

    /**
     * Ownership and permissions are checked again because the list may have reloaded between
     * opening the sheet and picking an option.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (!isSpaceOwner() || requestCode != REQUEST_MEMBER_PERMISSION || resultCode != Activity.RESULT_OK) {
            return
        }
        val selected = data?.getParcelable<BottomShowItem<*>>("bottom_show_back_data") ?: return
        val actionValue = selected.value as String? ?: return
        // Splitting with a limit of 2 keeps any later colons in the id, so "admin:a:b" yields the
        // action "admin" and the id "a:b"; a value without a colon is ignored.
        val parts = actionValue.split(':', limit = 2)
        if (parts.size != 2) {
            return
        }
        val action = parts[0]
        val memberId = parts[1]
        // The target must still be in the current list, so a member removed by a reload in between
        // is skipped.
        val targetMember = members.firstOrNull { it.id == memberId } ?: return
        val currentMember = members.firstOrNull { it.id == DndShareSession.getUser()?.id }
        val permissions = spaceMembers?.permission.orEmpty()
        when (action) {
            "delete" -> {
                if (!DndSharePermissions.canRemoveMember(currentMember, permissions, targetMember)) {
                    return
                }
                // The removal request is sent only from the trailing block passed to this dialog.
                DndShareUi.showMessageDialog(
                    context = this,
                    title = "提醒",
                    message = "是否移除成员“${targetMember.nickname.orEmpty()}”？",
                ) {
                    DndShareRepository.removeMember(
                        targetMember.id,
                        spaceId,
                        object : DndShareApi.ActionCallback {
                            override fun onSuccess() {
                                loadMembers(silent = false)
                            }

                            override fun onFailure(error: Throwable) {
                                DndShareUi.showToast(this@DndShareMembersActivity, error.message)
                            }
                        }
                    )
                }
            }

            "admin", "editMember" -> {
                // The action string itself is sent as the new role, and nothing is sent when it
                // already equals the member's role, for example choosing "admin" for someone who
                // is already "admin".
                if (action != targetMember.role && DndSharePermissions.canManageOtherMember(currentMember, permissions, targetMember)) {
                    updateMemberRole(targetMember, action)
                }
            }
        }
    }
}
