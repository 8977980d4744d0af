package com.bralalix.newstudios.recommend.viewholder

import model.CardResIds
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendTitleBinding
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter

/**
 * 专辑推荐列表 - 标题
 */
class BookmarkRecommendTitleViewHolder constructor(
    val binding: ItemBookmarkRecommendTitleBinding,
    val listener: BookmarkRecommendAdapter.OnBookmarkRecommendListener?
) :
    BaseViewBindingViewHolder<ItemBookmarkRecommendTitleBinding>(binding),
    OnHolderBindDataListener<CardResIds> {

    /**
     * Last bound data. The click listener reads it to decide whether to request a refresh.
     */
    private var item: CardResIds? = null

    init {
        itemView.setOnClickListener {
            // When showRefresh is false the tap is ignored. The listener stays, so a later bind to a
            // title with showRefresh handles taps again.
            if (item?.showRefresh == true) {
                listener?.onRefreshHotList()
            } else {
                return@setOnClickListener
            }
            // The 600 ms full turn plays on every tap that requests a refresh.
            var refreshIcon = ObjectAnimator.ofFloat(binding.refresh, View.ROTATION, 0f, 360f)
            refreshIcon.interpolator = AccelerateDecelerateInterpolator()
            refreshIcon.duration = 600
            refreshIcon.start()
        }
    }

    override fun onBindData(position: Int, data: CardResIds?) {
        item = data
        data ?: return

        binding.title.text = data.title
        binding.refresh.isVisible = data.showRefresh
    }
}
