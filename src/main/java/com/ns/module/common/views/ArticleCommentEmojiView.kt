package com.ns.module.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ns.module.common.chat.XpcEmojiCache
import com.ns.module.common.databinding.ItemArticleCommentEmojiCellBinding
import com.ns.module.common.databinding.ViewArticleCommentEmojiBinding
import com.ns.module.common.image.ImageModels

/**
 * A row of the recommended emojis under an empty comment list. Tapping one hands its text to the
 * listener, which starts a comment with it. The row is built from the emoji config each time it
 * is attached, so it follows a config loaded later.
 */
class ArticleCommentEmojiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnEmojiClickListener {
        fun onEmojiClick(emoji: String)
    }

    private val binding = ViewArticleCommentEmojiBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnEmojiClickListener? = null

    fun setOnEmojiClickListener(listener: OnEmojiClickListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindEmojis()
    }

    private fun bindEmojis() {
        val container = binding.emojiContainer
        container.removeAllViews()
        val emojis = XpcEmojiCache.getInstance().emojiResult?.xpc_recommend
            ?.filterNotNull()
            ?.filter { !it.text.isNullOrEmpty() }
            .orEmpty()
        val inflater = LayoutInflater.from(context)
        for (emoji in emojis) {
            val cell = ItemArticleCommentEmojiCellBinding.inflate(inflater, container, false)
            cell.title.text = emoji.text
            ImageModels.loadBitmapNoFade(context, emoji.img, cell.icon)
            cell.root.setOnClickListener {
                emoji.text?.let { text -> listener?.onEmojiClick(text) }
            }
            container.addView(cell.root)
        }
    }
}
