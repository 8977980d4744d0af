/*
 * Shows bookmark detail cards in a RecyclerView, using each item's type to pick the holder. Only
 * DETAIL_CARD is handled, so any other type throws in both creation and binding. The context comes
 * from the attached RecyclerView and is cleared on detach. The edit listener is passed to each
 * holder as it is created.
 */
package com.ns.module.bookmark.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.bookmark.databinding.ItemBookmarkDetailGridLayoutBinding
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.bean.BookmarkArticleBean

class BookmarkAdapter : AbstractRecyclerAdapter<AdapterItem<*>>(){



    companion object {
        /**
         * Offsetting from 100 makes DETAIL_CARD equal 101.
         */
        private const val BASE_TYPE = 100
        const val DETAIL_CARD = BASE_TYPE + 1
    }

    private var editListener: BookmarkEditListener? = null
    /**
     * Only holders created after this call receive the listener; holders already created keep
     * whatever they had.
     */
    fun setEditListener(listener: BookmarkEditListener){
        editListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    private  var context: Context? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            DETAIL_CARD ->{
                // A DETAIL_CARD holder of another class falls through and is left unbound rather
                // than throwing.
                if (holder is ItemBookmarkDetailGridHolder){
                    // The cast assumes every DETAIL_CARD item carries a BookmarkArticleBean; any
                    // other data makes it throw ClassCastException.
                    val card = items[position].data as BookmarkArticleBean
                    holder.onBindData(position,card)
                    return
                }
            }
            else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            DETAIL_CARD ->{
                // Inflates with the context captured in onAttachedToRecyclerView, and
                // attachToParent is false because RecyclerView adds the view itself.
                val viewDataBinding = ItemBookmarkDetailGridLayoutBinding.inflate(LayoutInflater.from(context),parent,false)
                val holder = ItemBookmarkDetailGridHolder(viewDataBinding)
                if (null != editListener){
                    holder.setEditListener(editListener!!)
                }
                return holder
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

}
