/*
 * Shows a centered sheet listing the members of one space, whose id comes from the fragment
 * arguments. loadMembers fetches members, member count, storage usage and the caller's permission
 * roles through DndShareRepository, stores them in fields, pushes the list to the adapter, then
 * refreshes the status text and the quota bar. Removing a member or changing a role edits the same
 * list in place and pushes it to the adapter again. The adapter calls back into
 * canShowMemberActions, showMemberActions and isReadOnly, which read currentMember and
 * permissionRoles from the latest load. Each async success callback returns early once binding is
 * null, that is, after onDestroyView.
 */
package com.bralalix.newstudios.dndshare

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ns.module.common.bean.DndShareSpaceMember
import com.ns.module.common.bean.DndShareSpaceMembers
import com.ns.module.common.bean.DndShareUserStorage
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.databinding.DialogDndSpaceMembersBinding

class DndShareMemberDialogFragment : NSNormalDialogFragment() {
    private var binding: DialogDndSpaceMembersBinding? = null
    /**
     * Owned by the fragment and changed in place; every change is followed by adapter.setMembers
     * so the list view matches it.
     */
    private val members = mutableListOf<DndShareSpaceMember>()
    private var userStorage: DndShareUserStorage? = null
    /**
     * Taken from the server's memberNum rather than members.size, and only decremented locally
     * after a removal.
     */
    private var memberCount = 0
    /**
     * Blocks overlapping fetches, for example a retry tap while a request is still running.
     */
    private var loading = false
    /**
     * True only after a successful load, so showInviteDialog does nothing even if the button is
     * clicked before then.
     */
    private var canInvite = false
    /**
     * Kept so an open permission dialog can be dismissed before another opens and when the view is
     * destroyed.
     */
    private var permissionDialog: DndShareMemberPermissionDialog? = null
    /**
     * The signed-in user's own entry, matched by session user id; stays null if the user is not in
     * the list, and is passed to the permission checks as is.
     */
    private var currentMember: DndShareSpaceMember? = null
    private var permissionRoles: List<String> = emptyList()
    /**
     * Built when the fragment is constructed, with function references that read the fields at
     * call time, so rows reflect the most recent load.
     */
    private val adapter =
        DndShareMemberAdapter(
            canShowActions = ::canShowMemberActions,
            onMore = ::showMemberActions,
            isReadOnly = ::isReadOnly,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogDndSpaceMembersBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        permissionDialog?.dismiss()
        permissionDialog = null
        // The adapter is a field and outlives the view, so it is detached from the RecyclerView
        // before the binding is dropped.
        requireBinding().memberList.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The height is half the screen height, e.g. a 2000 px display gives a 1000 px sheet.
        setDialogAttr(
            DndShareUi.computeSheetWidth(requireContext()),
            (resources.displayMetrics.heightPixels * Constants.DIALOG_HEIGHT_RATIO).toInt(),
            Gravity.CENTER,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().root.clipToOutline = true
        requireBinding().memberList.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false,
            )
        requireBinding().memberList.isNestedScrollingEnabled = true
        requireBinding().memberList.adapter = adapter
        requireBinding().memberClose.setOnClickListener { dismiss() }
        requireBinding().memberInvite.setOnClickListener { showInviteDialog() }
        requireBinding().memberUpgrade.setOnClickListener { showUpgradeHint() }
        requireBinding().memberUpgrade.paintFlags =
            requireBinding().memberUpgrade.paintFlags or
            android.graphics.Paint.UNDERLINE_TEXT_FLAG
        // Invite stays disabled and dimmed until loadMembers succeeds.
        requireBinding().memberInvite.isEnabled = false
        requireBinding().memberInvite.alpha = Constants.DISABLED_ALPHA
        DndShareUi.bindPressEffects(requireBinding().root)
        loadMembers()
    }

    /**
     * Throws once binding is cleared in onDestroyView, which is why the callbacks check binding
     * before using it.
     */
    private fun requireBinding(): DialogDndSpaceMembersBinding = binding!!

    /**
     * A missing argument becomes an empty string, which is still sent to the repository.
     */
    private fun getSpaceId(): String = requireArguments().getString(ARG_SPACE_ID).orEmpty()

    private fun isReadOnly(): Boolean = requireArguments().getBoolean(ARG_READ_ONLY)

