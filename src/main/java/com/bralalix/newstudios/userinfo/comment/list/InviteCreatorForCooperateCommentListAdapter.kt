/*
 * Binds invitation rows. Every view type gets the same row layout and a holder wired to the click
 * listener. Binding hands each item's data to holders that implement OnHolderBindDataListener.
 */
package com.bralalix.newstudios.userinfo.comment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FetchUserInfo
import com.bralalix.newstudios.databinding.ItemInviteCreatorCooperateCommentListLayoutBinding

class InviteCreatorForCooperateCommentListAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    /**
     * Read only when a holder is created, so holders created before this is set keep no listener.
     */
    private var itemClickListener: OnBadgeListItemClickListener? = null
    fun setOnBadgeItemClickListener(listener: OnBadgeListItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Holders that are not OnHolderBindDataListener are left unbound; the unchecked cast lets data
     * of any type through.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemInviteCreatorCooperateCommentListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemInviteCreatorForCooperateCommentListHolder(binding, itemClickListener)
    }


    /**
     * Row actions that holders report back to the hosting screen.
     */
    interface OnBadgeListItemClickListener {
        /**
         * 跳转到个人主页
         */
        fun toDetail(item: FetchUserInfo)

        /**
         * 跳转微信
         */
        fun toWx(item: FetchUserInfo)

        /**
         * 跳转私信
         */
        fun toIm(item: FetchUserInfo)

        /**
         * 跳转到付费会员
         */
        fun toVipPage()
    }
}
