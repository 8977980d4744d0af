/*
 * Turns each AdapterData item into one of two bookmark rows, chosen by the item's type: a
 * bottom-sheet row or a player side-panel row. The RecyclerView's context is kept between attach
 * and detach, and it is used to inflate the row bindings. The listener given to setListener is
 * passed to each holder only when that holder is created, so it should be set before rows appear.
 * Binding passes the item's position and its data, cast to BookmarkBean, to the shared base
 * holder.
 */
package com.bralalix.newstudios.bookmark.select

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.BookmarkBean
import com.bralalix.newstudios.bookmark.select.holder.BookmarkBottomSelectItemHolder
import com.bralalix.newstudios.bookmark.select.holder.BookmarkPlayerSelectItemHolder
import com.bralalix.newstudios.bookmark.select.holder.BookmarkSelectItemBaseHolder
import com.bralalix.newstudios.databinding.ItemSelectBookmarkFromPlayerLayoutBinding
import com.bralalix.newstudios.databinding.ItemSelectBookmarkLayoutBinding

class BookmarkSelectAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * BOTTOM_SHOW is 101 and RIGHT_SHOW is 102. An item whose type is neither makes both
     * onCreateViewHolder and onBindViewHolder throw.
     */
    companion object {
        /**
         * base 类型
         */
        private const val BASE_TYPE = 100
        /**
         * 底部弹出
         */
        const val BOTTOM_SHOW = BASE_TYPE + 1
        /**
         * 右侧侧滑出现
         */
        const val RIGHT_SHOW = BOTTOM_SHOW + 1
    }

    /**
     * 选中的回调
     */
    private var listener: BookmarkSelectListener? = null

    /**
     * Null before onAttachedToRecyclerView and again after onDetachedFromRecyclerView.
     */
    private var context: Context? = null

    fun setListener(listener: BookmarkSelectListener) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BOTTOM_SHOW,
            RIGHT_SHOW -> {
                if (holder is BookmarkSelectItemBaseHolder) {
                    // The cast fails for any item of these types whose data is not a BookmarkBean.
                    // Holders not derived from the base holder are skipped without binding.
                    holder.onBindData(position, items[position].data as BookmarkBean)
                }
            }
            else -> {
                throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BOTTOM_SHOW -> {
                BookmarkBottomSelectItemHolder(
                    ItemSelectBookmarkLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ),
                ).apply {
                    // Only holders created after setListener get a listener. Later calls do not
                    // reach holders that already exist.
                    listener?.let { setListener(it) }
                }
            }
            RIGHT_SHOW -> {
                BookmarkPlayerSelectItemHolder(
                    ItemSelectBookmarkFromPlayerLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ),
                ).apply {
                    listener?.let { setListener(it) }
                }
            }
            else -> {
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }
}
