/*
 * Inserts inline emoji images into an EditText and fills a horizontal RecyclerView with
 * recommended emojis from XpcEmojiCache. Tapping a recommended item in the adapter routes the
 * sticker to insertEmoji, which writes the sticker's identifier text at the cursor and covers it
 * with an image span. showRecommendEmojis must run first for any taps to reach insertEmoji.
 */
package com.ns.module.common.share

import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.chat.EmojiXpcRecommendAdapter
import com.ns.module.common.chat.StickerItem
import com.ns.module.common.chat.XpcEmojiCache
import com.ns.module.common.views.CenteredImageSpan

class EmojiController(val inputEditText: EditText) {

    private val emojiRecommendAdapter = EmojiXpcRecommendAdapter {
        insertEmoji(it)
    }

    /**
     * Returns without changing the text if the sticker is big or its drawable is not in the cache.
     */
    private fun insertEmoji(sticker: StickerItem) {
        // Skip big stickers
        if (sticker.isBigSticker) return
        // Get drawable from cache
        val drawable = XpcEmojiCache.getInstance().getDrawable(sticker.rawSourceString) ?: return
        val emojiText = sticker.stickerIdentifier.toString()
        val span = CenteredImageSpan.ofTextView(inputEditText, drawable)
        // Insert
        val editable = inputEditText.text ?: android.text.SpannableStringBuilder("")
        // selectionStart is -1 when the field has no cursor, so it is clamped to insert at
        // position 0.
        val start = inputEditText.selectionStart.coerceAtLeast(0)
        editable.insert(start, emojiText)
        // Example: with start 5 and a four-character identifier, the span covers 5 to 9.
        // EXCLUSIVE_EXCLUSIVE keeps text typed next to it out of the span.
        editable.setSpan(span, start, start + emojiText.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inputEditText.setText(editable)
        // Move cursor to end of inserted text
        inputEditText.setSelection((start + emojiText.length).coerceAtMost(editable.length))
    }

    fun showRecommendEmojis(recommendEmojiRecyclerView: RecyclerView) {
        // Each non-null recommend entry becomes a StickerItem built from its text and img, and the
        // method stops if the cache has no result.
        val list = XpcEmojiCache.getInstance().emojiResult?.xpc_recommend?.filterNotNull()?.map {
            StickerItem(it.text, null, false, it.text, it.img)
        } ?: return
        if (list.isEmpty()) return
        recommendEmojiRecyclerView.layoutManager = LinearLayoutManager(
            recommendEmojiRecyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        recommendEmojiRecyclerView.adapter = emojiRecommendAdapter
        emojiRecommendAdapter.submitList(list)
    }
}
