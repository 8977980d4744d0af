/*
 * Caches the sticker image and title views of one row, so binding does not have to look them up
 * again.
 */
package com.ns.module.common.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.R

class BigStickerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val stickerImage: ImageView = v.findViewById(R.id.iv_sticker)
    val stickerTitle: TextView = v.findViewById(R.id.big_sticker_title)
}
