/*
 * Shows liked items in a staggered grid by mixing two adapters. Rows whose view type is a note
 * card type are created, bound and recycled by an inner NoteListAdapter2, and every other view
 * type falls through to the inherited UserInfoVideoAdapter behaviour. The inner adapter's
 * detail-page and creator-page clicks are forwarded to the OnLikeInternalNoteListener given to
 * setLikeInternalNoteListener, and its other note actions do nothing. Detaching from the
 * RecyclerView releases the inner adapter and drops the listener.
 */
package com.bralalix.newstudios.userinfo.like

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.note.NoteActionListener
import com.ns.module.note.list.v2.NoteListAdapter2
import com.bralalix.newstudios.userinfo.UserInfoVideoAdapter

class LikedNoteGridAdapter : UserInfoVideoAdapter() {

    /**
     * Read by the inner adapter's callbacks at click time, so a listener set after construction
     * still receives events; it is cleared on detach.
     */
    private var listener: UserInfoVideoAdapter.OnLikeInternalNoteListener? = null

    private val noteAdapter = NoteListAdapter2().apply {
        setActionListener(
            object : NoteActionListener {
                override fun onStartDetailPage(bean: NoteDetailBean?) {
                    listener?.onLikeInternalDetail(bean)
                }

                override fun onStartUserInfoPage(bean: NoteDetailBean?) {
                    // Users flagged by isIs_dorrono_migrate_user are sent to the detail page
                    // instead of their creator page, and the early return keeps the creator
                    // callback from also firing.
                    if (bean?.user_info?.isIs_dorrono_migrate_user == true) {
                        onStartDetailPage(bean)
                        return
                    }
                    listener?.onLikeInternalCreatorDetail(bean?.user_info)
                }

                // The remaining note actions are no-ops, so follows, likes, shares, comments,
                // image taps and the VIP page produce nothing from this adapter.
                override fun onFollowCreatorClick(
                    creatorId: Long,
                    position: Int,
                    originBean: CreatorCardBean?
                ) = Unit

                override fun onArticleDetailPage(bean: VideoCardBean?) = Unit

                override fun onArticleUserInfoPage(bean: VideoCardBean?) = Unit

                override fun onBookmarkDetailPage(bean: BookmarkBean?) = Unit

                override fun onComment(bean: NoteDetailBean?) = Unit

                override fun onImageContainerClick(
                    position: Int,
                    urls: MutableList<String>?,
                    index: Int,
                    recyclerView: RecyclerView,
                    extra: Int
                ) = Unit

                override fun onImageLongClick(url: String?) = Unit

                override fun onLike(position: Int, bean: NoteDetailBean?) = Unit

                override fun onRecommendClick(bean: NoteRecommendBean?) = Unit

                override fun onShare(bean: NoteDetailBean?) = Unit

                override fun onStartVipPage() = Unit
            }
        )
    }

    override fun setLikeInternalNoteListener(listener: UserInfoVideoAdapter.OnLikeInternalNoteListener?) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Forwarded so the inner adapter, which is never set on a RecyclerView itself, still
        // receives the attach event.
        noteAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Note cards take one column of the staggered grid and every other row spans all columns;
        // for example type 104 gives isFullSpan = false. Because the cast uses as?, other layout
        // managers leave the params untouched.
        val isNoteCard = isCardType(getItemViewType(position))
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
            ?.isFullSpan = !isNoteCard
        if (isNoteCard) {
            // The inner adapter is handed the same item list before each bind, so the position
            // passed on indexes the same entry it would here.
            noteAdapter.setData(items)
            noteAdapter.onBindViewHolder(holder, position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (isCardType(viewType)) {
            noteAdapter.onCreateViewHolder(parent, viewType)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Tearing down the inner adapter and dropping the listener here means no click reaches the
        // host after detach.
        noteAdapter.release()
        listener = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only the inner adapter is told about recycled holders; super.onViewRecycled is not
        // called.
        noteAdapter.onViewRecycled(holder)
    }

    // 103, 104 and 105 are the note card view types returned by getNoteType
    private fun isCardType(type: Int): Boolean {
        return type == 103 ||
            type == 105 ||
            type == 104
    }

    companion object {
        @JvmStatic
        fun getNoteType(bean: NoteDetailBean): Int {
            // "video" maps to 105, "text" to 104, and anything else, including a null display or
            // card_type, to 103, so every note gets a type that isCardType accepts.
            return when (bean.display?.card_type) {
                "video" -> 105
                "text" -> 104
                else -> 103
            }
        }
    }
}
