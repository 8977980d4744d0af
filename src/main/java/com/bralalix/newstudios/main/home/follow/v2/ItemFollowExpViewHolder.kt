/*
 * Binds one followed-feed entry that holds an article (the body's exp) into a card showing the
 * author, publish time, title, text, cover, and like, comment and share counters. onBindData
 * stores the body in a field and then runs each bind helper, all of which read that field, so it
 * must be set first. Click listeners are set up once in init and read the same field only when
 * clicked, forwarding the current layoutPosition and body to the optional listener.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.app.Activity
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ExpFollowBody
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.note.ActivityStateUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2ExpBinding

/**
 * 文章卡片
 */
@SuppressLint("ClickableViewAccessibility")
class ItemFollowExpViewHolder(
    val binding: ItemFollow2ExpBinding,
    val listener: Follow2InternalListener.FollowExpListener?
) : BaseViewBindingViewHolder<ItemFollow2ExpBinding>(binding),
    OnHolderBindDataListener<ExpFollowBody> {

    /**
     * Null until the first bind; every helper reaches into it with safe calls, so a null body
     * shows empty or fallback text.
     */
    private var body: ExpFollowBody? = null

    init {
        binding.root.setOnClickListener { view ->
            listener?.onExpClick(layoutPosition, body)
        }
        binding.userAvatar.setOnClickListener { view ->
            listener?.onCreateClick(layoutPosition, body)
        }
        binding.like.setOnClickListener { view ->
            body?.exp?.changeLike()
            bindLikeState()
            listener?.onLikeClick(layoutPosition, body)
        }
        binding.comment.setOnClickListener { view ->
            listener?.onComment(layoutPosition, body)
        }
        binding.share.setOnClickListener { view ->
            listener?.onShare(layoutPosition, body)
        }
    }

    private fun bindTitleAndCover() {
        val item = body?.exp
        binding.title.text = item?.title
        binding.description.text = item?.content
        val cover = binding.cover
        // The cover is loaded only when the Activity check passes for this context.
        if (!ActivityStateUtils.isActivityDestroyed(cover.context as? Activity)) {
            val coverUrl = item?.cover
            ImageLoader2.loadCover(
                cover.context, ImageUrlUtil.BUILDER_BIG_CARD.build(coverUrl), cover
            )
        }

    }

    private fun bindCommentCount() {
        val item = body?.exp
        // A formatted count is shown only when count_comment is above zero; zero, a negative value
        // or a missing count shows the plain label instead.
        val comments =
            item?.count?.takeIf { it.count_comment > 0 }?.let { CommonUtils.formatPlayCount(it.count_comment) }
                ?: ResourceUtils.getStringById(R.string.comment)
        binding.commentText.text = comments
    }

    /**
     * 绑定点赞
     */
    private fun bindLikeState() {
        val item = body?.exp
        val likes =
            item?.count?.takeIf { it.count_like > 0 }?.let { CommonUtils.formatPlayCount(it.count_like) }
                ?: ResourceUtils.getStringById(R.string.like)
        // Falls back to not selected when the article or its user status is missing.
        binding.likeText.isSelected = body?.exp?.user_status?.isIs_approved ?: false
        binding.likeText.text = likes
    }

    @SuppressLint("SetTextI18n")
    private fun bindTime() {
        // With no body, -1L is passed as the time.
        binding.publishTime.text = "${CommonUtils.formatRelativeDate(body?.addtime ?: -1L)} · 发布了文章"
    }

    private fun bindShareCount() {
        val entity = body?.exp
        // Stays as the fallback text when the count object is missing or count_share is not above
        // zero.
        var shareText = "分享"
        entity?.count?.let {
            shareText =
                it.count_share.takeIf { it > 0 }?.let { CommonUtils.formatPlayCount(it) } ?: "分享"
        }
        binding.shareText.text = shareText
    }

    /**
     * 绑定头像
     */
    private fun bindAvatar() {
        val user = body?.user
        val userAvatar = binding.userAvatar
        // A missing user falls back to level flags for 0.
        userAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(user?.vuiType ?: 0)))
        ImageLoader2.loadAvatar(
            userAvatar.context, user?.avatar, userAvatar.avatar
        )
    }


    /**
     * 绑定名称
     */
    private fun bindUserName() {
        val user = body?.user
        // Clicking the name sends the same callback as clicking the avatar.
        binding.userName.bindCreatorCardOfType(
            2,
            user,
            { listener?.onCreateClick(layoutPosition, body) },
            {}
        )
    }


    override fun onBindData(position: Int, data: ExpFollowBody?) {
        // Set before the helpers run, since each one reads this field.
        body = data
        bindAvatar()
        bindUserName()
        bindTime()
        bindTitleAndCover()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
    }
}
