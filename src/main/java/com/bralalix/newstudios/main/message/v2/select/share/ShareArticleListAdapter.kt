/*
 * Shows article cards as selectable rows in a RecyclerView, taking each row's selection number
 * from the selectionNumber callback instead of storing selection state. replaceItems swaps the
 * backing list and redraws it, and refresh only redraws. Because selection is read only while
 * binding, the caller must call refresh after a click changes selection. Each bind maps the
 * article through ArticleRelateContentMapper, then fills the title, cover, count labels and
 * creator avatar.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.article.relate.ArticleRelateContentMapper
import com.bralalix.newstudios.databinding.ItemShareArticleListBinding

class ShareArticleListAdapter(
    private val selectionNumber: (Long) -> Int,
    private val onArticleClick: (VideoCardBean) -> Unit
) : RecyclerView.Adapter<ShareArticleListAdapter.Holder>() {

    private val articles = mutableListOf<VideoCardBean>()

    init {
        // Stable ids come from the article id, so RecyclerView can match rows to items across full
        // data-set notifications.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = articles[position].id

    override fun getItemCount(): Int = articles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemShareArticleListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(articles[position])
    }

    fun refresh() {
        // Needed after selection changes, since the numbers shown are only re-read from
        // selectionNumber when rows are bound again.
        notifyDataSetChanged()
    }

    fun replaceItems(newItems: List<VideoCardBean>) {
        articles.clear()
        // Only items with a positive id are kept, since ids are used as stable ids
        articles.addAll(newItems.filter { it.id > 0 })
        notifyDataSetChanged()
    }

    inner class Holder(
        private val binding: ItemShareArticleListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(article: VideoCardBean) {
            // Selection is set before the mapping check, so even a hidden row gets a current
            // selection state.
            bindSelection(article.id)
            binding.root.setOnClickListener {
                onArticleClick(article)
            }
            // A null mapping leaves the row blank so a recycled row's content never shows.
            val item = ArticleRelateContentMapper.fromVideo(article)
            // Invisible rather than gone, so an unmapped article still takes up its slot in the
            // list.
            binding.root.isInvisible = item == null
            if (item != null) bindContent(item)
        }

        private fun bindSelection(articleId: Long) {
            // The formatted text decides the state: empty text shows the unselected icon, and any
            // other text shows the number.
            val selectionText = ShareUtils.formatSelectionCount(selectionNumber(articleId))
            val isSelected = selectionText.isNotEmpty()
            binding.unselectedIcon.isVisible = !isSelected
            binding.selectionNumber.isVisible = isSelected
            binding.selectionNumber.text = selectionText
        }

        private fun bindContent(item: ArticleRelateContentItem) {
            binding.title.text = item.title
            binding.subTitle.text = item.subTitle
            binding.coverText.text = item.coverText.orEmpty()
            binding.coverText.isVisible = item.coverText.isNullOrEmpty().not()
            if (item.cover.isNullOrEmpty()) {
                // With no cover URL, a placeholder colour is shown instead of loading an image.
                binding.cover.setImageResource(R.color.img_place_holder)
            } else {
                ImageLoader2.loadCover(binding.cover.context, item.cover, binding.cover)
            }
            bindCountLabels(item.countText)

            val creator = item.creator
            ImageLoader2.loadAvatar(itemView.context, creator?.avatar, binding.itemVideoAvatar.avatar)
            // With no creator the mode gets a flag value of 0.
            val vType = if (creator != null) UserInfoFormatter.getFlagsForLevel(creator.getVUIType()) else 0
            binding.itemVideoAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_14_V_5, vType))
            binding.itemVideoAvatarName.bindCreatorCard(creator, null, null, false, false)
        }

        private fun bindCountLabels(countText: String?) {
            // Splits on the middle dot, trims each part and drops blanks, so "x · · y" becomes
            // ["x", "y"].
            val labels = countText
                ?.split("·")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                .orEmpty()

            bindCountText(
                textView = binding.countFirstText,
                text = labels.getOrNull(0)?.removePrefix("播放 "),
                iconRes = R.drawable.card_grid_viewed_count_icon
            )
            bindCountText(
                textView = binding.countSecondText,
                text = labels.getOrNull(1)?.removePrefix("人气 "),
                iconRes = R.drawable.card_grid_score_count_icon
            )
            // With one label, the container stays visible and bindCountText hides the empty second
            // text.
            binding.countContainer.isVisible = labels.isNotEmpty()
        }

        private fun bindCountText(textView: android.widget.TextView, text: String?, @DrawableRes iconRes: Int) {
            textView.isVisible = text.isNullOrEmpty().not()
            textView.text = text.orEmpty()
            textView.setCompoundDrawablesWithIntrinsicBounds(
                if (text.isNullOrEmpty()) 0 else iconRes,
                0,
                0,
                0
            )
        }
    }
}
