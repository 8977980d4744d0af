/*
 * Holds a sticker item's image and text label, looked up once by ID when the holder is created.
 */
package com.ns.module.common.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.R

class RecommendIMStickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val stickerImage: ImageView = v.findViewById(R.id.iv_sticker)
    val stickerText: TextView   = v.findViewById(R.id.iv_sticker_text)
}
