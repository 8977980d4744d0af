/*
 * Displays one recommended bookmark with its article count, time since its last update, name and
 * cover, and binds its subscribe control. Each bind stores the bookmark, and the item click
 * listener set up once in init reports that stored bookmark with the holder's current layout
 * position.
 */
package com.bralalix.newstudios.userinfo

import android.annotation.SuppressLint
import android.view.View
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendNewBinding

class BookmarkSubscribeRecommendViewHolder(
    val binding: ItemBookmarkRecommendNewBinding,
    val listener: BookmarkSubscribeAdapter2.OnBookmarkSubscribeListener?
) :
    BaseViewBindingViewHolder<ItemBookmarkRecommendNewBinding>(binding),
    OnHolderBindDataListener<BookmarkBean> {
    /**
     * Last value given to onBindData, read by the click listener. It is null before the first bind
     * or after a null bind.
     */
    private var bookmark: BookmarkBean? = null

    init {
        // layoutPosition is read at click time, so it reflects moves since the last bind.
        itemView.setOnClickListener { view: View? ->
            listener?.onBookmarkItemClick(layoutPosition,bookmark)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, bookmark: BookmarkBean?) {
        this.bookmark = bookmark
        // The null is still stored, so clicks then report null. No view is updated, so the views
        // keep whatever the previous bind set.
        if (bookmark == null) {
            return
        }
        // A missing count or count_article is formatted as 0.
        this.binding.articleCount.text =
            CommonUtils.formatPlayCount(bookmark.count?.count_article ?: 0)
        // A missing updated_time is passed as 0, and "更新" is appended after the formatted text.
        this.binding.updateTimeTag.text =
            CommonUtils.formatTimeAgo(bookmark.updated_time ?: 0) + "更新"
        this.binding.title.text = bookmark.name


        val context = itemView.context
        // The cover is requested resized to the view's 167 by 94 dp, converted to pixels for this
        // device.
        val coverUrl =
            ImageUrlUtil.newBuilder().enableResize().setMode(102).setSize(
                DensityUtil2.dp2px(
                    context,
                    167f
                ), DensityUtil2.dp2px(context, 94f)
            ).build(bookmark.cover)

        // grey100 is shown while loading, on error and when the URL is null; the loaded image is
        // center-cropped and cross-faded in.
        GlideUtils.withContext(context).load(coverUrl)
            .placeholder(R.color.grey100)
            .error(R.color.grey100)
            .fallback(R.color.grey100)
            .centerCrop().transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.cover)

        this.binding.subscribeView.bind(bookmark)
    }
}
