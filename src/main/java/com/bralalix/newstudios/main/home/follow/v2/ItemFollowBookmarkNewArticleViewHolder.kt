/*
 * Binds one follow-feed card for an article newly added to a bookmark collection. onBindData
 * stores the body in followBody, then fills the collection avatar and name, the author line, the
 * article block, the like, comment and share labels, and the subscribe view. Click handlers are
 * registered once in init and read followBody and layoutPosition at click time, so they report the
 * most recently bound item. A like click changes the model and redraws the like label before the
 * listener hears of it. The cover overlay is hidden on every bind and shown again only when Glide
 * delivers the cover.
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
import com.ns.module.common.bean.BookmarkNewArticleFollowBody
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2BookmarkNewArticleBinding
import com.bralalix.newstudios.util.ThemeDimUtil

/**
 * 关注-Tab 收藏夹的更新 ViewHolder
 */
@SuppressLint("ClickableViewAccessibility")
class ItemFollowBookmarkNewArticleViewHolder(
    val binding: ItemFollow2BookmarkNewArticleBinding,
    val listener: Follow2InternalListener.FollowBookmarkNewArticleListener?
) : BaseViewBindingViewHolder<ItemFollow2BookmarkNewArticleBinding>(binding),
    OnHolderBindDataListener<BookmarkNewArticleFollowBody> {

    /**
     * The root and the avatar both go to onBookmarkClick, and the article area reports on its own.
     * Each handler forwards to the optional listener, so with a null listener only the like toggle
     * has any effect.
     */
    init {
        binding.root.setOnClickListener(::onRootClick)
        binding.articleContainer.setOnClickListener(::onArticleClick)
        binding.userAvatar.setOnClickListener(::onBookmarkButtonClick)
        binding.like.setOnClickListener(::onLikeButtonClick)
        binding.comment.setOnClickListener(::onCommentButtonClick)
        binding.share.setOnClickListener(::onShareButtonClick)
    }

    /**
     * Stays null until the first bind, and before that every handler passes null to the listener.
     */
    private var followBody: BookmarkNewArticleFollowBody? = null

    /**
     * 封面图片加载 监听器
     */
    private var coverLoadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        // Returning false lets Glide still set the drawable on the target. The only side effect is
        // showing the coverScreen that bindArticle hid.
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.coverScreen.isVisible = true
            return false
        }

        // Returning false leaves the failure to Glide's own handling, and coverScreen stays
        // hidden.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false
    }

    /**
     * 点击 收藏夹 button
     */
    private fun onBookmarkButtonClick(view: View) {
        listener?.onBookmarkClick(layoutPosition, followBody)
    }

    /**
     * 点击 喜欢数 button
     */
    private fun onLikeButtonClick(view: View) {
        // changeLike must run before bindLikeState, because that method reads the selection and
        // count from this same article object. This refreshes the label without a full rebind.
        followBody?.article?.changeLike()
        bindLikeState()
        listener?.onLikeClick(layoutPosition, followBody)
    }

    /**
     * 点击 评论数 button
     */
    private fun onCommentButtonClick(view: View) {
        listener?.onComment(layoutPosition, followBody)
    }

    /**
     * 点击 分享 button
     */
    private fun onShareButtonClick(view: View) {
        listener?.onShare(layoutPosition, followBody)
    }

    /**
     * 点击 整个item
     */
    private fun onRootClick(view: View) {
        listener?.onBookmarkClick(layoutPosition, followBody)
    }

    /**
     * 点击 作品视图
     */
    private fun onArticleClick(view: View) {
        listener?.onArticleClick(layoutPosition, followBody)
    }

    /**
     * 绑定 收藏夹的封面
     */
    private fun bindBookmarkAvatar() {
        val bookmarkAvatar = followBody?.bookmark?.avatar
        binding.userAvatar.apply {
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, AvatarWithVView.V_NONE))
            ImageLoader2.loadAvatar(context, bookmarkAvatar, avatar)
            ThemeDimUtil.applyDarkMask(binding.userAvatar.avatar)
        }
    }

    /**
     * 绑定 收藏夹的名称
     */
    private fun bindBookmarkName() {
        // For recommended items the count is appended, so a collection named "Travel" with 12
        // articles shows "Travel | 12部".
        var bookmarkName = followBody?.bookmark?.name
        val nameView = binding.userName.nameView
        if (followBody?.isRecommend == true) {
            bookmarkName += " | ${followBody?.bookmark?.getBookmarkArticleCount()}部"
        }
        nameView.text = bookmarkName
        binding.userName.nameView.minWidth = DensityUtil2.dp2px(itemView.context, 200f)
    }

    /**
     * 绑定 作者信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        // The suffix after the creator card changes with isRecommend.
        val userName = if (followBody?.isRecommend == true) {
            "更新了收藏夹"
        } else {
            "更新了你订阅的收藏夹"
        }
        // A missing addtime is passed to formatRelativeDate as -1L.
        binding.publishTime.text = "${CommonUtils.formatRelativeDate(followBody?.addtime ?: -1L)} · "
        binding.likeArticleUserName.bindCreatorCard(
            followBody?.user,
            { listener?.onCreatorClick(layoutPosition, followBody) },
            { }
        )
        binding.likeArticleSuffix.text = userName
    }

    /**
     * 绑定 作品信息
     */
    private fun bindArticle() {
        val article = followBody?.article
        binding.description.text = CategoryTextUtils.joinCategoryNames(article?.categories)
        binding.title.text = article?.title
        binding.likedCount.text = CommonUtils.formatPlayCount(article?.count?.count_like ?: 0L)
        binding.viewedCount.text = CommonUtils.formatPlayCount(article?.count?.count_view ?: 0L)
        binding.duration.text = CommonUtils.formatDuration(article?.duration ?: 0L)
        // Hidden before loading so that a recycled holder does not show the previous card's
        // overlay while the new cover is still loading.
        binding.coverScreen.isVisible = false
        // The cover context is cast to Activity, which gives null if it is not one. The load is
        // skipped when the check reports the activity as destroyed.
        if (!ActivityStateUtils.isActivityDestroyed(binding.cover.context as? Activity)) {
            ImageLoader2.loadCoverWithCrossFadeAndListener(
                binding.cover.context,
                ImageUrlUtil.BUILDER_BIG_CARD.build(article?.cover),
                binding.cover,
                coverLoadListener
            )
        }
        BadgeHelper.bindBadge(binding.coverBadge, article?.badge, article?.ranks, article)
    }

    /**
     * 绑定 喜欢数
     */
    private fun bindLikeState() {
        // Selection follows the approval flag and stays unselected when any part of the chain is
        // null.
        binding.likeText.isSelected = followBody?.article?.user_status?.isIs_approved ?: false
        // A missing or non-positive count falls back to the like string. For example, 0 shows the
        // label, while 1500 shows formatPlayCount(1500).
        binding.likeText.text = followBody?.article?.count?.count_like?.takeIf { it > 0 }?.let {
            CommonUtils.formatPlayCount(it)
        } ?: ResourceUtils.getStringById(R.string.like)
    }

    /**
     * 绑定 评论数
     */
    private fun bindCommentCount() {
        // The filter here is on the count object, so a count_comment of 0 falls back to the
        // comment string resource.
        binding.commentText.text = followBody?.article?.count?.takeIf { it.count_comment > 0 }
            ?.let { CommonUtils.formatPlayCount(it.count_comment) }
            ?: ResourceUtils.getStringById(R.string.comment)
    }

    /**
     * 绑定 分享数
     */
    private fun bindShareCount() {
        // Unlike the like and comment labels, the fallback here is a literal string, not a
        // resource.
        binding.shareText.text =
            followBody?.article?.count?.takeIf { it.count_share > 0 }?.let {
                CommonUtils.formatPlayCount(
                    it.count_share
                )
            } ?: "分享"
    }

    override fun onBindData(position: Int, followBody: BookmarkNewArticleFollowBody?) {
        this.followBody = followBody
        bindBookmarkAvatar()
        bindBookmarkName()
        bindUserInfo()
        bindArticle()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
        // The subscribe view is shown only for recommended items.
        if (followBody?.isRecommend == true) {
            binding.subscribeView.isVisible = true
            val nameView = binding.subscribeView.nameView
            // compoundDrawables gives the start, top, end and bottom drawables, and index 0 is
            // null when no start drawable is set.
            val bookPic = nameView?.compoundDrawables?.get(0)
            if (bookPic != null) {
                binding.subscribeView.nameView?.compoundDrawables?.get(0)
                    ?.setTint(Color.parseColor("#4B5563"))
            }
            binding.subscribeView.bind(followBody.bookmark)
        } else {
            // It is hidden explicitly so that a recycled holder does not keep it visible.
            binding.subscribeView.isVisible = false
        }
    }
}
