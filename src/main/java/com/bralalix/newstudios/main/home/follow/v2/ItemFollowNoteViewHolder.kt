/*
 * Renders one note card in the follow feed: author avatar and name, publish time, title and
 * rich-text body with expand and collapse, a three-column image grid, like, comment and share
 * counts, and a related article or bookmark strip. onBindData stores the NoteFollowBody and its
 * note_v2 detail, and each private update or bind step then reads those two fields to fill its
 * views. Taps go to the NoteActionListener given through setListener. The grid's item decoration
 * is made once per holder and removed in onRecycle.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.view.MotionEvent
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteDetailImageData
import com.ns.module.common.bean.NoteFollowBody
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.note.NoteActionListener
import com.ns.module.note.image.ImageClickListener
import com.ns.module.note.image.NoteImageAdapter
import com.ns.module.note.rich.RichTextParser
import com.ns.module.note.rich.buildRichText
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemFollow2NoteBinding

/**
 * The image grid gets a touch listener that never calls performClick, which this annotation
 * silences.
 */
@SuppressLint("ClickableViewAccessibility")
class ItemFollowNoteViewHolder(
    val binding: ItemFollow2NoteBinding,
) : BaseViewBindingViewHolder<ItemFollow2NoteBinding>(binding), OnHolderBindDataListener<NoteFollowBody> {

    /**
     * Every handler calls this with a safe call, so taps before setListener do nothing except the
     * local like toggle.
     */
    private var listener: NoteActionListener? = null
    /**
     * Null when the model or its note_v2 is null; every update method falls back to defaults in
     * that case.
     */
    private var noteDetail: NoteDetailBean? = null
    private var noteFollowBody: NoteFollowBody? = null

    /**
     * Created on the first bindImages and kept, so the same instance can be removed on rebind and
     * in onRecycle.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Built once per holder around the content view and its toggle, then rebound with new text on
     * each bind.
     */
    private val textExpander = CollapsibleTextToggle(binding.content, binding.contentToggle)

    init {
        // The like state is flipped and redrawn before the listener hears of it, so the card
        // updates even with no listener set.
        binding.like.setOnClickListener {
            noteDetail?.changeLike()
            updateLike()
            listener?.onLike(layoutPosition, noteDetail)
        }
        binding.comment.setOnClickListener {
            listener?.onComment(noteDetail)
        }
        binding.share.setOnClickListener {
            listener?.onShare(noteDetail)
        }
        binding.userAvatar.setOnClickListener {
            listener?.onStartUserInfoPage(noteDetail)
        }
        binding.root.setOnClickListener {
            listener?.onStartDetailPage(noteDetail)
        }
        binding.contentContainer.setOnClickListener {
            listener?.onStartDetailPage(noteDetail)
        }

        // A tap on the image grid also opens the note detail
        binding.imageContainer.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                listener?.onStartDetailPage(noteDetail)
            }
            // Returning false leaves the event unconsumed, so the grid and its image cells still
            // receive it.
            return@setOnTouchListener false
        }
        // On API 28 and up the title gets numeric weight 500; older versions fall back to bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.title.typeface = Typeface.create(binding.title.typeface, 500, false)
        } else {
            binding.title.setTypeface(binding.title.typeface, Typeface.BOLD)
        }
    }

    /**
     * The two fields must be set first, because every step below reads them rather than the
     * argument.
     */
    override fun onBindData(position: Int, model: NoteFollowBody?) {
        noteFollowBody = model
        noteDetail = model?.note_v2
        updateUserInfo()
        updateUserName()
        updateTime()
        bindContent()
        bindImages()
        updateLike()
        updateComment()
        updateShare()
        bindRelateArticle()
    }

    fun setListener(listener: NoteActionListener) {
        this.listener = listener
    }

    override fun onRecycle() {
        super.onRecycle()
        // Returns early if bindImages never ran, since no decoration was ever created.
        val decoration = itemDecoration ?: return
        binding.imageContainer.removeItemDecoration(decoration)
    }

    private fun bindRelateArticle() {
        val context = itemView.context
        val notRelatedText = context.getString(R.string.note_article_not_found)
        // The pair is read as (has relation, title); the not-found text is passed in for the
        // callee to use.
        val articleRelate = noteDetail?.calculateArticleRelate(notRelatedText)
        val artHasRelated = articleRelate?.first == true
        val artTitle = articleRelate?.second ?: ""
        val bookmarkRelate = noteDetail?.calculateBookmarkRelate(notRelatedText)
        val bmHasRelated = bookmarkRelate?.first == true
        val bmTitle = bookmarkRelate?.second ?: ""
        val hasAnyRelated = artHasRelated || bmHasRelated
        val aiView = binding.relateView
        aiView.isVisible = hasAnyRelated
        // Checked right after it is set, so bind runs only when at least one relation exists.
        if (aiView.isVisible) {
            aiView.bind(
                true,
                artHasRelated,
                artTitle,
                { listener?.onArticleDetailPage(noteDetail?.article_info) },
                bmHasRelated,
                bmTitle,
                { listener?.onBookmarkDetailPage(noteDetail?.folder_info) }
            )
        }
        // The divider line and the relation strip are never shown together.
        binding.actionBarLine.isGone = hasAnyRelated
    }

    private fun updateUserInfo() {
        with(binding.userAvatar) {
            // A missing user or level falls back to type 0 for the badge flags.
            val vuiType = noteDetail?.user_info?.getVUIType() ?: 0
            setMode(AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_40_V_12,
                UserInfoFormatter.getFlagsForLevel(vuiType)
            ))
            ImageLoader2.loadAvatar(context, noteDetail?.user_info?.avatar, avatar)
        }
    }

    private fun updateUserName() {
        // The second callback is left empty.
        binding.userName.bindCreatorCardOfType(2, noteDetail?.user_info, { listener?.onStartUserInfoPage(noteDetail) }, {
        })
    }

    private fun updateTime() {
        // A missing addtime passes -1 to the formatter, and the fixed suffix is always appended.
        binding.publishTime.text = CommonUtils.formatRelativeDate(noteFollowBody?.addtime ?: -1L) + " · 发布了手记"
    }

    private fun bindContent() {
        val title: CharSequence? = noteDetail?.title
        var content: CharSequence? = noteDetail?.content

        val relateStatus = noteDetail?.relate_article_status
        // Whenever the status is not exactly 0, a note with no images, title or content shows a
        // fixed placeholder. With status 0, an empty note keeps empty content.
        if (noteDetail == null || relateStatus == null || relateStatus != 0) {
            if (noteDetail?.image_list.isNullOrEmpty() && title.isNullOrEmpty() && content.isNullOrEmpty()) {
                content = "转发了手记"
            }
        }
        binding.title.isVisible = !title.isNullOrEmpty()
        binding.title.text = title

        // Copied into a LinkedHashMap so topic order is kept. Each key is parsed as the Long id,
        // so a non-numeric key throws NumberFormatException.
        val topicMap = noteDetail?.topic_map
            ?.let {
                val target = LinkedHashMap<String, Note2TopicBean>(it.size)
                it.forEach { (key, value) ->
                    val id = key.toLong()
                    val topic = Note2TopicBean(id, value.name)
                    target[key] = topic
                }
                target
            }
            ?: emptyMap<String, Note2TopicBean>()
        val context = binding.root.context

        // Content and topics become rich HTML and then styled text; link taps are passed to
        // onSchemeClick.
        val finalContent = buildRichText(
            context, RichTextParser.toRichHtml(content, topicMap, true), R.color.note_content_blue_link_color
        ) { url -> listener?.onSchemeClick(url) }
        val note = noteDetail
        // Expansion state lives on the note so it survives recycling. The captured local makes the
        // callback write to the note bound now, not to a later one.
        textExpander.bind(finalContent, note?.isContentExpand ?: false) { expand ->
            note?.isContentExpand = expand
        }

        // Read after textExpander.bind, so the container hides only when neither title nor content
        // is visible.
        binding.contentContainer.isGone = !binding.title.isVisible && !binding.content.isVisible
    }

    private fun updateLike() {
        binding.likeText.isSelected = noteDetail?.is_liked ?: false
        // Counts above zero are formatted; zero, negative or missing counts show the plain label
        // instead.
        binding.likeText.text = noteDetail?.count?.count_like?.takeIf { it > 0 }
            ?.let { CommonUtils.formatPlayCount(it) } ?: ResourceUtils.getStringById(R.string.like)
    }

    private fun updateComment() {
        binding.commentText.text = noteDetail?.count?.count_comment?.takeIf { it > 0 }
            ?.let { CommonUtils.formatPlayCount(it) } ?: ResourceUtils.getStringById(R.string.comment)
    }

    private fun isLoggedIn(): Boolean {
        return MagicSession.getInstance().isLoggedIn()
    }

    private fun updateShare() {
        // The same count rule applies here, with a literal fallback label instead of a string
        // resource.
        binding.shareText.text = noteDetail?.count?.count_share?.takeIf { it > 0 }
            ?.let { CommonUtils.formatPlayCount(it) } ?: "分享"
    }

    private fun bindImages() {
        val recyclerView = binding.imageContainer
        val imageArray = noteDetail?.image_list
        // The grid is hidden when there are no images, but an adapter is still built and set.
        recyclerView.isGone = imageArray.isNullOrEmpty()
        if (itemDecoration == null) {
            itemDecoration = GridSpacingItemDecoration(3, DensityUtil2.dp2px(itemView.context, 6.5f), false)
        }
        val decoration = itemDecoration ?: return
        // Removing before adding keeps a rebind from stacking the same decoration twice.
        recyclerView.removeItemDecoration(decoration)
        recyclerView.addItemDecoration(decoration)
        // A fresh three-column layout manager and adapter are set on every bind.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.layoutManager = gridLayoutManager

        // Null URLs are dropped before the first three are turned into cells.
        val imageList = buildImageItems(noteDetail?.image_list?.mapNotNull { it?.url })
        val data: MutableList<AdapterData<*>> = ArrayList(imageList)
        val adapter = NoteImageAdapter()
        adapter.setImageClickListener(imageClickHandler)
        adapter.setData(data)
        recyclerView.adapter = adapter
    }

    private val imageClickHandler = object : ImageClickListener {
        // Rebuilds the URL list at tap time and passes layoutPosition, so the listener sees the
        // current note and row.
        override fun onImageClick(type: Int, url: String?, index: Int) {
            listener?.run {
                val realPosition = layoutPosition
                val imageList = noteDetail?.image_list?.mapNotNull { it?.url }?.toMutableList()
                val rView = binding.imageContainer
                onImageContainerClick(realPosition, imageList, type, rView, index)
            }
        }
    }

    // Shows at most three images; each item carries the number of images left out
    private fun buildImageItems(arrays: List<String>?): List<AdapterData<*>> {
        val result = mutableListOf<AdapterData<*>>()
        arrays?.let {
            // The overflow count, for example 5 images gives 2, and 3 or fewer give 0.
            val mask = if (it.size > 3) (it.size - 3) else 0
            it.forEachIndexed { index, element ->
                when (index) {
                    // Only indexes 0 to 2 become cells of type 102. Only the third is flagged, so
                    // that cell can show the overflow count.
                    0, 1, 2 -> {
                        val data = AdapterData(
                            102, NoteDetailImageData(element, mask, 2 == index)
                        )
                        result.add(data)
                    }
                }
            }
        }
        return result
    }
}
