/*
 * Deprecated entry point with no instances that forwards straight to
 * GroupInvitationPreviewLauncher.showInvitationPreview; @JvmStatic lets Java call show statically.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import com.ns.module.common.bean.GroupInvitationPayload

@Deprecated("Use GroupInvitationPreviewDialogFragment")
class GroupInvitationLauncher private constructor() {

	companion object {

		@JvmStatic
		fun show(context: Context, payload: GroupInvitationPayload) {
			GroupInvitationPreviewLauncher.showInvitationPreview(context, payload)
		}
	}
}
