/*
 * Runs an edit task directly for works that are not featured. For featured ones it first shows a
 * confirmation dialog whose title names the feature label and the action, and runs the task only
 * when the user confirms.
 */
@file:JvmName("EditCheckHelper")

package com.bralalix.newstudios.util

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.views.ArticleEditCheckDialog

/**
 * 作品已被评为精选时先弹窗确认，否则直接执行任务。
 */
fun showEditCheckOrRun(ctx: Context, video: VideoCardBean, task: Runnable,
                       lifecycleOwner: LifecycleOwner, text: String) {
    var s: String? = null
    if (video.badge == "recommend") {
        s = "编辑精选"
    }
    if (video.badge == "creative_recommend") {
        s = "创意精选"
    }
    // The checks run in order and later matches overwrite s, so recommend_type 3 wins over either
    // badge.
    if (video.recommend_type == 3) {
        s = "分类精选"
    }
    if (s == null) {
        task.run()
        return
    }

    val dialog = ArticleEditCheckDialog()
    val bundle = Bundle()
    bundle.putString("title", "本作品已被评为$s，${text}将取消精选")
    dialog.setArguments(bundle)
    dialog.showForResult(lifecycleOwner, 100002243, false)
    dialog.setArticleEditCheckListener(object : ArticleEditCheckDialog.OnArticleEditCheckListener {
        override fun onArticleEditCheck() {
            task.run()
        }
    })
}
