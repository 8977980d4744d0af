/*
 * Renders the related-content section of a bookmark detail list as a grid with two cards per row.
 * The cards are either video article cards or bookmark cards, depending on the bound content's
 * selectedType. onBindData copies the lists out of the content and calls showContent, which swaps
 * the matching cached child view into the container and creates it through createContentView on
 * first use. createContentView inflates an empty layout, tells the footer listener that loading
 * has started, and schedules fillContent 500 ms later. fillContent builds the rows and cards from
 * the copied lists and then tells the footer listener that loading has finished.
 */
package com.bralalix.newstudios.bookmark.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkRelatedContent
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemBookmarkDetailRelateContainerBinding
import com.bralalix.newstudios.databinding.ItemBookmarkDetailRelateInternalArticleDividerBinding
import com.bralalix.newstudios.databinding.ItemBookmarkDetailRelatedArticleItemBinding
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendNewBinding

import app.route.ActionRouter
import app.route.VideoDetailLauncher
import clicktrack.ClickTracker

/**
 * Shows either article cards or bookmark cards in rows of two, chosen by selectedType. Each kind's
 * view is built once per bound content and reused on later binds of that content.
 */
class ItemBookmarkDetailRelateHolder(
    val binding: ItemBookmarkDetailRelateContainerBinding,
    val footerLoadingListener: BookmarkAdapter.BookmarkFooterLoadingListener?
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<BookmarkRelatedContent> {


    /**
     * Holds the last bound content; onBindData compares it by reference to decide whether the
     * cached views still belong to the bound content.
     */
    private var content: BookmarkRelatedContent? = null
    /**
     * Holds copies of the content's lists taken at bind time; fillContent reads them when its
     * delayed task runs, so it uses whatever the most recent bind had stored by then.
     */
    private var articleList: List<VideoCardBean>? = null
    private var bookmarkList: List<BookmarkBean>? = null

    /**
     * Holds one cached view per kind; showContent builds each on first use and onBindData clears
     * both when a different content object is bound.
     */
    private var articleView: View? = null
    private var bookmarkView: View? = null
    private var cardWidth = 0

    init {
        val context = itemView.context
        // Sets each card to half of what is left of the screen width after 28dp. Example: a 1080px
        // screen at density 3 gives (1080 - 84) / 2 = 498px.
        cardWidth = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 28f)) / 2
        // Relies on the binding root already carrying layout params, then stretches the item to
        // the full screen width.
        val layoutParams = itemView.layoutParams
        layoutParams.width = DensityUtil2.getScreenWidth(itemView.context)
        itemView.layoutParams = layoutParams
    }

    @SuppressLint("SetTextI18n")
    private fun createContentView(position: Int): View =
        run {
            // Position 0 inflates the article layout and 1 the bookmark layout; showContent only
            // ever passes 0 or 1.
            val rootView = when(position){
                0 -> View.inflate(itemView.context, R.layout.item_bookmark_detail_relate_internal_article, null)
                1 -> View.inflate(itemView.context, R.layout.item_bookmark_detail_relate_internal_bookmark, null)
                else-> throw IllegalArgumentException(
                    "Invalid position"
                )
            }
            // Marks the footer as loading; the matching false call comes at the end of
            // fillContent.
            footerLoadingListener?.onBookmarkFooterLoadingListener(true)
            if (position == 1){
                val contentContainer = rootView.findViewById<LinearLayout>(R.id.relate_container_content_container)
                // Only the bookmark view's container is given a minimum height equal to the full
                // screen height.
                contentContainer.minimumHeight = DensityUtil2.getScreenHeight(rootView.context)
            }
            // 延迟 500ms 后再填充内容
            itemView.postDelayed({ fillContent(position,this,rootView) }, 500)

            rootView
        }

    @SuppressLint("SetTextI18n")
    private fun fillContent(position: Int, holder: ItemBookmarkDetailRelateHolder, rootView: View) {
        // Counts cards across the whole list; its parity before the increment decides whether a
        // card starts a new row.
        var column = 0
        // Position 0 fills article cards and any other value fills bookmark cards. A null or empty
        // list leaves the container as inflated.
        if (position == 0) {
            if (!articleList.isNullOrEmpty()) {
                val contentContainer = rootView.findViewById<ViewGroup>(R.id.relate_container_content_container)
                // Clearing first keeps a repeated fill from appending duplicate rows.
                contentContainer.removeAllViews()
                var rowContainer: LinearLayout? = null
                for (videoBean in articleList!!) {
                    // Missing counts are shown as 0.
                    val playCount = videoBean.count?.count_view ?: 0L
                    val likeCount = videoBean.count?.score ?: 0L
                    val authorInfo = videoBean.getAuthor()
                    var vipIconCode: String? = null
                    if (authorInfo?.userinfo != null) {
                        vipIconCode = authorInfo.userinfo.vip_icon_code
                    }
                    // The id stays -1 when the author or its userinfo is missing, and is passed on
                    // to bindNameLabel in that form.
                    var creatorId: Long = -1
                    if (authorInfo?.userinfo != null) {
                        creatorId = authorInfo.userinfo.id
                    }
                    val finalCreatorId = creatorId

                    // 每行两个卡片，偶数项新起一行
                    if (column++ % 2 == 0) {
                        // Each new row is followed by a divider in the outer container, and a
                        // second card gets a divider before it inside the row. Example with three
                        // cards: container = [row1(card0, divider, card1), divider, row2(card2),
                        // divider].
                        rowContainer = LinearLayout(itemView.context)
                        rowContainer.orientation = LinearLayout.HORIZONTAL
                        contentContainer.addView(rowContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        val dividerBinding = ItemBookmarkDetailRelateInternalArticleDividerBinding.inflate(LayoutInflater.from(rootView.context), null, false)
                        contentContainer.addView(dividerBinding.root)
                    } else {
                        val dividerBinding: ItemBookmarkDetailRelateInternalArticleDividerBinding = ItemBookmarkDetailRelateInternalArticleDividerBinding.inflate(LayoutInflater.from(rootView.context), null, false)
                        // rowContainer is set by this point, because every odd-numbered card
                        // follows an even-numbered one that created the row.
                        rowContainer?.addView(dividerBinding.root)
                    }
                    val itemBinding = ItemBookmarkDetailRelatedArticleItemBinding.inflate(LayoutInflater.from(rootView.context), null, false)
                    rowContainer?.addView(itemBinding.root)
                    itemBinding.root.setOnClickListener { onArticleClick(videoBean,it) }
                    val cardContainer = itemBinding.cardContainer
                    val layoutParams = cardContainer.layoutParams
                    // Fixes the card width so that two cards fit side by side in one row.
                    layoutParams.width = cardWidth
                    cardContainer.layoutParams = layoutParams

                    val coverUrl = ImageUrlUtil.BUILDER_VIDEO_LIST.build(videoBean.cover)
                    // A failed cover load is printed and skipped, so the remaining cards are still
                    // built.
                    try {
                        ImageLoader2.loadCover(rootView.context, coverUrl, itemBinding.cover)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val coverBadge = itemBinding.coverBadge
                    BadgeHelper.bindBadge(coverBadge, videoBean.badge, videoBean.ranks, videoBean)
                    // total count
                    itemBinding.viewedCount.text = CommonUtils.formatPlayCount(playCount)
                    itemBinding.likedCount.text = CommonUtils.formatPlayCount(likeCount)
                    itemBinding.duration.text = CommonUtils.formatDuration(videoBean.duration)
                    itemBinding.title.text = videoBean.title
                    var userinfo: CreatorCardBean? = null
                    if (videoBean.getAuthor() != null) {
                        userinfo = videoBean.getAuthor()?.userinfo
                    }
                    // A missing author or userinfo counts as not flagged by
                    // isIs_dorrono_migrate_user; flagged users get no avatar.
                    val migrateUser = userinfo?.isIs_dorrono_migrate_user ?: false

                    // item avatar click listener
                    val userAvatar = itemBinding.userAvatar
                    userAvatar.visibility = if (!migrateUser) View.VISIBLE else View.GONE
                    if (userAvatar.visibility == View.VISIBLE) {
                        // The avatar decoration comes from the user's VUI type level, which falls
                        // back to 0 when userinfo is missing.
                        itemBinding.userAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE, UserInfoFormatter.getFlagsForLevel(userinfo?.getVUIType() ?: 0)))
                        try {
                            ImageLoader2.loadAvatar(holder.itemView.context, userinfo?.avatar, itemBinding.userAvatar.avatar)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        itemBinding.userAvatar.setOnClickListener { onAvatarClick(videoBean,it) }
                    }
                    // item user name click listener
                    val userName1 = itemBinding.userName
                    // A name click opens the author page through onUserNameClick, and the second
                    // callback does nothing.
                    userName1.bindNameLabel(userinfo?.username,
                        NSNameViewUtil.toVipType(userinfo?.vip_flag ?: 0), null,
                        NSNameViewUtil.findCardGroupBadge(userinfo),
                        { onUserNameClick(videoBean) },
                        { doNothing() },
                        false, null, false,
                        userinfo?.isWithVipColor == true,vipIconCode,finalCreatorId)


                }
            }
        } else {
            // The bookmark branch uses the same row and divider layout as the article branch, with
            // bookmark cards instead.
            if (!bookmarkList.isNullOrEmpty()) {
                val contentContainer = rootView.findViewById<ViewGroup>(R.id.relate_container_content_container)
                contentContainer.removeAllViews()
                var rowContainer: LinearLayout? = null
                for (bookmarkBean in bookmarkList!!) {
                    // 每行两个卡片，偶数项新起一行
                    if (column++ % 2 == 0) {
                        rowContainer = LinearLayout(itemView.context)
                        rowContainer.orientation = LinearLayout.HORIZONTAL
                        contentContainer.addView(rowContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        val dividerBinding = ItemBookmarkDetailRelateInternalArticleDividerBinding.inflate(LayoutInflater.from(rootView.context), null, false)
                        contentContainer.addView(dividerBinding.root)
                    } else {
                        val dividerBinding: ItemBookmarkDetailRelateInternalArticleDividerBinding = ItemBookmarkDetailRelateInternalArticleDividerBinding.inflate(LayoutInflater.from(rootView.context), null, false)
                        rowContainer?.addView(dividerBinding.root)
                    }
                    val itemBinding = ItemBookmarkRecommendNewBinding.inflate(LayoutInflater.from(rootView.context), null, false)
                    rowContainer?.addView(itemBinding.root)
                    itemBinding.root.setOnClickListener { onBookmarkClick(bookmarkBean,it) }
                    itemBinding.root.run {
                        val layoutParams = this.layoutParams
                        layoutParams.width = cardWidth
                        this.layoutParams = layoutParams
                    }
                    // Shows the bookmark's article count, or 0 when its counts are missing.
                    itemBinding.articleCount.text = (CommonUtils.formatPlayCount(
                        bookmarkBean.count?.count_article ?: 0L
                    ) + "")
                    // Shows the relative time since the last update with a fixed suffix; a missing
                    // time is formatted from 0.
                    itemBinding.updateTimeTag.text =
                        (CommonUtils.formatTimeAgo(bookmarkBean.updated_time ?: 0L) + "更新")
                    itemBinding.subscribeView.bind(bookmarkBean)
                    itemBinding.title.text = bookmarkBean.name
                    // Requests a resized cover of 167x94dp converted to pixels, with the builder
                    // mode set to 102.
                    val coverUrl = ImageUrlUtil.newBuilder()
                        .enableResize()
                        .setMode(102)
                        .setSize(
                            DensityUtil2.dp2px(itemView.context, 167f),
                            DensityUtil2.dp2px(itemView.context, 94f)
                        )
                        .build(bookmarkBean.cover)
                    try {
                        // A grey color shows while loading, on error and for a null URL; the image
                        // is then center-cropped and cross-faded in.
                        GlideUtils.withContext(itemView.context)
                            .load(coverUrl).placeholder(R.color.grey100).error(R.color.grey100).fallback(R.color.grey100)
                            .centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(itemBinding.cover)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs for both branches, even when the list was empty, so the loading state started in
        // createContentView always ends.
        footerLoadingListener?.onBookmarkFooterLoadingListener(false)
    }

    /**
     * Opens the video detail page for the card, reporting the click to ClickTracker before
     * navigating and to Sensors after.
     */
    private fun onArticleClick(videoBean: VideoCardBean,view: View) {
        ClickTracker.onViewClick(view)
        VideoDetailLauncher.openVideoDetail(
            videoId = videoBean.id,
            from = videoBean.from,
            position = "相关推荐"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Handles an avatar click the same way as an article click: tracked by both trackers around
     * the author-page navigation.
     */
    private fun onAvatarClick(videoBean: VideoCardBean, it: View) {
        ClickTracker.onViewClick(it)
        openAuthorPage(videoBean)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Unlike an avatar click, a name click is not reported to either tracker.
     */
    private fun onUserNameClick(videoBean: VideoCardBean) {
        openAuthorPage(videoBean)
    }

    private fun doNothing() {
        //do nothing
    }

    /**
     * Does nothing without an author or without the author's userinfo.
     */
    private fun openAuthorPage(videoBean: VideoCardBean) {
        // Users flagged as migrate users open the video detail page instead of a user page; all
        // other users open the user detail by id.
        val userinfo = videoBean.getAuthor()?.userinfo
        if (userinfo != null) {
            if (userinfo.isIs_dorrono_migrate_user) {
                VideoDetailLauncher.openVideoDetail(
                    videoId = videoBean.id,
                    from = videoBean.from,
                    position = "相关推荐"
                )
            } else {
                ActionRouter.openUserDetail(
                    userinfo.id,
                    from = videoBean.getFrom()
                )
            }
        }
    }

    /**
     * Opens the bookmark detail page, passing 0 when the id is missing. withRelatedContent is true
     * below 10 articles; a missing count counts as 0, so it is true. Example: count_article 7
     * gives true and 12 gives false.
     */
    private fun onBookmarkClick(bookmarkBean: BookmarkBean, it: View) {
        ClickTracker.onViewClick(it)
        ActionRouter.openBookmarksDetail(
            bookmarkBean.id ?: 0L,
            from = "收藏夹详情页-相关推荐",
            commentId = -1L,
            commentStatus = null,
            clickPosition = bookmarkBean.positionFrom,
            withRelatedContent = (bookmarkBean.count?.count_article ?: 0L) < 10
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun showContent(selectedType: Int) {
        // Removing all views leaves one child at a time and detaches a cached view from this
        // container before it is added back.
        binding.relateContainerContent.removeAllViews()
        // Any selectedType other than 0 shows the bookmark view. A reused cached view is not
        // filled again, because only createContentView schedules fillContent.
        val childView = when(selectedType){
            0 -> {
                if (articleView == null){
                    articleView = createContentView(0)
                }
                articleView
            }
            else ->{
                if (bookmarkView == null){
                    bookmarkView = createContentView(1)
                }
                bookmarkView
            }
        }
        binding.relateContainerContent.addView(childView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    override fun onBindData(position: Int, content: BookmarkRelatedContent?) {
        // This is a reference comparison: a new content object, even one equal in value, discards
        // both cached views so they are rebuilt and refilled, while rebinding the same object
        // reuses them.
        if (this.content !== content) {
            articleView = null
            bookmarkView = null
        }
        this.content = content
        // toList makes copies, so later changes to the content's own lists do not reach
        // fillContent.
        articleList = content?.articleList?.toList()
        bookmarkList = content?.bookmarkList?.toList()
        // A null content or a null selectedType shows articles.
        showContent(content?.selectedType ?: 0)
    }
}
