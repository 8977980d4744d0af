/*
 * Shows recommended stickers in a RecyclerView: each row is a RecommendStickerViewHolder, binding
 * loads the sticker image and routes clicks to the constructor callback, and the companion diff
 * callback lets ListAdapter rebind only changed rows after a new list is submitted.
 */
package com.ns.module.common.share

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ns.module.common.chat.StickerItem
import com.ns.module.common.ResourceIds
import com.ns.module.common.image.ImageModels
import clickaspect.ViewClickTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @Description: Emoji 推荐贴纸适配器
 */
class EmojiXpcRecommendAdapter(
    private val clickListener: (StickerItem) -> Unit
) : ListAdapter<StickerItem, RecommendStickerViewHolder>(diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendStickerViewHolder {
        return RecommendStickerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(ResourceIds.Layout2.item_base_share_recommend_sticker, parent, false)
        )
    }
    override fun onBindViewHolder(holder: RecommendStickerViewHolder, position: Int) {
        val recommendSticker = getItem(position)
        if (!recommendSticker.rawSourceString.isNullOrEmpty()) {
            ImageModels.loadBitmapNoFade(
                holder.itemView.context,
                recommendSticker.rawSourceString,
                holder.stickerImage
            )
        } else {
            // Clearing the image matters because holders are recycled; without it, a row with no
            // source would keep the previous sticker's bitmap.
            holder.stickerImage.setImageDrawable(null)
        }
        // The handler captures this position's item, so the callback receives the sticker that is
        // shown, with the two tracking calls around it.
        holder.itemView.setOnClickListener {
            ViewClickTracker.trackClick(it)
            clickListener(recommendSticker)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<StickerItem>() {

            override fun areItemsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean {
                // Rows are matched by stickerIdentifier, so a sticker whose other fields change
                // keeps its row and is only rebound.
                return oldItem.stickerIdentifier == newItem.stickerIdentifier
            }

            override fun areContentsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean {
                return oldItem == newItem
            }

        }
    }
}
