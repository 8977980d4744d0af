/*
 * An adapter for large stickers that uses the same identifier and equality diff rules. Items with
 * a null or empty rawSourceString get a text layout with a fixed label. Other items load their
 * image at a 60dp decode size and show a title that BigEmojiUtils.extractBigEmojiId derives from
 * the description. Every bound row sends its item to onClick when tapped.
 */
package com.ns.module.common.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.R
import com.ns.module.common.image.ImageModels
import com.dorrono.libs.basiclib.DensityUtil2

class StickerBigAdapter(
    private val onClick: (StickerItem) -> Unit
) : ListAdapter<StickerItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<StickerItem>() {
        override fun areItemsTheSame(oldItem: StickerItem, newItem: StickerItem) =
            oldItem.stickerIdentifier == newItem.stickerIdentifier
        override fun areContentsTheSame(oldItem: StickerItem, newItem: StickerItem) =
            oldItem == newItem
    }
) {

    private val stickerViewType = 0
    private val textViewType    = 1

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).rawSourceString.isNullOrEmpty()) textViewType else stickerViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is BigStickerViewHolder -> {
                if (!item.rawSourceString.isNullOrEmpty()) {
                    // Both decode dimensions are 60dp converted to pixels, so 180px at density 3.
                    ImageModels.loadSizedBitmap(
                        holder.itemView.context,
                        item.rawSourceString,
                        holder.stickerImage,
                        DensityUtil2.dp2px(holder.itemView.context, 60f),
                        DensityUtil2.dp2px(holder.itemView.context, 60f)
                    )
                } else {
                    holder.stickerImage.setImageDrawable(null)
                }
                holder.itemView.setOnClickListener { onClick(item) }
                holder.stickerTitle.text = BigEmojiUtils.extractBigEmojiId(item.description)
            }
            is BigTextStickerViewHolder -> {
                holder.stickerText.text = "场鸽"
                holder.itemView.setOnClickListener { onClick(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = if (viewType == textViewType)
            R.layout.item_big_sticker_text_header
        else
            R.layout.item_big_sticker
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // The holder class follows the layout chosen above, which is what onBindViewHolder
        // branches on.
        return if (viewType == textViewType) BigTextStickerViewHolder(view) else BigStickerViewHolder(view)
    }
}
