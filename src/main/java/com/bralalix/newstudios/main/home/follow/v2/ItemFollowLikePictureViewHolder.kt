/*
 * Binds a feed card showing that a followed user liked a picture article. The card holds that
 * user's avatar and name, when they liked it and whose work it is. It also shows the article's
 * title, categories, counts, duration, cover and badge, plus like, comment and share counters.
 * onBindData stores the body in followBody, which every click handler and update method reads, so
 * clicks act on the most recently bound item. Clicks go to the optional listener with the holder's
 * layoutPosition, and the cover overlay stays hidden until the cover image reports ready.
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
import com.ns.module.common.bean.ArticleFollowBody
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CategoryTextUtils
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.note.ActivityStateUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2LikePictureBinding

@SuppressLint("ClickableViewAccessibility")
class ItemFollowLikePictureViewHolder(
    val binding: ItemFollow2LikePictureBinding,
    val listener: Follow2InternalListener.FollowLikeArticleListener?
) : BaseViewBindingViewHolder<ItemFollow2LikePictureBinding>(binding), OnHolderBindDataListener<ArticleFollowBody> {

    /**
     * Last bound item, null before the first bind or after binding null; handlers still call the
     * listener in that case, passing null.
     */
    private var followBody: ArticleFollowBody? = null

    init {
        binding.root.setOnClickListener { v: View ->
            ViewClickTracker.trackClick(v)
            // layoutPosition is read when the click happens, not captured at bind time, so it
            // reflects the holder's current place in the list.
            listener?.onArticleClick(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.userAvatar.setOnClickListener { v: View ->
            ViewClickTracker.trackClick(v)
            listener?.onCreateClick(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.like.setOnClickListener { v: View ->
            ViewClickTracker.trackClick(v)
            // The toggle runs before updateLikeState so the label shows the new state at once, and
            // before the listener so it receives the already toggled body; with no article, only
            // the refresh and the listener call happen.
            followBody?.article?.changeLike()
            updateLikeState()
            listener?.onLikeClick(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.comment.setOnClickListener { v: View ->
            ViewClickTracker.trackClick(v)
            listener?.onComment(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        binding.share.setOnClickListener { v: View ->
            ViewClickTracker.trackClick(v)
            listener?.onShare(layoutPosition, followBody)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun onBindData(position: Int, data: ArticleFollowBody?) {
        // Must be assigned first, because every bind and update method below reads followBody
        // rather than the data parameter.
        followBody = data
        bindAvatar()
        bindUserName()
        bindLikeInfo()
        bindArticleInfo()
        updateLikeState()
        updateCommentText()
        updateShareText()
    }

    private fun bindUserName() {
        val bean = followBody?.user
        // The name click goes through onUserNameClick, which decides between article and creator;
        // the second handler is a no-op.
        binding.userName.bindCreatorCardOfType(
            2,
            bean,
            { onUserNameClick(bean) },
            { doNothingUser() }
        )
    }

    private fun bindAvatar() {
        val user = followBody?.user
        binding.userAvatar.run {
            // A missing user or VUI type falls back to 0 before being turned into level flags for
            // the 40-size avatar mode.
            setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(
                        user?.getVUIType() ?: 0
                    )
                )
            )
            ImageLoader2.loadAvatar(context, user?.avatar, avatar)
        }
    }

    private fun updateShareText() {
        val count = followBody?.article?.count
        // A positive share count is shown formatted; a zero or missing count gives null, which
        // falls back to the literal share label.
        binding.shareText.text = (if (count != null && count.count_share > 0) {
            CommonUtils.formatPlayCount(count.count_share.toLong())
        } else {
            null
        }) ?: "分享"
    }

    private fun updateLikeState() {
        binding.likeText.let {
            // Selected mirrors the approval flag, and a missing user_status counts as not liked.
            it.isSelected = followBody?.article?.user_status?.isIs_approved() ?: false
            it.text = (followBody?.article?.count?.let { count ->
                if (count.count_like > 0) {
                    CommonUtils.formatPlayCount(count.count_like.toLong())
                } else {
                    null
                }
            }) ?: ResourceUtils.getStringById(R.string.like)
        }
    }

    private fun updateCommentText() {
        // Same rule as the like text: only a count above zero is shown, otherwise the comment
        // string resource.
        binding.commentText.text = (followBody?.article?.count?.let { count ->
            if (count.count_comment > 0) {
                CommonUtils.formatPlayCount(count.count_comment.toLong())
            } else {
                null
            }
        }) ?: ResourceUtils.getStringById(R.string.comment)
    }

    private val imageRequestListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves Glide to do its normal failure handling, and the overlay
            // stays invisible.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false still lets Glide set the drawable on the target; the overlay is only
            // revealed once a cover has actually loaded.
            binding.coverScreen.visibility = View.VISIBLE
            return false
        }
    }

    private fun bindArticleInfo() {
        val article = followBody?.article
        binding.description.text = CategoryTextUtils.joinCategoryNames(article?.categories)
        binding.title.text = article?.title
        // Missing counts are shown as a formatted zero rather than left blank.
        binding.likedCount.text = CommonUtils.formatPlayCount(article?.count?.count_like ?: 0L)
        binding.viewedCount.text = CommonUtils.formatPlayCount(article?.count?.count_view ?: 0L)
        binding.duration.text = CommonUtils.formatDuration(article?.duration ?: 0L)
        val context = binding.cover.context
        // Reset on every bind so a recycled holder does not show the previous item's overlay
        // before the new cover is ready.
        binding.coverScreen.visibility = View.INVISIBLE
        // Skip loading the cover when the hosting activity is no longer usable
        if (!ActivityStateUtils.isActivityDestroyed(context as? Activity)) {
            ImageLoader2.loadCoverWithCrossFadeAndListener(
                binding.cover.context,
                ImageUrlUtil.BUILDER_BIG_CARD.build(article?.cover),
                binding.cover,
                imageRequestListener
            )
        }
        val badge = binding.coverBadge
        // The badge helper receives the whole article alongside its badge and ranks.
        BadgeHelper.bindBadge(badge, article?.badge, article?.ranks, article)
    }

    @SuppressLint("SetTextI18n")
    private fun bindLikeInfo() {
        // A missing addtime is passed to the formatter as -1.
        binding.publishTime.text =
            "${CommonUtils.formatRelativeDate(followBody?.addtime ?: -1L)} · 喜欢了"
        val userinfo = followBody?.article?.author?.userinfo
        // Shows the liked article's author, whose name click goes to onLikeUserClick.
        binding.likeArticleUserName.bindCreatorCardWithType(
            userinfo,
            { onLikeUserClick(userinfo) },
            { doNothing() }
        )
        binding.likeArticleSuffix.text = "的作品"
    }

    private fun onUserNameClick(bean: CreatorCardBean?) {
        // Only an explicit true flag opens the article; false or a null bean opens the creator
        // instead.
        if (bean?.isIs_dorrono_migrate_user() == true) {
            listener?.onArticleClick(layoutPosition, followBody)
        } else {
            listener?.onCreateClick(layoutPosition, followBody)
        }
    }

    private fun doNothingUser() {}

    private fun onLikeUserClick(bean: CreatorCardBean?) {
        // Only the author id reaches the listener, with -1 when the author info is missing; no
        // position is passed.
        listener?.onLikeArticleCreateClick(bean?.id ?: -1L)
    }

    private fun doNothing() {
    }
}