    /**
     * 拉取空间成员列表、成员数量与容量信息。
     */
    private fun loadMembers() {
        if (loading) return
        loading = true
        // An empty message with loading set shows only the spinner.
        updateStatusView("", loading = true, retry = false)
        DndShareRepository.fetchSpaceMembers(
            getSpaceId(),
            object : DndShareApi.ResultCallback<DndShareSpaceMembers> {
                override fun onSuccess(data: DndShareSpaceMembers) {
                    // The response can arrive after the view is gone; without this check
                    // requireBinding would throw.
                    if (binding == null) return
                    loading = false
                    canInvite = true
                    members.clear()
                    members += data.members
                    memberCount = data.memberNum
                    userStorage = data.usage
                    permissionRoles = data.permission
                    // Recomputed on every load so permission checks follow the latest member data.
                    currentMember =
                        members.firstOrNull { member ->
                            member.id == DndShareSession.getUser()?.id
                        }
                    adapter.setMembers(members)
                    requireBinding().memberInvite.isEnabled = true
                    requireBinding().memberInvite.alpha = 1f
                    updateStatusView(
                        message = if (members.isEmpty()) "暂无成员" else "",
                        loading = false,
                        retry = false,
                    )
                    updateMemberQuota()
                }

                override fun onFailure(error: Throwable) {
                    if (binding == null) return
                    loading = false
                    canInvite = false
                    requireBinding().memberInvite.isEnabled = false
                    requireBinding().memberInvite.alpha = Constants.DISABLED_ALPHA
                    // With retry set, the state text becomes clickable and calls loadMembers
                    // again; the server's message is shown when present.
                    updateStatusView(
                        message = error.message ?: "加载失败，点击重试",
                        loading = false,
                        retry = true,
                    )
                }
            },
        )
    }

    /**
     * The row's action entry appears if either removing or managing the target is allowed.
     */
    private fun canShowMemberActions(member: DndShareSpaceMember): Boolean {
        return DndSharePermissions.canRemoveMember(
            currentMember = currentMember,
            currentPermissions = permissionRoles,
            target = member,
        ) ||
            DndSharePermissions.canManageOtherMember(
                currentMember = currentMember,
                currentPermissions = permissionRoles,
                target = member,
            )
    }

    private fun confirmRemoveMember(member: DndShareSpaceMember) {
        // A null or blank nickname falls back to a generic label in the confirmation text.
        val name = member.nickname.orEmpty().ifBlank { "该成员" }
        DndShareUi.showMessageDialog(
            requireContext(),
            "提醒",
            "是否移除成员“$name”？",
        ) { removeMember(member) }
    }

    /**
     * Called only from the confirmation dialog's positive action.
     */
    private fun removeMember(member: DndShareSpaceMember) {
        DndShareRepository.removeMember(
            member.id,
            getSpaceId(),
            object : DndShareApi.ActionCallback {
                override fun onFailure(error: Throwable) {
                    // Uses context?.let instead of a binding check, so the toast is skipped if the
                    // fragment is detached.
                    context?.let { DndShareUi.showToast(it, error.message) }
                }

                override fun onSuccess() {
                    if (binding == null) return
                    // Matches by id, so every entry with that id is dropped.
                    members.removeAll { it.id == member.id }
                    // The count never goes below zero, e.g. 0 stays 0 after a removal.
                    memberCount = (memberCount - 1).coerceAtLeast(0)
                    adapter.setMembers(members)
                    updateStatusView(
                        message = if (members.isEmpty()) "暂无成员" else "",
                        loading = false,
                        retry = false,
                    )
                    updateMemberQuota()
                    DndShareUi.showToast(requireContext(), "删除成功")
                }
            },
        )
    }

    /**
     * 用接口返回的成员字段覆盖本地成员；返回值为空（角色为空白）时保留本地原值。
     */
    private fun DndShareSpaceMember.mergeMember(
        remote: DndShareSpaceMember,
    ): DndShareSpaceMember {
        // isFreeze is copied from the response unconditionally, unlike the nullable fields, which
        // keep the local value when the response has null.
        return copy(
            nickname = remote.nickname ?: nickname,
            headerImg = remote.headerImg ?: headerImg,
            inviteUser = remote.inviteUser ?: inviteUser,
            role = remote.role.ifBlank { role },
            status = remote.status ?: status,
            isFreeze = remote.isFreeze,
            xpc = remote.xpc ?: xpc,
        )
    }

    /**
     * 刷新成员数量进度；成员上限为负数表示不限。
     */
    private fun updateMemberQuota() {
        val b = binding ?: return
        // A missing usage object counts as a limit of 0, which shows a full bar.
        val max = userStorage?.maxCollaboratorNum ?: 0
        if (max < 0) {
            b.memberQuotaProgress.isVisible = false
            b.memberQuotaText.text = "空间成员不设限"
            b.memberUpgrade.isVisible = false
            return
        }
        b.memberQuotaProgress.isVisible = true
        // Integer percent, clamped: 3 of 5 gives 60, 1 of 3 gives 33, 7 of 5 gives 140 and is
        // clamped to 100, and max 0 gives 100.
        b.memberQuotaProgress.progress = if (max > 0) (memberCount * 100 / max).coerceIn(0, 100) else 100
        b.memberQuotaText.text = "$memberCount/$max"
        b.memberUpgrade.isVisible = true
    }

