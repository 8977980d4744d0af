/*
 * A RecyclerView holder that shows a creator mention item with avatar, name, a formatted subtitle
 * and a meta line. onBindData stores the item and fills the views; the root click set in init
 * turns the stored item into a referenced entity for onEntityClick. The name uses the item's own
 * creatorBean when present and otherwise one built from the item.
 */
package com.bralalix.newstudios.ai.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.ai.chat.mention.NSAIChatMentionItem
import com.bralalix.newstudios.databinding.ItemAiChatAtCreatorBinding

class NSAIChatAtCreatorViewHolder(
    private val binding: ItemAiChatAtCreatorBinding,
    private val onEntityClick: (NSAIChatReferencedEntity) -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<NSAIChatMentionItem> {

    /**
     * Null until the first bind; a click before then is ignored.
     */
    private var item: NSAIChatMentionItem? = null

    init {
        binding.root.setOnClickListener {
            item?.toReferencedEntity()?.let(onEntityClick)
        }
    }

    override fun onBindData(position: Int, d: NSAIChatMentionItem) {
        item = d
        binding.avatar.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_48_V_16,
                UserInfoFormatter.getFlagsForLevel(d.vuiType),
            )
        )
        ImageLoader2.loadAvatar(binding.avatar.context, d.avatar, binding.avatar.avatar)
        // When creatorBean is null, the bean is built with toCreatorCardBean.
        val creatorBean = d.creatorBean ?: d.toCreatorCardBean()
        // Type 3 is used only when the item carries its own creatorBean with isFromSearch set; a
        // built bean always gets 1.
        binding.creatorName.bindCreatorCardOfType(
            if (d.creatorBean?.isFromSearch == true) 3 else 1,
            creatorBean,
            null,
            null,
            false,
            false,
        )
        binding.description.text = formatSubtitle(d)
        // A blank meta hides the row, though the text is still assigned.
        binding.fans.visibility = if (d.meta.isNotBlank()) View.VISIBLE else View.GONE
        binding.fans.text = d.meta
    }

    // Creator subtitles that start with a numeric id get an "ID：" label.
    private fun formatSubtitle(item: NSAIChatMentionItem): String {
        return when {
            // Only items of type "creator" with a non-blank subtitle are checked; every other item
            // shows its subtitle unchanged.
            item.type == "creator" && item.subtitle.isNotBlank() -> {
                // For example, "123 · x" and "123" gain the label, while "123abc" and "x 123" stay
                // as they are.
                if (item.subtitle.contains(CREATOR_SUBTITLE_PREFIX)) {
                    "ID：${item.subtitle}"
                } else {
                    item.subtitle
                }
            }

            else -> item.subtitle
        }
    }

    companion object {
        /**
         * Anchored at the start: one or more digits followed either by optional whitespace and
         * "·", or by the end of the string.
         */
        private val CREATOR_SUBTITLE_PREFIX = Regex("^\\d+(\\s*·|$)")
    }
}
