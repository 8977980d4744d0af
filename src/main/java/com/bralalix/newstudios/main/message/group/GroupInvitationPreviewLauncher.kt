/*
 * Opens the group invitation preview dialog for a given invitation payload by delegating to
 * GroupInvitationPreviewDialogFragment.show.
 */
package com.bralalix.newstudios.main.message.group

import android.content.Context
import com.ns.module.common.bean.GroupInvitationPayload

object GroupInvitationPreviewLauncher {

    @JvmStatic
    fun showInvitationPreview(
        context: Context,
        payload: GroupInvitationPayload
    ) {
        GroupInvitationPreviewDialogFragment.show(context, payload)
    }
}
