/*
 * Holds a sticker cell's image view, looked up once when the holder is created.
 */
package com.ns.module.common.chat

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.R

class StickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val stickerImage: ImageView = v.findViewById(R.id.iv_sticker)
}
