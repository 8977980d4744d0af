/*
 * Serves the note detail page and its comment section from one RecyclerView, on top of
 * SegmentAdapter's item list. onCreateViewHolder maps each view-type constant to a binding and
 * holder, and hands the adapter's current listeners to the new holder. onBindViewHolder passes
 * each item's raw data to holders that accept bind data. Window attach, window detach and recycle
 * events are forwarded to BaseViewHolder subclasses. Listeners must be set before holders are
 * created, because they are copied in only at creation time.
 */
package com.ns.module.note.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.adapter.SegmentAdapter
import com.ns.module.note.CommentActionListener
import com.ns.module.note.NoteActionListener
import com.ns.module.note.comment.holder.NoteCommentEmptyHolder
import com.ns.module.note.comment.holder.NoteCommentHolder
import com.ns.module.note.comment.holder.NoteCommentNoMoreHolder
import com.ns.module.note.comment.holder.NoteCommentSubHolder
import com.ns.module.note.comment.holder.NoteCommentTopHolder
import com.ns.module.note.databinding.Note2CommentNoteDescriptionLayoutBinding
import com.ns.module.note.databinding.Note2DetailImagesLayoutBinding
import com.ns.module.note.databinding.NoteCommentEmptyLayoutBinding
import com.ns.module.note.databinding.NoteCommentLayoutBinding
import com.ns.module.note.databinding.NoteCommentNoMoreLayoutBinding
import com.ns.module.note.databinding.NoteCommentSubLayoutBinding
import com.ns.module.note.databinding.NoteCommentTopLayoutBinding
import com.ns.module.note.databinding.NoteDetailContentLayoutBinding
import com.ns.module.note.databinding.NoteDetailImagesLayoutBinding
import com.ns.module.note.detail.holder.Note2DetailImagesHolder
import com.ns.module.note.detail.holder.NoteDetailContentHolder
import com.ns.module.note.detail.holder.NoteDetailImagesHolder
import com.ns.module.note.detail.v2.Note2CommentNoteDescriptionHolder
import com.ns.module.note.rich.OnNote2RichTextClickATagListener

class NoteDetailAdapter : SegmentAdapter() {

    companion object {
        /**
         * View types are offset from 100, so IMAGES is 101 and NOTE_2_NOTE_DESCRIPTION is 110.
         */
        private const val BASE_TYPE = 100
        const val IMAGES = BASE_TYPE + 1
        const val CONTENT = BASE_TYPE + 2

        const val COMMENT_TOP = BASE_TYPE + 3
        const val COMMENT = BASE_TYPE + 4
        const val COMMENT_SUB = BASE_TYPE + 5
        const val COMMENT_NO_MORE = BASE_TYPE + 6
        const val COMMENT_EMPTY = BASE_TYPE + 7
        const val IMAGES2 = BASE_TYPE + 8

        const val NOTE_2_NOTE_DESCRIPTION = BASE_TYPE + 10

        /**
         * Segment identifiers sit in a separate 200 range (201 to 203). None of them is a view
         * type that onCreateViewHolder accepts.
         */
        private const val SEGMENT_BASE_TYPE = 200
        const val SEGMENT_DETAIL_TYPE = SEGMENT_BASE_TYPE + 1
        const val SEGMENT_COMMENT_TYPE = SEGMENT_BASE_TYPE + 2
        const val SEGMENT_COMMENT_SUB_TYPE = SEGMENT_BASE_TYPE + 3
    }

    private var noteActionListener: NoteActionListener? = null
    private var commentActionListener: CommentActionListener? = null
    private var richTextClickListener: OnNote2RichTextClickATagListener? = null
    /**
     * Inflation reads this context, so holders can only be created while the adapter is attached
     * to a RecyclerView.
     */
    private var context: Context? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement the bind interface receive no data.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Only this hook calls the superclass before forwarding to the holder.
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Each branch returns from inside run, so the when itself yields no value.
            IMAGES -> {
                NoteDetailImagesLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return NoteDetailImagesHolder(this).also{ holder ->
                        noteActionListener?.let(holder::setActionListener)
                    }
                }
            }

            CONTENT -> {
                NoteDetailContentLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return NoteDetailContentHolder(this).also{ holder ->
                        noteActionListener?.let(holder::setListener)
                        // Only the CONTENT holder receives the rich-text link listener.
                        richTextClickListener?.let(holder::setRichTextClickListener)
                    }
                }
            }

            IMAGES2 -> {
                Note2DetailImagesLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return Note2DetailImagesHolder(this).also { holder ->
                        noteActionListener?.let(holder::setListener)
                    }
                }
            }



            COMMENT_TOP -> {
                NoteCommentTopLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return NoteCommentTopHolder(this).also { holder ->
                        commentActionListener?.let(holder::setCommentActionListener)
                    }
                }
            }

            COMMENT -> {
                NoteCommentLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return NoteCommentHolder(this).also { holder ->
                        commentActionListener?.let(holder::setCommentActionListener)
                    }
                }
            }

            COMMENT_SUB -> {
                NoteCommentSubLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return NoteCommentSubHolder(this).also { holder ->
                        commentActionListener?.let(holder::setCommentActionListener)
                    }
                }
            }

            COMMENT_NO_MORE -> {
                NoteCommentNoMoreLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    // The no-more and empty rows take no listeners.
                    return NoteCommentNoMoreHolder(this)
                }
            }

            COMMENT_EMPTY -> {
                NoteCommentEmptyLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return NoteCommentEmptyHolder(this)
                }
            }

            NOTE_2_NOTE_DESCRIPTION -> {
                Note2CommentNoteDescriptionLayoutBinding.inflate(LayoutInflater.from(context), parent, false).run {
                    return Note2CommentNoteDescriptionHolder(this).also {
                        // The note description row shares the comment listener with the comment
                        // rows.
                        commentActionListener?.let(it::setCommentActionListener)
                    }
                }
            }

            else -> {
                // Any type outside the listed constants throws, including the 200-range segment
                // values.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    /**
     * Affects only holders created after this call; rows that already exist keep the earlier
     * listener.
     */
    fun setCommentActionListener(commentActionListener: CommentActionListener) {
        this.commentActionListener = commentActionListener
    }

    fun setNoteActionListener(noteActionListener: NoteActionListener) {
        this.noteActionListener = noteActionListener
    }

    /**
     * Accepts null, which leaves later CONTENT holders without a link listener.
     */
    fun setRichTextClickListener(richTextClickListener: OnNote2RichTextClickATagListener?) {
        this.richTextClickListener = richTextClickListener
    }

}