    private fun updateStatusView(
        message: String,
        loading: Boolean,
        retry: Boolean,
    ) {
        val b = binding ?: return
        b.memberLoading.isVisible = loading
        // The state text is hidden while loading, and whenever the message is blank.
        b.memberState.isVisible = !loading && message.isNotBlank()
        b.memberState.text = message
        // The listener is set or cleared on every call, so tapping retries only while a failure is
        // shown.
        b.memberState.setOnClickListener(if (retry) View.OnClickListener { loadMembers() } else null)
    }

    private fun showInviteDialog() {
        if (!canInvite) return
        DndShareInviteDialogFragment.show(parentFragmentManager, getSpaceId())
    }

    /**
     * 打开成员权限弹窗，可修改角色或移除成员；打开前先关闭已有弹窗。
     */
    private fun showMemberActions(
        anchor: View,
        member: DndShareSpaceMember,
    ) {
        val changePermission =
            DndSharePermissions.canManageOtherMember(
                currentMember = currentMember,
                currentPermissions = permissionRoles,
                target = member,
            )
        val removeMember =
            DndSharePermissions.canRemoveMember(
                currentMember = currentMember,
                currentPermissions = permissionRoles,
                target = member,
            )
        // Returns without touching an already open dialog when neither action is allowed.
        if (!changePermission && !removeMember) return
        // Only one permission dialog exists at a time; the previous one is closed before being
        // replaced.
        permissionDialog?.dismiss()
        permissionDialog =
            DndShareMemberPermissionDialog(
                context = requireContext(),
                member = member,
                canEditRole = changePermission,
                canDelete = removeMember,
                onRoleSelected = { role -> changeMemberRole(member, role) },
                onDelete = { confirmRemoveMember(member) },
            ).also(DndShareMemberPermissionDialog::show)
    }

    /**
     * 成员上限提示：所有者引导升级，其他成员提示联系空间所有者。
     */
    private fun showUpgradeHint() {
        // The owner is found by the literal role string, and a blank or missing nickname falls
        // back to a generic owner label.
        val owner = members.firstOrNull { it.role == "owner" }
        val ownerName = owner?.nickname?.takeIf(String::isNotBlank) ?: "空间所有者"
        if (currentMember?.role == "owner") {
            // Skipped silently if the fragment has no host activity.
            activity?.let { host ->
                DndShareUi.showVipDialog(
                    host,
                    "可前往电脑网页端升级 Pro 会员，增加项目成员数",
                )
            }
            return
        }
        DndShareUi.showToast(
            requireContext(),
            "如需增加项目成员数，请联系空间所有者\"$ownerName\"。",
        )
    }

    private fun changeMemberRole(
        member: DndShareSpaceMember,
        role: String,
    ) {
        DndShareRepository.updateMemberRole(
            memberId = member.id,
            role = role,
            spaceId = getSpaceId(),
            callback =
                object : DndShareApi.ResultCallback<DndShareSpaceMember> {
                    override fun onSuccess(data: DndShareSpaceMember) {
                        if (binding == null) return
                        // If the member was removed while the request ran, the index is -1 and the
                        // response is ignored.
                        val index = members.indexOfFirst { it.id == member.id }
                        if (index < 0) return
                        members[index] = members[index].mergeMember(data)
                        // Recomputed because the changed member may be the current user, whose
                        // role drives the permission checks.
                        currentMember =
                            members.firstOrNull { it.id == DndShareSession.getUser()?.id }
                        // Only the list is refreshed here; memberCount and the quota bar do not
                        // change on a role update.
                        adapter.setMembers(members)
                        DndShareUi.showToast(requireContext(), "修改成功")
                    }

                    override fun onFailure(error: Throwable) {
                        context?.let { DndShareUi.showToast(it, error.message) }
                    }
                },
        )
    }

    companion object {
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_READ_ONLY = "read_only"
        private const val TAG = "DndShareMemberDialog"

        fun show(
            manager: FragmentManager,
            spaceId: String,
            readOnly: Boolean = false,
        ) {
            // Showing after state is saved would make the fragment commit throw, and the tag check
            // stops a second copy from stacking on top of an open one.
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) {
                return
            }
            DndShareMemberDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SPACE_ID, spaceId)
                    putBoolean(ARG_READ_ONLY, readOnly)
                }
            }.show(manager, TAG)
        }
    }

    private object Constants {
        /**
         * Fraction of the screen height used for the sheet in onStart.
         */
        const val DIALOG_HEIGHT_RATIO = 0.50f
        /**
         * Alpha for the invite button while it is disabled.
         */
        const val DISABLED_ALPHA = 0.45f
    }
}
