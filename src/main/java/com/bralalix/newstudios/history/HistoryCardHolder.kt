/*
 * Binds one history card: the video cover, the author avatar and name, and a line of categories.
 * Taps open the video detail page or the author's page. onBindData stores the article in
 * currentVideo, and every click handler reads it from there, so taps do nothing until an article
 * has been bound. The cover overlay is hidden at each bind and shown again by PosterLoadListener
 * once Glide delivers the cover.
 */
package com.bralalix.newstudios.history

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.HistoryArticleBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.databinding.ItemHistoryCardLayoutBinding
import app.route.ActionRouter
import app.route.ClickTracker
import app.route.VideoDetailLauncher

class HistoryCardHolder(val binding: ItemHistoryCardLayoutBinding) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<HistoryArticleBean> {

    /**
     * Only replaced when a bind carries an article; a bind with null data or a null article keeps
     * the previous video, and the clicks still act on it.
     */
    private var currentVideo: VideoCardBean? = null
    /**
     * One listener per holder, reused across binds; it always toggles this holder's own
     * coverScreen.
     */
    private var imageListener: RequestListener<Drawable> = PosterLoadListener(binding)

    init {
        binding.root.setOnClickListener {
            onCardClick(this, it)
        }
        binding.userAvatar.setOnClickListener {
            onAuthorClick(this, it)

        }
    }

    companion object {
        @JvmStatic
        private fun onCardClick(holder: HistoryCardHolder, view: View) {
            // Does nothing until a card with an article has been bound.
            holder.currentVideo?.let {video->
                VideoDetailLauncher.openVideoDetail(videoId = video.id, videoCard = video, from = video.from)
            }
        }

        @JvmStatic
        private fun onAuthorClick(holder: HistoryCardHolder, view: View) {
            holder.openAuthorOrVideo()

        }

        @JvmStatic
        private fun showNicknameIconTip() {
            // Invoked from the member icon callback of the name view; it only records a click
            // through ClickTracker.
            ClickTracker.trackClick(pageTitle = "昵称后会员icon")
        }

        @JvmStatic
        private fun invokeAuthorClick(holder: HistoryCardHolder) {
            holder.openAuthorOrVideo()
        }
    }

    /**
     * Does nothing without a bound video or author. Migrated users are routed to the video detail
     * page instead of a user page, the same case in which the avatar is hidden.
     */
    fun openAuthorOrVideo() {
        currentVideo?.let {
            val authorBean = it.author?:return
            val userinfo = authorBean.userinfo
            if (userinfo.isIs_dorrono_migrate_user) {
                VideoDetailLauncher.openVideoDetail(videoId = it.id, videoCard = it, from = it.from)
            } else {
                ActionRouter.openUserDetail(userinfo.id, from = it.from)
            }
        }
    }



    @Override
    override fun onBindData(position: Int, data: HistoryArticleBean?) {
        // Hidden before the new cover loads, so a recycled row does not show the overlay over the
        // previous image; onResourceReady makes it visible again.
        binding.coverScreen.visibility = View.INVISIBLE
        data?.let { bean ->
            val article: VideoCardBean = bean.article ?: return
            currentVideo = article
            binding.videoCard = article
            binding.coverScreen.visibility = View.INVISIBLE
            binding.cover.apply {
                val url = ImageUrlUtil.BUILDER_VIDEO_LIST.build(article.cover)
                ImageLoader2.loadCoverWithCrossFadeAndListener(
                        context,
                        url,
                        binding.cover,
                        imageListener
                )
            }

            binding.userAvatar.apply {
                // Avatar mode and image are set only when the avatar is visible; a missing vuiType
                // is treated as 0.
                visibility = if (article.author?.userinfo?.isIs_dorrono_migrate_user == true ) View.GONE else View.VISIBLE
                if (visibility == View.VISIBLE) {
                    this.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_18_V_6, UserInfoFormatter.getFlagsForLevel(article.author?.userinfo?.vuiType?: 0)))
                    ImageLoader2.loadAvatar(context, article.author?.userinfo?.avatar, avatar)
                }
            }

            // An empty CreatorCardBean stands in when there is no author, so the name text falls
            // back to an empty username.
            val userInfo = article.author?.userinfo?: CreatorCardBean()
            NSNameViewUtil.setNameText(binding.userName, userInfo.username?: "", NSNameViewUtil.toVipType(userInfo.vip_flag), {
                invokeAuthorClick(this)
            },{
                showNicknameIconTip()
            },userInfo.vip_icon_code, userInfo.id)

            // Joins each category with its sub-category, dropping a sub equal to its parent. For
            // example, [A with sub B, C with sub C] becomes "A-B  |  C".
            var categoryStr = ""
            var i = 0
            article.categories?.forEach {
                val arg1 = it.category_name
                var arg2 = arg1 ?: ""
                val sub = it.sub
                if (sub != null){
                    val subName = sub.category_name
                    //去除重复
                    arg2 = if (subName != null && arg1 != subName) "$arg1-$subName" else arg1!!
                }
                // The separator goes after every entry except the last.
                if (i < article.categories.size - 1) {
                    arg2 += "  |  "
                }
                categoryStr += arg2

                i++
            }

            binding.category.text = categoryStr
            // Applies the videoCard binding right away instead of on the next frame, so a recycled
            // row does not briefly show the old card.
            binding.executePendingBindings()
        }
    }

    /**
     * Both callbacks return false, so Glide still sets the drawable on the target; this listener
     * only reveals the overlay once the cover is ready.
     */
    class PosterLoadListener(private val binding: ItemHistoryCardLayoutBinding) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            binding.coverScreen.visibility = View.VISIBLE
            return false
        }
    }
}
