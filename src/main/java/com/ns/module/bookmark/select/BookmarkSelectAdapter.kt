/*
 * Turns a list of wrapped bookmark items into RecyclerView rows, picking one of two row layouts
 * from each item's own viewType. The context is captured when the adapter attaches to a
 * RecyclerView and cleared on detach, so holders can only be inflated while attached. A listener
 * set before a holder is created is handed to that holder; holders created earlier keep whatever
 * they already had. Binding casts each item's data to BookmarkBean and passes it to the shared
 * base holder type.
 */
package com.ns.module.bookmark.select

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.bookmark.databinding.ItemSelectBookmarkFromPlayerLayoutBinding
import com.ns.module.bookmark.databinding.ItemSelectBookmarkLayoutBinding
import com.ns.module.bookmark.select.holder.BookmarkBottomSelectItemHolder
import com.ns.module.bookmark.select.holder.BookmarkPlayerSelectItemHolder
import com.ns.module.bookmark.select.holder.BookmarkSelectItemBaseHolder
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData as AdapterItem
import com.ns.module.common.bean.BookmarkBean

/**
 * 收藏夹选择提示框 adapter
 */
class BookmarkSelectAdapter :
  AbstractRecyclerAdapter<AdapterItem<*>>() {

  private var context: Context? = null

  private var listener: BookmarkSelectListener? = null

  companion object {

    /**
     * Both public row types are offsets from this base: 101 for BOTTOM_SHOW and 102 for
     * RIGHT_SHOW.
     */
    private const val BASE_TYPE = 100

    /**
     * 底部弹框、fragment 展示
     */
    const val BOTTOM_SHOW = BASE_TYPE + 1

    /**
     *  右侧弹框形式
     */
    const val RIGHT_SHOW = BASE_TYPE + 2
  }

  fun setListener(l: BookmarkSelectListener) {
    listener = l
  }

  /**
   * The type comes from the item itself, so every item must carry BOTTOM_SHOW or RIGHT_SHOW, or
   * creation and binding throw IllegalArgumentException.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].viewType
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    context = recyclerView.context
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    val itemViewType = getItemViewType(i)
    when (itemViewType) {
      BOTTOM_SHOW, RIGHT_SHOW -> {
        if (holder is BookmarkSelectItemBaseHolder) {
          // The cast throws ClassCastException if an item with a supported type holds anything
          // other than a BookmarkBean.
          val bean = items[i].data as BookmarkBean
          holder.onBindData(i, bean)
        }
      }
      else -> throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder: RecyclerView.ViewHolder =
      when (viewType) {
        BOTTOM_SHOW -> {
          // Needs the context stored in onAttachedToRecyclerView; it is null before attach and
          // after detach, and then the non-null assertion throws.
          val binding = ItemSelectBookmarkLayoutBinding.inflate(
            LayoutInflater.from(context!!), parent, false
          )
          val bottomHolder = BookmarkBottomSelectItemHolder(binding = binding)
          if (listener != null) {
            bottomHolder.setListener((listener)!!)
          }
          bottomHolder
        }
        RIGHT_SHOW -> {
          val binding = ItemSelectBookmarkFromPlayerLayoutBinding.inflate(
            LayoutInflater.from(
              context!!
            ), parent, false
          )
          val rightHolder = BookmarkPlayerSelectItemHolder(binding = binding)
          if (listener != null) {
            rightHolder.setListener((listener)!!)
          }
          rightHolder
        }
        else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
      }
    return holder
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    context = null
  }
}
