/*
 * Binds one ActivityFollowBody into a follow-feed row: the poster's avatar and name, the publish
 * time with a gradient-coloured suffix and the activity name, the article's cover and stats, and
 * the like, comment and share counts. onBindData stores the bean in activityBody first, then runs
 * each bind helper, and every helper reads that field. The click handlers are set once in init and
 * read the same field when clicked, so each callback reports the most recently bound bean together
 * with layoutPosition. The coverScreen overlay is hidden on every bind and shown again only by
 * coverRequestListener once a cover image arrives.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ActivityFollowBody
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2ActivityBinding

@SuppressLint("ClickableViewAccessibility")
class ItemFollowActivityViewHolder(
    val binding: ItemFollow2ActivityBinding,
    val listener: Follow2InternalListener.FollowActivityListener?,
) : BaseViewBindingViewHolder<ItemFollow2ActivityBinding>(binding),
    OnHolderBindDataListener<ActivityFollowBody> {

    /**
     * Stays null until the first onBindData; a click before that passes null to the listener.
     */
    private var activityBody: ActivityFollowBody? = null

    init {
        // 动态内容item的点击事件
        binding.root.setOnClickListener { view ->
            listener?.onArticleClick(layoutPosition, activityBody)
        }

        // 用户头像点击事件
        binding.userAvatar.setOnClickListener { view: View ->
            listener?.onCreateClick(layoutPosition, activityBody)
        }

        // 用户操作的点赞事件
        binding.like.setOnClickListener { view: View ->
            activityBody?.article?.changeLike()
            // Re-renders the like text from the bean right after changeLike(), before notifying
            // the listener, so the row updates without waiting for a rebind.
            bindLikeState()
            listener?.onLikeClick(layoutPosition, activityBody)
        }

        // 用户操作 - 评论
        binding.comment.setOnClickListener {
            listener?.onComment(layoutPosition, activityBody)
        }

        // 用户操作 - 点击分享
        binding.share.setOnClickListener {
            listener?.onShare(layoutPosition, activityBody)
        }
    }

    /**
     * Both callbacks return false, so Glide still applies the result to the target itself; this
     * listener only adds the side effect of showing coverScreen once a cover is ready.
     */
    private var coverRequestListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.coverScreen.visibility = View.VISIBLE
                return false
            }
        }

    private fun bindArticle() {
        val article: VideoCardBean? = activityBody?.article
        // 分类
        binding.description.text = CategoryTextUtils.joinCategoryNames(article?.categories)
        // 标题
        binding.title.text = article?.title
        // 点赞
        binding.likedCount.text = CommonUtils.formatPlayCount(article?.count?.count_like ?: 0L)
        // 播放数
        binding.viewedCount.text = CommonUtils.formatPlayCount(article?.count?.count_view ?: 0L)
        // 时长
        binding.duration.text = CommonUtils.formatDuration(article?.duration ?: 0L)

        val cover = binding.cover
        // The holder is recycled, so the overlay is reset here; otherwise it could stay visible
        // from the previous item while the new cover loads.
        binding.coverScreen.visibility = View.GONE
        // The load is skipped when the cover's context is an Activity that has already been
        // destroyed.
        if (!ActivityStateUtils.isActivityDestroyed(cover.context as? Activity)) {
            ImageLoader2.loadCoverWithCrossFadeAndListener(
                cover.context,
                ImageUrlUtil.BUILDER_BIG_CARD.build(article?.cover),
                cover,
                coverRequestListener
            )
        }
        // The badge is bound even when the image load is skipped.
        BadgeHelper.bindBadge(binding.coverBadge, article?.badge, article?.ranks, article)
    }

    /**
     * A positive count is formatted; a zero or negative count, or missing counts, falls back to
     * the comment label string. For example, count_comment = 0 shows the label, not "0".
     */
    private fun bindCommentCount() {
        val commentCount = activityBody?.article?.count?.let {
            if (it.count_comment > 0) {
                CommonUtils.formatPlayCount(it.count_comment)
            } else {
                null
            }
        }
        binding.commentText.text = commentCount ?: ResourceUtils.getStringById(R.string.comment)
    }

    private fun bindLikeState() {
        // The selected state defaults to false when the article, user_status or flag is missing.
        binding.likeText.isSelected = activityBody?.article?.user_status?.isIs_approved ?: false
        val likeCount = activityBody?.article?.count?.let {
            if (it.count_like > 0) {
                CommonUtils.formatPlayCount(it.count_like)
            } else {
                null
            }
        }
        binding.likeText.text = likeCount ?: ResourceUtils.getStringById(R.string.like)
    }

    /**
     * A missing addtime is passed as -1L to formatRelativeDate, and " · " is appended so the
     * suffix view reads as a continuation.
     */
    @SuppressLint("SetTextI18n")
    private fun bindPublishTime() {
        // 发布时间
        binding.publishTime.text = CommonUtils.formatRelativeDate(activityBody?.addtime ?: -1L) + " · "

        // 后缀文字渐变色
        binding.publishTimeSuffix.apply {
            // The gradient width is estimated as character count × text size. For example, 4
            // characters at a text size of 36px give a 144px gradient. CLAMP extends the end
            // colour past that width.
            val shader = LinearGradient(
                0f, 0f, text.length * paint.textSize, 0f,
                Color.parseColor("#F9E4B2"),
                Color.parseColor("#D9A763"),
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
            // The solid text colour matches the gradient's start colour.
            setTextColor(Color.parseColor("#F9E4B2"))
        }

        // Shows empty text when the body has no activity.
        binding.activityName.text = activityBody?.activity?.activityAllName ?: ""
    }

    private fun bindShareCount() {
        val shareCount = activityBody?.article?.count?.let {
            if (it.count_share > 0) {
                CommonUtils.formatPlayCount(it.count_share)
            } else {
                null
            }
        }
        // Same positive-count rule as comments, but the fallback is a literal string rather than a
        // resource.
        binding.shareText.text = shareCount ?: "分享"
    }

    private fun bindAvatar() {
        val userBean = activityBody?.user
        val userAvatar = binding.userAvatar
        // The avatar mode uses level flags derived from vuiType, with 0 when there is no user.
        userAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(userBean?.vuiType ?: 0)))
        ImageLoader2.loadAvatar(userAvatar.context, userBean?.avatar, userAvatar.getAvatar())
    }

    /**
     * A name click goes to onCreateClick, the same as an avatar click. The second callback does
     * nothing, and the id falls back to -1L when the user is missing.
     */
    private fun bindUserName() {
        val userBean = activityBody?.user
        // 设置名字
        binding.userName.bindNameLabel(
            userBean?.uiUsername,
            NSNameViewUtil.toVipType(userBean?.vip_flag ?: 0),
            null,
            NSNameViewUtil.findCardGroupBadge(userBean),
            { listener?.onCreateClick(layoutPosition, activityBody) },
            { },
            false,
            null,
            false,
            userBean?.isWithVipColor ?: false,
            userBean?.vip_icon_code,
            userBean?.id ?: -1L
        )
    }

    /**
     * activityBody must be assigned before the helpers run, since each helper reads it rather than
     * the bean parameter.
     */
    override fun onBindData(position: Int, bean: ActivityFollowBody?) {
        this.activityBody = bean
        bindAvatar()
        bindUserName()
        bindPublishTime()
        bindArticle()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
    }
}
