/*
 * Fills one recommendation card in the follow feed from a RecommendFollowBody and sends taps on it
 * to an optional listener. onBindData stores the body in recommendFollowData and then calls each
 * bind helper in turn. The helpers draw the avatar, creator name, publish time with the
 * recommendation name, the article cover and counts, and the like, comment and share labels, and
 * pick an icon from the body's type. The click handlers set in init read the same stored body at
 * tap time, pass it with layoutPosition to the listener, and record the tap with two trackers
 * around that call. Each cover load hides coverScreen first and shows it again only once the image
 * is ready.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import clickaspect.ViewClickTracker
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.RecommendFollowBody
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.CommonUtils.formatDuration
import com.ns.module.common.utils.CommonUtils.formatPlayCount
import com.ns.module.common.utils.CommonUtils.formatRelativeDate
import com.ns.module.common.utils.CategoryTextUtils.joinCategoryNames
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.note.ActivityStateUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2RecommendBinding

@SuppressLint("ClickableViewAccessibility")
internal class ItemFollowRecommendViewHolder(
    val binding: ItemFollow2RecommendBinding,
    val listener: Follow2InternalListener.FollowRecommendListener?
) : BaseViewBindingViewHolder<ItemFollow2RecommendBinding>(binding),
    OnHolderBindDataListener<RecommendFollowBody> {

    /**
     * Written only by onBindData and read by every bind helper and click handler. If it is null,
     * labels fall back to their defaults, counts to 0, and the listener receives null.
     */
    private var recommendFollowData: RecommendFollowBody? = null

    init {
        // 设置点击事件监听器
        binding.root.setOnClickListener { handleArticleClick(it) }
        // These listeners are set once per holder, not on each bind, so they must read
        // recommendFollowData when the tap happens rather than capture the data.
        binding.userAvatar.setOnClickListener { handleCreateClick(it) }
        binding.like.setOnClickListener { handleLikeClick(it) }
        binding.comment.setOnClickListener { handleCommentClick(it) }
        binding.share.setOnClickListener { handleShareClick(it) }
    }

    /**
     * 处理评论点击事件
     */
    fun handleCommentClick(view: View) {
        ViewClickTracker.trackClick(view)
        listener?.onComment(layoutPosition, recommendFollowData)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 处理创建点击事件
     */
    fun handleCreateClick(view: View) {
        ViewClickTracker.trackClick(view)
        listener?.onCreateClick(layoutPosition, recommendFollowData)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 处理分享点击事件
     */
    fun handleShareClick(view: View) {
        ViewClickTracker.trackClick(view)
        listener?.onShare(layoutPosition, recommendFollowData)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 处理文章点击事件
     */
    fun handleArticleClick(view: View) {
        ViewClickTracker.trackClick(view)
        listener?.onArticleClick(layoutPosition, recommendFollowData)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 处理点赞点击事件
     */
    fun handleLikeClick(view: View) {
        ViewClickTracker.trackClick(view)
        // changeLike is called on the stored article itself, before bindLikeState reads it again,
        // so the label updates at once and the listener gets the body after that change.
        recommendFollowData?.article?.changeLike()
        bindLikeState()
        listener?.onLikeClick(layoutPosition, recommendFollowData)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    private fun bindArticleInfo() {
        val article = recommendFollowData?.article
        binding.let { binding ->
            binding.description.text = joinCategoryNames(article?.categories)
            binding.title.text = article?.title
            // Missing count objects are passed as 0, so formatPlayCount never gets null here.
            binding.likedCount.text = formatPlayCount(article?.count?.count_like ?: 0)
            binding.viewedCount.text = formatPlayCount(article?.count?.count_view ?: 0)
            binding.duration.text = formatDuration(article?.duration ?: 0)
            startCoverLoad(article)
            // 徽章
            BadgeHelper.bindBadge(binding.coverBadge, article?.badge, article?.ranks, article)
        }
    }

    /**
     * Returning false from both callbacks leaves Glide to put the loaded or error image on the
     * target itself. If loading fails, coverScreen stays INVISIBLE as startCoverLoad set it.
     */
    private val coverLoadListener = object : RequestListener<Drawable> {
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

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    private fun startCoverLoad(article: VideoCardBean?) {

        val context = binding.cover.context
        // Hidden before each load so a reused holder shows no overlay on the previous cover until
        // the new image is ready.
        binding.coverScreen.visibility = View.INVISIBLE
        // When the Activity is destroyed no load starts, and coverScreen stays hidden.
        if (!ActivityStateUtils.isActivityDestroyed(context as? Activity)) {
            val loadUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(article?.cover)
            ImageLoader2.loadCoverWithCrossFadeAndListener(
                binding.cover.context,
                loadUrl,
                binding.cover,
                coverLoadListener
            )
        }
    }


    /**
     * 绑定评论数
     */
    private fun bindCommentCount() {
        val videoCountBean = recommendFollowData?.article?.count
        val text = videoCountBean?.let {
            if (it.count_comment > 0)
                // The number is shown only if count_comment is above 0 and formatPlayCount returns
                // non-null. A zero or negative count, or a missing count object, shows the
                // R.string.comment text instead.
                formatPlayCount(it.count_comment) ?: ResourceUtils.getStringById(R.string.comment)
            else ResourceUtils.getStringById(R.string.comment)
        } ?: ResourceUtils.getStringById(R.string.comment)
        binding.commentText.text = text
    }

    private fun bindLikeState() {
        val article = recommendFollowData?.article
        // A missing user_status counts as not liked, so likeText is deselected.
        val isLike = article?.user_status?.isIs_approved ?: false
        binding.likeText.isSelected = isLike
        val text = article?.count?.let {
            if (it.count_like > 0)
                formatPlayCount(it.count_like) ?: ResourceUtils.getStringById(R.string.like)
            else ResourceUtils.getStringById(R.string.like)
        } ?: ResourceUtils.getStringById(R.string.like)
        binding.likeText.text = text
    }

    /**
     * 绑定时间和排名名称
     */
    private fun bindTimeAndName() {
        // If addtime is missing, -1 goes to formatRelativeDate. The suffix " · 获得了" is always
        // appended, and rankName beside it carries the recommendation name.
        binding.publishTime.text = formatRelativeDate(recommendFollowData?.addtime ?: -1)+" · 获得了"
        binding.rankName.text = recommendFollowData?.recommend?.name
    }

    /**
     * 绑定分享数
     */
    private fun bindShareCount() {
        val videoCountBean = recommendFollowData?.article?.count
        val shareText = videoCountBean?.let {
            if (it.count_share > 0)
                // Same fallback rule as the comment and like labels, except that the fallback here
                // is the literal "分享" and not a string resource.
                formatPlayCount(it.count_share) ?: "分享"
            else "分享"
        } ?: "分享"
        binding.shareText.text = shareText
    }

    /**
     * 设置用户头像
     */
    private fun bindAvatar() {
        val bean = recommendFollowData?.user
        binding.userAvatar.apply {
            // A missing vuiType is passed as 0 to getFlagsForLevel before the mode is built.
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(bean?.vuiType ?:0)))
        }
        ImageLoader2.loadAvatar(binding.userAvatar.context, bean?.avatar, binding.userAvatar.avatar)

    }

    private fun bindUserName() {
        val creatorInfo = recommendFollowData?.user
        // Tapping the name calls onCreateClick, the same as tapping the avatar; the second
        // callback does nothing.
        binding.userName.bindCreatorCardOfType(
            2,
            creatorInfo,
            { listener?.onCreateClick(layoutPosition, recommendFollowData) },
            { }
        )

    }

    override fun onBindData(position: Int, data: RecommendFollowBody?) {
        recommendFollowData = data
        bindAvatar()
        bindUserName()
        bindTimeAndName()
        bindArticleInfo()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
        // 设置标题图标
        binding.rankName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        data?.type?.let { type ->
            val drawableRes = when (type) {
                "editor_recommend" -> R.mipmap.item_follow_recommend_editor_icon
                "creative_recommend" -> R.mipmap.item_follow_recommend_creative_icon
                "category_recommend" -> R.mipmap.item_follow_rank_cate_pick
                else -> -1
            }
            // -1 marks an unknown or unmapped type, and then the cleared state is kept.
            if (drawableRes != -1) {
                binding.rankName.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
            }
        }
    }
}
