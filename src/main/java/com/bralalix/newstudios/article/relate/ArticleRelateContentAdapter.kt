/*
 * Shows related-content cards in a RecyclerView, each with a title, subtitle, cover, creator
 * avatar and name, and up to two count labels with icons. The adapter keeps its own item list and
 * a set of selected keys. replaceItems, addItems and setSelectedKeys change that state and notify
 * the RecyclerView. onBindViewHolder hands each item, and whether its key is selected, to
 * Holder.bind, and card clicks go back through the constructor's onItemClick callback.
 */
package com.bralalix.newstudios.article.relate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.ArticleRelateContentType
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemArticleRelateContentBinding

class ArticleRelateContentAdapter(
    private val onItemClick: (ArticleRelateContentItem) -> Unit
) : RecyclerView.Adapter<ArticleRelateContentAdapter.Holder>() {

    /**
     * Elements are copied in and getItems returns a copy, so outside list changes cannot put
     * positions out of step with the notifications sent here.
     */
    private val items = mutableListOf<ArticleRelateContentItem>()
    /**
     * An item is selected whenever its key is in this set, so items sharing a key are selected
     * together.
     */
    private var selectedKeys: Set<String> = emptySet()

    fun replaceItems(newItems: List<ArticleRelateContentItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<ArticleRelateContentItem>) {
        if (newItems.isEmpty()) return
        // Example: with 10 items, adding 5 notifies the range starting at 10 with count 5, so
        // existing rows are not rebound.
        val startPosition = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    fun setSelectedKeys(keys: Set<String>) {
        selectedKeys = keys
        // A full refresh, because any row's selection may have changed.
        notifyDataSetChanged()
    }

    fun getItems(): List<ArticleRelateContentItem> = items.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemArticleRelateContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position], selectedKeys.contains(items[position].key))
    }

    override fun getItemCount(): Int = items.size

    class Holder(
        private val binding: ItemArticleRelateContentBinding,
        private val onItemClick: (ArticleRelateContentItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private data class CountItem(
            @DrawableRes val iconRes: Int,
            val text: String
        )

        fun bind(item: ArticleRelateContentItem, selected: Boolean) {
            /**
             * Selection only sets the view's selected state; how that looks depends on the layout.
             */
            binding.select.isSelected = selected

            binding.title.isVisible = !item.title.isNullOrEmpty()
            binding.title.text = item.title
            /**
             * Falls back to the type's title only when subTitle is null; an empty subTitle is
             * shown as blank.
             */
            binding.subTitle.text = item.subTitle ?: item.type.title
            bindCountItems(item)
            binding.coverText.text = item.coverText.orEmpty()
            binding.coverText.isVisible = !item.coverText.isNullOrEmpty()

            /**
             * A null or empty cover sets the placeholder colour, so a recycled row never keeps a
             * previous row's cover.
             */
            if (TextUtils.isEmpty(item.cover)) {
                binding.cover.setImageResource(R.color.img_place_holder)
            } else {
                ImageLoader2.loadCoverContext(binding.cover.context, item.cover, binding.cover)
            }

            /**
             * The listener is set again on every bind, so a recycled holder reports its current
             * item.
             */
            binding.root.setOnClickListener {
                onItemClick(item)
            }

            val creator = item.creator
            ImageLoader2.loadAvatar(
                itemView.context,
                creator?.avatar,
                binding.itemVideoAvatar.avatar
            )
            /**
             * With no creator, the flags fall back to 0.
             */
            val vipTypeFlags = creator?.let { UserInfoFormatter.getFlagsForLevel(it.vuiType) } ?: 0
            binding.itemVideoAvatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_14_V_5,
                    vipTypeFlags
                )
            )
            binding.itemVideoAvatarName.bindCreatorCard(
                item.creator,
                null,
                null,
                false,
                false
            )
        }

        private fun bindCountItems(item: ArticleRelateContentItem) {
            val countItems = buildCountItems(item)
            bindCountView(binding.countFirstText, countItems.getOrNull(0))
            bindCountView(binding.countSecondText, countItems.getOrNull(1))
            // The whole container hides when no counts were parsed, such as for CANVAS items or a
            // null countText.
            binding.countContainer.isVisible = countItems.isNotEmpty()
        }

        private fun bindCountView(view: TextView, countItem: CountItem?) {
            // Both branches set the text and the drawable, so a recycled view keeps no count from
            // an earlier row.
            view.isVisible = countItem != null
            if (countItem == null) {
                view.text = ""
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                return
            }
            view.text = countItem.text
            view.setCompoundDrawablesWithIntrinsicBounds(countItem.iconRes, 0, 0, 0)
        }

        // countText holds "·"-separated parts, each a label followed by its value
        private fun buildCountItems(item: ArticleRelateContentItem): List<CountItem> {
            // Example: "播放 120 · 人气 300 · " becomes ["播放 120", "人气 300"], and a null countText
            // gives an empty list.
            val rawValues = item.countText
                ?.split("·")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                .orEmpty()
            return when (item.type) {
                // Meaning depends on position: the first part gets the viewed icon and the second
                // the score icon, each with its label prefix removed. In the example above that
                // yields "120" and "300". A missing part produces null, which listOfNotNull drops.
                ArticleRelateContentType.ARTICLE -> listOfNotNull(
                    rawValues.getOrNull(0)
                        ?.removePrefix("播放 ")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { CountItem(R.drawable.card_grid_viewed_count_icon, it) },
                    rawValues.getOrNull(1)
                        ?.removePrefix("人气 ")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { CountItem(R.drawable.card_grid_score_count_icon, it) }
                )

                ArticleRelateContentType.CANVAS -> emptyList()

                // Same positional parsing as ARTICLE, with the bookmark icons and their own
                // prefixes.
                ArticleRelateContentType.FAV_FOLDER -> listOfNotNull(
                    rawValues.getOrNull(0)
                        ?.removePrefix("作品 ")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { CountItem(R.mipmap.article_relate_bookmark_article_icon, it) },
                    rawValues.getOrNull(1)
                        ?.removePrefix("订阅 ")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { CountItem(R.mipmap.article_relate_bookmark_liked_icon, it) }
                )

                // Notes show one count only, so any later parts are ignored.
                ArticleRelateContentType.NOTE -> listOfNotNull(
                    rawValues.getOrNull(0)
                        ?.removePrefix("点赞 ")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { CountItem(R.mipmap.article_relate_bookmark_note_liked, it) }
                )
            }
        }
    }
}
