/*
 * Lists recommended stickers as image rows and passes the tapped StickerItem back through
 * onItemClick. The diff callback treats rows with an equal stickerIdentifier as the same item. It
 * redraws them only when the items differ by equality.
 */
package com.ns.module.common.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.ns.module.common.R
import com.ns.module.common.image.ImageModels

class EmojiXpcRecommendAdapter(
    private val onItemClick: (StickerItem) -> Unit
) : ListAdapter<StickerItem, RecommendStickerViewHolder>(object : DiffUtil.ItemCallback<StickerItem>() {
    override fun areItemsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean {
        return oldItem.stickerIdentifier == newItem.stickerIdentifier
    }

    override fun areContentsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean {
        return oldItem == newItem
    }

}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendStickerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_sticker, parent, false)
        return RecommendStickerViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecommendStickerViewHolder, position: Int) {
        val data = getItem(position)
        // A null or empty source clears the image, so a recycled row does not keep the previous
        // sticker's picture.
        if (data.rawSourceString.isNullOrEmpty()) {
            holder.stickerImage.setImageDrawable(null)
        } else {
            val context = holder.itemView.context
            ImageModels.loadBitmapNoFade(context, data.rawSourceString, holder.stickerImage)
        }
        // The listener captures this row's item, so each rebind replaces it with the item now
        // shown.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(data)
        }
    }
}
