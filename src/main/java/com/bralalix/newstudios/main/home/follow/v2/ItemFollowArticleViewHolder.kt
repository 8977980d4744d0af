/*
 * Binds one ArticleFollowBody into a follow-feed video row, delegating title, categories, cover,
 * video card and count rendering to helpers inherited from BaseItemVideoCardViewHolder. onBindData
 * stores the bean in articleBody first, and both the local bind methods and the init click
 * handlers read that field. Clicks on the row, on the cover (forwarded through performClick) and
 * on the base class's onItemClick all end in onArticleClick. The name click is the one exception
 * that varies by user.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ArticleFollowBody
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.databinding.ItemFollow2ArticleBinding
import com.bralalix.newstudios.main.home.viewholder.BaseItemVideoCardViewHolder

@SuppressLint("ClickableViewAccessibility")
class ItemFollowArticleViewHolder(
    val binding: ItemFollow2ArticleBinding,
    val listener: Follow2InternalListener.FollowArticleListener?,
) : BaseItemVideoCardViewHolder<ItemFollow2ArticleBinding>(binding),
    OnHolderBindDataListener<ArticleFollowBody> {

    /**
     * Null until the first bind; click handlers forward whatever value it holds.
     */
    private var articleBody: ArticleFollowBody? = null

    init {
        // 动态内容item的点击事件
        binding.root.setOnClickListener { view ->
            listener?.onArticleClick(layoutPosition, articleBody)
        }

        // 视频 封面的点击事件
        binding.coverContainerLayout.cover.setOnClickListener { view: View ->
            binding.root.performClick()
        }

        // 用户头像点击事件
        binding.userAvatar.setOnClickListener { view: View ->
            listener?.onCreateClick(layoutPosition, articleBody)
        }

        // 用户操作的点赞事件
        binding.like.setOnClickListener { view: View ->
            articleBody?.article?.changeLike()
            // Refreshes the like text from the bean after changeLike() and before the listener
            // call, so the row shows the change immediately.
            setLikeState(binding.likeText, articleBody?.article)
            listener?.onLikeClick(layoutPosition, articleBody)
        }

        // 用户操作 - 评论
        binding.comment.setOnClickListener {
            listener?.onComment(layoutPosition, articleBody)
        }

        // 用户操作 - 点击分享
        binding.share.setOnClickListener {
            listener?.onShare(layoutPosition, articleBody)
        }
    }

    private fun bindContent() {
        val article: VideoCardBean? = articleBody?.article
        setTitle(binding.title, article)
        setCategories(binding.description, article)
        bindCover(binding.coverContainerLayout, article)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPublishInfo() {
        val article: VideoCardBean? = articleBody?.article

        // Only an explicit true uses the original-work suffix; false or a missing article gives
        // the plain suffix.
        val suffix = if (article?.isIs_original == true) "发布了原创作品" else "发布了作品"
        binding.publishTime.text =
            CommonUtils.formatRelativeDate(articleBody?.addtime ?: -1L) + " · " + suffix
    }

    private fun bindAvatar() {
        val userBean = articleBody?.user
        val userAvatar = binding.userAvatar


        userAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(userBean?.vuiType ?: 0)))
        ImageLoader2.loadAvatar(userAvatar.context, userBean?.avatar, userAvatar.getAvatar())
    }

    private fun bindUserName() {
        val userBean = articleBody?.user
        // 设置名字
        val nameView = binding.userName
        // For a migrated user, a click on the name is treated as an article click; any other user,
        // or a missing user, goes to onCreateClick.
        nameView.bindCreatorCardOfType(
            2,
            userBean,
            {
                if (userBean?.isIs_dorrono_migrate_user == true) {
                    // 迁移用户点击名字时按作品点击处理
                    listener?.onArticleClick(layoutPosition, articleBody)
                } else {
                    listener?.onCreateClick(layoutPosition, articleBody)
                }
            },
            {}
        )
    }

    override fun onBindData(position: Int, bean: ArticleFollowBody?) {
        this.articleBody = bean
        // The video card is bound before the row's own text fields, straight from the bean
        // parameter.
        bindVideoCard(bean?.article, binding.coverContainerLayout)
        bindAvatar()
        bindUserName()
        bindPublishInfo()
        bindContent()
        setLikeState(binding.likeText, bean?.article)
        setCommentCount(binding.commentText, bean?.article)
        setShareCount(binding.shareText, bean?.article)
    }

    /**
     * Routes the base class's item click to the same article callback as a row click.
     */
    override fun onItemClick(view: ImageView?, bean: VideoCardBean?) {
        listener?.onArticleClick(layoutPosition, articleBody)
    }

    /**
     * Reports to the base class that this row does not loop playback.
     */
    override fun isLoopPlayback(): Boolean = false
}
