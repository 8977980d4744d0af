/*
 * Adapter for the contact friends list, mixing friend rows with title and empty-state rows. Each
 * AdapterData item carries its own view type and payload: getItemViewType reads the type,
 * onCreateViewHolder picks the holder for it, and onBindViewHolder hands the payload to holders
 * that implement OnHolderBindDataListener. The click listener is passed to each
 * ContactFriendViewHolder when the holder is created, so it must be set before rows are created.
 * The context used for inflating is captured on attach and cleared on detach.
 */
package com.bralalix.newstudios.userinfo.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.ItemPlaceHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ContactFriendListBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.ItemContactFriendLayoutBinding
import com.bralalix.newstudios.databinding.ItemContactFriendsFollowedBinding
import com.bralalix.newstudios.databinding.ItemContactFriendsUnFollowBinding
import com.bralalix.newstudios.databinding.ItemContactFriendsUnFollowEmptyBinding

class ContactFriendsAdapter :
    AbstractRecyclerAdapter<AdapterData<*>>() {


    private var itemClickListener: OnContactFriendItemClickListener? = null

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     * onCreateViewHolder builds its LayoutInflater from it.
     */
    private var context: Context? = null
    fun setItemClickListener(itemClickListener: OnContactFriendItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * View type ids: CREATOR is 101 and UN_FOLLOW_TITLE is 102, both derived from BASE_TYPE 100.
     * FOLLOWED_TITLE and UN_FOLLOW_EMPTY are fixed at 103 and 104, so all four ids are distinct.
     */
    companion object {
        // 其他
        const val FOLLOWED_TITLE = 103
        const val UN_FOLLOW_EMPTY = 104

        private const val BASE_TYPE = 100
        const val CREATOR = BASE_TYPE + 1
        const val UN_FOLLOW_TITLE = BASE_TYPE + 2
    }

    interface OnContactFriendItemClickListener {
        /**
         * Called when a friend row or its name is tapped. detail is the bean bound to that row.
         */
        fun onItemClickListener(
            position: Int,
            user: CreatorCardBean,
            detail: ContactFriendListBean?
        )

        /**
         * state is the value the follow button reported when its state changed.
         */
        fun onBtnClick(position: Int, state: Int, user: CreatorCardBean)
    }

    /**
     * The type comes from the item itself, so the order of items alone decides which layout each
     * position gets.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    /**
     * The unchecked cast lets one path bind every holder, and holders that don't implement the
     * listener are skipped. The payload type is never checked here, so each item's data must match
     * its holder: a Long for UN_FOLLOW_TITLE and a non-null ContactFriendListBean for CREATOR.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as? OnHolderBindDataListener<Any>)?.onBindData(position, items[position].data)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            CREATOR -> {
                ContactFriendViewHolder(
                    ItemContactFriendLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ), itemClickListener
                )
            }

            UN_FOLLOW_TITLE -> {
                ContactFriendUnFollowViewHolder(
                    ItemContactFriendsUnFollowBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            // Title and empty rows carry no data, so a holder that only wraps the inflated root
            // view is enough.
            FOLLOWED_TITLE -> {
                ItemPlaceHolder(
                    ItemContactFriendsFollowedBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ).getRoot()
                )
            }

            UN_FOLLOW_EMPTY -> {
                ItemPlaceHolder(
                    ItemContactFriendsUnFollowEmptyBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ).getRoot()
                )
            }

            else -> {
                // A type other than the four constants fails here, so every new row type needs its
                // own branch.
                throw IllegalArgumentException("没有找到对应的holder type，请检查type")
            }


        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }


}
