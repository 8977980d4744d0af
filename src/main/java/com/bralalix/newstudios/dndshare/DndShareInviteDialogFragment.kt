/*
 * Shows a bottom sheet that first checks whether the current user may invite members to a space,
 * then fetches an invite link that can be copied, shared, or switched to grant a different role.
 * Control starts in onViewCreated with the member quota check. Only an allowed result goes on to
 * generate the link; the other results close the sheet and show a toast or dialog. The busy flag
 * is shared by the quota check, link generation and role change, so a second request cannot start
 * while one is pending. inviteResponse is filled when a link arrives and gates the role menu,
 * sharing and copying, and every network callback returns early once the binding has been cleared.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.DndShareInviteResponse
import com.ns.module.common.bean.DndShareSpaceMember
import com.ns.module.common.bean.DndShareSpaceMembers
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogDndSpaceInviteBinding
import com.bralalix.newstudios.databinding.PopupDndMemberRoleBinding
import eightbitlab.com.blurview.BlurView

class DndShareInviteDialogFragment : NSNormalDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so asynchronous callbacks test _binding before touching views.
     */
    private var _binding: DialogDndSpaceInviteBinding? = null
    private val binding: DialogDndSpaceInviteBinding
        get() = _binding!!

    /**
     * Read from the arguments set in show(). An absent id becomes an empty string, and
     * requireArguments throws if the fragment was created without arguments.
     */
    private val spaceId: String
        get() = requireArguments().getString(ARG_SPACE_ID).orEmpty()

    /**
     * Role the invite link grants. It is sent when the link is generated and replaced only after
     * the server accepts updateInviteRole; the menu offers just "admin" and "editMember".
     */
    private var role: String = "editMember"
    private var inviteResponse: DndShareInviteResponse? = null
    /**
     * Owner nickname used by the member-limit toast. The quota check overwrites it and keeps the
     * default label when there is no owner or the nickname is blank.
     */
    private var ownerName: String = "空间所有者"
    /**
     * Current user's role in the space, null until the quota check finds the user. It decides
     * whether the upgrade tip opens the VIP dialog or a toast.
     */
    private var currentRole: String? = null
    /**
     * True while a quota, link or role request is in flight. It stays true from the quota check
     * through link generation and is cleared by whichever callback ends the chain.
     */
    private var busy: Boolean = false
    private var dimAmount: Float = DEFAULT_DIALOG_DIM_AMOUNT

    /**
     * Kept so blur setup can run after layout, and cleared in onDestroyView.
     */
    private var blurView: BlurView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDndSpaceInviteBinding.inflate(inflater, container, false)
        // The layout is wrapped in a BlurView whose background drawable also serves as its
        // outline, so clipping gives the blur the sheet's shape.
        val root = BlurView(requireContext()).also {
            blurView = it
            it.setBackgroundResource(R.drawable.dnd_invite_sheet_background)
            it.outlineProvider = ViewOutlineProvider.BACKGROUND
            it.clipToOutline = true
        }
        root.addView(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return root
    }

    override fun onDestroyView() {
        // Dropping both references releases the destroyed hierarchy, and pending callbacks then
        // see a null binding and stop.
        blurView = null
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val screenWidth = resources.displayMetrics.widthPixels
        setDialogAttr(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
        // The transparent window background lets the BlurView's own background show through.
        // Navigation bar icons turn dark only when night mode is off.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            navigationBarColor = requireContext().getColor(R.color.dnd_invite_sheet_navigation)
            val controller = WindowInsetsControllerCompat(this, decorView)
            controller.isAppearanceLightNavigationBars = !DndShareUi.isNightMode(requireContext())
        }
        blurView?.let { view ->
            view.post {
                val rootView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                if (rootView != null) {
                    blurView?.setupWith(rootView)
                        ?.setBlurRadius(20f)
                        ?.setOverlayColor(Color.argb(127, 0, 0, 0))
                }
            }
        }
        // Resetting the dim and reapplying the current visibility keeps the window's dim flag in
        // step with the root view each time the dialog starts.
        dimAmount = DEFAULT_DIALOG_DIM_AMOUNT
        setContentVisible(binding.root.visibility == View.VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentVisible(true)
        binding.inviteClose.setOnClickListener { dismiss() }

        binding.inviteRoleRow.setOnClickListener { showRoleMenu() }

        binding.inviteLinkInfo.setOnClickListener {
            DndShareUi.showToast(requireContext(), "邀请链接使用 1 次后失效")
        }

        binding.inviteCopy.setOnClickListener { copyInviteLink() }

        binding.inviteWechat.setOnClickListener { shareInvite() }

        binding.inviteUpgrade.setOnClickListener { showMemberLimitTip() }
        binding.inviteUpgradeRow.setOnClickListener { showMemberLimitTip() }

        DndShareUi.bindPressEffects(binding.root)
        // Starts the chain: quota check first, then link generation if it is allowed.
        checkMemberQuota()
    }

    private fun checkMemberQuota() {
        // Re-entry guard, so a retry tap while a check or generation is running is ignored.
        if (busy) return
        busy = true
        showState("正在校验成员额度", loading = true, showRetry = false)
        DndShareRepository.fetchSpaceMembers(spaceId, object : DndShareApi.ResultCallback<DndShareSpaceMembers> {
            override fun onSuccess(data: DndShareSpaceMembers) {
                if (_binding == null) return
                val currentUser = DndShareSession.getUser()
                // The user is matched by id. With no session user, or a user missing from the
                // list, me is null and currentRole becomes null.
                val me = data.members.firstOrNull { it.id == currentUser?.id }
                currentRole = me?.role
                ownerName = data.members.firstOrNull { it.role == "owner" }
                    ?.nickname
                    ?.takeIf { it.isNotBlank() }
                    ?: "空间所有者"
                // memberLimit falls back to 0 when the usage block is missing, and the result
                // picks one of four branches.
                when (DndSharePermissions.checkInvite(
                    currentPermissions = data.permission,
                    currentRole = me?.role,
                    currentMemberCount = data.memberNum,
                    memberLimit = data.usage?.maxCollaboratorNum ?: 0,
                )) {
                    DndSharePermissions.InviteCheckResult.MISSING_PERMISSION -> {
                        busy = false
                        showErrorDialog(buildOwnerContactText(data.members, "无此操作权限，如需邀请其他人员"))
                    }
                    // Non-owner at the limit: the toast names the owner to contact and the sheet
                    // closes.
                    DndSharePermissions.InviteCheckResult.MEMBER_AT_LIMIT -> {
                        busy = false
                        DndShareUi.showToast(
                            requireContext(),
                            buildOwnerContactText(data.members, "当前空间成员数已达上限${data.memberNum}人")
                        )
                        dismiss()
                    }
                    // Owner at the limit: a toast, then the sheet closes, then the VIP dialog
                    // opens on the hosting activity.
                    DndSharePermissions.InviteCheckResult.OWNER_AT_LIMIT -> {
                        busy = false
                        DndShareUi.showToast(requireContext(), "当前空间成员数已达上限")
                        dismiss()
                        activity?.let { act ->
                            DndShareUi.showVipDialog(act, "当前空间成员数已达上限，可前往电脑网页端升级 Pro 会员")
                        }
                    }
                    DndSharePermissions.InviteCheckResult.ALLOWED -> {
                        // busy is left true here and cleared by generateInviteLink's callbacks.
                        generateInviteLink()
                    }
                }
            }

            override fun onFailure(error: Throwable) {
                if (_binding == null) return
                busy = false
                // On failure the state area becomes a tap target that reruns the quota check.
                showState(error.message ?: "加载失败，点击重试", loading = false, showRetry = true)
            }
        })
    }

    private fun generateInviteLink() {
        showState("正在生成邀请链接", loading = true, showRetry = false)
        // Uses the current role field, which is "editMember" on first load.
        DndShareRepository.generateInviteLink(spaceId, role, object : DndShareApi.ResultCallback<DndShareInviteResponse> {
            override fun onSuccess(data: DndShareInviteResponse) {
                if (_binding == null) return
                busy = false
                inviteResponse = data
                updateInviteContent(data)
            }

            override fun onFailure(error: Throwable) {
                if (_binding == null) return
                busy = false
                // Retrying restarts from the quota check rather than from link generation alone.
                showState(error.message ?: "生成邀请链接失败，点击重试", loading = false, showRetry = true)
            }
        })
    }

    private fun showState(text: String, loading: Boolean, showRetry: Boolean) {
        if (_binding == null) return
        // Content and footer become INVISIBLE rather than GONE, so they keep their layout space
        // while the state text shows.
        binding.inviteContent.visibility = View.INVISIBLE
        binding.inviteState.visibility = View.VISIBLE
        binding.inviteQuotaFooter.visibility = View.INVISIBLE
        binding.inviteLoading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.inviteStateText.text = text
        // Passing null clears any retry listener left from an earlier failure.
        binding.inviteState.setOnClickListener(
            if (showRetry) View.OnClickListener { checkMemberQuota() } else null
        )
        setContentVisible(true)
    }

    private fun updateInviteContent(invite: DndShareInviteResponse) {
        val url = buildInviteUrl(invite)
        // A blank URL, meaning no invite id and no server URL, is handled like a failed
        // generation.
        if (url.isBlank()) {
            showState("生成邀请链接失败，点击重试", loading = false, showRetry = true)
            return
        }
        binding.inviteContent.visibility = View.VISIBLE
        binding.inviteState.visibility = View.GONE
        binding.inviteQuotaFooter.visibility = View.VISIBLE
        // The space name is taken from the top-level space first, then from the space inside the
        // invite, then a default label. The meta line is empty when neither space exists.
        binding.inviteSpaceTitle.text = invite.space?.name ?: invite.invite.space?.name ?: "片场盘"
        binding.inviteSpaceMeta.text = (invite.space ?: invite.invite.space)
            ?.let {
                "${it.fileNum}个文件 · ${it.folderNum}个文件夹 · ${DndShareUi.formatFileSize(it.fsize)}"
            }.orEmpty()
        binding.inviteRole.text = DndSharePermissions.roleLabel(role)
        binding.inviteLink.text = url
        val maxCollaboratorNum = invite.usage?.maxCollaboratorNum ?: 0
        // A negative limit means unlimited, so the count and upgrade button are hidden. Otherwise
        // collaborationNum 3 with a limit of 5 shows "3/5", and a missing usage block shows "3/0".
        if (maxCollaboratorNum < 0) {
            binding.inviteQuotaText.text = "空间成员不设限"
            binding.inviteUpgrade.visibility = View.GONE
        } else {
            binding.inviteQuotaText.text = "${invite.collaborationNum}/$maxCollaboratorNum"
            binding.inviteUpgrade.visibility = View.VISIBLE
        }
        setContentVisible(true)
    }

    /**
     * Root visibility and window dim change together, so no dim appears behind invisible content.
     */
    private fun setContentVisible(visible: Boolean) {
        if (_binding == null) return
        binding.root.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        dialog?.window?.let { window ->
            if (visible) {
                window.setDimAmount(dimAmount)
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    private fun showRoleMenu() {
        val invite = inviteResponse ?: return
        // The menu opens only after a link with an id exists and while no request is pending.
        if (busy || invite.invite.id.isBlank()) return
        val popupBinding = PopupDndMemberRoleBinding.inflate(layoutInflater)
        popupBinding.roleAdminCheck.visibility =
            if (role == "admin") View.VISIBLE else View.GONE
        popupBinding.roleMemberCheck.visibility =
            if (role == "editMember") View.VISIBLE else View.GONE

        // The popup is focusable, with an outside-touchable transparent background so outside taps
        // close it, and a 16dp elevation.
        val popup = PopupWindow(
            popupBinding.root,
            DndShareUi.dpToPx(requireContext(), ROLE_POPUP_WIDTH_DP),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            isClippingEnabled = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = DndShareUi.dpToPx(requireContext(), 16).toFloat()
        }

        popupBinding.roleAdminRow.setOnClickListener {
            popup.dismiss()
            changeMemberRole("admin")
        }
        popupBinding.roleMemberRow.setOnClickListener {
            popup.dismiss()
            changeMemberRole("editMember")
        }
        // Align the popup's right edge with the role row
        binding.inviteRoleRow.post {
            // The popup's right edge is aligned with the row's. For example, a 300px row and a
            // 232px popup (116dp at density 2) give xOffset 68. A row narrower than the popup
            // clamps the offset to 0, which aligns the left edges.
            val xOffset = (binding.inviteRoleRow.width - popup.width).coerceAtLeast(0)
            val yOffset = DndShareUi.dpToPx(requireContext(), 4)
            popup.showAsDropDown(binding.inviteRoleRow, xOffset, yOffset)
        }
    }

    private fun changeMemberRole(newRole: String) {
        val invite = inviteResponse ?: return
        // Picking the current role does nothing. role changes only on server success, so after a
        // failure the label and check mark still show the old role.
        if (newRole == role || invite.invite.id.isBlank()) return
        // Also blocks the role menu and quota check until the server answers.
        busy = true
        DndShareRepository.updateInviteRole(spaceId, invite.invite.id, newRole, object : DndShareApi.ActionCallback {
            override fun onSuccess() {
                if (_binding == null) return
                busy = false
                role = newRole
                binding.inviteRole.text = DndSharePermissions.roleLabel(role)
                DndShareUi.showToast(requireContext(), "修改成功")
            }

            override fun onFailure(error: Throwable) {
                if (_binding == null) return
                busy = false
                context?.let { DndShareUi.showToast(it, error.message) }
            }
        })
    }

    private fun copyInviteLink() {
        // Copies the link followed by the invitation sentence, not the bare URL.
        val text = buildShareText()
        if (text.isBlank()) {
            DndShareUi.showToast(requireContext(), "邀请链接为空")
            return
        }
        DndShareUi.copyToClipboard(requireContext(), text, "邀请链接复制成功")
    }

    private fun shareInvite() {
        val invite = inviteResponse ?: return
        val url = buildInviteUrl(invite)
        if (url.isBlank()) {
            DndShareUi.showToast(requireContext(), "邀请链接为空")
            return
        }
        val user = DndShareSession.getUser()
        // Falls back to a default sender label when the session has no user or a blank nickname.
        val userName = user?.nickname?.takeIf { it.isNotBlank() } ?: "空间成员"
        val spaceName = invite.space?.name ?: invite.invite.space?.name ?: "片场盘"
        val shareText = "$userName 邀请你加入 $spaceName"
        activity?.let {
            // The bare URL is the link target, and the space name is reused in the title line.
            DndShareUi.shareToWechat(
                it,
                shareText,
                DndShareFallbackImages.getIconUri("image-folder-x3.png"),
                "",
                url,
                "空间 $spaceName"
            )
        }
    }

    private fun showMemberLimitTip() {
        // Only the owner is sent to the upgrade dialog; everyone else is told to contact
        // ownerName.
        if (currentRole == "owner") {
            activity?.let {
                DndShareUi.showVipDialog(it, "可前往电脑网页端升级 Pro 会员，增加项目成员数")
            }
        } else {
            DndShareUi.showToast(requireContext(), "如需增加项目成员数，请联系空间所有者\"$ownerName\"。")
        }
    }

    private fun showErrorDialog(message: String) {
        // The context is captured before dismiss so the alert can still be shown after the sheet
        // closes.
        val context = context ?: return
        dismiss()
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确认", null)
            .show()
    }

    private fun buildShareText(): String {
        // An empty result tells copyInviteLink there is nothing to copy. Here the space name
        // defaults to empty, whereas shareInvite uses a label.
        val invite = inviteResponse ?: return ""
        val url = buildInviteUrl(invite)
        if (url.isBlank()) return ""
        val user = DndShareSession.getUser()
        val userName = user?.nickname?.takeIf { it.isNotBlank() } ?: "空间成员"
        val spaceName = invite.space?.name ?: invite.invite.space?.name ?: ""
        return "$url\n$userName 邀请你加入空间 「$spaceName」点击链接加入"
    }

    // Falls back to the server-provided URL when no invite id or base URL is available
    private fun buildInviteUrl(invite: DndShareInviteResponse): String {
        val inviteId = invite.invite.id
        if (inviteId.isBlank()) return invite.invite.url.orEmpty()
        // Whitespace and trailing slashes are trimmed, so a base ending in "/" still yields
        // exactly one slash before "invite".
        val base = ApiConfig.DND_SHARE_BASE_URL.trim().trimEnd('/')
        if (base.isBlank()) return invite.invite.url.orEmpty()
        return "$base/invite/$inviteId"
    }

    /**
     * Same owner lookup as ownerName, but it runs on the list passed in.
     */
    private fun buildOwnerContactText(members: List<DndShareSpaceMember>, prefix: String): String {
        val owner = members.firstOrNull { it.role == "owner" }
        val ownerNickname = owner?.nickname?.takeIf { it.isNotBlank() } ?: "空间所有者"
        return "$prefix，请联系空间所有者\"$ownerNickname\"。"
    }

    companion object {
        private const val TAG = "DndShareInviteDialog"
        private const val ARG_SPACE_ID = "space_id"
        private const val DEFAULT_DIALOG_DIM_AMOUNT = 0.5f
        private const val ROLE_POPUP_WIDTH_DP = 116

        fun show(manager: FragmentManager, spaceId: String) {
            // Skips the call when state is already saved, since committing then would throw, or
            // when a dialog with this tag is already present, which prevents duplicate sheets.
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
            DndShareInviteDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_SPACE_ID, spaceId) }
            }.show(manager, TAG)
        }
    }
}
