/*
 * Drives the role filter grid: each AdapterData's type picks the holder, and its data is passed to
 * that holder on bind. Only type 101 (BASE_TYPE + 1, the same value as CHILD_TYPE) creates a
 * holder, a label holder that reports taps to the click listener. Any other type throws. The
 * inflating context comes from the RecyclerView while the adapter is attached.
 */
package com.bralalix.newstudios.userinfo.cooperate.role

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemCooperateRoleFilterPopwindowBinding

/**
 * 合作创作者标签筛选适配器
 */

class CooperateCreatorRoleFilterAdapter :
    AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {
        private const val BASE_TYPE = 100

        const val CHILD_TYPE = 101
    }

    private var context: Context? = null

    /**
     * Handed to each holder when it is created, so it must be set before holders are made;
     * changing it later reaches only newly created holders.
     */
    private var labelClickListener: OnCooperateCreatorRoleFilterLabelClickListener? = null

    fun setLabelClickListener(labelClickListener: OnCooperateCreatorRoleFilterLabelClickListener) {
        this.labelClickListener = labelClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BASE_TYPE + 1 -> CooperateCreatorRoleFilterLabelViewHolder(
                ItemCooperateRoleFilterPopwindowBinding.inflate(LayoutInflater.from(context), parent, false), labelClickListener)

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    /**
     * Binds the data of items[position]; a holder that does not implement OnHolderBindDataListener
     * is skipped without error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any>)?.onBindData(position, items[position].data)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    interface OnCooperateCreatorRoleFilterLabelClickListener{
        fun onCooperateCreatorRoleFilterLabelClick(position: Int)
    }
}
