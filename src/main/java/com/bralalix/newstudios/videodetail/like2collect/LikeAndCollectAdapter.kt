/*
 * Drives a RecyclerView list with three kinds of rows. Each item carries its own view type, and
 * that type chooses the holder built in onCreateViewHolder. onBindViewHolder then passes the
 * item's data to any holder that accepts it. Rows are inflated with the context captured when the
 * adapter is attached to a RecyclerView. The one click listener set on the adapter is handed to
 * holders only when they are created, so it must be set before the first rows are built.
 */
package com.bralalix.newstudios.videodetail.like2collect

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.LikeAndCollectUserBean
import com.ns.module.common.databinding.ItemLikeAndCollectEmptyBinding
import com.ns.module.common.databinding.ItemLikeAndCollectLayoutBinding
import com.ns.module.common.databinding.ItemLikeAndCollectNoMoreBinding

class LikeAndCollectAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Holds the RecyclerView's context from onAttachedToRecyclerView until
     * onDetachedFromRecyclerView, so the adapter drops it once detached.
     */
    private var attachedContext: Context? = null

    /**
     * Read only inside onCreateViewHolder, so replacing it later does not reach holders that
     * already exist.
     */
    private var clickListener: OnAddFansItemClickListener? = null
    fun setOnAddFansItemClickListener(l: OnAddFansItemClickListener) {
        this.clickListener = l
    }


    /**
     * onBtnClick comes from follow-button state changes with the new state, onItemClickListener
     * from a tap on a row or name, and onEmptyClick from the empty-state share view.
     */
    interface OnAddFansItemClickListener {
        fun onBtnClick(adapterPosition: Int, state: Int, cardBean: CreatorCardBean)
        fun onItemClickListener(
            adapterPosition: Int,
            cardBean: CreatorCardBean,
            userBean: LikeAndCollectUserBean?
        )

        fun onEmptyClick()
    }

    override fun getItemViewType(position: Int): Int {
        // Each item's type must be one of the three constants below; any other value makes
        // onCreateViewHolder throw IllegalArgumentException.
        return this.items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LIKE_AND_COLLECT -> LikeAndCollectViewHolder(
                ItemLikeAndCollectLayoutBinding.inflate(
                    LayoutInflater.from(
                        attachedContext
                    ), parent, false
                ),
                clickListener
            )

            NO_MORE -> ItemPlaceHolder(
                ItemLikeAndCollectNoMoreBinding.inflate(
                    LayoutInflater.from(
                        attachedContext
                    ), parent, false
                ).root
            )

            EMPTY_STATE -> LikeAndCollectEmptyViewHolder(
                ItemLikeAndCollectEmptyBinding.inflate(
                    LayoutInflater.from(attachedContext), parent, false
                ),
                clickListener
            )

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }

    /**
     * Lifecycle callbacks are forwarded only to holders that extend BaseViewHolder; other holders
     * get no attach, detach or recycle hooks.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewAttached()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast relies on each item's data matching what its holder expects, for
        // example a LikeAndCollectUserBean for a LIKE_AND_COLLECT row, or binding fails at
        // runtime.
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any?>).onBindData(position, items[position].data)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedContext = recyclerView.context
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onViewDetached()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedContext = null
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onViewRecycled2()
        }
    }

    companion object {
        /**
         * Row types are offset from this base, giving 101, 102 and 103.
         */
        private const val BASE_TYPE = 100
        const val LIKE_AND_COLLECT = BASE_TYPE + 1
        const val NO_MORE = BASE_TYPE + 2
        const val EMPTY_STATE = BASE_TYPE + 3
    }
}
