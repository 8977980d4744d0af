/*
 * Keeps a row's big sticker text view, found once when the holder is created.
 */
package com.ns.module.common.chat

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.R

class BigTextStickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val stickerText: TextView = v.findViewById(R.id.tv_big_sticker_text)
}
