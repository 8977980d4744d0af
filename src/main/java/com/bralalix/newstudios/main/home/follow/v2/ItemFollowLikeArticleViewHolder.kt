/*
 * A view holder that shows one follow-feed entry in which a followed creator liked an article:
 * avatar, name, relative time, the liked article's author, cover, counts and the like, comment and
 * share buttons. onBindData stores the ArticleFollowBody in followBody, and each bind step then
 * reads that field, so the click handlers set up once in init act on whatever item was bound last.
 * Clicks go to the optional listener along with layoutPosition. The like button also flips the
 * article's like state locally and redraws it before the listener is told. The cover overlay is
 * hidden on every bind and shown again only after the cover image loads.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import clickhook.ClickHook
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ArticleFollowBody
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2LikeArticleBinding

@SuppressLint("ClickableViewAccessibility")
class ItemFollowLikeArticleViewHolder(
    val binding: ItemFollow2LikeArticleBinding,
    val listener: Follow2InternalListener.FollowLikeArticleListener?
) : BaseViewBindingViewHolder<ItemFollow2LikeArticleBinding>(binding),
    OnHolderBindDataListener<ArticleFollowBody> {

    /**
     * Null until the first bind, and each bind step and click handler uses safe calls on it, so a
     * null item just yields default text and counts.
     */
    private var followBody: ArticleFollowBody? = null
    /**
     * Both callbacks return false, so Glide still puts the drawable into the target itself; the
     * listener only watches the outcome.
     */
    private var imageLoadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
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
            isFirstResource: Boolean
        ): Boolean {
            // The overlay appears only on success, so a failed load leaves it invisible, as
            // bindArticleInfo set it.
            binding.coverScreen.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * Handlers are attached once per holder but read followBody and layoutPosition when clicked,
     * so a reused holder reports its current item.
     */
    init {
        binding.root.setOnClickListener { view ->
            ClickHook.onClick(view)
            listener?.onArticleClick(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.userAvatar.setOnClickListener { view ->
            ClickHook.onClick(view)
            listener?.onCreateClick(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.like.setOnClickListener { view ->
            ClickHook.onClick(view)
            // The bound article is changed in place and the like row is redrawn before the
            // listener runs, so the button updates without a rebind.
            followBody?.article?.changeLike()
            bindLikeState()
            listener?.onLikeClick(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.comment.setOnClickListener { view ->
            ClickHook.onClick(view)
            listener?.onComment(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.share.setOnClickListener { view ->
            ClickHook.onClick(view)
            listener?.onShare(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * followBody must be assigned first because every bind helper below reads it rather than
     * taking the data as a parameter.
     */
    override fun onBindData(index: Int, data: ArticleFollowBody?) {
        followBody = data
        bindAvatar()
        bindUserName()
        bindAuthorLine()
        bindArticleInfo()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
    }

    private fun bindAvatar() {
        val user: CreatorCardBean? = followBody?.user
        val avatarView: AvatarWithVView = binding.userAvatar
        // A missing user or vuiType falls back to 0 before it is turned into level flags.
        val vUIType = user?.vuiType ?: 0
        avatarView.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(vUIType)))
        ImageLoader2.loadAvatar(avatarView.context, user?.avatar, avatarView.avatar)
    }

    private fun bindUserName() {
        val user: CreatorCardBean? = followBody?.user
        // Type 2 with a name-click lambda; the second lambda is left empty.
        binding.userName.bindCreatorCardOfType(2, user, {
            // for migrated users the name opens the article
            if (user != null && user.isIs_dorrono_migrate_user) {
                listener?.onArticleClick(layoutPosition, followBody)
            } else {
                listener?.onCreateClick(layoutPosition, followBody)
            }
        }, {})
    }

    @SuppressLint("SetTextI18n")
    private fun bindAuthorLine() {
        // The suffix after the liked author's name depends on whether the article is marked
        // original.
        val suffix = if (followBody?.article?.isIs_original == true) "的原创作品" else "的作品"
        // A missing addtime becomes -1 before it is formatted as a relative date.
        val addtime = followBody?.addtime ?: -1
        binding.publishTime.text =
            CommonUtils.formatRelativeDate(addtime) + " · 喜欢了"
        val likeArticleCreator = followBody?.article?.author?.userinfo
        binding.likeArticleUserName.bindCreatorCardWithType(likeArticleCreator, {
            // With no author info the listener receives -1 as the creator id.
            listener?.onLikeArticleCreateClick(likeArticleCreator?.id ?: -1)
        }, {})
        binding.likeArticleSuffix.text = suffix
    }

    private fun bindArticleInfo() {
        val article: VideoCardBean? = followBody?.article
        binding.description.text = CategoryTextUtils.joinCategoryNames(article?.categories)
        binding.title.text = article?.title
        binding.likedCount.text = CommonUtils.formatPlayCount(article?.count?.count_like ?: 0)
        binding.viewedCount.text = CommonUtils.formatPlayCount(article?.count?.count_view ?: 0)
        binding.duration.text = CommonUtils.formatDuration(article?.duration ?: 0)
        // Reset on each bind so a reused holder does not keep the overlay from its previous item
        // while the new cover loads.
        binding.coverScreen.visibility = View.INVISIBLE
        val coverView = binding.cover
        // The safe cast yields null when the view's context is not an Activity; that value goes to
        // the destroyed check unchanged.
        val coverActivity: Activity? = coverView.context as? Activity
        if (!ActivityStateUtils.isActivityDestroyed(coverActivity)) {
            ImageLoader2.loadCoverWithCrossFadeAndListener(
                coverView.context,
                ImageUrlUtil.BUILDER_BIG_CARD.build(article?.cover),
                coverView,
                imageLoadListener
            )
        }
        BadgeHelper.bindBadge(binding.coverBadge, article?.badge, article?.ranks, article)
    }

    private fun bindLikeState() {
        // The selected state comes from is_approved and is false when the article or its
        // user_status is missing.
        val selected = followBody?.article?.user_status?.isIs_approved ?: false
        binding.likeText.isSelected = selected
        // A like count of 0 or no count at all shows the R.string.like label; a positive count
        // such as 1200 shows formatPlayCount(1200).
        binding.likeText.text =
            followBody?.article?.count?.takeIf { count -> count.count_like > 0 }?.let { count ->
                CommonUtils.formatPlayCount(count.count_like)
            } ?: ResourceUtils.getStringById(R.string.like)
    }

    private fun bindCommentCount() {
        // Same rule as the like label: only a positive comment count is shown, otherwise the
        // R.string.comment label.
        binding.commentText.text =
            followBody?.article?.count?.takeIf { count -> count.count_comment > 0 }?.let { count ->
                CommonUtils.formatPlayCount(count.count_comment)
            } ?: ResourceUtils.getStringById(R.string.comment)
    }

    private fun bindShareCount() {
        val count = followBody?.article?.count
        // Unlike the like and comment labels, the share fallback is a hard-coded string rather
        // than a string resource.
        val text = when {
            count != null && count.count_share > 0 -> CommonUtils.formatPlayCount(count.count_share)
            else -> "分享"
        }
        binding.shareText.text = text
    }
}
