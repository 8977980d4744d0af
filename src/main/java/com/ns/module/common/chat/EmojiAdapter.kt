/*
 * Shows a list of emoji strings, one inflated row each, and passes the tapped string to the
 * caller's callback. The diff callback compares strings by equality, so identical strings count as
 * the same item. Each bind also sets the row's bottom padding from the compact flag.
 */
package com.ns.module.common.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.ns.module.common.R
import com.dorrono.libs.basiclib.DensityUtil2

class EmojiAdapter(
    private val compact: Boolean = false,
    private val onItemClick: (String) -> Unit
) : ListAdapter<String, EmojiViewHolder>(
    object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false)
        return EmojiViewHolder(v)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = getItem(position)
        holder.emojiText.text = emoji
        holder.itemView.setOnClickListener { onItemClick(emoji) }

        val root = holder.itemView.findViewById<View>(R.id.emoji_root)
        // Compact rows get 6 dp of bottom padding and others get 12 dp, while the other three
        // sides keep their current values.
        val basePaddingBottom = DensityUtil2.dp2px(root.context, if (compact) 6f else 12f)
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, basePaddingBottom.toInt())
    }

}
