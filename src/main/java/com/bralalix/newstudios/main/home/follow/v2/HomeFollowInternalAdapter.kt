/*
 * Shows the follow feed as a RecyclerView list of mixed rows, where each row type gets its own
 * inflated binding and view holder. Each item in items has a type and a data payload.
 * getItemViewType returns the type, onCreateViewHolder turns that type into a holder wired to the
 * matching listener, and onBindViewHolder hands the payload to the holder. The listener setters
 * must run before holders are created, because each holder receives the listener value held at
 * creation time. The inflater context is kept only between attach and detach from a RecyclerView.
 */
package com.bralalix.newstudios.main.home.follow.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.BaseViewHolder
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.note.NoteActionListener
import com.bralalix.newstudios.databinding.ItemFollow2ActivityBinding
import com.bralalix.newstudios.databinding.ItemFollow2ArticleBinding
import com.bralalix.newstudios.databinding.ItemFollow2BookmarkNewArticleBinding
import com.bralalix.newstudios.databinding.ItemFollow2BookmarkRecommendTitleBinding
import com.bralalix.newstudios.databinding.ItemFollow2ExpBinding
import com.bralalix.newstudios.databinding.ItemFollow2JinqueBinding
import com.bralalix.newstudios.databinding.ItemFollow2LikeArticleBinding
import com.bralalix.newstudios.databinding.ItemFollow2LikeNoteBinding
import com.bralalix.newstudios.databinding.ItemFollow2LikePictureBinding
import com.bralalix.newstudios.databinding.ItemFollow2NoteBinding
import com.bralalix.newstudios.databinding.ItemFollow2NoteVideoBinding
import com.bralalix.newstudios.databinding.ItemFollow2RankBinding
import com.bralalix.newstudios.databinding.ItemFollow2RecommendBinding

/**
 * - 关注流内部的adapter
 */
