/*
 * A RecyclerView holder that shows a video-style mention item with cover, badge, resolution icon,
 * title, duration and subtitle. onBindData stores the item and fills the views. The one root click
 * listener, set in init, reads whatever item is stored at click time and passes it as a referenced
 * entity to onEntityClick.
 */
package com.bralalix.newstudios.ai.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.views.BadgeHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.ai.chat.mention.NSAIChatMentionItem
import com.bralalix.newstudios.databinding.ItemAiChatAtArticleBinding

class NSAIChatAtArticleViewHolder(
    private val binding: ItemAiChatAtArticleBinding,
    private val onEntityClick: (NSAIChatReferencedEntity) -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<NSAIChatMentionItem> {

    /**
     * Null until the first bind, so a click before then does nothing.
     */
    private var item: NSAIChatMentionItem? = null

    init {
        binding.root.setOnClickListener {
            // If toReferencedEntity returns null, the click is dropped without calling the
            // callback.
            item?.toReferencedEntity()?.let(onEntityClick)
        }
    }

    override fun onBindData(position: Int, d: NSAIChatMentionItem) {
        item = d
        ImageLoader2.loadCover(binding.cover.getContext(), d.cover, binding.cover)
        // When videoBean is null, the badge is bound with null badge, ranks and bean.
        BadgeHelper.bindBadge(binding.badge, d.videoBean?.badge, d.videoBean?.ranks, d.videoBean)
        bindResolutionBadge(d)
        binding.title.text = d.displayName
        binding.duration.text = d.duration
        binding.meta.text = d.subtitle
    }

    private fun bindResolutionBadge(item: NSAIChatMentionItem) {
        // The match ignores case, and the else branch hides the icon so a reused row does not keep
        // the previous item's badge.
        when {
            "2K".equals(item.resolution, ignoreCase = true) -> {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(R.mipmap.videocard_2k)
            }

            "4K".equals(item.resolution, ignoreCase = true) -> {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(R.mipmap.videocard_4k)
            }

            else -> binding.icon.visibility = View.GONE
        }
    }
}
