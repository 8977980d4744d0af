/*
 * Renders one note as a feed card with the author row, follow button, publish time, title and
 * expandable text, up to three image thumbnails, the like, comment, share and view counts, and an
 * optional linked article card. Click and touch handlers are wired once in init and only read the
 * mutable actionListener and detail fields, so they act on whatever note was bound last.
 * onBindData stores the note and its first topic, then runs every bind step. The three LiveData
 * observers later rebind only the parts affected by a like, edit or follow change for that note.
 */
package com.ns.module.note.list

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteDetailImageData
import com.ns.module.common.bean.TopicOptionBean
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.IoUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserTypeUtils
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.note.ActivityStateUtils
import com.ns.module.note.NoteActionListener
import com.ns.module.note.R
import com.ns.module.note.TopicSelectionBus
import com.ns.module.note.databinding.NoteCardLayoutBinding
import com.ns.module.note.image.ImageClickListener
import com.ns.module.note.image.NoteImageAdapter
import com.dorrono.libs.basiclib.DensityUtils
import event.LikeResult as LikeChangeEvent
import follow.FollowStatusManager
import me.galterix.sbeauty.viewutil.VisibilityUtils

@SuppressLint("ClickableViewAccessibility")
class NoteCardViewHolder(
    private val binding: NoteCardLayoutBinding,
) : BaseViewBindingViewHolder<NoteCardLayoutBinding>(binding), OnHolderBindDataListener<NoteDetailBean> {

    private var actionListener: NoteActionListener? = null
    /**
     * The note currently shown; null until onBindData runs. Every handler and bind step reads it
     * through safe calls, so a tap before binding passes null to the listener.
     */
    private var detail: NoteDetailBean? = null
    /**
     * First topic of the bound note, set in onBindData. bindTitleAndContent uses it to keep the
     * text view visible without content, and detailObserver does not refresh it.
     */
    private var topic: TopicOptionBean? = null
    /**
     * Created on the first bindImages and then reused, so the same instance can be removed and
     * re-added on every bind.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private val imageClickListener = object : ImageClickListener {
        override fun onImageClick(picPos: Int, url: String?, size: Int) {
            // Forwards the card's adapter position, the note's whole image list, the tapped index,
            // the grid view and the size reported by the image adapter.
            actionListener?.onImageContainerClick(layoutPosition, detail?.images, picPos, binding.noteCardImageContainer, size)
        }
    }

    private val textCallback = object : NoteExpandTextView.NoteTextCallback {
        override fun onExpand() {
            // Recording the expanded state on the note makes bindTitleAndContent lift the
            // three-line limit when the same note is bound again.
            detail?.isContentExpand = true
        }

        override fun onTopicClick() {
            // Only the first topic is passed, matching the single topic name given to
            // setOriginText.
            actionListener?.onTopicClick(detail?.topics?.firstOrNull())
        }
    }

    private val likeObserver = Observer<LikeChangeEvent> { item ->
        if (item == null) return@Observer
        // Events that arrive while no note is bound are ignored.
        val currentDetail = detail ?: return@Observer
        val id = currentDetail.id
        val isApproved = currentDetail.user_status?.isIs_approved ?: false
        // TopicSelectionBus decides from the note id and the current approval flag whether the
        // event concerns this note. Only then is the note updated through changeLike and the like
        // text redrawn, without a full rebind.
        val changed = TopicSelectionBus.changeNoteLikeStatus(id, isApproved, item)
        if (changed) {
            currentDetail.changeLike()
            bindLikeCount()
        }
    }

    private val detailObserver = Observer<NoteDetailBean> { item ->
        if (item == null) return@Observer
        val currentDetail = detail ?: return@Observer
        // On a reported change the edited note replaces the bound one, and only the text, images,
        // time and article are rebound. The counts, author rows and cached topic keep their
        // values.
        val changed = TopicSelectionBus.onChangeNoteEditChanged(currentDetail.id, currentDetail, item)
        if (changed) {
            detail = item
            bindTitleAndContent()
            bindImages()
            bindTime()
            bindArticle()
        }
    }

    private val userStatusObserver = Observer<UserStatusBean> { item ->
        if (item == null) return@Observer
        val currentDetail = detail ?: return@Observer
        // A missing author is checked as user id 0 with follow status 0. When the manager reports
        // a change, the new follow_status is written into the note and only the follow button is
        // rebound.
        val changed = FollowStatusManager.onChangeFollowStatus(
            currentDetail.user?.id ?: 0L,
            currentDetail.user?.user_status?.follow_status ?: 0,
            item
        )
        if (changed) {
            currentDetail.changeFollowStatus(item.follow_status)
            bindFollowButton()
        }
    }

    init {
        binding.content.setNoteTextCallback(textCallback)
        binding.shareButton.setOnClickListener { actionListener?.onShare(detail) }
        binding.likeLayout.setOnClickListener { actionListener?.onLike(layoutPosition, detail) }
        binding.commentLayout.setOnClickListener { actionListener?.onComment(detail) }
        binding.shareLayout.setOnClickListener { actionListener?.onShare(detail) }
        binding.userAvatar.setOnClickListener { actionListener?.onStartUserInfoPage(detail) }
        // Taps on the card background and on the text view both open the detail page.
        binding.root.setOnClickListener { actionListener?.onStartDetailPage(detail) }
        binding.content.setOnClickListener { actionListener?.onStartDetailPage(detail) }
        // 点击图片区域空白处时进入详情页，不拦截事件
        binding.noteCardImageContainer.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                actionListener?.onStartDetailPage(detail)
            }
            false
        }
        binding.article.cover.setOnClickListener {
            // The article cover opens the linked article rather than the note.
            actionListener?.onArticleDetailPage(detail?.article)
        }
        // Observers follow the window attachment, so a card left on screen when the page goes away
        // stops listening, and listens again when it is shown once more.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // observeForever has no lifecycle owner, so the matching removeObserver calls on
                // detach and in onRecycled are what stop the buses from keeping this holder
                // referenced.
                TopicSelectionBus.getLikeChangedLiveData().observeForever(likeObserver)
                TopicSelectionBus.getNoteEditedLiveData().observeForever(detailObserver)
                FollowStatusManager.getFollowStatusLiveData().observeForever(userStatusObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                TopicSelectionBus.getLikeChangedLiveData().removeObserver(likeObserver)
                TopicSelectionBus.getNoteEditedLiveData().removeObserver(detailObserver)
                FollowStatusManager.getFollowStatusLiveData().removeObserver(userStatusObserver)
            }
        })
    }

    private fun bindAvatar() {
        val avatarView = binding.userAvatar
        // makeMode receives the constant 4096 and the mode UserTypeUtils derives from the author's
        // vuiType, with 0 used when the author or the field is missing.
        val mode = AvatarWithVView.makeMode(4096, UserTypeUtils.toAvatarMode(detail?.user?.vuiType ?: 0))
        avatarView.setMode(mode)
        ImageLoader.loadAvatar(avatarView.context, detail?.user?.avatar, avatarView.avatar)
    }

    private fun bindUserName() {
        val userNameView = binding.noteCardUserName
        // Tapping the name opens the author's page, and the VIP callback opens the VIP page; both
        // go through actionListener.
        NSCustomNameView.bindUser(
            userNameView,
            detail?.user,
            { actionListener?.onStartUserInfoPage(detail) },
            { actionListener?.onStartVipPage() },
            false,
            false
        )
    }

    private fun bindTime() {
        val publishTimerView = binding.publishTimer
        val uptime = detail?.uptime ?: 0L
        val addtime = detail?.addtime ?: 0L
        // The update time wins unless it is 0, in which case addtime is formatted. A null result
        // from formatTime leaves only the suffix.
        val time = IoUtils.formatTime(if (uptime == 0L) addtime else uptime)
        publishTimerView.text = (time ?: "") + " " + "发布"
    }

    private fun bindFollowButton() {
        val followText = binding.followButton
        // Logged-out users always see the button. When logged in, it shows only for an author who
        // is not followed (status 0 or missing), is not a migrated user and is not the viewer.
        // Because the last two checks compare with false, a note with no user hides the button.
        followText.visibility = if (
            !isLoggedIn() || (
                (detail?.user?.user_status?.follow_status ?: 0) == 0 &&
                    detail?.user?.isIs_dorrono_migrate_user == false &&
                    detail?.isAuthor == false
                )
        ) View.VISIBLE else View.GONE

        // The state uses the same follow status, defaulting to 0, before the text and style are
        // applied and the author is bound.
        followText.setState(detail?.user?.user_status?.follow_status ?: 0)
        followText.setUnFollowText(R.string.un_follow_plus_and_text)
        followText.setTextSize(12)
        followText.setTextBold()
        followText.setUseAppLoadingView()
        followText.bindData(detail?.user, null)
        // State changes from the button reach actionListener together with the business type and
        // creator card the button supplies.
        followText.setOnFollowStateChangedListener { businessType: Long, state: Int, creatorCard ->
            actionListener?.onFollowCreatorClick(businessType, state, creatorCard)
        }
    }

    private fun bindTitleAndContent() {
        binding.title.visibility = if (detail?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.title.text = detail?.title

        val noteTextView = binding.content

        // A note with a related-article status other than 0 and no images, title, content or topic
        // gets a fixed text written into the note itself. That text persists on later binds and
        // counts as content in the checks below.
        if (detail?.relate_article_status != 0 && detail?.images.isNullOrEmpty() && detail?.title.isNullOrEmpty() && detail?.content.isNullOrEmpty() && topic == null) {
            detail?.content = "转发了手记"
        }
        noteTextView.visibility = if (detail?.content.isNullOrEmpty() && topic == null) View.GONE else View.VISIBLE
        // The text width passed to the view is the screen width minus 32dp.
        noteTextView.setTextWidth(IoUtils.getScreenWidth() - DensityUtils.dp2px(noteTextView.context, 32f))
        // Collapsed notes show at most 3 lines. Once onExpand has marked the note, the limit
        // becomes Integer.MAX_VALUE.
        noteTextView.maxLines = if (detail?.isContentExpand == true) Integer.MAX_VALUE else 3

        val content = detail?.content ?: ""
        val topicName = detail?.topics?.firstOrNull()?.name
        noteTextView.setOriginText(content, topicName)

        // This check sets the final visibility, so a title alone keeps the text view visible. For
        // example, a title with empty content and no topic gives VISIBLE here, although the
        // earlier line chose GONE.
        val isContentShow = !detail?.title.isNullOrEmpty() || !detail?.content.isNullOrEmpty() || topic != null
        binding.content.visibility = if (isContentShow) View.VISIBLE else View.GONE
    }

    private fun bindImages() {
        if (itemDecoration == null) {
            // Span count 3 matches the grid layout manager below, and the spacing is 6.5dp
            // converted to pixels.
            itemDecoration = GridSpacingItemDecoration(3, DensityUtils.dp2px(itemView.context, 6.5f), false)
        }

        with(binding.noteCardImageContainer) {
            visibility = if (detail?.images.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Removing before adding keeps exactly one copy of the shared decoration across
            // rebinds. Adding alone would stack the spacing each time.
            removeItemDecoration(itemDecoration!!)
            addItemDecoration(itemDecoration!!)
            // A new 3-column layout manager and a new adapter are created on every bind, so no
            // image items carry over from the previous note.
            layoutManager = GridLayoutManager(context, 3)
            val mutableListOf = mutableListOf<AdapterItem<*>>()
            mutableListOf.addAll(buildImageItems(detail?.images ?: emptyList()))
            adapter = NoteImageAdapter().apply {
                setImageClickListener(imageClickListener)
                setData(mutableListOf)
            }
        }
    }

    private fun bindLikeCount() {
        val likeText = binding.likeText
        likeText.isSelected = detail?.user_status?.isIs_approved ?: false
        // A positive like count is formatted, and zero or a missing count falls back to the plain
        // like string. The selected state mirrors the viewer's approval flag.
        likeText.text = detail?.count?.takeIf { it.count_liked > 0 }?.run {
            IoUtils.formatCount(count_liked)
        } ?: ResourceUtils.getString(R.string.like)
        VisibilityUtils.fadeIn(likeText)
    }

    private fun bindCommentCount() {
        val commentText = binding.commentText
        commentText.text = detail?.count?.takeIf { it.count_commented > 0 }?.run {
            IoUtils.formatCount(count_commented)
        } ?: ResourceUtils.getString(R.string.comment)
    }

    private fun bindShareCount() {
        val shareText = binding.shareText
        shareText.text = detail?.count?.takeIf { it.count_shared > 0 }?.run {
            IoUtils.formatCount(count_shared)
        } ?: ResourceUtils.getString(R.string.share)
    }

    private fun bindViewCount() {
        val viewText = binding.viewText
        viewText.visibility =
            if (detail?.isShowViewed == true && isLoggedIn() && detail?.isAuthor == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        viewText.text = detail?.count?.run {
            // Values of 0 or below, and a missing count object, are displayed as 1.
            IoUtils.formatCount(if (count_viewed > 0) count_viewed else 1L)
        } ?: IoUtils.formatCount(1L)
    }

    private fun isLoggedIn(): Boolean {
        return MagicSession.getInstance().isLogin()
    }

    private fun bindArticle() {
        val articleBinding = binding.article
        // Status 1 with an article shows the card. Status 2, or status 1 without an article, shows
        // the deleted view. Any other value, null included, hides the block and shows bottomSpace
        // instead.
        when (detail?.relate_article_status) {
            1 -> {
                articleBinding.root.visibility = View.VISIBLE
                binding.bottomSpace.visibility = View.GONE
                detail?.article?.let {
                    articleBinding.articleContent.visibility = View.VISIBLE
                    articleBinding.articleDeleted.visibility = View.GONE
                    // The mask starts INVISIBLE, keeping its space, until imageLoadListener makes
                    // it VISIBLE once the cover is ready.
                    articleBinding.coverMask.visibility = View.INVISIBLE
                    bindArticleCard(it)
                } ?: run {
                    articleBinding.articleContent.visibility = View.GONE
                    articleBinding.articleDeleted.visibility = View.VISIBLE
                }
            }
            2 -> {
                articleBinding.root.visibility = View.VISIBLE
                articleBinding.articleContent.visibility = View.GONE
                articleBinding.articleDeleted.visibility = View.VISIBLE
                binding.bottomSpace.visibility = View.GONE
            }
            else -> {
                articleBinding.root.visibility = View.GONE
                binding.bottomSpace.visibility = View.VISIBLE
            }
        }
    }

    private fun bindArticleCard(data: VideoCardBean) {
        with(binding.article) {
            data.author?.userinfo?.let {
                val levelScore = it.count?.level_score ?: 0
                userName.setUserInfo(
                    "@" + (it.username ?: ""), NSNameViewUtil.getVipType(it.vip_flag),
                    it.vuiType, NSNameViewUtil.getMedalInfo(it), {
                        actionListener?.onArticleUserInfoPage(detail?.article)
                    }, {
                    }, false,
                    if (levelScore == 0 && !MagicSession.getInstance().isCurrentUser(it.id)) -1 else levelScore,
                    false, it.isWithVipColor
                )
            }
            title.text = data.title
            // Missing like and view counts are formatted as 0.
            likeCount.text = IoUtils.formatCount(data.count?.count_like ?: 0L)
            viewCount.text = IoUtils.formatCount(data.count?.count_view ?: 0L)
            duration.text = IoUtils.formatDuration(data.duration)
            // The cover load is skipped when ActivityStateUtils reports the host invalid. A context
            // that is not an Activity is passed as null.
            if (!ActivityStateUtils.isActivityDestroyed(cover.context as? Activity?)) {
                ImageLoader.loadImage(
                    cover.context,
                    ImageUrlUtil.BUILDER_BIG_CARD.build(data.cover),
                    cover,
                    imageLoadListener
                )
            }
            // The badge is set even when the cover load was skipped.
            BadgeHelper.showBadge(coverBadge, data.badge, data.ranks, data)
        }
    }

    /**
     * 最多取前三张图，超出的数量交给每一项显示
     */
    private fun buildImageItems(images: List<String>): MutableList<AdapterItem<*>> {
        // With 5 images this gives 2, so the three items each carry 2 and only the third one,
        // index 2, is flagged true. With 2 images the value -1 is clamped to 0, giving two items
        // with 0.
        val imageCount = images.size - 3
        val imageData = mutableListOf<AdapterItem<*>>()
        images.forEachIndexed { index, image ->
            if (index < 3) {
                imageData += AdapterItem(
                    102,
                    NoteDetailImageData(image, if (imageCount > 0) imageCount else 0, index == 2)
                )
            }
        }
        return imageData
    }

    /**
     * 封面加载完成后显示遮罩层
     */
    private var imageLoadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // Returning false in both callbacks lets Glide carry on as usual, including setting
            // the drawable on the target; the listener only reacts.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            binding.article.coverMask.visibility = View.VISIBLE
            return false
        }
    }

    override fun onBindData(pos: Int, detail: NoteDetailBean?) {
        this.detail = detail
        // Taking the first topic here is what bindTitleAndContent checks later.
        this.topic = detail?.topics?.firstOrNull()
        // The note is stored before the observers run: they are added when the card is attached
        // to the window, can deliver the current value at once, and each compares against the
        // bound note. A detach from the window or onRecycled removes all three.

        bindAvatar()
        // Each step reads detail and topic, both set just above. The observers also call some of
        // these steps alone.
        bindUserName()
        bindTime()
        bindFollowButton()
        bindTitleAndContent()
        bindImages()
        bindLikeCount()
        bindCommentCount()
        bindShareCount()
        bindViewCount()
        bindArticle()
    }

    override fun onRecycled() {
        // The decoration is detached and all three observers are removed even if the detach
        // callback already did so; removeObserver on an observer that is not registered does
        // nothing.
        super.onRecycled()
        itemDecoration?.let {
            binding.noteCardImageContainer.removeItemDecoration(it)
        }
        TopicSelectionBus.getLikeChangedLiveData().removeObserver(likeObserver)
        TopicSelectionBus.getNoteEditedLiveData().removeObserver(detailObserver)
        FollowStatusManager.getFollowStatusLiveData().removeObserver(userStatusObserver)
    }

    fun setActionListener(l: NoteActionListener) {
        // Until this is called, every click, touch and callback handler does nothing, since each
        // one goes through actionListener?.
        this.actionListener = l
    }

    fun getBinding(): NoteCardLayoutBinding {
        // Returns the same binding that was passed to the constructor.
        return binding
    }
}
