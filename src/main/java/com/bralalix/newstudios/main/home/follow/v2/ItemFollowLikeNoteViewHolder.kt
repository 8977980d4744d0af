/*
 * Binds one feed card in which a followed user liked a note: avatar, both user names, relative
 * time, the note's title and cover, and the like, comment and share counts. onBindData stores the
 * body and its note_v2 in fields, then runs each bind step in turn. The click handlers are set
 * once in init and read those fields only when tapped, so they act on whatever item was bound
 * last. Every click goes through clickDo, which runs the click hook before the action and the
 * analytics tracker after it. Tapping like changes the note's like state in place and redraws the
 * count before the listener hears of it.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteFollowBody
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2LikeNoteBinding
import hook.ViewClickHook

/**
 * Suppresses the lint warning for the text built from string templates in bindTimeAndLabel.
 */
@SuppressLint("SetTextI18n")
/**
 * [喜欢了手记]
 */
class ItemFollowLikeNoteViewHolder(
    private val binding: ItemFollow2LikeNoteBinding,
    private val listener: Follow2InternalListener.LikeNoteListener?
) :
    BaseViewBindingViewHolder<ItemFollow2LikeNoteBinding>(binding),
    OnHolderBindDataListener<NoteFollowBody> {

    /**
     * 当前
     */
    private var followBody: NoteFollowBody? = null
    /**
     * Taken from followBody.note_v2 in onBindData; when it is null, every bind step falls back to
     * its default text or to the empty cover.
     */
    private var noteDetail: NoteDetailBean? = null


    /**
     * 笔记标题图片路径
     */
    private val sNoteCoverImage: String?
        get() = noteDetail?.display?.image

    /**
     * 笔记标题
     */
    private val sNoteTitle: String
        get() = noteDetail?.display?.text_title ?: ""

    init {
        // Lets the container clip the cover image to its outline, which Android takes from the
        // container's background by default.
        binding.coverContainer.clipToOutline = true

        // Both the whole card and the article area open the detail page, passing noteDetail even
        // when it is null.
        binding.root.setOnClickListener { clickDo(it) { listener?.onStartDetailPage(noteDetail) } }
        binding.articleContainer.setOnClickListener { clickDo(it) { listener?.onStartDetailPage(noteDetail) } }

        // 创建者, 点击头像和xxx创建, 触发相同的监听
        binding.userAvatar.setOnClickListener {
            clickDo(it) { listener?.onCreateClick(layoutPosition, followBody) }
        }
        binding.userName.setOnClickListener {
            clickDo(it) { listener?.onCreateClick(layoutPosition, followBody) }
        }
        // 喜欢手记创建者的名字点击监听
        binding.likeArticleUserName.setOnClickListener {
            clickDo(it) { notifyLikeNoteUserClick() }
        }

        binding.like.setOnClickListener {
            clickDo(it) {
                // The bean is changed first so that bindLikeCount shows the new state and count
                // before the listener is told.
                noteDetail?.changeLike()
                bindLikeCount()
                listener?.onLikeClick(layoutPosition, followBody)
            }
        }

        binding.comment.setOnClickListener {
            clickDo(it) { listener?.onComment(layoutPosition, followBody) }
        }
        binding.share.setOnClickListener {
            clickDo(it) { listener?.onShare(layoutPosition, followBody) }
        }
    }

    override fun onBindData(position: Int, body: NoteFollowBody?) {
        followBody = body
        noteDetail = body?.note_v2
        bindAvatar()
        bindUserNames()
        bindTimeAndLabel()
        bindCover()
        bindLikeCount()
        bindCommentCount()
        bindShareCount()
    }

    private fun bindAvatar() {
        val bean = followBody?.user
        binding.userAvatar.apply {
            // A missing user or vuiType counts as level 0 when the avatar badge flags are chosen.
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(bean?.vuiType ?: 0)))
            ImageLoader2.loadAvatar(context, bean?.avatar, avatar)
        }
    }

    /**
     * 绑定用户名, 创建者和喜欢手记创建者
     */
    private fun bindUserNames() {
        // Both names use card type 2. The creator name reports creator clicks, and the second
        // callback does nothing.
        binding.userName.bindCreatorCardOfType(
            2,
            followBody?.user,
            ::notifyCreateClick,
            ::onNameClickNoop
        )
        binding.likeArticleUserName.bindCreatorCardOfType(
            2,
            noteDetail?.user_info,
            ::notifyLikeNoteUserClick,
            ::onLikeNameClickNoop,
        )
    }

    private fun notifyCreateClick() {
        listener?.onCreateClick(layoutPosition, followBody)
    }

    private fun notifyLikeNoteUserClick() {
        // The listener is called only when the note's author has a non-null id. A null noteDetail,
        // user_info or id gives no call.
        noteDetail?.user_info?.id?.let({ listener?.onLikeNoteUserClick(it) })
    }

    private fun onNameClickNoop() {}
    private fun onLikeNameClickNoop() {}

    /**
     * 点击处理, 前后附带点击钩子与埋点
     */
    private inline fun clickDo(view: View, action: () -> Unit) {
        ViewClickHook.onClick(view)
        action()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun bindTimeAndLabel() {
        // A null addtime is passed as -1. The text reads "<relative time> · 喜欢了".
        binding.publishTime.text = "${CommonUtils.formatRelativeDate(followBody?.addtime ?: -1L)} · 喜欢了"
        binding.likeArticleSuffix.text = "的手记"
    }

    /**
     * 绑定封面
     */
    private fun bindCover() {
        val title = sNoteTitle
        binding.title.text = title
        // An empty or missing title hides the title view instead of leaving a blank line.
        binding.title.isVisible = title.isNotEmpty()


        val coverUrl = sNoteCoverImage
        // The cover box is 160 × 90 dp, a 16:9 shape, turned into pixels for this context.
        val containerWidth = DensityUtil2.dp2px(binding.cover.context, 160f)
        val containerHeight = DensityUtil2.dp2px(binding.cover.context, 90f)
        // With no cover URL, the image is sized to the full box and loaded from a fixed URL. The
        // container background is cleared and the empty divider is shown. The return skips the
        // sizing below.
        if (coverUrl.isNullOrEmpty()) {
            binding.cover.layoutParams = binding.cover.layoutParams.apply {
                width = containerWidth
                height = containerHeight
            }
            ImageLoader2.loadCoverContext(
                binding.cover.context,
                "https://images.example/Upload/edu/2024/05/1566448e44a23d6.jpeg",
                binding.cover
            )
            // 清除 coverContainer 的背景
            binding.coverContainer.setBackgroundResource(0)
            // 显示空白占位 View
            binding.emptyDivider.isVisible = true
            return
        }

        // 计算图片显示尺寸
        val dw = noteDetail?.display?.width ?: 0
        val dh = noteDetail?.display?.height ?: 0
        // The calculator runs only when both sizes are positive. A width or height of 0 or null
        // falls back to the full 160 × 90 dp box.
        val cover = if (dw > 0 && dh > 0) {
            ImageSizeCalculator.INSTANCE.calcDisplaySize(dw, dh, containerWidth, containerHeight)
        } else {
            ImageSizeCalculator.DisplayDimensions(
                containerWidth,
                containerHeight
            )
        }

        val imgW = cover.widthValue
        val imgH = cover.heightValue

        binding.cover.layoutParams = binding.cover.layoutParams.apply {
            width = imgW
            height = imgH
        }
        // Asks for an image scaled to the exact pixel size that was just set on the view.
        val imageUrl = ImageUrlUtil.toResizedUrl(coverUrl, imgW, imgH)
        // 加载封面
        ImageLoader2.loadNoteImage(
            binding.cover.context,
            imageUrl,
            binding.cover,
            imgW,
            imgH
        )
        // 为 coverContainer 设置封面背景
        binding.coverContainer.setBackgroundResource(R.drawable.item_follow2_like_note_cover_bg)
        // 隐藏空白占位 View
        binding.emptyDivider.isVisible = false
    }


    /**
     * 绑定喜欢, 这里文本只会是文字或数字
     */
    private fun bindLikeCount() {
        val hasLike = noteDetail?.is_liked ?: false
        binding.likeText.isSelected = hasLike

        val value = noteDetail?.count?.count_like
        // A null or non-positive count shows the like label. For example, 0 gives the label, while
        // 12 gives formatPlayCount(12), or the label if that returns null.
        val likeText = if ((value?.toLong() ?: 0L) <= 0L) ResourceUtils.getStringById(R.string.like)
        else {
            CommonUtils.formatPlayCount(
                value?.toLong() ?: 0L
            ) ?: ResourceUtils.getStringById(R.string.like)
        }
        binding.likeText.text = likeText
    }

    /**
     * 从 note.bean 取评论数量
     */
    private fun bindCommentCount() {
        val value = noteDetail?.count?.count_comment
        // Same rule as for likes, with the comment label as the fallback.
        val likeText = if ((value?.toLong() ?: 0L) <= 0L) ResourceUtils.getStringById(R.string.comment)
        else {
            CommonUtils.formatPlayCount(
                value?.toLong() ?: 0L
            ) ?: ResourceUtils.getStringById(R.string.comment)
        }
        binding.commentText.text = likeText
    }

    /**
     * 从 note.bean 取分享次数， 不存在则使用分享文本
     */
    private fun bindShareCount() {
        val value = noteDetail?.count?.count_share
        // Same rule again, but the fallback here is the literal "分享" instead of a string resource.
        val likeText = if ((value?.toLong() ?: 0L) <= 0L) "分享"
        else {
            CommonUtils.formatPlayCount(
                value?.toLong() ?: 0L
            ) ?: "分享"
        }
        binding.shareText.text = likeText
    }
}
