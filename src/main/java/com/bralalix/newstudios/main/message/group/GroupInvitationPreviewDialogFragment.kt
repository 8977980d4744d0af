/*
 * Shows a bottom-sheet preview of a group chat invitation and lets the user join the group or open
 * its chat. show() packs a GroupInvitationPayload into the arguments, and onViewCreated renders
 * those values at once. fetchGroupInfo then refreshes them from GroupChatService, sets the role
 * flags and the action button, and only on success calls fetchMembers, which refines the avatar
 * and the owner row. Every async callback checks rootView and isAdded first, because it may arrive
 * after the view is gone. onActionClicked does nothing until groupInfo is loaded.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.GroupInvitationPayload
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.bralalix.newstudios.R

class GroupInvitationPreviewDialogFragment : NSBottomDialogFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView; callbacks read it and stop when it is
     * null, so they never write to views of a destroyed dialog.
     */
    private var rootView: View? = null
    private lateinit var groupId: String
    /**
     * Stays null until fetchGroupInfo succeeds; onActionClicked returns early while it is null.
     */
    private var groupInfo: V2TIMGroupInfo? = null
    private lateinit var actionButton: TextView
    /**
     * True for roles 200, 300 or 400 from the fetch, or after a join that needed no approval.
     */
    private var isMember = false
    private var isOwner = false
    /**
     * Whether the payload carried member face URLs; fetchMembers uses it to decide whether to
     * replace the avatar with the name-and-count preview.
     */
    private var hasMemberFaces = false
    /**
     * Taken from the payload; it lets a join request go through even when the group's add option
     * is V2TIM_GROUP_ADD_FORBID.
     */
    private var requiresApproval = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_group_invitation_preview, container, false)

    override fun onDestroyView() {
        // Cleared before super so that late service callbacks see null and return.
        rootView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // A missing argument becomes an empty string, which the blank check below treats the same
        // way as a blank id.
        groupId = arguments?.getString(EXTRA_GROUP_ID).orEmpty()
        if (groupId.isBlank()) {
            dismissAllowingStateLoss()
            return
        }
        val groupName = arguments?.getString(EXTRA_GROUP_NAME).orEmpty()
        val memberCount = arguments?.getInt(EXTRA_MEMBER_COUNT, 0) ?: 0
        requiresApproval = arguments?.getBoolean(EXTRA_REQUIRES_ADMIN_APPROVAL, false) ?: false
        // ifBlank { null } makes a blank name fall through to the fallback label, just like a
        // missing one.
        val inviterName = arguments?.getString(EXTRA_INVITER_NAME)?.ifBlank { null } ?: "群聊邀请人"
        view.findViewById<TextView>(R.id.invitation_group_name).text = groupName
        view.findViewById<TextView>(R.id.invitation_activity).text =
            GroupMemberCountText.formatMemberCount(memberCount)
        view.findViewById<TextView>(R.id.invitation_group_intro).text =
            arguments?.getString(EXTRA_INTRO)?.ifBlank { null } ?: "群聊发起人"
        // With no faces the avatar shows loading until fetchMembers runs; otherwise each URL
        // becomes a Member with an empty id.
        val memberFaces = arguments?.getStringArrayList(EXTRA_MEMBER_FACES).orEmpty()
        hasMemberFaces = memberFaces.isNotEmpty()
        view.findViewById<GroupAvatarView>(R.id.invitation_group_avatar_default).let { avatarView ->
            if (memberFaces.isEmpty()) {
                avatarView.showLoading()
            } else {
                avatarView.setMembers(ArrayList(memberFaces.map { GroupAvatarView.Member("", it) }))
            }
        }
        setGroupFace(arguments?.getString(EXTRA_FACE))
        setOwnerInfo(inviterName, arguments?.getString(EXTRA_INVITER_FACE))
        actionButton = view.findViewById(R.id.invitation_action)
        actionButton.setOnClickListener { onActionClicked() }
        // Starts only after actionButton is assigned, because the callback writes to it.
        fetchGroupInfo()
    }

    private fun fetchGroupInfo() {
        val service = GroupChatService.getInstance()
        service.fetchGroupInfo(groupId) { info, exception ->
            val view = rootView
            if (view == null || !isAdded) {
                return@fetchGroupInfo
            }
            // On failure the button stays disabled for the life of the dialog. Its text depends on
            // whether isGroupDismissedError recognises the exception.
            if (exception != null || info == null) {
                actionButton.isEnabled = false
                actionButton.text = if (isGroupDismissedError(exception)) {
                    "群聊已解散"
                } else {
                    "群聊已失效"
                }
                return@fetchGroupInfo
            }
            groupInfo = info
            // Roles: 200 member, 300 admin, 400 owner
            isMember = info.role == 200
                    || info.role == 300
                    || info.role == 400
            isOwner = info.role == 400
            // Records the membership locally as soon as the server reports a member role.
            if (isMember) {
                GroupInvitationApplicationState.markJoined(requireContext(), groupId)
            }
            view.findViewById<TextView>(R.id.invitation_group_name).text = info.groupName
            view.findViewById<TextView>(R.id.invitation_activity).text =
                GroupMemberCountText.formatMemberCount(info.memberCount)
            view.findViewById<TextView>(R.id.invitation_group_intro).text =
                info.introduction?.ifBlank { null } ?: "群聊发起人"
            // The server info may still lack member faces, so the placeholder is reset to loading
            // until fetchMembers fills it.
            if (!hasMemberFaces) {
                view.findViewById<GroupAvatarView>(R.id.invitation_group_avatar_default).showLoading()
            }
            setGroupFace(info.faceUrl)
            // The button is bound before members are fetched, so the user can act while the member
            // list is still loading.
            bindActionState(info)
            fetchMembers()
        }
    }

    private fun fetchMembers() {
        val service = GroupChatService.getInstance()
        service.getAllMembers(groupId) { members, exception ->
            val view = rootView
            if (view == null || !isAdded) {
                return@getAllMembers
            }
            // A null list counts as empty. The comparator moves the owner to the front.
            val sortedMembers = (members ?: emptyList()).sortedWith(AdminFirstComparator())
            // Runs only when the group has no face URL of its own. Avatars come from the members
            // when any can be built. Otherwise the name-and-count preview is used, but only if the
            // fetch failed or the payload had no faces, so payload faces are kept after a partial
            // failure. With no groupInfo, the count shown is 1.
            if (groupInfo?.faceUrl.isNullOrBlank()) {
                val avatarMembers = GroupAvatarUtils.buildAvatars(members)
                if (avatarMembers.isNotEmpty()) {
                    view.findViewById<GroupAvatarView>(R.id.invitation_group_avatar_default)
                        .setMembers(avatarMembers)
                } else if (exception != null || !hasMemberFaces) {
                    view.findViewById<GroupAvatarView>(R.id.invitation_group_avatar_default)
                        .setPreview(groupInfo?.groupName, groupInfo?.memberCount ?: 1)
                }
            }
            // 400 is the owner role
            sortedMembers.firstOrNull { it.role == 400 }
                ?.let { owner -> setOwnerInfo(ownerDisplayName(owner), owner.faceUrl) }
        }
    }

    private fun onActionClicked() {
        val info = groupInfo ?: return
        // Members, including owners and admins, are sent straight to the chat screen.
        if (isMember) {
            GroupChatActivity.start(requireContext(), groupId, info.groupName)
            dismissAllowingStateLoss()
            return
        }
        // The same limit of 200 makes bindActionState show the full label and disable the button.
        if (info.memberCount >= 200) {
            AlertDialog.Builder(requireContext())
                .setTitle("群聊已满")
                .setMessage("群聊已满，无法添加新用户")
                .setPositiveButton("知道了", null)
                .show()
            return
        }
        // A forbidden group without approval is a silent no-op; bindActionState has already
        // disabled the button in this case.
        if (info.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID && !requiresApproval) {
            return
        }
        sendJoinRequest()
    }

    private fun sendJoinRequest() {
        // Disabled before the request to block double taps. It is re-enabled only on failure or
        // after a direct join.
        actionButton.isEnabled = false
        // Approval is needed if the payload asks for it or the group uses AUTH. For example, with
        // requiresApproval false and groupAddOpt ANY, the call joins directly.
        val needsApproval = requiresApproval || groupInfo?.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH
        val service = GroupChatService.getInstance()
        service.joinGroup(
            groupId,
            "通过群聊邀请申请加入",
            needsApproval
        ) { _, exception ->
            val view = rootView
            if (view == null || !isAdded) {
                return@joinGroup
            }
            // Re-enables the button so the user can retry after the error is shown.
            if (exception != null) {
                actionButton.isEnabled = true
                requireContext().showGroupError(exception, "加入失败")
                return@joinGroup
            }
            Toast.makeText(
                requireContext(),
                if (needsApproval) "申请已提交" else "已加入群聊",
                Toast.LENGTH_SHORT
            ).show()
            if (needsApproval) {
                // Marking the group as applied makes bindActionState show the applied label and
                // keep the button disabled the next time the preview opens.
                GroupInvitationApplicationState.markApplied(requireContext(), groupId)
                actionButton.text = "已申请"
                actionButton.isEnabled = false
            } else {
                GroupInvitationApplicationState.markJoined(requireContext(), groupId)
                // Setting isMember makes the next click open the chat instead of sending another
                // request.
                isMember = true
                actionButton.text = "立即聊天"
                actionButton.isEnabled = true
            }
        }
    }

    private fun bindActionState(info: V2TIMGroupInfo) {
        val appliedLocal = GroupInvitationApplicationState.isApplied(requireContext(), groupId)
        val full = info.memberCount >= 200
        // The first matching case wins: owner, member, applied locally, full, forbidden, then
        // join.
        actionButton.text = when {
            isOwner -> "进入群聊"
            isMember -> "立即聊天"
            appliedLocal -> "已申请"
            full -> "群聊人数已满"
            !requiresApproval && info.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID -> "暂不允许加入"
            else -> "加入群聊"
        }
        // Example: a non-member who has not applied, with memberCount 150, FORBID and
        // requiresApproval true, gets the join label and an enabled button, because approval
        // overrides FORBID. With requiresApproval false the button would be disabled.
        actionButton.isEnabled = !appliedLocal && (isMember || (!full && (requiresApproval || info.groupAddOpt != V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID)))
    }

    /**
     * Called first with the inviter from the payload, then possibly again with the owner found by
     * fetchMembers.
     */
    private fun setOwnerInfo(name: String, faceUrl: String?) {
        val view = rootView ?: return
        view.findViewById<TextView>(R.id.invitation_owner_name).text = name
        view.findViewById<TextView>(R.id.invitation_owner_avatar_fallback).text = fallbackInitial(name)
        val avatarView = view.findViewById<ImageView>(R.id.invitation_owner_avatar)
        // With no face URL the image is hidden and only the initial set above is shown.
        avatarView.visibility = if (faceUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        if (avatarView.visibility == View.VISIBLE && faceUrl != null) {
            ImageLoader2.loadAvatar(requireContext(), faceUrl, avatarView)
        }
    }

    private fun setGroupFace(faceUrl: String?) {
        val view = rootView ?: return
        val avatarView = view.findViewById<ImageView>(R.id.invitation_group_avatar)
        avatarView.visibility = if (faceUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        if (avatarView.visibility == View.VISIBLE && faceUrl != null) {
            ImageLoader2.loadAvatarWithPlaceholder(
                requireContext(),
                faceUrl,
                avatarView,
                R.drawable.group_conversation_default_avatar
            )
        }
    }

    /**
     * Uses the first non-blank value in this order: group name card, friend remark, nickname, then
     * user id.
     */
    private fun ownerDisplayName(info: V2TIMGroupMemberFullInfo): String =
        info.nameCard?.ifBlank { null }
            ?: info.friendRemark?.ifBlank { null }
            ?: info.nickName?.ifBlank { null }
            ?: info.userID

    /**
     * Trims, then keeps one character, so "  Ann" gives "A". A blank name falls back to the fixed
     * character.
     */
    private fun fallbackInitial(name: String): String =
        name.trim().take(1).ifBlank { "群" }

    // Puts the owner (role 400) first
    private class AdminFirstComparator : Comparator<V2TIMGroupMemberFullInfo> {
        /**
         * The arguments are swapped so that true sorts first. An owner on the left gives
         * compareValues(false, true) = -1, so it goes first. Two non-owners compare equal and keep
         * their order, because sortedWith is stable.
         */
        override fun compare(left: V2TIMGroupMemberFullInfo, right: V2TIMGroupMemberFullInfo): Int =
            compareValues(right.role == 400, left.role == 400)
    }

    companion object {
        /**
         * Also used as the fragment tag, so show() can see that a preview is already open.
         */
        private const val TAG = "GroupInvitationPreviewDialog"
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_GROUP_NAME = "group_name"
        private const val EXTRA_INTRO = "intro"
        private const val EXTRA_FACE = "face"
        private const val EXTRA_MEMBER_FACES = "member_faces"
        private const val EXTRA_MEMBER_COUNT = "member_count"
        private const val EXTRA_INVITER_NAME = "inviter_name"
        private const val EXTRA_INVITER_FACE = "inviter_face"
        private const val EXTRA_REQUIRES_ADMIN_APPROVAL = "requires_admin_approval"

        @JvmStatic
        fun show(context: Context, payload: GroupInvitationPayload) {
            val activity = findFragmentActivity(context) ?: return
            val manager = activity.supportFragmentManager
            // Skips the call when the state is already saved, because committing the dialog then
            // would throw. It also skips when a preview is already showing, so duplicates never
            // stack.
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) {
                return
            }
            GroupInvitationPreviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_GROUP_ID, payload.groupID)
                    putString(EXTRA_GROUP_NAME, payload.groupName)
                    putString(EXTRA_INTRO, payload.introduction)
                    putString(EXTRA_FACE, payload.faceURL)
                    putString(EXTRA_INVITER_NAME, payload.inviterName)
                    putString(EXTRA_INVITER_FACE, payload.inviterFaceURL)
                    // Copied into an ArrayList because putStringArrayList only accepts that type.
                    putStringArrayList(EXTRA_MEMBER_FACES, ArrayList(payload.memberFaceURLs))
                    putInt(EXTRA_MEMBER_COUNT, payload.memberCount)
                    putBoolean(EXTRA_REQUIRES_ADMIN_APPROVAL, payload.requiresAdminApproval)
                }
            }.show(manager, TAG)
        }

        /**
         * Walks the chain of ContextWrapper base contexts until it finds a FragmentActivity. A
         * wrapper whose base is itself ends the walk with null, so the loop cannot spin forever.
         */
        private fun findFragmentActivity(context: Context): FragmentActivity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is FragmentActivity) {
                    return current
                }
                val base = current.baseContext
                if (base === current) {
                    return null
                }
                current = base
            }
            // Reached when the chain ends in a context that is not a wrapper; the safe cast yields
            // null unless that context is a FragmentActivity.
            return current as? FragmentActivity
        }
    }
}
