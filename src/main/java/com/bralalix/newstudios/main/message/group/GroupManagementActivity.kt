/*
 * Shows a management screen for one group where managers switch QR-code joining, join approval and
 * mute-all, and open screens for join applications, admins, ownership transfer and muted members.
 * Each group state delivered to onGroupStateChanged closes the screen for non-managers, reconciles
 * the approval flag, builds or refreshes the rows and reloads the QR settings. Switch taps start
 * asynchronous saves through GroupQrRepository or GroupChatService. The flags syncing,
 * approvalInProgress and muteInProgress block overlapping requests, and requestSeq lets
 * loadQrSettings drop results that a later QR or approval request has made stale.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.ns.module.common.utils.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.message.NoteDraftStore

class GroupManagementActivity : GroupStateActivity() {
    private lateinit var groupId: String
    private lateinit var thresholdRows: LinearLayout
    private lateinit var permissionTitle: View
    private lateinit var permissionRows: LinearLayout
    private lateinit var muteRows: LinearLayout

    private var muteInProgress: Boolean = false
    private var syncing: Boolean = false
    private var approvalInProgress: Boolean = false
    private var groupInfo: V2TIMGroupInfo? = null
    private var canManage: Boolean = false
    private var qrLoaded: Boolean = false
    /**
     * Incremented by every QR or approval request; loadQrSettings captures the value and ignores
     * its result if the counter has moved on.
     */
    private var requestSeq: Int = 0
    private var qrRow: RowBinding? = null
    private var approvalRow: RowBinding? = null
    private var muteRow: RowBinding? = null
    /**
     * What rebuildRows last built for, so onGroupStateChanged rebuilds the rows only when the
     * owner role or the group type changes.
     */
    private var lastIsOwner: Boolean? = null
    private var lastGroupType: String? = null
    /**
     * Last approval state confirmed by the server or adopted from group info, while pendingApprove
     * holds a toggled target until group state confirms it or the save fails.
     */
    private var approveOpt: Boolean = false
    private var pendingApprove: Boolean? = null
    private var qrSettings: GroupQrSettings = GroupQrSettings(false, requiresApproval = false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()

        setContentView(R.layout.activity_group_management)
        ui.bindView(true)
        titleText.text = "群管理"

        thresholdRows = findViewById(R.id.threshold_rows)
        permissionTitle = findViewById(R.id.permission_title)
        permissionRows = findViewById(R.id.permission_rows)
        muteRows = findViewById(R.id.mute_rows)
    }

    /**
     * Updates an existing row in place, using the same 0.55 alpha dimming as addRow; a null
     * binding or a row without a switch is skipped.
     */
    private fun applyRowState(row: RowBinding?, checked: Boolean, enabled: Boolean) {
        row?.row?.let { view ->
            view.isEnabled = enabled
            view.alpha = if (enabled) 1f else 0.55f
        }
        row?.toggle?.let { toggle ->
            toggle.isChecked = checked
            toggle.isEnabled = enabled
        }
    }

    /**
     * Pushes loaded QR settings back so the group's add option matches them. It sets syncing,
     * which blocks QR toggles and reloads until the callback, and bumps requestSeq, which voids
     * any load in flight. On error only a message is shown; the local qrSettings are not reverted.
     */
    private fun syncQrJoinOption(info: V2TIMGroupInfo, settings: GroupQrSettings) {
        syncing = true
        requestSeq++
        LogUtils.log(
            "GroupQrSettings",
            "sync QR join option group=$groupId xpc_qr_enabled=${settings.isQRCodeEnabled} " +
                "groupApproveOpt=${info.groupApproveOpt} currentAddOpt=${info.groupAddOpt} targetAddOpt=${settings.toGroupAddOpt()}"
        )
        GroupQrRepository.saveQrSettings(groupId, settings) { error ->
            runOnUiThread {
                // The save may finish after the screen has closed, so the views are no longer
                // touched then.
                if (isFinishing || isDestroyed) return@runOnUiThread
                syncing = false
                LogUtils.log(
                    "GroupQrSettings",
                    "sync QR join option callback group=$groupId success=${error == null} error=${error?.message}"
                )
                if (error != null) {
                    this.showGroupError(error, "二维码加入方式同步失败")
                }
            }
        }
    }

    /**
     * The target comes from info.isAllMuted rather than from the switch, and both outcomes call
     * refreshGroupState so the switch ends up showing the server's value.
     */
    private fun toggleAllMuted(info: V2TIMGroupInfo) {
        if (muteInProgress) return
        muteInProgress = true
        val next = !info.isAllMuted
        GroupChatService.getInstance().muteAllMembers(groupId, next) { _, error ->
            muteInProgress = false
            if (isFinishing) return@muteAllMembers
            if (error != null) {
                this.showGroupError(error, "设置失败")
                refreshGroupState()
                return@muteAllMembers
            }
            Toast.makeText(this, if (next) "已开启全员禁言" else "已关闭全员禁言", Toast.LENGTH_SHORT).show()
            refreshGroupState()
        }
    }

    /**
     * Updates the switch before the server answers. For example, a checked switch gives next =
     * false and pendingApprove = false and shows off at once. On success the new options are
     * copied into info and qrSettings, but pendingApprove stays until onGroupStateChanged sees
     * groupApproveOpt agree. On failure the pending value is dropped, approveOpt is restored and
     * the row is redrawn.
     */
    private fun toggleApproval() {
        if (!canManage) return
        if (approvalInProgress) return
        val info = groupInfo ?: return
        // The switch's visible state wins; the computed state is used only when the row has not
        // been built yet.
        val current = approvalRow?.toggle?.isChecked ?: currentApproveState()
        val next = !current
        pendingApprove = next
        approvalInProgress = true
        syncing = true
        requestSeq++
        approvalRow?.toggle?.isChecked = next
        val settings = V2TIMGroupInfo().apply {
            groupID = this@GroupManagementActivity.groupId
            groupAddOpt = GroupQrSettings.toAddOptValue(next)
            // The approve option is given the same value just computed for the add option.
            groupApproveOpt = groupAddOpt
        }
        LogUtils.log(
            "GroupQrSettings",
            "set groupApproveOpt group=$groupId target=$next approveOpt=${settings.groupApproveOpt} " +
                "currentAddOpt=${info.groupAddOpt} targetAddOpt=${settings.groupAddOpt}"
        )
        GroupChatService.getInstance().updateGroupInfo(settings) { _, error ->
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                approvalInProgress = false
                syncing = false
                if (error == null) {
                    approveOpt = next
                    info.groupApproveOpt = settings.groupApproveOpt
                    info.groupAddOpt = settings.groupAddOpt
                    qrSettings = qrSettings.copy(requiresApproval = next)
                    LogUtils.log(
                        "GroupQrSettings",
                        "set groupApproveOpt callback group=$groupId success=true approveOpt=${settings.groupApproveOpt} " +
                            "addOpt=${info.groupAddOpt}"
                    )
                } else {
                    pendingApprove = null
                    approveOpt = current
                    LogUtils.log(
                        "GroupQrSettings",
                        "set groupApproveOpt callback group=$groupId success=false error=${error.message}"
                    )
                    this.showGroupError(error, "设置失败")
                    showApprovalRow()
                }
            }
        }
    }

    /**
     * Row clicks pass the negated current value. The request is dropped if the user is muted,
     * lacks manager rights, a sync is running or settings were never loaded.
     */
    private fun refreshQrSettings(value: Boolean = qrSettings.isQRCodeEnabled) {
        if (NoteDraftStore.toastIfSelfMuted(this) || !canManage || syncing || !qrLoaded) return
        val info = groupInfo ?: return
        val previous = qrSettings
        requestSeq++
        syncing = true
        val current = previous.copy(isQRCodeEnabled = value)
        // The switch shows the new value at once; qrSettings changes only after the save succeeds.
        showQrSwitch(current)
        GroupQrRepository.saveQrSettings(groupId, current) { error ->
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread
                syncing = false
                if (error == null) {
                    qrSettings = current
                    qrLoaded = true
                    // Keeps the cached group info consistent with the saved settings without
                    // waiting for a reload.
                    current.applyTo(info)
                } else {
                    // Revert the switch to the last saved state
                    showQrSwitch(previous)
                }
            }
        }
    }

    /**
     * Clears all three containers and recreates every row, storing bindings for the three switch
     * rows so later state changes can update them in place.
     */
    private fun rebuildRows(info: V2TIMGroupInfo, isOwner: Boolean) {
        thresholdRows.removeAllViews()
        permissionRows.removeAllViews()
        muteRows.removeAllViews()
        val qrEnabled = qrSettings.isQRCodeEnabled
        // The QR switch stays disabled until settings have loaded, because refreshQrSettings
        // ignores taps before then.
        val qrEnabledForUi = canManage && qrLoaded
        qrRow = addRow(
            thresholdRows,
            "群二维码",
            "",
            qrEnabled,
            qrEnabledForUi
        ) { refreshQrSettings(!qrSettings.isQRCodeEnabled) }
        approvalRow = addRow(
            thresholdRows,
            "进群需要群主/群管理员确认",
            "",
            currentApproveState(),
            canManage
        ) { toggleApproval() }
        addRow(
            thresholdRows,
            "收到的进群申请",
            "",
            null,
            true
        ) {
            startActivity(GroupApplicationsActivity.createIntentForGroup(this, groupId))
        }
        // The permission section exists only for the owner; the admin row is added only for groups
        // of type "Public".
        permissionTitle.visibility = if (isOwner) View.VISIBLE else View.GONE
        permissionRows.visibility = if (isOwner) View.VISIBLE else View.GONE
        if (isOwner) {
            if (info.groupType == "Public") {
                addRow(
                    permissionRows,
                    "群管理员",
                    "设置或取消管理员",
                    null,
                    true
                ) {
                    startActivity(GroupMembersActivity.createIntent(this, groupId, "admin_list"))
                }
            }
            addRow(
                permissionRows,
                "群转让",
                "转让后你将成为普通成员",
                null,
                true
            ) {
                startActivity(GroupMembersActivity.createIntent(this, groupId, "transfer"))
            }
        }
        muteRow = addRow(
            muteRows,
            "全员禁言",
            "",
            info.isAllMuted,
            true
        ) { groupInfo?.let { toggleAllMuted(it) } }
        addRow(
            muteRows,
            "禁言成员",
            "查看、设置或解除成员禁言",
            null,
            true
        ) { startActivity(GroupMuteMembersActivity.createOverviewIntent(this, groupId)) }
        lastIsOwner = isOwner
        lastGroupType = info.groupType
    }

    /**
     * A null checked makes a navigation row with an arrow, while a non-null value shows a switch;
     * the returned toggle is null for navigation rows.
     */
    private fun addRow(
        container: LinearLayout,
        title: String,
        value: String,
        checked: Boolean? = null,
        enabled: Boolean = true,
        onClick: () -> Unit
    ): RowBinding {
        // Puts a divider before every row except the first in its container.
        if (container.childCount > 0) {
            LayoutInflater.from(this).inflate(R.layout.item_group_setting_divider, container, true)
        }
        // Inflated unattached so the row can be configured before it is added.
        val row = LayoutInflater.from(this).inflate(R.layout.item_group_setting_row, container, false)
        val label = row.findViewById<TextView>(R.id.label)
        val valueText = row.findViewById<TextView>(R.id.value)

        label.text = title
        valueText.text = value

        row.isEnabled = enabled
        row.alpha = if (enabled) 1f else 0.55f

        // Rows with a checked state show a switch instead of the arrow
        val toggle: SwitchCompat? = if (checked != null) {
            val toggleView = row.findViewById<SwitchCompat>(R.id.toggle)
            toggleView.visibility = View.VISIBLE
            toggleView.isChecked = checked
            toggleView.isEnabled = enabled
            row.findViewById<View>(R.id.arrow).visibility = View.GONE
            toggleView
        } else {
            null
        }

        row.setOnClickListener { onRowClick(onClick, it) }
        container.addView(row)
        return RowBinding(row, toggle)
    }

    /**
     * When toastIfSelfMuted returns true, the click is dropped.
     */
    private fun onRowClick(onClick: () -> Unit, view: View) {
        if (!NoteDraftStore.toastIfSelfMuted(this)) {
            onClick()
        }
    }

    /**
     * A pending toggle wins over the confirmed value so the switch does not flip back before the
     * server reports the change.
     */
    private fun currentApproveState(): Boolean = pendingApprove ?: approveOpt

    /**
     * The sequence is checked both in the callback and again on the UI thread, since another
     * request can bump requestSeq in between.
     */
    private fun loadQrSettings(info: V2TIMGroupInfo) {
        val seq = ++requestSeq
        GroupQrRepository.loadQrSettings(groupId, info) { settings, _ ->
            // Results of outdated requests are ignored
            if (seq != requestSeq || isFinishing || isDestroyed) return@loadQrSettings
            runOnUiThread {
                if (seq != requestSeq || isFinishing || isDestroyed) return@runOnUiThread
                val loaded = settings
                // Without stored settings the QR option defaults to off. Its requiresApproval is
                // always replaced by currentApproveState(), so approval follows the approval row.
                qrSettings = (loaded ?: GroupQrSettings(false, requiresApproval = info.groupAddOpt == 1))
                    .copy(requiresApproval = currentApproveState())
                // qrLoaded stays false when nothing was loaded, which keeps the QR switch
                // disabled.
                qrLoaded = loaded != null
                showQrRow()
                // Only loaded settings are pushed back, and only when their add option differs
                // from the group's and no other save is running.
                if (loaded != null && qrSettings.toGroupAddOpt() != info.groupAddOpt && !syncing) {
                    syncQrJoinOption(info, qrSettings)
                }
            }
        }
    }

    private fun showQrSwitch(settings: GroupQrSettings) {
        qrRow?.toggle?.isChecked = settings.isQRCodeEnabled
    }

    private fun showApprovalRow() {
        applyRowState(approvalRow, currentApproveState(), canManage)
    }

    private fun showQrRow() {
        val qrEnabled = canManage && qrLoaded
        applyRowState(qrRow, qrSettings.isQRCodeEnabled, qrEnabled)
    }

    /**
     * A role without manager rights closes the screen unless it is already finishing.
     */
    override fun onGroupStateChanged(state: GroupState) {
        if (!state.role.isManager && !isFinishing) {
            Toast.makeText(this, "仅群主或群管理员可进行群管理", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Stored even when null, so clicks in rows built earlier then find no group info.
        groupInfo = state.groupInfo
        val isOwner = state.role == GroupRole.OWNER
        canManage = state.role.isManager
        val info = state.groupInfo ?: return
        val actualApproval = info.groupApproveOpt == 1
        val currentPending = pendingApprove
        // With nothing pending, the server value is adopted unless a save is running. A pending
        // value is cleared only when the server matches it; pending = false with groupApproveOpt
        // == 1 keeps it pending.
        when {
            currentPending == null -> if (!approvalInProgress) approveOpt = actualApproval
            !approvalInProgress && actualApproval == currentPending -> {
                approveOpt = actualApproval
                pendingApprove = null
            }
        }
        // Rows are rebuilt on first state, on owner change or on group type change; otherwise they
        // are updated in place, skipping those with requests in flight.
        if (qrRow == null || lastIsOwner != isOwner || lastGroupType != info.groupType) {
            rebuildRows(info, isOwner)
        } else {
            if (!syncing) showQrRow()
            if (!approvalInProgress) {
                showApprovalRow()
            }
            applyRowState(muteRow, info.isAllMuted, true)
        }
        if (!syncing) loadQrSettings(info)
    }

    override fun onChangeHandled(changeType: GroupChangeType) {
        // Group info or attribute changes may alter the stored QR settings, so they are reloaded
        // unless a save is running.
        if (!syncing && (changeType == GroupChangeType.GROUP_INFO_CHANGED || changeType == GroupChangeType.GROUP_ATTRIBUTE_CHANGED)) {
            groupInfo?.let(::loadQrSettings)
        }
    }

    /**
     * Keeps a row's view with its optional switch so applyRowState can update both.
     */
    private data class RowBinding(
        val row: View,
        val toggle: SwitchCompat?
    )

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"

        /**
         * The group id travels as an intent extra read back in onCreate.
         */
        fun start(context: Context, groupId: String) {
            context.startActivity(
                Intent(context, GroupManagementActivity::class.java)
                    .putExtra(EXTRA_GROUP_ID, groupId)
            )
        }
    }
}
