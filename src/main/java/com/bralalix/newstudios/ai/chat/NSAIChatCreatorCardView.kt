/*
 * A card that shows a creator's avatar, badges, verification labels, introduction and up to two
 * works, and switches between loading, error and ready states. bind fills each section from a
 * CreatorCardBean and then marks the card ready. showLoading and showError clear the stored card,
 * so creator clicks stop firing. The article listener is read when a click happens, so it can be
 * set before or after bind. onMeasure derives the width from the measured height using a fixed
 * 305:311 ratio.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ShotlabArtistBadge
import com.ns.module.common.views.BadgeHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemViewAiChatCreatorArticleViewBinding
import com.bralalix.newstudios.databinding.ViewAiChatCreatorViewBinding
import kotlin.math.roundToInt

class NSAIChatCreatorCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = ViewAiChatCreatorViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Non-null only after bind and before the next showLoading or showError call. Creator click
     * handlers do nothing while it is null.
     */
    private var creatorCard: CreatorCardBean? = null

    private var onCreatorClickListener: ((CreatorCardBean) -> Unit)? = null

    private var onArticleClickListener: ((VideoCardBean) -> Unit)? = null

    private var onCreatorLongClickListener: ((CreatorCardBean) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Starts in the loading state, so the result card stays invisible until bind is called.
        showLoading()
    }

    fun bind(card: CreatorCardBean) {
        creatorCard = card
        bindHeader(card)
        bindVerify(card)
        bindAbout(card)
        bindArticles(card.articles.orEmpty())
        // The ready state is set last, so the result card becomes visible only after every section
        // is filled.
        updateLoadState(LoadState.READY)
    }

    fun showError() {
        creatorCard = null
        updateLoadState(LoadState.ERROR)
    }

    fun showLoading() {
        creatorCard = null
        updateLoadState(LoadState.LOADING)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measuredHeight
        // Skips the ratio step when the height is zero, which would otherwise produce a zero
        // width.
        if (measuredHeight <= 0) {
            return
        }
        // Rounds height times 305/311. For example, a height of 622 gives 610, and a height of 311
        // gives 305.
        val targetWidth = (measuredHeight * CARD_WIDTH_RATIO / CARD_HEIGHT_RATIO).roundToInt()
        // EXACTLY keeps the parent's width. AT_MOST caps the ratio width at the limit, so a target
        // of 610 with a limit of 500 gives 500. Any other mode uses the ratio width as is.
        val resolvedWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> minOf(targetWidth, MeasureSpec.getSize(widthMeasureSpec))
            else -> targetWidth
        }
        // Resets the dimension only when the width changes, and always keeps the measured height.
        if (resolvedWidth != measuredWidth) {
            setMeasuredDimension(resolvedWidth, measuredHeight)
        }
    }

    fun setOnArticleClickListener(listener: ((VideoCardBean) -> Unit)?) {
        onArticleClickListener = listener
    }

    fun setOnCreatorClickListener(listener: ((CreatorCardBean) -> Unit)?) {
        onCreatorClickListener = listener
        // The view listener is attached only inside this setter, so the creator area responds to
        // taps only after it is called. Passing null still attaches a listener, which then does
        // nothing.
        binding.creatorClickArea.setOnClickListener {
            creatorCard?.let { onCreatorClickListener?.invoke(it) }
        }
    }

    fun setOnCreatorLongClickListener(listener: ((CreatorCardBean) -> Unit)?) {
        onCreatorLongClickListener = listener
        // Returns true even when no card is bound or the listener is null.
        binding.creatorClickArea.setOnLongClickListener {
            creatorCard?.let { onCreatorLongClickListener?.invoke(it) }
            // 返回 true 表示消费长按事件，避免后续其他长按流程执行
            true
        }
    }

    private fun bindHeader(card: CreatorCardBean) {
        ImageLoader2.loadAvatar(context, card.avatar, binding.creatorAvatar)
        bindAvatarBadge(card)
        binding.creatorName.text = card.username.orEmpty()
        binding.creatorBrief.text = buildSubtitle(card)
    }

    private fun bindVerify(card: CreatorCardBean) {
        // A V2-verified creator with an occupation gets the prefix followed by the occupation.
        // Without an occupation, it gets verify_description, or the default text when that is
        // blank. A creator without V2 verification but with an occupation gets the plain
        // occupation and no icon.
        if (card.isVerifyV2) {
            binding.creatorVerify.isVisible = true
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.qr_card_verify,
                0,
                0,
                0,
            )
            binding.creatorVerify.text =
                if (!card.occupation.isNullOrBlank()) {
                    "星映认证" + card.occupation
                } else {
                    card.verify_description.orEmpty().ifBlank { "星映认证创作人" }
                }
        } else if (!card.occupation.isNullOrBlank()) {
            binding.creatorVerify.isVisible = true
            // 清除可能之前设置的drawable，确保只显示文字
            binding.creatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.creatorVerify.text = card.occupation
        } else {
            binding.creatorVerify.isVisible = false
        }
        // Runs after the label's text, icon and visibility have been set above.
        ShotlabArtistBadge.applyVerifyOrder(binding.creatorVerify, card)
        ShotlabArtistBadge.showQrBadge(binding.shotlabArtist, card)
        binding.stockCreatorVerify.isVisible = card.isStockVerify
        // The text and icon are set even when the label is hidden. Company verification selects
        // the institution text and icon; otherwise the contributor text and icon are used.
        binding.stockCreatorVerify.text =
            if (card.isStockCompanyVerify) {
                "星映素材签约机构"
            } else {
                "星映素材签约供稿人"
            }
        binding.stockCreatorVerify.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (card.isStockCompanyVerify) {
                R.mipmap.qr_card_stock_company_verify
            } else {
                R.mipmap.qr_card_stock_verify
            },
            0,
            0,
            0,
        )
        binding.eduCreatorVerify.isVisible = card.isEduVerify
    }

    private fun bindAbout(card: CreatorCardBean) {
        // A null or blank introduction shows the placeholder text.
        binding.creatorDescription.text =
            card.about
                ?.takeIf { it.isNotBlank() }
                ?: "暂无创作者介绍"
    }

    private fun bindArticles(articles: List<VideoCardBean>) {
        // Clears old rows first, so rebinding does not stack extra article views.
        binding.videoContainer.removeAllViews()
        articles
            .filterNotNull()
            .take(2)
            .forEachIndexed { index, article ->
                val articleBinding =
                    ItemViewAiChatCreatorArticleViewBinding.inflate(LayoutInflater.from(context), binding.videoContainer, false)
                bindArticle(articleBinding, article)
                articleBinding.root.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // Only the second of the at most two rows gets a 16dp top margin, which
                        // separates it from the first.
                        if (index == 1) {
                            topMargin = dpToPx(16)
                        }
                    }
                articleBinding.root.setOnClickListener {
                    // isVisible is false while the card is INVISIBLE, so taps on the article rows
                    // are ignored outside the ready state.
                    if (binding.cardResult.isVisible) {
                        onArticleClickListener?.invoke(article)
                    }
                }
                binding.videoContainer.addView(articleBinding.root)
            }
    }

    private fun bindArticle(
        binding: ItemViewAiChatCreatorArticleViewBinding,
        article: VideoCardBean,
    ) {
        ImageLoader2.loadCover(context, ImageUrlUtil.BUILDER_VIDEO_LIST.build(article.cover), binding.videoCover)
        BadgeHelper.bindBadge(binding.videoBadge, article.badge, article.ranks, article)
        binding.videoDuration.text = CommonUtils.formatDuration(article.duration)
        binding.videoTitle.text = article.title
        // Missing counts show as 0 in both the view and like figures.
        binding.videoCreatorDescription.text =
            Html.fromHtml(
                "${CommonUtils.formatPlayCount(article.count?.count_view ?: 0L)}人看过 · ${CommonUtils.formatPlayCount(article.count?.count_like ?: 0L)}个赞",
            )
    }

    private fun bindAvatarBadge(card: CreatorCardBean) {
        val badgeRes =
            when (card.vuiType) {
                1 -> R.mipmap.avatar_blue_v
                2 -> R.mipmap.avatar_yellow_v
                3 -> R.mipmap.avatar_blue_v_s_vip
                4 -> R.mipmap.avatar_yellow_v_s_vip
                else -> 0
            }
        // The badge is also hidden for migrated users, even when a badge image exists.
        binding.creatorAvatarV.isVisible =
            badgeRes != 0 && !card.isIs_dorrono_migrate_user
        if (badgeRes != 0) {
            binding.creatorAvatarV.setImageResource(badgeRes)
        }
    }

    private fun buildSubtitle(card: CreatorCardBean): String {
        // The location is added only if it is not blank, and the three counts are added only if
        // count is non-null. For example, a location with a null count gives just the location,
        // and an empty list gives an empty string.
        val stats = mutableListOf<String>()
        card.ip_location
            ?.takeIf { it.isNotBlank() }
            ?.let(stats::add)
        card.count?.let { userCount ->
            stats += "${CommonUtils.formatPlayCount(userCount.count_popularity)} 人气"
            stats += "${CommonUtils.formatPlayCount(userCount.count_follower)} 粉丝"
            stats += "${CommonUtils.formatPlayCount(userCount.count_article)} 作品"
        }
        return stats.joinToString("  |  ")
    }

    private fun dpToPx(value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 16dp at density
        // 2.75 is 44.0, which gives 44.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun updateLoadState(state: LoadState) {
        // 结果卡片在非就绪状态下保持占位（INVISIBLE）
        binding.cardResult.visibility = if (state == LoadState.READY) View.VISIBLE else View.INVISIBLE
        // The loading and error views are each shown only in their own state, and neither is shown
        // when ready.
        binding.loading.isVisible = state == LoadState.LOADING
        binding.error.isVisible = state == LoadState.ERROR
    }

    private enum class LoadState {
        READY,
        LOADING,
        ERROR,
    }

    companion object {
        /**
         * Width and height parts of the ratio used in onMeasure.
         */
        private const val CARD_WIDTH_RATIO = 305f
        private const val CARD_HEIGHT_RATIO = 311f
    }
}
