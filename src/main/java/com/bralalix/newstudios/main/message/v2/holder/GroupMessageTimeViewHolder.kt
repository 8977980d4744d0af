/*
 * Shows a group message list divider's time label, reformatting the divider's timestamp each time
 * the holder is bound.
 */
package com.bralalix.newstudios.main.message.v2.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemGroupMessageTimeDividerBinding
import com.bralalix.newstudios.main.message.group.GroupMessageTimeDivider
import com.bralalix.newstudios.main.message.group.TimeLabelFormatter

class GroupMessageTimeViewHolder(
    private val binding: ItemGroupMessageTimeDividerBinding,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<GroupMessageTimeDivider> {

    override fun onBindData(position: Int, item: GroupMessageTimeDivider?) {
        // A null item sets the label to an empty string, so a recycled holder never keeps the
        // previous row's time.
        binding.groupMessageTime.text =
            item?.let { TimeLabelFormatter.formatMessageTime(it.timestamp) }.orEmpty()
    }
}
