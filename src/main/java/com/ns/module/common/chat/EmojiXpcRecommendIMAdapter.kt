/*
 * Binds recommended stickers for chat rows, showing each one's image and a text label taken from
 * its identifier. It hands the tapped item to onItemClick. Items match by stickerIdentifier and
 * count as changed when they differ by equality, so ListAdapter rebinds only the affected rows.
 */
package com.ns.module.common.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.ns.module.common.R
import com.ns.module.common.image.ImageModels

/**
 * IM 用的 XPC 表情推荐 Adapter，显示 rawSourceString 图片和由 stickerIdentifier 提取的文本
 */
class EmojiXpcRecommendIMAdapter(
    private val onItemClick: (StickerItem) -> Unit
) : ListAdapter<StickerItem, RecommendIMStickerViewHolder>(object : DiffUtil.ItemCallback<StickerItem>() {
    override fun areItemsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean {
        return oldItem.stickerIdentifier == newItem.stickerIdentifier
    }

    override fun areContentsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean {
        return oldItem == newItem
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendIMStickerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_im_sticker, parent, false)
        return RecommendIMStickerViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecommendIMStickerViewHolder, position: Int) {
        val data = getItem(position)

        // Clearing the drawable when the source is missing keeps a recycled holder from showing
        // another sticker's image.
        if (data.rawSourceString.isNullOrEmpty()) {
            holder.stickerImage.setImageDrawable(null)
        } else {
            val context = holder.itemView.context
            // 使用 rawSourceString 作为图片地址
            ImageModels.loadBitmapNoFade(context, data.rawSourceString, holder.stickerImage)
        }

        // 设置表情文本
        holder.stickerText.text = BigEmojiUtils.extractBigEmojiId(data.stickerIdentifier)

        // The listener is reset on every bind, so a click reports the item this holder now shows.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(data)
        }
    }
}
