/*
 * Turns a list of typed adapter entries into recommended-creator rows. Each entry's type picks the
 * layout to inflate, and binding hands the entry's data to any holder that implements the
 * bind-data interface. The listener current when a holder is created is passed into that holder,
 * so setting a new listener later does not reach holders that already exist.
 */
package com.ns.module.common.views.follow_creator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.ItemFollowRecommendCreatorsBinding

class FollowRecommendCreatorsAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    companion object {
        const val TYPE_CREATOR = 1
    }

    /**
     * Callbacks raised by each row holder. A follow toggle carries the new follow state and the
     * source value stored for the row, and an item click carries the row's creator.
     */
    interface OnFollowRecommendCreatorListener {
        /**
         * @param userId 点击的用户id
         */
        fun onFollowClick(
            position: Int,
            userId: Long,
            newState: Int,
            creator: CreatorCardBean,
            sourceValue: String?
        )

        fun onItemClick(position: Int, creator: CreatorCardBean)
    }

    private var listener: OnFollowRecommendCreatorListener? = null

    fun setListener(listener: OnFollowRecommendCreatorListener?) {
        this.listener = listener
    }

    /**
     * Returns the entry's own type, so only entries whose type equals TYPE_CREATOR can be
     * inflated; any other value makes onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_CREATOR -> {
                val binding = ItemFollowRecommendCreatorsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The holder keeps the listener value held at this moment, not a reference to this
                // field.
                return ItemFollowRecommendCreatorsHolder(binding, listener)
            }
            else -> {
                throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
            }
        }
    }

    /**
     * The as? cast skips holders that do not implement the interface; because the generic cast is
     * unchecked, data of the wrong type would only fail inside the holder's onBindData.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)
            ?.onBindData(position, items[position].data)
    }
}
