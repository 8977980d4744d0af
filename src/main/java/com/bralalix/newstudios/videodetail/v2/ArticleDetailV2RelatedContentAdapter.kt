/*
 * Renders the related-content cards of an article detail page and routes taps on them. Each bind
 * takes the item's display detail once and hands it to three steps: choosing a cover or a fallback
 * title, filling the bottom counters by content type, and opening the matching detail screen on
 * click. Types are plain strings ("folder", "canvas", "note", "article"), and any other value gets
 * a bare card with no action.
 */
package com.bralalix.newstudios.videodetail.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.ArticleDetailRelateContentBean
import com.ns.module.common.bean.ArticleDetailRelateContentDetailBean
import com.ns.module.common.bean.Note2CountBean
import com.ns.module.common.bean.Note2DisplayBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemArticleDetailV2RelatedContentBinding
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.route.WebRouter

/**
 * The list is fixed at construction, and the adapter offers no way to replace it.
 */
class ArticleDetailV2RelatedContentAdapter(
    private val items: List<ArticleDetailRelateContentBean>,
) : RecyclerView.Adapter<ArticleDetailV2RelatedContentAdapter.Holder>() {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemArticleDetailV2RelatedContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int = items.size

    class Holder(
        private val binding: ItemArticleDetailV2RelatedContentBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The cover, the counters and the click handler all read the same detail object, so a null
         * detail gives an empty card that does nothing when tapped.
         */
        fun bind(item: ArticleDetailRelateContentBean) {
            val detail = item.displayDetail()
            bindCover(item, detail)
            bindBottomInfo(item, detail)
            binding.cardContainer.setOnClickListener {
                openDetail(item, detail)
            }
        }

        private fun bindCover(
            item: ArticleDetailRelateContentBean,
            detail: ArticleDetailRelateContentDetailBean?,
        ) {
            // Notes prefer the display image over the cover; for example, a note whose
            // display.image is null but whose cover is set uses the cover.
            val coverUrl = if (item.type == "note") {
                detail?.display?.image
                    ?: detail?.cover
            } else {
                detail?.cover
            }
            // An empty URL counts as no cover, and the placeholder title shows in its place.
            val hasCover = !coverUrl.isNullOrEmpty()
            binding.cover.isVisible = hasCover
            binding.placeholderTitle.isGone = hasCover
            // The title is set even while hidden, so a recycled holder never keeps an older item's
            // text.
            binding.placeholderTitle.text = detail?.let { getDisplayTitle(it) }.orEmpty()

            if (hasCover) {
                ImageLoader2.loadCover(binding.cover.context, coverUrl, binding.cover)
            }
        }

        /**
         * Every call sets the text, icon and visibility so a recycled view drops the previous
         * item's state; an iconRes of 0 removes the left drawable.
         */
        private fun TextView.bindCountText(
            text: String,
            @DrawableRes iconRes: Int,
            visible: Boolean = true,
        ) {
            this.text = text
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            isVisible = visible
        }

        private fun bindBottomInfo(
            item: ArticleDetailRelateContentBean,
            detail: ArticleDetailRelateContentDetailBean?,
        ) {
            // Unknown types get an empty label rather than keeping the old one.
            binding.typeText.text = when (item.type) {
                "folder" -> "收藏夹"
                "canvas" -> "画布"
                "note" -> "手记"
                "article" -> "作品"
                else -> ""
            }
            when (item.type) {
                "article" -> {
                    binding.bottomInfo.isVisible = true
                    // Views fall back from count_view to count_viewed, then 0; with count_view
                    // null and count_viewed 12 this shows formatCount(12).
                    binding.leftText.bindCountText(
                        text = CommonUtils.formatCount(
                            detail?.count?.count_view
                                ?: detail?.count?.count_viewed
                                ?: 0L
                        ),
                        iconRes = R.drawable.card_grid_viewed_count_icon
                    )
                    binding.rightText.bindCountText(
                        text = CommonUtils.formatCount(detail?.count?.score ?: 0L),
                        iconRes = R.drawable.card_grid_score_count_icon
                    )
                }

                "folder" -> {
                    binding.bottomInfo.isVisible = true
                    // The article count prefers the top-level article_count over
                    // count.count_article.
                    binding.leftText.bindCountText(
                        text = CommonUtils.formatCount(detail?.article_count ?: detail?.count?.count_article ?: 0L),
                        iconRes = R.mipmap.article_relate_bookmark_article_icon
                    )
                    binding.rightText.bindCountText(
                        text = CommonUtils.formatCount(detail?.subscribed_total ?: 0L),
                        iconRes = R.mipmap.article_relate_bookmark_liked_icon
                    )
                }

                "note" -> {
                    binding.bottomInfo.isVisible = true
                    binding.leftText.bindCountText(
                        text = CommonUtils.formatCount(detail?.count?.count_like ?: 0L),
                        iconRes = R.mipmap.article_relate_bookmark_note_liked
                    )
                    // Notes show only likes, so the right counter is hidden and cleared.
                    binding.rightText.bindCountText(text = "", iconRes = 0, visible = false)
                }

                "canvas" -> {
                    // Canvases, like unknown types, hide the bottom bar and clear both counters.
                    binding.bottomInfo.isVisible = false
                    binding.leftText.bindCountText(text = "", iconRes = 0, visible = false)
                    binding.rightText.bindCountText(text = "", iconRes = 0, visible = false)
                }

                else -> {
                    binding.bottomInfo.isVisible = false
                    binding.leftText.bindCountText(text = "", iconRes = 0, visible = false)
                    binding.rightText.bindCountText(text = "", iconRes = 0, visible = false)
                }
            }
        }

        /**
         * Fallback order is name, title, display text_title, then the first 20 characters of
         * text_content, then an empty string.
         */
        private fun getDisplayTitle(detail: ArticleDetailRelateContentDetailBean): String {
            return detail.name
                ?: detail.title
                ?: detail.display?.text_title
                ?: detail.display?.text_content?.take(20)
                ?: ""
        }

        /**
         * Each branch returns quietly when the detail or its id is missing or the id is 0 or less,
         * so a bad id never opens a screen.
         */
        private fun openDetail(
            item: ArticleDetailRelateContentBean,
            detail: ArticleDetailRelateContentDetailBean?,
        ) {
            when (item.type) {
                "folder" -> {
                    val folderId = detail?.id ?: return
                    if (folderId <= 0L) return
                    ActionRouter.openBookmarksDetail(
                        bookmarksId = folderId,
                        from = "作品详情-关联内容",
                        commentId = -1L,
                        commentStatus = null
                    )
                }

                "canvas" -> {
                    // Canvases open their own URL from the item, not from the detail.
                    WebRouter.openWeb(item.canvas?.url)
                }

                "note" -> {
                    val noteId = detail?.id ?: return
                    if (noteId <= 0L) return
                    ActionRouter.openNoteDetail(
                        noteId = noteId
                    )
                }

                "article" -> {
                    val articleId = detail?.id ?: return
                    if (articleId <= 0L) return
                    VideoDetailLauncher.openVideoDetail(
                        videoId = articleId,
                        from = "关联内容"
                    )
                }

                else -> Unit
            }
        }

        /**
         * When display is null, a display is built from the cover: card type "image" if a cover
         * exists, otherwise "text". Only likes and comments are copied into the counts.
         */
        private fun ArticleDetailRelateContentDetailBean.toNoteDetail(): NoteDetailBean {
            val displayBean = this.display ?: Note2DisplayBean(
                card_type = if (this.cover.isNullOrEmpty()) {
                    "text"
                } else {
                    "image"
                },
                image = this.cover,
                text_title = this.title ?: this.name
            )
            return NoteDetailBean(
                id = this.id,
                title = this.title ?: this.name ?: displayBean.text_title,
                display = displayBean,
                video = this.video,
                count = this.count?.let {
                    Note2CountBean(
                        count_like = it.count_like,
                        count_comment = it.count_comment
                    )
                }
            )
        }
    }
}
