/*
 * Binds one followed-feed card reporting that an article earned a rank: the creator's avatar and
 * name, a rank tag, the article's cover and stats, and the like, comment and share labels.
 * onBindData stores the RankFollowBody in rankBody and then runs each bind step in turn. The click
 * handlers are registered once in init and read that same field at click time, so they always
 * report the item last bound, together with layoutPosition, to the optional listener. A like click
 * changes the article itself and redraws only the like label before notifying the listener.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FollowBodyRankBean
import com.ns.module.common.bean.RankFollowBody
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2RankBinding

@SuppressLint("ClickableViewAccessibility")
class ItemFollowRankViewHolder(
    val binding: ItemFollow2RankBinding,
    val listener: Follow2InternalListener.FollowRankListener?
) : BaseViewBindingViewHolder<ItemFollow2RankBinding>(binding), OnHolderBindDataListener<RankFollowBody> {

    /**
     * Assigned only in onBindData. Before the first bind it is null, so every handler passes null
     * to the listener and each bind step falls back to its default text or value.
     */
    private var rankBody: RankFollowBody? = null

    /**
     * Listeners are set once for the holder's life rather than on each bind. This works because
     * each handler looks up rankBody when the click happens.
     */
    init {
        binding.apply {
            root.setOnClickListener { handleArticleClick(it) }
            userAvatar.setOnClickListener {  handleCreateClick(it) }
            like.setOnClickListener { handleLikeClick(it) }
            comment.setOnClickListener { handleCommentClick(it) }
            share.setOnClickListener { handleShareClick(it) }
            rankName.setOnClickListener { handleRankClick(it) }
        }
    }

    /**
     * One Glide listener shared by every cover load of this holder. It shows the coverScreen
     * overlay only when a cover is ready. On failure the overlay stays hidden, as bindArticleInfo
     * left it. Both methods return false, so Glide still places the image or handles the error
     * itself.
     */
    private val coverLoadListener = object :RequestListener<Drawable>{
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean): Boolean {
            binding.coverScreen.isVisible = true
            return false
        }
    }

    private fun handleArticleClick(view: View?) {
        listener?.onArticleClick(layoutPosition, rankBody)
    }

    private fun handleRankClick(view: View?) {
        listener?.onRankClick(layoutPosition, rankBody)
    }

    private fun handleCreateClick(view: View?) {
        listener?.onCreateClick(layoutPosition, rankBody)
    }

    private fun handleCommentClick(view: View?) {
        listener?.onComment(layoutPosition, rankBody)
    }

    private fun handleShareClick(view: View) {
        listener?.onShare(layoutPosition, rankBody)
    }

    private fun handleLikeClick(view: View?) {
        // changeLike mutates the bound article in place, so a later rebind of the same data shows
        // the new state. bindLikeState then redraws the label at once, and the listener is called
        // last so it sees the updated article.
        rankBody?.article?.changeLike()
        bindLikeState()
        listener?.onLikeClick(layoutPosition, rankBody)
    }

    override fun onBindData(position: Int, d: RankFollowBody?) {
        rankBody = d
        bindAvatar()
        bindUserName()
        bindRankInfo()
        bindArticleInfo()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
    }

    private fun bindAvatar() {
        val userInfo = rankBody?.user
        binding.userAvatar.apply {
            // A missing user or vuiType falls back to 0 for the badge flags.
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(userInfo?.vuiType ?: 0)))
            ImageLoader2.loadAvatar(context, userInfo?.avatar, avatar)
        }
    }

    private fun bindUserName(){
        val user = rankBody?.user
        // The second callback is empty, so that event has no effect on this card.
        binding.userName.bindCreatorCardOfType(2, user, {
            handleUserNameClick(binding.userName)
        }, {

        })
    }

    private fun handleUserNameClick(view: View) {
        listener?.onCreateClick(layoutPosition, rankBody)
    }

    @SuppressLint("SetTextI18n")
    private fun bindRankInfo() {
        val rankInfo: FollowBodyRankBean? = rankBody?.rank
        // A missing addtime passes -1L to the date formatter. The text after the dot is a fixed
        // suffix.
        binding.publishTime.text = "${CommonUtils.formatRelativeDate(rankBody?.addtime ?: -1L)} · 获得了"

        binding.rankName.apply {
            var gravityRes = 0
            var textColor = ""
            var tagBg = R.drawable.item_follow_rank_tag_bg
            // The rank code picks only the leading icon, because every branch sets the same
            // colour. For example, "monthlyRanking" gets the month icon, while a null or unknown
            // code gets the category icon.
            when (rankInfo?.code) {
                "creative" -> {
                    gravityRes = R.mipmap.item_follow_rank_creative_recommend
                    textColor = "#CA8A04"
                }

                "staffPicks" -> {
                    gravityRes = R.mipmap.item_follow_rank_recommend
                    textColor = "#CA8A04"
                }

                "monthlyRanking" -> {
                    gravityRes = R.mipmap.item_follow_rank_month
                    textColor = "#CA8A04"
                }

                else -> {
                    gravityRes = R.mipmap.item_follow_rank_cate
                    textColor = "#CA8A04"
                }
            }
            // The icon is placed on the left at its intrinsic size, and the other three drawable
            // slots are cleared.
            setCompoundDrawablesWithIntrinsicBounds(gravityRes, 0, 0, 0)
            setTextColor(Color.parseColor(textColor))
            setBackgroundResource(tagBg)
            text = rankInfo?.name
        }
    }

    private fun bindArticleInfo() {
        val articleInfo = rankBody?.article
        binding.apply {
            description.text = CategoryTextUtils.joinCategoryNames(articleInfo?.categories)
            title.text = articleInfo?.title
            likedCount.text = CommonUtils.formatPlayCount(articleInfo?.count?.count_like ?: 0L)
            viewedCount.text = CommonUtils.formatPlayCount(articleInfo?.count?.count_view ?: 0L)
            duration.text = CommonUtils.formatDuration(articleInfo?.duration ?: 0L)
            // The overlay is hidden before each load, so a recycled holder does not show it for
            // the new item until coverLoadListener reports the new cover ready.
            coverScreen.isVisible = false

            // Skips the cover request when the card's context is an Activity that is already
            // destroyed.
            if(!ActivityStateUtils.isActivityDestroyed(cover.context as? Activity)){
                ImageLoader2.loadCoverWithCrossFadeAndListener(
                    cover.context,
                    ImageUrlUtil.BUILDER_BIG_CARD.build(articleInfo?.cover),
                    cover,
                    coverLoadListener
                )
            }

            BadgeHelper.bindBadge(coverBadge, articleInfo?.badge, articleInfo?.ranks, articleInfo)
        }

    }

    private fun bindLikeState() {
        binding.likeText.apply {
            isSelected = rankBody?.article?.user_status?.isIs_approved ?: false
            // When count is missing or count_like is 0, the label falls back to the localized like
            // string. Otherwise the count goes through formatPlayCount, so 1200 is shown in that
            // formatter's style.
            text = rankBody?.article?.count?.takeIf { it.count_like > 0L }?.let {
                CommonUtils.formatPlayCount(
                    it.count_like
                )
            } ?: ResourceUtils.getStringById(R.string.like)
        }
    }

    private fun bindCommentCount() {
        // Same fallback as the like label: a zero or missing count_comment shows the localized
        // comment string.
        binding.commentText.text = rankBody?.article?.count?.takeIf { it.count_comment > 0L }?.let { CommonUtils.formatPlayCount(it.count_comment) } ?: ResourceUtils.getStringById(R.string.comment)
    }

    private fun bindShareCount() {
        // Unlike the like and comment labels, the fallback here is a literal string rather than a
        // string resource.
        binding.shareText.text =  rankBody?.article?.count?.takeIf { it.count_share > 0L }?.let { CommonUtils.formatPlayCount(it.count_share) } ?: "分享"
    }

    // 14dp converted to pixels for the current context
    private fun computeIconSize(holder: ItemFollowRankViewHolder): Float = DensityUtil2.dpToPx(holder.itemView.context, 14f) * 1.0f

    /**
     * Computed on first read and then kept for this holder: 14dp converted to pixels using the
     * item view's context.
     */
    private val iconSize: Float by lazy { computeIconSize(this@ItemFollowRankViewHolder) }

}
