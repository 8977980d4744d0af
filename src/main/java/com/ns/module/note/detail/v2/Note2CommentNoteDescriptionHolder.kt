/*
 * Renders the header of a note on a comment page: avatar, creator name card, title, rich-text
 * content with topic links, publish time with IP location, and a row of related article and
 * bookmark. onBindData stores the NoteDetailBean, then each bind step reads that stored field.
 * Click callbacks read the stored note and listener when tapped, so they follow the latest bind
 * and listener. The two listener setters write the same field, and every click path does nothing
 * while it is unset.
 */
package com.ns.module.note.detail.v2

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.view.View
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.TouchAreaExpander
import com.ns.module.note.CommentActionListener
import com.ns.module.note.R
import com.ns.module.note.databinding.Note2CommentNoteDescriptionLayoutBinding
import com.ns.module.note.rich.RichTextParser
import com.ns.module.note.rich.RichTextRenderer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import helper.AudioPermissionHelper

@SuppressLint("ClickableViewAccessibility")
class Note2CommentNoteDescriptionHolder(private val binding: Note2CommentNoteDescriptionLayoutBinding) :
    BaseViewBindingViewHolder<Note2CommentNoteDescriptionLayoutBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    private var noteDetail: NoteDetailBean? = null
    private var actionListener: CommentActionListener? = null

    /**
     * Enlarges the tap area of the avatar and name within the root; the avatar listener is set
     * once and reads noteDetail when tapped.
     */
    init {
        TouchAreaExpander.expandTouchArea(binding.root, binding.avatar, binding.name, null)
        binding.avatar.setOnClickListener { view -> onUserClick(this, view) }
    }

    private fun bindAvatar() {
        // A missing user or level falls back to vuiType 0 when choosing the avatar badge flags.
        binding.avatar.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_36_V_10,
                UserInfoFormatter.getFlagsForLevel(
                    noteDetail?.user_info?.vuiType ?: 0
                )
            )
        )
        ImageLoader2.loadAvatar(
            binding.avatar.getContext(),
            noteDetail?.user_info?.avatar, binding.avatar.avatar
        )
    }

    private fun bindName() {
        // The two callbacks open the user page with the creator id and open the VIP page; each is
        // a no-op without a listener.
        binding.name.bindCreatorCard(
            noteDetail?.user_info,
            {
                if (actionListener != null) {
                    actionListener!!.onStartUserInfoPage(noteDetail?.user_info?.id)
                }
                Unit
            },
            {
                if (actionListener != null) {
                    actionListener!!.onCommentStartVipPage()
                }
                Unit
            }
        )
    }

    private fun clearPlaceholder() {}

    override fun onBindData(position: Int, data: NoteDetailBean?) {
        // Must be stored first because every bind step reads the field, not the argument.
        noteDetail = data
        bindAvatar()
        clearPlaceholder()
        bindName()
        bindAvatar()
        bindNoteDetail()
    }

    private fun bindNoteDetail() {
        // Rebuilds topics in source order keyed by topic id; each key must parse as a Long or
        // toLong throws NumberFormatException, and no topics gives an empty map.
        val noteTopics = noteDetail?.topic_map
        val topicMap: MutableMap<String?, Note2TopicBean?> =
            LinkedHashMap()
        if (noteTopics != null) {
            for ((key, value) in noteTopics.entries) {
                topicMap.put(key, Note2TopicBean(key.toLong(), value.name))
            }
        }
        // Visibility is decided first and text is set only when visible, so a hidden title keeps
        // text from an earlier bind.
        binding.title.visibility =
            if (noteDetail?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (binding.title.visibility == View.VISIBLE) {
            binding.title.setText(noteDetail?.title)
        }
        binding.content.visibility =
            if (noteDetail?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (binding.content.visibility == View.VISIBLE) {
            // Content is turned into rich HTML with the topic map, then rendered with blue links
            // whose taps go to onSchemeClick.
            binding.content.setText(
                RichTextRenderer.buildRichText(
                    itemView.context,
                    RichTextParser.toRichHtml(
                        (noteDetail?.content ?: ""),
                        topicMap,
                        true
                    ),
                    R.color.note_content_blue_link_color
                ) { link ->
                    if (actionListener != null) {
                        actionListener!!.onSchemeClick(link)
                    }
                })
            // Needed so the link spans in the rendered content respond to taps.
            binding.content.setMovementMethod(LinkMovementMethod.getInstance())
        }
        // Builds e.g. "<relative date> · <location>"; a missing add_time is formatted as 0, a null
        // date string becomes empty, and the separator appears only with a location.
        binding.publish.setText(
            buildString {
                append(
                    CommonUtils.formatRelativeDate(
                        noteDetail?.add_time ?: 0L
                    ) ?: ""
                )
                if ((noteDetail?.ip_location ?: "").isNotEmpty()) {
                    append(" · ")
                    append(noteDetail?.ip_location)
                }
            })
        // Each calculate call returns a shown flag and title; a null note or result means nothing
        // shown and an empty title.
        val articleNotFoundHint = itemView.context
            .getString(R.string.note_article_not_found)
        val currentDetail = noteDetail
        val relateArticle: Pair<Boolean, String?>? =
            currentDetail?.calculateArticleRelate(articleNotFoundHint)
        val hasArticle = relateArticle?.first ?: false
        val articleTitle = relateArticle?.second ?: ""
        val relateBookmark: Pair<Boolean, String?>? =
            currentDetail?.calculateBookmarkRelate(articleNotFoundHint)
        val hasBookmark = relateBookmark?.first ?: false
        val bookmarkTitle = relateBookmark?.second ?: ""
        // The related row is hidden when neither item exists and bound only when shown.
        binding.relateView.visibility =
            if (hasArticle || hasBookmark) View.VISIBLE else View.GONE
        if (binding.relateView.visibility == View.VISIBLE) {
            // The article callback reads the holder's current note when tapped, while the bookmark
            // callback uses the note captured in this bind.
            binding.relateView.bind(
                false,
                hasArticle,
                articleTitle,
                { onVideoRelateClick(this) },
                hasBookmark,
                bookmarkTitle,
                { onBookmarkRelateClick(this, currentDetail) })
        }
    }

    fun setActionListener(actionListener: CommentActionListener) {
        this.actionListener = actionListener
    }

    fun getBinding(): Note2CommentNoteDescriptionLayoutBinding {
        return binding
    }

    fun setCommentActionListener(listener: CommentActionListener) {
        actionListener = listener
    }

    companion object {
        /**
         * Sends the related article id, which is null when the note has no article info.
         */
        private fun onVideoRelateClick(holder: Note2CommentNoteDescriptionHolder) {
            val listener: CommentActionListener? = holder.actionListener
            if (listener != null) {
                holder.actionListener!!.onStartRelateVideoDetail(
                    holder.noteDetail?.article_info?.id
                )
            }
        }

        private fun onBookmarkRelateClick(
            holder: Note2CommentNoteDescriptionHolder,
            noteDetail: NoteDetailBean?
        ) {
            if (holder.actionListener != null) {
                // Sends the folder id, which is null when the captured note or its folder info is
                // absent.
                holder.actionListener!!.onStartRelateBookmarkDetail(
                    noteDetail?.folder_info?.id
                )
            }
        }

        @SensorsDataInstrumented
        private fun onUserClick(holder: Note2CommentNoteDescriptionHolder, view: View) {
            AudioPermissionHelper.onViewClicked(view)
            if (holder.actionListener != null) {
                holder.actionListener!!.onStartUserInfoPage(holder.noteDetail?.user_info?.id)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
