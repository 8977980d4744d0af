/*
 * Fills an official-recommendation bookmark card with an optional background resource, the title,
 * a line of counts, a strip of video slots and a subscribe control. The strip is rebuilt on every
 * bind. It is emptied, then each of the videoCount slots is filled with an inflated video view or
 * a placeholder, with a divider between slots. The row click reports the bookmark and each video
 * view reports its own article. The subscribe button calls the listener only if the status read at
 * bind time was "un_subscribe".
 */
package com.bralalix.newstudios.recommend.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.views.BadgeHelper
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.dorrono.libs.views.RoundRectImageView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendOfficialBinding
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter

/**
 * 专辑推荐列表 - 官方推荐专辑
 */
class BookmarkRecommendOfficialViewHolder constructor(
    val binding: ItemBookmarkRecommendOfficialBinding,
    val listener: BookmarkRecommendAdapter.OnBookmarkRecommendListener?
) :
    BaseViewBindingViewHolder<ItemBookmarkRecommendOfficialBinding>(binding),
    OnHolderBindDataListener<BookmarkBean> {

    /**
     * Sets both the number of slots and the number of dividers (videoCount - 1). With 3 slots the
     * strip always has 5 children.
     */
    private val videoCount = 3

    private var bookmark: BookmarkBean? = null

    init {
        itemView.setOnClickListener {
            listener?.onBookmarkItemClick(bookmark)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, item: BookmarkBean?) {
        bookmark = item
        // The bookmark field is updated first, so a null item only clears the click target and
        // leaves the old content showing.
        item ?: return

        // bg is used as a resource id and is applied only when present.
        item.bg?.toInt()?.let { binding.container.setBackgroundResource(it) }
        binding.title.text = item.name
        binding.description.text = CommonUtils.formatPlayCount(item.count?.count_viewed ?: 0) + "人看过" +
                " · " +
                CommonUtils.formatPlayCount(item.count?.count_article ?: 0) + "部作品" +
                " · " +
                CommonUtils.formatPlayCount(item.subscribed_total?.toLong() ?: 0) + "人订阅"

        val context = itemView.context

        // 先清空
        binding.videoContainer.removeAllViews()
        // 添加视频barItem
        val list = item.article_list?.filter { it.item != null }

        // Example: with one usable article the strip becomes video, divider, placeholder, divider,
        // placeholder. With a null article_list it becomes three placeholders and two dividers.
        for (i in 0 until videoCount) {
            // getOrNull pads lists shorter than videoCount with placeholders. Articles after the
            // third are not shown, and indices count only the articles kept by the filter.
            val videoItem = list?.getOrNull(i)
            if (videoItem == null) {
                val videoItemPlaceholder = View.inflate(
                    context,
                    R.layout.item_bookmark_recommend_official_video_item_placeholder,
                    null
                )
                binding.videoContainer.addView(videoItemPlaceholder)
            } else {
                // This !! cannot fail, because the filter above dropped every entry whose item is
                // null.
                val video = videoItem.item!!

                val videoView = View.inflate(context, R.layout.item_bookmark_recommend_official_video_item, null)
                val cover = videoView.findViewById<RoundRectImageView>(R.id.cover)
                val badge = videoView.findViewById<ImageView>(R.id.badge)
                val duration = videoView.findViewById<TextView>(R.id.duration)
                val title = videoView.findViewById<TextView>(R.id.title)
                val description = videoView.findViewById<TextView>(R.id.description)

                val coverUrl = ImageUrlUtil.newBuilder()
                    .enableResize()
                    .setMode(102)
                    .setSize(
                        DensityUtil.dp2px(context, 106f),
                        DensityUtil.dp2px(context, 60f)
                    )
                    .build(video.cover)

                ImageLoader2.loadCover(context, coverUrl, cover)

                BadgeHelper.bindBadge(badge, video.badge, video.ranks, video)
                duration.text = CommonUtils.formatDuration(video.duration)
                title.text = video.title
                // Missing view and like counts are shown as 0.
                description.text =
                    CommonUtils.formatPlayCount(video.count?.count_view ?: 0) + "人看过" +
                            " · " +
                            CommonUtils.formatPlayCount(video.count?.count_like ?: 0) + "个赞"

                binding.videoContainer.addView(videoView)
                // Each video view gets its own listener that holds its own video, so a tap on a
                // video reports that article and not the row's bookmark.
                videoView.setOnClickListener {
                    listener?.onArticleItemClick(video)
                }
            }

            // A divider is added after each slot except the last, so none trails the strip.
            if (i != videoCount - 1) {
                val barView = View.inflate(
                    context,
                    R.layout.item_bookmark_recommend_official_video_item_divider,
                    null
                )
                binding.videoContainer.addView(barView)
            }
        }

        // The status is read once per bind, and the subscribe click listener below keeps this
        // value. A later change takes effect only after a rebind.
        val subscribeStatus = item.subscribeStatusString
        // "un_subscribe" shows the button, "loading" shows the spinner in the button's place, and
        // any other value, null included, hides the whole container.
        when (subscribeStatus) {
            "un_subscribe" -> {
                binding.subscribeContainer.isVisible = true
                binding.subscribe.isVisible = true
                binding.subscribeLoading.isVisible = false
            }

            "loading" -> {
                binding.subscribeContainer.isVisible = true
                binding.subscribe.isVisible = false
                binding.subscribeLoading.isVisible = true
            }

            else -> {
                binding.subscribeContainer.isVisible = false
            }
        }

        // Replaced on every bind. Taps while the status is not "un_subscribe" do nothing, and
        // layoutPosition is read when the tap happens.
        binding.subscribe.setOnClickListener {
            if (subscribeStatus == "un_subscribe") {
                listener?.onSubscribeClick(layoutPosition, item)
            }
        }
    }
}
