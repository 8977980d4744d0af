/*
 * Holds the TextView of a text-sticker list row, looked up once when the holder is created.
 */
package com.ns.module.common.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.ResourceIds

/**
 * 文字表情适配器的 ViewHolder
 */
class TextStickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val stickerText: TextView = v.findViewById(ResourceIds.Id.tv_sticker_text)
}
