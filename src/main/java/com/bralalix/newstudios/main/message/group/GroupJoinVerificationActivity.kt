/*
 * Lets the group owner choose who may invite people into a group: owner only, or all members with
 * or without approval. onCreate wires three click targets and leaves them disabled.
 * onGroupStateChanged closes the screen for non-owners; otherwise it loads the current rule and
 * enables the options. setApprovalMode writes a new rule, shows the target straight away and falls
 * back to the confirmed mode if the write fails. requestSeq and updating tie the two async paths
 * together: a newer load or any write makes older load results stale, and a pending write blocks
 * new loads and writes.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.bralalix.newstudios.R

class GroupJoinVerificationActivity : GroupStateActivity() {
    private lateinit var groupId: String
    private lateinit var ownerOnlyChoice: View
    private lateinit var allMembersChoice: View
    private lateinit var ownerOnlyCheck: ImageView
    private lateinit var allMembersCheck: ImageView
    private lateinit var approvalOption: View
    private lateinit var approvalSwitch: SwitchCompat
    private var groupInfo: V2TIMGroupInfo? = null
    private var verifyQuestion: String? = null
    /**
     * Last mode confirmed by a load or by a successful write; the views may briefly show a pending
     * target instead.
     */
    private var approvalMode: GroupInvitePermission = GroupInvitePermission.OWNER_ONLY
    /**
     * Incremented for every load and every write; callbacks compare it with the value they
     * captured.
     */
    private var requestSeq = 0
    /**
     * True only while a write is in flight; setApprovalMode and onGroupStateChanged both return
     * early while it is set.
     */
    private var updating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()
        setContentView(R.layout.activity_group_join_verification)
        ui.bindView(true)
        titleText.text = "入群规则管理"
        ownerOnlyChoice = findViewById(R.id.invite_owner_only)
        allMembersChoice = findViewById(R.id.invite_all_members)
        ownerOnlyCheck = findViewById(R.id.invite_owner_only_check)
        allMembersCheck = findViewById(R.id.invite_all_members_check)
        approvalOption = findViewById(R.id.invite_approval_option)
        approvalSwitch = findViewById(R.id.invite_approval_switch)
        ownerOnlyChoice.setOnClickListener { setApprovalMode(GroupInvitePermission.OWNER_ONLY) }
        allMembersChoice.setOnClickListener {
            // A tap here does nothing when an all-members mode is already set, so the approval
            // choice is kept; from OWNER_ONLY it defaults to the approval variant.
            if (approvalMode == GroupInvitePermission.OWNER_ONLY) {
                setApprovalMode(GroupInvitePermission.ALL_MEMBERS_APPROVAL)
            }
        }
        approvalOption.setOnClickListener {
            // Toggles between the two all-members modes; the row is hidden in OWNER_ONLY, so it is
            // normally only tapped from one of those two modes.
            val target = if (approvalMode == GroupInvitePermission.ALL_MEMBERS_APPROVAL) {
                GroupInvitePermission.ALL_MEMBERS_NO_APPROVAL
            } else {
                GroupInvitePermission.ALL_MEMBERS_APPROVAL
            }
            setApprovalMode(target)
        }
        updateOptionViews(approvalMode)
        // Options stay disabled until a load succeeds, since setApprovalMode cannot run without
        // groupInfo.
        setOptionsEnabled(false)
    }

    override fun onGroupStateChanged(state: GroupState) {
        if (state.role != GroupRole.OWNER && !isFinishing) {
            Toast.makeText(this, "仅群主可设置入群规则", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val info = state.groupInfo ?: return
        // Skipping here keeps a load from overwriting the result of a write that has not finished.
        if (updating) return
        groupInfo = info
        setOptionsEnabled(false)
        // Example: two state updates start loads 1 and 2; when load 1 answers, requestSeq is 2, so
        // its result is dropped.
        val seq = ++requestSeq
        GroupInviteVerifier.fetchInviteScope(groupId, info) { inviteRule, error ->
            // Ignore responses of superseded requests
            if (seq != requestSeq || isFinishing || isDestroyed) return@fetchInviteScope
            if (error != null || inviteRule == null) {
                // Options stay disabled after a failed load, so no write can start from an unknown
                // mode.
                showGroupError(error, "邀请设置加载失败")
                return@fetchInviteScope
            }
            approvalMode = inviteRule.rule
            verifyQuestion = inviteRule.rawInviteScope
            setOptionsEnabled(true)
            updateOptionViews(approvalMode)
        }
    }

    private fun setApprovalMode(target: GroupInvitePermission) {
        val info = groupInfo ?: return
        if (updating || target == approvalMode) return
        updating = true
        // Invalidates any pending settings load
        requestSeq++
        setOptionsEnabled(false)
        // Shows the target before the server confirms it; approvalMode itself only changes on
        // success.
        updateOptionViews(target)
        GroupInviteVerifier.applyInviteRule(groupId, info, verifyQuestion, target) { error ->
            if (isFinishing || isDestroyed) return@applyInviteRule
            updating = false
            setOptionsEnabled(true)
            if (error == null) {
                approvalMode = target
                // Keeps verifyQuestion in step with the rule just stored, so the next write passes
                // the current value.
                verifyQuestion = target.inviteScope
                updateOptionViews(approvalMode)
            } else {
                // Reverts the views to the last confirmed mode, undoing the optimistic display.
                updateOptionViews(approvalMode)
                showGroupError(error, "设置失败")
            }
        }
    }

    private fun updateOptionViews(mode: GroupInvitePermission) {
        val ownerOnly = mode == GroupInvitePermission.OWNER_ONLY
        ownerOnlyCheck.isSelected = ownerOnly
        allMembersCheck.isSelected = !ownerOnly
        approvalOption.visibility = if (ownerOnly) View.GONE else View.VISIBLE
        // The switch is on only for approval mode; for OWNER_ONLY the row is hidden anyway.
        approvalSwitch.isChecked = mode == GroupInvitePermission.ALL_MEMBERS_APPROVAL
    }

    private fun setOptionsEnabled(enabled: Boolean) {
        ownerOnlyChoice.isEnabled = enabled
        allMembersChoice.isEnabled = enabled
        approvalOption.isEnabled = enabled
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"

        fun start(context: Context, groupId: String) {
            context.startActivity(Intent(context, GroupJoinVerificationActivity::class.java)
                    .putExtra(EXTRA_GROUP_ID, groupId))
        }
    }
}
