/*
 * Fills a newest-bookmark row with the work count, how long ago it was updated followed by "更新",
 * the title, a cover loaded through Glide, and a subscribe view bound to the same bean. The bound
 * item is kept in a field, and the click listener set once in init reports it, so taps always
 * refer to the latest bind. Only a non-null item updates the views.
 */
package com.bralalix.newstudios.recommend.viewholder

import android.annotation.SuppressLint
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendNewBinding
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter

/**
 * 专辑推荐列表 - 最新专辑
 */
class BookmarkRecommendNewViewHolder constructor(
    val binding: ItemBookmarkRecommendNewBinding,
    val listener: BookmarkRecommendAdapter.OnBookmarkRecommendListener?
) :
    BaseViewBindingViewHolder<ItemBookmarkRecommendNewBinding>(binding),
    OnHolderBindDataListener<BookmarkBean> {

    /**
     * Replaced on every bind, including with null, so clicks never point at an earlier row's
     * bookmark.
     */
    private var bookmark: BookmarkBean? = null

    init {
        itemView.setOnClickListener {
            listener?.onBookmarkItemClick(bookmark)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, item: BookmarkBean?) {
        bookmark = item
        // The field is cleared first, so a null bind stops click reporting but leaves the old
        // views as they are.
        item ?: return

        binding.articleCount.text =
            CommonUtils.formatPlayCount(item.count?.count_article ?: 0)
        // A missing updated_time becomes 0 before formatTimeAgo runs.
        binding.updateTimeTag.text =
            CommonUtils.formatTimeAgo(item.updated_time?.toLong() ?: 0) + "更新"
        binding.title.text = item.name

        val context = itemView.context
        // Sized to 167×94 dp converted to pixels, so the requested image matches the cover view's
        // size on this device.
        val url = ImageUrlUtil.newBuilder()
            .enableResize()
            .setMode(102)
            .setSize(
                DensityUtil.dp2px(context, 167f),
                DensityUtil.dp2px(context, 94f)
            )
            .build(item.cover)

        // grey100 appears while loading, after a failure, and as Glide's fallback when the model
        // is null, so the cover slot is never left blank.
        GlideUtils.withContext(context)
            .load(url)
            .placeholder(R.color.grey100)
            .error(R.color.grey100)
            .fallback(R.color.grey100)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.cover)

        // The subscribe view receives the whole bean at the end of every non-null bind.
        binding.subscribeView.bind(item)
    }
}
