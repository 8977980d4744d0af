/*
 * Fills the text part of a note detail: the title, rich-text content with topic links, the publish
 * time with location, and a row linking to a related article or bookmark. onBindData stores the
 * bean and binds the related-search view, then calls bindContent, which reads the stored bean. The
 * article and bookmark callbacks read that bean again when tapped. Double taps on the title or the
 * content both go to the listener's onDoubleTap. The content's text selection is cleared whenever
 * the view is attached or detached.
 */
package com.ns.module.note.detail.holder

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.utils.CommonUtils
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.NoteDetailContentLayoutBinding
import com.ns.module.note.rich.OnNote2RichTextClickATagListener
import com.ns.module.note.rich.RichTextParser
import com.ns.module.note.rich.RichTextRenderer

@SuppressLint("ClickableViewAccessibility")
class NoteDetailContentHolder(private val binding: NoteDetailContentLayoutBinding) :
    BaseViewBindingViewHolder<NoteDetailContentLayoutBinding>(binding), OnHolderBindDataListener<NoteDetailBean?> {

    private var bean: NoteDetailBean? = null
    private var listener: NoteActionListener? = null
    private var richTextClickListener: OnNote2RichTextClickATagListener? = null

    init {
        val gestureDetector = GestureDetector(binding.root.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                listener?.onDoubleTap()
                return true
            }
        })
        // The title's touch listener returns true for every event, so the title takes the whole
        // gesture and only a double tap leads to an action.
        binding.title.setOnTouchListener { v, event -> handleTouch(gestureDetector, v, event) }
        binding.content.setOnDoubleTapListener {
            listener?.onDoubleTap()
        }
    }

    private fun bindContent() {
        // A title that is null or blank after trimming hides the view and leaves its old text in
        // place.
        val title = bean?.title?.trim()?.toString()

        binding.title.isVisible = title.isNullOrEmpty().not()
        if (binding.title.isVisible) {
            binding.title.text = title
        }
        // Typeface.create with a numeric weight exists only from API 28, so weight 500 is used
        // there and plain bold before it. This runs even while the title is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val newTypeface = Typeface.create(binding.title.typeface, 500, false)
            binding.title.typeface = newTypeface
        } else {
            binding.title.setTypeface(binding.title.typeface, Typeface.BOLD)
        }

        // A repost with no images, title or content gets a fixed placeholder written into the bean
        // itself. Later binds of the same bean then find content already set and show that text.
        bean?.let {
            if (it.relate_article_status != 0 &&
                it.image_list.isNullOrEmpty() &&
                it.title.isNullOrEmpty() &&
                it.content.isNullOrEmpty()
            ) {
                it.content = "转发了手记"
            }
        }
        val content = bean?.content?.trim()?.toString()

        binding.content.isVisible = content.isNullOrEmpty().not()

        val tagInfos = mutableMapOf<String, Note2TopicBean>()
        // Each topic key must parse as a Long, because toLong throws on anything else. The map is
        // rebuilt on every bind.
        bean?.topic_map?.forEach { entry ->
            entry.value.let { tag ->
                tagInfos[entry.key] = Note2TopicBean(entry.key.toLong(), tag.name)
            }
        }
        binding.content.text = RichTextRenderer.buildRichText(
            binding.content.context,
            RichTextParser.toRichHtml(
                content,
                tagInfos,
                isDetailContent = true
            ),
            NoteResources.NoteColors.note_content_blue_link_color,
            richTextClickListener
        )

        // The container hides only when both the title and the content are hidden.
        binding.contentContainer.isVisible =
            binding.title.isVisible || binding.content.isVisible
        val ipLocation = bean?.ip_location ?: ""
        // A missing add_time is formatted as 0L. The location follows a middle dot, as in "time ·
        // location", only when it is non-empty.
        val timeText = CommonUtils.formatRelativeDate(bean?.add_time ?: 0L) ?: ""
        binding.publishTime.text = if (ipLocation.isNotEmpty()) "$timeText · $ipLocation" else timeText

        val notFoundList = itemView.context.getString(NoteResources.StringName.note_article_not_found)
        val relatedArticleRel = bean?.calculateArticleRelate(notFoundList)
        // A null bean or a null first value counts as no relation.
        val relatedArticleInfo = relatedArticleRel?.first ?: false
        val relatedBookmarkRel = bean?.calculateBookmarkRelate(notFoundList)
        val relatedBookmark = relatedBookmarkRel?.first ?: false
        binding.relateRow.isVisible = relatedArticleInfo || relatedBookmark
        // The row is bound only when shown, so a hidden row keeps its earlier texts and callbacks.
        if (binding.relateRow.isVisible) {
            binding.relateRow.bind(
                themeAttract = false,
                showArticle = relatedArticleInfo,
                articleText = relatedArticleRel?.second ?: "",
                articleClick = { openArticleDetail() },
                showBookmark = relatedBookmark,
                bookmarkText = relatedBookmarkRel?.second ?: "",
                bookmarkClick = { openBookmarkDetail() },
            )
        }
    }

    private fun openArticleDetail() {
        listener?.onArticleDetailPage(bean?.article_info)
    }

    private fun openBookmarkDetail() {
        listener?.onBookmarkDetailPage(bean?.folder_info)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        binding.content.clearSelection()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        binding.content.clearSelection()
    }

    /**
     * Released on recycle, not on detach: a row scrolled back from the cache is not bound again,
     * so it would come back without its related-search entry.
     */
    override fun onViewRecycled2() {
        super.onViewRecycled2()
        binding.relatedSearch.release()
    }

    fun getBinding(): NoteDetailContentLayoutBinding {
        return binding
    }

    companion object {
        /**
         * Returning true from ACTION_DOWN onward keeps the rest of the gesture coming, so the
         * detector can see the second tap.
         */
        private fun handleTouch(detector: GestureDetector?, view: View?, event: MotionEvent): Boolean {
            detector?.onTouchEvent(event)
            return true
        }
    }

    override fun onBindData(position: Int, bean: NoteDetailBean?) {
        // Stored first because bindContent and the click callbacks read this field, not a
        // parameter.
        this.bean = bean
        binding.relatedSearch.bindNote(bean, false)
        bindContent()
    }

    fun setListener(listener: NoteActionListener) {
        this.listener = listener
    }

    fun setRichTextClickListener(listener: OnNote2RichTextClickATagListener?) {
        this.richTextClickListener = listener
    }
}
