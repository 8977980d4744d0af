/*
 * Recycler adapter that supports only PROMOTE_TYPE: each item's type picks the holder, and promote
 * items are bound from their MePromoteBean. Any other type throws, both when a holder is created
 * and when it is bound.
 */
package com.bralalix.newstudios.main.me

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.MePromoteBean
import com.ns.module.common.databinding.MeMorePromoteLayoutBinding

class MeAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    
    /**
     * Read only when a holder is created, so setting it after holders exist does not reach those
     * holders.
     */
    private var clickHandler: MeClickHandler? = null
    
    companion object {
        const val PROMOTE_TYPE = 101
        private const val BASE_TYPE = 100
    }
    
    fun setClickHandler(handler: MeClickHandler?) {
        this.clickHandler = handler
    }
    
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PROMOTE_TYPE -> {
                val binding = MeMorePromoteLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                MePromoteViewHolder(binding).apply {
                    // A null handler leaves the new holder without one.
                    clickHandler?.let { setClickHandler(it) }
                }
            }
            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type")
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PROMOTE_TYPE -> {
                if (holder is MePromoteViewHolder) {
                    // Throws ClassCastException if a PROMOTE_TYPE item carries data that is not a
                    // MePromoteBean; a holder of another class is skipped without binding.
                    holder.onBindData(position, items[position].data as MePromoteBean)
                }
            }
            else -> {
                throw IllegalArgumentException("获取 data 失败，没有找到对应的 holder type，请检查 type ")
            }
        }
    }
}