@StabilityInferred(parameters = 0)
class HomeFollowInternalAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Captured in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; every
     * inflation in onCreateViewHolder uses it rather than parent.context, so holders are only
     * created while the adapter is attached.
     */
    private var context: Context? = null
    /**
     * Each listener field stays null until its setter is called; a null value is passed straight
     * to the holder constructors, so callbacks for that row type are simply absent.
     */
    private var articleListener: Follow2InternalListener.FollowArticleListener? = null
    private var rankListener: Follow2InternalListener.FollowRankListener? = null
    private var recommendListener: Follow2InternalListener.FollowRecommendListener? = null
    private var expListener: Follow2InternalListener.FollowExpListener? = null
    private var activityListener: Follow2InternalListener.FollowActivityListener? = null
    private var likeArticleListener: Follow2InternalListener.FollowLikeArticleListener? = null
    private var likeNoteListener: Follow2InternalListener.LikeNoteListener? = null
    private var bookmarkNewArticleListener: Follow2InternalListener.FollowBookmarkNewArticleListener? =
        null
    private var noteActionListener: NoteActionListener? = null

    /**
     * The setters only store the reference. Holders already created keep the listener they were
     * given, so replacing a listener later reaches only holders made afterwards.
     */
    fun setActivityListener(listener: Follow2InternalListener.FollowActivityListener) {
        activityListener = listener
    }

    fun setArticleListener(listener: Follow2InternalListener.FollowArticleListener) {
        articleListener = listener
    }

    fun setBookmarkNewArticleListener(listener: Follow2InternalListener.FollowBookmarkNewArticleListener) {
        bookmarkNewArticleListener = listener
    }

    fun setExpListener(listener: Follow2InternalListener.FollowExpListener) {
        expListener = listener
    }

    /**
     * The stored type must be one of the companion constants (101 to 113); any other value makes
     * onCreateViewHolder throw IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun setLikeArticleListener(listener: Follow2InternalListener.FollowLikeArticleListener) {
        likeArticleListener = listener
    }

    fun setLikeNoteListener(listener: Follow2InternalListener.LikeNoteListener) {
        likeNoteListener = listener
    }

    fun setNoteActionListener(listener: NoteActionListener) {
        this.noteActionListener = listener
    }

    fun setRankListener(listener: Follow2InternalListener.FollowRankListener) {
        rankListener = listener
    }

    fun setRecommendListener(listener: Follow2InternalListener.FollowRecommendListener) {
        recommendListener = listener
    }

    /**
     * Only the context is kept from the RecyclerView; no reference to the view itself is held.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    /**
     * The safe cast skips holders that do not implement OnHolderBindDataListener, so such rows
     * bind nothing. Because generics are erased, the cast succeeds for any implementer whatever
     * its declared data type, and a payload of the wrong type only fails inside onBindData.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindDataListener = holder as? OnHolderBindDataListener<Any?>
        bindDataListener?.onBindData(position, items[position].data)
    }

    /**
     * Each branch inflates with attachToParent false, so RecyclerView can add the row itself. The
     * branch is picked by the value from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ARTICLE -> {
                val itemBinding = ItemFollow2ArticleBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowArticleViewHolder(itemBinding, articleListener)
            }

            EXP -> {
                val itemBinding = ItemFollow2ExpBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowExpViewHolder(itemBinding, expListener)
            }

            NOTE -> {
                val itemBinding = ItemFollow2NoteBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                // Note holders get their listener through a setter instead of the constructor, and
                // only when one has been set; with no listener the setter is never called.
                val noteViewHolder = ItemFollowNoteViewHolder(itemBinding)
                noteActionListener?.let {
                    noteViewHolder.setListener(it)
                }
                noteViewHolder
            }

            RECOMMEND -> {
                val itemBinding = ItemFollow2RecommendBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowRecommendViewHolder(itemBinding, recommendListener)
            }

            RANK -> {
                val itemBinding = ItemFollow2RankBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowRankViewHolder(itemBinding, rankListener)
            }

            ACTIVITY -> {
                val itemBinding = ItemFollow2ActivityBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowActivityViewHolder(itemBinding, activityListener)
            }


            LIKE_ARTICLE -> {
                val itemBinding = ItemFollow2LikeArticleBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowLikeArticleViewHolder(itemBinding, likeArticleListener)
            }

            // JIN_QUE rows reuse activityListener, so the same callback object serves both
            // ACTIVITY and JIN_QUE rows.
            JIN_QUE -> {
                val itemBinding = ItemFollow2JinqueBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                ItemFollowJinqueViewHolder(itemBinding, activityListener)
            }

            // As with NOTE, the note action listener is attached through a setter only when it is
            // non-null, here through setActionListener.
            NOTE_VIDEO -> {
                val itemBinding = ItemFollow2NoteVideoBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                val noteVideoViewHolder = ItemFollowNoteVideoViewHolder(itemBinding)
                noteActionListener?.let {
                    noteVideoViewHolder.setActionListener(it)
                }
                noteVideoViewHolder
            }

            BOOKMARK_NEW_ARTICLE -> {
                val itemBinding = ItemFollow2BookmarkNewArticleBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                ItemFollowBookmarkNewArticleViewHolder(itemBinding, bookmarkNewArticleListener)
            }

            // The title row uses only the root view in a plain ItemPlaceHolder and is given no
            // listener.
            BOOKMARK_RECOMMEND_TITLE -> {
                val itemBinding = ItemFollow2BookmarkRecommendTitleBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
                ItemPlaceHolder(itemBinding.root)
            }

            LIKE_NOTE -> {
                val itemBinding = ItemFollow2LikeNoteBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowLikeNoteViewHolder(itemBinding, likeNoteListener)
            }

            // LIKE_PICTURE rows share likeArticleListener with LIKE_ARTICLE rows.
            LIKE_PICTURE -> {
                val itemBinding = ItemFollow2LikePictureBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ItemFollowLikePictureViewHolder(itemBinding, likeArticleListener)
            }

            else -> throw IllegalArgumentException("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684holder type\uff0c\u8bf7\u68c0\u67e5type")
        }
    }

    /**
     * Dropping the context here means later inflation needs a fresh attach to supply a context
     * again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    /**
     * Only BaseViewHolder subclasses receive attach, detach and recycle notices; other holders get
     * no lifecycle calls from these three overrides.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    /**
     * The superclass call runs before the holder is told it was detached.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    /**
     * Recycling is the last point before the holder is rebound to another position, so per-item
     * state that BaseViewHolder keeps is reset through this call.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewRecycled()
        }
    }

    /**
     * The view types form a chain counting up from BASE_TYPE, so ARTICLE is 101, EXP 102, NOTE
     * 103, and so on up to LIKE_PICTURE at 113. Putting a new constant into the middle of the
     * chain shifts every later value by one, so new types belong at the end.
     */
    companion object {
        private const val BASE_TYPE = 100
        const val ARTICLE = BASE_TYPE + 1
        const val EXP = ARTICLE + 1
        const val NOTE = EXP + 1
        const val RECOMMEND = NOTE + 1
        const val RANK = RECOMMEND + 1
        const val ACTIVITY = RANK + 1
        const val LIKE_ARTICLE = ACTIVITY + 1

        /**
         * 活动，金雀奖
         */
        const val JIN_QUE = LIKE_ARTICLE + 1
        /**
         * NOTE_VIDEO is 109, one above JIN_QUE at 108, and it keeps a separate holder from plain
         * NOTE rows at 103.
         */
        const val NOTE_VIDEO = JIN_QUE + 1

        /**
         * 用户收藏了推荐作品
         */
        const val BOOKMARK_NEW_ARTICLE = NOTE_VIDEO + 1

        /**
         * 收藏推荐时，在列表曝光一个标题
         */
        const val BOOKMARK_RECOMMEND_TITLE = BOOKMARK_NEW_ARTICLE + 1

        /**
         * 用户点赞了图文作品
         */
        const val LIKE_NOTE = BOOKMARK_RECOMMEND_TITLE + 1

        /**
         * 用户点赞了图集作品
         */
        const val LIKE_PICTURE = LIKE_NOTE + 1
    }
}
