/*
 * Top-level helpers that write a VideoCardBean's fields into TextViews and into a cover layout
 * binding. They use the same fallbacks as the recommend holder: missing counts become 0, and zero
 * or missing social counts show a plain label. Each function writes only its own view. bindCover
 * also sets the badge, a resolution mark and a one-line summary of score, views and duration.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.CommonUtils.formatDuration
import com.ns.module.common.utils.CommonUtils.formatPlayCount
import com.ns.module.common.utils.CategoryTextUtils.joinCategoryNames
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemVideoCardCoverLayoutBinding

/**
 * 设置分类列表
 */
fun setCategories(textView: TextView, article: VideoCardBean?) {
    textView.text = joinCategoryNames(article?.categories)
}

/**
 * 设置评论数
 */
fun setCommentCount(textView: TextView, article: VideoCardBean?) {
    val videoCountBean = article?.count
    // For example, count_comment 12 shows formatPlayCount(12), while 0, a negative value or a
    // missing count shows the R.string.comment text.
    textView.text = videoCountBean?.let {
        if (it.count_comment > 0)
            formatPlayCount(it.count_comment) ?: ResourceUtils.getStringById(R.string.comment)
        else ResourceUtils.getStringById(R.string.comment)
    } ?: ResourceUtils.getStringById(R.string.comment)
}

/**
 * 设置点赞状态
 */
fun setLikeState(textView: TextView, article: VideoCardBean?) {
    val isLike = article?.user_status?.isIs_approved ?: false
    // isSelected follows user_status and is false when that is missing.
    textView.isSelected = isLike
    textView.text = article?.count?.let {
        if (it.count_like > 0)
            formatPlayCount(it.count_like) ?: ResourceUtils.getStringById(R.string.like)
        else ResourceUtils.getStringById(R.string.like)
    } ?: ResourceUtils.getStringById(R.string.like)
}

/**
 * 设置分享数
 */
fun setShareCount(textView: TextView, article: VideoCardBean?) {
    val videoCountBean = article?.count
    textView.text = videoCountBean?.let {
        if (it.count_share > 0)
            formatPlayCount(it.count_share) ?: "分享"
        else "分享"
    } ?: "分享"
}

fun setTitle(textView: TextView, article: VideoCardBean?) {
    textView.text = article?.title
}

fun bindCover(binding: ItemVideoCardCoverLayoutBinding, article: VideoCardBean?) {
    val context = binding.cover.context
    // Unlike startCoverLoad this load has no listener. When the Activity is destroyed only the
    // image is skipped, and the badge, resolution mark and summary are still bound.
    if (!ActivityStateUtils.isActivityDestroyed(context as? Activity)) {
        ImageLoader2.loadCoverContext(
            binding.cover.context,
            ImageUrlUtil.BUILDER_BIG_CARD.build(article?.cover),
            binding.cover
        )
    }
    // 角标设置
    BadgeHelper.bindBadge(binding.coverBadge, article?.badge, article?.ranks, article)

    // 读取分辩率
    val resolution_zh = article?.resolution_type?.lowercase()
    // Both sides are lowercased, so "2K" and "2k" match alike. A null or any other value falls to
    // the else branch.
    if (resolution_zh == "2K".lowercase()) {
        binding.coverK.visibility = View.VISIBLE
        binding.coverK.setImageResource(R.mipmap.videocard_2k)
    } else if (resolution_zh == "4K".lowercase()) {
        binding.coverK.visibility = View.VISIBLE
        binding.coverK.setImageResource(R.mipmap.videocard_4k)
    } else {
        // GONE rather than INVISIBLE, so the mark takes no space on cards without a 2K or 4K type.
        binding.coverK.visibility = View.GONE
    }


    // Any missing score, view count or duration is formatted as 0, so the three slots are always
    // filled.
    binding.coverDuration.text =
        String.format(
            "%s 人气丨%s 观看丨%s",
            formatPlayCount(article?.count?.score ?: 0),
            formatPlayCount(article?.count?.count_view ?: 0),
            formatDuration(article?.duration ?: 0)
        )
}
