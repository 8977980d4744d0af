/*
 * A grid adapter for stickers, diffed by stickerIdentifier with full equality deciding content
 * changes. Items whose rawSourceString is null get a header layout showing a fixed label. All
 * other items get a square cell whose side comes from the screen width and the column count. Every
 * bound row sends its item to onClick when tapped.
 */
package com.ns.module.common.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.R
import com.ns.module.common.image.ImageModels

class StickerAdapter(
    private val useTwelveColumns: Boolean = false,
    private val onClick: (StickerItem) -> Unit
) : ListAdapter<StickerItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<StickerItem>() {
        /**
         * Rows with the same identifier count as one item, so changed contents show as an update,
         * not a remove plus an insert.
         */
        override fun areItemsTheSame(oldItem: StickerItem, newItem: StickerItem) =
            oldItem.stickerIdentifier == newItem.stickerIdentifier
        override fun areContentsTheSame(oldItem: StickerItem, newItem: StickerItem) =
            oldItem == newItem
    }
) {

    private val stickerViewType = 0
    private val textHeaderViewType = 1
    private var itemWidth = 0

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).rawSourceString == null) textHeaderViewType else stickerViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is StickerViewHolder -> {
                if (!item.rawSourceString.isNullOrEmpty()) {
                    ImageModels.loadBitmapNoFade(holder.itemView.context, item.rawSourceString, holder.stickerImage)
                } else {
                    holder.stickerImage.setImageDrawable(null)
                }
                holder.itemView.setOnClickListener { onClick(item) }
            }
            is TextStickerViewHolder -> {
                holder.stickerText.text = "场鸽"
                holder.itemView.setOnClickListener { onClick(item) }
            }
            else -> {
                // This fallback covers holder types other than the two above, so the row still
                // forwards clicks.
                holder.itemView.setOnClickListener { onClick(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = if (viewType == textHeaderViewType) {
            R.layout.item_sticker_text_header
        } else {
            R.layout.item_sticker
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        val columnCount = if (useTwelveColumns) 12 else 7
        val width = com.dorrono.libs.basiclib.DensityUtil2.getScreenWidth(parent.context) - com.dorrono.libs.basiclib.DensityUtil2.dp2px(parent.context, 8f)
        // Integer division of the screen width minus 8dp. On a 1080px screen at density 3, (1080 -
        // 24) / 7 = 150px, or 88px with twelve columns.
        itemWidth = width / columnCount
        val stickerContent = view.findViewById<android.widget.FrameLayout>(R.id.iv_sticker_container)
        if (viewType == textHeaderViewType) {
            val lp = stickerContent.layoutParams as ConstraintLayout.LayoutParams
            // A width of 0 in ConstraintLayout means match constraints, so the header stretches
            // across the span its constraints allow.
            lp.width = 0
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            stickerContent.layoutParams = lp
        } else {
            val lp = stickerContent.layoutParams as ConstraintLayout.LayoutParams
            lp.width = itemWidth
            lp.height = itemWidth
            stickerContent.layoutParams = lp
        }
        // The holder class follows the layout chosen above, which is what onBindViewHolder
        // branches on.
        return if (viewType == textHeaderViewType) TextStickerViewHolder(view) else StickerViewHolder(view)
    }
}
