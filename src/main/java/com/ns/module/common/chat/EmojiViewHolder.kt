/*
 * Holds the emoji text view of one row, looked up once when the holder is created.
 */
package com.ns.module.common.chat

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.R

class EmojiViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val emojiText: TextView = v.findViewById(R.id.tv_emoji)
}
