/*
 * Binds one followed-user note that has a video cover into a feed item. onBindData stores the
 * follow body and its note_v2, then fills the avatar, user name, publish time, rich content with
 * related links, and the like, comment and share counters. Click listeners are set once in init
 * and read noteDetail only when clicked, so they always act on the note most recently bound to
 * this holder. Clicks reach nothing until setActionListener has supplied a listener. The content's
 * expanded state is kept on the note itself, so a recycled holder shows each note as it was left.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.graphics.Typeface
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteFollowBody
import com.ns.module.common.bean.Note2CountBean
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.NoteActionListener
import com.ns.module.note.rich.RichTextParser
import com.ns.module.note.rich.RichTextRenderer
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2NoteVideoBinding

class ItemFollowNoteVideoViewHolder(val itemBinding: ItemFollow2NoteVideoBinding) : BaseViewBindingViewHolder<ItemFollow2NoteVideoBinding>(itemBinding), OnHolderBindDataListener<NoteFollowBody> {
    /**
     * Null until the first onBindData and replaced on every bind; also null when the bound body
     * carries no note_v2.
     */
    private var noteDetail: NoteDetailBean? = null
    private var actionListener: NoteActionListener? = null
    private var followBody: NoteFollowBody? = null
    /**
     * Created once per holder over the description and toggle views, then re-bound with new text
     * for each note.
     */
    private val toggler = CollapsibleTextToggle(itemBinding.description, itemBinding.noteCardContentToggle)

    init {
        // The like state is changed on the note before bindLikeState reads it back, so the label
        // and selected state show the new value at once; the listener then gets the holder's
        // layoutPosition at click time.
        itemBinding.like.setOnClickListener { view: View ->
            noteDetail?.changeLike()
            bindLikeState()
            actionListener?.onLike(layoutPosition, noteDetail)
        }
        itemBinding.comment.setOnClickListener { view: View ->
             actionListener?.onComment(noteDetail)
        }
        itemBinding.share.setOnClickListener { view: View ->
            actionListener?.onShare(noteDetail)
        }
        itemBinding.noteCardUserAvatar.setOnClickListener { view: View -> notifyUserInfoPage() }

        itemBinding.titleContentContainer.setOnClickListener { view: View ->
            actionListener?.onStartDetailPage(noteDetail)
        }

        // Both the whole item and the title/content block open the detail page.
        itemBinding.root.setOnClickListener { view -> actionListener?.onStartDetailPage(noteDetail) }

        // Typeface.create with a numeric weight exists only from API 28, so older devices fall
        // back to the plain bold style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            itemBinding.title.typeface = Typeface.create(itemBinding.title.typeface, 500, false)
        } else {
            itemBinding.title.setTypeface(itemBinding.title.typeface, Typeface.BOLD)
        }
    }

    private fun notifyUserInfoPage() {
        actionListener?.onStartUserInfoPage(noteDetail)
    }

    private fun isLoggedIn(): Boolean {
        return MagicSession.getInstance().isLoggedIn
    }

    private fun doNothing() {
    }

    /**
     * A null body leaves every binder working from nulls, so the defaults apply: empty texts, no
     * cover, and counters showing their labels.
     */
    override fun onBindData(position: Int, data: NoteFollowBody?) {
        followBody = data
        noteDetail = data?.note_v2

        bindAvatar()
        bindUserName()
        bindTime()

        bindContent()
        bindLikeState()
        bindCommentCount()
        bindShareCount()
    }

    private fun bindAvatar() = itemBinding.run {
        // Falls back to level 0 when the note or its user info is missing.
        var vuiType = noteDetail?.user_info?.vuiType ?: 0
        noteCardUserAvatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(vuiType)));

        ImageLoader2.loadAvatar(noteCardUserAvatar.context, noteDetail?.user_info?.avatar, noteCardUserAvatar.avatar)
    }

    private fun bindUserName() = itemBinding.run {
        noteCardUserName.bindCreatorCardOfType(
            2,
            noteDetail?.user_info,
            { notifyUserInfoPage() },
            { doNothing() }
        )
    }

    private fun bindTime() = itemBinding.run {
        // A missing addtime passes -1 to the relative-date formatter; the fixed suffix is appended
        // in every case.
        noteCardPublishTime.text = "${CommonUtils.formatRelativeDate(followBody?.addtime ?: -1)} · 发布了手记"
    }

    private fun bindContent() = itemBinding.run {
        val noteTitle = noteDetail?.title
        val content = noteDetail?.content

        title.visibility = if (noteTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        title.text = noteTitle

        // topics keyed as in the note, each carrying only its id and name
        val topicMap = noteDetail?.topic_map?.mapValues { Note2TopicBean(it.key.toLong(), it.value.name) } ?: emptyMap()
        // The content is turned into HTML together with the topic map, then rendered with the link
        // colour; any link tapped in the result is forwarded as a scheme to the listener.
        val richHtml = RichTextParser.toRichHtml(content, topicMap, true)
        val builder =
                RichTextRenderer.buildRichText(root.context, richHtml, R.color.note_content_blue_link_color) { scheme ->
                    notifySchemeClick(scheme)
                }

        // Captured locally so the expand callback writes to the note bound now, not to whatever
        // noteDetail holds after the holder is recycled.
        val note = noteDetail
        toggler.bind(builder, note?.isContentExpand ?: false) { expand ->
            expandContent(note, expand)
        }
        // Must run after toggler.bind, because it reads the description's visibility as it stands
        // then; the block is hidden only when both title and description are gone.
        titleContentContainer.visibility = if (title.visibility == View.VISIBLE || description.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // 视频封面
        ImageLoader2.loadCover(itemView.context, noteDetail?.video_cover, cover)
        val unrelatedText = itemView.context.getString(R.string.note_article_not_found)
        // Each calculate call yields a pair: whether to show the link, and its name. A null note
        // gives false and an empty name.
        val hasArticle = noteDetail?.calculateArticleRelate(unrelatedText)
        val hasTopicArticle = hasArticle?.first == true
        val articleName = hasArticle?.second ?: ""
        val hasBookmark = noteDetail?.calculateBookmarkRelate(unrelatedText)
        val hasTopicBookmark = hasBookmark?.first == true
        val bookmarkName = hasBookmark?.second ?: ""

        val shouldShowRelate = hasTopicArticle || hasTopicBookmark
        noteCardRelateView.visibility = if (shouldShowRelate) View.VISIBLE else View.GONE
        // bind is called only when at least one of the article or bookmark links is shown.
        if (noteCardRelateView.isVisible) {
            noteCardRelateView.bind(
                true,
                hasTopicArticle,
                articleName,
                { notifyArticleDetail() },
                hasTopicBookmark,
                bookmarkName,
                { notifyBookmarkDetail() })
        }
    }

    private fun notifyArticleDetail() {
        actionListener?.onArticleDetailPage(noteDetail?.article_info)
    }

    private fun notifySchemeClick(scheme: String?) {
        actionListener?.onSchemeClick(scheme)
    }

    /**
     * Storing the flag on the note lets the next bindContent pass it back to the toggler through
     * isContentExpand.
     */
    private fun expandContent(note: NoteDetailBean?, expand: Boolean) {
        note?.isContentExpand = expand
    }

    private fun notifyBookmarkDetail() {
        actionListener?.onBookmarkDetailPage(noteDetail?.folder_info)
    }

    /**
     * Selected when is_liked is true. A positive count is shown formatted, and zero or a missing
     * count shows the like label, e.g. count 0 gives the label, not "0".
     */
    private fun bindLikeState() = itemBinding.run {
        var noteCount: Note2CountBean?
        likeText.isSelected = noteDetail?.is_liked ?: false
        noteCount = noteDetail?.count

        val count: Long = noteCount?.count_like ?: 0
        likeText.text = (if (count > 0) CommonUtils.formatPlayCount(count) else ResourceUtils.getStringById(R.string.like)) ?: ResourceUtils.getStringById(R.string.like)
    }

    private fun bindCommentCount() = itemBinding.run {
            var noteCount: Note2CountBean?
            noteCount = noteDetail?.count

            val count: Long = noteCount?.count_comment ?: 0
            commentText.text = (if (count > 0) CommonUtils.formatPlayCount(count) else ResourceUtils.getStringById(R.string.comment)) ?: ResourceUtils.getStringById(R.string.comment)
        }

    private fun bindShareCount() = itemBinding.run {
        var noteCount: Note2CountBean?
        noteCount = noteDetail?.count

        val count: Long = noteCount?.count_share ?: 0
        // Unlike the other two counters, the fallback label here is a literal rather than a string
        // resource.
        shareText.text = (if (count > 0) CommonUtils.formatPlayCount(count) else "分享") ?: "分享"
    }

    /**
     * Only the latest listener is kept; until this is called, every click handler does nothing.
     */
    fun setActionListener(actionListener: NoteActionListener) {
        this.actionListener = actionListener
    }
}
