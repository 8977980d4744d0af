/*
 * Compares an old and a new list of adapter rows for DiffUtil. Two rows are the same item when the
 * activity's rowKey values match, and have the same content when
 * GroupChatActivity.areAdapterItemsEqual says so. DiffUtil asks about content only for pairs it
 * has already matched as the same item.
 */
package com.bralalix.newstudios.main.message.group

import androidx.recyclerview.widget.DiffUtil
import com.ns.module.common.adapter.AdapterData

class ReplaceAdapterRowsDiffCallback(
    private val oldRows: List<AdapterData<*>>,
    private val newRows: List<AdapterData<*>>,
    private val activity: GroupChatActivity,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldRows.size
    }

    override fun getNewListSize(): Int {
        return newRows.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return activity.rowKey(
            oldRows[oldItemPosition]
        ) == activity.rowKey(newRows[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return GroupChatActivity.areAdapterItemsEqual(activity, oldRows[oldItemPosition], newRows[newItemPosition])
    }

}
