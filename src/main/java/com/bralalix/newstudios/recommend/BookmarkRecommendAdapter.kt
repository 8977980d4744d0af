/*
 * Shows a bookmark recommendation list by mapping each item's type to one of four view holders and
 * handing each holder its item's data to bind. Holders are inflated with the context saved in
 * onAttachedToRecyclerView, so holders can only be created while the adapter is attached;
 * detaching clears that context. Each holder gets the listener when it is created. Attach, detach
 * and recycle events go on to holders that are a BaseViewHolder.
 */
package com.bralalix.newstudios.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendHotBinding
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendNewBinding
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendOfficialBinding
import com.bralalix.newstudios.databinding.ItemBookmarkRecommendTitleBinding
import com.bralalix.newstudios.recommend.viewholder.BookmarkRecommendHotViewHolder
import com.bralalix.newstudios.recommend.viewholder.BookmarkRecommendNewViewHolder
import com.bralalix.newstudios.recommend.viewholder.BookmarkRecommendOfficialViewHolder
import com.bralalix.newstudios.recommend.viewholder.BookmarkRecommendTitleViewHolder

class BookmarkRecommendAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * These are the only item types accepted; any other value makes onCreateViewHolder throw
     * IllegalArgumentException.
     */
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_HOT = 2
        const val TYPE_OFFICIAL = 3
        const val TYPE_NEW = 4
    }

    /**
     * Null before onAttachedToRecyclerView and after onDetachedFromRecyclerView, and inflation in
     * onCreateViewHolder depends on it being set.
     */
    private var context: Context? = null

    override fun getItemViewType(position: Int): Int {
        // The view type is the item's own type field, so an item with type 2 is drawn by the hot
        // holder.
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }


    /**
     * Holders that do not implement OnHolderBindDataListener are skipped without error, and the
     * generic cast is unchecked, so each holder must accept the data its item type carries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder =
        when (type) {
            TYPE_TITLE -> BookmarkRecommendTitleViewHolder(
                ItemBookmarkRecommendTitleBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ), listener
            )
            TYPE_NEW ->
                BookmarkRecommendNewViewHolder(
                    ItemBookmarkRecommendNewBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    ), listener
                )

            TYPE_HOT ->
                BookmarkRecommendHotViewHolder(
                    ItemBookmarkRecommendHotBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    ), listener
                )
            TYPE_OFFICIAL ->
                BookmarkRecommendOfficialViewHolder(
                    ItemBookmarkRecommendOfficialBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    ), listener
                )
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $type")
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder)?.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? BaseViewHolder)?.onViewDetached()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder)?.onViewRecycled2()
    }


    /**
     * Read only in onCreateViewHolder, so a listener set later reaches only holders created after
     * that, and earlier holders keep the old value, possibly null.
     */
    var listener: OnBookmarkRecommendListener? = null

    /**
     * Callbacks raised by the holders; onSubscribeClick also passes the position of the clicked
     * item.
     */
    interface OnBookmarkRecommendListener {
        fun onSubscribeClick(position: Int, bookBean: BookmarkBean?)
        fun onBookmarkItemClick(bookBean: BookmarkBean?)
        fun onArticleItemClick(videoCardBean: VideoCardBean?)
        fun onRefreshHotList()
    }

}
