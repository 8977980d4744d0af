/*
 * Toggles the shared AutoPlayLimiter force-block flag from fragment start and stop events,
 * reacting only to VerticelArticleCommentFragment; it has effect only once registered with a
 * FragmentManager.
 */
package com.bralalix.newstudios.videodetail.fullscreen.vertical

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ns.module.card.holder.item.play.AutoPlayLimiter
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment

/**
 * 评论弹窗处于 started 状态期间，强制 [AutoPlayLimiter] 阻止自动播放。
 */
class ArticleCommentDialogLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
        // Any other fragment type leaves the limiter unchanged.
        if (fragment is VerticelArticleCommentFragment) {
            AutoPlayLimiter.INSTANCE.setForceBlock(true)
        }
    }

    override fun onFragmentStopped(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragment is VerticelArticleCommentFragment) {
            AutoPlayLimiter.INSTANCE.setForceBlock(false)
        }
    }
}
