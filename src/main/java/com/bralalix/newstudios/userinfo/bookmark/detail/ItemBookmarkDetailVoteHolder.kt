/*
 * Binds one bookmarked work as a card in the bookmark detail vote grid. onBindData hides the cover
 * mask and stores the bean. It then picks the title, cover, author row and vote button state from
 * sortType, article_status and the vote flags, and calls bindAuthorInfo for the avatar and name.
 * The click listeners set in init read the stored bean or binding.data only when clicked, so they
 * follow every rebind. CoverRequestListener shows the cover mask once Glide has delivered the
 * image.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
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
import com.bralalix.newstudios.bookmark.detail.BookmarkAdapter
import com.bralalix.newstudios.databinding.ItemBookmarkDetailGridVoteLayoutBinding
import app.route.ActionRouter
import app.route.VideoDetailLauncher

/**
 * 收藏夹详情投票列表
 */
class ItemBookmarkDetailVoteHolder(
    val binding: ItemBookmarkDetailGridVoteLayoutBinding,
    val voteListener: BookmarkAdapter.VoteListener?,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<BookmarkArticleBean?> {
    /**
     * Bean from the latest onBindData; it is null before the first bind or after binding null, and
     * the click handlers then do nothing.
     */
    private var bookmarkArticle: BookmarkArticleBean? = null
    private val imageListener: RequestListener<Drawable?>

    init {
        binding.cardContainerBg.setOnClickListener { v: View? -> this.onItemClick(v) }
        // Built once per holder and reused for every cover load, because it only needs this
        // binding.
        imageListener = CoverRequestListener(binding)
        binding.vote.setOnClickListener { v: View? -> this.onVoteButtonClick(v) }
    }

    /**
     * Its only effect is to reveal coverScreen when a cover loads, so the mask never appears over
     * a missing image.
     */
    class CoverRequestListener(private val binding: ItemBookmarkDetailGridVoteLayoutBinding) : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide continue its own failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The mask stays INVISIBLE from onBindData until here; returning false still lets
            // Glide set the drawable on the cover view.
            binding.coverScreen.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * 绑定作者信息
     */
    private fun bindAuthorInfo() {
        val videoCardBean = bookmarkArticle?.item
        val userInfo = videoCardBean?.author?.userinfo
        // A migrated user has the avatar hidden, and openAuthorPage sends them to video detail
        // instead of a profile.
        val isGrayState =
            userInfo?.isIs_dorrono_migrate_user ?: false
        binding.userAvatar.visibility = if (isGrayState) View.GONE else View.VISIBLE
        // This tests the visibility just set, so only non-migrated authors get their avatar mode,
        // image and click listener.
        if (binding.userAvatar.visibility == View.VISIBLE) {
            binding.userAvatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_24_V_8,
                    UserInfoFormatter.getFlagsForLevel(userInfo?.vuiType ?: 0)
                )
            )
            // NOTE:userInfo可能为null
            ImageLoader2.loadAvatar(
                itemView.context, userInfo?.avatar, binding.userAvatar.getAvatar()
            )
            binding.userAvatar.setOnClickListener { v: View? -> this.onAvatarClick(v) }
        }
        val name = userInfo?.username
        // A missing user or vip_flag maps as flag 0.
        val vipType = NSNameViewUtil.toVipType(userInfo?.vip_flag ?: 0)
        val authorBg =
            NSNameViewUtil.findCardGroupBadge(userInfo)
        // A name click opens the author page and the second callback does nothing; a missing user
        // id is passed as -1.
        binding.userName.bindNameLabel(
            name, vipType, null, authorBg,
            { this.onUserNameClick() }, { this.noOp() }, false, null, false,
            userInfo?.isWithVipColor ?: false,
            userInfo?.vip_icon_code,
            userInfo?.id ?: -1
        )
    }

    /**
     * Supplies the empty callback that bindNameLabel requires.
     */
    private fun noOp() {
    }

    private fun onUserNameClick() {
        openAuthorPage()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, data: BookmarkArticleBean?) {
        // In activityIndex sorting the title gets a rank prefix: rank 2 with title Sunset gives
        // "2.", a non-breaking space so the number stays on the title's line, then Sunset.
        if (data?.sortType == "activityIndex") {
            // A missing rank shows as 0 and takes the grey colour, as does any rank above 3.
            val index = data.activity_vote_index ?: 0L
            val textColor: Int = when (index) {
                1.toLong() -> "#FFBD35".toColorInt()
                2.toLong() -> "#A9ADBB".toColorInt()
                3.toLong() -> "#D79076".toColorInt()
                else -> ContextCompat.getColor(itemView.context, R.color.grey600)
            }

            val indexSpan = """$index.${"\u00A0"}${data.item?.title}"""

            val spannableString = SpannableString(indexSpan)

            // The spans cover only the digits, not the dot: rank 12 gives length 2, so "12" is
            // drawn 20dp, coloured and italic.
            val length = index.toString().length
            spannableString.setSpan(
                AbsoluteSizeSpan(20, true),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(textColor),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.ITALIC),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.title.text = spannableString
        } else {
            binding.title.text = data?.item?.title
        }
        // Reset on every bind so a recycled row shows no mask until this item's cover is ready.
        binding.coverScreen.visibility = View.INVISIBLE
        // Stored before the null check so the click handlers see null and ignore a row bound with
        // null.
        this.bookmarkArticle = data
        if (data == null) {
            return
        }
        val user = MagicSession.getInstance().user
        val authorId = this.bookmarkArticle?.userid

        // A status not listed here leaves the cover, title, author row and vote views in whatever
        // state they already had.
        when (this.bookmarkArticle?.article_status) {
            "delete", "close_shared" -> {
                // Deleted or unshared works show the invalid icon, replace any title set above,
                // hide the author row, and ignore card clicks.
                binding.cover.visibility = View.GONE
                binding.coverError.setImageResource(R.drawable.user_bookmark_article_invalid_icon)
                binding.coverError.visibility = View.VISIBLE
                binding.title.setText(R.string.item_invalid_video)
                binding.userContainer.visibility = View.INVISIBLE
            }

            "open_shared" -> {
                // Private works show the private icon and a title built from the author's name, or
                // the generic label when there is no user info.
                binding.cover.visibility = View.GONE
                binding.coverError.setImageResource(R.drawable.user_bookmark_article_private_icon)
                binding.coverError.visibility = View.VISIBLE
                binding.userContainer.visibility = View.VISIBLE

                val videoCardBean = bookmarkArticle?.item
                val userInfo = videoCardBean?.author?.userinfo
                val title = if (userInfo != null) {
                    String.format("%s 的私密作品", userInfo.username)
                } else {
                    "私密作品"
                }
                binding.title.text = title
                // Setting data here also gives openAuthorPage its item, since it reads
                // binding.data; executePendingBindings applies it at once so a recycled row shows
                // no old values.
                binding.data = videoCardBean
                bindAuthorInfo()
                binding.executePendingBindings()
            }

            "normal" -> {
                // Normal works show the real cover instead of the error icon.
                binding.coverError.visibility = View.GONE
                binding.cover.visibility = View.VISIBLE
                binding.userContainer.visibility = View.VISIBLE

                val videoCardBean = bookmarkArticle?.item
                // 设置image bean
                if (videoCardBean != null) {
                    binding.data = videoCardBean
                    // The cover is loaded at the big card size; imageListener reveals the mask
                    // when it arrives.
                    ImageLoader2.loadCoverWithCallback(
                        binding.cover.context,
                        ImageUrlUtil.BUILDER_BIG_CARD.build(videoCardBean.cover),
                        binding.cover, imageListener
                    )
                    bindAuthorInfo()
                    binding.executePendingBindings()
                }
                // 已经结束
                if (data.vote_end == true) {
                    // An ended vote takes priority over having voted: both views are disabled, the
                    // icon removed and the total count shown.
                    binding.vote.isEnabled = false
                    binding.voteText.isEnabled = false
                    binding.voteText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.voteText.text =
                        """共获得 ${data.activity_vote_count} 票"""
                } // 已经投票
                else if (data.activity_voted == true) {
                    // Already voted shows the same disabled look with the already-received
                    // wording.
                    binding.vote.isEnabled = false
                    binding.voteText.isEnabled = false
                    binding.voteText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.voteText.text =
                        """已获得 ${data.activity_vote_count} 票"""
                } // 可以投票
                else {
                    // A null vote_end or activity_voted also lands here, so the button is enabled
                    // and shows the vote icon.
                    binding.vote.isEnabled = true
                    binding.voteText.isEnabled = true
                    binding.voteText.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.item_bookmark_detail_vote_left_icon,
                        0,
                        0,
                        0
                    )
                    binding.voteText.text = "投票"
                }
            }
        }
    }

    private fun onItemClick(view: View?) {
        bookmarkArticle?.let {
            // Only playable statuses open video detail, with the collection label as position and
            // the item's last bookmark request URL.
            if (it.article_status == "normal" || it.article_status == "open_shared") {
                it.item?.let { videoCardBean ->
                    VideoDetailLauncher.openVideoDetail(
                        videoId = videoCardBean.id,
                        videoCard = videoCardBean,
                        from = videoCardBean.from,
                        position = "收藏夹作品",
                        withLastBookmarkArticleClickSectionRequestUrl = videoCardBean.lastBookmarkArticleRequestUrl
                    )
                }
            }
        }
    }

    /**
     * 跳投票
     */
    private fun onVoteButtonClick(view: View?) {
        // Both flags must be exactly false; if either is null, the enabled button passes no click
        // to the listener.
        val notEnd = bookmarkArticle?.vote_end == false
        val notVoted = bookmarkArticle?.activity_voted == false
        if (notEnd && notVoted) {
            // layoutPosition gives the row's place in the current layout, and the bean is passed
            // with it.
            voteListener?.voteClick(
                layoutPosition,
                bookmarkArticle
            )
        }
    }

    private fun onAvatarClick(view: View?) {
        openAuthorPage()
    }

    /**
     * Uses the item stored in binding.data by the open_shared and normal branches, not
     * bookmarkArticle, and does nothing without it or its author's userinfo.
     */
    fun openAuthorPage() {
        binding.data?.let { videoCardBean ->
            videoCardBean.author?.userinfo?.let { userInfo ->
                if (userInfo.isIs_dorrono_migrate_user) {
                    // A migrated author has no profile to open, so their work's video detail opens
                    // instead.
                    VideoDetailLauncher.openVideoDetail(
                        videoId = videoCardBean.id,
                        videoCard = videoCardBean,
                        from = videoCardBean.from,
                    )
                } else {
                    // Other authors open their user page by id, with the item's from value.
                    ActionRouter.openUserDetail(
                        userInfo.id,
                        from = videoCardBean.from
                    )
                }
            }
        }
    }
}
