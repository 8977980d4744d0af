/*
 * Drives a RecyclerView of visitor records in six layouts. Each item's type field picks its
 * layout. onCreateViewHolder inflates the matching binding and holder, passes in the current click
 * listener, and applies the dark-mode image filter to the new item view. onBindViewHolder then
 * hands each item's data to holders that accept it. Clicks come back through one
 * OnVisitorRecordItemClickListener that all holders share.
 */
package com.bralalix.newstudios.userinfo.visit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.VisitPrivateUserBean
import com.bralalix.newstudios.databinding.ItemMyVisitorRecordLayoutBinding
import com.bralalix.newstudios.databinding.ItemVisitorRecordBlurLayoutBinding
import com.bralalix.newstudios.databinding.ItemVisitorRecordBlurVipLayoutBinding
import com.bralalix.newstudios.databinding.ItemVisitorRecordLayoutBinding
import com.bralalix.newstudios.databinding.ItemVisitorRecordPrivateBlurLayoutBinding
import com.bralalix.newstudios.databinding.ItemVisitorRecordPrivateLayoutBinding

internal class VisitorRecordsAdapter() : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * These are the view type ids. An item's type must be one of these six values, or
     * onCreateViewHolder throws.
     */
    companion object {

        const val VISITOR = 1

        const val VISITOR_PRIVATE_MODE = 2

        // 我的访客记录
        const val VISITOR_MY = 3

        // 模糊显示的数据
        const val VISITOR_BLUR = 4
        const val VISITOR_PRIVATE_MODE_BLUR = 5

        const val VISITOR_BLUR_VIP = 6
    }

    /**
     * The holders call these methods. isPrivateMode lets one handler serve both the normal and the
     * private layouts, and onCreatorItemClick defaults it to false.
     */
    interface OnVisitorRecordItemClickListener {
        fun onCreatorItemClick(bean: FetchUserInfo, isPrivateMode: Boolean = false)
        fun onCreatorMoreClick(bean: FetchUserInfo, isPrivateMode: Boolean)
        fun onPrivateDetailClick(bean: VisitPrivateUserBean, isPrivateMode: Boolean)
        fun onBlurVipClick()
    }

    /**
     * This is read only when a holder is created, so earlier holders keep whatever listener,
     * possibly null, was set at that time.
     */
    private var clickListener: OnVisitorRecordItemClickListener? = null

    /**
     * The new listener reaches only holders created after this call. Existing holders keep the one
     * they were given.
     */
    fun setItemClickListener(listener: OnVisitorRecordItemClickListener?) {
        this.clickListener = listener
    }

    /**
     * The view type comes straight from the item, so a recycled holder is reused only for items of
     * the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders that don't implement OnHolderBindDataListener get no data here and show only
        // what their layout inflated.
        when (holder) {
            is OnHolderBindDataListener<*> -> {
                // The cast is unchecked. Each item's data must be the type the holder for its view
                // type expects, because nothing here verifies it.
                @Suppress("UNCHECKED_CAST")
                (holder as OnHolderBindDataListener<Any>).onBindData(position, items[position].data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            VISITOR_PRIVATE_MODE -> {
                ItemVisitorRecordPrivateHolder(
                    ItemVisitorRecordPrivateLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickListener
                )
            }

            VISITOR_MY -> {
                ItemMyVisitorRecordsHolder(
                    ItemMyVisitorRecordLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickListener
                )
            }

            VISITOR_BLUR -> {
                ItemVisitorRecordBlurHolder(
                    ItemVisitorRecordBlurLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickListener
                )
            }

            VISITOR_PRIVATE_MODE_BLUR -> {
                ItemVisitorRecordPrivateBlurHolder(
                    ItemVisitorRecordPrivateBlurLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickListener
                )
            }

            VISITOR_BLUR_VIP -> {
                ItemVisitorRecordBlurVipHolder(
                    ItemVisitorRecordBlurVipLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickListener
                )
            }

            VISITOR -> {
                ItemVisitorRecordsHolder(
                    ItemVisitorRecordLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), clickListener
                )
            }

            else -> {
                // An unknown type, such as 0 or 7, fails here instead of producing a holder that
                // cannot bind.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        }

        // 设置 monochrome color filter
        applyMonochromeFilter(holder.itemView)

        // The filter is applied once per created holder. It follows the night mode in effect at
        // creation and stays when the holder is rebound.
        return holder
    }
}
