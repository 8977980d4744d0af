/*
 * Renders one bookmarked article as a grid card in a RecyclerView. It picks the card's look from
 * article_status and sends clicks to the video detail page, to the creator's page or to an edit
 * listener. onBindData stores the item in article, and the click handlers in the companion and
 * openCreator read that field at click time. The coverScreen overlay is hidden at the start of
 * each bind and shown by CoverLoadListener only when the cover image has finished loading. The
 * edit arrow is shown only when the item's userid matches the signed-in user's id.
 */
package com.bralalix.newstudios.bookmark.detail

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemBookmarkDetailGridLayoutBinding
import app.route.ActionRouter
import app.route.VideoDetailLauncher

class ItemBookmarkDetailGridHolder(private val binding: ItemBookmarkDetailGridLayoutBinding) :
    RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<BookmarkArticleBean>{
    /**
     * Holds the item from the most recent bind and may be null, in which case the content and edit
     * click handlers return without doing anything.
     */
    private var article: BookmarkArticleBean? = null
    private var editListener: BookmarkEditListener? = null
    /**
     * One listener per holder, tied to this binding and reused on every bind, so a late image load
     * from an earlier bind can still show coverScreen.
     */
    private var imageListener: RequestListener<Drawable> = CoverLoadListener(binding)

    /**
     * Listeners are set once, at construction; they read article when clicked, so they follow
     * whatever item was bound last.
     */
    init {
        binding.apply {
            actionArrow.setOnClickListener { onEditClick(this@ItemBookmarkDetailGridHolder, it) }
            cardContainerBg.setOnClickListener {
                onContentClick(
                    this@ItemBookmarkDetailGridHolder,
                    it
                )
            }
        }
    }


    override fun onBindData(position: Int, item: BookmarkArticleBean?) {
        binding.apply {
            // Hidden first so an overlay from the previous item does not remain; it comes back
            // only when CoverLoadListener sees the new image ready.
            coverScreen.visibility = View.INVISIBLE
            article = item
            // With a null item, the visibility of the other views stays as the previous bind left
            // it.
            if (item == null) return@apply
            val user = MagicSession.getInstance().user
            val userid = item.userid
            //userid 与当前用户一致时显示操作按钮
            if (user != null && userid != null && userid == user.id) {
                actionArrow.visibility = View.VISIBLE
            } else {
                actionArrow.visibility = View.GONE
            }

            val status = item.article_status
            //已删除/关闭分享的稿件
            if ("delete" == status || "close_shared" == status) {
                cover.visibility = View.GONE
                coverError.setImageResource(R.drawable.user_bookmark_article_invalid_icon)
                coverError.visibility = View.VISIBLE
                title.setText(R.string.item_invalid_video)
                userContainer.visibility = View.INVISIBLE
                return@apply
            }
            //隐私稿件
            if ("open_shared" == status) {
                cover.visibility = View.GONE
                coverError.setImageResource(R.drawable.user_bookmark_article_private_icon)
                coverError.visibility = View.VISIBLE
                userContainer.visibility = View.VISIBLE
                val userInfo = this@ItemBookmarkDetailGridHolder.article?.item?.author?.userinfo
                title.text = if (userInfo != null) "%s 的私密作品".format(userInfo.username) else "私密作品"
                bindUserInfo()
                binding.executePendingBindings()
                return@apply
            }
            //正常的稿件
            if ("normal" == status) {
                coverError.visibility = View.GONE
                cover.visibility = View.VISIBLE
                userContainer.visibility = View.VISIBLE
                // If the article has no item, this returns after the visibility changes, without
                // binding the video or loading a cover.
                val videoBean = this@ItemBookmarkDetailGridHolder.article?.item ?: return@apply
                binding.video = videoBean

                val builder = ImageUrlUtil.BUILDER_VIDEO_LIST.build(videoBean.cover)
                ImageLoader2.loadCoverWithCallback(
                    cover.context,
                    builder,
                    cover,
                    imageListener
                )
                bindUserInfo()
                binding.executePendingBindings()
            }
        }
    }

    fun setEditListener(listener:BookmarkEditListener){
        this.editListener = listener
    }


    /**
     * The avatar is hidden when the migrate-user flag is set, and in that case no click listener
     * is attached to it.
     */
    private fun bindUserInfo() {
        //获取用户信息
        val userInfo = article?.item?.author
        val userinfo = userInfo?.userinfo
        val hideAvatar = userinfo?.isIs_dorrono_migrate_user ?: false
        binding.userAvatar.visibility = if (hideAvatar) View.GONE else View.VISIBLE
        //用户头像状态
        if (binding.userAvatar.visibility == View.VISIBLE) {
            // The flags come from vuiType, which is treated as 0 when userinfo or the value is
            // missing.
            val mode = AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel(userinfo?.vuiType ?: 0))
            binding.userAvatar.setMode(mode)
            ImageLoader2.loadAvatar(
                itemView.context,
                userinfo?.avatar,
                binding.userAvatar.getAvatar()
            )
            binding.userAvatar.setOnClickListener { onAvatarClick(this) }
        }
        // When userinfo is missing, vip_flag is treated as 0 and the id passed to bindNameLabel is
        // -1.
        val vipType = NSNameViewUtil.toVipType(userinfo?.vip_flag ?: 0)
        val cardBadge = NSNameViewUtil.findCardGroupBadge(userinfo)
        binding.userName.bindNameLabel(userinfo?.username, vipType, null,
            cardBadge, { onNameClick(this) }, {onEmptyAction() }, false, null, false,
            userinfo != null && userinfo.isWithVipColor,
            userinfo?.vip_icon_code, userinfo?.id ?: -1)


    }

    fun getBinding(): ItemBookmarkDetailGridLayoutBinding {
        return binding
    }

    /**
     * A no-op passed to bindNameLabel as its second click action.
     */
    private fun onEmptyAction() {}
    private fun onNameClick(holder: ItemBookmarkDetailGridHolder) {
        holder.openCreator()
    }

    /**
     * This reads the bound article's item rather than binding.video. It returns without
     * navigating when video, author or userinfo is missing.
     */
    fun openCreator() {
        val crtVideo = article?.item ?: return
        val author = crtVideo.author ?: return
        val userinfo = author.userinfo ?: return
        // For migrated users, the item's own video detail page opens instead of a user page, with
        // the item's from value passed along.
        if (userinfo.isIs_dorrono_migrate_user) {
            VideoDetailLauncher.openVideoDetail(
                videoId = crtVideo.id,
                videoCard = crtVideo,
                from = crtVideo.from
            )
        } else ActionRouter.openUserDetail(userinfo.id, from = crtVideo.from)


    }

    companion object{
        @JvmStatic
        fun onContentClick(holder: ItemBookmarkDetailGridHolder, view: View) {
            val article  = holder.article ?: return
            //仅正常和私密稿件可跳转
            if ("normal" != article.article_status && "open_shared" != article.article_status) return
            article.item?.apply {
                VideoDetailLauncher.openVideoDetail(
                    videoId = this.id,
                    videoCard = this,
                    from = this.from,
                    position = "收藏夹作品",
                    withLastBookmarkArticleClickSectionRequestUrl = this.lastBookmarkArticleRequestUrl
                )
            }

        }

        @JvmStatic
        fun onEditClick(holder: ItemBookmarkDetailGridHolder, view: View) {
            val article = holder.article ?: return
            article.item?.apply {
                holder.editListener?.onBookmarkEditClick(holder.layoutPosition, this)
            }
        }

        @JvmStatic
        fun onAvatarClick(holder: ItemBookmarkDetailGridHolder) {
            holder.openCreator()
        }
    }

    /**
     * Both methods return false, so under Glide's RequestListener contract Glide still sets the
     * image or error on the target itself; after a failed load, coverScreen stays invisible.
     */
    class CoverLoadListener(
        val binding: ItemBookmarkDetailGridLayoutBinding,
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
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
}
