/*
 * Decides whether a back press belongs to the hover fullscreen video, and closes that fullscreen
 * view. isHoverFullscreenShowing gates both public functions. dispatchHoverBackPress walks the
 * activity's added fragments parent-first and hands the press to the first
 * IHoverVideoWhenBackPressed. closeHoverFullscreen exits fullscreen directly, starting from a
 * fragment.
 */
@file:JvmName("HoverFullscreenBackHelper")

package com.bralalix.newstudios.main.home.vertical

import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.base.BaseMagicFragment
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R

const val TAG = "HoverFullscreenBackHelper"

/**
 * Returns false without looking at fragments when fullscreen isn't showing. Otherwise the result
 * is the first matching fragment's onHoverVideoBackPress, or false when no fragment implements the
 * interface. Any exception is printed and counts as not handled.
 */
fun dispatchHoverBackPress(activity: BaseMagicActivity): Boolean {
    try {
        if (!isHoverFullscreenShowing(activity)) {
            Logger2.log(TAG, "啥都不干")
            return false
        }
        val activeFragments = collectActiveFragments(activity)
        for (it in activeFragments) {
            Logger2.log(TAG, it.toString())
        }
        // Collection is pre-order, so an outer fragment that implements the interface wins over
        // one nested inside it.
        return (activeFragments.firstOrNull {
            it is IHoverVideoWhenBackPressed
        } as? IHoverVideoWhenBackPressed)?.onHoverVideoBackPress() ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Appends each added BaseMagicFragment before its own descendants. A fragment that isn't added is
 * skipped together with its whole subtree.
 */
private fun collectBaseFragments(
    fragment: Fragment,
    result: MutableList<Fragment>
) {
    val fragmentManager = fragment.childFragmentManager
    val fragments: List<Fragment> = fragmentManager.fragments
    for (fragment_ in fragments) {
        if (fragment_ == null) continue
        if (fragment_.isAdded) {
            if (fragment_ is BaseMagicFragment){
                result.add(fragment_)
            }
            val subFragments = fragment_.childFragmentManager.fragments
            if (subFragments.isNotEmpty()) {
                collectBaseFragments(fragment_, result)
            }
        }
    }
}

private fun collectActiveFragments(activity: BaseMagicActivity): List<Fragment> {
    val fragments = activity.supportFragmentManager.fragments
    val merged = mutableListOf<Fragment>()
    for (current in fragments) {
        if (current == null) continue
        if (current.isAdded) {
            if(current is BaseMagicFragment){
                merged += current
            }
            val subFragments = current.childFragmentManager.fragments
            if (subFragments.isNotEmpty()) {
                collectBaseFragments(current,merged)
            }
        }
    }
    return merged
}

fun closeHoverFullscreen(fragment: BaseMagicFragment): Boolean {
    // Returns false when the fragment has no view or no activity, and nothing is closed.
    if (fragment.view == null) return false
    val activity = fragment.activity ?: return false
    val isShowing = isHoverFullscreenShowing(activity)
    if (isShowing) {
        val container =
            activity.findViewById<HoverFullscreenVideoView>(R.id.fullscreen_video_container)
        container.exitFullscreen()
    }
    return isShowing
}

/**
 * Showing means the fullscreen container exists and is the first child of
 * fullscreen_video_container_root, or of fitContainer when that root is absent. A finishing
 * activity never counts as showing.
 */
private fun isHoverFullscreenShowing(activity: Activity): Boolean {
    if (activity.isFinishing) return false
    val container =
        activity.findViewById<HoverFullscreenVideoView>(R.id.fullscreen_video_container)
    val host = activity.findViewById<ViewGroup>(R.id.fullscreen_video_container_root)
        ?: activity.findViewById<ViewGroup>(R.id.fitContainer)
    if (container == null || host == null) return false
    if (host.childCount == 0) return false
    return host.children.first() == container
}
