/*
 * Shows the point activity dialog fragment, with optional close and finish callbacks, unless one
 * is already present. The three shorter entry points fill in defaults and delegate to
 * showWithCallbacks. showWithCallbacks returns whether a fragment was actually shown.
 */
package com.bralalix.newstudios.shotlab.point.activity

import androidx.fragment.app.FragmentActivity

object ShotlabPointActivityDialogs {
    @JvmStatic
    fun showDefault(activity: FragmentActivity?): Boolean {
        return showWithCallbacks(activity = activity)
    }

    @JvmStatic
    fun showWithConfig(activity: FragmentActivity?, config: ShotlabPointActivityConfig): Boolean {
        return showWithCallbacks(activity = activity, config = config)
    }

    @JvmStatic
    fun showWithCallback(
        activity: FragmentActivity?,
        config: ShotlabPointActivityConfig,
        onClose: (() -> Unit)?
    ): Boolean {
        return showWithCallbacks(activity = activity, config = config, onClose = onClose)
    }

    @JvmStatic
    fun showWithCallbacks(
        activity: FragmentActivity?,
        config: ShotlabPointActivityConfig = ShotlabPointActivityConfig(),
        onClose: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Boolean {
        // Each refusal returns false, so callers such as the controller can run their fallback.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return false
        }
        val fragmentManager = activity.supportFragmentManager
        // Showing a fragment after state is saved would throw, so display is skipped.
        if (fragmentManager.isStateSaved) {
            return false
        }
        // The fixed tag acts as a duplicate guard; show below uses the same string.
        if (fragmentManager.findFragmentByTag("ShotlabPointActivityDialogFragment") != null) {
            return false
        }
        ShotlabPointActivityDialogFragment.newInstance(config).apply {
            setOnCloseCallback(onClose)
            setOnFinishCallback(onFinish)
        }.show(fragmentManager, "ShotlabPointActivityDialogFragment")
        return true
    }
}
