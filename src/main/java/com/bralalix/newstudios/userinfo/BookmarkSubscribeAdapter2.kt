/*
 * Backs a bookmark list that mixes subscribed bookmark cards, a recommend title, recommended
 * bookmark cards and a top divider. Each item's type picks the holder to create, and its data is
 * handed to the holder on bind. Clicks reach the host's OnBookmarkSubscribeListener by two paths.
 * Subscribed cards go through the inner itemClickListener, which reads the listener field on each
 * click. Recommended cards are given the listener itself when they are created. A context is held
 * between attaching to and detaching from a RecyclerView, and three of the four item types inflate
 * from it.
 */
package com.bralalix.newstudios.userinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.bean.PortfolioBean
import com.ns.module.common.bean.TagBean
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.databinding.ItemBookmarkRecommend2TitleBinding
import com.bralalix.newstudios.databinding.ItemBookmarkRecommend2TopDividerBinding
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendNewBinding
import com.bralalix.newstudios.databinding.UserBookmarkItemLayoutBinding
import com.bralalix.newstudios.userinfo.bookmark.BookmarkCardHolder
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener

class BookmarkSubscribeAdapter2 :
    AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Shared by every subscribed card holder. Only onVideoItemClick and onBookmarkClick pass
     * events on to listener; the other callbacks do nothing in this adapter.
     */
    private val itemClickListener = object : DefaultHolderItemClickListener() {
        override fun onBookmarkEditClick(position: Int, bookmark: BookmarkBean?) {

        }

        override fun onVideoItemTagClick(bean: TagBean?) {

        }

        override fun onCreatorListFollowCreatorClick(
            id: Long,
            position: Int,
            bean: CreatorCardBean?
        ) {

        }

        override fun onVideoCardFollowCreatorClick(
            position: Int,
            id: Long,
            index: Int,
            bean: CreatorCardBean?
        ) {

        }

        override fun onVideoItemShareClick(position: Int, bean: VideoCardBean?) {

        }

        override fun onVideoItemUserActionClick(position: Int, bean: VideoCardBean?) {

        }

        override fun onLogin(userId: String?) {

        }

        override fun onCreatorItemClick(position: Int, author: CreatorCardBean) {

        }

        override fun onCollectItemClick(
            position: Int,
            videoBean: VideoCardBean?
        ) {

        }

        override fun onGridItemClick(position: Int, videoBean: VideoCardBean?) {

        }

        override fun onPortfolioItemClick(portfolioBean: PortfolioBean?) {

        }

        override fun onVideoBigItemClick(
            position: Int,
            ivCover: ImageView,
            layVideoItem: View,
            videoBean: VideoCardBean?
        ) {

        }

        override fun onCreatorVipIconClick() {

        }

        override fun onFollowCreatorClick(
            id: Long,
            position: Int,
            bean: CreatorCardBean?
        ) {

        }

        override fun onVideoItemClick(model: Int, videoItem: VideoCardBean?) {
            // The model argument is dropped and only the video bean is passed on, as an article
            // click.
            listener?.onArticleItemClick(videoItem)
        }

        override fun onCreatorCardFollowCreatorClick(
            id: Long,
            position: Int,
            bean: CreatorCardBean?
        ) {

        }

        override fun onFunctionItemClick(position: Int, bean: FunctionBean?) {

        }

        override fun onBookmarkClick(position: Int, bookmark: BookmarkBean?) {
            listener?.onBookmarkItemClick(position,bookmark)
        }

    }

    /**
     * Read again at each click through itemClickListener. Recommend holders copy it once at
     * creation, so a later setListener call doesn't reach holders that already exist.
     */
    private var listener: OnBookmarkSubscribeListener?=null

    fun setListener(listener: OnBookmarkSubscribeListener?) {
        this.listener = listener
    }

    //收藏订阅列表
    companion object {
        /**
         * These values must match AdapterData.type in items, since getItemViewType returns that
         * field unchanged.
         */
        const val TYPE_SUBSCRIBE_CARD: Int = 1
        const val TYPE_RECOMMEND_TITLE: Int = 2
        const val TYPE_RECOMMEND_CARD: Int = 3
        const val TYPE_TOP_DIVIDER: Int = 4
    }

    /**
     * Set only while the adapter is attached. The subscribe card inflates from parent.context, but
     * the other three types inflate from this field.
     */
    private var context: Context? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    /**
     * Attach, detach and recycle events are passed on only to holders that extend BaseViewHolder;
     * other holders get no callback.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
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
        return when (viewType) {
            TYPE_SUBSCRIBE_CARD -> {
                val binding = UserBookmarkItemLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                BookmarkCardHolder(binding).apply {
                    setItemClickListener(itemClickListener)
                }
            }

            TYPE_RECOMMEND_TITLE -> {
                val viewHolder =
                    ItemBookmarkRecommend2TitleBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                // Holds only the inflated root view; the holder gets no listener and no binding.
                ItemPlaceHolder(viewHolder.root)
            }
            TYPE_RECOMMEND_CARD -> {
                val viewHolder =
                    ItemBookmarkRecommendNewBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                // Receives the listener value current at creation time.
                BookmarkSubscribeRecommendViewHolder(viewHolder,listener)
            }
            TYPE_TOP_DIVIDER -> {
                val vh =
                    ItemBookmarkRecommend2TopDividerBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ItemPlaceHolder(vh.root)

            }

            else -> {
                // Any type outside the four constants fails here when the holder is created.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type ${viewType}")
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders that implement OnHolderBindDataListener receive data; the placeholder-style
        // rows are left as inflated. The unchecked cast means an item's data must match what its
        // holder expects. For example, a TYPE_RECOMMEND_CARD item whose data is not a BookmarkBean
        // fails with a ClassCastException during binding.
        if(holder is OnHolderBindDataListener<*>){
            (holder as OnHolderBindDataListener<Any>).onBindData(position,this.items[position].data)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return this.items[position].type
    }

    /**
     * Implemented by the host to receive article clicks and bookmark clicks from both kinds of
     * bookmark card.
     */
    interface OnBookmarkSubscribeListener{
        fun onArticleItemClick(article: VideoCardBean?)
        fun onBookmarkItemClick(position: Int, bookmark: BookmarkBean?)
        fun onBookmarkEditClick(position: Int, bookmark: BookmarkBean?)

    }
}
