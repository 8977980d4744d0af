/*
 * Bottom sheet for acting on one space member: making the member admin or editMember, or removing
 * them. The constructor flags decide which rows appear, and the member's current role decides
 * which check mark shows. A tap dismisses the sheet before calling back. onStart then sets the
 * window's dim and the navigation bar colour, with icon appearance that follows night mode.
 */
package com.bralalix.newstudios.dndshare

import helper.AudioPermissionHelper
import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.ns.module.common.bean.DndShareSpaceMember
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogDndMemberPermissionBinding

class DndShareMemberPermissionDialog(
    context: Context,
    private val member: DndShareSpaceMember,
    private val canEditRole: Boolean,
    private val canDelete: Boolean,
    private val onRoleSelected: (String) -> Unit,
    private val onDelete: () -> Unit,
) : DndShareBlurBottomSheetDialog(context, 40f, 0.85f, 0.5f, R.style.MaterialDialogRounded) {
    /**
     * The binding is inflated at construction, so init can hand its root to setBlurContent before
     * wiring the listeners.
     */
    private val binding = DialogDndMemberPermissionBinding.inflate(layoutInflater)

    init {
        setBlurContent(
            binding.root,
            context.getDrawable(R.drawable.dnd_bg_member_permission_sheet),
        )
        binding.permissionAdminRow.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            // Tapping the role the member already holds does nothing and the sheet stays open.
            // Otherwise dismiss runs first, so the sheet is already closing when the caller
            // reacts.
            if (canEditRole && member.role != "admin") {
                dismiss()
                onRoleSelected("admin")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.permissionMemberRow.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            if (canEditRole && member.role != "editMember") {
                dismiss()
                onRoleSelected("editMember")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.permissionDelete.setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            // canDelete is checked again here, although the row is hidden without it.
            if (canDelete) {
                dismiss()
                onDelete()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // A role other than admin or editMember, such as owner, shows neither check mark.
        binding.permissionAdminCheck.visibility = if (member.role == "admin") View.VISIBLE else View.GONE
        binding.permissionMemberCheck.visibility = if (member.role == "editMember") View.VISIBLE else View.GONE
        // Rows are hidden without the matching flag, in addition to the checks inside the
        // listeners.
        binding.permissionAdminRow.visibility = if (canEditRole) View.VISIBLE else View.GONE
        binding.permissionMemberRow.visibility = if (canEditRole) View.VISIBLE else View.GONE
        binding.permissionDelete.visibility = if (canDelete) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // This runs on every start, and light navigation-bar icons are requested only when
            // night mode is off.
            setDimAmount(0.5f)
            navigationBarColor = context.getColor(R.color.dnd_member_permission_navigation)
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightNavigationBars = DndShareUi.isNightMode(context).not()
        }
    }
}
