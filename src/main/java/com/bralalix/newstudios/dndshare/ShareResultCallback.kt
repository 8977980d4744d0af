/*
 * Share callback that runs onDone for success, cancel and failure alike, catching any exception
 * onDone throws. A failure also shows a toast on the given activity after onDone has run.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import com.dorrono.libs.vmshare.SharePlatform
import com.dorrono.libs.vmshare.share.ShareCallback

internal class ShareResultCallback(
    private val activity: Activity,
    private val onDone: () -> Unit
) : ShareCallback {
    private fun invokeSafely() {
        runCatching(onDone)
    }

    override fun onSuccess(platform: SharePlatform) {
        invokeSafely()
    }

    override fun onCancel(platform: SharePlatform) {
        invokeSafely()
    }

    override fun onFail(platform: SharePlatform) {
        invokeSafely()
        DndShareUi.showToast(activity, "微信分享失败")
    }
}
