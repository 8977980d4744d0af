package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.ns.module.common.image.ImageModels
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.bralalix.newstudios.databinding.ActivityGroupMemberManagementBinding

/**
 * 群成员管理页：群主/管理员对单个成员设置或取消管理员、禁言或解除禁言、移出群聊，群主还可转让群主。
 * 能做哪些操作由自己在群里的角色和对方的角色决定，每次群状态刷新后重新读取对方的成员资料。
 */
class GroupMemberManagementActivity : GroupStateActivity(), IFragmentResultListener {

    private lateinit var binding: ActivityGroupMemberManagementBinding
    private var userId: String = ""
    private var userName: String = ""
    private var myRole: GroupRole = GroupRole.UNKNOWN
    private var member: V2TIMGroupMemberFullInfo? = null
    private var busy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getStringExtra(EXTRA_USER_ID).orEmpty()
        userName = intent.getStringExtra(EXTRA_USER_NAME).orEmpty()
        binding = ActivityGroupMemberManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "成员管理"
        binding.memberName.setNameText(userName)
        ImageModels.loadAvatarActivity(this, intent.getStringExtra(EXTRA_AVATAR), binding.memberAvatar.avatar)
        binding.memberAdminAction.setOnClickListener { toggleAdmin() }
        binding.memberMuteAction.setOnClickListener { toggleMute() }
        binding.memberRemoveAction.setOnClickListener { confirmRemove() }
        binding.memberTransferAction.setOnClickListener { confirmTransfer() }
        bindActions()
    }

    override fun onGroupStateChanged(state: GroupState) {
        myRole = state.role
        GroupChatService.getInstance().getMemberInfo(getGroupId(), userId) { info, error ->
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                if (error != null || info == null) {
                    // The member is no longer in the group (or could not be read): nothing to manage.
                    showGroupError(error, "成员信息加载失败")
                    finish()
                    return@runOnUiThread
                }
                member = info
                bindActions()
            }
        }
    }

    override fun onStateError(error: Exception?) {
        showGroupError(error, "群资料加载失败")
    }

    private fun isTargetAdmin(): Boolean = member?.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN

    private fun isTargetMuted(): Boolean = (member?.muteUntil ?: 0L) > System.currentTimeMillis() / 1000

    /**
     * The owner manages everyone else; an admin manages only ordinary members. Until the member is
     * loaded no action shows.
     */
    private fun bindActions() {
        val target = member
        val isOwner = myRole == GroupRole.OWNER
        val canManage = target != null && target.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER &&
            (isOwner || (myRole == GroupRole.ADMIN && target.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER))
        binding.memberRole.text = target?.let { roleName(it.role) }.orEmpty()
        binding.memberRole.isVisible = binding.memberRole.text.isNotEmpty()
        binding.memberAdminAction.isVisible = canManage && isOwner
        binding.memberAdminActionText.text = if (isTargetAdmin()) "取消管理员" else "设为管理员"
        binding.memberMuteAction.isVisible = canManage
        binding.memberMuteActionText.text = if (isTargetMuted()) "解除禁言" else "禁言"
        binding.memberRemoveAction.isVisible = canManage
        binding.memberTransferAction.isVisible = canManage && isOwner
        binding.memberActionRows.isVisible = canManage
        binding.memberActionDivider.isVisible = canManage
    }

    private fun toggleAdmin() {
        if (busy || member == null) return
        busy = true
        val add = !isTargetAdmin()
        GroupChatService.getInstance().setAdministrator(getGroupId(), userId, add) { _, error ->
            runOnUiThread { onActionDone(error, if (add) "设置管理员失败" else "取消管理员失败") }
        }
    }

    private fun toggleMute() {
        if (busy || member == null) return
        if (isTargetMuted()) {
            submitMute(GROUP_UNMUTE_DURATION_SECONDS)
        } else {
            // The chosen duration comes back through onFragmentResult.
            showMuteDurationDialog("禁言 $userName", REQUEST_MUTE_DURATION)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == REQUEST_MUTE_DURATION && resultCode == RESULT_OK) {
            val option = findSelectedDuration(data) ?: return
            submitMute(option.seconds)
        }
    }

    private fun submitMute(seconds: Int) {
        busy = true
        GroupChatService.getInstance().muteMember(getGroupId(), userId, seconds) { _, error ->
            runOnUiThread { onActionDone(error, "成员禁言设置失败") }
        }
    }

    private fun confirmRemove() {
        if (busy || member == null) return
        AlertDialog.Builder(this)
            .setMessage("确定将 $userName 移出群聊？")
            .setNegativeButton("取消", null)
            .setPositiveButton("移出") { _, _ ->
                busy = true
                GroupChatService.getInstance().kickMembers(getGroupId(), listOf(userId)) { _, error ->
                    runOnUiThread { onActionDone(error, "移除失败", finishOnSuccess = true) }
                }
            }
            .show()
    }

    private fun confirmTransfer() {
        if (busy || member == null) return
        AlertDialog.Builder(this)
            .setMessage("确定将群主转让给 $userName？转让后你将成为普通成员")
            .setNegativeButton("取消", null)
            .setPositiveButton("转让") { _, _ ->
                busy = true
                GroupChatService.getInstance().transferOwner(getGroupId(), userId) { _, error ->
                    runOnUiThread { onActionDone(error, "转让群主失败", finishOnSuccess = true) }
                }
            }
            .show()
    }

    private fun onActionDone(error: Exception?, failure: String, finishOnSuccess: Boolean = false) {
        busy = false
        if (isFinishing || isDestroyed) return
        if (error != null) {
            showGroupError(error, failure)
            return
        }
        Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show()
        if (finishOnSuccess) finish() else refreshGroupState()
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_USER_NAME = "user_name"
        private const val EXTRA_AVATAR = "avatar"
        private const val REQUEST_MUTE_DURATION = 1204

        fun createIntent(
            context: Context,
            groupId: String,
            userId: String,
            userName: String?,
            avatar: String?,
        ): Intent = Intent(context, GroupMemberManagementActivity::class.java)
            .putExtra(EXTRA_GROUP_ID, groupId)
            .putExtra(EXTRA_USER_ID, userId)
            .putExtra(EXTRA_USER_NAME, userName)
            .putExtra(EXTRA_AVATAR, avatar)
    }
}
