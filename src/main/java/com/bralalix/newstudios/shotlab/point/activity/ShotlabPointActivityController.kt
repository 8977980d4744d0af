/*
 * Turns a command code into a point-claim popup, or runs a fallback action. handleClaim checks its
 * input, then in the activity's lifecycle scope asks the API whether the code carries points. It
 * fetches the claim details behind a loading dialog and passes a built config to
 * ShotlabPointActivityDialogs. Failures, misses and refused displays run the action instead.
 */
package com.bralalix.newstudios.shotlab.point.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.main.discovery.v2.Discovery2CreatorsLoading
import com.bralalix.newstudios.shotlab.point.ShotlabPointApi
import kotlinx.coroutines.launch

object ShotlabPointActivityController {
    private val repository = ShotlabPointApi()

    /**
     * Tries to claim the given command code and shows the point activity dialog.
     * Whenever nothing can be shown, [action] runs instead.
     */
    @JvmStatic
    fun handleClaim(
        commandCode: String?,
        action: Runnable?,
        activity: FragmentActivity?
    ) {
        // Null becomes empty after trimming, so missing or blank codes take the fallback below.
        val normalizedCode = commandCode?.trim()?.orEmpty().orEmpty()
        // With a null action there is nothing to fall back to, so the call just returns.
        if (normalizedCode.isBlank() || action == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            action?.run()
            return
        }
        val userId = MagicSession.getInstance().userId
        activity.lifecycleScope.launch {
            // An exception from the check counts as no points: the action runs and the coroutine
            // ends.
            val hasPoints = runCatching { repository.checkCommand(normalizedCode) }.getOrElse {
                action.run()
                return@launch
            }
            if (!hasPoints) {
                action.run()
                return@launch
            }
            // Shown only once the code is known to carry points; null if the activity is closing
            // or creation throws.
            val loadingDialog = showLoadingDialog(activity)

            val claimResult = runCatching { repository.fetchCommandInfo(userId, normalizedCode) }.getOrElse {
                dismissLoadingDialog(loadingDialog)
                action.run()
                return@launch
            }
            // Dismissed before the matched check, so it is gone on every path past this point.
            dismissLoadingDialog(loadingDialog)
            if (!claimResult.matched) {
                action.run()
                return@launch
            }
            // claimPath keeps its default null.
            val config = ShotlabPointActivityConfig(
                pointAmount = claimResult.point,
                title = claimResult.popupTitle,
                subtitle = claimResult.popupDesc,
                activityId = claimResult.commandId,
                commandCode = normalizedCode
            )
            val shown = ShotlabPointActivityDialogs.showWithCallbacks(
                activity = activity,
                config = config,
                onClose = { action.run() },
                onFinish = { action.run() }
            )
            // False means the activity was gone, its state saved, or the dialog already showing;
            // no callback will run, so the action runs here.
            if (!shown) {
                action.run()
            }
        }
    }

    private fun showLoadingDialog(activity: FragmentActivity): Discovery2CreatorsLoading? {
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }
        // Any failure to build or show becomes null, which dismissLoadingDialog accepts.
        return runCatching {
            Discovery2CreatorsLoading(activity).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }.getOrNull()
    }

    private fun dismissLoadingDialog(dialog: Discovery2CreatorsLoading?) {
        runCatching {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
