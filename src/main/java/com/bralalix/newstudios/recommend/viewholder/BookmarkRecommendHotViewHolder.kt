/*
 * Fills a hot-bookmark row with the bookmark's name, one line of view, work and subscriber counts
 * joined by " · ", a resized cover, and a blurred copy of the cover in the mask view behind it.
 * Each bind stores the item in a field. The one click listener set up in init reads that field
 * when tapped, so it reports whichever bookmark the holder shows at that moment.
 */
package com.bralalix.newstudios.recommend.viewholder

import android.annotation.SuppressLint
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendHotBinding
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter

/**
 * 专辑推荐列表 - 热门专辑
 */
class BookmarkRecommendHotViewHolder constructor(
    val binding: ItemBookmarkRecommendHotBinding,
    val listener: BookmarkRecommendAdapter.OnBookmarkRecommendListener?
) :
    BaseViewBindingViewHolder<ItemBookmarkRecommendHotBinding>(binding),
    OnHolderBindDataListener<BookmarkBean> {

    /**
     * Set on every bind, even to null, so a reused holder never reports the previous row's
     * bookmark.
     */
    private var bookmark: BookmarkBean? = null

    init {
        // Registered once per holder, not once per bind. The bookmark is looked up when the tap
        // happens.
        itemView.setOnClickListener {
            listener?.onBookmarkItemClick(bookmark)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, item: BookmarkBean?) {
        bookmark = item
        // The field is set before this check, so a null item clears the click target but leaves
        // the old texts and images on screen.
        item ?: return

        binding.title.text = item.name
        // Each missing count becomes 0 before formatting. subscribed_total is converted with
        // toLong before it is formatted.
        binding.description.text = CommonUtils.formatPlayCount(item.count?.count_viewed ?: 0) + "人看过" +
                " · " +
                CommonUtils.formatPlayCount(item.count?.count_article ?: 0) + "部作品" +
                " · " +
                CommonUtils.formatPlayCount(item.subscribed_total?.toLong() ?: 0) + "人订阅"

        val context = itemView.context
        // Requests the cover at 247×140 dp converted to this device's pixels. The blur request
        // below asks for the same 247×140 size.
        val url = ImageUrlUtil.newBuilder()
            .enableResize()
            .setMode(102)
            .setSize(
                DensityUtil.dp2px(context, 247f),
                DensityUtil.dp2px(context, 140f)
            )
            .build(item.cover)

        ImageLoader2.loadCover(context, url, binding.cover)

        // 模糊背景
        val maskUrl = item.cover +  "?x-oss-process=image/resize,m_mfit,h_140,w_247/blur,r_50,s_50"
        // centerCrop makes the blurred image fill the mask view.
        GlideUtils.withContext(context).load(maskUrl).centerCrop().into(binding.mask)
    }
}
